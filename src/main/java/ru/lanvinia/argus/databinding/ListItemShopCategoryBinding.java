/*
 * Typed data binding for the shop category list item, holding its card, image and name views as
 * public final fields. The inflate overloads resolve a binding component, defaulting to
 * DataBindingUtil.getDefaultComponent(), and pass R.layout.list_item_shop_category to
 * DataBindingUtil.inflate. The bind overloads wrap a view that is already inflated.
 * ListItemShopCategoryBindingImpl reads the views into slots 1 to 3 and passes them to the
 * protected constructor, which only stores them.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_shop_category, each set once in the constructor.
 */
public abstract class ListItemShopCategoryBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RobotoRegularTextView tvName;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemShopCategoryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView card, ImageView image, RobotoRegularTextView tvName) {
    // The Impl subclass passes 0 as the local field count, so the base class watches no observable
    // fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.tvName = tvName;
  }

  @NonNull
  public static ListItemShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is added to root; when false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemShopCategoryBinding)DataBindingUtil.<ListItemShopCategoryBinding>inflate(inflater, R.layout.list_item_shop_category, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemShopCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemShopCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent the root view gets no layout parameters from a container until the caller
    // adds it to one.
    return (ListItemShopCategoryBinding)DataBindingUtil.<ListItemShopCategoryBinding>inflate(inflater, R.layout.list_item_shop_category, null, false, bindingComponent);
  }

  public static ListItemShopCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an inflated root instead of inflating a new one; the one-argument overload fills in the
   * default component and ends here.
   */
  public static ListItemShopCategoryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_shop_category.
    return (ListItemShopCategoryBinding)bind(bindingComponent, view, R.layout.list_item_shop_category);
  }
}
