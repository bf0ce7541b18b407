/*
 * Connects an InformingModesAdapter.ViewHolder's name, cost, status, pay button and pay area
 * fields to views in its row by id, and releases them on unbind. Binding happens once in the
 * constructor. unbind must follow at most once, because it nulls target first.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class InformingModesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InformingModesAdapter.ViewHolder target;

  @UiThread
  public InformingModesAdapter$ViewHolder_ViewBinding(InformingModesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here with a message naming the field, so a
    // layout mismatch surfaces immediately.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RobotoRegularTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", RobotoRegularTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", RobotoMediumTextView.class);
    target.buttonPay = Utils.findRequiredViewAsType(source, R.id.buttonPay, "field 'buttonPay'", AppCompatButton.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformingModesAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind: the first call nulls target, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views once the binding is
    // released.
    target.tvName = null;
    target.tvCost = null;
    target.tvStatus = null;
    target.buttonPay = null;
    target.payLayout = null;
  }
}
