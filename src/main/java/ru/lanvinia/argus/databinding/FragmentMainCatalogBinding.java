/*
 * Exposes the two views of the main catalog layout, a RecyclerView and a SwipeRefreshLayout, as
 * final fields. Static factories either inflate R.layout.fragment_main_catalog or bind a view
 * already inflated from it. Overloads without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() to their counterparts, so each path reaches the library
 * with the same layout id.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;

/**
 * View references for R.layout.fragment_main_catalog, each set once in the constructor.
 */
public abstract class FragmentMainCatalogBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of FragmentMainCatalogBindingImpl's id table, though it is the first
   * constructor argument; swipeToRefresh comes from slot 1.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentMainCatalogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, SwipeRefreshLayout swipeToRefresh) {
    // _localFieldCount is the number of observable fields the base class tracks;
    // FragmentMainCatalogBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.swipeToRefresh = swipeToRefresh;
  }

  @NonNull
  public static FragmentMainCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A non-null root with attachToRoot false gives the layout's root its layout params without
    // adding it to root.
    return (FragmentMainCatalogBinding)DataBindingUtil.<FragmentMainCatalogBinding>inflate(inflater, R.layout.fragment_main_catalog, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentMainCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root view stays detached until the caller adds it
    // somewhere.
    return (FragmentMainCatalogBinding)DataBindingUtil.<FragmentMainCatalogBinding>inflate(inflater, R.layout.fragment_main_catalog, null, false, bindingComponent);
  }

  public static FragmentMainCatalogBinding bind(@NonNull View view) {
    // getDefaultComponent is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMainCatalogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_main_catalog.
    return (FragmentMainCatalogBinding)bind(bindingComponent, view, R.layout.fragment_main_catalog);
  }
}
