/*
 * Inflates or attaches to the fragment_product_specs layout and gives callers its RecyclerView and
 * Toolbar as final fields. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to its sibling that takes one. That sibling
 * passes the layout id to DataBindingUtil.inflate or ViewDataBinding.bind, which build
 * FragmentProductSpecsBindingImpl. Its constructor hands the found views to this class's
 * constructor, so both fields are set by the time any factory returns.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;

/**
 * View references for R.layout.fragment_product_specs, each set once in the constructor.
 */
public abstract class FragmentProductSpecsBinding extends ViewDataBinding {
  /**
   * Filled from slot 2 of the concrete binding's bindings array.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * Filled from slot 1, the first id in the concrete binding's map.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentProductSpecsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, Toolbar toolbar) {
    // _localFieldCount sizes the superclass's table of observed fields; the concrete binding
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentProductSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Gives the same result as the four-argument overload called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProductSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, root only supplies layout params and may be null.
    return (FragmentProductSpecsBinding)DataBindingUtil.<FragmentProductSpecsBinding>inflate(inflater, R.layout.fragment_product_specs, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentProductSpecsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProductSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout root's layout_* attributes are not applied until a caller adds
    // the view to a container.
    return (FragmentProductSpecsBinding)DataBindingUtil.<FragmentProductSpecsBinding>inflate(inflater, R.layout.fragment_product_specs, null, false, bindingComponent);
  }

  public static FragmentProductSpecsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentProductSpecsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_product_specs.
    return (FragmentProductSpecsBinding)bind(bindingComponent, view, R.layout.fragment_product_specs);
  }
}
