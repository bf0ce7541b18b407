/*
 * Typed data binding for the shop product list item, holding the image, name and price views; the
 * price is a RobotoMediumTextView and the name a RobotoRegularTextView. Each inflate overload
 * without a component substitutes DataBindingUtil.getDefaultComponent() and forwards, so only the
 * two overloads that take a component call DataBindingUtil. ListItemShopProductBindingImpl casts
 * its slots 1 to 3 to these types and passes them to the constructor, so the field types here must
 * match the views in the layout.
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
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_shop_product, each set once in the constructor.
 */
public abstract class ListItemShopProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RobotoRegularTextView tvName;

  @NonNull
  public final RobotoMediumTextView tvPrice;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemShopProductBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, RobotoRegularTextView tvName, RobotoMediumTextView tvPrice) {
    // super must run first; the Impl passes a field count of 0, so the base class tracks no
    // observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ListItemShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root may be null; then attachToRoot has no effect and no layout parameters are taken from a
    // parent.
    return (ListItemShopProductBinding)DataBindingUtil.<ListItemShopProductBinding>inflate(inflater, R.layout.list_item_shop_product, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemShopProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemShopProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Same call with a null parent and false, giving a detached view that the caller must add to a
    // container itself.
    return (ListItemShopProductBinding)DataBindingUtil.<ListItemShopProductBinding>inflate(inflater, R.layout.list_item_shop_product, null, false, bindingComponent);
  }

  public static ListItemShopProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing root view instead of inflating a new one; the one-argument overload supplies
   * the default component.
   */
  public static ListItemShopProductBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_shop_product.
    return (ListItemShopProductBinding)bind(bindingComponent, view, R.layout.list_item_shop_product);
  }
}
