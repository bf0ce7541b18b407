/*
 * Exposes the six views of list_item_method_variant (a divider, an icon and four text views) and
 * the static factories that inflate the layout or wrap an inflated one. Overloads without a
 * DataBindingComponent forward DataBindingUtil.getDefaultComponent() to the full form. The full
 * form calls DataBindingUtil with the layout id and casts what comes back. The concrete subclass
 * that DataBindingUtil creates finds the views by id and passes them up in the fixed parameter
 * order.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * View references for R.layout.list_item_method_variant, each set once in the constructor.
 */
public abstract class ListItemMethodVariantBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconPdf;

  @NonNull
  public final RobotoRegularTextView tvCommission;

  @NonNull
  public final RobotoRegularTextView tvManual;

  @NonNull
  public final RobotoRegularTextView tvName;

  @NonNull
  public final RobotoRegularTextView tvUrl;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected ListItemMethodVariantBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, View divider, ImageView iconPdf, RobotoRegularTextView tvCommission, RobotoRegularTextView tvManual, RobotoRegularTextView tvName, RobotoRegularTextView tvUrl) {
    // The base class must be set up with the root and observed-field count before the view
    // references are stored; the subclass passes a count of 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.iconPdf = iconPdf;
    this.tvCommission = tvCommission;
    this.tvManual = tvManual;
    this.tvName = tvName;
    this.tvUrl = tvUrl;
  }

  @NonNull
  public static ListItemMethodVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing root with attachToRoot false, as RecyclerView adapters do, gives correct layout
    // parameters without adding the view twice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemMethodVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // DataBindingUtil returns the concrete subclass instance; the cast fails if the layout id is
    // not mapped to this binding.
    return (ListItemMethodVariantBinding)DataBindingUtil.<ListItemMethodVariantBinding>inflate(inflater, R.layout.list_item_method_variant, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemMethodVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemMethodVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent means the root view's layout width and height attributes have no container to
    // apply to.
    return (ListItemMethodVariantBinding)DataBindingUtil.<ListItemMethodVariantBinding>inflate(inflater, R.layout.list_item_method_variant, null, false, bindingComponent);
  }

  public static ListItemMethodVariantBinding bind(@NonNull View view) {
    // Same default component as the inflate overloads, so both paths build bindings alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemMethodVariantBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of list_item_method_variant.
    return (ListItemMethodVariantBinding)bind(bindingComponent, view, R.layout.list_item_method_variant);
  }
}
