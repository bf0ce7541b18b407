/*
 * Connects FinancesMainFragment's view fields and click methods to the views of an inflated
 * layout, and undoes that connection. The constructor looks up each view by id, casts it to the
 * field's type and assigns it. Views that carry a click method also get a listener that calls the
 * matching fragment method. Those views are kept in their own fields so unbind can detach the
 * listeners and clear every reference, and unbind may run only once.
 */
package ru.lanvinia.argus.parent_part.parent_finances;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class FinancesMainFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which doubles as the marker that the bindings have already been cleared.
     */
    private FinancesMainFragment target;

    /**
     * These fields hold clickable views only so unbind can remove their listeners later.
     */
    private View view7f0900a2;
    private View view7f09019f;
    private View view7f0901c7;
    private View view7f09027b;

    @UiThread
    public FinancesMainFragment_ViewBinding(final FinancesMainFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used in the exception that findRequiredView throws when the id
        // is absent from the layout.
        view = Utils.findRequiredView(source, R.id.current_month, "field 'tvCurrentMonth' and method 'textViewCurrentMonthClick'");
        target.tvCurrentMonth = Utils.castView(view, R.id.current_month, "field 'tvCurrentMonth'", TextView.class);
        view7f0900a2 = view;
        // DebouncingOnClickListener suppresses a second tap arriving in quick succession, so one
        // tap opens one month dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.textViewCurrentMonthClick();
            }
        });
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
        target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tvNotFound, "field 'tvNotFound'", RobotoRegularTextView.class);
        target.serviceNotAccessed = Utils.findRequiredViewAsType(source, R.id.serviceNotAccessed, "field 'serviceNotAccessed'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.minusPeriod, "field 'minusPeriod' and method 'minusPeriod'");
        target.minusPeriod = Utils.castView(view, R.id.minusPeriod, "field 'minusPeriod'", ImageView.class);
        view7f09019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.minusPeriod();
            }
        });
        view = Utils.findRequiredView(source, R.id.plusPeriod, "field 'plusPeriod' and method 'plusPeriod'");
        target.plusPeriod = Utils.castView(view, R.id.plusPeriod, "field 'plusPeriod'", ImageView.class);
        view7f0901c7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.plusPeriod();
            }
        });
        target.lvMonth = Utils.findRequiredViewAsType(source, R.id.lvMonth, "field 'lvMonth'", ExpandableListView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // tvConnectTariff is bound only for its click handler; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.tvConnectTariff, "method 'clickConnectTariff'");
        view7f09027b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickConnectTariff();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinancesMainFragment target = this.target;
        // A second unbind fails fast instead of clearing references a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentMonth = null;
        target.coordinatorLayout = null;
        target.swipeRefreshLayout = null;
        target.progressView = null;
        target.tvNotFound = null;
        target.serviceNotAccessed = null;
        target.minusPeriod = null;
        target.plusPeriod = null;
        target.lvMonth = null;
        target.toolbar = null;

        // Removing the listeners drops the anonymous handlers, which hold the final target
        // reference.
        view7f0900a2.setOnClickListener(null);
        view7f0900a2 = null;
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
        view7f0901c7.setOnClickListener(null);
        view7f0901c7 = null;
        view7f09027b.setOnClickListener(null);
        view7f09027b = null;
    }
}
