/*
 * Connects a TariffServiceAdapter's annotated fields to the views of one inflated card and later
 * clears them. The constructor looks up each required view by id and casts it to the field's type.
 * unbind drops the target, then nulls every field, and can only run once.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoLightTextView;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class TariffServiceAdapter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings have already been
   * released.
   */
  private TariffServiceAdapter target;

  @UiThread
  public TariffServiceAdapter_ViewBinding(TariffServiceAdapter target, View source) {
    this.target = target;

    // Each lookup requires the view to exist under that id with a matching type, and otherwise
    // fails with an exception naming the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoLightTextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", RobotoRegularTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", RobotoRegularTextView.class);
    target.tvDaysLimit = Utils.findRequiredViewAsType(source, R.id.tvDaysLimit, "field 'tvDaysLimit'", RobotoRegularTextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tvOpen, "field 'tvOpen'", RobotoMediumTextView.class);
    target.tvCurrentTariff = Utils.findRequiredViewAsType(source, R.id.tvCurrentTariff, "field 'tvCurrentTariff'", RobotoRegularTextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TariffServiceAdapter target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are nulled, so even a repeated call cannot
    // reach the adapter again.
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.tvDaysLimit = null;
    target.tvOpen = null;
    target.tvCurrentTariff = null;
    target.mainLayout = null;
    target.cardView = null;
  }
}
