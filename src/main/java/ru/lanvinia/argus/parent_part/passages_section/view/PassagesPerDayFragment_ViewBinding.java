/*
 * Connects PassagesPerDayFragment's fields to views in a source view and later releases them. The
 * constructor looks up each required view by resource ID and casts it to the field's type.
 * tvConnectTariff also gets a debouncing click listener that calls clickConnectTariff. unbind
 * nulls every bound field, removes that listener and marks the binding as used, so a second call
 * throws.
 */
package ru.lanvinia.argus.parent_part.passages_section.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PassagesPerDayFragment_ViewBinding implements Unbinder {
  private PassagesPerDayFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View tvConnectTariffView;

  @UiThread
  public PassagesPerDayFragment_ViewBinding(final PassagesPerDayFragment target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.swipe_refresh_empty = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_empty, "field 'swipe_refresh_empty'", SwipeRefreshLayout.class);
    target.eventNotFound = Utils.findRequiredViewAsType(source, R.id.eventNotFound, "field 'eventNotFound'", RelativeLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'progress'", ProgressBar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    // The description string names both the field and the click method, for the error raised when
    // the view is absent.
    view = Utils.findRequiredView(source, R.id.tvConnectTariff, "field 'tvConnectTariff' and method 'clickConnectTariff'");
    target.tvConnectTariff = Utils.castView(view, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    tvConnectTariffView = view;
    // The debouncing listener drops a rapid second tap until the main thread runs the reset it
    // posts, so the tariff screen is not pushed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnectTariff();
      }
    });
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassagesPerDayFragment target = this.target;
    // target doubles as the "still bound" flag; clearing it first makes a repeated unbind fail
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeRefreshLayout = null;
    target.swipe_refresh_empty = null;
    target.eventNotFound = null;
    target.progress = null;
    target.cardView = null;
    target.tvMessage = null;
    target.tvConnectTariff = null;
    target.serviceNotAccessed = null;

    // Removing the listener stops the view from keeping a path back to the fragment.
    tvConnectTariffView.setOnClickListener(null);
    tvConnectTariffView = null;
  }
}
