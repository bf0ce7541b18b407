/*
 * Fills the nine view fields of a ViewHolderHeader from an inflated group row, and clears them
 * again on unbind. Each field is looked up by resource id, and all but the divider are also
 * checked against the expected class. So the group row layout must hold every one of these ids
 * with a matching type, or construction throws. The holder reference is kept so that unbind can
 * null the same fields. After unbind the holder's views are null, and a second unbind throws.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DnevnikListAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private DnevnikListAdapter.ViewHolderHeader target;

  @UiThread
  public DnevnikListAdapter$ViewHolderHeader_ViewBinding(DnevnikListAdapter.ViewHolderHeader target,
      View source) {
    this.target = target;

    target.lessonNumber = Utils.findRequiredViewAsType(source, R.id.lesson_number, "field 'lessonNumber'", RobotoRegularTextView.class);
    target.lessonTitle = Utils.findRequiredViewAsType(source, R.id.lesson_title, "field 'lessonTitle'", RobotoRegularTextView.class);
    // tvMark is expected as the medium-weight text view class; a layout with a different class at
    // this id makes construction throw.
    target.tvMark = Utils.findRequiredViewAsType(source, R.id.tvMark, "field 'tvMark'", RobotoMediumTextView.class);
    target.groupExpandIcon = Utils.findRequiredViewAsType(source, R.id.group_expand_icon, "field 'groupExpandIcon'", ImageView.class);
    target.tvHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.tvHomeworkTitle, "field 'tvHomeworkTitle'", RobotoRegularTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", RobotoRegularTextView.class);
    target.tvCabinet = Utils.findRequiredViewAsType(source, R.id.tvCabinet, "field 'tvCabinet'", RobotoRegularTextView.class);
    // The divider is taken as a plain View, so any view type at this id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvHomeWork = Utils.findRequiredViewAsType(source, R.id.tvHomeWork, "field 'tvHomeWork'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DnevnikListAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind stops at the check above.
    this.target = null;

    target.lessonNumber = null;
    target.lessonTitle = null;
    target.tvMark = null;
    target.groupExpandIcon = null;
    target.tvHomeworkTitle = null;
    target.tvTime = null;
    target.tvCabinet = null;
    target.divider = null;
    target.tvHomeWork = null;
  }
}
