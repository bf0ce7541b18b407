/*
 * Connects TransfersPage to its layout: each annotated field gets its view by id, and the button
 * and the two pickers get click listeners that call the page's methods. The constructor does all
 * the lookups and keeps the three clickable views. unbind later clears the page's fields and those
 * listeners. A second call to unbind throws.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class TransfersPage_ViewBinding implements Unbinder {

  private TransfersPage target;

  /**
   * These hold the transfer button, the "from" layout and the "to" layout, so unbind can remove
   * their listeners.
   */
  private View view2131296352;
  private View view2131296562;
  private View view2131296577;

  @UiThread
  public TransfersPage_ViewBinding(final TransfersPage target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted text names the field in that error.
    target.tvNameFrom = Utils.findRequiredViewAsType(source, R.id.tvNameFrom, "field 'tvNameFrom'", RobotoRegularTextView.class);
    target.tvSumFrom = Utils.findRequiredViewAsType(source, R.id.tvSumFrom, "field 'tvSumFrom'", RobotoRegularTextView.class);
    target.tvNameTo = Utils.findRequiredViewAsType(source, R.id.tvNameTo, "field 'tvNameTo'", RobotoRegularTextView.class);
    target.tvSumTo = Utils.findRequiredViewAsType(source, R.id.tvSumTo, "field 'tvSumTo'", RobotoRegularTextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tvError, "field 'tvError'", RobotoRegularTextView.class);
    target.editTextSum = Utils.findRequiredViewAsType(source, R.id.editTextSum, "field 'editTextSum'", AppCompatEditText.class);
    // The button is looked up once and serves as both the bTransfer field and the
    // transferMoneyClick target.
    View view = Utils.findRequiredView(source, R.id.bTransfer, "field 'bTransfer' and method 'transferMoneyClick'");
    target.bTransfer = Utils.castView(view, R.id.bTransfer, "field 'bTransfer'", AppCompatButton.class);
    view2131296352 = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a double tap does not start two
    // transfers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferMoneyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFrom, "method 'onClickFromChild'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFromChild();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutTo, "method 'onClickToChild'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickToChild();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransfersPage target = this.target;
    // target is cleared before anything else, which is what makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the page's references to the destroyed view hierarchy.
    target.tvNameFrom = null;
    target.tvSumFrom = null;
    target.tvNameTo = null;
    target.tvSumTo = null;
    target.tvError = null;
    target.editTextSum = null;
    target.bTransfer = null;

    // Removing the listeners stops the views from keeping the page reachable through the anonymous
    // classes.
    view2131296352.setOnClickListener(null);
    view2131296352 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
