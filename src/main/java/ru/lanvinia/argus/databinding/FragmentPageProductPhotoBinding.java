/*
 * Wraps the product-photo page layout, whose only referenced view is an ImageView. Static
 * factories either inflate R.layout.fragment_page_product_photo or bind a view already built from
 * it. Overloads that take no DataBindingComponent pass DataBindingUtil.getDefaultComponent() to
 * the ones that do, so each path ends in one library call with the same layout id.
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

/**
 * View references for R.layout.fragment_page_product_photo, each set once in the constructor.
 */
public abstract class FragmentPageProductPhotoBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, the only non-root slot; FragmentPageProductPhotoBindingImpl maps two slots
   * in total, root included.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentPageProductPhotoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView) {
    // FragmentPageProductPhotoBindingImpl passes 0 observable fields, so the base class tracks
    // none.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static FragmentPageProductPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPageProductPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot true adds the inflated view to root; false uses a non-null root only for layout
    // params.
    return (FragmentPageProductPhotoBinding)DataBindingUtil.<FragmentPageProductPhotoBinding>inflate(inflater, R.layout.fragment_page_product_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPageProductPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPageProductPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The root is inflated without a parent and stays detached until the caller adds it.
    return (FragmentPageProductPhotoBinding)DataBindingUtil.<FragmentPageProductPhotoBinding>inflate(inflater, R.layout.fragment_page_product_photo, null, false, bindingComponent);
  }

  public static FragmentPageProductPhotoBinding bind(@NonNull View view) {
    // The default component is null unless one was set with DataBindingUtil.setDefaultComponent.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPageProductPhotoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_page_product_photo.
    return (FragmentPageProductPhotoBinding)bind(bindingComponent, view, R.layout.fragment_page_product_photo);
  }
}
