/*
 * Butter Knife binder for ChangeMailActivity: it sets the toolbar field from the decor view or
 * from a given root, and unbind sets the field back to null. Each binder instance can be unbound
 * only once.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

/**
 * Connects the ChangeMailActivity views to their layout IDs.
 */
public class ChangeMailActivity_ViewBinding implements Unbinder {
    private ChangeMailActivity target;

    @UiThread
    public ChangeMailActivity_ViewBinding(ChangeMailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeMailActivity_ViewBinding(ChangeMailActivity target, View source) {
        this.target = target;

        // Throws if no Toolbar with this id exists under source, so binding must come after the
        // content view is set.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeMailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
