/*
 * Fills and clears the three view fields of DishListAdapter for ButterKnife. The constructor
 * assigns the row's name, cost and weight TextViews into the adapter, and unbind sets them back to
 * null.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

public class DishListAdapter_ViewBinding implements Unbinder {
  private DishListAdapter target;

  @UiThread
  public DishListAdapter_ViewBinding(DishListAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DishListAdapter target = this.target;
    // Target is cleared on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCost = null;
    target.tvWeight = null;
  }
}
