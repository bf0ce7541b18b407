/*
 * Links each view field of an EventListAdapter.ViewHolder to its widget in a list row, and later
 * clears those links. The constructor finds every widget by id in the row view and stores it on
 * the holder. unbind() nulls the same fields again and may succeed only once per binding.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EventListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind() sets it to null, which is how a second unbind call is detected.
   */
  private EventListAdapter.ViewHolder target;

  @UiThread
  public EventListAdapter$ViewHolder_ViewBinding(EventListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with this id or the view is not of the given
    // class, and the message names the field.
    target.tvEventText = Utils.findRequiredViewAsType(source, R.id.tvEventText, "field 'tvEventText'", RobotoRegularTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    target.ivEventIcon = Utils.findRequiredViewAsType(source, R.id.ivEventIcon, "field 'ivEventIcon'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", TextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tvEventDate, "field 'tvEventDate'", TextView.class);
    target.bToSection = Utils.findRequiredViewAsType(source, R.id.bToSection, "field 'bToSection'", Button.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventListAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the holder's view fields are null, so it must not be used to bind rows again.
    target.tvEventText = null;
    target.ivShare = null;
    target.ivEventIcon = null;
    target.tvEventName = null;
    target.tvEventDate = null;
    target.bToSection = null;
    target.mainLayout = null;
    target.cardView = null;
  }
}
