/*
 * Gives typed final access to the four views of the fragment_browser layout: the Toolbar, the
 * menuIconLayout container, a ProgressBar and a WebView. Callers create it through a static
 * inflate overload that builds the tree from the layout resource, or attach it to an existing tree
 * with bind. Overloads without a DataBindingComponent fall back to DataBindingUtil's default, and
 * the concrete subclass supplies the views to the protected constructor.
 */
package ru.lanvinia.argus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.lanvinia.argus.R;

public abstract class FragmentBrowserBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout menuIconLayout;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Stores each view once into a final field; the subclass must keep this parameter order.
   */
  protected FragmentBrowserBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout menuIconLayout, ProgressBar progressView,
      Toolbar toolbar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuIconLayout = menuIconLayout;
    this.progressView = progressView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  /**
   * Uses the default component. When attachToRoot is true the tree joins root; otherwise root only
   * sets the layout parameters.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the generic result of DataBindingUtil.inflate and holds when the binding
    // for R.layout.fragment_browser is this type.
    return (FragmentBrowserBinding)DataBindingUtil.<FragmentBrowserBinding>inflate(inflater, R.layout.fragment_browser, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root must be added to a hierarchy
   * by the caller.
   */
  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentBrowserBinding)DataBindingUtil.<FragmentBrowserBinding>inflate(inflater, R.layout.fragment_browser, null, false, bindingComponent);
  }

  /**
   * Binds to views already inflated from fragment_browser, using the default component.
   */
  public static FragmentBrowserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBrowserBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (FragmentBrowserBinding)bind(bindingComponent, view, R.layout.fragment_browser);
  }
}
