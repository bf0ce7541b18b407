/*
 * Binds PurchaseByDayDetailActivity's toolbar, purchase list, not-found label and progress view
 * from its layout, and nulls them in unbind; no click handlers are attached.
 */
package ru.lanvinia.argus.parent_part.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;

public class PurchaseByDayDetailActivity_ViewBinding implements Unbinder {
  private PurchaseByDayDetailActivity target;

  @UiThread
  public PurchaseByDayDetailActivity_ViewBinding(PurchaseByDayDetailActivity target) {
    // The one-argument form searches the activity window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseByDayDetailActivity_ViewBinding(PurchaseByDayDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so all four views
    // are required.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvPurchase = Utils.findRequiredViewAsType(source, R.id.lvPurchase, "field 'lvPurchase'", ExpandableListView.class);
    target.tvPurchaseNotFound = Utils.findRequiredViewAsType(source, R.id.tvPurchaseNotFound, "field 'tvPurchaseNotFound'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseByDayDetailActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvPurchase = null;
    target.tvPurchaseNotFound = null;
    target.progressView = null;
  }
}
