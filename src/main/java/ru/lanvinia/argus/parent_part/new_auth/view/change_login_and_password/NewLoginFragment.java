/*
 * Asks for a login and either starts password restoration or sets a new login, chosen by the
 * restorePassword argument. In restore mode the button is active at once: a click clears the auth
 * token and calls presenter.findServer. The presenter answers through setLicenseAccepted, which
 * either requests a code or opens CheckLicenseForPasswordFragment. In new-login mode the button is
 * enabled only while the license checkbox is checked, and a click calls presenter.requestCode with
 * tempLogin and the new login. Both paths end in requestCodeSuccess, which opens EnterCodeFragment
 * for the formatted login.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BrowserActivity;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.presenters.NewLoginPresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Окно ввода нового логина.
 */

public class NewLoginFragment extends BaseDialogFragment implements NewLoginView {

    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;
    @BindView(R.id.tfLogin)
    MaterialEditText tfLogin;
    @BindView(R.id.nextButton)
    AppCompatButton nextButton;
    @BindView(R.id.checkbox)
    AppCompatCheckBox checkbox;
    @BindView(R.id.licenseLabel)
    RobotoRegularTextView licenseLabel;
    @BindView(R.id.tvHint)
    RobotoRegularTextView tvHint;
    @BindView(R.id.licenseLayout)
    RelativeLayout licenseLayout;
    NewLoginPresenter presenter;
    boolean restorePassword;
    String tempLogin;

    /**
     * The string argument is stored under key "tempLogin" and read into tempLogin. It becomes the
     * first argument of requestCode and getLicenseUrl.
     */
    public static NewLoginFragment newInstance(boolean isRestorePassword, String tempPassword) {
        Bundle args = new Bundle();
        args.putBoolean("restorePassword", isRestorePassword);
        args.putString("tempLogin", tempPassword);
        NewLoginFragment fragment = new NewLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        restorePassword = getArguments().getBoolean("restorePassword");
        // Falls back to null when the key is absent.
        tempLogin = getArguments().getString("tempLogin", null);
        presenter = new NewLoginPresenter(getContext(), this);
        // The button starts disabled. The restore branch enables it at once; the new-login branch
        // leaves it to the checkbox listener.
        nextButton.setEnabled(false);
        nextButton.setTextColor(Color.DKGRAY);
        nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
        // With isKirgiz set, the hint text changes and the field is prefilled with "+996". The
        // field is then never empty, so the empty-login toast cannot appear until the user deletes
        // the prefix.
        if (Config.Companion.isKirgiz()) {
            tvHint.setText(R.string.new_login_info1);
            tfLogin.setText("+996"); //set default prefix
        }
        if (restorePassword) {
            setTitle(getString(R.string.restoring_password));
            tvMessage.setText(getString(R.string.new_login_enter_passord));
            tfLogin.setHint(getString(R.string.new_login_enter_login));
            tfLogin.setFloatingLabelText(getString(R.string.new_login_enter_login));
            // Hiding the license block means restore mode needs no checkbox before the button
            // works.
            licenseLayout.setVisibility(View.GONE);
            nextButton.setEnabled(true);
            nextButton.setTextColor(Color.WHITE);
            nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
        } else {
            if (Config.Companion.isKirgiz()) {
                tvMessage.setText(R.string.fragment_new_login_tvMessage_text1);
            }
            setTitle(getString(R.string.new_login_new_login));
            tfLogin.setHint(getString(R.string.new_login_new_login));
            tfLogin.setFloatingLabelText(getString(R.string.new_login_new_login));
            tfLogin.invalidate();
            // Enabled state, text colour and background are always switched together to match the
            // checkbox.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        nextButton.setEnabled(true);
                        nextButton.setTextColor(Color.WHITE);
                        nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
                    } else {
                        nextButton.setEnabled(false);
                        nextButton.setTextColor(Color.DKGRAY);
                        nextButton.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
                    }
                }
            });
        }
    }

    @OnClick(R.id.nextButton)
    public void getCodeClick() {
        // An empty field only shows a toast. Otherwise the text is normalised by
        // OtherUtil.formatLogin, and the formatted value, not the raw text, is validated and sent.
        if (tfLogin.getText().length() == 0) {
            showToast(getString(R.string.new_login_please_enter_login));
        } else {
            String formattedLogin = OtherUtil.formatLogin(tfLogin.getText().toString());
            if (OtherUtil.isValidLogin(formattedLogin)) {
                if (restorePassword) {
                    //Если восстанавливаем пароль - сбрасываем токен и определяем сервер в котором зарегистрирован пользователем
                    App.setAuthToken(null);
                    presenter.findServer(formattedLogin);
                } else {
                    // The first argument is tempLogin and the second is the new login.
                    // setLicenseAccepted passes the same login in both places.
                    presenter.requestCode(tempLogin, formattedLogin);
                }
            } else {
                Toast.makeText(getContext(), "Логин имеет неверный формат", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void requestCodeSuccess() {
        // The login is read from the field and formatted again here rather than cached.
        // restorePassword goes in as activateOrUpdateAccount, so the code screen passes
        // !restorePassword on to CreateNewPasswordFragment.
        onChangeFragment(EnterCodeFragment.newInstance(OtherUtil.formatLogin(tfLogin.getText().toString()), restorePassword));//true - restore password
    }

    @Override
    public void setLicenseAccepted(boolean isAccepted, String serverLicenseVersion) {
        // serverLicenseVersion is used only on the not-accepted path, where it is forwarded to
        // CheckLicenseForPasswordFragment.
        String formattedLogin = OtherUtil.formatLogin(tfLogin.getText().toString());
        if (isAccepted) {
            //Если лицензию подтвердили - начинаем процесс восстановления пароля
            //Запросим код
            presenter.requestCode(formattedLogin, formattedLogin);
        } else {
            //Переходим на следующий экран, где выбираем что дальше делать
            onChangeFragment(CheckLicenseForPasswordFragment.newInstance(formattedLogin, serverLicenseVersion));
        }
    }


    /**
     * 401 and 404 both show "login does not exist", 429 shows the rate-limit message, and 406
     * shows "login taken". Any other code falls through to the base class.
     */
    @Override
    public void setError(long errorCode) {
        //Спепиальная обработка ошибок для экрана восстановления пароля
        if (errorCode == 401L || errorCode == 404L) {
            showToast("Указанный логин не существует.");
        } else if (errorCode == 429L) {
            showToast("Превышен лимит запросов кода, попробуйте через 2 минуты.");
        } else if (errorCode == 406L) {
            showToast("Указанный логин занят другим пользователем.");
        } else {
            super.setError(errorCode);
        }
    }

    @OnClick(R.id.licenseLabel)
    public void licenseClick() {
        // The presenter looks up the agreement URL for tempLogin and returns it through
        // showLicenseInfo.
        presenter.getLicenseUrl(tempLogin);
    }

    @Override
    public void showLicenseInfo(String url) {
        // Opens the URL in BrowserActivity under a fixed agreement title.
        BrowserActivity.start(getContext(), url, "Пользовательское соглашение");
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // After the base back handling, the flow returns to the auth screen.
        onChangeFragment(NewAuthFragment.newInstance());
    }

    @Override
    public void onStop() {
        // presenter is null if the fragment stops before onViewCreated ran; the progress indicator
        // is hidden either way.
        if(presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }
}
