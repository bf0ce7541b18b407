/*
 * Exposes the list, progress bar and swipe-to-refresh container of the store-orders layout as
 * final fields. Static factories either inflate R.layout.fragment_my_store_orders or bind a view
 * already inflated from it. Overloads that take no DataBindingComponent fetch
 * DataBindingUtil.getDefaultComponent() and delegate, so every path reaches the library with the
 * same layout id.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;

/**
 * View references for R.layout.fragment_my_store_orders, each set once in the constructor.
 */
public abstract class FragmentMyStoreOrdersBinding extends ViewDataBinding {
  /**
   * Supplied from slot 2 of FragmentMyStoreOrdersBindingImpl's id table. loadingView comes from
   * slot 3 and swipeToRefresh from slot 1, so argument order and slot order differ.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentMyStoreOrdersBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, ProgressBar loadingView, SwipeRefreshLayout swipeToRefresh) {
    // The base class sizes its observed-field table from _localFieldCount, which
    // FragmentMyStoreOrdersBindingImpl sets to 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.loadingView = loadingView;
    this.swipeToRefresh = swipeToRefresh;
  }

  @NonNull
  public static FragmentMyStoreOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyStoreOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated view to root; false uses a non-null root only for layout
    // params.
    return (FragmentMyStoreOrdersBinding)DataBindingUtil.<FragmentMyStoreOrdersBinding>inflate(inflater, R.layout.fragment_my_store_orders, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMyStoreOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyStoreOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the root is created detached and the caller must attach
    // binding.getRoot() itself.
    return (FragmentMyStoreOrdersBinding)DataBindingUtil.<FragmentMyStoreOrdersBinding>inflate(inflater, R.layout.fragment_my_store_orders, null, false, bindingComponent);
  }

  public static FragmentMyStoreOrdersBinding bind(@NonNull View view) {
    // Reuses the default component, matching the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyStoreOrdersBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_my_store_orders.
    return (FragmentMyStoreOrdersBinding)bind(bindingComponent, view, R.layout.fragment_my_store_orders);
  }
}
