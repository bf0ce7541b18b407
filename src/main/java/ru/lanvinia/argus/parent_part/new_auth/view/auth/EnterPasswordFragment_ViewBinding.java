/*
 * Connects an EnterPasswordFragment to its inflated layout. The constructor looks up the password
 * field, the next button, two clickable text views and the login label, and stores them on the
 * fragment. It routes clicks on buttonNext, tvRegistration and tvRestorePass to the fragment's
 * handler methods, and keeps those three views here so unbind can detach their listeners later.
 * The constructor must run on the UI thread once the layout exists. unbind may be called only
 * once, and after it the fragment's view fields are null.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EnterPasswordFragment_ViewBinding implements Unbinder {
  private EnterPasswordFragment target;

  private View buttonNextClickView;

  private View tvRegistrationClickView;

  private View tvRestorePassClickView;

  @UiThread
  public EnterPasswordFragment_ViewBinding(final EnterPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", MaterialEditText.class);
    // findRequiredView throws, naming this description, if the id is absent from source, so a
    // layout without the button fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.buttonNext, "field 'buttonNext' and method 'buttonNextClick'");
    target.buttonNext = Utils.castView(view, R.id.buttonNext, "field 'buttonNext'", AppCompatButton.class);
    buttonNextClickView = view;
    // The debouncing listener drops a repeated tap that arrives before the first click is handled,
    // so a double tap does not run buttonNextClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegistration, "field 'tvRegistration' and method 'registrationClick'");
    target.tvRegistration = Utils.castView(view, R.id.tvRegistration, "field 'tvRegistration'", RobotoRegularTextView.class);
    tvRegistrationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRestorePass, "field 'tvRestorePass' and method 'restorePasswordClick'");
    target.tvRestorePass = Utils.castView(view, R.id.tvRestorePass, "field 'tvRestorePass'", RobotoRegularTextView.class);
    tvRestorePassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restorePasswordClick();
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPasswordFragment target = this.target;
    // A second unbind call fails here instead of reaching the click views below, which are already
    // null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextPassword = null;
    target.buttonNext = null;
    target.tvRegistration = null;
    target.tvRestorePass = null;
    target.tvLogin = null;

    // Each anonymous listener holds the fragment; removing them lets the fragment be released even
    // if these views outlive it.
    buttonNextClickView.setOnClickListener(null);
    buttonNextClickView = null;
    tvRegistrationClickView.setOnClickListener(null);
    tvRegistrationClickView = null;
    tvRestorePassClickView.setOnClickListener(null);
    tvRestorePassClickView = null;
  }
}
