/*
 * A ButterKnife view binding for ActivateStudentAccountFragment. The constructor finds each
 * required view in the inflated layout, assigns it to the fragment's package-visible fields, and
 * wires the Next button to nextButtonClick. unbind undoes all of this once, nulling the fields and
 * detaching the listener.
 */
package ru.lanvinia.argus.parent_part.account.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ActivateStudentAccountFragment_ViewBinding implements Unbinder {
  private ActivateStudentAccountFragment target;

  /**
   * Holds the Next button so that unbind can remove its click listener later.
   */
  private View view2131296686;

  @UiThread
  public ActivateStudentAccountFragment_ViewBinding(final ActivateStudentAccountFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type. The quoted text
    // names the field in that error.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", RobotoRegularTextView.class);
    target.tfLogin = Utils.findRequiredViewAsType(source, R.id.tfLogin, "field 'tfLogin'", MaterialEditText.class);
    // The button is looked up once and then used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'nextButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", AppCompatButton.class);
    view2131296686 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so a double tap does
    // not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClick();
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", RobotoRegularTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivateStudentAccountFragment target = this.target;
    // A second unbind fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tfLogin = null;
    target.nextButton = null;
    target.tvHint = null;
    target.toolbar = null;

    // Detaching the listener stops the button from keeping a reference to the fragment.
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
  }
}
