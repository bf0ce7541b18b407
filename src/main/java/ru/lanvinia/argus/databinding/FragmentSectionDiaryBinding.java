/*
 * Gives typed access to five named views of fragment_section_diary: a CardView, the RecyclerView,
 * a ProgressBar and two SwipeRefreshLayouts. The static inflate and bind overloads forward to
 * DataBindingUtil or ViewDataBinding.bind with R.layout.fragment_section_diary, filling in the
 * default binding component when none is given. The FragmentSectionDiaryBindingImpl those calls
 * build passes the found views to the constructor, which stores each one in a final field.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;

/**
 * View references for R.layout.fragment_section_diary, each set once in the constructor.
 */
public abstract class FragmentSectionDiaryBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Has the same type as swipeRefreshLayout, so the two are told apart only by parameter position:
   * the concrete binding passes slot 3 here and slot 1 for swipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshEmpty;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Parameters follow field order (alphabetical), not the order of views in the layout.
   */
  protected FragmentSectionDiaryBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, RecyclerView list, ProgressBar loadingView, SwipeRefreshLayout swipeRefreshEmpty, SwipeRefreshLayout swipeRefreshLayout) {
    // The concrete binding passes 0 as _localFieldCount because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain copies of the constructor arguments; no view lookup happens here.
    this.cardView = cardView;
    this.list = list;
    this.loadingView = loadingView;
    this.swipeRefreshEmpty = swipeRefreshEmpty;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentSectionDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Equivalent to the four-argument form with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSectionDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root; with
    // false, root only supplies layout params.
    return (FragmentSectionDiaryBinding)DataBindingUtil.<FragmentSectionDiaryBinding>inflate(inflater, R.layout.fragment_section_diary, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSectionDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSectionDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the caller must add the returned root view to a container
    // itself.
    return (FragmentSectionDiaryBinding)DataBindingUtil.<FragmentSectionDiaryBinding>inflate(inflater, R.layout.fragment_section_diary, null, false, bindingComponent);
  }

  public static FragmentSectionDiaryBinding bind(@NonNull View view) {
    // Binds views that were inflated some other way, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSectionDiaryBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // view must be the root of fragment_section_diary.
    return (FragmentSectionDiaryBinding)bind(bindingComponent, view, R.layout.fragment_section_diary);
  }
}
