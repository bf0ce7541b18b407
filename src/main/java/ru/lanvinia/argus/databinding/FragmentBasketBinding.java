/*
 * Exposes the views of the fragment_basket layout as typed final fields. These are a Toolbar with
 * menuIconLayout and ivRemove, a SwipeRefreshLayout and a NestedScrollView, a RecyclerView, the
 * count and sum text views, the bCompleteOrder button, and layoutEmpty with emptyLabel. Instances
 * come from the static inflate overloads, which build the tree from the layout resource, or from
 * bind, which wraps a tree already inflated from it. Overloads without a DataBindingComponent pass
 * DataBindingUtil's default one. The concrete subclass collects the views and supplies them to the
 * protected constructor.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Abstract so that view lookup stays in the subclass, while this type carries only the fields and
 * factory methods callers use.
 */
public abstract class FragmentBasketBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton bCompleteOrder;

  @NonNull
  public final RobotoRegularTextView emptyLabel;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout menuIconLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RobotoRegularTextView tvDiscountSum;

  @NonNull
  public final RobotoRegularTextView tvProductCount;

  @NonNull
  public final RobotoRegularTextView tvProductSum;

  @NonNull
  public final RobotoMediumTextView tvSum;

  /**
   * Thirteen views are assigned to final fields in parameter order. Five parameters share the type
   * RobotoRegularTextView, so a caller that swaps two of them compiles cleanly but binds the wrong
   * text view.
   */
  protected FragmentBasketBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton bCompleteOrder, RobotoRegularTextView emptyLabel,
      ImageView ivRemove, LinearLayout layoutEmpty, RecyclerView list, LinearLayout menuIconLayout,
      NestedScrollView scrollView, SwipeRefreshLayout swipeToRefresh, Toolbar toolbar,
      RobotoRegularTextView tvDiscountSum, RobotoRegularTextView tvProductCount,
      RobotoRegularTextView tvProductSum, RobotoMediumTextView tvSum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bCompleteOrder = bCompleteOrder;
    this.emptyLabel = emptyLabel;
    this.ivRemove = ivRemove;
    this.layoutEmpty = layoutEmpty;
    this.list = list;
    this.menuIconLayout = menuIconLayout;
    this.scrollView = scrollView;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
    this.tvDiscountSum = tvDiscountSum;
    this.tvProductCount = tvProductCount;
    this.tvProductSum = tvProductSum;
    this.tvSum = tvSum;
  }

  /**
   * Delegates with the default component. With attachToRoot true the new tree is added under root;
   * with false, root only shapes the layout parameters.
   */
  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows DataBindingUtil's generic result; it holds when the binding registered for
    // R.layout.fragment_basket is of this type.
    return (FragmentBasketBinding)DataBindingUtil.<FragmentBasketBinding>inflate(inflater, R.layout.fragment_basket, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is detached and must
   * be added to a hierarchy by the caller.
   */
  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBasketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentBasketBinding)DataBindingUtil.<FragmentBasketBinding>inflate(inflater, R.layout.fragment_basket, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree inflated earlier from fragment_basket, using the default component, instead
   * of inflating again.
   */
  public static FragmentBasketBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBasketBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Resolves through the base class lookup for this layout id and casts the result to this type.
    return (FragmentBasketBinding)bind(bindingComponent, view, R.layout.fragment_basket);
  }
}
