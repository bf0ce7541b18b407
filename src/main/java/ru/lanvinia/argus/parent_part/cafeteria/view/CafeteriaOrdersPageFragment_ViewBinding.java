/*
 * Connects a CafeteriaOrdersPageFragment to its inflated layout. The constructor looks up each
 * view by resource id in source, casts it to the field's type and stores it on the target. It also
 * attaches debounced click listeners that call the fragment's minusPeriod, plusPeriod,
 * textViewCurrentMonthClick and clickConnectTariff. The four clickable views are also kept in this
 * object so that unbind can detach their listeners, and unbind may run only once per instance.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaOrdersPageFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, which stays non-null until unbind. A null here marks a cleared binding,
   * which is why a second unbind throws.
   */
  private CafeteriaOrdersPageFragment target;

  /**
   * Holds the view bound to R.id.minusPeriod so unbind can clear its click listener. The three
   * view fields below do the same for plusPeriod, current_month and tvConnectTariff.
   */
  private View view2131296671;

  private View view2131296711;

  private View view2131296418;

  private View view2131296891;

  @UiThread
  public CafeteriaOrdersPageFragment_ViewBinding(final CafeteriaOrdersPageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that includes this description string when source has
    // no view with the id, so the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.minusPeriod, "field 'minusPeriod' and method 'minusPeriod'");
    target.minusPeriod = Utils.castView(view, R.id.minusPeriod, "field 'minusPeriod'", ImageView.class);
    view2131296671 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The listener
    // captures the final constructor parameter rather than this.target, so it does not depend on
    // the field that unbind sets to null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.minusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.plusPeriod, "field 'plusPeriod' and method 'plusPeriod'");
    target.plusPeriod = Utils.castView(view, R.id.plusPeriod, "field 'plusPeriod'", ImageView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.plusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_month, "field 'tvCurrentMonth' and method 'textViewCurrentMonthClick'");
    target.tvCurrentMonth = Utils.castView(view, R.id.current_month, "field 'tvCurrentMonth'", TextView.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.textViewCurrentMonthClick();
      }
    });
    // Views without click handlers are found and cast in one call and are not kept here, because
    // unbind has no listener to detach from them.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", RobotoRegularTextView.class);
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    // The month list is bound as an ExpandableListView, and no item listener is attached to it
    // here.
    target.lvMonth = Utils.findRequiredViewAsType(source, R.id.lvMonth, "field 'lvMonth'", ExpandableListView.class);
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvConnectTariff, "field 'tvConnectTariff' and method 'clickConnectTariff'");
    target.tvConnectTariff = Utils.castView(view, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickConnectTariff();
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaOrdersPageFragment target = this.target;
    // Calling unbind again after the bindings are cleared fails here, so callers must drop or null
    // their Unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the destroyed hierarchy, and
    // fragment code that runs later sees null.
    target.minusPeriod = null;
    target.plusPeriod = null;
    target.tvCurrentMonth = null;
    target.swipeRefreshLayout = null;
    target.tvNotFound = null;
    target.serviceNotAccessed = null;
    target.mainLayout = null;
    target.tvMessage = null;
    target.lvMonth = null;
    target.imageViewAds = null;
    target.tvConnectTariff = null;
    target.coordinatorLayout = null;

    // Removing the listeners means the views no longer hold listeners that reference the fragment.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
  }
}
