/*
 * Binds the subsidies page's layout views into the fragment's fields and routes four clicks to its
 * handlers, then undoes both on unbind. The constructor looks up each view by id, failing with the
 * quoted field description if a required view is missing or of the wrong type. The month arrows,
 * the month label and the connect-tariff text keep their views in fields so unbind can later
 * detach those listeners. unbind may run once per binding; a second call throws.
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

public class CafeteriaSubsidiesPageFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, cleared by unbind so a repeat call can be detected.
   */
  private CafeteriaSubsidiesPageFragment target;

  private View view2131296671;

  private View view2131296711;

  private View view2131296418;

  private View view2131296891;

  @UiThread
  public CafeteriaSubsidiesPageFragment_ViewBinding(final CafeteriaSubsidiesPageFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.minusPeriod, "field 'minusPeriod' and method 'minusPeriod'");
    target.minusPeriod = Utils.castView(view, R.id.minusPeriod, "field 'minusPeriod'", ImageView.class);
    view2131296671 = view;
    // The debouncing listener drops a click that arrives while an earlier click from a bound view
    // is still being handled, so one tap starts one load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.plusPeriod, "field 'plusPeriod' and method 'plusPeriod'");
    target.plusPeriod = Utils.castView(view, R.id.plusPeriod, "field 'plusPeriod'", ImageView.class);
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_month, "field 'tvCurrentMonth' and method 'textViewCurrentMonthClick'");
    target.tvCurrentMonth = Utils.castView(view, R.id.current_month, "field 'tvCurrentMonth'", TextView.class);
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewCurrentMonthClick();
      }
    });
    // Views without click handlers are looked up and cast in one call and are not kept here, as
    // nothing needs detaching from them.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConnectTariff, "field 'tvConnectTariff' and method 'clickConnectTariff'");
    target.tvConnectTariff = Utils.castView(view, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConnectTariff();
      }
    });
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", RobotoRegularTextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
    target.lvMonth = Utils.findRequiredViewAsType(source, R.id.lvMonth, "field 'lvMonth'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaSubsidiesPageFragment target = this.target;
    // A second unbind finds the target already null and throws rather than touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets its null checks, such as in showProgress and
    // hideProgress, see that the views are gone.
    target.minusPeriod = null;
    target.plusPeriod = null;
    target.tvCurrentMonth = null;
    target.swipeRefreshLayout = null;
    target.tvConnectTariff = null;
    target.tvNotFound = null;
    target.tvMessage = null;
    target.coordinatorLayout = null;
    target.serviceNotAccessed = null;
    target.mainLayout = null;
    target.imageViewAds = null;
    target.lvMonth = null;

    // Listeners are removed so the views no longer hold references that call back into the
    // fragment.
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
