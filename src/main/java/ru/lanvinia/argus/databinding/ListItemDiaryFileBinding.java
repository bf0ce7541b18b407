/*
 * Exposes the diary file list item layout as three image views and one Roboto text view for the
 * file name. Static factories inflate list_item_diary_file through DataBindingUtil, or wrap a view
 * already inflated from it, and return the concrete binding. Overloads without a binding component
 * pass DataBindingUtil's default one. The concrete subclass passes every view through the
 * protected constructor, which stores them in final fields that never change afterwards.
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

public abstract class ListItemDiaryFileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDeleteFile;

  @NonNull
  public final ImageView ivFileIcon;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RobotoRegularTextView tvFileName;

  /**
   * _localFieldCount is the number of observable fields for ViewDataBinding to watch. The concrete
   * subclass passes 0.
   */
  protected ListItemDiaryFileBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDeleteFile, ImageView ivFileIcon, ImageView ivStatus,
      RobotoRegularTextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDeleteFile = ivDeleteFile;
    this.ivFileIcon = ivFileIcon;
    this.ivStatus = ivStatus;
    this.tvFileName = tvFileName;
  }

  @NonNull
  public static ListItemDiaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemDiaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ListItemDiaryFileBinding)DataBindingUtil.<ListItemDiaryFileBinding>inflate(inflater, R.layout.list_item_diary_file, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemDiaryFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemDiaryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves the row unattached, and LayoutInflater ignores
    // the root element's layout parameters until the row is added to a parent.
    return (ListItemDiaryFileBinding)DataBindingUtil.<ListItemDiaryFileBinding>inflate(inflater, R.layout.list_item_diary_file, null, false, bindingComponent);
  }

  public static ListItemDiaryFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemDiaryFileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of list_item_diary_file, because the layout id picks the concrete
    // binding class.
    return (ListItemDiaryFileBinding)bind(bindingComponent, view, R.layout.list_item_diary_file);
  }
}
