/*
 * Binds the student icon, toolbar, tabs and pager from AccountMainFragment's inflated view into
 * its fields, and unbind sets them back to null. The fragment binds in onCreateView and unbinds in
 * onDestroyView, so the fields are non-null only between those two calls.
 */
package ru.lanvinia.argus.parent_part.main_account.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;

public class AccountMainFragment_ViewBinding implements Unbinder {
  private AccountMainFragment target;

  @UiThread
  public AccountMainFragment_ViewBinding(AccountMainFragment target, View source) {
    this.target = target;

    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMainFragment target = this.target;
    // Guards against a second unbind. Once cleared, the target is gone and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentIcon = null;
    target.toolbar = null;
    target.tabs = null;
    target.viewPager = null;
  }
}
