/*
 * Gives typed access to the views of the list_item_store_order layout: a pay button, a nested
 * RecyclerView, a main LinearLayout, several text views and a plain overlay view. The constructor
 * fills these final fields once and never changes them. Callers get an instance in one of two
 * ways. They can inflate the layout through an inflate overload, or wrap a view that is already
 * inflated with bind. Both routes go through DataBindingUtil, which builds the concrete subclass
 * that this class then casts to. Overloads without a component argument use DataBindingUtil's
 * default component.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public abstract class ListItemStoreOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bPayOrder;

  @NonNull
  public final RecyclerView listItems;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RobotoMediumTextView tvCancelOrder;

  @NonNull
  public final RobotoRegularTextView tvDate;

  @NonNull
  public final RobotoMediumTextView tvOrderId;

  @NonNull
  public final RobotoRegularTextView tvOrderStatus;

  @NonNull
  public final RobotoMediumTextView tvOrderTotal;

  @NonNull
  public final RobotoRegularTextView tvShippingStatus;

  @NonNull
  public final View viewTransparent;

  /**
   * The view arguments are assigned to the fields of the same name, so a subclass must pass them
   * in exactly this order. _localFieldCount tells the base class how many observable objects to
   * track.
   */
  protected ListItemStoreOrderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton bPayOrder, RecyclerView listItems, LinearLayout mainLayout,
      RobotoMediumTextView tvCancelOrder, RobotoRegularTextView tvDate,
      RobotoMediumTextView tvOrderId, RobotoRegularTextView tvOrderStatus,
      RobotoMediumTextView tvOrderTotal, RobotoRegularTextView tvShippingStatus,
      View viewTransparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bPayOrder = bPayOrder;
    this.listItems = listItems;
    this.mainLayout = mainLayout;
    this.tvCancelOrder = tvCancelOrder;
    this.tvDate = tvDate;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTotal = tvOrderTotal;
    this.tvShippingStatus = tvShippingStatus;
    this.viewTransparent = viewTransparent;
  }

  /**
   * For a list row, pass the parent ViewGroup with attachToRoot false. The root's layout_
   * attributes then become LayoutParams from that parent, but the row is not added to it here.
   */
  @NonNull
  public static ListItemStoreOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemStoreOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the layout resolves to a binding of another type.
    return (ListItemStoreOrderBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_store_order, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStoreOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root view's layout_ attributes get no LayoutParams until the view is added
   * to some parent later.
   */
  @NonNull
  public static ListItemStoreOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ListItemStoreOrderBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_store_order, null, false, component);
  }

  /**
   * The view must have been inflated from list_item_store_order. Otherwise the cast in the
   * overload below fails.
   */
  public static ListItemStoreOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemStoreOrderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // bind(component, view, layoutId) is the ViewDataBinding helper that creates the binding for
    // that layout over the given view.
    return (ListItemStoreOrderBinding) bind(component, view, R.layout.list_item_store_order);
  }
}
