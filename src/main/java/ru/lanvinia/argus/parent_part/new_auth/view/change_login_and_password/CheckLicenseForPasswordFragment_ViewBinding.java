/*
 * Connects the views of the license layout to the fields of CheckLicenseForPasswordFragment. It
 * also routes taps on the get-code button and the license label to getCodeClick and licenseClick.
 * The constructor does the binding for a given root view, and unbind undoes it.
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

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CheckLicenseForPasswordFragment_ViewBinding implements Unbinder {
    private CheckLicenseForPasswordFragment target;

    /**
     * Keep the two clickable views so that unbind can detach their listeners after the fragment's
     * own fields are cleared.
     */
    private View view2131296342;
    private View view2131296586;

    @UiThread
    public CheckLicenseForPasswordFragment_ViewBinding(final CheckLicenseForPasswordFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method involved; it is used in the error
        // raised when the id is not in the inflated layout.
        view = Utils.findRequiredView(source, R.id.bGetCode, "field 'bGetCode' and method 'getCodeClick'");
        target.bGetCode = Utils.castView(view, R.id.bGetCode, "field 'bGetCode'", AppCompatButton.class);
        view2131296342 = view;
        // A DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of
        // taps on the button reaches getCodeClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCodeClick();
            }
        });
        // The checkbox and licenseLayout get only fields, with no listener; the fragment attaches
        // its own checked-change listener to the checkbox.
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
        target.licenseLayout = Utils.findRequiredViewAsType(source, R.id.licenseLayout, "field 'licenseLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckLicenseForPasswordFragment target = this.target;
        // A second call to unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bGetCode = null;
        target.checkbox = null;
        target.licenseLabel = null;
        target.licenseLayout = null;

        // Removing the listeners stops the views from holding onto the fragment through the
        // anonymous click handlers.
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296586.setOnClickListener(null);
        view2131296586 = null;
    }
}
