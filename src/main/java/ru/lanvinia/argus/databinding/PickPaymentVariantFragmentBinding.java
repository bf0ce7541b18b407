/*
 * Exposes the views of the pick_payment_variant_fragment layout: a toolbar, a swipe-to-refresh
 * container, a RecyclerView and a progress bar. These are held in four final fields set by the
 * constructor. Instances come either from an inflate overload, which builds the layout, or from
 * bind, which wraps an existing view. Both go through DataBindingUtil and cast the result to this
 * type, and overloads without a component use the default one.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;

public abstract class PickPaymentVariantFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view argument in the field of the same name. Callers must pass them in list,
   * progressBar, swipeToRefresh, toolbar order.
   */
  protected PickPaymentVariantFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, ProgressBar progressBar,
      SwipeRefreshLayout swipeToRefresh, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progressBar = progressBar;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static PickPaymentVariantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For a fragment, pass the container with attachToRoot false. The root's LayoutParams are then
    // built while the fragment host adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickPaymentVariantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Throws ClassCastException if the layout id yields a binding of another type.
    return (PickPaymentVariantFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.pick_payment_variant_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PickPaymentVariantFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickPaymentVariantFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view gets a parent.
    return (PickPaymentVariantFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.pick_payment_variant_fragment, null, false, component);
  }

  public static PickPaymentVariantFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from pick_payment_variant_fragment. Otherwise the cast fails.
   */
  public static PickPaymentVariantFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (PickPaymentVariantFragmentBinding) bind(component, view, R.layout.pick_payment_variant_fragment);
  }
}
