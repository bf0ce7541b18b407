/*
 * Connects a CafeteriaMainFragment to the views of its layout. The constructor looks up seventeen
 * views by resource id and stores them in the fragment's fields. Only the settings icon also gets
 * a click listener, which calls settingsClick. unbind nulls all seventeen fields and removes that
 * listener, and it can be called only once.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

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

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaMainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Clearing it to null in unbind is what marks the binding as used up.
   */
  private CafeteriaMainFragment target;

  /**
   * A separate reference to the settings view, so unbind can remove its listener after the
   * fragment's field has been nulled.
   */
  private View settingsIconView;

  @UiThread
  public CafeteriaMainFragment_ViewBinding(final CafeteriaMainFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails here
    // with an exception.
    target.ivDisabledIcon = Utils.findRequiredViewAsType(source, R.id.ivDisabledIcon, "field 'ivDisabledIcon'", ImageView.class);
    target.tvTitleDisabled = Utils.findRequiredViewAsType(source, R.id.tvTitleDisabled, "field 'tvTitleDisabled'", RobotoRegularTextView.class);
    target.tvDisabledMessage = Utils.findRequiredViewAsType(source, R.id.tvDisabledMessage, "field 'tvDisabledMessage'", RobotoRegularTextView.class);
    target.sectionDisabled = Utils.findRequiredViewAsType(source, R.id.sectionDisabled, "field 'sectionDisabled'", RelativeLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    target.tvConnectTariff = Utils.findRequiredViewAsType(source, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description names both the field and the method, so a lookup failure points at both.
    View view = Utils.findRequiredView(source, R.id.settingsIcon, "field 'settingsIcon' and method 'settingsClick'");
    target.settingsIcon = Utils.castView(view, R.id.settingsIcon, "field 'settingsIcon'", ImageView.class);
    settingsIconView = view;
    // Debouncing stops a rapid double tap from opening settings or the tariff dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsClick();
      }
    });
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.ivCap = Utils.findRequiredViewAsType(source, R.id.ivCap, "field 'ivCap'", ImageView.class);
    target.tvCap = Utils.findRequiredViewAsType(source, R.id.tvCap, "field 'tvCap'", RobotoRegularTextView.class);
    target.childLeaveSchoolLayout = Utils.findRequiredViewAsType(source, R.id.childLeaveSchoolLayout, "field 'childLeaveSchoolLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaMainFragment target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDisabledIcon = null;
    target.tvTitleDisabled = null;
    target.tvDisabledMessage = null;
    target.sectionDisabled = null;
    target.tabs = null;
    target.viewPager = null;
    target.progressView = null;
    target.tvMessage = null;
    target.tvConnectTariff = null;
    target.serviceNotAccessed = null;
    target.menuIconLayout = null;
    target.toolbar = null;
    target.settingsIcon = null;
    target.studentIcon = null;
    target.ivCap = null;
    target.tvCap = null;
    target.childLeaveSchoolLayout = null;

    // The listener is removed through the saved reference, because target.settingsIcon is already
    // null at this point.
    settingsIconView.setOnClickListener(null);
    settingsIconView = null;
  }
}
