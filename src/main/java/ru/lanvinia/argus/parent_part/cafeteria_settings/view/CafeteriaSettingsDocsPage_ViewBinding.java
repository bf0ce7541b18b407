/*
 * Connects the documents page's view fields to the views of its inflated layout, and clears them
 * again. The constructor looks up each id in the source view and assigns the result to the page's
 * field with the expected type. unbind sets the same fields back to null and can run only once per
 * binding.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSettingsDocsPage_ViewBinding implements Unbinder {
  private CafeteriaSettingsDocsPage target;

  @UiThread
  public CafeteriaSettingsDocsPage_ViewBinding(CafeteriaSettingsDocsPage target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field named in the
    // message.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ExpandableListView.class);
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaSettingsDocsPage target = this.target;
    // The stored target doubles as the bound flag, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.studentIcon = null;
    target.menuIconLayout = null;
    target.toolbar = null;
    target.loadingView = null;
    target.tvEmpty = null;
  }
}
