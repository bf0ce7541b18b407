/*
 * Connects ChildrenEventsPageFragment's @BindView fields to views found in an inflated layout and
 * disconnects them again. The constructor fills the four fields, and unbind may run only once per
 * binding.
 */
package ru.lanvinia.argus.parent_part.events_section.view;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.lanvinia.argus.R;

public class ChildrenEventsPageFragment_ViewBinding implements Unbinder {
  private ChildrenEventsPageFragment target;

  @UiThread
  public ChildrenEventsPageFragment_ViewBinding(ChildrenEventsPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.lvEvents = Utils.findRequiredViewAsType(source, R.id.lvEvents, "field 'lvEvents'", ListView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildrenEventsPageFragment target = this.target;
    // A second unbind throws because target is nulled after the first. The fields are then set to
    // null so the fragment stops holding the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvEvents = null;
    target.progressView = null;
    target.swipeRefreshLayout = null;
    target.coordinatorLayout = null;
  }
}
