/*
 * Connects MyChildEventsPerDay's annotated fields to views in its layout and forwards list row
 * taps to its onItemClick with the row position. The constructor looks up each required view by id
 * and casts it. unbind later clears those fields and the item listener, and it may run only once
 * per instance.
 */
package ru.lanvinia.argus.parent_part.my_children.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MyChildEventsPerDay_ViewBinding implements Unbinder {
  private MyChildEventsPerDay target;

  /**
   * Kept so that unbind can remove the item listener from the same list view.
   */
  private View listClickView;

  @UiThread
  public MyChildEventsPerDay_ViewBinding(final MyChildEventsPerDay target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.list, "field 'list' and method 'onItemClick'");
    target.list = Utils.castView(view, R.id.list, "field 'list'", ListView.class);
    listClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is passed on; the fragment looks up the event in its own adapter.
        target.onItemClick(position);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressBar'", ProgressBar.class);
    target.otherEventsLabel = Utils.findRequiredViewAsType(source, R.id.otherEventsLabel, "field 'otherEventsLabel'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildEventsPerDay target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeRefreshLayout = null;
    target.cardView = null;
    target.progressBar = null;
    target.otherEventsLabel = null;

    ((AdapterView<?>) listClickView).setOnItemClickListener(null);
    listClickView = null;
  }
}
