/*
 * Connects a CafeteriaMenuListAdapter.ViewHolderChild to the views of one dish row. The
 * constructor finds each of the ten views by id in the source view, casts it to the type of the
 * holder's field and stores it there; unbind sets all ten back to null. After unbind the holder no
 * longer has views to work with, and the binding can be cleared only once.
 */
package ru.lanvinia.argus.parent_part.cafeteria.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaMenuListAdapter$ViewHolderChild_ViewBinding implements Unbinder {
  private CafeteriaMenuListAdapter.ViewHolderChild target;

  @UiThread
  public CafeteriaMenuListAdapter$ViewHolderChild_ViewBinding(CafeteriaMenuListAdapter.ViewHolderChild target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view has another class, so
    // the layout must contain all ten ids.
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", RobotoRegularTextView.class);
    target.subCategoryName = Utils.findRequiredViewAsType(source, R.id.subCategoryName, "field 'subCategoryName'", RobotoRegularTextView.class);
    target.categoryPortion = Utils.findRequiredViewAsType(source, R.id.categoryPortion, "field 'categoryPortion'", RobotoRegularTextView.class);
    target.countDish = Utils.findRequiredViewAsType(source, R.id.countDish, "field 'countDish'", RobotoRegularTextView.class);
    target.categoryCost = Utils.findRequiredViewAsType(source, R.id.categoryCost, "field 'categoryCost'", RobotoRegularTextView.class);
    target.portionLayout = Utils.findRequiredViewAsType(source, R.id.portionLayout, "field 'portionLayout'", LinearLayout.class);
    target.countLayout = Utils.findRequiredViewAsType(source, R.id.countLayout, "field 'countLayout'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    target.decButton = Utils.findRequiredViewAsType(source, R.id.decButton, "field 'decButton'", Button.class);
    target.incButton = Utils.findRequiredViewAsType(source, R.id.incButton, "field 'incButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaMenuListAdapter.ViewHolderChild target = this.target;
    // A second call fails here, since the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.subCategoryName = null;
    target.categoryPortion = null;
    target.countDish = null;
    target.categoryCost = null;
    target.portionLayout = null;
    target.countLayout = null;
    target.checkbox = null;
    target.decButton = null;
    target.incButton = null;
  }
}
