/*
 * Wires ParentAccountFragment's view fields to views in an inflated layout, attaches its click
 * handlers, and undoes both in unbind. The constructor looks up each required id and casts it to
 * the declared type. It keeps each clickable view in its own field, so unbind can later remove the
 * listener from exactly that view. unbind may run only once per instance.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ParentAccountFragment_ViewBinding implements Unbinder {
  private ParentAccountFragment target;

  private View view7f0902e1;

  private View view7f0902b6;

  private View view7f090274;

  @UiThread
  public ParentAccountFragment_ViewBinding(final ParentAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id, so a layout without tvPhone fails here
    // instead of leaving a null field; the message string names the field and the method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'changePhoneClick'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", RobotoRegularTextView.class);
    view7f0902e1 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not push the edit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMail, "field 'tvMail' and method 'changeEmailClick'");
    target.tvMail = Utils.castView(view, R.id.tvMail, "field 'tvMail'", RobotoRegularTextView.class);
    view7f0902b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePassword, "field 'tvChangePassword' and method 'changePasswordClick'");
    target.tvChangePassword = Utils.castView(view, R.id.tvChangePassword, "field 'tvChangePassword'", RobotoRegularTextView.class);
    view7f090274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePasswordClick();
      }
    });
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentAccountFragment target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a second
    // unbind throws instead of running on a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvMail = null;
    target.tvChangePassword = null;
    target.layoutEmail = null;

    // Each listener is removed so the views no longer hold the anonymous listeners, which refer
    // back to the fragment.
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
    view7f0902b6.setOnClickListener(null);
    view7f0902b6 = null;
    view7f090274.setOnClickListener(null);
    view7f090274 = null;
  }
}
