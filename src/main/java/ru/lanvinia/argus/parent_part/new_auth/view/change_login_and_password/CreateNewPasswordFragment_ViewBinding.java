/*
 * Looks up each view of the new-password layout by id and assigns it to the matching field of
 * CreateNewPasswordFragment. Taps on the enter button go to enterClick. The constructor performs
 * the lookups for one root view. unbind clears every field and the stored button's listener and
 * can run only once per binding.
 */
package ru.lanvinia.argus.parent_part.new_auth.view.change_login_and_password;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CreateNewPasswordFragment_ViewBinding implements Unbinder {
    private CreateNewPasswordFragment target;

    /**
     * Holds the enter button so that unbind can remove its click listener once the fragment's
     * fields are cleared.
     */
    private View view2131296341;

    @UiThread
    public CreateNewPasswordFragment_ViewBinding(final CreateNewPasswordFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist in the layout and the view to be of the stated
        // class; the string names the field in the error raised otherwise.
        target.tvContainsLatinDownCaseLetter = Utils.findRequiredViewAsType(source, R.id.tvContainsLatinDownCaseLetter, "field 'tvContainsLatinDownCaseLetter'", RobotoRegularTextView.class);
        target.tvContainsLatinUpCaseLetter = Utils.findRequiredViewAsType(source, R.id.tvContainsLatinUpCaseLetter, "field 'tvContainsLatinUpCaseLetter'", RobotoRegularTextView.class);
        target.tvContainsNumber = Utils.findRequiredViewAsType(source, R.id.tvContainsNumber, "field 'tvContainsNumber'", RobotoRegularTextView.class);
        target.tvLengthUp8Symbols = Utils.findRequiredViewAsType(source, R.id.tvLengthUp8Symbols, "field 'tvLengthUp8Symbols'", RobotoRegularTextView.class);
        target.etPasswordText1 = Utils.findRequiredViewAsType(source, R.id.etPasswordText1, "field 'etPasswordText1'", EditText.class);
        target.tvPasswordNotSafe = Utils.findRequiredViewAsType(source, R.id.tvPasswordNotSafe, "field 'tvPasswordNotSafe'", RobotoRegularTextView.class);
        target.etPasswordText2 = Utils.findRequiredViewAsType(source, R.id.etPasswordText2, "field 'etPasswordText2'", EditText.class);
        target.cbShowPassword = Utils.findRequiredViewAsType(source, R.id.cbShowPassword, "field 'cbShowPassword'", CheckBox.class);
        target.tvPasswordNotMatches = Utils.findRequiredViewAsType(source, R.id.tvPasswordNotMatches, "field 'tvPasswordNotMatches'", RobotoRegularTextView.class);
        // The button is looked up once and then cast, because the same view serves both as the
        // bEnter field and as the click source.
        view = Utils.findRequiredView(source, R.id.bEnter, "field 'bEnter' and method 'enterClick'");
        target.bEnter = Utils.castView(view, R.id.bEnter, "field 'bEnter'", Button.class);
        view2131296341 = view;
        // The debouncing listener drops rapid repeat taps, so enterClick, and with it
        // resetPassword, runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateNewPasswordFragment target = this.target;
        // target is set to null below, so this check turns any second unbind into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its views without keeping them alive.
        target.tvContainsLatinDownCaseLetter = null;
        target.tvContainsLatinUpCaseLetter = null;
        target.tvContainsNumber = null;
        target.tvLengthUp8Symbols = null;
        target.etPasswordText1 = null;
        target.tvPasswordNotSafe = null;
        target.etPasswordText2 = null;
        target.cbShowPassword = null;
        target.tvPasswordNotMatches = null;
        target.bEnter = null;

        // The listener is detached last so the button no longer refers back to the fragment
        // through the click handler.
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
    }
}
