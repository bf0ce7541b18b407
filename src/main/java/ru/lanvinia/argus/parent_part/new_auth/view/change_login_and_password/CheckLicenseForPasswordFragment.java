/*
 * A dialog screen that makes the user tick an agreement checkbox before the get-code button works.
 * The login and agreement link travel in the fragment arguments and are read back in
 * onViewCreated, which also creates the presenter. Tapping the label opens the link in
 * BrowserActivity. Tapping the button passes the login to the presenter's setReadAgreement. When
 * requestCodeSuccess is called, the screen is replaced with EnterCodeFragment for the same login.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.presenters.CheckLicenseForPasswordPresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CheckLicenseForPasswordFragment extends BaseDialogFragment implements CheckLicenseForPasswordView {

    @BindView(R.id.bGetCode)
    AppCompatButton bGetCode;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.licenseLabel)
    RobotoRegularTextView licenseLabel;
    @BindView(R.id.licenseLayout)
    RelativeLayout licenseLayout;
    CheckLicenseForPasswordPresenter presenter;
    String login;
    String url;

    /**
     * Stores both values under the keys "login" and "url"; onViewCreated reads them back by
     * exactly these keys, so a renamed key there would yield null.
     */
    public static CheckLicenseForPasswordFragment newInstance(String login, String link) {

        Bundle args = new Bundle();
        args.putString("login", login);
        args.putString("url", link);
        CheckLicenseForPasswordFragment fragment = new CheckLicenseForPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_license_for_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The presenter is created here and not in onCreateView, so it can still be null if onStop
        // runs before this point.
        presenter = new CheckLicenseForPasswordPresenter(getContext(), this);
        login = getArguments().getString("login");
        url = getArguments().getString("url");
        // The button starts disabled and grey, so the agreement has to be ticked before
        // getCodeClick can fire.
        bGetCode.setEnabled(false);
        bGetCode.setTextColor(Color.DKGRAY);
        bGetCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The checkbox state alone drives the button: checked gives enabled with white
                // text and the active background, and unchecked restores the disabled look set
                // above.
                if (b) {
                    bGetCode.setEnabled(true);
                    bGetCode.setTextColor(Color.WHITE);
                    bGetCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
                } else {
                    bGetCode.setEnabled(false);
                    bGetCode.setTextColor(Color.DKGRAY);
                    bGetCode.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
                }
            }
        });
    }

    @Override
    public void showLicenseInfo(String url) {
    }

    /**
     * Leaving this screen always returns to NewAuthFragment rather than to whatever screen came
     * before.
     */
    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        onChangeFragment(NewAuthFragment.newInstance());
    }

    @OnClick(R.id.bGetCode)
    public void getCodeClick() {
        presenter.setReadAgreement(login);
    }

    @OnClick(R.id.licenseLabel)
    public void licenseClick() {
        // Opens the url taken from the arguments, with a fixed title for the browser screen.
        BrowserActivity.start(getContext(), url, "Пользовательское соглашение");
    }

    @Override
    public void onStop() {
        // Guards against the case where the presenter was never created because the view did not
        // reach onViewCreated.
        if (presenter != null) {
            presenter.onStop();
        }
        // Any progress indicator is hidden before the fragment stops, so it does not stay on
        // screen.
        hideProgress();
        super.onStop();
    }

    @Override
    public void requestCodeSuccess() {
        // Forwards the same login to EnterCodeFragment together with the flag true.
        onChangeFragment(EnterCodeFragment.newInstance(login, true));
    }
}
