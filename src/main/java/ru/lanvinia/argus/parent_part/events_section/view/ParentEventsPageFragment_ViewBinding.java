/*
 * Connects a ParentEventsPageFragment to its layout. The constructor fills the list, progress,
 * refresh and coordinator fields from the source view, and unbind clears them. Each lookup throws
 * if its id is missing or holds a view of another type.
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

public class ParentEventsPageFragment_ViewBinding implements Unbinder {
  private ParentEventsPageFragment target;

  @UiThread
  public ParentEventsPageFragment_ViewBinding(ParentEventsPageFragment target, View source) {
    this.target = target;

    // Fields are assigned directly from this class, so they must stay non-private in the fragment.
    target.lvEvents = Utils.findRequiredViewAsType(source, R.id.lvEvents, "field 'lvEvents'", ListView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", CircularProgressView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentEventsPageFragment target = this.target;
    // target is nulled on the first call, so clearing the bindings twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvEvents = null;
    target.progressView = null;
    target.swipeRefreshLayout = null;
    target.coordinatorLayout = null;
  }
}
