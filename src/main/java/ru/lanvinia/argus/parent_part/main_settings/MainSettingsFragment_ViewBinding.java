/*
 * Connects MainSettingsFragment's annotated fields and click method to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up each required view, casts it into
 * the fragment's field, and attaches click listeners on both language views that call
 * languageClick. It keeps those two views so unbind can later detach their listeners and clear
 * every reference, once only.
 */
package ru.lanvinia.argus.parent_part.main_settings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MainSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; this is how a repeated unbind is detected.
   */
  private MainSettingsFragment target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View tvLanguageView;
  private View tvLanguageTitleView;

  @UiThread
  public MainSettingsFragment_ViewBinding(final MainSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error ButterKnife raises when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvLanguage, "field 'tvLanguage' and method 'languageClick'");
    target.tvLanguage = Utils.castView(view, R.id.tvLanguage, "field 'tvLanguage'", RobotoRegularTextView.class);
    tvLanguageView = view;
    // The debouncing listener drops a rapid second tap, so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.languageClick();
      }
    });
    target.menuIconLayout = Utils.findRequiredViewAsType(source, R.id.menuIconLayout, "field 'menuIconLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This label has no field; it only routes clicks to the same languageClick.
    view = Utils.findRequiredView(source, R.id.tvLanguageTitle, "method 'languageClick'");
    tvLanguageTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.languageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSettingsFragment target = this.target;
    // Unbind works once; clearing target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLanguage = null;
    target.menuIconLayout = null;
    target.toolbar = null;

    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvLanguageTitleView.setOnClickListener(null);
    tvLanguageTitleView = null;
  }
}
