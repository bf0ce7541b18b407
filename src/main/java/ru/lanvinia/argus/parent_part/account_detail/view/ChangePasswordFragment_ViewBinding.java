/*
 * Connects ChangePasswordFragment's fields to the views of its layout and routes clicks on the
 * enter button and the restore link to OnClickEnter and restoreClick. The constructor resolves
 * every view by id under the given root and stores it on the fragment; unbind reverses that once,
 * nulling the fields and removing both click listeners. The fragment binds in onCreateView, so the
 * fields are set before its onViewCreated uses them.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; null after unbind, which makes a second unbind throw.
   */
  private ChangePasswordFragment target;

  /**
   * Enter button view, kept so unbind can remove its click listener.
   */
  private View view2131296364;

  /**
   * Restore-link view, kept for the same reason as the enter button.
   */
  private View view2131296989;

  @UiThread
  public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is absent from the layout or the view has a
    // different type.
    target.tvContainsLatinDownCaseLetter = Utils.findRequiredViewAsType(source, R.id.tvContainsLatinDownCaseLetter, "field 'tvContainsLatinDownCaseLetter'", RobotoRegularTextView.class);
    target.tvContainsLatinUpCaseLetter = Utils.findRequiredViewAsType(source, R.id.tvContainsLatinUpCaseLetter, "field 'tvContainsLatinUpCaseLetter'", RobotoRegularTextView.class);
    target.tvContainsNumber = Utils.findRequiredViewAsType(source, R.id.tvContainsNumber, "field 'tvContainsNumber'", RobotoRegularTextView.class);
    target.tvLengthUp8Symbols = Utils.findRequiredViewAsType(source, R.id.tvLengthUp8Symbols, "field 'tvLengthUp8Symbols'", RobotoRegularTextView.class);
    target.etCurrentPass = Utils.findRequiredViewAsType(source, R.id.etCurrentPass, "field 'etCurrentPass'", AppCompatEditText.class);
    target.etPass1 = Utils.findRequiredViewAsType(source, R.id.etPass1, "field 'etPass1'", AppCompatEditText.class);
    target.etPass2 = Utils.findRequiredViewAsType(source, R.id.etPass2, "field 'etPass2'", AppCompatEditText.class);
    target.tvPasswordNotSafe = Utils.findRequiredViewAsType(source, R.id.tvPasswordNotSafe, "field 'tvPasswordNotSafe'", RobotoRegularTextView.class);
    target.cbShowPassword = Utils.findRequiredViewAsType(source, R.id.cbShowPassword, "field 'cbShowPassword'", CheckBox.class);
    target.tvPasswordNotMatches = Utils.findRequiredViewAsType(source, R.id.tvPasswordNotMatches, "field 'tvPasswordNotMatches'", RobotoRegularTextView.class);
    // The enter button is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bEnter, "field 'bEnter' and method 'OnClickEnter'");
    target.bEnter = Utils.castView(view, R.id.bEnter, "field 'bEnter'", AppCompatButton.class);
    view2131296364 = view;
    // Debounced: clicks in quick succession call OnClickEnter once, on top of the fragment
    // disabling the button while a request runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickEnter();
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The restore link is a text view, yet it takes clicks through the same kind of debounced
    // listener as the button.
    view = Utils.findRequiredView(source, R.id.tvRestorePass, "field 'tvRestorePass' and method 'restoreClick'");
    target.tvRestorePass = Utils.castView(view, R.id.tvRestorePass, "field 'tvRestorePass'", RobotoRegularTextView.class);
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws instead of nulling fields on a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContainsLatinDownCaseLetter = null;
    target.tvContainsLatinUpCaseLetter = null;
    target.tvContainsNumber = null;
    target.tvLengthUp8Symbols = null;
    target.etCurrentPass = null;
    target.etPass1 = null;
    target.etPass2 = null;
    target.tvPasswordNotSafe = null;
    target.cbShowPassword = null;
    target.tvPasswordNotMatches = null;
    target.bEnter = null;
    target.progressView = null;
    target.toolbar = null;
    target.tvRestorePass = null;

    // Detaching the listeners keeps the views from calling into the fragment after its fields are
    // cleared.
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
  }
}
