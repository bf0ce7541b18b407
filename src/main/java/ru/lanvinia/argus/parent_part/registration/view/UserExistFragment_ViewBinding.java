/*
 * ButterKnife binding for UserExistFragment. It finds tvMessage and nextButton by id and checks
 * their types. It gives the button a debounced listener that calls restoreClick. unbind clears
 * both fields and removes the listener, and throws if called again.
 */
package ru.lanvinia.argus.parent_part.registration.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class UserExistFragment_ViewBinding implements Unbinder {
  private UserExistFragment target;

  /**
   * Kept only so unbind can remove the button's click listener.
   */
  private View view7f0901ae;

  @UiThread
  public UserExistFragment_ViewBinding(final UserExistFragment target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'restoreClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", AppCompatButton.class);
    view7f0901ae = view;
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
    UserExistFragment target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.nextButton = null;

    // Detaching the listener stops the button from holding a reference to the fragment.
    view7f0901ae.setOnClickListener(null);
    view7f0901ae = null;
  }
}
