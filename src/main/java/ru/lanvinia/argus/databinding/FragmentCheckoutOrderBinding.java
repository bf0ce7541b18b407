/*
 * Gives typed, final references to the eleven views of the checkout-order layout, and static
 * factories that produce them. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_checkout_order. Every bind overload ends in ViewDataBinding.bind with the same
 * layout id. Overloads that take no component fetch the default one first and delegate. A concrete
 * subclass such as FragmentCheckoutOrderBindingImpl finds the views and passes them to the
 * protected constructor, which stores each field exactly once.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;

/**
 * View references for R.layout.fragment_checkout_order, each set once in the constructor.
 */
public abstract class FragmentCheckoutOrderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bCreateOrder;

  @NonNull
  public final CheckBox cbCallMe;

  @NonNull
  public final LinearLayout layoutDeliveryPoints;

  /**
   * Same type as listShipping, so swapping the two constructor arguments still compiles;
   * FragmentCheckoutOrderBindingImpl passes slot 9 here and slot 7 for listShipping.
   */
  @NonNull
  public final RecyclerView listDeliveryPoints;

  @NonNull
  public final RecyclerView listShipping;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * The four EditText fields share one type, so only argument position keeps tfComment, tfEmail,
   * tfName and tfPhone apart.
   */
  @NonNull
  public final EditText tfComment;

  @NonNull
  public final EditText tfEmail;

  @NonNull
  public final EditText tfName;

  @NonNull
  public final EditText tfPhone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentCheckoutOrderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton bCreateOrder, CheckBox cbCallMe, LinearLayout layoutDeliveryPoints, RecyclerView listDeliveryPoints, RecyclerView listShipping, ProgressBar loadingView, EditText tfComment, EditText tfEmail, EditText tfName, EditText tfPhone, Toolbar toolbar) {
    // The base class sizes its table of observed fields by _localFieldCount;
    // FragmentCheckoutOrderBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bCreateOrder = bCreateOrder;
    this.cbCallMe = cbCallMe;
    this.layoutDeliveryPoints = layoutDeliveryPoints;
    this.listDeliveryPoints = listDeliveryPoints;
    this.listShipping = listShipping;
    this.loadingView = loadingView;
    this.tfComment = tfComment;
    this.tfEmail = tfEmail;
    this.tfName = tfName;
    this.tfPhone = tfPhone;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever was registered with
    // DataBindingUtil.setDefaultComponent, or null if nothing was.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot false, a non-null root only supplies layout params; with true, the
    // inflated view is also added to root.
    return (FragmentCheckoutOrderBinding)DataBindingUtil.<FragmentCheckoutOrderBinding>inflate(inflater, R.layout.fragment_checkout_order, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCheckoutOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the layout's root is created detached and the caller must add
    // binding.getRoot() to a parent itself.
    return (FragmentCheckoutOrderBinding)DataBindingUtil.<FragmentCheckoutOrderBinding>inflate(inflater, R.layout.fragment_checkout_order, null, false, bindingComponent);
  }

  public static FragmentCheckoutOrderBinding bind(@NonNull View view) {
    // Used for a view already inflated from this layout; it picks up the default component just as
    // the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentCheckoutOrderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_checkout_order.
    return (FragmentCheckoutOrderBinding)bind(bindingComponent, view, R.layout.fragment_checkout_order);
  }
}
