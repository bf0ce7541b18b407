/*
 * Shows the current student's virtual card and takes the user through enabling it on the phone
 * with ESmart. The presenter's result picks between an info layout and the card layout, and the
 * card details fill both a compact row and an expandable detail block. The start-use flow requires
 * Bluetooth to be on and the storage permissions to be granted. requestPermissionClick prompts for
 * Bluetooth, sending the user to settings if needed, then for permissions, and then calls
 * checkVirtualCard, which writes ESmart settings for the card and asks the App to initialise
 * ESmart. A return from settings with Bluetooth on is caught by a state receiver and by onResume,
 * both gated by tryEnabledBluetooth. virtualCardInitSuccess and virtualCardInitError take the init
 * outcome, hide the spinner and show a dialog.
 */
package ru.lanvinia.argus.parent_part.virtual_cards.view;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.virtual_cards.models.StudentDevice;
import ru.lanvinia.argus.parent_part.virtual_cards.models.VirtualCard;
import ru.lanvinia.argus.parent_part.virtual_cards.presenters.StudentVirtualCardPresenter;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.esmart.ESmart;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class StudentVirtualCardFragment extends BaseDialogFragment implements StudentVirtualCardPresenter.StudentVirtualCardView{
    /**
     * Passed to ActivityCompat.requestPermissions with the activity, so the grant result comes
     * back to the activity's callback under this code.
     */
    public static final int REQUEST_PERMISSION_CODE = 10;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bStartUse)
    AppCompatButton bStartUse;
    /**
     * Not bound by ButterKnife: an alias for whichever of the two expand icons is active. It
     * defaults to ivExpendStartUse and switches to ivExpendProtocols once ESmart has a group.
     */
    ImageView ivExpend;
    @BindView(R.id.ivExpendStartUse)
    ImageView ivExpendStartUse;
    @BindView(R.id.ivExpendProtocols)
    ImageView ivExpendProtocols;
    @BindView(R.id.layoutVirtualCardDetail)
    LinearLayout layoutVirtualCardDetail;
    @BindView(R.id.layoutStartUse)
    RelativeLayout layoutStartUse;
    @BindView(R.id.layoutCard)
    LinearLayout layoutCard;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;
    @BindView(R.id.linearInfo)
    LinearLayout linearInfo;
    @BindView(R.id.layoutDeviceMainInfo)
    LinearLayout layoutDeviceMainInfo;

    @BindView(R.id.tvCardNumber)
    RobotoRegularTextView tvCardNumber;
    @BindView(R.id.tvStatus)
    RobotoRegularTextView tvStatus;
    @BindView(R.id.tvExpiredDate)
    RobotoRegularTextView tvExpiredDate;
    @BindView(R.id.tvCardProtocols)
    RobotoRegularTextView tvCardProtocols;
    @BindView(R.id.tvCardNumberDetail)
    RobotoRegularTextView tvCardNumberDetail;
    @BindView(R.id.tvDateAdded)
    RobotoRegularTextView tvDateAdded;
    @BindView(R.id.tvExpiredDateDetail)
    RobotoRegularTextView tvExpiredDateDetail;
    @BindView(R.id.tvCost)
    RobotoRegularTextView tvCost;
    @BindView(R.id.tvCardNumberDetailW34)
    RobotoRegularTextView tvCardNumberDetailW34;
    @BindView(R.id.tvDeviceName)
    RobotoRegularTextView tvDeviceName;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * expand is whether the detail block is open. tryEnabledBluetooth is set when the user is sent
     * to Bluetooth settings, and cleared once Bluetooth is seen on.
     */
    boolean expand, tryEnabledBluetooth;
    /**
     * Kept so that a repeated prompt can dismiss the previous one, and so onDestroyView can close
     * it.
     */
    MaterialDialog bluetoothDialog;

    StudentVirtualCardPresenter presenter;

    /**
     * Null until setCurrentVirtualCard runs; checkVirtualCard and virtualCardInitSuccess read its
     * card.
     */
    StudentDevice studentDevice;

    public static StudentVirtualCardFragment newInstance() {
        Bundle args = new Bundle();
        StudentVirtualCardFragment fragment = new StudentVirtualCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.virtual_card_fragment, container, false);
        // Binds every @BindView field and @OnClick method to this inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeFragment(AdditionalMenuFragment.newInstance());
            }
        });
        toolbar.setTitle(getContext().getString(R.string.virtual_cards));

        ivExpend = ivExpendStartUse;

        // A stored ESmart group id means setup was done before: the start-use section is hidden
        // and the protocols icon takes over. Without one, a receiver is registered to notice
        // Bluetooth being switched on.
        String groupId = Prefs.getString(getContext(), "ESMART_GROUP_ID", null);
        if(groupId == null) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(mReceiver, filter);
        }else{
            layoutStartUse.setVisibility(View.GONE);
            ivExpend = ivExpendProtocols;
        }
        // Only the icon currently aliased is made visible.
        ivExpend.setVisibility(View.VISIBLE);

        presenter = new StudentVirtualCardPresenter(this);
        presenter.loadCurrentVirtualCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the return from settings: if Bluetooth is now on, the flow continues once and the
        // flag is cleared so later resumes do not repeat it.
        if(tryEnabledBluetooth && OtherUtil.isEnabledBluetooth()){
            requestPermissionClick();
            tryEnabledBluetooth = false;
        }
    }

    @OnClick(R.id.bStartUse)
    public void requestPermissionClick(){
        // Closes an earlier Bluetooth prompt so that calls from the button, onResume and the
        // receiver do not stack dialogs.
        if(bluetoothDialog != null && bluetoothDialog.isShowing())
            bluetoothDialog.dismiss();
        if(!OtherUtil.isEnabledBluetooth()){
            // Not cancelable and not auto-dismissed, so the positive button opens settings but
            // leaves this dialog up. It goes away on the next call here, on Cancel, or in
            // onDestroyView.
            bluetoothDialog = new MaterialDialog.Builder(getContext())
                    .content(R.string.student_virtual_card_enable_bluetooth)
                    .contentColorRes(R.color.primaryText)
                    .cancelable(false)
                    .autoDismiss(false)
                    .negativeText(R.string.cancel)
                    .negativeColorRes(R.color.primaryColor)
                    .positiveText(R.string.enable)
                    .positiveColorRes(R.color.primaryColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            OtherUtil.openBluetoothSettings(getContext());
                            // Arms both the receiver and onResume to continue the flow once
                            // Bluetooth is on.
                            tryEnabledBluetooth = true;
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build();
            bluetoothDialog.show();
        }else {
            // The check covers the two storage permissions; requestPermission asks for those plus
            // the Bluetooth and NFC ones in one request.
            if (checkWriteExternalPermission() && checkReadExternalPermission()) {
                checkVirtualCard(true);
            } else {
                // Explains the need first; only the positive button triggers the system permission
                // request.
                MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                        .content(R.string.student_virtual_card_text1)
                        .contentColorRes(R.color.primaryText)
                        .negativeText(R.string.cancel)
                        .negativeColorRes(R.color.primaryColor)
                        .positiveText(R.string.give)
                        .positiveColorRes(R.color.primaryColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                requestPermission();
                            }
                        }).build();
                // Shown under the tag "permission_dialog" through the base fragment.
                addAndShowDialog("permission_dialog", dialog);
            }
        }
    }

    /**
     * The click is bound to R.id.ivExpend, but the icon swapped below is whichever view the
     * ivExpend alias currently holds.
     */
    @OnClick(R.id.ivExpend)
    public void expandOnClick(){
        // Each click flips the state; the icon and the detail block follow it.
        expand = !expand;
        ivExpend.setImageResource(expand? R.drawable.ic_list_collapse: R.drawable.ic_list_expand);
        layoutVirtualCardDetail.setVisibility(expand? View.VISIBLE : View.GONE);
    }

    private void requestPermission(){
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.NFC},
                REQUEST_PERMISSION_CODE);
    }

    /**
     * With true it starts ESmart setup; with false it restarts the prompts through
     * requestPermissionClick.
     */
    public void checkVirtualCard(boolean permissionsGranted) {
        if(permissionsGranted){
            String groupId = Prefs.getString(getContext(), "ESMART_GROUP_ID", null);
            // Setup runs when no group id is stored or ESmart no longer has that group. If the
            // group exists, nothing happens and the spinner stays hidden.
            if(groupId == null || !ESmart.hasGroup(getContext(), groupId)){
                loadingView.setVisibility(View.VISIBLE);
                // Requires setCurrentVirtualCard to have run; ESmart gets the card number in its
                // ESmart-specific form.
                String cardNumber = studentDevice.getCard().getNumberForEsmart();
                ESmart.writeSettings(getContext(), cardNumber);
                // Turns the "Notifications" flag on in the "Settings" shared preferences before
                // the App initialises ESmart.
                getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putBoolean("Notifications", true).apply();
                ((App) getActivity().getApplication()).initEsmart();
            }
        }else{
            requestPermissionClick();
        }
    }

    /**
     * Puts the screen in the same state as a stored group id does in onViewCreated: the start-use
     * section is gone and the protocols icon drives expand. It also records the card's main number
     * with ESmart.
     */
    public void virtualCardInitSuccess(String message){
        loadingView.setVisibility(View.GONE);
        layoutStartUse.setVisibility(View.GONE);
        ivExpendStartUse.setVisibility(View.GONE);
        ivExpend = ivExpendProtocols;
        ivExpend.setVisibility(View.VISIBLE);
        ESmart.saveInitVirtualCard(getContext(), studentDevice.getCard().getMain_number());
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText("OK")
                .build();
        addAndShowDialog("dialog", dialog);
    }

    /**
     * Only the spinner is hidden, so the start-use section stays and the user can try again.
     */
    public void virtualCardInitError(String message){
        loadingView.setVisibility(View.GONE);
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .content(message)
                .positiveText("OK")
                .build();
        // Shares the "dialog" tag with the success dialog.
        addAndShowDialog("dialog", dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Grants are checked with checkCallingOrSelfPermission; any result other than
     * PERMISSION_GRANTED gives false.
     */
    private boolean checkWriteExternalPermission()
    {
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Same check as above, for read access.
     */
    private boolean checkReadExternalPermission()
    {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = getContext().checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Bluetooth prompt is dismissed before the views are unbound.
        if(bluetoothDialog != null && bluetoothDialog.isShowing()){
            bluetoothDialog.dismiss();
        }
        unbinder.unbind();
        // The receiver is registered only when no group id was stored, and the STATE_ON branch may
        // already have removed it. unregisterReceiver throws IllegalArgumentException for an
        // unregistered receiver, so the exception is caught and logged.
        try{
            getContext().unregisterReceiver(mReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registered in onViewCreated only when no group id is stored. It acts only while
     * tryEnabledBluetooth is set, that is, after the user was sent to Bluetooth settings.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(!tryEnabledBluetooth)
                return;

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the default when the extra is missing; it matches no case, so nothing
                // happens.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    // The off states need no action; the flow waits for an on state.
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    // Once Bluetooth is fully on, the flow continues, the flag is cleared and the
                    // receiver removes itself, so this happens only once. The try also covers an
                    // unregister that fails.
                    case BluetoothAdapter.STATE_ON:
                        try {
                            requestPermissionClick();
                            tryEnabledBluetooth = false;
                            getContext().unregisterReceiver(mReceiver);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The flow already continues while Bluetooth is turning on; the flag stays
                    // set, so STATE_ON runs it again.
                    case BluetoothAdapter.STATE_TURNING_ON:
                        requestPermissionClick();
                        break;
                }
            }
        }
    };

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        removeLastFragment();
    }

    @Override
    public void virtualCardNotActivated() {
        layoutCard.setVisibility(View.GONE);
        linearInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentVirtualCard(StudentDevice studentDevice) {
        this.studentDevice = studentDevice;
        linearInfo.setVisibility(View.GONE);
        layoutCard.setVisibility(View.VISIBLE);
        // The compact expiry text is set only for an active card that has an expiry; otherwise the
        // layout's text is left as is.
        if(studentDevice.getCard().getStatus() == VirtualCard.STATUS_ACTIVE && studentDevice.getCard().getExpired_at() != null)
            tvExpiredDate.setText(getString(R.string.to_)  + " " + studentDevice.getCard().getExpiredFormatDate());
        tvDeviceName.setText(studentDevice.getName());
        tvCardNumber.setText(studentDevice.getCard().getW26());
        tvStatus.setText(getContext().getString(studentDevice.getCard().getStatusRes()));
        tvStatus.setTextColor(ContextCompat.getColor(getContext(), studentDevice.getCard().getStatusColor()));
        tvCardProtocols.setText(studentDevice.getSupportProtocols());

        // The detail block shows both card-number formats in upper case.
        tvCardNumberDetail.setText(this.studentDevice.getCard().getW26().toUpperCase());
        tvCardNumberDetailW34.setText(this.studentDevice.getCard().getW34().toUpperCase());
        tvDateAdded.setText(this.studentDevice.getCard().getCreatedFormatDate());
        tvCost.setText(getString(R.string.money_in_year, this.studentDevice.getCard().getCost()));
        // TextUtils.isEmpty treats null and "" alike, so a card without an expiry shows "-".
        if(!TextUtils.isEmpty(this.studentDevice.getCard().getExpired_at())){
            tvExpiredDateDetail.setText(this.studentDevice.getCard().getExpiredFormatDate());
        }else{
            tvExpiredDateDetail.setText("-");
        }
    }
}
