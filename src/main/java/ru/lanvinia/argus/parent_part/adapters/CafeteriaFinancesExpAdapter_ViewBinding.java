/*
 * Fills and clears the three view fields of CafeteriaFinancesExpAdapter for ButterKnife. The
 * constructor finds the three text views inside the given row and writes them into the adapter.
 * unbind sets those fields back to null and works only once.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

public class CafeteriaFinancesExpAdapter_ViewBinding implements Unbinder {
  private CafeteriaFinancesExpAdapter target;

  @UiThread
  public CafeteriaFinancesExpAdapter_ViewBinding(CafeteriaFinancesExpAdapter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or is not a TextView. The
    // quoted field name is used in that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvExpenses = Utils.findRequiredViewAsType(source, R.id.tvExpenses, "field 'tvExpenses'", TextView.class);
    target.tvPayments = Utils.findRequiredViewAsType(source, R.id.tvPayments, "field 'tvPayments'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaFinancesExpAdapter target = this.target;
    // Target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvExpenses = null;
    target.tvPayments = null;
  }
}
