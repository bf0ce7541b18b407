/*
 * Wraps list_item_payment_kind, exposing its title text view and the RecyclerView that lists
 * methods, and offers static inflate and bind entry points. Calls without a DataBindingComponent
 * substitute DataBindingUtil.getDefaultComponent() and defer to the full overload. The full
 * overload has DataBindingUtil inflate or bind the layout and casts the result. The subclass
 * DataBindingUtil creates finds both views by id and passes them here.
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
 * View references for R.layout.list_item_payment_kind, each set once in the constructor.
 */
public abstract class ListItemPaymentKindBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listMethods;

  @NonNull
  public final RobotoMediumTextView tvTitle;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemPaymentKindBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView listMethods, RobotoMediumTextView tvTitle) {
    // The base class is initialized with the root and a field count of 0 before the two view
    // references are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.listMethods = listMethods;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ListItemPaymentKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot false with a non-null root gives the row layout parameters from root without
    // adding it; true adds it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaymentKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // A layout id not mapped to this class would make the cast fail.
    return (ListItemPaymentKindBinding)DataBindingUtil.<ListItemPaymentKindBinding>inflate(inflater, R.layout.list_item_payment_kind, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemPaymentKindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemPaymentKindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent, so the inflated view is returned detached.
    return (ListItemPaymentKindBinding)DataBindingUtil.<ListItemPaymentKindBinding>inflate(inflater, R.layout.list_item_payment_kind, null, false, bindingComponent);
  }

  public static ListItemPaymentKindBinding bind(@NonNull View view) {
    // The default component keeps bind consistent with the inflate path.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemPaymentKindBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_payment_kind.
    return (ListItemPaymentKindBinding)bind(bindingComponent, view, R.layout.list_item_payment_kind);
  }
}
