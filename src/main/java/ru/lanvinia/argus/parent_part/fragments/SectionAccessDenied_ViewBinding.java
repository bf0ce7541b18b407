/*
 * Finds the three views of SectionAccessDenied in the given view tree and stores them in its
 * fields, then nulls them again on unbind. The constructor needs the inflated layout, and unbind
 * may run only once per binding.
 */
package ru.lanvinia.argus.parent_part.fragments;

import android.view.View;
import android.widget.ImageView;


import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Connects the SectionAccessDenied views to their layout IDs.
 */
public class SectionAccessDenied_ViewBinding implements Unbinder {
    private SectionAccessDenied target;

    @UiThread
    public SectionAccessDenied_ViewBinding(SectionAccessDenied target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field when the layout lacks that ID.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SectionAccessDenied target = this.target;
        // Clearing target first makes a second unbind throw here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvMessage = null;
        target.tvTitle = null;
    }
}
