/*
 * Typed handle to the views of the list_item_store_order_item layout: an image, a divider, a main
 * LinearLayout, four text views and an overlay view. All eight fields are final and are set only
 * in the constructor. The static inflate overloads create the layout from scratch, while bind
 * wraps a view tree that is already inflated. Each route calls DataBindingUtil and casts the
 * resulting concrete binding to this type. Overloads that take no component fall back to
 * DataBindingUtil's default component.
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

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public abstract class ListItemStoreOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RobotoMediumTextView tvCount;

  @NonNull
  public final RobotoRegularTextView tvName;

  @NonNull
  public final RobotoMediumTextView tvPrice;

  @NonNull
  public final RobotoRegularTextView tvStatus;

  @NonNull
  public final View viewTransparent;

  /**
   * Assigns each view argument to the field of the same name. The subclass must keep this
   * parameter order, which does not match the order of the views in the layout.
   */
  protected ListItemStoreOrderItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView image, LinearLayout mainLayout,
      RobotoMediumTextView tvCount, RobotoRegularTextView tvName, RobotoMediumTextView tvPrice,
      RobotoRegularTextView tvStatus, View viewTransparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.image = image;
    this.mainLayout = mainLayout;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.viewTransparent = viewTransparent;
  }

  @NonNull
  public static ListItemStoreOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Passing a parent with attachToRoot false lets the
    // parent's LayoutParams apply without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemStoreOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil returns the general ViewDataBinding type, so the cast narrows it. The cast
    // fails with ClassCastException if the layout maps to another binding.
    return (ListItemStoreOrderItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_store_order_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemStoreOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemStoreOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the root's layout_ attributes unapplied until
    // the view is added to a parent.
    return (ListItemStoreOrderItemBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_store_order_item, null, false, component);
  }

  public static ListItemStoreOrderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view passed in must come from list_item_store_order_item, or the cast throws.
   */
  public static ListItemStoreOrderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ListItemStoreOrderItemBinding) bind(component, view, R.layout.list_item_store_order_item);
  }
}
