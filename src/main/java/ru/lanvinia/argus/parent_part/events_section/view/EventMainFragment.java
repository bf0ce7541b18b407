/*
 * Hosts the events section: a toolbar over a ViewPager of ParentPageFragment pages. Parent users
 * get two pages, children's events and then their own, and everyone else gets one. onCreateView
 * builds the page list and wires the tabs and a scroll listener that switches the active page,
 * toolbar subtitle and student icon. Read-all requests go through EventMainPresenter, which
 * answers through the EventMainView methods, and setEventIsRead then reloads the visible page.
 * Student changes and push updates reach every page through onStudentChange.
 */
package ru.lanvinia.argus.parent_part.events_section.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.adapters.PageAdapter;
import ru.lanvinia.argus.parent_part.events_section.presenters.EventMainPresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.NetworkUtil;

public class EventMainFragment extends BaseFragment implements EventMainView {

    /**
     * One-shot flag read in onCreateView: when true the pager opens on its second page and the
     * flag is cleared, so later creations start on the first page again.
     */
    public static Boolean isParent = false;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.read_all_events)
    ImageView readAllEvents;

    PageAdapter adapter;
    EventMainPresenter presenter;
    MaterialDialog progressDialog;
    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.menuIconLayout)
    LinearLayout menuIconLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Index 0 is the children's page only for parent users, and the position checks in the scroll
     * listener and changeReadIconVisibility depend on that order.
     */
    ArrayList<ParentPageFragment> fragments = new ArrayList<>();

    public static EventMainFragment newInstance() {
        Bundle args = new Bundle();
        EventMainFragment fragment = new EventMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_events, null);
        ButterKnife.bind(this, view);

        setToolbar(toolbar);
        setChildDrawerIcon(studentIcon);
        toolbar.setTitle(getString(User.getInstance(getContext()).isParent() ? R.string.events : R.string.my_events));
        setSubTitle(toolbar);


        presenter = new EventMainPresenter(this);
        // Cleared first because the list is a field that outlives the view, so each onCreateView
        // would otherwise append its pages again.
        fragments.clear();
        if (User.getInstance(view.getContext()).isParent()) {
            fragments.add(ChildrenEventsPageFragment.newInstance());
        }
        fragments.add(ParentEventsPageFragment.newInstance());

        // For a non-parent the single page is activated here, because the scroll listener below
        // switches active pages only for parent users.
        if (!User.getInstance(view.getContext()).isParent()) {
            fragments.get(0).onActive();
        }
        adapter = new PageAdapter(getChildFragmentManager(), getActivity(), fragments);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager passes the leftmost visible page, so position stays 0 while a parent
                // drags between the two pages, and the children's page stays active until the
                // second page fully replaces it.
                if (position == 0 && User.getInstance(getContext()).isParent()) {
                    toolbar.findViewById(R.id.student_icon).setVisibility(View.VISIBLE);
                    setSubTitle(toolbar);
                    fragments.get(0).onActive();
                    if (fragments.size() == 2) {
                        fragments.get(1).onInactive();
                    }
                } else {
                    if (User.getInstance(getContext()).isParent()) {
                        toolbar.findViewById(R.id.student_icon).setVisibility(View.GONE);
                        toolbar.setSubtitle(getString(R.string.my_events));
                        fragments.get(0).onInactive();
                        if (fragments.size() == 2) {
                            fragments.get(1).onActive();
                        }
                    }
                }
                changeReadIconVisibility();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (isParent) {
            viewPager.setCurrentItem(1);
            isParent = false;
        }


        if (!User.getInstance(getContext()).isParent()) {
            tabs.setVisibility(View.GONE);
        }

        changeReadIconVisibility();

        return view;
    }

    /**
     * Forwards the change to every page, then recomputes the subtitle and the read-all icon for
     * the newly selected student.
     */
    @Override
    public void onStudentChange() {
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).onStudentChange();
        }
        setSubTitle(toolbar);
        changeReadIconVisibility();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        removeLastFragment();
    }

    @OnClick(R.id.read_all_events)
    public void readAllEventClick() {
        // On confirmation, a non-parent marks their own events read. A parent marks either the
        // current student's events, by student id, while page 0 is shown, or their own events on
        // page 1.
        new MaterialDialog.Builder(getActivity())
                .content(R.string.set_all_event_read)
                .negativeText(R.string.no)
                .positiveText(R.string.yes)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (!User.getInstance(getContext()).isParent()) {
                            presenter.readMyEvents(getContext());
                        } else {
                            if (viewPager.getCurrentItem() == 0) {
                                presenter.readAllEvents(FamilyMember.getCurrentStudent().getId());
                            } else {
                                presenter.readMyEvents(getContext());
                            }
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .show();
    }

    /**
     * Runs once events are marked read: reloads only the visible page through onStudentChange,
     * updates the icon, and notifies the host, which must be a MainActivity for the cast to hold.
     */
    @Override
    public void setEventIsRead() {
        fragments.get(viewPager.getCurrentItem()).onStudentChange();

        changeReadIconVisibility();
        ((MainActivity) getActivity()).updateEventsComplete();
    }

    /**
     * Shows the read-all icon only when something is unread. On a parent's page 0 that is the
     * current student's new-event count, otherwise the user's unread count; INVISIBLE keeps the
     * icon's space in the toolbar.
     */
    public void changeReadIconVisibility(){
        if(User.getInstance(getContext()).isParent()) {
            if (viewPager.getCurrentItem() == 0) {
                //student events
                readAllEvents.setVisibility((FamilyMember.getCurrentStudent().getNewEvent() > 0) ? View.VISIBLE : View.INVISIBLE);
            } else {
                //parent events
                readAllEvents.setVisibility((User.getInstance(getContext()).getUnreadCount() > 0) ? View.VISIBLE : View.INVISIBLE);
            }
        }else{
            readAllEvents.setVisibility((User.getInstance(getContext()).getUnreadCount() > 0) ? View.VISIBLE : View.INVISIBLE);
        }


    }

    /**
     * Both error overloads map the raw message or code through NetworkUtil.getErrorString into a
     * short toast.
     */
    @Override
    public void setError(String message) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long code) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // A new indeterminate dialog is built unless one is already showing, so repeated calls
        // reuse the visible dialog instead of stacking another.
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new MaterialDialog.Builder(getContext())
                    .widgetColorRes(R.color.primaryColor)
                    .progress(true, 0)
                    .content(R.string.please_wait)
                    .build();

        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Dismisses any progress dialog and stops the presenter before the fragment itself stops.
     */
    @Override
    public void onStop() {
        hideProgress();
        presenter.onStop();
        super.onStop();
    }

    /**
     * Attachment to an activity stands for being active, so callers can skip UI work after
     * removal.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Implemented by pages that reload themselves on request, as ParentEventsPageFragment does.
     */
    public interface OnEventUpdate{
         public void onUpdate();
    }

    /**
     * A parent push with both pages present moves the pager to the second page, whose scroll
     * callback activates it. Any other push refreshes all pages as a student change would.
     */
    public void updateScreenByPush(boolean isParentPush){

        if(isParentPush && fragments.size() == 2){
            viewPager.setCurrentItem(1);
        }else{
            onStudentChange();
        }

    }
}
