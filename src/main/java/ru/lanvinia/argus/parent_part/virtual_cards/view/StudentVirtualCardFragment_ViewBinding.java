/*
 * Binds the views of a StudentVirtualCardFragment layout onto the fragment's fields, attaches two
 * click handlers, and undoes all of it in unbind. The constructor looks up each view by id under
 * the given root and casts it to the field's type, so a missing view or a wrong type fails while
 * binding rather than later. Clicks on bStartUse go to requestPermissionClick and clicks on
 * layoutDeviceMainInfo go to expandOnClick. The two clickable views are also kept in this object
 * so unbind can detach their listeners, and unbind may run only once per binding.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class StudentVirtualCardFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared, which makes a second unbind call
     * throw.
     */
    private StudentVirtualCardFragment target;

    /**
     * Kept separately from the fragment's fields so unbind can still reach these two views to
     * remove their click listeners after those fields are nulled.
     */
    private View view7f09005d;
    private View view7f09012f;

    @UiThread
    public StudentVirtualCardFragment_ViewBinding(final StudentVirtualCardFragment target, View source) {
        this.target = target;

        // Reused for both clickable views: the untyped view is fetched first so the same reference
        // can be cast into the field, stored here and given a listener.
        View view;
        target.linearInfo = Utils.findRequiredViewAsType(source, R.id.linearInfo, "field 'linearInfo'", LinearLayout.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'tvDeviceName'", RobotoRegularTextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", RobotoRegularTextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", RobotoRegularTextView.class);
        target.tvExpiredDate = Utils.findRequiredViewAsType(source, R.id.tvExpiredDate, "field 'tvExpiredDate'", RobotoRegularTextView.class);
        target.tvCardProtocols = Utils.findRequiredViewAsType(source, R.id.tvCardProtocols, "field 'tvCardProtocols'", RobotoRegularTextView.class);
        view = Utils.findRequiredView(source, R.id.bStartUse, "field 'bStartUse' and method 'requestPermissionClick'");
        target.bStartUse = Utils.castView(view, R.id.bStartUse, "field 'bStartUse'", AppCompatButton.class);
        view7f09005d = view;
        // The debouncing listener drops a click that comes right after another, so a quick double
        // tap does not call requestPermissionClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.requestPermissionClick();
            }
        });
        target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layoutDeviceMainInfo, "field 'layoutDeviceMainInfo' and method 'expandOnClick'");
        target.layoutDeviceMainInfo = Utils.castView(view, R.id.layoutDeviceMainInfo, "field 'layoutDeviceMainInfo'", LinearLayout.class);
        view7f09012f = view;
        // Tapping the device header calls expandOnClick on the fragment, with the same debouncing
        // as the start button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.expandOnClick();
            }
        });
        // The remaining views only fill fields and get no handlers, so nothing else needs cleanup
        // beyond nulling them.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvCardNumberDetail = Utils.findRequiredViewAsType(source, R.id.tvCardNumberDetail, "field 'tvCardNumberDetail'", RobotoRegularTextView.class);
        target.tvCardNumberDetailW34 = Utils.findRequiredViewAsType(source, R.id.tvCardNumberDetailW34, "field 'tvCardNumberDetailW34'", RobotoRegularTextView.class);
        target.tvDateAdded = Utils.findRequiredViewAsType(source, R.id.tvDateAdded, "field 'tvDateAdded'", RobotoRegularTextView.class);
        target.ivExpendProtocols = Utils.findRequiredViewAsType(source, R.id.ivExpendProtocols, "field 'ivExpendProtocols'", ImageView.class);
        target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", RobotoRegularTextView.class);
        target.tvExpiredDateDetail = Utils.findRequiredViewAsType(source, R.id.tvExpiredDateDetail, "field 'tvExpiredDateDetail'", RobotoRegularTextView.class);
        target.layoutVirtualCardDetail = Utils.findRequiredViewAsType(source, R.id.layoutVirtualCardDetail, "field 'layoutVirtualCardDetail'", LinearLayout.class);
        target.layoutStartUse = Utils.findRequiredViewAsType(source, R.id.layoutStartUse, "field 'layoutStartUse'", RelativeLayout.class);
        target.ivExpendStartUse = Utils.findRequiredViewAsType(source, R.id.ivExpendStartUse, "field 'ivExpendStartUse'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work, so a
        // repeated call hits the null check and throws instead of clearing twice.
        StudentVirtualCardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field stops the fragment from keeping references to a view hierarchy
        // that is being torn down.
        target.linearInfo = null;
        target.tvDeviceName = null;
        target.tvStatus = null;
        target.tvCardNumber = null;
        target.tvExpiredDate = null;
        target.tvCardProtocols = null;
        target.bStartUse = null;
        target.layoutCard = null;
        target.layoutDeviceMainInfo = null;
        target.loadingView = null;
        target.toolbar = null;
        target.tvCardNumberDetail = null;
        target.tvCardNumberDetailW34 = null;
        target.tvDateAdded = null;
        target.ivExpendProtocols = null;
        target.tvCost = null;
        target.tvExpiredDateDetail = null;
        target.layoutVirtualCardDetail = null;
        target.layoutStartUse = null;
        target.ivExpendStartUse = null;

        // Listeners are removed last, and they still hold the fragment as target, so detaching
        // them stops a late click from reaching a fragment whose view fields are already null.
        view7f09005d.setOnClickListener(null);
        view7f09005d = null;
        view7f09012f.setOnClickListener(null);
        view7f09012f = null;
    }
}
