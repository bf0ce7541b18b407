/*
 * Connects a CafeteriaMenuListAdapter.ViewHolderHeader to the category name, portion and cost
 * labels of a group header row, and clears those three references again in unbind.
 */
package ru.lanvinia.argus.parent_part.cafeteria.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;

public class CafeteriaMenuListAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private CafeteriaMenuListAdapter.ViewHolderHeader target;

  @UiThread
  public CafeteriaMenuListAdapter$ViewHolderHeader_ViewBinding(CafeteriaMenuListAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    // Each lookup throws if the header layout lacks the id or the view is not a
    // RobotoMediumTextView.
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", RobotoMediumTextView.class);
    target.portion = Utils.findRequiredViewAsType(source, R.id.portion, "field 'portion'", RobotoMediumTextView.class);
    target.cost = Utils.findRequiredViewAsType(source, R.id.cost, "field 'cost'", RobotoMediumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaMenuListAdapter.ViewHolderHeader target = this.target;
    // Unbinding twice fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.portion = null;
    target.cost = null;
  }
}
