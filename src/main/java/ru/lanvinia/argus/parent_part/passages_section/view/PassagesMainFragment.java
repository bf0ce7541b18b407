/*
 * Top screen of the passages section: a toolbar, a date picker, and a TabLayout/ViewPager with one
 * tab per day around currentDate. onViewCreated and onUpdate both go through onStudentChange. It
 * shows a left-school or waiting overlay, or the access-disabled panel, and otherwise calls
 * updatePassages. Online, that builds the tabs through initTabs; offline, it shows a snackbar
 * whose retry action runs it again. Picking a date sets the static currentDate and rebuilds the
 * tabs around it. currentDate is shared by all instances; it is reset when the view is destroyed
 * and when the student changes while the fragment is resumed.
 */
package ru.lanvinia.argus.parent_part.passages_section.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.ads_banner.FragmentAdsContainer;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.passages_section.adapters.PassagesPageAdapter;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PassagesMainFragment extends FragmentAdsContainer implements DatePickerDialog.OnDateSetListener, BaseFragment.EventCountUpdater {

    /**
     * Number of day tabs. initTabs lays them out as 29 days before currentDate, currentDate
     * itself, then 7 days after.
     */
    private final int TABS_COUNT = 37;
    /**
     * Static, so the chosen day survives new instances of this fragment; null means "today" to
     * initTabs.
     */
    public static DateTime currentDate;
    PassagesPageAdapter adapter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.calendar_icon)
    ImageView calendarIcon;
    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.childLeaveSchoolLayout)
    RelativeLayout childLeaveSchoolLayout;
    @BindView(R.id.ivCap)
    ImageView ivCap;
    @BindView(R.id.imageViewAds)
    ImageView imageViewAds;
    @BindView(R.id.tvCap)
    RobotoRegularTextView tvCap;
    @BindView(R.id.ivDisabledIcon)
    ImageView ivDisabledIcon;
    @BindView(R.id.tvTitleDisabled)
    RobotoRegularTextView tvTitleDisabled;
    @BindView(R.id.tvDisabledMessage)
    RobotoRegularTextView tvDisabledMessage;
    @BindView(R.id.sectionDisabled)
    RelativeLayout sectionDisabled;
    /**
     * The same list handed to the adapter. It stays null until initTabs runs, and calendarPick
     * relies on that.
     */
    List<DateTime> days;

    public static PassagesMainFragment newInstance() {
        return new PassagesMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs_passages_section, null);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ButterKnife.bind(this, v);
        // getString and the toolbar setup need an attached fragment, so nothing is set up when it
        // is not added.
        if (isAdded()) {
            toolbar.setTitle(getString(R.string.passages));
            setSubTitle(toolbar);
            setToolbarEventIcon(toolbar);
            setChildDrawerIcon(studentIcon);
            onStudentChange();
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        onStudentChange();
        setToolbarEventIcon(toolbar);
    }

    private void updatePassages() {
        // The retry action of the offline snackbar calls back into this method, so tabs are built
        // once the device is online.
        if (!NetworkUtil.isOnline(getContext()))
            showSnackBar(getString(R.string.error_no_internet));
        else if (NetworkUtil.isOnline(getContext()))
            initTabs();
    }

    private void initTabs() {
        if (currentDate == null)
            currentDate = new DateTime();
        // Starts 30 days back because the loop adds a day before storing each date. With
        // currentDate C, the list runs from C-29 to C+7, and index 29 holds C.
        DateTime date = new DateTime(currentDate).minusDays(TABS_COUNT - 7);
        days = new LinkedList<>();
        for (int i = 0; i < TABS_COUNT; i++) {
            date = date.plusDays(1);
            days.add(date);
        }
        // A new adapter on each call replaces all existing pages with the freshly computed days.
        adapter = new PassagesPageAdapter(getChildFragmentManager(), days);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // TABS_COUNT - 8 = 29, the index of currentDate, so the pager opens on the chosen day.
        viewPager.setCurrentItem(TABS_COUNT - 8);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
    }

    /**
     * Clears the banner field and the loadAds flag from FragmentAdsContainer and hides the ad
     * view. showAds sets both back and calls onCustomResume.
     */
    public void hideAds() {
        imageViewBanner = null;
        imageViewAds.setVisibility(View.GONE);
        loadAds = false;
    }

    public void showAds() {
        imageViewBanner = imageViewAds;
        loadAds = true;
        onCustomResume();
    }

    @Override
    public void onStudentChange() {
        super.onStudentChange();
        setSubTitle(toolbar);
        // A newly selected student starts from today, not from the date picked for the previous
        // one; a new view keeps the date it was opened on.
        if (isResumed()) currentDate = null;
        // Ads are hidden on every student change, whatever branch follows.
        hideAds();
        // Checks run in priority order: student left school, then student waiting, then access
        // disabled for the school. Only when none applies are passages loaded.
        if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isLeave()) {
            childLeaveSchoolLayout.setVisibility(View.VISIBLE);
            ivCap.setImageResource(R.drawable.ic_student_leave);
            tvCap.setText(getString(R.string.deducted).toUpperCase());
        } else {
            childLeaveSchoolLayout.setVisibility(View.GONE);
            if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isWaitState()) {
                childLeaveSchoolLayout.setVisibility(View.VISIBLE);
                ivCap.setImageResource(R.drawable.icon_user_wait_klass);
                tvCap.setText(getString(R.string.wait).toUpperCase());
            } else {
                childLeaveSchoolLayout.setVisibility(View.GONE);
                // Access disabled: shows the disabled panel and hides the calendar icon, so no
                // date can be picked.
                if (!User.getInstance(getContext()).isEnabledAccess()) {
                    sectionDisabled.setVisibility(View.VISIBLE);
                    calendarIcon.setVisibility(View.GONE);
                    tvDisabledMessage.setText(getString(R.string.access_not_working_in_school));
                    tvTitleDisabled.setText(getString(R.string.service_not_available));
                    ivDisabledIcon.setImageResource(R.drawable.ic_diary_access_denied);
                } else {
                    updatePassages();
                }
            }
        }
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        ((MainActivity) getActivity()).changeFragmentToMain();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared date makes the next view of this section open on today.
        currentDate = null;
    }

    private void showSnackBar(String text) {
        if (getView() != null) {
            // LENGTH_INDEFINITE keeps the message up until it is dismissed or its retry action is
            // tapped.
            Snackbar snackbar = Snackbar.make(getView(), text, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(getContext(), R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updatePassages();
                        }
                    });
            View snackBarView = snackbar.getView();
            snackBarView.setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

    @OnClick(R.id.calendar_icon)
    public void calendarPick() {
        // Without tabs (offline, disabled or overlay cases) there is no current day to start the
        // picker from, so the tap is ignored.
        if (days == null) return;
        final Calendar cal = Calendar.getInstance();
        // The picker opens on the day of the tab that is currently shown.
        cal.setTime(days.get(viewPager.getCurrentItem()).toDate());
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        );
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        // Marks today in the picker so it stands out from the chosen day.
        dpd.setHighlightedDays(new Calendar[]{today});
        dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports a zero-based month like Calendar, hence the +1. The time of day is
        // taken from now. The new date then becomes the centre tab on the rebuild.
        currentDate = new DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        updatePassages();
    }

    @Override
    public void onUpdateEventCount() {
        // Only the toolbar's event icon depends on the event count, so only it is refreshed.
        setToolbarEventIcon(toolbar);
    }
}
