/*
 * Fills the list and tvEmpty fields of an AvailableTariffsFragment from a view hierarchy and
 * clears them again on unbind.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AvailableTariffsFragment_ViewBinding implements Unbinder {
  private AvailableTariffsFragment target;

  @UiThread
  public AvailableTariffsFragment_ViewBinding(AvailableTariffsFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks either view id or the view has a different type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableTariffsFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.tvEmpty = null;
  }
}
