/*
 * Connects VirtualCardsPageFragment's bound fields to views under its layout root and sends clicks
 * on both profile links to gotoStudentProfile, then clears all of it in unbind. Each view is found
 * by id and cast to the field's type, so a missing view or wrong type fails during binding.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class VirtualCardsPageFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call then throws.
     */
    private VirtualCardsPageFragment target;

    /**
     * Held so unbind can remove their click listeners after the fragment's fields are nulled.
     */
    private View view7f09025d;
    private View view7f0902a8;

    @UiThread
    public VirtualCardsPageFragment_ViewBinding(final VirtualCardsPageFragment target, View source) {
        this.target = target;

        View view;
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.layoutNoDevices = Utils.findRequiredViewAsType(source, R.id.layoutNoDevices, "field 'layoutNoDevices'", ScrollView.class);
        target.layoutNoActivated = Utils.findRequiredViewAsType(source, R.id.layoutNoActivated, "field 'layoutNoActivated'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tvAccountNoActivateGoToProfile, "field 'tvAccountNoActivateGoToProfile' and method 'gotoStudentProfile'");
        target.tvAccountNoActivateGoToProfile = Utils.castView(view, R.id.tvAccountNoActivateGoToProfile, "field 'tvAccountNoActivateGoToProfile'", RobotoRegularTextView.class);
        view7f09025d = view;
        // Debouncing drops a click that follows right after another, so a double tap does not open
        // the profile twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoStudentProfile();
            }
        });
        // The second link is bound the same way and calls the same gotoStudentProfile handler.
        view = Utils.findRequiredView(source, R.id.tvGoToProfile, "field 'tvGoToProfile' and method 'gotoStudentProfile'");
        target.tvGoToProfile = Utils.castView(view, R.id.tvGoToProfile, "field 'tvGoToProfile'", RobotoRegularTextView.class);
        view7f0902a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoStudentProfile();
            }
        });
        target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", RobotoRegularTextView.class);
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VirtualCardsPageFragment target = this.target;
        // The target is cleared before the fields, so the binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.layoutNoDevices = null;
        target.layoutNoActivated = null;
        target.tvAccountNoActivateGoToProfile = null;
        target.tvGoToProfile = null;
        target.tvAccountName = null;
        target.swipeToRefresh = null;

        // Detaching the listeners stops late clicks from reaching the fragment after its views are
        // released.
        view7f09025d.setOnClickListener(null);
        view7f09025d = null;
        view7f0902a8.setOnClickListener(null);
        view7f0902a8 = null;
    }
}
