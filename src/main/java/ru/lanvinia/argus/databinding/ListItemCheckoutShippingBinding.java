/*
 * Gives typed access to the three views of list_item_checkout_shipping and the static ways to
 * create or attach that binding. Each inflate or bind overload without a DataBindingComponent
 * passes DataBindingUtil.getDefaultComponent() to its sibling. That sibling asks DataBindingUtil
 * to inflate or bind the layout and casts the result to this type. DataBindingUtil builds the
 * concrete subclass, whose constructor hands the found views to the protected constructor here.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_checkout_shipping, each set once in the constructor.
 */
public abstract class ListItemCheckoutShippingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RobotoRegularTextView tvDescription;

  @NonNull
  public final RobotoRegularTextView tvName;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemCheckoutShippingBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, RobotoRegularTextView tvDescription, RobotoRegularTextView tvName) {
    // _localFieldCount is the number of observable fields the binding listens to;
    // ListItemCheckoutShippingBindingImpl passes 0 because the layout has no expressions.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @NonNull
  public static ListItemCheckoutShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated item to root; false only lets root supply layout
    // parameters, which suits adapters that attach items later.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCheckoutShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only while R.layout.list_item_checkout_shipping is a data binding layout
    // mapped to this class.
    return (ListItemCheckoutShippingBinding)DataBindingUtil.<ListItemCheckoutShippingBinding>inflate(inflater, R.layout.list_item_checkout_shipping, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemCheckoutShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemCheckoutShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent the item gets no container layout parameters and stays detached until someone
    // adds it.
    return (ListItemCheckoutShippingBinding)DataBindingUtil.<ListItemCheckoutShippingBinding>inflate(inflater, R.layout.list_item_checkout_shipping, null, false, bindingComponent);
  }

  public static ListItemCheckoutShippingBinding bind(@NonNull View view) {
    // Falls back to the default component, the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemCheckoutShippingBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_checkout_shipping.
    return (ListItemCheckoutShippingBinding)bind(bindingComponent, view, R.layout.list_item_checkout_shipping);
  }
}
