/*
 * Connects an ActivateFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's fields and wires the button and the license label to getCodeClick
 * and setLicenseUrl. unbind undoes all of this and may run only once per binding object.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.activate_account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ActivateFragment_ViewBinding implements Unbinder {
  private ActivateFragment target;

  /**
   * Click views are kept so unbind can detach their listeners after the fragment fields are
   * cleared.
   */
  private View buttonGetCodeClickView;

  private View tvLicenseClickView;

  @UiThread
  public ActivateFragment_ViewBinding(final ActivateFragment target, View source) {
    this.target = target;

    View view;
    target.labelText = Utils.findRequiredViewAsType(source, R.id.labelText, "field 'labelText'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.buttonGetCode, "field 'buttonGetCode' and method 'getCodeClick'");
    target.buttonGetCode = Utils.castView(view, R.id.buttonGetCode, "field 'buttonGetCode'", AppCompatButton.class);
    buttonGetCodeClickView = view;
    // The debouncing listener ignores further clicks until its posted reset runs on the main
    // thread, so a quick double tap calls getCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvLicense, "field 'tvLicense' and method 'setLicenseUrl'");
    target.tvLicense = Utils.castView(view, R.id.tvLicense, "field 'tvLicense'", RobotoRegularTextView.class);
    tvLicenseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLicenseUrl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateFragment target = this.target;
    // A second call throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelText = null;
    target.buttonGetCode = null;
    target.checkbox = null;
    // After this the fragment must not touch its bound views until it is bound again.
    target.tvLicense = null;

    buttonGetCodeClickView.setOnClickListener(null);
    buttonGetCodeClickView = null;
    tvLicenseClickView.setOnClickListener(null);
    tvLicenseClickView = null;
  }
}
