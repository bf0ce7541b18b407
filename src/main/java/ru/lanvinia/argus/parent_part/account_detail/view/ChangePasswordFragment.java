/*
 * Lets the signed-in user change their password. Typing in either new-password field re-runs
 * checkPassword, which colours the rule hints, tints the fields and enables the submit button only
 * when the password passes every rule and both entries match. Submitting checks again, requires
 * the current password, disables the button and hands both values to ChangePasswordPresenter,
 * which answers through the view methods: setError re-enables the button and shows a message,
 * changeComplete stores the new password and opens the completion screen. The restore link instead
 * clears stored credentials and sends the user to the sign-in flow.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.account_detail.presenters.ChangePasswordPresenter;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChangePasswordFragment extends BaseFragment implements AccountContract.ChangePasswordView {

  @BindView(R.id.etCurrentPass)
  AppCompatEditText etCurrentPass;
  @BindView(R.id.etPass1)
  AppCompatEditText etPass1;
  @BindView(R.id.etPass2)
  AppCompatEditText etPass2;

  /**
   * Colour strings parsed with Color.parseColor; redError and successColor mark a failed or passed
   * rule hint, pinkError tints a mismatched confirmation field.
   */
  String pinkError = "#FFCDD2";
  String redError = "#E53935";
  String normalColor = "#647E96";
  private String successColor = "#73AD57";

  @BindView(R.id.tvContainsLatinDownCaseLetter) RobotoRegularTextView tvContainsLatinDownCaseLetter;
  @BindView(R.id.tvContainsLatinUpCaseLetter) RobotoRegularTextView tvContainsLatinUpCaseLetter;
  @BindView(R.id.tvContainsNumber) RobotoRegularTextView tvContainsNumber;
  @BindView(R.id.tvLengthUp8Symbols) RobotoRegularTextView tvLengthUp8Symbols;
  @BindView(R.id.tvPasswordNotSafe) RobotoRegularTextView tvPasswordNotSafe;
  @BindView(R.id.cbShowPassword) CheckBox cbShowPassword;
  @BindView(R.id.tvPasswordNotMatches) RobotoRegularTextView tvPasswordNotMatches;
  @BindView(R.id.bEnter) AppCompatButton bEnter;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tvRestorePass) RobotoRegularTextView tvRestorePass;
  @BindView(R.id.progressView) CircularProgressView progressView;

  /**
   * Created in onViewCreated, so it is null until the view exists.
   */
  ChangePasswordPresenter presenter;

  /**
   * The arguments bundle is empty; the fragment takes no parameters.
   */
  public static BaseFragment newInstance() {
    Bundle args = new Bundle();
    ChangePasswordFragment fragment = new ChangePasswordFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view =  inflater.inflate(R.layout.change_password_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setToolbar(toolbar);
    toolbar.setTitle(getString(R.string.change_password));
    // Subtitle shows the user name held by the User singleton.
    toolbar.setSubtitle(User.getInstance(getContext()).getUserName());

    // The restore suggestion is HTML markup from resources, rendered with Html.fromHtml.
    tvRestorePass.setText(Html.fromHtml(getString(R.string.suggestion_for_restore_password)));
    // Both new-password fields share one watcher, so an edit in either re-evaluates the pair.
    etPass1.addTextChangedListener(passwordListener);
    etPass2.addTextChangedListener(passwordListener);
    etPass1.setTypeface(Fonts.getRobotoRegular(getContext()));
    etPass2.setTypeface(Fonts.getRobotoRegular(getContext()));
    cbShowPassword.setTypeface(Fonts.getRobotoRegular(getContext()));

    cbShowPassword.setOnCheckedChangeListener(checkedChangeListener);

    presenter = new ChangePasswordPresenter(this);
  }

  /**
   * Asks for confirmation; on yes it blanks the stored password, sets the auth token and student
   * id prefs to null, opens AuthContainerActivity and finishes the host activity.
   */
  @OnClick(R.id.tvRestorePass)
  public void restoreClick() {
    new MaterialDialog.Builder(getContext())
        .content(getString(R.string.exit_for_restore_password))
        .positiveColorRes(R.color.primaryColor)
        .negativeColorRes(R.color.primaryColor)
        .positiveText(R.string.yes)
        .negativeText(R.string.no)
        .callback(new MaterialDialog.ButtonCallback() {
          @Override
          public void onPositive(MaterialDialog dialog) {
            super.onPositive(dialog);
            User.getInstance(getContext()).setPassword("");
            Prefs.putString(getContext(), "authToken", null);
            Prefs.putString(getContext(), "studentId", null);
            showAuthActivity();
          }
        }).build().show();
  }

  private void showAuthActivity() {
    Intent intent = new Intent(getContext(), AuthContainerActivity.class);
    startActivity(intent);
    getActivity().finish();
  }

  TextWatcher passwordListener = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // The button follows the latest check, so it stays disabled while a field is empty, the
      // entries differ or a rule fails.
      bEnter.setEnabled(checkPassword());
    }
  };

  CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Unchecked masks all three fields and checked reveals them; the same input type is applied
      // to every field so they stay in step.
      if (!isChecked) {
        etPass1.setInputType(129);
        etPass2.setInputType(129);
        etCurrentPass.setInputType(129);
      } else {
        etPass1.setInputType(1);
        etPass2.setInputType(1);
        etCurrentPass.setInputType(1);
      }
    }
  };

  /**
   * Returns true only when pass1 passes all four rules and pass2 is non-empty and equal to it.
   * Every rule is evaluated even after one fails, so each hint gets a colour; for example abc12345
   * fails only the upper-case rule because it equals its lower-case form, turning that hint red
   * and showing tvPasswordNotSafe, while Abc12345 passes all four.
   */
  @SuppressLint("RestrictedApi")
  private boolean checkPassword() {
    String pass1 = etPass1.getText().toString();
    String pass2 = etPass2.getText().toString();

    // An empty first password returns before any hint is touched, so the hints keep their last
    // colours.
    if (pass1.isEmpty()) return false;

    // для правильности отображения
    boolean passwordCorrect = true;

    // A string equal to its lower-case form has no letter that changes case; the next rule mirrors
    // this for lower case. Any cased letter counts, not only Latin ones.
    if (pass1.equals(pass1.toLowerCase())) {
      tvContainsLatinUpCaseLetter.setTextColor(Color.parseColor(redError));
      passwordCorrect = false;
    } else {
      tvContainsLatinUpCaseLetter.setTextColor(Color.parseColor(successColor));
    }

    if (pass1.equals(pass1.toUpperCase())) {
      tvContainsLatinDownCaseLetter.setTextColor(Color.parseColor(redError));
      passwordCorrect = false;
    } else {
      tvContainsLatinDownCaseLetter.setTextColor(Color.parseColor(successColor));
    }

    // Matches when at least one digit appears anywhere in the string.
    if (!pass1.matches(".*\\d+.*")) {
      tvContainsNumber.setTextColor(Color.parseColor(redError));
      passwordCorrect = false;
    } else {
      tvContainsNumber.setTextColor(Color.parseColor(successColor));
    }

    // Length is counted in chars; exactly 8 passes.
    if (pass1.length() < 8) {
      tvLengthUp8Symbols.setTextColor(Color.parseColor(redError));
      passwordCorrect = false;
    } else {
      tvLengthUp8Symbols.setTextColor(Color.parseColor(successColor));
    }

    tvPasswordNotSafe.setVisibility(passwordCorrect == true ? View.INVISIBLE : View.VISIBLE);

    // Green marks a valid first password; when the entries match, the primary colour below
    // replaces it.
    if (passwordCorrect) {
      ColorStateList state = ColorStateList
          .valueOf(ContextCompat.getColor(getContext(), R.color.green_500));
      etPass1.setSupportBackgroundTintList(state);
    }

    // когда ввели первый пароль, но ещё не ввели второй.
    if (pass2.isEmpty()) {
      return false;
    }

    // A mismatch returns false even when pass1 is valid, so the button stays disabled.
    if (!pass1.equals(pass2)) {
      tvPasswordNotMatches.setText(getString(R.string.password_not_equals));
      tvPasswordNotMatches.setTextColor(Color.parseColor(redError));
      ColorStateList state = ColorStateList
          .valueOf(Color.parseColor(pinkError));
      etPass2.setSupportBackgroundTintList(state);

      return false;
    } else {
      tvPasswordNotMatches.setText(getString(R.string.password_equals));
      tvPasswordNotMatches.setTextColor(Color.parseColor(successColor));
      ColorStateList state = ColorStateList
          .valueOf(ContextCompat.getColor(getContext(), R.color.primaryColor));
      etPass1.setSupportBackgroundTintList(state);
      etPass2.setSupportBackgroundTintList(state);
    }
    // With matching entries, the result is whatever the four rules decided.
    return passwordCorrect;
  }

  @OnClick(R.id.bEnter)
  public void OnClickEnter() {
    // первичная проверка по заданным критериям
    if (!checkPassword())
      return;
    // Only presence of the current password is checked here; a wrong one is reported back through
    // setError with code 403.
    if (etCurrentPass.getText().length() == 0) {
      Toast.makeText(getContext(), getString(R.string.please_enter_current_password), Toast.LENGTH_SHORT).show();
      return;
    }
    // Disabling before the request blocks a second submit while it runs; every setError path
    // re-enables the button.
    bEnter.setEnabled(false);
    bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_disable_button));
    presenter.changePassword(etCurrentPass.getText().toString(), etPass1.getText().toString());
  }

  @Override
  public void setError(String errorString) {
    // Restores the enabled look that OnClickEnter replaced, then shows the error text mapped by
    // NetworkUtil.
    bEnter.setEnabled(true);
    bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
    Toast.makeText(getContext(), NetworkUtil.getErrorString(errorString), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setError(long errorCode) {
    // Code 403 shows the incorrect-current-password message; any other code gets the text
    // NetworkUtil maps for it.
    if (errorCode == 403) {
      bEnter.setEnabled(true);
      bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
      Toast.makeText(getContext(), getString(R.string.entered_incorrect_current_password), Toast.LENGTH_SHORT).show();
    } else {
      bEnter.setEnabled(true);
      bEnter.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.border_fill_active_button));
      Toast.makeText(getContext(), NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Shown and started together; hideProgress hides and resets it.
   */
  @Override
  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
    progressView.startAnimation();
  }

  @Override
  public void hideProgress() {
    progressView.setVisibility(View.GONE);
    progressView.resetAnimation();
  }

  /**
   * Reports whether the fragment is still attached, via isAdded.
   */
  @Override
  public boolean isActive() {
    return isAdded();
  }

  @Override
  public void onBackNavigation() {
    super.onBackNavigation();
    removeLastFragment();
  }

  /**
   * Saves the new password in both the User singleton and prefs; the activity is read before
   * removeLastFragment runs and is used afterwards to start ActionCompleteActivity with the result
   * text.
   */
  @Override
  public void changeComplete(String result) {
    User.getInstance(getContext()).setPassword(etPass1.getText().toString());
    Prefs.putString(getContext(), "password", etPass1.getText().toString());
    FragmentActivity activity = getActivity();
    removeLastFragment();
    ActionCompleteActivity.startIntent(activity, "", result);
  }
}
