/*
 * Inflates or attaches to the fragment_shop_order_pay layout and exposes its Toolbar and WebView
 * as final fields. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the matching overload that takes one. That
 * overload passes R.layout.fragment_shop_order_pay to DataBindingUtil.inflate or
 * ViewDataBinding.bind. The resulting concrete binding supplies the found views to the
 * constructor.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;

/**
 * View references for R.layout.fragment_shop_order_pay, each set once in the constructor.
 */
public abstract class FragmentShopOrderPayBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the concrete binding's bindings array.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from slot 2 of the concrete binding's bindings array.
   */
  @NonNull
  public final WebView webView;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentShopOrderPayBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolbar, WebView webView) {
    // The concrete binding passes 0 fields to observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentShopOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root may be null and only supplies layout params.
    return (FragmentShopOrderPayBinding)DataBindingUtil.<FragmentShopOrderPayBinding>inflate(inflater, R.layout.fragment_shop_order_pay, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentShopOrderPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentShopOrderPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the caller attaches the returned root view.
    return (FragmentShopOrderPayBinding)DataBindingUtil.<FragmentShopOrderPayBinding>inflate(inflater, R.layout.fragment_shop_order_pay, null, false, bindingComponent);
  }

  public static FragmentShopOrderPayBinding bind(@NonNull View view) {
    // Attaches to views that are already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentShopOrderPayBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_shop_order_pay.
    return (FragmentShopOrderPayBinding)bind(bindingComponent, view, R.layout.fragment_shop_order_pay);
  }
}
