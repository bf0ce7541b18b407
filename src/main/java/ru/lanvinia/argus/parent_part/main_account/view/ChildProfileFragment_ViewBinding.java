/*
 * Connects ChildProfileFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it to the fragment. It also attaches
 * debounced click listeners that call the fragment's handlers. tvPhone and tvMail both route to
 * phoneMailClick with the clicked view, and bActivate and bUpdate both route to activateClick. The
 * views that have listeners are kept so unbind can detach them; unbind may run once, after which
 * the fragment's view fields are null.
 */
package ru.lanvinia.argus.parent_part.main_account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChildProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null means the bindings are already cleared.
   */
  private ChildProfileFragment target;

  /**
   * This and the next view references are kept only so unbind can remove their listeners.
   */
  private View activateTextView;

  private View activateButtonView;

  private View phoneView;

  private View mailView;

  private View updateButtonView;

  @UiThread
  public ChildProfileFragment_ViewBinding(final ChildProfileFragment target, View source) {
    this.target = target;

    View view;
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvChildName = Utils.findRequiredViewAsType(source, R.id.tvChildName, "field 'tvChildName'", RobotoRegularTextView.class);
    target.tvActivateTitle = Utils.findRequiredViewAsType(source, R.id.tvActivateTitle, "field 'tvActivateTitle'", RobotoRegularTextView.class);
    // Clickable views are first found as a plain View, so one reference is used both for the cast
    // field and for the listener.
    view = Utils.findRequiredView(source, R.id.tvActivateText, "field 'tvActivateText' and method 'activateTextClick'");
    target.tvActivateText = Utils.castView(view, R.id.tvActivateText, "field 'tvActivateText'", RobotoRegularTextView.class);
    activateTextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bActivate, "field 'bActivate' and method 'activateClick'");
    target.bActivate = Utils.castView(view, R.id.bActivate, "field 'bActivate'", AppCompatButton.class);
    activateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateClick();
      }
    });
    target.activateLayout = Utils.findRequiredViewAsType(source, R.id.activateLayout, "field 'activateLayout'", LinearLayout.class);
    target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layoutEmail, "field 'layoutEmail'", LinearLayout.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'tvSchool'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.tvPhone, "field 'tvPhone' and method 'phoneMailClick'");
    target.tvPhone = Utils.castView(view, R.id.tvPhone, "field 'tvPhone'", RobotoRegularTextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so phoneMailClick can tell phone from mail by its id.
        target.phoneMailClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMail, "field 'tvMail' and method 'phoneMailClick'");
    target.tvMail = Utils.castView(view, R.id.tvMail, "field 'tvMail'", RobotoRegularTextView.class);
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneMailClick(p0);
      }
    });
    target.tvUpdateTitle = Utils.findRequiredViewAsType(source, R.id.tvUpdateTitle, "field 'tvUpdateTitle'", RobotoRegularTextView.class);
    target.tvUpdateText = Utils.findRequiredViewAsType(source, R.id.tvUpdateText, "field 'tvUpdateText'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.bUpdate, "field 'bUpdate' and method 'activateClick'");
    target.bUpdate = Utils.castView(view, R.id.bUpdate, "field 'bUpdate'", AppCompatButton.class);
    updateButtonView = view;
    // bUpdate shares activateClick with bActivate; the handler itself checks the activation state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.activateClick();
      }
    });
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.updateLayout, "field 'updateLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of touching the fragment again.
    ChildProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these views before the next bind gets null.
    target.ivBackground = null;
    target.ivAvatar = null;
    target.tvChildName = null;
    target.tvActivateTitle = null;
    target.tvActivateText = null;
    target.bActivate = null;
    target.activateLayout = null;
    target.layoutEmail = null;
    target.tvSchool = null;
    target.tvPhone = null;
    target.tvMail = null;
    target.tvUpdateTitle = null;
    target.tvUpdateText = null;
    target.bUpdate = null;
    target.updateLayout = null;
    target.scrollView = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    activateTextView.setOnClickListener(null);
    activateTextView = null;
    activateButtonView.setOnClickListener(null);
    activateButtonView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
