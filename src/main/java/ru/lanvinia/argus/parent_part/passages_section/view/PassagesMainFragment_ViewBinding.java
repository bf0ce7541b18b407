/*
 * Butter Knife binding for PassagesMainFragment. The constructor finds each bound id in the
 * inflated view, checks its type, assigns it to the matching fragment field, and connects the
 * calendar icon's clicks to calendarPick through a debouncing listener. unbind reverses this: it
 * nulls every bound field and removes the click listener. It can succeed only once, because a
 * second call finds the target already cleared and throws IllegalStateException. The constructor
 * is marked to run on the UI thread.
 */
package ru.lanvinia.argus.parent_part.passages_section.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PassagesMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private PassagesMainFragment target;

  /**
   * Kept only so unbind can detach the click listener from the calendar icon.
   */
  private View calendarIconView;

  @UiThread
  public PassagesMainFragment_ViewBinding(final PassagesMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or has another view type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Looked up in two steps because the same view is both stored in calendarIcon and given the
    // click handler.
    view = Utils.findRequiredView(source, R.id.calendar_icon, "field 'calendarIcon' and method 'calendarPick'");
    target.calendarIcon = Utils.castView(view, R.id.calendar_icon, "field 'calendarIcon'", ImageView.class);
    calendarIconView = view;
    // The debouncing listener filters out rapid repeat taps, so a double tap does not open two
    // date pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calendarPick();
      }
    });
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.childLeaveSchoolLayout = Utils.findRequiredViewAsType(source, R.id.childLeaveSchoolLayout, "field 'childLeaveSchoolLayout'", RelativeLayout.class);
    target.ivCap = Utils.findRequiredViewAsType(source, R.id.ivCap, "field 'ivCap'", ImageView.class);
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
    target.tvCap = Utils.findRequiredViewAsType(source, R.id.tvCap, "field 'tvCap'", RobotoRegularTextView.class);
    target.ivDisabledIcon = Utils.findRequiredViewAsType(source, R.id.ivDisabledIcon, "field 'ivDisabledIcon'", ImageView.class);
    target.tvTitleDisabled = Utils.findRequiredViewAsType(source, R.id.tvTitleDisabled, "field 'tvTitleDisabled'", RobotoRegularTextView.class);
    target.tvDisabledMessage = Utils.findRequiredViewAsType(source, R.id.tvDisabledMessage, "field 'tvDisabledMessage'", RobotoRegularTextView.class);
    target.sectionDisabled = Utils.findRequiredViewAsType(source, R.id.sectionDisabled, "field 'sectionDisabled'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassagesMainFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails fast.
    this.target = null;

    // Nulling the fields means later code in the fragment that touches these views after unbind
    // would see null.
    target.viewPager = null;
    target.tabs = null;
    target.menuIconLayout = null;
    target.toolbar = null;
    target.calendarIcon = null;
    target.studentIcon = null;
    target.childLeaveSchoolLayout = null;
    target.ivCap = null;
    target.imageViewAds = null;
    target.tvCap = null;
    target.ivDisabledIcon = null;
    target.tvTitleDisabled = null;
    target.tvDisabledMessage = null;
    target.sectionDisabled = null;

    // Detaching the listener drops the view's reference to the fragment through the click
    // callback.
    calendarIconView.setOnClickListener(null);
    calendarIconView = null;
  }
}
