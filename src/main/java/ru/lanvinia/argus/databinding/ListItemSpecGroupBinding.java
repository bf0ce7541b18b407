/*
 * Typed data binding for a specification group row: a RobotoMediumTextView heading and a
 * RecyclerView for the group's entries. The inflate overloads differ only in whether a parent, an
 * attach flag and a binding component are given; a missing component comes from
 * DataBindingUtil.getDefaultComponent(). ListItemSpecGroupBindingImpl holds tvName in slot 1 and
 * listSpecItems in slot 2, but passes slot 2 first because this constructor takes listSpecItems
 * first.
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

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;

/**
 * View references for R.layout.list_item_spec_group, each set once in the constructor.
 */
public abstract class ListItemSpecGroupBinding extends ViewDataBinding {
  /**
   * This binding sets no adapter or layout manager on the RecyclerView; the code using the binding
   * must set both before any items appear.
   */
  @NonNull
  public final RecyclerView listSpecItems;

  @NonNull
  public final RobotoMediumTextView tvName;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemSpecGroupBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listSpecItems, RobotoMediumTextView tvName) {
    // Stores the views only; the Impl's executeBindings applies nothing, so the heading text and
    // list content are all set by callers.
    super(_bindingComponent, _root, _localFieldCount);
    this.listSpecItems = listSpecItems;
    this.tvName = tvName;
  }

  @NonNull
  public static ListItemSpecGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSpecGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemSpecGroupBinding)DataBindingUtil.<ListItemSpecGroupBinding>inflate(inflater, R.layout.list_item_spec_group, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemSpecGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemSpecGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Detached inflate with no parent; the returned root still has to be added to a container.
    return (ListItemSpecGroupBinding)DataBindingUtil.<ListItemSpecGroupBinding>inflate(inflater, R.layout.list_item_spec_group, null, false, bindingComponent);
  }

  public static ListItemSpecGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemSpecGroupBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_spec_group.
    return (ListItemSpecGroupBinding)bind(bindingComponent, view, R.layout.list_item_spec_group);
  }
}
