/*
 * Connects a CafeteriaPurchasesPageFragment to its layout. The constructor finds each view by id
 * in source, casts it to its field type and assigns it to the fragment. It wires debounced click
 * listeners to minusPeriod, plusPeriod, textViewCurrentMonthClick and clickConnectTariff, plus an
 * item-click listener on lvMonth that passes the tapped position to dayClickListener. The five
 * views carrying listeners are kept so unbind can remove them. The fragment binds in onCreateView
 * and again in onViewCreated, releasing the earlier binding each time.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class CafeteriaPurchasesPageFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Once it is null, a further unbind call throws.
   */
  private CafeteriaPurchasesPageFragment target;

  private View view2131296671;

  private View view2131296711;

  private View view2131296418;

  private View view2131296891;

  /**
   * Holds the lvMonth view so its item-click listener can be removed. The four fields above hold
   * the minusPeriod, plusPeriod, current_month and tvConnectTariff views.
   */
  private View view2131296620;

  @UiThread
  public CafeteriaPurchasesPageFragment_ViewBinding(final CafeteriaPurchasesPageFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from source.
    view = Utils.findRequiredView(source, R.id.minusPeriod, "field 'minusPeriod' and method 'minusPeriod'");
    target.minusPeriod = Utils.castView(view, R.id.minusPeriod, "field 'minusPeriod'", ImageView.class);
    view2131296671 = view;
    // The listener captures the final constructor parameter, not this.target, which unbind nulls.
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
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", RobotoRegularTextView.class);
    target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvConnectTariff, "field 'tvConnectTariff' and method 'clickConnectTariff'");
    target.tvConnectTariff = Utils.castView(view, R.id.tvConnectTariff, "field 'tvConnectTariff'", RobotoRegularTextView.class);
    view2131296891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickConnectTariff();
      }
    });
    // lvMonth is both a field and an item-click source, and it is cast to ListView to match the
    // fragment's field.
    view = Utils.findRequiredView(source, R.id.lvMonth, "field 'lvMonth' and method 'dayClickListener'");
    target.lvMonth = Utils.castView(view, R.id.lvMonth, "field 'lvMonth'", ListView.class);
    view2131296620 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.dayClickListener(position);
      }
    });
    // Views without handlers are found and cast in one call and are not kept here.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.imageViewAds = Utils.findRequiredViewAsType(source, R.id.imageViewAds, "field 'imageViewAds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaPurchasesPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code running after this point sees null fields, which is why the fragment's
    // progress runnables check swipeRefreshLayout again.
    target.minusPeriod = null;
    target.plusPeriod = null;
    target.tvCurrentMonth = null;
    target.swipeRefreshLayout = null;
    target.tvNotFound = null;
    target.serviceNotAccessed = null;
    target.mainLayout = null;
    target.tvConnectTariff = null;
    target.lvMonth = null;
    target.tvMessage = null;
    target.coordinatorLayout = null;
    target.imageViewAds = null;

    // Removing the click listeners drops the views' references to the fragment.
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296891.setOnClickListener(null);
    view2131296891 = null;
    ((AdapterView<?>) view2131296620).setOnItemClickListener(null);
    view2131296620 = null;
  }
}
