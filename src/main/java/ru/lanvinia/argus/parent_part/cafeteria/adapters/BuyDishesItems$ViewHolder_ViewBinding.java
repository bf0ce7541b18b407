/*
 * Connects a BuyDishesItems.ViewHolder to the name, count and cost text views of its row: the
 * constructor finds each view by id in the source view and stores it in the holder, and unbind
 * sets them back to null.
 */
package ru.lanvinia.argus.parent_part.cafeteria.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class BuyDishesItems$ViewHolder_ViewBinding implements Unbinder {
  private BuyDishesItems.ViewHolder target;

  @UiThread
  public BuyDishesItems$ViewHolder_ViewBinding(BuyDishesItems.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a
    // RobotoRegularTextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RobotoRegularTextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", RobotoRegularTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyDishesItems.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.tvCost = null;
  }
}
