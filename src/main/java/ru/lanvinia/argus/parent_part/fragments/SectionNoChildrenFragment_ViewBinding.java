/*
 * Binds and unbinds the tvPhone field of SectionNoChildrenFragment. The constructor looks up the
 * view by id and casts it to the field type, and unbind clears both the target and the field.
 */
package ru.lanvinia.argus.parent_part.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class SectionNoChildrenFragment_ViewBinding implements Unbinder {
  private SectionNoChildrenFragment target;

  @UiThread
  public SectionNoChildrenFragment_ViewBinding(SectionNoChildrenFragment target, View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionNoChildrenFragment target = this.target;
    // A second unbind call fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
  }
}
