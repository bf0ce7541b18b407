/*
 * Connects a CafeteriaSettingsLimitPage to its inflated layout. The constructor looks up eleven
 * views by id in source and stores each in a field of the page. It also routes clicks on the
 * students-limit text to onClickEnabledStudentLimit. Utils.findRequiredView and
 * findRequiredViewAsType throw when an id is missing or the view has the wrong type, so the layout
 * must contain all of these ids. unbind undoes the work and may run only once per binding; a
 * second call throws.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSettingsLimitPage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CafeteriaSettingsLimitPage target;

  /**
   * Kept apart from the page's field so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View tvStudentsLimitView;

  @UiThread
  public CafeteriaSettingsLimitPage_ViewBinding(final CafeteriaSettingsLimitPage target,
      View source) {
    this.target = target;

    View view;
    target.switchState = Utils.findRequiredViewAsType(source, R.id.switchState, "field 'switchState'", SwitchCompat.class);
    target.tvtLimitSchool = Utils.findRequiredViewAsType(source, R.id.tvtLimitSchool, "field 'tvtLimitSchool'", RobotoRegularTextView.class);
    target.balanceItemsCard = Utils.findRequiredViewAsType(source, R.id.balanceItemsCard, "field 'balanceItemsCard'", CardView.class);
    target.studentLayout = Utils.findRequiredViewAsType(source, R.id.studentLayout, "field 'studentLayout'", RelativeLayout.class);
    // The description text names both the field and the click method; it only appears in the
    // exception raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.tvStudentsLimit, "field 'tvStudentsLimit' and method 'onClickEnabledStudentLimit'");
    target.tvStudentsLimit = Utils.castView(view, R.id.tvStudentsLimit, "field 'tvStudentsLimit'", RobotoRegularTextView.class);
    tvStudentsLimitView = view;
    // DebouncingOnClickListener ignores clicks that arrive again before it re-enables itself on
    // the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnabledStudentLimit();
      }
    });
    target.schoolLimitTitle = Utils.findRequiredViewAsType(source, R.id.schoolLimitTitle, "field 'schoolLimitTitle'", RobotoRegularTextView.class);
    target.schoolLimitText = Utils.findRequiredViewAsType(source, R.id.schoolLimitText, "field 'schoolLimitText'", RobotoRegularTextView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.limitLayout = Utils.findRequiredViewAsType(source, R.id.limitLayout, "field 'limitLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CafeteriaSettingsLimitPage target = this.target;
    // Copying the target into a local first lets the fields below be cleared even though
    // this.target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchState = null;
    target.tvtLimitSchool = null;
    target.balanceItemsCard = null;
    target.studentLayout = null;
    target.tvStudentsLimit = null;
    target.schoolLimitTitle = null;
    target.schoolLimitText = null;
    target.mainLayout = null;
    target.menuIconLayout = null;
    target.toolbar = null;
    target.limitLayout = null;

    // Removing the listener drops the anonymous class's reference to the page.
    tvStudentsLimitView.setOnClickListener(null);
    tvStudentsLimitView = null;
  }
}
