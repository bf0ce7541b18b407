/*
 * A ButterKnife view binding for EnterCodeStudentAccountFragment. The constructor looks up the six
 * required views in the inflated layout and assigns them to the fragment's fields. It wires the
 * resend button to codeSendClick and the activate button to activateCodeClick, each through a
 * debouncing listener. unbind can run only once. It nulls every field and detaches both listeners,
 * so later code in the fragment must treat those fields as possibly null, as UpdateTimeTask does
 * with tvMessage.
 */
package ru.lanvinia.argus.parent_part.account.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EnterCodeStudentAccountFragment_ViewBinding implements Unbinder {
  private EnterCodeStudentAccountFragment target;

  /**
   * Holds the resend button so that unbind can detach its click listener.
   */
  private View view2131296400;

  /**
   * Holds the activate button for the same reason.
   */
  private View view2131296399;

  @UiThread
  public EnterCodeStudentAccountFragment_ViewBinding(final EnterCodeStudentAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type. The quoted text
    // names the field and method in that error.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.codeSent, "field 'codeSent' and method 'codeSendClick'");
    target.codeSent = Utils.castView(view, R.id.codeSent, "field 'codeSent'", AppCompatButton.class);
    view2131296400 = view;
    // The debouncing listener ignores taps in quick succession, so one press cannot request two
    // codes at once.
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
    // The same debouncing here keeps a double tap from sending the same code for checking twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateCodeClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterCodeStudentAccountFragment target = this.target;
    // A second unbind fails here instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.codeSent = null;
    target.tvPhone = null;
    target.editTextCode = null;
    target.codeActivate = null;
    target.toolbar = null;

    // Both listeners are removed so that neither button keeps the fragment reachable after its
    // view is gone.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
