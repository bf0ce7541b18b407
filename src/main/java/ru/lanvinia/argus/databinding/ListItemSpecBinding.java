/*
 * Typed data binding for a specification row with two RobotoRegularTextView fields, name and
 * value. The inflate and bind overloads reduce to two calls: DataBindingUtil.inflate for new views
 * and ViewDataBinding.bind for an existing root. Both use R.layout.list_item_spec and a component
 * that defaults to DataBindingUtil.getDefaultComponent(). ListItemSpecBindingImpl maps tvName to
 * slot 1 and tvValue to slot 2 and passes them here in that order.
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

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_spec, each set once in the constructor.
 */
public abstract class ListItemSpecBinding extends ViewDataBinding {
  @NonNull
  public final RobotoRegularTextView tvName;

  @NonNull
  public final RobotoRegularTextView tvValue;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemSpecBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RobotoRegularTextView tvName, RobotoRegularTextView tvValue) {
    // Only stores view references; no text is set here, and the Impl has no variables to fill
    // later.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @NonNull
  public static ListItemSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form for callers without a custom component; it forwards to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemSpecBinding)DataBindingUtil.<ListItemSpecBinding>inflate(inflater, R.layout.list_item_spec, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemSpecBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults the component and uses the detached, parentless inflate below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSpecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Parent null and attachToRoot false: the caller is responsible for placing the returned root
    // view.
    return (ListItemSpecBinding)DataBindingUtil.<ListItemSpecBinding>inflate(inflater, R.layout.list_item_spec, null, false, bindingComponent);
  }

  public static ListItemSpecBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemSpecBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_spec.
    return (ListItemSpecBinding)bind(bindingComponent, view, R.layout.list_item_spec);
  }
}
