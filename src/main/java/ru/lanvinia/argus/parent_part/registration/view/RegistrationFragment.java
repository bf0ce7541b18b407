/*
 * A dialog fragment that collects a login and name fields for a new account and hands them to
 * RegistrationPresenter. It sets up the login field from a "rules" set passed in its arguments.
 * The next button stays enabled only while the data-license checkbox is checked. The presenter
 * answers through setUrls, which stores the document URLs used by the license link and by the
 * success screen. It also calls registrationSuccess, which moves on to ActivateFragment, and
 * setError, which sends code 409 to UserExistFragment. The fragment must be created with
 * newInstance because onViewCreated reads getArguments() without a null check.
 */
package ru.lanvinia.argus.parent_part.registration.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.activate_account.ActivateFragment;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.parent_part.registration.presenters.RegistrationPresenter;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class RegistrationFragment extends BaseDialogFragment implements RegistrationView {
    @BindView(R.id.editTextLogin)
    MaterialEditText editTextLogin;
    @BindView(R.id.editTextSecondName)
    MaterialEditText editTextSecondName;
    @BindView(R.id.editTextFirstName)
    MaterialEditText editTextFirstName;
    @BindView(R.id.editTextThirdName)
    MaterialEditText editTextThirdName;
    @BindView(R.id.checkboxDataLicense)
    AppCompatCheckBox checkboxDataLicense;
    @BindView(R.id.tvDataLicense)
    RobotoRegularTextView tvDataLicense;
    @BindView(R.id.nextButton)
    AppCompatButton nextButton;
    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;

    /**
     * The allowed login kinds; only the keys "email" and "phone" are examined. It starts empty and
     * is replaced from the arguments in onViewCreated.
     */
    HashSet<String> rules = new HashSet<>();
    RegistrationPresenter presenter;
    /**
     * Empty until the presenter's URL fetch delivers. Until then get() returns null, so the
     * license link and ActivateFragment receive null URLs.
     */
    HashMap<String, String> urls = new HashMap<>();

    /**
     * The set is copied into an ArrayList because a Bundle stores string lists; onViewCreated
     * turns it back into a set. A null rules argument would make the ArrayList constructor throw.
     */
    public static RegistrationFragment newInstance(HashSet<String> rules) {
        Bundle args = new Bundle();
        args.putStringArrayList("rules", new ArrayList<>(rules));
        RegistrationFragment fragment = new RegistrationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        editTextLogin.setTypeface(Fonts.getRobotoRegular(getContext()));
        editTextFirstName.setTypeface(Fonts.getRobotoRegular(getContext()));
        editTextSecondName.setTypeface(Fonts.getRobotoRegular(getContext()));
        editTextThirdName.setTypeface(Fonts.getRobotoRegular(getContext()));

        // getStringArrayList returns null when the key is absent. In that case rules stays the
        // empty set and no login kind is configured.
        if (getArguments().getStringArrayList("rules") != null)
            rules = new HashSet<>(getArguments().getStringArrayList("rules"));
        presenter = new RegistrationPresenter(getContext(), this);
        String loginType = "";
        if (rules != null) {
            // Both kinds use the email keyboard and say "phone or email" in the message. Only
            // email uses the email keyboard. Only phone uses a signed numeric keyboard. With
            // neither, loginType stays "" and the hint and keyboard keep their layout defaults.
            if (rules.contains("email") && rules.contains("phone")) {
                editTextLogin.setHint(R.string.registration_fragment_email_hint);
                editTextLogin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                loginType = getString(R.string.phone_or_email);
            } else if (rules.contains("email")) {
                editTextLogin.setHint(R.string.enter_email);
                editTextLogin.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                loginType = "e-mail";
            } else if (rules.contains("phone")) {
                editTextLogin.setHint(R.string.enter_phone);
                editTextLogin.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                loginType = getString(R.string.phone).toLowerCase();
            }
            // loginType is inserted into the format placeholder of the registration hint string.
            tvMessage.setText(String.format(getString(R.string.registration_fragment_hint), loginType));
        }
        checkboxDataLicense.setOnCheckedChangeListener((compoundButton, b) -> checkLicenseAgreement());
        // The button starts disabled whatever the checkbox's initial state is. It becomes enabled
        // only after the user toggles the checkbox on.
        nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
        nextButton.setTextColor(Color.DKGRAY);
        nextButton.setEnabled(false);
        // Starts the URL fetch as soon as the view exists, so the links are usually ready before
        // the user taps them.
        presenter.getUrlsInfo();

    }

    /**
     * Keeps the button's background, text colour and enabled state in step with the checkbox:
     * white and enabled when checked, dark grey and disabled when not.
     */
    private void checkLicenseAgreement() {
        if (checkboxDataLicense.isChecked()) {
            nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
            nextButton.setTextColor(Color.WHITE);
            nextButton.setEnabled(true);
        } else {
            nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
            nextButton.setTextColor(Color.DKGRAY);
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onStop() {
        // presenter is still null if onStop runs before onViewCreated.
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @Override
    public void setUrls(HashMap<String, String> urls) {
        this.urls = urls;
    }

    @Override
    public void registrationSuccess() {
        // Passes the login exactly as typed and the terms-of-use URL to the activation screen.
        onChangeFragment(ActivateFragment.newInstance(editTextLogin.getText().toString(), urls.get("terms_of_use_document_url"), true));
    }

    @OnClick(R.id.tvDataLicense)
    public void personalDataClick() {
        BrowserActivity.start(getContext(), urls.get("privacy_policy_document_url"), getString(R.string.user_terms));
    }

    @OnClick(R.id.nextButton)
    public void nextButtonClick() {
        // The first failing rule shows a toast and stops. The phone format is checked only when
        // rules lacks "email", including when rules is empty. The email format is checked only
        // when rules is exactly {"email"}. When both kinds are allowed, neither format check runs,
        // so "abc" moves on to the name checks. The third name field may be left empty.
        if (editTextLogin.getText().length() == 0) {
            showToast(getString(R.string.please_enter_login));
        } else if (!presenter.isValidPhone(editTextLogin.getText().toString()) && !rules.contains("email")) {
            showToast(getString(R.string.phone_incorrect));
        } else if (!presenter.isValidEmail(editTextLogin.getText().toString()) && rules.contains("email") && rules.size() == 1) {
            showToast(getString(R.string.email_incorrect));
        } else if (editTextFirstName.getText().toString().length() == 0) {
            showToast(getString(R.string.please_enter_name));
        } else if (editTextSecondName.getText().toString().length() == 0) {
            showToast(getString(R.string.please_enter_second_name));
        } else {
            presenter.checkRegistration(editTextLogin.getText().toString(),
                    editTextFirstName.getText().toString(),
                    editTextSecondName.getText().toString(),
                    editTextThirdName.getText().toString());
        }
    }

    @Override
    public void onBackNavigation() {
        onChangeFragment(NewAuthFragment.newInstance());
    }

    @Override
    public void setError(long code) {
        // Code 409 opens UserExistFragment with the same rules, so it can rebuild this screen on
        // back. Any other code is shown as a toast with the text from NetworkUtil.getErrorString.
        if (code == 409) onChangeFragment(UserExistFragment.newInstance(rules));
        else showToast(NetworkUtil.getErrorString(code));
    }
}
