/*
 * Wires the views of a CafeteriaMenuPageFragment layout into the fragment's fields and sends
 * clicks on five of them to the fragment's handler methods. The constructor looks up each required
 * view under the given root and casts it into the matching fragment field. For each clickable view
 * it also keeps the view in a viewSource field and sets a click listener that calls the fragment.
 * unbind must run once after that and undoes the work: it nulls the fragment's fields, detaches
 * the listeners and drops the held views.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaMenuPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CafeteriaMenuPageFragment target;

  /**
   * viewSource to viewSource4 hold the minusPeriod, plusPeriod, current date, bOrder and
   * cancelOrder views, in that order, so that unbind can clear their listeners.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  @UiThread
  public CafeteriaMenuPageFragment_ViewBinding(final CafeteriaMenuPageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.minusPeriod, "field 'minusPeriod' and method 'minusPeriod'");
    target.minusPeriod = Utils.castView(view, R.id.minusPeriod, "field 'minusPeriod'", ImageView.class);
    viewSource = view;
    // A tap goes to the fragment's minusPeriod() through a debouncing listener, which drops rapid
    // repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.plusPeriod, "field 'plusPeriod' and method 'plusPeriod'");
    target.plusPeriod = Utils.castView(view, R.id.plusPeriod, "field 'plusPeriod'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusPeriod();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no reference in this class.
    target.tvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tvAvailableMoney, "field 'tvAvailableMoney'", RobotoMediumTextView.class);
    target.tvOrderSum = Utils.findRequiredViewAsType(source, R.id.tvOrderSum, "field 'tvOrderSum'", RobotoMediumTextView.class);
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", LinearLayout.class);
    // The id current_date binds to the field tvCurrentDate; the names differ, so the layout must
    // keep this exact id.
    view = Utils.findRequiredView(source, R.id.current_date, "field 'tvCurrentDate' and method 'textViewCurrentDateClick'");
    target.tvCurrentDate = Utils.castView(view, R.id.current_date, "field 'tvCurrentDate'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewCurrentDateClick();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lvCategory = Utils.findRequiredViewAsType(source, R.id.lvCategory, "field 'lvCategory'", ExpandableListView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.bOrder, "field 'bOrder' and method 'bOrderClick'");
    target.bOrder = Utils.castView(view, R.id.bOrder, "field 'bOrder'", AppCompatButton.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bOrderClick();
      }
    });
    // A tap on cancelOrder calls defaultMenuClick, not a method named after the view.
    view = Utils.findRequiredView(source, R.id.cancelOrder, "field 'cancelOrder' and method 'defaultMenuClick'");
    target.cancelOrder = Utils.castView(view, R.id.cancelOrder, "field 'cancelOrder'", AppCompatButton.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.defaultMenuClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaMenuPageFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail with
    // IllegalStateException before it touches any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minusPeriod = null;
    target.plusPeriod = null;
    target.tvAvailableMoney = null;
    target.tvOrderSum = null;
    target.buttonLayout = null;
    target.tvCurrentDate = null;
    target.swipeRefreshLayout = null;
    target.lvCategory = null;
    target.coordinatorLayout = null;
    target.tvNotFound = null;
    target.bOrder = null;
    target.cancelOrder = null;

    // Each listener is removed before its view reference is dropped, so the anonymous listeners,
    // which hold the fragment, are no longer reachable from the views.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }
}
