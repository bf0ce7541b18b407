/*
 * Connects AutoPaymentActivity's fields and click handlers to its views. The one-argument
 * constructor uses the window's decor view as the source, so content must already be set. Each
 * required view is found by resource ID and cast to the field's type; a missing view or one of
 * another type stops binding with an error. Four text views keep a reference and receive a
 * debouncing click listener. tvTitleLimit and tvTextLimits both route to onLimitClick. unbind
 * nulls all eighteen bound fields, removes the four listeners and makes any further unbind throw.
 */
package ru.lanvinia.argus.parent_part.payment_section.auto_payment.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AutoPaymentActivity_ViewBinding implements Unbinder {
  private AutoPaymentActivity target;

  /**
   * These four references exist only so unbind can detach their click listeners.
   */
  private View tvTitleDisabledView;

  private View tvTitleLimitView;

  private View tvTextLimitsView;

  private View tvTitleAutoPaymentView;

  @UiThread
  public AutoPaymentActivity_ViewBinding(AutoPaymentActivity target) {
    // Searches the whole window, so any view with a matching ID in the decor view is bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoPaymentActivity_ViewBinding(final AutoPaymentActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found first, then cast into the field, stored for unbind and
    // given its listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    // The description names the field and the method, for the error message when the view is not
    // found.
    view = Utils.findRequiredView(source, R.id.tvTitleDisabled, "field 'tvTitleDisabled' and method 'onDisabledClick'");
    target.tvTitleDisabled = Utils.castView(view, R.id.tvTitleDisabled, "field 'tvTitleDisabled'", RobotoRegularTextView.class);
    tvTitleDisabledView = view;
    // Debouncing drops a second tap that arrives before the main thread runs the reset the
    // listener posts, so one tap triggers one redraw.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisabledClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleLimit, "field 'tvTitleLimit' and method 'onLimitClick'");
    target.tvTitleLimit = Utils.castView(view, R.id.tvTitleLimit, "field 'tvTitleLimit'", RobotoRegularTextView.class);
    tvTitleLimitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimitClick();
      }
    });
    // A second view bound to onLimitClick, so tapping the limits description acts like tapping its
    // title.
    view = Utils.findRequiredView(source, R.id.tvTextLimits, "field 'tvTextLimits' and method 'onLimitClick'");
    target.tvTextLimits = Utils.castView(view, R.id.tvTextLimits, "field 'tvTextLimits'", RobotoRegularTextView.class);
    tvTextLimitsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLimitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleAutoPayment, "field 'tvTitleAutoPayment' and method 'onAutoPaymentClick'");
    target.tvTitleAutoPayment = Utils.castView(view, R.id.tvTitleAutoPayment, "field 'tvTitleAutoPayment'", RobotoRegularTextView.class);
    tvTitleAutoPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoPaymentClick();
      }
    });
    // The remaining views are bound without listeners; the activity reads or changes them
    // directly.
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tvSubTitle, "field 'tvSubTitle'", RobotoRegularTextView.class);
    target.tvBalanceLimit = Utils.findRequiredViewAsType(source, R.id.tvBalanceLimit, "field 'tvBalanceLimit'", RobotoRegularTextView.class);
    target.tvBalanceLimitText = Utils.findRequiredViewAsType(source, R.id.tvBalanceLimitText, "field 'tvBalanceLimitText'", RobotoRegularTextView.class);
    target.linearBalanceLimit = Utils.findRequiredViewAsType(source, R.id.linearBalanceLimit, "field 'linearBalanceLimit'", LinearLayout.class);
    target.tvPaySum = Utils.findRequiredViewAsType(source, R.id.tvPaySum, "field 'tvPaySum'", RobotoRegularTextView.class);
    target.tvSumText = Utils.findRequiredViewAsType(source, R.id.tvSumText, "field 'tvSumText'", RobotoRegularTextView.class);
    target.linearAutoPaySum = Utils.findRequiredViewAsType(source, R.id.linearAutoPaySum, "field 'linearAutoPaySum'", LinearLayout.class);
    target.tvDatePay = Utils.findRequiredViewAsType(source, R.id.tvDatePay, "field 'tvDatePay'", RobotoRegularTextView.class);
    target.tvDateText = Utils.findRequiredViewAsType(source, R.id.tvDateText, "field 'tvDateText'", RobotoRegularTextView.class);
    target.linearAutoPayDate = Utils.findRequiredViewAsType(source, R.id.linearAutoPayDate, "field 'linearAutoPayDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoPaymentActivity target = this.target;
    // target serves as the bound flag; clearing it before the fields makes a second unbind fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.tvTitleDisabled = null;
    target.tvTitleLimit = null;
    target.tvTextLimits = null;
    target.tvTitleAutoPayment = null;
    target.tvSubTitle = null;
    target.tvBalanceLimit = null;
    target.tvBalanceLimitText = null;
    target.linearBalanceLimit = null;
    target.tvPaySum = null;
    target.tvSumText = null;
    target.linearAutoPaySum = null;
    target.tvDatePay = null;
    target.tvDateText = null;
    target.linearAutoPayDate = null;

    // Detaching each listener drops the view's reference back to the activity before the stored
    // view is released.
    tvTitleDisabledView.setOnClickListener(null);
    tvTitleDisabledView = null;
    tvTitleLimitView.setOnClickListener(null);
    tvTitleLimitView = null;
    tvTextLimitsView.setOnClickListener(null);
    tvTextLimitsView = null;
    tvTitleAutoPaymentView.setOnClickListener(null);
    tvTitleAutoPaymentView = null;
  }
}
