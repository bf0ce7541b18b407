/*
 * Shows a screen where the user types a confirmation code sent to a login (phone or email), with a
 * 120-second countdown before a new code may be requested. The fragment is handed to
 * EnterCodePresenter as its view. The presenter calls back requestCodeSuccess to restart the
 * countdown and setNewPassword once the code is accepted, which opens CreateNewPasswordFragment
 * with the login and the typed code. The timer field is shared by the countdown task and by every
 * method that cancels it. Each restart replaces it, because a cancelled java.util.Timer cannot
 * schedule again.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.new_auth.presenters.EnterCodePresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Окно подтверждения кода.
 */

public class EnterCodeFragment extends BaseDialogFragment implements EnterCodeView {

    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;
    @BindView(R.id.codeSent)
    AppCompatButton codeSent;
    @BindView(R.id.tvPhone)
    RobotoRegularTextView tvPhone;
    @BindView(R.id.editTextCode)
    MaterialEditText editTextCode;
    @BindView(R.id.codeActivate)
    AppCompatButton codeActivate;
    EnterCodePresenter presenter;
    Timer timer = new Timer();
    boolean activateAccount;
    String login;
    int timerValue;

    /**
     * Both values go into the argument Bundle under the keys that onViewCreated reads back. The
     * boolean becomes activateAccount, and its negation is later passed to
     * CreateNewPasswordFragment.
     */
    public static EnterCodeFragment newInstance(String login, boolean activateOrUpdateAccount) {
        Bundle args = new Bundle();
        args.putBoolean("activateOrUpdateAccount", activateOrUpdateAccount);
        args.putString("login", login);
        EnterCodeFragment fragment = new EnterCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_code, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        view.setBackgroundColor(Color.WHITE);
        setTitle(getString(R.string.confirm));
        login = getArguments().getString("login");
        if (!login.contains("@")) {
            tvPhone.setText(String.format("%s %s", getString(R.string.get_code_for_confirm), login));
        } else {
            tvPhone.setText(String.format("%s %s", getString(R.string.get_code_for_confirm_email), login));
        }
        presenter = new EnterCodePresenter(getContext(), this);
        editTextCode.setTypeface(Fonts.getRobotoRegular(getContext()));
        activateAccount = getArguments().getBoolean("activateOrUpdateAccount");
        // The resend button starts grey and disabled. Only UpdateTimeTask enables it, when the
        // countdown reaches zero.
        codeSent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
        codeSent.setTextColor(Color.DKGRAY);
        codeSent.setEnabled(false);
        // Starts the first countdown directly without a presenter call. NewLoginFragment opens
        // this screen from its own requestCodeSuccess, after a code was requested.
        requestCodeSuccess();
        editTextCode.requestFocus();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editTextCode, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void requestCodeSuccess() {
        timerValue = 120; //через сколько секунд повтороно можно отправить код
        // The old Timer is cancelled so two countdowns never run at once. A fresh one is needed
        // because a cancelled Timer throws IllegalStateException on schedule.
        timer.cancel();
        timer = new Timer();
        // The first tick runs at once and decrements before drawing, so the label shows 01:59
        // immediately.
        timer.schedule(new UpdateTimeTask(), 0, 1000); //Запускаем сразу и с периодичностью в секунду
    }

    @Override
    public void setNewPassword() {
        // Stops the countdown before leaving, so no later tick touches this screen's views.
        timer.cancel();
        onChangeFragment(CreateNewPasswordFragment.newInstance(login, editTextCode.getText().toString(), null, !activateAccount));
    }

    @OnClick(R.id.codeSent)
    public void codeSendClick() {
        presenter.requestCodeClick(login);
    }

    @OnClick(R.id.codeActivate)
    public void activateCodeClick() {
        // An empty field only shows a toast; the presenter is not called.
        if(editTextCode.getText().length() == 0) {
            showToast(getString(R.string.please_enter_code_confirm));
        }else {
            presenter.checkConfirmationCode(login, editTextCode.getText().toString());
        }
    }

    @Override
    public void setError(long errorCode) {
        // The presenter reports a wrong code as 401; every other code gets the base class
        // handling.
        if(errorCode == 401L) {
            showToast(getString(R.string.incorrect_code));
        } else {
            super.setError(errorCode);
        }
    }

    /**
     * Runs on the Timer's own thread, so each tick is posted to the UI thread before touching
     * views. A tick is dropped when there is no activity or isActive() is false.
     */
    class UpdateTimeTask extends TimerTask {

        @Override
        public void run() {
            if(getActivity() != null) getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isActive()) {
                        timerValue--;
                        // Minutes and seconds come from integer division and remainder. For
                        // example, 75 gives "01:15". Locale.ROOT keeps the digits ASCII.
                        tvMessage.setText(String.format(Locale.ROOT, "%s %02d:%02d", getString(R.string.new_sending_will_access), timerValue / 60, timerValue % 60));
                        // At zero the label is cleared and the resend button turns active.
                        // Pressing it calls presenter.requestCodeClick, and a success restarts the
                        // countdown through requestCodeSuccess.
                        if (timerValue <= 0) {
                            timer.cancel();
                            tvMessage.setText("");
                            codeSent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
                            codeSent.setTextColor(Color.WHITE);
                            codeSent.setEnabled(true);
                            codeSent.setText(getString(R.string.request_again));//Запросить заново
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        // presenter is still null if the fragment stops before onViewCreated ran.
        if(presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps ticks from reaching views after they are gone.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        // After the base back handling, the flow returns to the auth screen.
        onChangeFragment(NewAuthFragment.newInstance());
    }
}
