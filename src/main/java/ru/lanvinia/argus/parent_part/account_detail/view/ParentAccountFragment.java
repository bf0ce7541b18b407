/*
 * Shows the signed-in parent's phone and email from the User singleton and opens editing screens
 * when they are tapped. ButterKnife.bind in onViewCreated fills the view fields, so they are null
 * before then. The three click handlers push either a ChangeLogEmailFragment or a
 * ChangePasswordFragment onto the back stack. The AccountView callbacks turn errors into short
 * toasts and report whether the fragment is still attached.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ParentAccountFragment extends ParentPageFragment implements AccountContract.AccountView {

    @BindView(R.id.tvPhone)
    RobotoRegularTextView tvPhone;
    @BindView(R.id.tvMail)
    RobotoRegularTextView tvMail;
    @BindView(R.id.tvChangePassword)
    RobotoRegularTextView tvChangePassword;
    @BindView(R.id.layoutEmail) 
    LinearLayout layoutEmail;

    public ParentAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment with an empty arguments bundle; nothing is passed in, since the screen
     * reads its data from User when its view is created.
     */
    public static ParentAccountFragment newInstance() {
        Bundle args = new Bundle();
        ParentAccountFragment fragment = new ParentAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.parent_account_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the text setup below, because tvPhone, tvMail and layoutEmail
        // stay null until this call.
        ButterKnife.bind(this, view);
        view.setBackgroundColor(Color.WHITE);
        tvPhone.setText(User.getInstance(getContext()).getPhone());
        tvMail.setText(User.getInstance(getContext()).getMail());
        // TextUtils.isEmpty is true for null as well as for an empty string, so a missing phone or
        // email is replaced by a prompt to add one instead of a blank line.
        if (TextUtils.isEmpty(User.getInstance(getContext()).getPhone()))
            tvPhone.setText(getString(R.string.add_phone));
        if (TextUtils.isEmpty(User.getInstance(getContext()).getMail()))
            tvMail.setText(getString(R.string.add_email));
        // When isKirgiz is true, the email row is hidden.
        if (Config.Companion.isKirgiz()) {
            layoutEmail.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tvPhone)
    public void changePhoneClick() {
        // The phone row passes true and the email row passes false, so one change screen serves
        // both.
        addToBackStack(ChangeLogEmailFragment.newInstance(true));
    }

    @OnClick(R.id.tvMail)
    public void changeEmailClick() {
        addToBackStack(ChangeLogEmailFragment.newInstance(false));
    }

    @OnClick(R.id.tvChangePassword)
    public void changePasswordClick() {
        addToBackStack(ChangePasswordFragment.newInstance());
    }

    @Override
    public void setError(String errorString) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(errorString), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public int getResTitle() {
        return R.string.section_my_profile;
    }
}
