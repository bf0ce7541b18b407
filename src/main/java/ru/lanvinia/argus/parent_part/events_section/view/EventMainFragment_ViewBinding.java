/*
 * Connects an EventMainFragment to its inflated layout. The constructor looks up each required
 * view by id, stores it in the fragment's fields, and puts a debounced click handler on the
 * read-all icon that calls readAllEventClick. unbind undoes this exactly once, clearing the fields
 * and detaching the listener.
 */
package ru.lanvinia.argus.parent_part.events_section.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.lanvinia.argus.R;

public class EventMainFragment_ViewBinding implements Unbinder {
  private EventMainFragment target;

  /**
   * Holds the clicked view separately so unbind can still detach its listener after the fragment's
   * own field is cleared.
   */
  private View view7f0901d1;

  @UiThread
  public EventMainFragment_ViewBinding(final EventMainFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent or the view has another type, and
    // names the field in the message.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.read_all_events, "field 'readAllEvents' and method 'readAllEventClick'");
    target.readAllEvents = Utils.castView(view, R.id.read_all_events, "field 'readAllEvents'", ImageView.class);
    view7f0901d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.readAllEventClick();
      }
    });
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventMainFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
    target.readAllEvents = null;
    target.studentIcon = null;
    target.menuIconLayout = null;
    target.toolbar = null;

    view7f0901d1.setOnClickListener(null);
    view7f0901d1 = null;
  }
}
