/*
 * Binds BrowserActivity's menu layout, toolbar, WebView and progress bar by id, and nulls them on
 * unbind. The one-argument constructor searches the window's decor view.
 */
package ru.lanvinia.argus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has a different type, so the browser
        // layout must contain all four views.
        target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserActivity target = this.target;
        // The target is cleared first so unbind runs only once; a second call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuIconLayout = null;
        target.toolbar = null;
        target.webView = null;
        target.progressView = null;
    }
}
