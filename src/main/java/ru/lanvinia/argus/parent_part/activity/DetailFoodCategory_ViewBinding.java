/*
 * Connects DetailFoodCategory's toolbar and two list fields to their views, and clears them again
 * in unbind.
 */
package ru.lanvinia.argus.parent_part.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;

public class DetailFoodCategory_ViewBinding implements Unbinder {
  private DetailFoodCategory target;

  @UiThread
  public DetailFoodCategory_ViewBinding(DetailFoodCategory target) {
    // With no source view given, the lookup runs over the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailFoodCategory_ViewBinding(DetailFoodCategory target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lvCategory = Utils.findRequiredViewAsType(source, R.id.lvCategory, "field 'lvCategory'", ListView.class);
    // Both lists are bound as required, so the layout must contain lvCategory and explvCategory
    // even though the activity gives an adapter to only one of them.
    target.complexListView = Utils.findRequiredViewAsType(source, R.id.explvCategory, "field 'complexListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailFoodCategory target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.lvCategory = null;
    target.complexListView = null;
  }
}
