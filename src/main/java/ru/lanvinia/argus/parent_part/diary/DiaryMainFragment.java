/*
 * Shows the diary for the currently selected student as swipeable day tabs, or a panel explaining
 * why the diary is unavailable. When the student changes, updateCurrentChild checks the leave,
 * wait and disabled-diary states. If none applies and the device is online, DiaryPresenter is
 * asked for the section state. initSections then either shows the access message or builds 37 day
 * tabs around the static currentDate. Picking a date in the dialog moves currentDate and rebuilds
 * the tabs through the same presenter path, and network errors show an indefinite snackbar whose
 * action reruns the load.
 */
package ru.lanvinia.argus.parent_part.diary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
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
import ru.lanvinia.argus.parent_part.adapters.DiaryPageAdapter;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DiaryMainFragment extends FragmentAdsContainer implements DiaryPresenter.DiaryView, DatePickerDialog.OnDateSetListener, BaseFragment.EventCountUpdater {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Last state received in initSections; it is only read there.
     */
    SectionState currentSectionState;
    @BindView(R.id.serviceNotAccessed)
    LinearLayout serviceNotAccessed;
    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;
    @BindView(R.id.tvConnectTariff)
    RobotoRegularTextView tvConnectTariff;
    @BindView(R.id.swipe_refresh_empty)
    SwipeRefreshLayout swipeRefreshLayout;
    DiaryPresenter presenter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    /**
     * Dates backing the tabs, in tab order; null until initTabs first runs, which calendarPick
     * checks.
     */
    List<DateTime> days;
    /**
     * Static, so the chosen date outlives this fragment instance and is shared by every instance;
     * null means today on the next initTabs.
     */
    public static DateTime currentDate;
    @BindView(R.id.childLeaveSchoolLayout)
    RelativeLayout childLeaveSchoolLayout;
    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.ivCap)
    ImageView ivCap;
    @BindView(R.id.tvCap)
    RobotoRegularTextView tvCap;
    @BindView(R.id.calendar_icon)
    ImageView calendarIcon;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.loadingView)
    ProgressBar progressView;
    DiaryPageAdapter adapter;
    /**
     * Tab span: from 29 days before currentDate to 7 days after it.
     */
    private final int TABS_COUNT = 37;
    @BindView(R.id.imageViewAds)
    ImageView imageViewAds;
    @BindView(R.id.sectionDisabled)
    RelativeLayout sectionDisabled;
    @BindView(R.id.ivDisabledIcon)
    ImageView ivDisabledIcon;
    @BindView(R.id.tvDisabledMessage)
    RobotoRegularTextView tvDisabledMessage;
    @BindView(R.id.tvTitleDisabled)
    RobotoRegularTextView tvTitleDisabled;
    /**
     * Tab selected after the tabs are rebuilt. 29 is the position of currentDate itself, while
     * updateSection replaces it with the tab the user is on.
     */
    private int defaultCurrentItemIndex = 29;


    public static DiaryMainFragment newInstance() {
        Bundle args = new Bundle();
        DiaryMainFragment fragment = new DiaryMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_section_diary, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (isAdded()) {
            // The presenter is created here; updateDiary and onStop use it.
            presenter = new DiaryPresenter(this);
            toolbar.setTitle(getString(R.string.diary));
            setSubTitle(toolbar);
            setToolbarEventIcon(toolbar);
            setChildDrawerIcon(studentIcon);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull spinner is stopped at once, and progressView shows the loading
                    // instead. Passing true marks this as a refresh for the presenter.
                    swipeRefreshLayout.setRefreshing(false);
                    updateCurrentChild(true);
                }
            });
            // Runs the same student check as a student switch, without the refresh flag.
            onStudentChange();
        }
    }

    private void initTabs() {
        if (currentDate == null) {
            currentDate = new DateTime();
        }
        // With currentDate on day D, minDate starts at D-30 and is advanced before each add. So
        // days holds D-29 through D+7, and index 29 is D itself.
        DateTime minDate = new DateTime(currentDate).minusDays(30);
        days = new LinkedList<>();
        for (int i = 0; i < TABS_COUNT; ++i) {
            minDate = minDate.plusDays(1);
            days.add(minDate);
        }
        // A new adapter is set on every rebuild, so the pages always follow the new list.
        adapter = new DiaryPageAdapter(getChildFragmentManager(), days);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(defaultCurrentItemIndex);
    }

    public void updateSection() {
        // Remembering the open tab lets the rebuild triggered by updateDiary return to it instead
        // of jumping to currentDate.
        defaultCurrentItemIndex = viewPager.getCurrentItem();
        updateDiary(true);
    }

    private void updateDiary(boolean isRefresh) {
        // Offline: no request is made, and the snackbar's action retries with refresh on.
        if (!NetworkUtil.isOnline(getContext())) {
            showSnackBar(getString(R.string.error_no_internet));
            return;
        }
        if (NetworkUtil.isOnline(getContext())) {
            // The pager and tabs stay hidden until initSections reveals them for an enabled
            // section; progress is shown meanwhile.
            progressView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            tabs.setVisibility(View.INVISIBLE);
            presenter.getSectionState(Service.SERVICE_TYPE_DIARY, isRefresh);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps presenter, days and adapter across configuration changes.
        setRetainInstance(true);
    }


    private void updateCurrentChild(boolean isRefresh) {
        setSubTitle(toolbar);
        // Banner fields from the parent class are cleared and the ad view hidden, so ads are only
        // set up again when initSections finds the section enabled.
        imageViewBanner = null;
        loadAds = false;
        imageViewAds.setVisibility(View.GONE);
        // Order of checks: a student who left school, then one in the wait state, then a parent
        // whose diary is turned off. Only when none match is the diary loaded.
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
                sectionDisabled.setVisibility(View.GONE);
                calendarIcon.setVisibility(View.VISIBLE);
                if (User.getInstance(getContext()).isParent() && !User.getInstance(getContext()).isEnabledDiary()) {
                    sectionDisabled.setVisibility(View.VISIBLE);
                    calendarIcon.setVisibility(View.GONE);
                    tvDisabledMessage.setText(getString(R.string.diary_not_working_in_school));
                    tvTitleDisabled.setText(getString(R.string.service_not_available));
                    ivDisabledIcon.setImageResource(R.drawable.ic_diary_access_denied);
                    // This return skips updateDiary, so no request is made for a parent without
                    // diary access.
                    return;
                }
                updateDiary(isRefresh);
            }
        }
    }

    @Override
    public void onStudentChange() {
        super.onStudentChange();
        // false: a student switch is not treated as a refresh, unlike the pull-to-refresh path.
        updateCurrentChild(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        ((MainActivity) getActivity()).changeFragmentToMain();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void initSections(SectionState sectionState) {
        this.currentSectionState = sectionState;
        // Disabled section: the message is rendered as HTML, and the connect button appears only
        // when isSkip_action is true, with the action title as its text. The empty-state swipe is
        // enabled so the user can pull to reload.
        if (!currentSectionState.isEnabled()) {
            tvMessage.setText(Html.fromHtml(currentSectionState.getMessage()));
            if (!currentSectionState.isSkip_action()) {
                tvConnectTariff.setVisibility(View.GONE);
            } else {
                tvConnectTariff.setVisibility(View.VISIBLE);
                tvConnectTariff.setText(currentSectionState.getAction_title());
            }
            serviceNotAccessed.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setEnabled(true);
        } else {
            // Enabled section: pulling is turned off, the ad banner is armed and onCustomResume is
            // called. Then the pager is shown and the tabs rebuilt around currentDate.
            swipeRefreshLayout.setEnabled(false);
            imageViewBanner = imageViewAds;
            loadAds = true;
            onCustomResume();
            serviceNotAccessed.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            tabs.setVisibility(View.VISIBLE);
            initTabs();
        }
    }

    @OnClick(R.id.tvConnectTariff)
    public void clickConnectTariff() {
        // The static fromSection is set before the tariff screen is pushed.
        SectionTariffMainFragment.fromSection = 1;
        addToBackStack(SectionTariffMainFragment.newInstance());
    }

    private void showSnackBar(String message) {
        // Without a view there is nothing to attach the snackbar to, so the message is dropped.
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE).setActionTextColor(ContextCompat.getColor(getContext(), R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDiary(true);
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

    @OnClick(R.id.calendar_icon)
    public void calendarPick() {
        // Before the first initTabs there are no dates, so the tap does nothing.
        if (days == null) return;
        Calendar now = Calendar.getInstance();
        // The dialog opens on the date of the tab being viewed, not on today.
        now.setTime(days.get(viewPager.getCurrentItem()).toDate());
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // This local array shadows the days field and only marks today as highlighted in the
        // dialog.
        Calendar[] days = {Calendar.getInstance()};
        Calendar day = Calendar.getInstance();
        Date dt = new Date();
        day.setTime(dt);
        days[0] = day;
        dpd.setHighlightedDays(days);
        dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primaryColor));
        dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // DatePickerDialog months start at 0 while Joda's start at 1, so March arrives as 2 and
        // becomes 3. The time of day is taken from now.
        currentDate = new DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        // Reset to 29 so the picked date becomes the selected tab.
        defaultCurrentItemIndex = 29;
        // Goes through the presenter and initSections rather than calling initTabs directly, so
        // section availability is checked again.
        updateDiary(false);
    }

    @Override
    public void onUpdateEventCount() {
        setToolbarEventIcon(toolbar);
    }

    @Override
    public void setError(String error) {
        // Both error overloads turn the code into a message via NetworkUtil and show it with a
        // retry action.
        showSnackBar(NetworkUtil.getErrorString(error));
    }

    @Override
    public void setError(long error) {
        showSnackBar(NetworkUtil.getErrorString(error));
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently attached to an activity.
        return isAdded();
    }

}
