/*
 * A screen for entering a new password twice. Each edit in either field reruns checkPassword. That
 * method colours four rule labels (an uppercase letter, a lowercase letter, a digit, at least 8
 * characters), shows or hides a not-safe warning, compares the two fields and decides whether the
 * enter button is enabled. On enter, the password goes to the presenter together with the login,
 * code, token and update flag from the arguments. updatePasswordSuccess then opens MainActivity
 * and finishes the current activity. A checkbox switches both fields between hidden and visible
 * text.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.new_auth.presenters.CreateNewPasswordPresenter;
import ru.lanvinia.argus.parent_part.new_auth.view.auth.NewAuthFragment;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CreateNewPasswordFragment extends BaseDialogFragment implements CreateNewPasswordView{

    @BindView(R.id.tvContainsLatinDownCaseLetter)
    RobotoRegularTextView tvContainsLatinDownCaseLetter;
    @BindView(R.id.tvContainsLatinUpCaseLetter)
    RobotoRegularTextView tvContainsLatinUpCaseLetter;
    @BindView(R.id.tvContainsNumber)
    RobotoRegularTextView tvContainsNumber;
    @BindView(R.id.tvLengthUp8Symbols)
    RobotoRegularTextView tvLengthUp8Symbols;
    @BindView(R.id.etPasswordText1)
    EditText etPasswordText1;
    @BindView(R.id.tvPasswordNotSafe)
    RobotoRegularTextView tvPasswordNotSafe;
    @BindView(R.id.etPasswordText2)
    EditText etPasswordText2;
    @BindView(R.id.cbShowPassword)
    CheckBox cbShowPassword;
    @BindView(R.id.tvPasswordNotMatches)
    RobotoRegularTextView tvPasswordNotMatches;
    @BindView(R.id.bEnter)
    Button bEnter;

    CreateNewPasswordPresenter presenter;

    /**
     * code, login and authToken are never edited here; they are only taken from the arguments and
     * forwarded to resetPassword.
     */
    private String code;
    private String login;
    private String authToken;
    /**
     * Taken from the "update_pass" argument and passed as the first value to resetPassword.
     */
    private boolean updatePass = false;
    String pinkError = "#FFCDD2"; //lighter red
    String redError = "#E53935"; //darker red
    String normalColor = "#647E96"; //grey color
    /**
     * Green used for each satisfied rule and for matching passwords; redError marks failed rules.
     */
    private String successColor = "#73AD57";


    /**
     * The argument keys used here must match those read in onViewCreated.
     */
    public static CreateNewPasswordFragment newInstance(String login, String code, String authToken, boolean userStoryUpdatePass) {
        Bundle arg = new Bundle();
        arg.putString("login", login);
        arg.putString("code", code);
        arg.putString("authToken", authToken);
        arg.putBoolean("update_pass", userStoryUpdatePass);
        CreateNewPasswordFragment fragment = new CreateNewPasswordFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_new_password, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setTitle("Новый пароль");
        updatePass = getArguments().getBoolean("update_pass");
        login = getArguments().getString("login");
        authToken = getArguments().getString("authToken");
        code = getArguments().getString("code");
        etPasswordText1.setTypeface(Fonts.getRobotoRegular(getContext()));
        etPasswordText2.setTypeface(Fonts.getRobotoRegular(getContext()));
        // Both fields share one watcher, so changing either the password or its repeat
        // re-evaluates the whole pair.
        etPasswordText1.addTextChangedListener(passwordListener);
        etPasswordText2.addTextChangedListener(passwordListener);
        cbShowPassword.setOnCheckedChangeListener(checkedChangeListener);
        presenter = new CreateNewPasswordPresenter(getContext(), this);
    }

    TextWatcher passwordListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Only afterTextChanged acts; it mirrors checkPassword's result onto the enter button's
        // enabled state, background and text colour.
        @Override
        public void afterTextChanged(Editable editable) {
            if (checkPassword()){
                bEnter.setEnabled(true);
                bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
                bEnter.setTextColor(Color.WHITE);
            }
            else {
                bEnter.setEnabled(false);
                bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
                bEnter.setTextColor(Color.DKGRAY);
            }

        }
    };

    /**
     * Returns true only when all four rules pass and both fields are equal. An empty first field
     * returns false at once and leaves the labels as they were. For "abc", the uppercase, digit
     * and length labels turn red, the lowercase label turns green and the warning shows. For
     * "Abcdefg1", all four labels turn green.
     */
    private boolean checkPassword(){
        String password = etPasswordText1.getText().toString();
        String repeatPassword = etPasswordText2.getText().toString();
        if (password.isEmpty())
            return false;
        boolean noErrs = true;
        // A password that lowercasing leaves unchanged has no uppercase letter; any letter that
        // has a case counts, not only Latin ones. For "12345678", both this check and the next one
        // fail.
        if (password.equals(password.toLowerCase())){
            tvContainsLatinUpCaseLetter.setTextColor(Color.parseColor(redError));
            noErrs = false;
        }
        else{
            tvContainsLatinUpCaseLetter.setTextColor(Color.parseColor(successColor));
        }

        if (password.equals(password.toUpperCase())){
            tvContainsLatinDownCaseLetter.setTextColor(Color.parseColor(redError));
            noErrs = false;
        }
        else{
            tvContainsLatinDownCaseLetter.setTextColor(Color.parseColor(successColor));
        }

        // Passes when at least one digit appears anywhere in the string.
        if (!password.matches(".*\\d+.*")){
            tvContainsNumber.setTextColor(Color.parseColor(redError));
            noErrs = false;
        }
        else {
            tvContainsNumber.setTextColor(Color.parseColor(successColor));
        }
        // length() counts UTF-16 chars, so exactly 8 characters passes.
        if (password.length() < 8){
            tvLengthUp8Symbols.setTextColor(Color.parseColor(redError));
            noErrs = false;
        }
        else {
            tvLengthUp8Symbols.setTextColor(Color.parseColor(successColor));
        }

        if (!noErrs){
            tvPasswordNotSafe.setVisibility(View.VISIBLE);
        }
        else
            tvPasswordNotSafe.setVisibility(View.INVISIBLE);

        // An empty repeat field still returns false after the rule labels have been updated; the
        // match label keeps its previous text.
        if (repeatPassword.isEmpty())
            return false;

        // A mismatch sets noErrs to false even when every rule above passed, so the button stays
        // disabled.
        if (!password.equals(repeatPassword)){
            tvPasswordNotMatches.setText(getString(R.string.password_not_equals));
            tvPasswordNotMatches.setTextColor(Color.parseColor(redError));
            noErrs = false;
        }
        else{
            tvPasswordNotMatches.setText(getString(R.string.password_equals));
            tvPasswordNotMatches.setTextColor(Color.parseColor(successColor));
        }

        return noErrs;
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Unchecked adds the password variation, which masks both fields; checked uses plain
            // text, which shows them.
            if (!b){
                etPasswordText1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPasswordText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            else {
                etPasswordText1.setInputType(InputType.TYPE_CLASS_TEXT);
                etPasswordText2.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    };

    /**
     * Back navigation from this screen always goes to NewAuthFragment.
     */
    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        onChangeFragment(NewAuthFragment.newInstance());
    }

    @OnClick(R.id.bEnter)
    public void enterClick(){
        // The check runs again on click, so resetPassword is called only with a password that
        // passes all rules and matches the repeat field.
        if (checkPassword()){
            bEnter.setEnabled(true);
            bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
            bEnter.setTextColor(Color.WHITE);
            presenter.resetPassword(updatePass, login, code, authToken, etPasswordText1.getText().toString());
        }
    }

    @Override
    public void onStop() {
        // The presenter may still be null if the fragment stops before onViewCreated has run.
        if (presenter != null) {
            presenter.onStop();
        }
        hideProgress();
        super.onStop();
    }

    /**
     * Finishing the hosting activity after starting MainActivity keeps the auth screens off the
     * back stack.
     */
    @Override
    public void updatePasswordSuccess() {
        startActivity(new Intent(getContext(), MainActivity.class));
        getActivity().finish();
    }
}
