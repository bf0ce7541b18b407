/*
 * Holds typed final references to the fragment_catalog layout's RecyclerView, menuIconLayout,
 * SwipeRefreshLayout and Toolbar. Static inflate overloads create the view tree from the layout
 * resource, and bind wraps a tree inflated earlier. Overloads lacking a DataBindingComponent use
 * DataBindingUtil's default, and a concrete subclass finds the views and passes them to the
 * protected constructor.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;

public abstract class FragmentCatalogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout menuIconLayout;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns each view once to a final field; callers must pass them in this parameter order.
   */
  protected FragmentCatalogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, LinearLayout menuIconLayout,
      SwipeRefreshLayout swipeToRefresh, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.menuIconLayout = menuIconLayout;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  /**
   * Adds the inflated tree to root only when attachToRoot is true; otherwise root just provides
   * layout parameters.
   */
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows DataBindingUtil's generic return and holds when the binding for
    // R.layout.fragment_catalog is this type.
    return (FragmentCatalogBinding)DataBindingUtil.<FragmentCatalogBinding>inflate(inflater, R.layout.fragment_catalog, root, attachToRoot, bindingComponent);
  }

  /**
   * Uses a null parent without attaching, so the caller places the returned root view itself.
   */
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentCatalogBinding)DataBindingUtil.<FragmentCatalogBinding>inflate(inflater, R.layout.fragment_catalog, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated fragment_catalog tree with the default component instead of
   * inflating anew.
   */
  public static FragmentCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCatalogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Looks up the binding through the base class for this layout id and casts it to this type.
    return (FragmentCatalogBinding)bind(bindingComponent, view, R.layout.fragment_catalog);
  }
}
