/*
 * Connects the payment fragment's annotated fields to views by id and clears them again. The
 * constructor looks up each view in the given root and assigns it. unbind releases the fragment
 * and nulls every field, and may run only once.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;

public class MainPaymentFragment_ViewBinding implements Unbinder {
    private MainPaymentFragment target;

    @UiThread
    public MainPaymentFragment_ViewBinding(MainPaymentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
        target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // No type check is needed, since shadowView is a plain View.
        target.shadowView = Utils.findRequiredView(source, R.id.shadowView, "field 'shadowView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPaymentFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.viewPager = null;
        target.progressView = null;
        target.menuIconLayout = null;
        target.toolbar = null;
        target.shadowView = null;
    }
}
