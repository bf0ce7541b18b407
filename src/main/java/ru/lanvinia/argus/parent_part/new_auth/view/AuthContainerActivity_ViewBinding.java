/*
 * Finds the content frame and toolbar of AuthContainerActivity and stores them in its fields, then
 * nulls them again on unbind; unbind works once per binding.
 */
package ru.lanvinia.argus.parent_part.new_auth.view;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

/**
 * Connects the AuthContainerActivity views to their layout IDs.
 */
public class AuthContainerActivity_ViewBinding implements Unbinder {
    private AuthContainerActivity target;

    @UiThread
    public AuthContainerActivity_ViewBinding(AuthContainerActivity target) {
        // Without an explicit view, the activity's window decor view is searched, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthContainerActivity_ViewBinding(AuthContainerActivity target, View source) {
        this.target = target;

        target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthContainerActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind throw rather than touch a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentFrame = null;
        target.toolbar = null;
    }
}
