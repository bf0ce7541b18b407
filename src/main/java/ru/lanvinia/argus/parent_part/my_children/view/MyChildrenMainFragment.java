/*
 * Hosts the child's main page: a toolbar title, a cap for a missing, departed or waiting student,
 * and a tabbed pager of day pages. Loading runs in two steps. updateSectionsState asks
 * MyChildrenPresenter for the state of each enabled service. Each answer lands in setSectionState,
 * and checkResponseCount builds the pager through initTabs once enough answers are in. The static
 * currentDate picks the day the pager opens on, and day pages update it through refreshes.
 */
package ru.lanvinia.argus.parent_part.my_children.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.LinkedList;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.ads_banner.FragmentAdsContainer;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.main_account.view.AccountMainFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.adapters.MyChildrenPageAdapter;
import ru.lanvinia.argus.parent_part.my_children.presenters.MyChildrenPresenter;
import ru.lanvinia.argus.utils.App;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MyChildrenMainFragment extends FragmentAdsContainer implements MyChildrenPresenter.MyChildrenView, BaseFragment.EventCountUpdater {


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.student_icon)
    ImageView studentIcon;

    @BindView(R.id.ivCap)
    ImageView ivCap;
    @BindView(R.id.tvCap)
    RobotoRegularTextView tvCap;

    @BindView(R.id.childLeaveSchoolLayout)
    RelativeLayout childLeaveSchoolLayout;

    @BindView(R.id.tvTitle)
    RobotoMediumTextView tvTitle;

    @BindView(R.id.tvSubtitle)
    RobotoRegularTextView tvSubtitle;

    //ads
    @BindView(R.id.imageViewAds)
    ImageView imageViewAds;

    MyChildrenPageAdapter adapter;
    /**
     * Pager dates in order, with a null entry at each end; see initTabs.
     */
    LinkedList<DateTime> days;
    MyChildrenPresenter presenter;

    /**
     * Public and static, so its value outlives this instance; a null value is replaced by the
     * current time in initTabs.
     */
    public static DateTime currentDate;
    /**
     * Filled by setSectionState answers and emptied at the start of each updateSectionsState
     * round; this same list object is given to the page adapter.
     */
    ArrayList<SectionState> sectionStates = new ArrayList<>();

    public static MyChildrenMainFragment newInstance() {
        MyChildrenMainFragment fragment = new MyChildrenMainFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_tabs_my_children, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Ads
        imageViewBanner = imageViewAds;
        this.loadAds = true;

        setChildDrawerIcon(studentIcon);

        setToolbarEventIcon(toolbar);

        // Parents see the current student's name with a profile subtitle; other users see only the
        // my-page title.
        if (User.getInstance(getContext()).isParent()) {
            tvSubtitle.setText(R.string.fragment_children_settings_sections_tvChildProfile_text);
            if (FamilyMember.getCurrentStudent() != null) {
                tvTitle.setText(FamilyMember.getCurrentStudent().getName());
            } else {
                tvTitle.setText("Главная");
                tvSubtitle.setVisibility(View.GONE);
            }
        } else {
            tvTitle.setText(getString(R.string.my_page));
        }
        // The presenter is created before onStudentChange because that call starts the
        // section-state loads.
        presenter = new MyChildrenPresenter(this);

        onStudentChange();
    }

    /**
     * Starts a round: it stores the date, empties the collected states and asks for one state per
     * enabled service, each answering through setSectionState. With no service enabled nothing
     * would answer, so checkResponseCount is called directly. Its count then works out to 2 - 1 -
     * 1 = 0, and the pager is built with no sections.
     */
    public void updateSectionsState(Boolean clearCache, DateTime currentDate) {
        MyChildrenMainFragment.currentDate = currentDate;
        sectionStates.clear();
        if (User.getInstance(getContext()).isEnabledDiary())
            presenter.loadSectionsState(Service.SERVICE_TYPE_DIARY, "" + FamilyMember.getCurrentStudentId(),clearCache);
        if (User.getInstance(getContext()).isEnabledCafeteria())
            presenter.loadSectionsState(Service.SERVICE_TYPE_CAFETERIA, "" + FamilyMember.getCurrentStudentId(),clearCache);
        if (User.getInstance(getContext()).isEnabledAccess())
            presenter.loadSectionsState(Service.SERVICE_TYPE_ACCESS, "" + FamilyMember.getCurrentStudentId(),clearCache);
        if (!User.getInstance(getContext()).isEnabledDiary() && !User.getInstance(getContext()).isEnabledCafeteria() && !User.getInstance(getContext()).isEnabledAccess())
            checkResponseCount(clearCache);
    }

    /**
     * Builds the pager around currentDate. It returns early when the fragment is not active. When
     * offline it still builds, but shows a persistent snackbar whose repeat action calls this
     * method again with cache clearing.
     */
    private void initTabs(boolean clearCache) {
        if (!isActive())
            return;
        if (!NetworkUtil.isOnline(App.getContext())) {
            showSnackBar(getString(R.string.error_no_internet));
        }

        if (currentDate == null)
            currentDate = new DateTime();

        // The loop adds a day before storing it, so it yields 21 days, from currentDate minus 13
        // through currentDate plus 7.
        DateTime start = currentDate.minusDays(14);
        this.days = new LinkedList<>();
        for (int i = 0; i < 21; i++) {
            start = start.plusDays(1);
            days.add(start);
        }

        // Null entries pad both ends, giving 23 entries in all.
        this.days.addFirst(null);
        this.days.addLast(null);

        adapter = new MyChildrenPageAdapter(getChildFragmentManager(),days, clearCache,getContext(),sectionStates);

        viewPager.setOffscreenPageLimit(1);

        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // Index 14 is currentDate, because index 0 is the null pad and index k holds currentDate
        // minus 14 plus k.
        viewPager.setCurrentItem(14);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its presenter and collected section states, across
        // configuration changes.
        setRetainInstance(true);
    }

    @OnClick({R.id.tvTitle, R.id.tvSubtitle})
    public void settingsClick() {
       // Only parents can open the account screen by tapping the title or subtitle.
       if (User.getInstance(getContext()).isParent())
            addToBackStack(AccountMainFragment.newInstance(false));
    }

    @Override
    public void onStudentChange() {
        super.onStudentChange();
        // Switching students reuses cached data, since clearCache is false here.
        updateCurrentChild(false);
    }

    /**
     * Shows the cap instead of loading when there is no current student, or when the student has
     * left or is waiting. Only otherwise does it hide the cap, show progress and start a
     * section-state round for currentDate.
     */
    private void updateCurrentChild(boolean clearCache) {
        if (FamilyMember.getCurrentStudent() == null) {
            childLeaveSchoolLayout.setVisibility(View.VISIBLE);
            tvCap.setText("Прикрепите аккаунты детей к своему профилю.");

            return;
        } else if (FamilyMember.getCurrentStudent() != null)
            tvTitle.setText(FamilyMember.getCurrentStudent().getName());

        if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isLeave()) {
            childLeaveSchoolLayout.setVisibility(View.VISIBLE);
            ivCap.setImageResource(R.drawable.ic_student_leave);
            tvCap.setText(getString(R.string.deducted).toUpperCase());

            return;
        }

        childLeaveSchoolLayout.setVisibility(View.GONE);
        if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isWaitState()) {
            childLeaveSchoolLayout.setVisibility(View.VISIBLE);

            ivCap.setImageResource(R.drawable.icon_user_wait_klass);
            tvCap.setText(getString(R.string.wait));
            return;
        }
        childLeaveSchoolLayout.setVisibility(View.GONE);

        showProgress();
        updateSectionsState(clearCache, currentDate);
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        ((MainActivity) getActivity()).changeFragmentToMain();
    }

    private void showSnackBar(String message) {
        if (getView() != null) {
            Snackbar snackBar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE).setActionTextColor(ContextCompat.getColor(getContext(), R.color.white)).setAction(getString(R.string.repeat), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The repeat action rebuilds the pager with cache clearing.
                    initTabs(true);
                }
            });
            snackBar.getView().setBackgroundResource(R.color.primaryColorDark);
            snackBar.show();
        }
    }

    @Override
    public void setSectionState(SectionState sectionState, boolean clearCache) {
        // Every answer is appended without a duplicate check, then the total is tested.
        this.sectionStates.add(sectionState);
        checkResponseCount(clearCache);
    }

    /**
     * Expected answer count: start at 2 and raise it to 3 when access is enabled. Subtract one
     * when diary is disabled or "dnevnik" is absent from servicesWithExternalManagement, and one
     * when cafeteria is disabled. For example, with all three enabled and "dnevnik" listed, the
     * count is 3 and the pager is built on the third answer.
     */
    public void checkResponseCount(boolean clearCache) {
        int count = 2;
        if (User.getInstance(getContext()).isEnabledAccess())
            count = 3;
        if (!User.getInstance(getContext()).isEnabledDiary() || !User.getInstance(getContext()).servicesWithExternalManagement.contains("dnevnik"))
            count = count - 1;
        if (!User.getInstance(getContext()).isEnabledCafeteria())
            count = count - 1;
        // Because the test is >=, each extra answer after the threshold builds the pager again.
        if (sectionStates.size() >= count) {
            hideProgress();
            initTabs(clearCache);
        }
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        setToolbarEventIcon(toolbar);
        // After refreshing the event icon, the whole student check and section-state round run
        // again.
        onStudentChange();
    }

    @Override
    public void onUpdateEventCount() {
        setToolbarEventIcon(toolbar);
    }
}
