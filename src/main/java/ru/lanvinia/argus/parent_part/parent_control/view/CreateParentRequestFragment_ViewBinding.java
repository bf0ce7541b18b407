/*
 * Connects CreateParentRequestFragment's annotated fields and click methods to views in its layout
 * for ButterKnife, and undoes that on unbind. The constructor looks up each required view by id,
 * casts it and assigns it to the fragment. For clickable views it attaches a debouncing listener
 * that calls the matching fragment method. Views used for clicks are also kept in fields so unbind
 * can clear their listeners. unbind nulls the fragment's view fields and detaches every listener,
 * and it works only once.
 */
package ru.lanvinia.argus.parent_part.parent_control.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CreateParentRequestFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private CreateParentRequestFragment target;

  /**
   * Clickable views are held here so unbind can remove their listeners.
   */
  private View tvSchoolView;
  private View tvPickReceiversView;
  private View tvChangeSchoolView;
  private View tvChangeReceiverView;
  private View sendView;
  private View uploadFileView;

  @UiThread
  public CreateParentRequestFragment_ViewBinding(CreateParentRequestFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound to this id and is used in the error
    // raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.tvSchool, "field 'tvSchool' and method 'showSchoolsDialog'");
    target.tvSchool = Utils.castView(view, R.id.tvSchool, "field 'tvSchool'", RobotoRegularTextView.class);
    tvSchoolView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // showSchoolsDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSchoolsDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPickReceivers, "field 'tvPickReceivers' and method 'onPickReceivers'");
    target.tvPickReceivers = Utils.castView(view, R.id.tvPickReceivers, "field 'tvPickReceivers'", RobotoRegularTextView.class);
    tvPickReceiversView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickReceivers();
      }
    });
    // tvSchool and tvChangeSchool both lead to showSchoolsDialog, just as tvPickReceivers and
    // tvChangeReceiver both lead to onPickReceivers.
    view = Utils.findRequiredView(source, R.id.tvChangeSchool, "field 'tvChangeSchool' and method 'showSchoolsDialog'");
    target.tvChangeSchool = Utils.castView(view, R.id.tvChangeSchool, "field 'tvChangeSchool'", RobotoRegularTextView.class);
    tvChangeSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSchoolsDialog();
      }
    });
    // Views with no click handling are found and cast in one step.
    target.listReceivers = Utils.findRequiredViewAsType(source, R.id.listReceivers, "field 'listReceivers'", RecyclerView.class);
    target.listFiles = Utils.findRequiredViewAsType(source, R.id.listFiles, "field 'listFiles'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvChangeReceiver, "field 'tvChangeReceiver' and method 'onPickReceivers'");
    target.tvChangeReceiver = Utils.castView(view, R.id.tvChangeReceiver, "field 'tvChangeReceiver'", RobotoRegularTextView.class);
    tvChangeReceiverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickReceivers();
      }
    });
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.etTheme, "field 'etTheme'", AppCompatEditText.class);
    target.tvThemeSymbolCount = Utils.findRequiredViewAsType(source, R.id.tvThemeSymbolCount, "field 'tvThemeSymbolCount'", RobotoRegularTextView.class);
    target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", AppCompatEditText.class);
    target.tvSymbolCount = Utils.findRequiredViewAsType(source, R.id.tvSymbolCount, "field 'tvSymbolCount'", RobotoRegularTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutReceiver = Utils.findRequiredViewAsType(source, R.id.layoutReceiver, "field 'layoutReceiver'", LinearLayout.class);
    // ivSend and tvUploadFile have no field in the fragment; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.ivSend, "method 'onSendClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUploadFile, "method 'showDialogChoosingFile'");
    uploadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogChoosingFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateParentRequestFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views it was bound to.
    target.tvSchool = null;
    target.tvPickReceivers = null;
    target.tvChangeSchool = null;
    target.listReceivers = null;
    target.listFiles = null;
    target.tvChangeReceiver = null;
    target.etTheme = null;
    target.tvThemeSymbolCount = null;
    target.editTextMessage = null;
    target.tvSymbolCount = null;
    target.toolbar = null;
    target.layoutReceiver = null;

    // Each listener captures the fragment, so removing it from its view before dropping the view
    // reference breaks that link.
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    tvPickReceiversView.setOnClickListener(null);
    tvPickReceiversView = null;
    tvChangeSchoolView.setOnClickListener(null);
    tvChangeSchoolView = null;
    tvChangeReceiverView.setOnClickListener(null);
    tvChangeReceiverView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    uploadFileView.setOnClickListener(null);
    uploadFileView = null;
  }
}
