/*
 * Fills a ViewHolderWithMarks from a child row that shows a lesson's marks, and empties it again
 * on unbind. The row has two mark slots, each a RelativeLayout with a value text and a description
 * text. It also has a main text and a line for marks given without a description. The constructor
 * finds all nine views by id, and unbind nulls them in the same order. Every id must exist in the
 * inflated layout, or construction throws before the holder is usable.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DnevnikListAdapter$ViewHolderWithMarks_ViewBinding implements Unbinder {
  private DnevnikListAdapter.ViewHolderWithMarks target;

  @UiThread
  public DnevnikListAdapter$ViewHolderWithMarks_ViewBinding(DnevnikListAdapter.ViewHolderWithMarks target,
      View source) {
    this.target = target;

    // The divider is the one lookup without a type check, because its holder field is declared as
    // a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tvMain, "field 'tvMain'", RobotoRegularTextView.class);
    target.tvMarksWithoutDescription = Utils.findRequiredViewAsType(source, R.id.tvMarksWithoutDescription, "field 'tvMarksWithoutDescription'", RobotoRegularTextView.class);
    target.tvMarks1Description = Utils.findRequiredViewAsType(source, R.id.tvMarks1Description, "field 'tvMarks1Description'", RobotoRegularTextView.class);
    target.tvMark1Value = Utils.findRequiredViewAsType(source, R.id.tvMark1Value, "field 'tvMark1Value'", RobotoRegularTextView.class);
    // Slot containers are cast to RelativeLayout; any other class at these ids makes the lookup
    // throw.
    target.rlMark1 = Utils.findRequiredViewAsType(source, R.id.rlMark1, "field 'rlMark1'", RelativeLayout.class);
    target.tvMarks2Description = Utils.findRequiredViewAsType(source, R.id.tvMarks2Description, "field 'tvMarks2Description'", RobotoRegularTextView.class);
    target.tvMark2Value = Utils.findRequiredViewAsType(source, R.id.tvMark2Value, "field 'tvMark2Value'", RobotoRegularTextView.class);
    target.rlMark2 = Utils.findRequiredViewAsType(source, R.id.rlMark2, "field 'rlMark2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DnevnikListAdapter.ViewHolderWithMarks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference before nulling the fields makes a repeated unbind fail at the
    // check instead of running twice.
    this.target = null;

    target.divider = null;
    target.tvMain = null;
    target.tvMarksWithoutDescription = null;
    target.tvMarks1Description = null;
    target.tvMark1Value = null;
    target.rlMark1 = null;
    target.tvMarks2Description = null;
    target.tvMark2Value = null;
    target.rlMark2 = null;
  }
}
