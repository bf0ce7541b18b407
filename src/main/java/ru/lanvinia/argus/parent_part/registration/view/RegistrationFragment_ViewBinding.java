/*
 * ButterKnife binding for RegistrationFragment. The constructor finds each bound view by id in the
 * source view and assigns it to the matching fragment field, checking its type. tvDataLicense and
 * nextButton also get debounced click listeners that call personalDataClick and nextButtonClick.
 * Those two views are kept in fields so that unbind can remove their listeners. unbind clears
 * every fragment field and may run only once.
 */
package ru.lanvinia.argus.parent_part.registration.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class RegistrationFragment_ViewBinding implements Unbinder {
  private RegistrationFragment target;

  /**
   * The tvDataLicense view, kept so unbind can detach its click listener.
   */
  private View view7f090284;

  /**
   * The nextButton view, kept for the same reason.
   */
  private View view7f0901ae;

  @UiThread
  public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted text names the field in that error message.
    target.editTextLogin = Utils.findRequiredViewAsType(source, R.id.editTextLogin, "field 'editTextLogin'", MaterialEditText.class);
    target.editTextSecondName = Utils.findRequiredViewAsType(source, R.id.editTextSecondName, "field 'editTextSecondName'", MaterialEditText.class);
    target.editTextFirstName = Utils.findRequiredViewAsType(source, R.id.editTextFirstName, "field 'editTextFirstName'", MaterialEditText.class);
    target.editTextThirdName = Utils.findRequiredViewAsType(source, R.id.editTextThirdName, "field 'editTextThirdName'", MaterialEditText.class);
    target.checkboxDataLicense = Utils.findRequiredViewAsType(source, R.id.checkboxDataLicense, "field 'checkboxDataLicense'", AppCompatCheckBox.class);
    // Finds the view once and uses it both for the field and for the listener, so one lookup
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.tvDataLicense, "field 'tvDataLicense' and method 'personalDataClick'");
    target.tvDataLicense = Utils.castView(view, R.id.tvDataLicense, "field 'tvDataLicense'", RobotoRegularTextView.class);
    view7f090284 = view;
    // ButterKnife's debouncing listener ignores repeat taps that arrive in quick succession, so a
    // double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personalDataClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", AppCompatButton.class);
    view7f0901ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClick();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationFragment target = this.target;
    // target is cleared before the fields, so a second call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextLogin = null;
    target.editTextSecondName = null;
    target.editTextFirstName = null;
    target.editTextThirdName = null;
    target.checkboxDataLicense = null;
    target.tvDataLicense = null;
    target.nextButton = null;
    target.tvMessage = null;

    // Removing the listeners stops the views from holding references to the fragment through the
    // anonymous classes.
    view7f090284.setOnClickListener(null);
    view7f090284 = null;
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
  }
}
