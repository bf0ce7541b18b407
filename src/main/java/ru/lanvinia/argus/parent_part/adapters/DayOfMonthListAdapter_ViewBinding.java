/*
 * Fills and clears the two view fields of DayOfMonthListAdapter for ButterKnife. The constructor
 * assigns the row's tvDay and tvCost into the adapter, and unbind sets them back to null.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

public class DayOfMonthListAdapter_ViewBinding implements Unbinder {
  private DayOfMonthListAdapter target;

  @UiThread
  public DayOfMonthListAdapter_ViewBinding(DayOfMonthListAdapter target, View source) {
    this.target = target;

    // Throws if the row lacks the id or the view is not a TextView.
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayOfMonthListAdapter target = this.target;
    // Target is cleared on the first unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDay = null;
    target.tvCost = null;
  }
}
