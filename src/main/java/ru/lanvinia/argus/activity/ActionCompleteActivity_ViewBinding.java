/*
 * Binds the two text views of ActionCompleteActivity by id and clears them again on unbind. The
 * one-argument constructor looks them up in the window's decor view.
 */
package ru.lanvinia.argus.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ActionCompleteActivity_ViewBinding implements Unbinder {
    private ActionCompleteActivity target;

    @UiThread
    public ActionCompleteActivity_ViewBinding(ActionCompleteActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionCompleteActivity_ViewBinding(ActionCompleteActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // RobotoRegularTextView, so the layout must keep both ids.
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", RobotoRegularTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionCompleteActivity target = this.target;
        // Clearing target first makes unbind one-shot: a second call throws instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.tvTitle = null;
    }
}
