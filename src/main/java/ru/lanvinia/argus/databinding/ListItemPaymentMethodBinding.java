/*
 * Gives typed access to the six views of list_item_payment_method, among them an inner
 * LinearLayout and a RecyclerView of variants, plus static inflate and bind factories. Forms
 * without a DataBindingComponent supply DataBindingUtil.getDefaultComponent() and call the full
 * form. The full form calls DataBindingUtil with R.layout.list_item_payment_method and casts the
 * returned binding. DataBindingUtil builds ListItemPaymentMethodBindingImpl, which finds the views
 * by id and passes them up in alphabetical parameter order.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_payment_method, each set once in the constructor.
 */
public abstract class ListItemPaymentMethodBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final RecyclerView listVariants;

  /**
   * An inner container with its own id, separate from the root LinearLayout that only the subclass
   * keeps.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RobotoRegularTextView tvName;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemPaymentMethodBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView iconArrow, ImageView ivLogo, RecyclerView listVariants, LinearLayout mainLayout, RobotoRegularTextView tvName) {
    // Sets up the base with the root and an observed-field count of 0 before storing the six
    // views.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.iconArrow = iconArrow;
    this.ivLogo = ivLogo;
    this.listVariants = listVariants;
    this.mainLayout = mainLayout;
    this.tvName = tvName;
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row to root; false only borrows root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The returned object is the subclass instance; the cast depends on the layout id mapping to
    // this class.
    return (ListItemPaymentMethodBinding)DataBindingUtil.<ListItemPaymentMethodBinding>inflate(inflater, R.layout.list_item_payment_method, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent the row is neither attached nor given container layout parameters.
    return (ListItemPaymentMethodBinding)DataBindingUtil.<ListItemPaymentMethodBinding>inflate(inflater, R.layout.list_item_payment_method, null, false, bindingComponent);
  }

  public static ListItemPaymentMethodBinding bind(@NonNull View view) {
    // The same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemPaymentMethodBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_payment_method.
    return (ListItemPaymentMethodBinding)bind(bindingComponent, view, R.layout.list_item_payment_method);
  }
}
