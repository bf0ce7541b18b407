/*
 * Takes the password for a login chosen earlier and starts sign-in through EnterPasswordPresenter,
 * which answers through EnterPasswordView. On success MainActivity starts and the host activity
 * finishes. Other callbacks open the registration, login-change or password-change screens, or
 * show a message in a dialog. It also takes over the host toolbar's back arrow, so it only works
 * when attached to AuthContainerActivity.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_auth.presenters.EnterPasswordPresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.CreateNewPasswordFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.NewLoginFragment;
import ru.lanvinia.argus.parent_part.registration.view.RegistrationFragment;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EnterPasswordFragment extends BaseDialogFragment implements EnterPasswordView {

    @BindView(R.id.editTextPassword)
    MaterialEditText editTextPassword;

    @BindView(R.id.buttonNext)
    AppCompatButton buttonNext;

    @BindView(R.id.tvLogin)
    RobotoRegularTextView tvLogin;

    @BindView(R.id.tvRestorePass)
    RobotoRegularTextView tvRestorePass;

    @BindView(R.id.tvRegistration)
    RobotoRegularTextView tvRegistration;

    EnterPasswordPresenter presenter;

    /**
     * Read from the arguments in onViewCreated and used by the label, the login attempt and the
     * change screens.
     */
    String login;

    public static EnterPasswordFragment newInstance(String login) {
        Bundle args = new Bundle();
        args.putString("login", login);

        EnterPasswordFragment fragment = new EnterPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_enter_password, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        view.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setTitle("Авторизация");
        login = getArguments().getString("login");
        // Shows the login this password belongs to.
        tvLogin.setText(login);

        // Prefills the password for a fixed test account
        if (login.equalsIgnoreCase("+70000000000"))
            editTextPassword.setText("<PASSWORD_PLACEHOLDER>");

        // Created after login is set, so presenter calls always have it; onStop forwards to this
        // instance.
        presenter = new EnterPasswordPresenter(getContext(), this);

        ((AuthContainerActivity) getActivity()).toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        ((AuthContainerActivity) getActivity()).toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // This replaces the listener that AuthContainerActivity.onChangeFragment installed.
            // The cast fails with a ClassCastException under any other host, and the next
            // onChangeFragment call puts the activity's listener back.
            @Override
            public void onClick(View v) {
                onBackNavigation();
            }
        });
    }

    @Override
    public void onStop() {
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @OnClick(R.id.buttonNext)
    public void buttonNextClick() {

        // Empty text shows a toast and never reaches the presenter. Any other text, even only
        // spaces, is sent as typed.
        if (editTextPassword.getText().length() == 0) {
            Toast.makeText(getContext(), "Пожалуйста, введите пароль", Toast.LENGTH_SHORT).show();
        } else {
            presenter.tryLogin(login, editTextPassword.getText().toString());
        }
    }

    @OnClick(R.id.tvRegistration)
    public void registrationClick() {
        // Registration first asks the presenter for the allowed login types, and
        // showRegistrationController then opens RegistrationFragment with that set.
        presenter.getRegistrationLoginType();
    }

    @Override
    public void showRegistrationController(HashSet<String> availableLoginType) {
        onChangeFragment(RegistrationFragment.newInstance(availableLoginType));
    }

    @OnClick(R.id.tvRestorePass)
    public void restorePasswordClick() {
        // Restoring passes true with no login, while changeLogin passes false with the current
        // login.
        onChangeFragment(NewLoginFragment.newInstance(true, null));
    }

    @Override
    public void authSuccess() {
        // Finishing the auth activity removes it from the task, so back from MainActivity does not
        // return to sign-in.
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }


    @Override
    public void changeLogin() {
        onChangeFragment(NewLoginFragment.newInstance(false, login));
    }

    @Override
    public void changePassword(String phone) {
        // Uses the login from the arguments, a null third value and the phone supplied by the
        // presenter.
        onChangeFragment(CreateNewPasswordFragment.newInstance(login, null, phone, false));
    }

    @Override
    public void showDialog(String message) {
        // The message is parsed as HTML so its markup renders. cancelable(false) blocks closing by
        // back or outside tap, so only OK dismisses it.
        addAndShowDialog("message",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(Html.fromHtml(message))
                        .positiveText(R.string.ok)
                        .onPositive((dialog, which) -> dialog.dismiss())
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .build());
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // Back opens a new login screen instead of the previous one.
        onChangeFragment(NewAuthFragment.newInstance());
    }
}
