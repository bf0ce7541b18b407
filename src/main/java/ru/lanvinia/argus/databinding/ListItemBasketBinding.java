/*
 * Exposes seven named views of the list_item_basket layout: four ImageViews for the picture and
 * the minus, plus and remove controls, and three text views for count, name and price. The inflate
 * overloads fit RecyclerView item creation, where the three-argument form is called with the
 * parent and false. Every factory forwards to DataBindingUtil.inflate or ViewDataBinding.bind with
 * R.layout.list_item_basket. The concrete binding those calls build fills the fields through the
 * constructor.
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
 * View references for R.layout.list_item_basket, each set once in the constructor.
 */
public abstract class ListItemBasketBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the concrete binding's bindings array.
   */
  @NonNull
  public final ImageView image;

  /**
   * Filled from slot 4 of the concrete binding's bindings array.
   */
  @NonNull
  public final ImageView ivMinus;

  /**
   * Filled from slot 6 of the concrete binding's bindings array.
   */
  @NonNull
  public final ImageView ivPlus;

  /**
   * Filled from slot 7, the last id in the map.
   */
  @NonNull
  public final ImageView ivRemove;

  /**
   * Same class as tvName, so only parameter position keeps them apart: slot 5 here and slot 2 for
   * tvName.
   */
  @NonNull
  public final RobotoRegularTextView tvCountInBasket;

  @NonNull
  public final RobotoRegularTextView tvName;

  /**
   * Filled from slot 3; unlike the other two text views it is a RobotoMediumTextView.
   */
  @NonNull
  public final RobotoMediumTextView tvPrice;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemBasketBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image, ImageView ivMinus, ImageView ivPlus, ImageView ivRemove, RobotoRegularTextView tvCountInBasket, RobotoRegularTextView tvName, RobotoMediumTextView tvPrice) {
    // The concrete binding passes 0 as _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.ivRemove = ivRemove;
    this.tvCountInBasket = tvCountInBasket;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ListItemBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Called with the RecyclerView parent and false, the parent supplies the item's layout params
    // without attaching it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // Forwards to DataBindingUtil.inflate, which returns the concrete binding for this layout.
    return (ListItemBasketBinding)DataBindingUtil.<ListItemBasketBinding>inflate(inflater, R.layout.list_item_basket, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the item root's layout_* attributes are not applied until it is added to a
    // container.
    return (ListItemBasketBinding)DataBindingUtil.<ListItemBasketBinding>inflate(inflater, R.layout.list_item_basket, null, false, bindingComponent);
  }

  public static ListItemBasketBinding bind(@NonNull View view) {
    // Wraps an item view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemBasketBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_basket.
    return (ListItemBasketBinding)bind(bindingComponent, view, R.layout.list_item_basket);
  }
}
