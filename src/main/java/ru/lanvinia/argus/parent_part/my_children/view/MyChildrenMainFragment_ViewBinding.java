/*
 * Connects MyChildrenMainFragment's annotated fields to views in its layout and routes taps on the
 * title and the subtitle to settingsClick. Both click listeners are DebouncingOnClickListener
 * instances, which ignore a click arriving too soon after another. unbind nulls every bound field,
 * detaches both listeners and throws if called a second time.
 */
package ru.lanvinia.argus.parent_part.my_children.view;

import android.view.View;
import android.widget.ImageView;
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
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MyChildrenMainFragment_ViewBinding implements Unbinder {
  private MyChildrenMainFragment target;

  /**
   * Kept, like tvSubtitleClickView, so that unbind can remove the listener set on it.
   */
  private View tvTitleClickView;

  private View tvSubtitleClickView;

  @UiThread
  public MyChildrenMainFragment_ViewBinding(final MyChildrenMainFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the layout lacks a view with that id.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.ivCap = Utils.findRequiredViewAsType(source, R.id.ivCap, "field 'ivCap'", ImageView.class);
    target.tvCap = Utils.findRequiredViewAsType(source, R.id.tvCap, "field 'tvCap'", RobotoRegularTextView.class);
    target.childLeaveSchoolLayout = Utils.findRequiredViewAsType(source, R.id.childLeaveSchoolLayout, "field 'childLeaveSchoolLayout'", RelativeLayout.class);
    // The title is both a field and a click target, so it is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'settingsClick'");
    target.tvTitle = Utils.castView(view, R.id.tvTitle, "field 'tvTitle'", RobotoMediumTextView.class);
    tvTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingsClick();
      }
    });
    // The subtitle goes through the same find, cast and keep steps as the title, with the same
    // settingsClick target.
    view = Utils.findRequiredView(source, R.id.tvSubtitle, "field 'tvSubtitle' and method 'settingsClick'");
    target.tvSubtitle = Utils.castView(view, R.id.tvSubtitle, "field 'tvSubtitle'", RobotoRegularTextView.class);
    tvSubtitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.settingsClick();
      }
    });
    // The fragment hands this view to its ad-banner field in onViewCreated.
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildrenMainFragment target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabs = null;
    target.toolbar = null;
    target.studentIcon = null;
    target.ivCap = null;
    target.tvCap = null;
    target.childLeaveSchoolLayout = null;
    target.tvTitle = null;
    target.tvSubtitle = null;
    target.imageViewAds = null;

    // Detaching stops the title and the subtitle from calling settingsClick once the fragment's
    // view fields are cleared.
    tvTitleClickView.setOnClickListener(null);
    tvTitleClickView = null;
    tvSubtitleClickView.setOnClickListener(null);
    tvSubtitleClickView = null;
  }
}
