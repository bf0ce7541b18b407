/*
 * Attaches a NewAuthFragment to its layout. The constructor fills the fragment's five view fields
 * and wires clicks on five views to its handlers, keeping those clicked views so unbind can detach
 * them. nextButton, registrationLabel and restorePasswordLabel are both stored on the fragment and
 * clickable. editTextLogin and layoutWhatsApp are only stored. whatsAppIcon and whatsAppTitle are
 * only clickable, and both call whatAppClick. The constructor must run on the UI thread once the
 * layout is inflated; unbind reverses it and may be called only once.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.auth;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class NewAuthFragment_ViewBinding implements Unbinder {
  private NewAuthFragment target;

  private View nextButtonClickView;

  private View registrationLabelClickView;

  private View restorePasswordLabelClickView;

  private View whatsAppIconClickView;

  private View whatsAppTitleClickView;

  @UiThread
  public NewAuthFragment_ViewBinding(final NewAuthFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports which binding
    // needed it. findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextClick'");
    // castView checks the found view against AppCompatButton and reports a mismatch as an error
    // naming this field, not as a bare cast failure later.
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", AppCompatButton.class);
    nextButtonClickView = view;
    // With a debounced listener, a repeated tap before the first click is handled does not call
    // nextClick a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.editTextLogin = Utils.findRequiredViewAsType(source, R.id.editTextLogin, "field 'editTextLogin'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.registrationLabel, "field 'registrationLabel' and method 'registrationClick'");
    target.registrationLabel = Utils.castView(view, R.id.registrationLabel, "field 'registrationLabel'", RobotoRegularTextView.class);
    registrationLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.restorePasswordLabel, "field 'restorePasswordLabel' and method 'restorePasswordClick'");
    target.restorePasswordLabel = Utils.castView(view, R.id.restorePasswordLabel, "field 'restorePasswordLabel'", RobotoRegularTextView.class);
    restorePasswordLabelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restorePasswordClick();
      }
    });
    target.layoutWhatsApp = Utils.findRequiredViewAsType(source, R.id.layoutWhatsApp, "field 'layoutWhatsApp'", LinearLayout.class);
    // No fragment field receives this view. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.whatsAppIcon, "method 'whatAppClick'");
    whatsAppIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.whatsAppTitle, "method 'whatAppClick'");
    whatsAppTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatAppClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAuthFragment target = this.target;
    // Guards against a second unbind, which would otherwise dereference click views that were
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.editTextLogin = null;
    target.registrationLabel = null;
    target.restorePasswordLabel = null;
    target.layoutWhatsApp = null;

    // Detaching the listeners drops the anonymous classes' reference to the fragment from views
    // that may outlive it.
    nextButtonClickView.setOnClickListener(null);
    nextButtonClickView = null;
    registrationLabelClickView.setOnClickListener(null);
    registrationLabelClickView = null;
    restorePasswordLabelClickView.setOnClickListener(null);
    restorePasswordLabelClickView = null;
    whatsAppIconClickView.setOnClickListener(null);
    whatsAppIconClickView = null;
    whatsAppTitleClickView.setOnClickListener(null);
    whatsAppTitleClickView = null;
  }
}
