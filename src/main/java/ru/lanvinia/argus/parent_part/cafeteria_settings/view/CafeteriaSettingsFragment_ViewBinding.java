/*
 * Links the settings menu fragment to its layout. It finds each bound view by id, casts it to the
 * field's type and stores it. For the limits and documents entries it also installs click
 * listeners that call the fragment's onClick with the tapped view. References to those two views
 * are kept so that unbind can detach the listeners and null every field, and it can do this only
 * once.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSettingsFragment_ViewBinding implements Unbinder {
  private CafeteriaSettingsFragment target;

  private View tvLimitsView;

  private View tvDocsView;

  @UiThread
  public CafeteriaSettingsFragment_ViewBinding(final CafeteriaSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // One lookup serves both the field and the listener. Its message names both uses, so a missing
    // view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tvLimits, "field 'tvLimits' and method 'onClick'");
    target.tvLimits = Utils.castView(view, R.id.tvLimits, "field 'tvLimits'", RobotoRegularTextView.class);
    tvLimitsView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not push the same
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDocs, "field 'tvDocs' and method 'onClick'");
    target.tvDocs = Utils.castView(view, R.id.tvDocs, "field 'tvDocs'", RobotoRegularTextView.class);
    tvDocsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPins = Utils.findRequiredViewAsType(source, R.id.tvPins, "field 'tvPins'", RobotoRegularTextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuIconLayout = null;
    target.toolbar = null;
    target.tvLimits = null;
    target.tvDocs = null;
    target.tvPins = null;
    target.mainLayout = null;

    // Listeners are detached through the kept views, because the fragment fields above are already
    // null at this point.
    tvLimitsView.setOnClickListener(null);
    tvLimitsView = null;
    tvDocsView.setOnClickListener(null);
    tvDocsView = null;
  }
}
