/*
 * Lets the parent enter a new phone number or e-mail for the current student and ask the server
 * for a confirmation code. newInstance stores the changePhone flag in the arguments, and
 * onViewCreated reads it back to choose the toolbar title, message, field hint and hint text, then
 * creates the presenter. The Next button formats and checks the login before handing it to the
 * presenter. The presenter answers through codeRequested, which opens the code-entry screen, or
 * through setError. Back always returns to the account main screen.
 */
package ru.lanvinia.argus.parent_part.account.views;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.account.presenter.ActivateStudentAccountPresenter;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ActivateStudentAccountFragment extends BaseDialogFragment implements ActivateStudentAccountPresenter.ActivateStudentAccountView {

    @BindView(R.id.tvMessage) RobotoRegularTextView tvMessage;
    @BindView(R.id.tfLogin) MaterialEditText tfLogin;
    @BindView(R.id.nextButton) AppCompatButton nextButton;
    @BindView(R.id.tvHint) RobotoRegularTextView tvHint;
    @BindView(R.id.toolbar) Toolbar toolbar;

    Unbinder unbinder;
    boolean changePhone;
    ActivateStudentAccountPresenter presenter;


    /**
     * The flag goes into the arguments Bundle, which Android restores when it recreates the
     * fragment, so it survives rotation. The key "changePhone" must match the one read in
     * onViewCreated.
     */
    public static ActivateStudentAccountFragment newInstance(boolean changePhone){
        Bundle args = new Bundle();
        args.putBoolean("changePhone", changePhone);

        ActivateStudentAccountFragment fragment = new ActivateStudentAccountFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activate_student_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The lint warning is suppressed because the texts are built by joining string resources with
     * spaces and the student's name.
     */
    @SuppressLint("SetTextI18n") @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setBackgroundResource(R.color.white);

        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackNavigation();
            }
        });

        // A missing key gives false, which means e-mail mode. getArguments() is null unless the
        // fragment was made through newInstance.
        changePhone = getArguments().getBoolean("changePhone", false);
        toolbar.setTitle(changePhone ? getString(R.string.new_phone_number) : getString(R.string.new_electronic_mail));

        // The presenter is created only once the views are bound, because its callbacks touch
        // tfLogin and show toasts.
        presenter = new ActivateStudentAccountPresenter(this);

        String word = changePhone ? getString(R.string.phone_number) : getString(R.string.accusative_electronic_mail);

        // A current student must already be selected in FamilyMember before this screen opens, or
        // this call has nothing to read the name from.
        tvMessage.setText(getString(R.string.setting) + " " + word + " " + FamilyMember.getCurrentStudent().getGenitive_name() + ".");
        tfLogin.setHint(changePhone ? R.string.phone_number : R.string.electronic_mail);
        tvHint.setText(getString(R.string.for_confirm)+ " " + (changePhone ? getString(R.string.phone_number_genetive) : getString(R.string.genetive_electronic_mail))+ " " + getString(R.string.press_button_get_code));
    }

    @OnClick(R.id.nextButton)
    public void nextButtonClick(){
        // Validation runs on the formatted text, not the raw input. codeRequested formats the
        // field again, so it passes the same value forward.
        String tmpLogin = OtherUtil.formatLogin(tfLogin.getText().toString());
        if (OtherUtil.isValidLogin(tmpLogin))
            presenter.requestCode(changePhone, tmpLogin);
        else Toast.makeText(getContext(), getString(R.string.login_has_bad_format), Toast.LENGTH_SHORT).show();
    }

    @Override public void codeRequested() {
        // The next screen gets the login formatted as when the code was requested and decides
        // phone or e-mail by whether it contains "@".
        onChangeFragment(EnterCodeStudentAccountFragment.newInstance(OtherUtil.formatLogin(tfLogin.getText().toString())));
    }

    @Override public void setError(long errorCode) {
        // 409 shows the "already in use" text for the phone or e-mail mode, and 429 shows the
        // request-limit text. Any other code goes to the base class handler.
        if (errorCode == 409)
            Toast.makeText(getContext(),  changePhone ? getString(R.string.this_phone_is_busy) : getString(R.string.this_email_is_busy), Toast.LENGTH_SHORT).show();
        else if (errorCode == 429)
            Toast.makeText(getContext(), getString(R.string.limit_request_incorrect),Toast.LENGTH_SHORT).show();
        else
            super.setError(errorCode);
    }

    /**
     * The cast assumes the host activity is MainActivity. The keyboard is hidden before switching
     * so it does not stay open over the account screen.
     */
    @Override public void onBackNavigation() {
        super.onBackNavigation();
        ((MainActivity)getActivity()).hideKeyboard();
        onChangeFragment(AccountMainFragment.newInstance(false));
    }

    /**
     * Clears the ButterKnife bindings made in onCreateView. Calling unbind a second time throws.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
