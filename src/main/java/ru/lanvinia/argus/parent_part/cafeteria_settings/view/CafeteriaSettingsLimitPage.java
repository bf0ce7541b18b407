/*
 * Lets a user see the school's daily cafeteria spending limit for the current student and turn a
 * personal daily limit on or off. CafeteriaLimitPresenter loads the settings, which arrive in
 * setLimit and are kept as currentLimit. The switch then opens either an amount dialog or a
 * confirmation dialog. Both dialogs edit currentLimit in place and send it back through
 * presenter.updateLimit with the current student id. Errors and a missing connection show a
 * persistent snackbar whose action reruns onStudentChange, which also performs the first load.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.cafeteria_settings.presenters.CafeteriaLimitPresenter;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSettingsLimitPage extends BaseFragment implements CafeteriaSettingsLimitPageView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.switchState)
    SwitchCompat switchState;
    @BindView(R.id.tvStudentsLimit)
    RobotoRegularTextView tvStudentsLimit;
    @BindView(R.id.studentLayout)
    RelativeLayout studentLayout;
    @BindView(R.id.schoolLimitText)
    RobotoRegularTextView schoolLimitText;
    @BindView(R.id.schoolLimitTitle)
    RobotoRegularTextView schoolLimitTitle;
    @BindView(R.id.tvtLimitSchool)
    RobotoRegularTextView tvtLimitSchool;
    @BindView(R.id.limitLayout)
    LinearLayout limitLayout;
    @BindView(R.id.balanceItemsCard)
    CardView balanceItemsCard;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    CafeteriaLimitPresenter presenter;

    /**
     * Shared by setLimit and both dialogs. It is null until the first settings arrive; after that
     * the same object is changed in place and posted on every update, so its other fields travel
     * back unchanged.
     */
    CafeteriaLimitSettings currentLimit;

    public static CafeteriaSettingsLimitPage newInstance() {
        return new CafeteriaSettingsLimitPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_cafeteria_limit_settings, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.section_limit_spending));
        setSubTitle(toolbar);

        // Users who are not parents see the limits greyed out and cannot use the switch or the two
        // limit texts.
        if(!User.getInstance(getContext()).isParent()){
            switchState.setEnabled(false);
            tvStudentsLimit.setEnabled(false);
            tvStudentsLimit.setTextColor(ContextCompat.getColor(getContext(), R.color.disabledText));
            tvtLimitSchool.setEnabled(false);
            tvtLimitSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.disabledText));
        }

        switchState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        // The click listener reads the switch after it has toggled, so checked means the user has
        // just turned the limit on. Because clicks are used instead of the checked-change
        // callback, setLimit's programmatic setChecked opens no dialog.
        switchState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(switchState.isChecked()){
                        onClickEnabledStudentLimit();
                }else {
                    disabledChildLimit();
                }
            }
        });

        // Created before onStudentChange, which uses it for the first load.
        presenter = new CafeteriaLimitPresenter(this);

        onStudentChange();
    }


    /**
     * Asks the user to confirm turning the personal limit off. Confirming clears only the enabled
     * flag and posts the settings. Declining puts the switch back on, because the click has
     * already turned it off.
     */
    private void disabledChildLimit(){
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.disable_limits) + "?")
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // currentLimit is set only by setLimit; before settings have loaded, the
                        // switch is put back on.
                        if(currentLimit == null){
                            switchState.setChecked(true);
                            return;
                        }
                        currentLimit.studentDailyLimitEnabled = false;
                        presenter.updateLimit(FamilyMember.getCurrentStudentId(), currentLimit);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        switchState.setChecked(true);
                    }
                })
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .build().show();
    }


    /**
     * Amount prompt for turning the limit on. The input uses the number class without a sign flag,
     * so entries are plain digits.
     */
    @OnClick(2131297023)
    public void onClickEnabledStudentLimit(){
        new MaterialDialog.Builder(getContext())
                .title(R.string.enter_sum_in_valuta)
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .widgetColor(ContextCompat.getColor(getContext(), R.color.primaryColor))
                .input("", "",new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The value is read from the dialog's edit text when the set button is
                        // pressed.
                        String balance = dialog.getInputEditText().getText().toString();
                        // An empty entry, or settings that have not loaded yet, is handled like a
                        // cancel: the switch goes back off and the student limit row is hidden.
                        // For example, input 150 with loaded settings sets the limit to 150 and
                        // enables it.
                        if(balance.length() > 0 && currentLimit != null){
                            int dailyLimit;
                            // Integer.parseInt throws NumberFormatException for a digit string
                            // beyond the int range; that is handled like a cancel.
                            try {
                                dailyLimit = Integer.parseInt(balance);
                            } catch (NumberFormatException e) {
                                switchState.setChecked(false);
                                studentLayout.setVisibility(View.GONE);
                                return;
                            }
                            // The flag and the amount are written only after parsing succeeds, so
                            // a rejected entry leaves currentLimit as it was.
                            currentLimit.studentDailyLimitEnabled = true;
                            currentLimit.studentDailyLimit = dailyLimit;
                            presenter.updateLimit(FamilyMember.getCurrentStudentId(), currentLimit);
                        }else {
                            switchState.setChecked(false);
                            studentLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        switchState.setChecked(false);
                        studentLayout.setVisibility(View.GONE);
                    }

                    // Cancel turns off the switch that the click had turned on and hides the row
                    // again.
                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        switchState.setChecked(false);
                        studentLayout.setVisibility(View.GONE);
                    }
                })
                .positiveColorRes(R.color.primaryColorDark)
                .negativeColorRes(R.color.primaryColorDark)
                .positiveText(R.string.set)
                .negativeText(R.string.cancel)
                .build().show();
    }


    /**
     * Every presenter error code becomes a snackbar with a repeat action, not a toast.
     */
    @Override
    public void setError(int retCode) {
        showSnackBar(NetworkUtil.getErrorString(retCode));
    }

    @Override
    public void setLimit(CafeteriaLimitSettings limit, boolean showComplete) {
        // Stored first, so that later dialog edits work on the settings shown on screen.
        currentLimit = limit;
        // The school texts are reset to their normal colours on every call. An enabled personal
        // limit greys them below, and a later call with the limit disabled must undo that.
        schoolLimitTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryText));
        schoolLimitText.setTextColor(ContextCompat.getColor(getContext(), R.color.secondaryText));
        // Example: an enabled school limit of 200 shows as 200 followed by the per-day text in the
        // accent colour; a disabled one shows the missing text.
        if(currentLimit.schoolDailyLimitEnabled){
            tvtLimitSchool.setText(currentLimit.schoolDailyLimit + " " + getString(R.string.money_in_day));
            tvtLimitSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        }else {
            tvtLimitSchool.setText(getString(R.string.missing));
            tvtLimitSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.primaryText));
        }

        switchState.setChecked(currentLimit.studentDailyLimitEnabled);
        // When the personal limit is on, its row appears and the whole school section is greyed
        // out.
        if(currentLimit.studentDailyLimitEnabled){
            tvStudentsLimit.setText(currentLimit.studentDailyLimit + " " + getString(R.string.money_in_day));
            studentLayout.setVisibility(View.VISIBLE);
            tvtLimitSchool.setTextColor(ContextCompat.getColor(getContext(), R.color.disabledText));
            schoolLimitTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.disabledText));
            schoolLimitText.setTextColor(ContextCompat.getColor(getContext(), R.color.disabledText));
        }else {
            studentLayout.setVisibility(View.GONE);
        }

        // When showComplete is true, the completion activity opens after the screen has been
        // updated.
        if(showComplete)
            startActivity(new Intent(getContext(), ActionCompleteActivity.class));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void balanceUpdateComplete() {

    }

    private void showSnackBar(String error){
        // Indefinite length keeps the message until it is dismissed or its action is used. The
        // repeat action calls onStudentChange, which checks the connection again before reloading.
        Snackbar bar = Snackbar.make(mainLayout, error, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setAction(getString(R.string.repeat), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onStudentChange();
                    }
                });
        bar.getView().setBackgroundResource(R.color.primaryColorDark);
        bar.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) presenter.onStop();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        removeLastFragment();
    }

    @Override
    public void onStudentChange() {
        // When offline, nothing is loaded, and the snackbar's repeat action is the way to retry.
        if(!NetworkUtil.isOnline(getContext())){
            showSnackBar(getString(R.string.error_no_internet));
            return;
        }

        // Without a selected student, neither the subtitle nor the settings are refreshed. Unlike
        // updateLimit, loadSettings takes no student id.
        if(FamilyMember.getCurrentStudent() != null){
            setSubTitle(toolbar);
            presenter.loadSettings();
        }
    }
}
