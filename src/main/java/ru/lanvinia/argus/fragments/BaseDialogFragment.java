/*
 * Base fragment that keeps named MaterialDialogs, shows a blocking progress dialog and reports
 * errors as short toasts. It forwards navigation and title calls to the host, but only when that
 * host is an AuthContainerActivity or MainActivity. onStop dismisses every stored dialog, so none
 * stays on screen after the fragment stops. The progress dialog is rebuilt on each showProgress
 * call made while none is visible.
 */
package ru.lanvinia.argus.fragments;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.interfaces.OnUpdateScreen;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.network.BaseView;
import ru.lanvinia.argus.parent_part.new_auth.view.AuthContainerActivity;
import ru.lanvinia.argus.utils.NetworkUtil;

public class BaseDialogFragment extends BaseFragment implements BaseView, OnUpdateScreen {

    /**
     * One dialog per caller-chosen key; a second put under the same key replaces the entry, and
     * only addAndShowDialog dismisses the old dialog first.
     */
    private HashMap<String,MaterialDialog> dialogs = new HashMap<>();
    MaterialDialog progressDialog;
    /**
     * Must be set before showProgress builds its dialog, otherwise that dialog gets no cancel
     * button.
     */
    private CancelCallback cancelListener;

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    protected void addDialog(String dialogKey, MaterialDialog dialog){
        dialogs.put(dialogKey, dialog);
    }

    public void addAndShowDialog(String dialogKey, MaterialDialog dialog){
        // Dismissing first keeps the previous dialog under this key from staying visible once its
        // map entry is overwritten.
        dismissDialog(dialogKey);
        dialog.show();
        dialogs.put(dialogKey, dialog);
    }

    /**
     * Returns false for an unknown key and for a key stored with a null dialog.
     */
    public boolean dialogIsShowing(String dialogKey){
        if (!dialogs.containsKey(dialogKey))
            return false;
        return (getDialog(dialogKey) != null &&
                getDialog(dialogKey).isShowing());
    }

    protected MaterialDialog getDialog(String dialogKey){
        return dialogs.get(dialogKey);
    }

    /**
     * Only hides the dialog; it stays in the map and can still be looked up or shown again.
     */
    protected void dismissDialog(String dialogKey){
        MaterialDialog dialog = dialogs.get(dialogKey);
        if (dialog == null)
            return;
        if (dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onStop() {
        for (MaterialDialog dialog: dialogs.values()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        super.onStop();
    }

    public void onChangeFragment(Fragment someFragment){
        if(getActivity() instanceof AuthContainerActivity)
            ((AuthContainerActivity)getActivity()).onChangeFragment(someFragment);
    }

    public void setTitle(String title){
        if(getActivity() instanceof AuthContainerActivity)
            ((AuthContainerActivity)getActivity()).toolbar.setTitle(title);
    }

    protected void hideBottomMenu(){
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).hideBottomMenu();
    }

    protected void showBottomMenu(){
        if (getActivity() instanceof MainActivity)
            ((MainActivity)getActivity()).showBottomMenu();
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void showProgress() {
        // Nothing is built while a progress dialog is already showing, so repeated calls do not
        // stack dialogs.
        if(progressDialog == null || !progressDialog.isShowing()){
            progressDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.please_wait)
                    .progress(true, 0)
                    .cancelable(false)
                    .widgetColorRes(R.color.primaryColor)
                    .build();
            if (cancelListener != null) {
                // Rebuilding from the dialog's own builder adds the cancel button; its callback
                // fires only while the fragment is still attached.
                progressDialog = progressDialog.getBuilder()
                        .positiveText(R.string.cancel)
                        .positiveColorRes(R.color.primaryColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (isActive()) {
                                    cancelListener.onCancelClick();
                                }
                            }
                        })
                        .build();
            }
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() { return isAdded(); }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both setError overloads turn the error into display text with NetworkUtil.getErrorString and
     * show it as a short toast.
     */
    @Override
    public void setError(String error) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(errorCode), Toast.LENGTH_SHORT).show();
    }

    public interface CancelCallback {
        void onCancelClick();
    }

}
