/*
 * Stores the list and empty-message views of MyTariffFragment in its fields from the given view
 * tree, and nulls them again on unbind.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Connects the MyTariffFragment views to their layout IDs.
 */
public class MyTariffFragment_ViewBinding implements Unbinder {
    private MyTariffFragment target;

    @UiThread
    public MyTariffFragment_ViewBinding(MyTariffFragment target, View source) {
        this.target = target;

        // The view tree must be the fragment's inflated layout; a missing ID fails here with the
        // quoted field name.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", RobotoRegularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTariffFragment target = this.target;
        // A repeated unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.tvEmpty = null;
    }
}
