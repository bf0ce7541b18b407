/*
 * ButterKnife binding for IdentifierPageFragment. The constructor finds the list, the empty-state
 * text and the refresh layout by id in the inflated view and writes them into the fragment's
 * fields. findRequiredViewAsType throws if a view is missing or of the wrong type. unbind clears
 * those fields and the target.
 */
package ru.lanvinia.argus.parent_part.identifiers.view;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoLightTextView;

public class IdentifierPageFragment_ViewBinding implements Unbinder {
    private IdentifierPageFragment target;

    @UiThread
    public IdentifierPageFragment_ViewBinding(IdentifierPageFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", RobotoLightTextView.class);
        target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        IdentifierPageFragment target = this.target;
        // A second unbind call fails here, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.tvEmpty = null;
        target.swipeToRefresh = null;
    }
}
