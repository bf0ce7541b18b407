/*
 * Connects a CafeteriaFinancesPageFragment to the views of its layout. The constructor looks up
 * each view by resource id and stores it in the matching fragment field. For four of those views
 * it also adds click listeners that call fragment methods: minusPeriod, plusPeriod,
 * textViewCurrentMonthClick and clickConntectTariff. unbind undoes this by nulling every fragment
 * field that was set and removing the four listeners. After unbind the binding cannot be used
 * again.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaFinancesPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind, and that null is how a second unbind
   * call knows the bindings are already cleared.
   */
  private CafeteriaFinancesPageFragment target;

  /**
   * This field and the three view fields below keep their own reference to each clickable view.
   * unbind can then still remove the listeners after it has nulled the fragment's fields.
   */
  private View minusPeriodView;

  private View plusPeriodView;

  private View currentMonthView;

  private View connectTariffView;

  @UiThread
  public CafeteriaFinancesPageFragment_ViewBinding(final CafeteriaFinancesPageFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the click method. It goes into the exception
    // message if the id is missing from the layout, so a bad layout fails here instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.minusPeriod, "field 'minusPeriod' and method 'minusPeriod'");
    target.minusPeriod = Utils.castView(view, R.id.minusPeriod, "field 'minusPeriod'", ImageView.class);
    minusPeriodView = view;
    // The debouncing listener stops a rapid double tap from calling minusPeriod twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.plusPeriod, "field 'plusPeriod' and method 'plusPeriod'");
    target.plusPeriod = Utils.castView(view, R.id.plusPeriod, "field 'plusPeriod'", ImageView.class);
    plusPeriodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusPeriod();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_month, "field 'tvCurrentMonth' and method 'textViewCurrentMonthClick'");
    target.tvCurrentMonth = Utils.castView(view, R.id.current_month, "field 'tvCurrentMonth'", TextView.class);
    currentMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewCurrentMonthClick();
      }
    });
    // Views with no click handler are looked up and cast in one step, so no separate reference is
    // kept for them.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", RobotoRegularTextView.class);
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    target.lvMonth = Utils.findRequiredViewAsType(source, R.id.lvMonth, "field 'lvMonth'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.tvConnectTariff, "field 'tvConnectTariff' and method 'clickConntectTariff'");
    target.tvConnectTariff = Utils.castView(view, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    connectTariffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickConntectTariff();
      }
    });
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaFinancesPageFragment target = this.target;
    // The binding is single-use, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.minusPeriod = null;
    target.plusPeriod = null;
    target.tvCurrentMonth = null;
    target.swipeRefreshLayout = null;
    target.progressView = null;
    target.tvNotFound = null;
    target.serviceNotAccessed = null;
    target.mainLayout = null;
    target.tvMessage = null;
    target.lvMonth = null;
    target.tvConnectTariff = null;
    target.imageViewAds = null;

    // Listeners are removed through the saved view references, because the fragment fields were
    // nulled just above.
    minusPeriodView.setOnClickListener(null);
    minusPeriodView = null;
    plusPeriodView.setOnClickListener(null);
    plusPeriodView = null;
    currentMonthView.setOnClickListener(null);
    currentMonthView = null;
    connectTariffView.setOnClickListener(null);
    connectTariffView = null;
  }
}
