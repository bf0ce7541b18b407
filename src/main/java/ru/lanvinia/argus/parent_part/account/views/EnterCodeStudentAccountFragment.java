/*
 * Confirms a student's new phone number or e-mail by a code sent to it. The login arrives through
 * newInstance, and whether it contains "@" decides between e-mail and phone throughout. On
 * display, onViewCreated disables the resend button and calls requestCodeSuccess, which starts a
 * 120-second countdown. UpdateTimeTask runs each second on the Timer's thread and posts its view
 * updates to the UI thread; when the countdown ends, resending is enabled again. Activate passes
 * the code to the presenter. On success, codeValid stores the new login on the current student,
 * returns to the profile and shows a completion screen.
 */
package ru.lanvinia.argus.parent_part.account.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.account.presenter.EnterCodeStudentAccountPresenter;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EnterCodeStudentAccountFragment extends BaseDialogFragment implements EnterCodeStudentAccountPresenter.EnterCodeStudentAccountView {

    @BindView(R.id.tvMessage)RobotoRegularTextView tvMessage;
    @BindView(R.id.codeSent)AppCompatButton codeSent;
    @BindView(R.id.tvPhone)RobotoRegularTextView tvPhone;
    @BindView(R.id.editTextCode) MaterialEditText editTextCode;
    @BindView(R.id.codeActivate)AppCompatButton codeActivate;
    @BindView(R.id.toolbar) Toolbar toolbar;

    Unbinder unbinder;

    EnterCodeStudentAccountPresenter presenter;
    String login;
    /**
     * A cancelled java.util.Timer cannot schedule again, so requestCodeSuccess replaces this
     * instance each time it restarts the countdown.
     */
    Timer timer = new Timer();
    /**
     * The number of seconds left before a new code may be requested.
     */
    int timerValue;

    public static EnterCodeStudentAccountFragment newInstance(String login){
        Bundle arg = new Bundle();
        arg.putString("login", login);
        EnterCodeStudentAccountFragment fragment = new EnterCodeStudentAccountFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_enter_code, container, false);
        unbinder =  ButterKnife.bind(this, view);

        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.confirm));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {onBackNavigation();}
        });

        presenter = new EnterCodeStudentAccountPresenter(this, getContext());
        // The login is kept in a field because codeValid and both click handlers use it to decide
        // between phone and e-mail.
        login = getArguments().getString("login");

        // A login with "@" is treated as an e-mail address, and any other login as a phone number.
        if (!login.contains("@"))
            tvPhone.setText(getString(R.string.get_code_for_student, login));
        else
            tvPhone.setText(getString(R.string.get_code_for_student_email, login));

        editTextCode.setTypeface(Fonts.getRobotoRegular(getContext()));

        //отключаем кнопку "выслать код"
        codeSent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
        codeSent.setTextColor(Color.DKGRAY);
        codeSent.setEnabled(false);

        //фокус сразу на поле ввода кода
        requestCodeSuccess();
        // At this point the countdown has already started, because the code was requested on the
        // previous screen.
        editTextCode.requestFocus();
        // SHOW_IMPLICIT asks for the soft keyboard without forcing it, so the user can type the
        // code at once.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextCode,InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Runs on first display and again after a successful resend. For example, with 120 the first
     * tick runs at once and shows 01:59. The 120th tick, about 119 s later, reaches 0 and enables
     * the button.
     */
    @Override public void requestCodeSuccess() {
        timerValue = 120;
        codeSent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
        codeSent.setTextColor(Color.DKGRAY);
        codeSent.setEnabled(false);
        // The old timer is cancelled first so that two tasks never decrement timerValue at the
        // same time.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new UpdateTimeTask(), 0, 1000);
    }

    @Override public void codeValid() {
        // Stops the countdown so it no longer updates a screen that is being left.
        timer.cancel();

        String emailOrPhone;
        String message="";

        // The student's old value is read before it is overwritten. A non-empty old value gives
        // the "changed" message, and an empty one gives the "added" message.
        if (login.contains("@")) {
            emailOrPhone = FamilyMember.getCurrentStudent().getEmail();
            if (!TextUtils.isEmpty(emailOrPhone)) {
                message = getString(R.string.electronic_mail_changed,FamilyMember.getCurrentStudent().getDative_name());
            }
            else {
                message = getString(R.string.electronic_mail_added,FamilyMember.getCurrentStudent().getDative_name());
            }
            FamilyMember.getCurrentStudent().setEmail(login);
        } else {
            emailOrPhone = FamilyMember.getCurrentStudent().getPhone();
            if (!TextUtils.isEmpty(emailOrPhone)) {
                message = getString(R.string.phone_changed,FamilyMember.getCurrentStudent().getDative_name());
            }
            else {
                message = getString(R.string.phone_added,FamilyMember.getCurrentStudent().getDative_name());
            }

            FamilyMember.getCurrentStudent().setPhone(login);
        }
        // The screen switches to the profile first, then the completion activity opens with an
        // empty title and the chosen message.
        onChangeFragment(AccountMainFragment.newInstance(false));
        ActionCompleteActivity.startIntent(getContext(), "", message);

    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        unbinder.unbind();
    }

    @OnClick(R.id.codeSent)
    public void codeSendClick(){
        // The phone flag is the inverse of the "@" test, so it matches the choice made in
        // onViewCreated.
        presenter.requestCodeClick(!login.contains("@"), login);
    }

    @OnClick(R.id.codeActivate)
    public void activateCodeClick(){
        // Only empty input is rejected here. Any other text is sent as typed for the server to
        // check.
        if (editTextCode.getText().length() == 0) showToast(getString(R.string.please_enter_code_confirm));
        else presenter.checkConfirmationCode(login, editTextCode.getText().toString());
    }

    @Override public void setError(long errorCode) {
        // 401 means the server refused the code, so the "incorrect code" text is shown. Other
        // codes go to the base handler.
        if (errorCode == 401) showToast(getString(R.string.incorrect_code));
        else super.setError(errorCode);
    }

    /**
     * presenter can be null if the fragment stops before onViewCreated has created it.
     */
    @Override public void onStop() {
        if (presenter != null)
            presenter.onStop();

        hideProgress();
        super.onStop();
    }

    @Override public void onBackNavigation() {
        super.onBackNavigation();
        // Back returns to the profile, as on the screen that opened this one.
        onChangeFragment(AccountMainFragment.newInstance(false));
    }

    /**
     * Runs on the Timer's background thread, which is why all view work is posted to the UI
     * thread. A tick is skipped when the fragment is no longer attached to an activity.
     */
    class UpdateTimeTask extends TimerTask {

        @Override public void run() {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // After unbind, tvMessage is null, so ticks that arrive after the view is
                        // destroyed return without touching any views.
                        if (tvMessage == null) return;
                        timerValue--;
                        tvMessage.setText(String.format(Locale.ROOT, getString(R.string.new_sending_will_access) + " %02d:%02d", timerValue/60, timerValue%60));

                        // Using <= also covers a value that has already passed zero. Cancelling
                        // here stops further ticks once resending is allowed.
                        if (timerValue <= 0){
                            timer.cancel();
                            tvMessage.setText("");

                            codeSent.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
                            codeSent.setTextColor(Color.WHITE);
                            codeSent.setEnabled(true);
                            codeSent.setText(getString(R.string.request_again));
                        }
                    }
                });

        }
    }
}
