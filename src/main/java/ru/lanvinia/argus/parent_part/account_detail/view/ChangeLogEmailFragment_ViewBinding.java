/*
 * Wires ChangeLogEmailFragment's layout into its fields and click handlers, then tears that wiring
 * down again. The constructor looks up each view by id under the given root, casts it and stores
 * it on the fragment, and hooks the send and done buttons to changeLoginClick and doneClick.
 * unbind may run once after construction; it nulls every field the constructor set and detaches
 * both click listeners.
 */
package ru.lanvinia.argus.parent_part.account_detail.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChangeLogEmailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ChangeLogEmailFragment target;

  /**
   * Send button view, kept so unbind can remove its click listener.
   */
  private View view2131296358;

  /**
   * Done button view, kept for the same reason as the send button.
   */
  private View view2131296340;

  @UiThread
  public ChangeLogEmailFragment_ViewBinding(final ChangeLogEmailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view has another
    // type, so a layout mismatch shows up as soon as the fragment's view is bound.
    target.etLogin = Utils.findRequiredViewAsType(source, R.id.etLogin, "field 'etLogin'", MaterialEditText.class);
    // The send button is both a field and a click target, so it is found once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.bSend, "field 'bSend' and method 'changeLoginClick'");
    target.bSend = Utils.castView(view, R.id.bSend, "field 'bSend'", AppCompatButton.class);
    view2131296358 = view;
    // Debouncing listener: repeated clicks in quick succession reach changeLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLoginClick();
      }
    });
    target.tvWaitSMS = Utils.findRequiredViewAsType(source, R.id.tvWaitSMS, "field 'tvWaitSMS'", RobotoRegularTextView.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layoutCode, "field 'layoutCode'", LinearLayout.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", RobotoRegularTextView.class);
    target.tvCodeInfo = Utils.findRequiredViewAsType(source, R.id.tvCodeInfo, "field 'tvCodeInfo'", RobotoRegularTextView.class);
    target.tvInfoForKirgiz = Utils.findRequiredViewAsType(source, R.id.tvInfoForKirgiz, "field 'tvInfoForKirgiz'", RobotoRegularTextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.bDone, "field 'bDone' and method 'doneClick'");
    target.bDone = Utils.castView(view, R.id.bDone, "field 'bDone'", AppCompatButton.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainProgressView = Utils.findRequiredViewAsType(source, R.id.mainProgressView, "field 'mainProgressView'", CircularProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLogEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the released fragment
    // again.
    this.target = null;

    target.etLogin = null;
    target.bSend = null;
    target.tvWaitSMS = null;
    target.layoutCode = null;
    target.tvInfo = null;
    target.tvCodeInfo = null;
    target.tvInfoForKirgiz = null;
    target.etCode = null;
    target.bDone = null;
    target.toolbar = null;
    target.mainProgressView = null;

    // Removing the listeners stops the buttons from calling into the fragment after its fields are
    // gone.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
