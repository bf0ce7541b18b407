/*
 * Holds typed references to the pay button and two text views of list_item_payment_by_card, plus
 * static inflate and bind factories. The short factory forms forward
 * DataBindingUtil.getDefaultComponent() to the full ones. The full ones pass
 * R.layout.list_item_payment_by_card to DataBindingUtil and cast the binding it returns. The
 * generated subclass locates the views and feeds them through the protected constructor.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_payment_by_card, each set once in the constructor.
 */
public abstract class ListItemPaymentByCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonPay;

  @NonNull
  public final RobotoRegularTextView tvCommission;

  @NonNull
  public final RobotoRegularTextView tvOffer;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemPaymentByCardBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonPay, RobotoRegularTextView tvCommission, RobotoRegularTextView tvOffer) {
    // Base initialization first: it records the root and how many observable fields are tracked,
    // which is 0 for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPay = buttonPay;
    this.tvCommission = tvCommission;
    this.tvOffer = tvOffer;
  }

  @NonNull
  public static ListItemPaymentByCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated row becomes a child of root; when false root only
    // provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaymentByCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on DataBindingUtil mapping this layout id to this binding class.
    return (ListItemPaymentByCardBinding)DataBindingUtil.<ListItemPaymentByCardBinding>inflate(inflater, R.layout.list_item_payment_by_card, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemPaymentByCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaymentByCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflating without a parent leaves the row detached, with no layout parameters taken from a
    // container.
    return (ListItemPaymentByCardBinding)DataBindingUtil.<ListItemPaymentByCardBinding>inflate(inflater, R.layout.list_item_payment_by_card, null, false, bindingComponent);
  }

  public static ListItemPaymentByCardBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemPaymentByCardBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_payment_by_card.
    return (ListItemPaymentByCardBinding)bind(bindingComponent, view, R.layout.list_item_payment_by_card);
  }
}
