/*
 * Binds a CheckAgreementFragment to its layout. Three views are found by id and stored in the
 * fragment's fields, and the next button and license label pass their clicks to nextButtonClick
 * and licenseLabelClick. unbind undoes this and may run only once.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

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

public class CheckAgreementFragment_ViewBinding implements Unbinder {
  private CheckAgreementFragment target;

  /**
   * The two click views are kept so unbind can remove their listeners.
   */
  private View nextButtonClickView;

  private View licenseLabelClickView;

  @UiThread
  public CheckAgreementFragment_ViewBinding(final CheckAgreementFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws an IllegalStateException naming the field and method, so a layout
    // mismatch fails at bind time.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", AppCompatButton.class);
    nextButtonClickView = view;
    // Debouncing drops a repeat tap until its posted reset runs, so one fast double tap sends one
    // agreement request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClick();
      }
    });
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.licenseLabel, "field 'licenseLabel' and method 'licenseLabelClick'");
    target.licenseLabel = Utils.castView(view, R.id.licenseLabel, "field 'licenseLabel'", RobotoRegularTextView.class);
    licenseLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.licenseLabelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAgreementFragment target = this.target;
    // Throws on a second call instead of clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.checkbox = null;
    target.licenseLabel = null;

    // Listeners are removed after the fields are nulled, so the views no longer call back into the
    // fragment.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
    licenseLabelClickView.setOnClickListener(null);
    licenseLabelClickView = null;
  }
}
