/*
 * Binds AdditionalMenuFragment's views by id and connects taps on the profile text and the
 * add-balance icon to myProfileClick and addBalanceClick. The constructor fills the fragment's
 * fields, and unbind nulls them and detaches the click listeners. unbind may run only once per
 * binding.
 */
package ru.lanvinia.argus.parent_part.additional_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AdditionalMenuFragment_ViewBinding implements Unbinder {
  private AdditionalMenuFragment target;

  /**
   * Kept separately so unbind can remove the click listeners after the fragment's fields are
   * already null.
   */
  private View tvMyProfileView;
  private View imageViewAddBalanceView;

  @UiThread
  public AdditionalMenuFragment_ViewBinding(final AdditionalMenuFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing from the layout or has another type, so a renamed or removed
    // id fails at binding time.
    target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageViewAvatar, "field 'imageViewAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RobotoRegularTextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", RobotoRegularTextView.class);
    // The view is looked up once and then cast, because the same view is used both for the field
    // and for the click handler.
    view = Utils.findRequiredView(source, R.id.tvMyProfile, "field 'tvMyProfile' and method 'myProfileClick'");
    target.tvMyProfile = Utils.castView(view, R.id.tvMyProfile, "field 'tvMyProfile'", RobotoRegularTextView.class);
    tvMyProfileView = view;
    // The debouncing listener drops a second tap that arrives before the first one has finished
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myProfileClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewAddBalance, "field 'imageViewAddBalance' and method 'addBalanceClick'");
    target.imageViewAddBalance = Utils.castView(view, R.id.imageViewAddBalance, "field 'imageViewAddBalance'", ImageView.class);
    imageViewAddBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBalanceClick();
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.layoutPayments = Utils.findRequiredViewAsType(source, R.id.layoutPayments, "field 'layoutPayments'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalMenuFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewAvatar = null;
    target.tvName = null;
    target.tvBalance = null;
    target.tvMyProfile = null;
    target.imageViewAddBalance = null;
    target.list = null;
    target.layoutPayments = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    tvMyProfileView.setOnClickListener(null);
    tvMyProfileView = null;
    imageViewAddBalanceView.setOnClickListener(null);
    imageViewAddBalanceView = null;
  }
}
