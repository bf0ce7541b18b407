/*
 * ButterKnife binder for EnterCodeFragment. Its constructor finds five required views by id,
 * stores them into the fragment's fields, and wires the two buttons to codeSendClick and
 * activateCodeClick. unbind reverses this: it clears the fields, detaches both listeners and drops
 * its target. A second call throws.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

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

public class EnterCodeFragment_ViewBinding implements Unbinder {
  private EnterCodeFragment target;

  /**
   * Keeps the codeSent view so unbind can remove its click listener.
   */
  private View view2131296400;

  /**
   * Keeps the codeActivate view for the same purpose.
   */
  private View view2131296399;

  /**
   * Utils.findRequiredView throws if an id is absent from source; the quoted text names the field
   * in that error. Each view is cast to its field's type.
   */
  @UiThread
  public EnterCodeFragment_ViewBinding(final EnterCodeFragment target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.codeSent, "field 'codeSent' and method 'codeSendClick'");
    target.codeSent = Utils.castView(view, R.id.codeSent, "field 'codeSent'", AppCompatButton.class);
    view2131296400 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeSendClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", RobotoRegularTextView.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.codeActivate, "field 'codeActivate' and method 'activateCodeClick'");
    target.codeActivate = Utils.castView(view, R.id.codeActivate, "field 'codeActivate'", AppCompatButton.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateCodeClick();
      }
    });
  }

  /**
   * Clearing target first makes any repeated unbind fail with IllegalStateException instead of
   * writing nulls again.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnterCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.codeSent = null;
    target.tvPhone = null;
    target.editTextCode = null;
    target.codeActivate = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
