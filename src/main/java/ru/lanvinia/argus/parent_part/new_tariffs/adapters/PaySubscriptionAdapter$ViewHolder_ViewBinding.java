/*
 * Connects a PaySubscriptionAdapter.ViewHolder's radio image, name and cost fields to views in its
 * row by id, and nulls them on unbind. A second unbind throws because the first one clears target.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PaySubscriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaySubscriptionAdapter.ViewHolder target;

  @UiThread
  public PaySubscriptionAdapter$ViewHolder_ViewBinding(PaySubscriptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or has another view
    // type.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RobotoRegularTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaySubscriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButton = null;
    target.tvName = null;
    target.tvCost = null;
  }
}
