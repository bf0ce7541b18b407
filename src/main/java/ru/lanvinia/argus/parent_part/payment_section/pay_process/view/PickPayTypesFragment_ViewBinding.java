/*
 * Binds two views of PickPayTypesFragment when it is constructed and clears them in unbind. Each
 * instance serves a single bind, and unbind may run only once.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

/**
 * Connects the PickPayTypesFragment views to their layout IDs.
 */
public class PickPayTypesFragment_ViewBinding implements Unbinder {
    private PickPayTypesFragment target;

    @UiThread
    public PickPayTypesFragment_ViewBinding(PickPayTypesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type. The quoted field name is used in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.listTypes = Utils.findRequiredViewAsType(source, R.id.listTypes, "field 'listTypes'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickPayTypesFragment target = this.target;
        // The check runs on the local copy, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first is what makes the check above fail on a repeated call.
        this.target = null;

        target.toolbar = null;
        target.listTypes = null;
    }
}
