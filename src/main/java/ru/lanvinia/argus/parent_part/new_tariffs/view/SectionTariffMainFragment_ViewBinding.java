/*
 * Connects the fragment's bound fields to views found by id in the inflated layout and routes list
 * item clicks to serviceOnClick. The constructor looks up each required view and assigns it to the
 * target. unbind later clears those fields and the click listener, and it can succeed only once
 * per binding.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class SectionTariffMainFragment_ViewBinding implements Unbinder {
  private SectionTariffMainFragment target;

  private View lvServicesView;

  @UiThread
  public SectionTariffMainFragment_ViewBinding(final SectionTariffMainFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.lvServices, "field 'lvServices' and method 'serviceOnClick'");
    target.lvServices = Utils.castView(view, R.id.lvServices, "field 'lvServices'", ListView.class);
    // Kept so unbind can detach the item click listener after the target's field has been cleared.
    lvServicesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded; the clicked row view and its id are ignored.
        target.serviceOnClick(position);
      }
    });
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.studentIcon = Utils.findRequiredViewAsType(source, R.id.student_icon, "field 'studentIcon'", ImageView.class);
    target.ivCap = Utils.findRequiredViewAsType(source, R.id.ivCap, "field 'ivCap'", ImageView.class);
    target.tvCap = Utils.findRequiredViewAsType(source, R.id.tvCap, "field 'tvCap'", RobotoRegularTextView.class);
    target.childLeaveSchoolLayout = Utils.findRequiredViewAsType(source, R.id.childLeaveSchoolLayout, "field 'childLeaveSchoolLayout'", LinearLayout.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionTariffMainFragment target = this.target;
    // A second unbind fails here because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvServices = null;
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.studentIcon = null;
    target.ivCap = null;
    target.tvCap = null;
    target.childLeaveSchoolLayout = null;
    target.swipeToRefresh = null;

    ((AdapterView<?>) lvServicesView).setOnItemClickListener(null);
    lvServicesView = null;
  }
}
