/*
 * Binds tvTitle, bShare and tvExit in AccountActivatedActivity and routes clicks on the last two
 * to shareClick and exitClick. The single-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. This is why onCreate calls setContentView before
 * binding. The clicked views are kept in separate fields so unbind can detach their listeners
 * after the activity's fields have been cleared.
 */
package ru.lanvinia.argus.parent_part.main_account.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AccountActivatedActivity_ViewBinding implements Unbinder {
  private AccountActivatedActivity target;

  /**
   * These hold the views themselves, not the activity, so listeners can still be removed after the
   * target is nulled.
   */
  private View bShareView;
  private View tvExitView;

  @UiThread
  public AccountActivatedActivity_ViewBinding(AccountActivatedActivity target) {
    // Delegates to the two-argument constructor with the activity's whole window as the search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivatedActivity_ViewBinding(final AccountActivatedActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", RobotoRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.bShare, "field 'bShare' and method 'shareClick'");
    target.bShare = Utils.castView(view, R.id.bShare, "field 'bShare'", AppCompatButton.class);
    bShareView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap runs shareClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExit, "field 'tvExit' and method 'exitClick'");
    target.tvExit = Utils.castView(view, R.id.tvExit, "field 'tvExit'", RobotoRegularTextView.class);
    tvExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivatedActivity target = this.target;
    // Like every unbinder here, it throws on a second call, because the target has already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bShare = null;
    target.tvExit = null;

    // Removing the listeners drops the anonymous classes, which still reference the activity
    // through the captured target.
    bShareView.setOnClickListener(null);
    bShareView = null;
    tvExitView.setOnClickListener(null);
    tvExitView = null;
  }
}
