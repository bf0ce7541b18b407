/*
 * Hosts the screen that changes the user's phone number or e-mail in two steps, in a mode set by
 * the change_phone argument. The send button validates the typed login and asks
 * ChangeLogMailPresenter for a code. On success, codeSent reveals the code field, enables the done
 * button and starts a TimeTask countdown that re-enables sending when it ends. The done button
 * submits the code, and changeComplete then saves the new login to Prefs and User and navigates
 * away. Error callbacks show toasts and re-enable whichever button the failed step had disabled.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.core.Config;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.account_detail.presenters.ChangeLogMailPresenter;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChangeLogEmailFragment extends BaseFragment implements AccountContract.ChangeLogPassView {
    @BindView(R.id.bDone)
    AppCompatButton bDone;
    @BindView(R.id.bSend)
    AppCompatButton bSend;
    @BindView(R.id.etLogin)
    MaterialEditText etLogin;
    @BindView(R.id.etCode)
    AppCompatEditText etCode;
    @BindView(R.id.tvInfo)
    RobotoRegularTextView tvInfo;
    @BindView(R.id.tvInfoForKirgiz)
    RobotoRegularTextView tvInfoForKirgiz;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutCode)
    LinearLayout layoutCode;
    @BindView(R.id.tvCodeInfo)
    RobotoRegularTextView tvCodeInfo;
    @BindView(R.id.tvWaitSMS)
    RobotoRegularTextView tvWaitSMS;
    @BindView(R.id.mainProgressView)
    CircularProgressView mainProgressView;

    /**
     * Created in onViewCreated with this fragment as its view.
     */
    ChangeLogMailPresenter presenter;

    /**
     * Read from the change_phone argument. True selects the phone labels, the phone input type and
     * the rule that the login must not contain '@'.
     */
    boolean changePhone;

    /**
     * The flag is stored under change_phone and read back in onViewCreated, where a missing
     * argument counts as false.
     */
    public static BaseFragment newInstance(boolean changePhone) {
        ChangeLogEmailFragment fragment = new ChangeLogEmailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("change_phone", changePhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_log_pass_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);

        presenter = new ChangeLogMailPresenter(this);

        setToolbar(toolbar);

        // In phone mode with Config.Companion.isKirgiz() true, the field starts as +996 and
        // tvInfoForKirgiz is shown. E-mail mode only changes the titles and hints.
        changePhone = getArguments().getBoolean("change_phone", false);
        if (changePhone) {
            toolbar.setTitle(getString(R.string.editing_phone));
            tvInfo.setText(getString(R.string.enter_new_phone_number));
            etLogin.setHint(R.string.phone_number);
            etLogin.setFloatingLabelText(getString(R.string.phone_number));
            etLogin.setInputType(InputType.TYPE_CLASS_PHONE);
            if (Config.Companion.isKirgiz()) {
                etLogin.setText("+996");
                tvInfoForKirgiz.setVisibility(View.VISIBLE);
            }
        } else {
            toolbar.setTitle(getString(R.string.editing_mail));
            tvInfo.setText(getString(R.string.set_new_email));
            etLogin.setHint(R.string.e_mail);
            etLogin.setFloatingLabelText(getString(R.string.e_mail));
        }

        toolbar.setSubtitle(User.getInstance(getContext()).getUserName());

        // Done stays disabled until codeSent confirms that a code was sent.
        bDone.setEnabled(false);
        bDone.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
    }

    @OnClick(R.id.bSend)
    public void changeLoginClick() {
        if (etLogin.getText().length() == 0) {
            Toast.makeText(getContext(), getString(R.string.enter_login), Toast.LENGTH_SHORT).show();
        } else {
            if (changePhone) {
                if (etLogin.getText().toString().contains("@")) {
                    Toast.makeText(getContext(), getString(R.string.phone_incorrect), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (!etLogin.getText().toString().contains("@")) {
                    Toast.makeText(getContext(), getString(R.string.email_incorrect), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (!checkFormat(etLogin.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.login_incorrect), Toast.LENGTH_SHORT).show();
            } else {
                hideKeyboard();
                // By this point the mode check has made '@' presence agree with changePhone, so
                // text without '@' goes to the phone request.
                if (!etLogin.getText().toString().contains("@")) {
                    presenter.requestChangePhone(etLogin.getText().toString());
                } else {
                    presenter.requestChangeEmail(etLogin.getText().toString());
                }
                // Send stays disabled until a countdown finishes or setError with 400 or 409
                // re-enables it.
                bSend.setEnabled(false);
                bSend.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
            }
        }
    }

    @OnClick(R.id.bDone)
    public void doneClick() {
        if (etLogin.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.enter_login), Toast.LENGTH_SHORT).show();
        } else {
            if (etCode.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), getString(R.string.enter_code), Toast.LENGTH_LONG).show();
            }else {
                // Done is disabled while the check runs; setError with 403 or a later codeSent
                // re-enables it.
                bDone.setEnabled(false);
                bDone.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
                // The route follows '@' in the current text. Phone text is normalised by
                // OtherUtil.formatLogin, while e-mail text is sent as typed. The boolean passed is
                // whether User's stored e-mail (phone route) or phone (e-mail route) is empty, and
                // it only picks the success wording.
                if (!etLogin.getText().toString().contains("@")) {
                    String login = OtherUtil.formatLogin(etLogin.getText().toString());
                    presenter.checkCodeAndChangePhone(TextUtils.isEmpty(User.getInstance(getContext()).getMail()), login, etCode.getText().toString());
                } else {
                    presenter.checkCodeAndChangeEmail(TextUtils.isEmpty(User.getInstance(getContext()).getPhone()), etLogin.getText().toString(), etCode.getText().toString());
                }
            }
        }
    }

    public boolean checkFormat(String loginStr) {
        return OtherUtil.isValidLogin(loginStr);
    }

    /**
     * Does nothing when no view in the activity has focus.
     */
    private void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stops the presenter; the countdown is cancelled only in onDestroyView. A new one starts only from codeSent or a 429.
     */
    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown so its callbacks stop once the views are gone.
        if(serverTimerTask_ != null) {
            serverTimerTask_.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void setError(String error) {
        hideProgress();
        Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles failures reported by status code. 400 and 409 concern the login, so they show a
     * phone- or e-mail-specific toast chosen by '@' and re-enable Send. 403 means a wrong code and
     * re-enables Done. Other codes get NetworkUtil's generic text and leave both buttons as they
     * are.
     */
    @Override
    public void setError(long code) {
        hideProgress();

        if (code == 400) {
            if (!etLogin.getText().toString().contains("@")) {
                Toast.makeText(getContext(), getString(R.string.phone_incorrect), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.email_incorrect), Toast.LENGTH_SHORT).show();
            }
            bSend.setEnabled(true);
            bSend.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
        } else if (code == 403) {
            Toast.makeText(getContext(), getString(R.string.incorrect_code), Toast.LENGTH_SHORT).show();
            bDone.setEnabled(true);
            bDone.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
        } else if (code == 409) {
            if (!etLogin.getText().toString().contains("@")) {
                Toast.makeText(getContext(), getString(R.string.this_number_already_use), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), getString(R.string.this_mail_already_use), Toast.LENGTH_SHORT).show();
            }
            bSend.setEnabled(true);
            bSend.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
        } else {
            Toast.makeText(getContext(), NetworkUtil.getErrorString(code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setError(long code, long timeLeft) {
        // Only 429 is acted on: the remaining time starts a countdown with fromError set, so Send
        // stays disabled and tvCodeInfo shows only the wait. Progress is not hidden here because
        // the presenter hides it right after this call.
        if (code == 429) {
            Toast.makeText(getContext(), getString(R.string.code_sent), Toast.LENGTH_SHORT).show();
            serverTimerTask_ = new TimeTask(timeLeft, 1000, true);
            serverTimerTask_.start();
        }
    }

    @Override
    public void showProgress() {
        mainProgressView.startAnimation();
        mainProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mainProgressView.resetAnimation();
        mainProgressView.setVisibility(View.GONE);
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        removeLastFragment();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void codeSent(Long timeLeft) {
        layoutCode.setVisibility(View.VISIBLE);
        bDone.setEnabled(true);
        bDone.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
        tvWaitSMS.setVisibility(View.VISIBLE);
        if (!etLogin.getText().toString().contains("@")) {
            tvWaitSMS.setText(getString(R.string.waiting_sms));
        } else {
            tvWaitSMS.setText(getString(R.string.waiting_mail));
        }
        // timeLeft is used as milliseconds with a one-second tick, so 60000 shows 60 seconds
        // first. A 0 from a reply without time_left makes CountDownTimer call onFinish at once,
        // which re-enables Send.
        serverTimerTask_ = new TimeTask(timeLeft, 1000, false);
        serverTimerTask_.start();
    }

    @Override
    public void changeComplete(String message) {
        // Running the finish step directly re-enables Send and clears the countdown text before
        // the screen is left.
        if (serverTimerTask_ != null) {
            serverTimerTask_.onFinish();
        }
        // The new login is written to the "login" preference and to User, and also stored as the
        // mail or the phone according to '@'.
        Prefs.putString(getContext(), "login", etLogin.getText().toString());
        User.getInstance(getContext()).setLogin(etLogin.getText().toString());
        if (etLogin.getText().toString().contains("@")) {
            User.getInstance(getContext()).setMail(etLogin.getText().toString());
        } else {
            User.getInstance(getContext()).setPhone(etLogin.getText().toString());
        }
        hideKeyboard();
        // The mandatory e-mail step hosts this screen in ChangeMailActivity, which shows the
        // parent account next.
        if (getActivity() instanceof ChangeMailActivity)
            ((ChangeMailActivity) getActivity()).onChangeFragment(ParentAccountFragment.newInstance());
        else
            onChangeFragment(AccountMainFragment.newInstance(true));
    }

    /**
     * Countdown between code requests; fromError drops the "code sent to" prefix and shows only
     * the wait time.
     */
    class TimeTask extends CountDownTimer {

        private boolean fromError;

        public TimeTask(long millisInFuture, long countDownInterval, boolean fromError) {
            super(millisInFuture, countDownInterval);
            this.fromError = fromError;
        }

        /**
         * Checks the bound views for null, then re-enables Send with the primary dark background
         * and clears the info text.
         */
        @Override
        public void onFinish() {
            if (tvCodeInfo != null && bSend != null) {
                bSend.setEnabled(true);
                bSend.setBackgroundResource(R.color.primaryColorDark);
                tvCodeInfo.setText("");
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are millisUntilFinished / 1000 padded to two digits, so 5400 ms shows 05.
            // The success variants prepend the destination from etLogin, worded for a number or
            // for mail according to '@'.
            if (etLogin != null) {
                if (fromError) {
                    tvCodeInfo.setText(String.format(getString(R.string.new_request_after) + " %02d %s", millisUntilFinished / 1000, getString(R.string.seconds)));
                } else if (!etLogin.getText().toString().contains("@")) {
                    tvCodeInfo.setText(getString(R.string.code_sent_to_number) + ": " + etLogin.getText().toString() + String.format(Locale.ROOT, "\n %s %02d %s", getString(R.string.new_request_after), millisUntilFinished / 1000, getString(R.string.seconds)));
                } else {
                    tvCodeInfo.setText(getString(R.string.code_sent_to_mail) + ": " + etLogin.getText().toString() + String.format(Locale.ROOT, "\n %s %02d %s", getString(R.string.new_request_after), millisUntilFinished / 1000, getString(R.string.seconds)));
                }
            }
        }
    }

    /**
     * Null until the first countdown starts; only the most recent countdown is held, to be
     * finished or cancelled.
     */
    private TimeTask serverTimerTask_;
}
