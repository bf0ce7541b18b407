/*
 * Binds seven views from a fragment's inflated layout into that fragment's fields, and clears them
 * again when unbound. The constructor must run after the layout has been inflated. Each lookup
 * throws an exception that names the field if its id is missing from the layout or the view has a
 * different type.
 */
package ru.lanvinia.argus.parent_part.identifiers.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;

public class MainIdentifiersFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. Once it is null, this object can no
   * longer be used.
   */
  private MainIdentifiersFragment target;

  @UiThread
  public MainIdentifiersFragment_ViewBinding(MainIdentifiersFragment target, View source) {
    this.target = target;

    // Lookup order has no effect on the result, because every field is filled independently from
    // the same root view.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainIdentifiersFragment target = this.target;
    // A second unbind call finds the target already null and throws, so each binding may be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.loadingView = null;
    target.ivFilter = null;
    target.menuIconLayout = null;
    target.toolbar = null;
    target.studentIcon = null;
  }
}
