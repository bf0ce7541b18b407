/*
 * Connects an EnableInformingModeAdapter.ViewHolder's switch, name and cost fields to the views in
 * its row by id, and clears them again on unbind. The constructor fills the fields. unbind then
 * works only once, because it nulls target and a repeat call throws.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EnableInformingModeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EnableInformingModeAdapter.ViewHolder target;

  @UiThread
  public EnableInformingModeAdapter$ViewHolder_ViewBinding(EnableInformingModeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is absent or the
    // view has another type. A layout mismatch therefore shows up at bind time rather than as a
    // later null.
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", SwitchCompat.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RobotoRegularTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnableInformingModeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switcher = null;
    target.tvName = null;
    target.tvCost = null;
  }
}
