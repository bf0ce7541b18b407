/*
 * Connects a ViewHolderDefault to the views of one inflated row. The constructor finds each of the
 * holder's views by id in the source view and stores it in the holder, and unbind clears those
 * fields again. unbind may run only once, after construction.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DnevnikListAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  private DnevnikListAdapter.ViewHolderDefault target;

  @UiThread
  public DnevnikListAdapter$ViewHolderDefault_ViewBinding(DnevnikListAdapter.ViewHolderDefault target,
      View source) {
    this.target = target;

    // Throws if source has no view with this id, or if the view there is of another class. The
    // quoted field name goes into that error message.
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tvMain, "field 'tvMain'", RobotoRegularTextView.class);
    target.tvSecondaryText = Utils.findRequiredViewAsType(source, R.id.tvSecondaryText, "field 'tvSecondaryText'", RobotoRegularTextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DnevnikListAdapter.ViewHolderDefault target = this.target;
    // A second unbind finds target already null and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMain = null;
    target.tvSecondaryText = null;
    target.divider = null;
  }
}
