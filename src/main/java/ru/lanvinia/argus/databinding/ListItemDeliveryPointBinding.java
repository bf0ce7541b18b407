/*
 * Exposes the delivery point list item layout as one image view and three Roboto text views, so
 * callers use these fields instead of looking views up by id. Each static factory either inflates
 * list_item_delivery_point through DataBindingUtil or wraps a view already inflated from it.
 * Overloads without a binding component pass DataBindingUtil's default one. The concrete subclass
 * supplies all four views through the protected constructor, and the final fields keep those
 * references for the binding's whole life.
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

public abstract class ListItemDeliveryPointBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RobotoRegularTextView tvEmployerName;

  @NonNull
  public final RobotoRegularTextView tvName;

  @NonNull
  public final RobotoRegularTextView tvPhone;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The concrete
   * subclass passes 0, so no field listeners are set up.
   */
  protected ListItemDeliveryPointBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, RobotoRegularTextView tvEmployerName,
      RobotoRegularTextView tvName, RobotoRegularTextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.tvEmployerName = tvEmployerName;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static ListItemDeliveryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemDeliveryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemDeliveryPointBinding)DataBindingUtil.<ListItemDeliveryPointBinding>inflate(inflater, R.layout.list_item_delivery_point, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemDeliveryPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemDeliveryPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, LayoutInflater returns the row unattached, so the
    // caller must add it to a container itself.
    return (ListItemDeliveryPointBinding)DataBindingUtil.<ListItemDeliveryPointBinding>inflate(inflater, R.layout.list_item_delivery_point, null, false, bindingComponent);
  }

  public static ListItemDeliveryPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemDeliveryPointBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of list_item_delivery_point, because that layout id is what
    // selects the concrete binding class to build.
    return (ListItemDeliveryPointBinding)bind(bindingComponent, view, R.layout.list_item_delivery_point);
  }
}
