/*
 * ButterKnife binder for NewLoginFragment. Its constructor finds seven required views by id,
 * stores them into the fragment's fields, and wires nextButton to getCodeClick and licenseLabel to
 * licenseClick. unbind clears the fields, detaches both listeners and drops its target. A second
 * call throws IllegalStateException.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class NewLoginFragment_ViewBinding implements Unbinder {
  private NewLoginFragment target;

  /**
   * Keeps the nextButton view so unbind can remove its click listener.
   */
  private View view2131296686;

  /**
   * Keeps the licenseLabel view for the same purpose.
   */
  private View view2131296586;

  /**
   * Each lookup throws if the id is missing from source; the quoted text names the field in the
   * error message.
   */
  @UiThread
  public NewLoginFragment_ViewBinding(final NewLoginFragment target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    target.tfLogin = Utils.findRequiredViewAsType(source, R.id.tfLogin, "field 'tfLogin'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'getCodeClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", AppCompatButton.class);
    view2131296686 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap starts one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    // The checkbox gets no listener here. Its change listener is set in
    // NewLoginFragment.onViewCreated, and only in new-login mode.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.licenseLabel, "field 'licenseLabel' and method 'licenseClick'");
    target.licenseLabel = Utils.castView(view, R.id.licenseLabel, "field 'licenseLabel'", RobotoRegularTextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.licenseClick();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", RobotoRegularTextView.class);
    target.licenseLayout = Utils.findRequiredViewAsType(source, R.id.licenseLayout, "field 'licenseLayout'", RelativeLayout.class);
  }

  /**
   * Clearing target before the fields makes any repeated call fail fast instead of nulling the
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tfLogin = null;
    target.nextButton = null;
    target.checkbox = null;
    target.licenseLabel = null;
    target.tvHint = null;
    target.licenseLayout = null;

    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
