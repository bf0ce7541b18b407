/*
 * Exposes fifteen views of the product-detail layout as final fields, among them a ViewPager with
 * a CircleIndicator and several Roboto text views. Static inflate overloads go through
 * DataBindingUtil.inflate with R.layout.fragment_product_detail. Bind overloads go through
 * ViewDataBinding.bind with the same id. Overloads without a component fetch the default one
 * first. A concrete subclass such as FragmentProductDetailBindingImpl finds the views and hands
 * them to the protected constructor, which assigns each field once.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;

import me.relex.circleindicator.CircleIndicator;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.fragment_product_detail, each set once in the constructor.
 */
public abstract class FragmentProductDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatButton bAddToBasket;

  /**
   * backArrow and ivBasket are both ImageView, so only argument position tells them apart;
   * FragmentProductDetailBindingImpl passes slots 4 and 6.
   */
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final ImageView ivBasket;

  @NonNull
  public final RecyclerView listShipping;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LinearLayout specsLayout;

  /**
   * tvDescription, tvProductCountInBasket and tvSpecs share RobotoRegularTextView and come from
   * slots 14, 7 and 13, so a swapped argument among them still compiles.
   */
  @NonNull
  public final RobotoRegularTextView tvDescription;

  /**
   * tvName, tvPrice and tvTitle share RobotoMediumTextView and come from slots 8, 9 and 5; a
   * swapped argument among them also compiles without complaint.
   */
  @NonNull
  public final RobotoMediumTextView tvName;

  @NonNull
  public final RobotoMediumTextView tvPrice;

  @NonNull
  public final RobotoRegularTextView tvProductCountInBasket;

  @NonNull
  public final RobotoRegularTextView tvSpecs;

  @NonNull
  public final RobotoMediumTextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentProductDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, AppCompatButton bAddToBasket, ImageView backArrow, CircleIndicator circleIndicator, ImageView ivBasket, RecyclerView listShipping, ProgressBar loadingView, LinearLayout specsLayout, RobotoRegularTextView tvDescription, RobotoMediumTextView tvName, RobotoMediumTextView tvPrice, RobotoRegularTextView tvProductCountInBasket, RobotoRegularTextView tvSpecs, RobotoMediumTextView tvTitle, ViewPager viewPager) {
    // The _localFieldCount of 0 passed by FragmentProductDetailBindingImpl leaves the base class
    // tracking no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bAddToBasket = bAddToBasket;
    this.backArrow = backArrow;
    this.circleIndicator = circleIndicator;
    this.ivBasket = ivBasket;
    this.listShipping = listShipping;
    this.loadingView = loadingView;
    this.specsLayout = specsLayout;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvProductCountInBasket = tvProductCountInBasket;
    this.tvSpecs = tvSpecs;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A non-null root with attachToRoot false only lends layout params; true also adds the
    // inflated view to root.
    return (FragmentProductDetailBinding)DataBindingUtil.<FragmentProductDetailBinding>inflate(inflater, R.layout.fragment_product_detail, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Parentless inflation: the caller must attach binding.getRoot() itself.
    return (FragmentProductDetailBinding)DataBindingUtil.<FragmentProductDetailBinding>inflate(inflater, R.layout.fragment_product_detail, null, false, bindingComponent);
  }

  public static FragmentProductDetailBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProductDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_product_detail.
    return (FragmentProductDetailBinding)bind(bindingComponent, view, R.layout.fragment_product_detail);
  }
}
