/*
 * Assigns FirstPayFragment's toolbar, WebView and progress view from the inflated layout, throwing
 * if any id is missing, and clears all three again in unbind.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;

public class FirstPayFragment_ViewBinding implements Unbinder {
  private FirstPayFragment target;

  @UiThread
  public FirstPayFragment_ViewBinding(FirstPayFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstPayFragment target = this.target;
    // A second unbind throws; the target reference is cleared before the fields, so any later call
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressView = null;
  }
}
