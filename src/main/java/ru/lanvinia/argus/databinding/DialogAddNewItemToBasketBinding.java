/*
 * Wraps the views of the dialog_add_new_item_to_basket layout as typed final fields, so callers
 * reach tvTitle, image, tvName, ivMinus, ivPlus, tvCountInBasket, tvPrice, bAddToBasket and
 * tvGotoBasket directly. Callers get an instance from a static inflate overload, which builds a
 * new view tree from the layout resource, or from bind, which wraps a tree already inflated from
 * it. Both paths end in a DataBindingUtil or ViewDataBinding lookup for the same layout id. The
 * concrete subclass finds the views and passes them to the protected constructor.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Abstract because locating the views is left to the subclass; this class only holds the
 * references and the factory methods.
 */
public abstract class DialogAddNewItemToBasketBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bAddToBasket;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivMinus;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final RobotoRegularTextView tvCountInBasket;

  @NonNull
  public final RobotoRegularTextView tvGotoBasket;

  @NonNull
  public final RobotoRegularTextView tvName;

  @NonNull
  public final RobotoMediumTextView tvPrice;

  @NonNull
  public final RobotoRegularTextView tvTitle;

  /**
   * Each view argument lands in a final field once, so a field keeps the same view for the life of
   * the binding. Several arguments share the type RobotoRegularTextView, so passing them in the
   * wrong order would still compile but would wire the wrong view.
   */
  protected DialogAddNewItemToBasketBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton bAddToBasket, ImageView image, ImageView ivMinus,
      ImageView ivPlus, RobotoRegularTextView tvCountInBasket, RobotoRegularTextView tvGotoBasket,
      RobotoRegularTextView tvName, RobotoMediumTextView tvPrice, RobotoRegularTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bAddToBasket = bAddToBasket;
    this.image = image;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.tvCountInBasket = tvCountInBasket;
    this.tvGotoBasket = tvGotoBasket;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses DataBindingUtil's default component; when attachToRoot is true the inflated tree is added
   * to root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static DialogAddNewItemToBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAddNewItemToBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogAddNewItemToBasketBinding)DataBindingUtil.<DialogAddNewItemToBasketBinding>inflate(inflater, R.layout.dialog_add_new_item_to_basket, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and no attachment, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static DialogAddNewItemToBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogAddNewItemToBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogAddNewItemToBasketBinding)DataBindingUtil.<DialogAddNewItemToBasketBinding>inflate(inflater, R.layout.dialog_add_new_item_to_basket, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one, using the
   * default component.
   */
  public static DialogAddNewItemToBasketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DialogAddNewItemToBasketBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DialogAddNewItemToBasketBinding)bind(bindingComponent, view, R.layout.dialog_add_new_item_to_basket);
  }
}
