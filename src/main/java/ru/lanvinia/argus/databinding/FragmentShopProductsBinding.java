/*
 * Gives typed access to six named views of fragment_shop_products: a basket ImageView, the
 * RecyclerView, a SearchView, a SwipeRefreshLayout, a Toolbar and a RobotoRegularTextView for the
 * basket count. Each factory passes R.layout.fragment_shop_products to DataBindingUtil.inflate or
 * ViewDataBinding.bind, using the default component when none is given.
 * FragmentShopProductsBindingImpl, which those calls build, hands the found views to the
 * constructor in alphabetical field order.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.fragment_shop_products, each set once in the constructor.
 */
public abstract class FragmentShopProductsBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the concrete binding's bindings array.
   */
  @NonNull
  public final ImageView ivBasket;

  /**
   * Filled from slot 6, the last id in the map.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Filled from slot 4 of the concrete binding's bindings array.
   */
  @NonNull
  public final SearchView searchView;

  /**
   * Filled from slot 5 of the concrete binding's bindings array.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Filled from slot 1 of the concrete binding's bindings array.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from slot 3; the cast to RobotoRegularTextView fails at bind time if the layout
   * declares a different view class for this id.
   */
  @NonNull
  public final RobotoRegularTextView tvProductCountInBasket;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentShopProductsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBasket, RecyclerView list, SearchView searchView, SwipeRefreshLayout swipeToRefresh, Toolbar toolbar, RobotoRegularTextView tvProductCountInBasket) {
    // The concrete binding passes 0 as _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBasket = ivBasket;
    this.list = list;
    this.searchView = searchView;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
    this.tvProductCountInBasket = tvProductCountInBasket;
  }

  @NonNull
  public static FragmentShopProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() for the missing component argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true and a non-null root, the layout is added to root; with false, root
    // only supplies layout params.
    return (FragmentShopProductsBinding)DataBindingUtil.<FragmentShopProductsBinding>inflate(inflater, R.layout.fragment_shop_products, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentShopProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the root's layout_* attributes wait until the caller adds it to a
    // container.
    return (FragmentShopProductsBinding)DataBindingUtil.<FragmentShopProductsBinding>inflate(inflater, R.layout.fragment_shop_products, null, false, bindingComponent);
  }

  public static FragmentShopProductsBinding bind(@NonNull View view) {
    // Binds views that were inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentShopProductsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_shop_products.
    return (FragmentShopProductsBinding)bind(bindingComponent, view, R.layout.fragment_shop_products);
  }
}
