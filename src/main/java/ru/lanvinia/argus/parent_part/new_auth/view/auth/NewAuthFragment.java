/*
 * Shows the first login screen. nextClick normalizes and validates the typed login, then passes it
 * to a NewAuthPresenter, and the NewAuthView overrides open whichever follow-up fragment the
 * result calls for. The presenter is created in onViewCreated and stopped in onStop, so the click
 * handlers that use it assume the view has been created. The license, password, change-login and
 * activation callbacks read the login back from editTextLogin, which is why nextClick writes the
 * formatted login into that field. A Kirgiz configuration turns the field into a phone-number
 * entry, hides password recovery and shows the WhatsApp contact views.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.presenters.NewAuthPresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.activate_account.ActivateFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password.NewLoginFragment;
import ru.lanvinia.argus.parent_part.registration.view.RegistrationFragment;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class NewAuthFragment extends BaseDialogFragment implements NewAuthView {

    /**
     * The arguments are an empty Bundle because the login is typed on this screen, not passed in.
     */
    public static NewAuthFragment newInstance() {
        Bundle args = new Bundle();

        NewAuthFragment fragment = new NewAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.nextButton)
    AppCompatButton nextButton;

    @BindView(R.id.editTextLogin)
    MaterialEditText editTextLogin;

    @BindView(R.id.registrationLabel)
    RobotoRegularTextView registrationLabel;

    @BindView(R.id.restorePasswordLabel)
    RobotoRegularTextView restorePasswordLabel;

    @BindView(R.id.layoutWhatsApp)
    LinearLayout layoutWhatsApp;

    NewAuthPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_auth, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundResource(R.color.white);
        ButterKnife.bind(this, view);

        // The presenter is given this fragment, which implements NewAuthView. The field stays null
        // until this point, hence the null check in onStop.
        presenter = new NewAuthPresenter(getContext(), this);

        editTextLogin.setTypeface(Fonts.getRobotoRegular(getContext()));

        // In the Kirgiz configuration the field gets a phone hint and a fixed prefix already typed
        // in. Password restore is hidden and the WhatsApp contact row is shown in its place.
        if (Config.Companion.isKirgiz()) {
            editTextLogin.setFloatingLabelText(getString(R.string.fragment_new_auth_editTex_phone_hint));
            editTextLogin.setHint(R.string.fragment_new_auth_editTex_phone_hint);
            editTextLogin.setText("+996");
            restorePasswordLabel.setVisibility(View.GONE);
            layoutWhatsApp.setVisibility(View.VISIBLE);
        }

        view.findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @OnClick({R.id.whatsAppIcon, R.id.whatsAppTitle})
    public void whatAppClick() {

        // If starting the view intent throws, for example when no activity can handle the link,
        // the handler falls back to OtherUtil.openAppRating.
        try {
            Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=996000000000&text=&source=&data=&app_absent=");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception error) {
            OtherUtil.openAppRating(getContext());
        }
    }

    @OnClick(R.id.nextButton)
    public void nextClick() {
        // An empty field gets a toast and returns here, before formatting, so formatLogin is never
        // called on an empty input.
        if (editTextLogin.getText().length() == 0) {
            Toast.makeText(getContext(), "Пожалуйста, введите логин", Toast.LENGTH_SHORT).show();
            return;
        }
        String login = OtherUtil.formatLogin(editTextLogin.getText().toString());
        // The formatted value is written back because the follow-up fragments take the login from
        // editTextLogin, not from this local variable.
        editTextLogin.setText(login);
        // Only a login that passes isValidLogin reaches presenter.findServer. Otherwise a
        // format-error toast is shown and nothing is sent.
        if (OtherUtil.isValidLogin(login)) {
            presenter.findServer(login);
        }
        else {
            Toast.makeText(getContext(), "Логин имеет неверный формат", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStop() {
        // presenter is null if the fragment stops before onViewCreated has run. Any progress
        // indicator is hidden before the superclass stops the fragment.
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @OnClick(R.id.registrationLabel)
    public void registrationClick() {
        presenter.getRegistrationLoginType();
    }

    @OnClick(R.id.restorePasswordLabel)
    public void restorePasswordClick() {
        // Opens NewLoginFragment with true and no login, regardless of what is typed in the field.
        this.onChangeFragment(NewLoginFragment.newInstance(true, null));
    }

    @Override
    public void showLicenseFragment(String licText) {
        this.onChangeFragment(CheckAgreementFragment.newInstance(editTextLogin.getText().toString(), licText));
    }

    @Override
    public void showPasswordFragment() {
        this.onChangeFragment(EnterPasswordFragment.newInstance(editTextLogin.getText().toString()));
    }

    @Override
    public void changeLogin() {
        // Opens the same EnterPasswordFragment as showPasswordFragment, using the current login.
        this.onChangeFragment(EnterPasswordFragment.newInstance(editTextLogin.getText().toString()));
    }

    @Override
    public void activateAccount(String accrediationCode) {
        this.onChangeFragment(ActivateFragment.newInstance(editTextLogin.getText().toString(), accrediationCode, false));
    }

    @Override
    public void showRegistrationController(HashSet<String> logins) {
        this.onChangeFragment(RegistrationFragment.newInstance(logins));
    }

    @Override
    public void setError(long errorCode) {
        // Code 404 gets a fixed not-registered message; every other code is turned into text by
        // NetworkUtil.getErrorString.
        if (errorCode == 404) {
            showToast("Данный пользоватеть не зарегистрирован");
        }
        else {
            showToast(NetworkUtil.getErrorString(errorCode));
        }
    }
}
