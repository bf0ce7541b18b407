/*
 * Wires a DiaryMainFragment to its inflated layout. The constructor looks up each required view
 * under source by resource id, stores it in the fragment's fields and attaches click handlers that
 * forward to clickConnectTariff and calendarPick. The two click-target views are also kept in this
 * binding's own fields, so unbind can detach their listeners after it has nulled the fragment's
 * fields. Construction runs on the UI thread before the fragment reads any bound field, and unbind
 * may run only once after that.
 */
package ru.lanvinia.argus.parent_part.diary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DiaryMainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private DiaryMainFragment target;

  /**
   * Same instance as tvConnectTariff, kept here so unbind can remove its click listener after the
   * fragment's field has been cleared.
   */
  private View view7f09027b;

  /**
   * Same instance as calendarIcon, kept for the same reason as the field above.
   */
  private View view7f090071;

  @UiThread
  public DiaryMainFragment_ViewBinding(final DiaryMainFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds the view under source by id and casts it to the given
    // class. The quoted text names the field in the exception thrown when the view is missing or
    // of another type, so a layout that drops or retypes one of these ids fails here at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_empty, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and reused for the listener, so both refer to one instance.
    view = Utils.findRequiredView(source, R.id.tvConnectTariff, "field 'tvConnectTariff' and method 'clickConnectTariff'");
    target.tvConnectTariff = Utils.castView(view, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    view7f09027b = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap calls
    // clickConnectTariff once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnectTariff();
      }
    });
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'progressView'", ProgressBar.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.calendar_icon, "field 'calendarIcon' and method 'calendarPick'");
    target.calendarIcon = Utils.castView(view, R.id.calendar_icon, "field 'calendarIcon'", ImageView.class);
    view7f090071 = view;
    // Same pattern for the calendar icon, which forwards to calendarPick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.calendarPick();
      }
    });
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.childLeaveSchoolLayout = Utils.findRequiredViewAsType(source, R.id.childLeaveSchoolLayout, "field 'childLeaveSchoolLayout'", RelativeLayout.class);
    target.ivDisabledIcon = Utils.findRequiredViewAsType(source, R.id.ivDisabledIcon, "field 'ivDisabledIcon'", ImageView.class);
    target.ivCap = Utils.findRequiredViewAsType(source, R.id.ivCap, "field 'ivCap'", ImageView.class);
    target.tvCap = Utils.findRequiredViewAsType(source, R.id.tvCap, "field 'tvCap'", RobotoRegularTextView.class);
    target.tvTitleDisabled = Utils.findRequiredViewAsType(source, R.id.tvTitleDisabled, "field 'tvTitleDisabled'", RobotoRegularTextView.class);
    target.tvDisabledMessage = Utils.findRequiredViewAsType(source, R.id.tvDisabledMessage, "field 'tvDisabledMessage'", RobotoRegularTextView.class);
    target.sectionDisabled = Utils.findRequiredViewAsType(source, R.id.sectionDisabled, "field 'sectionDisabled'", RelativeLayout.class);
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method null the
    // fragment's views while this binding already counts as unbound.
    DiaryMainFragment target = this.target;
    // A second call finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the fragment from holding views of a destroyed layout; any
    // access after this sees null.
    target.viewPager = null;
    target.swipeRefreshLayout = null;
    target.tabs = null;
    target.tvMessage = null;
    target.tvConnectTariff = null;
    target.serviceNotAccessed = null;
    target.progressView = null;
    target.menuIconLayout = null;
    target.toolbar = null;
    target.calendarIcon = null;
    target.studentIcon = null;
    target.childLeaveSchoolLayout = null;
    target.ivDisabledIcon = null;
    target.ivCap = null;
    target.tvCap = null;
    target.tvTitleDisabled = null;
    target.tvDisabledMessage = null;
    target.sectionDisabled = null;
    target.imageViewAds = null;

    // Listeners are removed through the stored views because the fragment's own fields were nulled
    // above; this also drops the anonymous listeners, which reference the fragment.
    view7f09027b.setOnClickListener(null);
    view7f09027b = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
