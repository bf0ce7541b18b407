/*
 * Connects AddBalancePage's annotated fields to the views in an inflated layout and routes taps on
 * three text views to its click handlers. The constructor looks each id up in source, casts it and
 * assigns the target's field. For each clickable view it also keeps the view so unbind can detach
 * its listener later. unbind clears every field and listener once and refuses a second call.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AddBalancePage_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a cleared binding is recognised.
   */
  private AddBalancePage target;

  private View view7f0902c2;

  private View view7f090266;

  private View view7f090261;

  @UiThread
  public AddBalancePage_ViewBinding(final AddBalancePage target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description when the id is absent from source, so a layout without
    // these views cannot be bound.
    view = Utils.findRequiredView(source, R.id.tvMyBalance, "field 'tvMyBalance' and method 'paymentBalanceClick'");
    target.tvMyBalance = Utils.castView(view, R.id.tvMyBalance, "field 'tvMyBalance'", RobotoRegularTextView.class);
    view7f0902c2 = view;
    // ButterKnife's DebouncingOnClickListener drops repeated taps that arrive before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentBalanceClick();
      }
    });
    // The balance value shares paymentBalanceClick with the balance title, so tapping either opens
    // the sum dialog for the parent's account.
    view = Utils.findRequiredView(source, R.id.tvBalanceValue, "field 'tvBalanceValue' and method 'paymentBalanceClick'");
    target.tvBalanceValue = Utils.castView(view, R.id.tvBalanceValue, "field 'tvBalanceValue'", RobotoRegularTextView.class);
    view7f090266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentBalanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddMoneyForFood, "field 'tvAddMoneyForFood' and method 'paymentCardClick'");
    target.tvAddMoneyForFood = Utils.castView(view, R.id.tvAddMoneyForFood, "field 'tvAddMoneyForFood'", RobotoRegularTextView.class);
    view7f090261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentCardClick();
      }
    });
    // These views have no click handlers, so they are not kept for unbind.
    target.balanceItemsCard = Utils.findRequiredViewAsType(source, R.id.balanceItemsCard, "field 'balanceItemsCard'", CardView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", ScrollView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", RobotoRegularTextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    target.moneyForChildren = Utils.findRequiredViewAsType(source, R.id.moneyForChildren, "field 'moneyForChildren'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBalancePage target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyBalance = null;
    target.tvBalanceValue = null;
    target.tvAddMoneyForFood = null;
    target.balanceItemsCard = null;
    target.mainLayout = null;
    target.tvEmpty = null;
    target.progressView = null;
    target.moneyForChildren = null;

    // Removing the listeners stops taps from reaching a fragment whose fields are now null.
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090266.setOnClickListener(null);
    view7f090266 = null;
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
  }
}
