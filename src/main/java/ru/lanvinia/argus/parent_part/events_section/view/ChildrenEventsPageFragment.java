/*
 * Shows a scrolling list of the current student's events with pull-to-refresh and endless paging,
 * acting as the view for EventPresenter. onCreateView creates the presenter, hands its event list
 * to EventListAdapter and starts the first load. Scrolling to the end loads the next page, while
 * rows that scroll into view are sent as read. Presenter callbacks come back through
 * notifyDataSetChanged, showProgress, hideProgress and setError, which update the adapter, the
 * spinner, the drawer and the parent EventMainFragment's read icon.
 */
package ru.lanvinia.argus.parent_part.events_section.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.adapters.EventListAdapter;
import ru.lanvinia.argus.parent_part.diary.DiaryMainFragment;
import ru.lanvinia.argus.parent_part.events_section.presenters.EventPresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.parent_finances.FinancesMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;

public class ChildrenEventsPageFragment extends ParentPageFragment implements EventMainFragment.OnEventUpdate, EventPresenter.ParentEventView {


    Context context;

    EventListAdapter eventListAdapter;

    @BindView(R.id.lvEvents)
    ListView lvEvents;

    /**
     * isBlocked stops the scroll listener from firing a second page request while one is running;
     * it is cleared when data arrives or an error is reported.
     */
    boolean isBlocked = false;
    boolean eventNotFound = false;

    @BindView(R.id.progressView)
    CircularProgressView progressView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    EventPresenter presenter;

    public static ChildrenEventsPageFragment newInstance() {
        return new ChildrenEventsPageFragment();
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Проверка не загружаем ли мы уже
            // Проверка на наличие итемов
            if (firstVisibleItem + visibleItemCount == totalItemCount && !isBlocked && totalItemCount > 2 && !eventNotFound) {
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
                DateTime dateTime = eventListAdapter.getDateLastItem();
                // Paging requests the current student only, as every full load does.
                presenter.loadEvents(dateTime, false, false);
                // Set after the call so that further scroll callbacks during the request do
                // nothing.
                isBlocked = true;
            } else {
                for (int i = firstVisibleItem; i <= firstVisibleItem + visibleItemCount - 1; i++) {
                    if (visibleItemCount <= 0)
                        continue;
                    checkUnreadEvents(i);
                }
            }
        }
    };

    View.OnClickListener moveToSectionClickListener = new View.OnClickListener() {
        final String PROMO = "mailing_promo_action";

        @Override
        public void onClick(View v) {
            // The button's tag must hold the row position as an Integer, or this cast fails.
            int position = (Integer) ((Button) v).getTag();
            Event event = eventListAdapter.getItem(position);
            // Promo mailings open in the browser: the /mobile/v3 part is removed from the API base
            // URL and the event's more_url is appended.
            if (event.getSubtype() != null && event.getSubtype().equalsIgnoreCase(PROMO)) {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HTTPClient.BASE_URL.replace("/mobile/v3", "") + event.getMore_url()));
                getContext().startActivity(mIntent);
                return;
            }
            // Without a date no section switch happens, even for cafeteria, which does not use the
            // date.
            if (event.getDate() == null)
                return;
            // Each dated type stores the event's date in the target section's static currentDate
            // before switching, so that section opens on the event's day. Unknown types do
            // nothing.
            switch (event.getType()) {
                case "dnevnik":
                    DiaryMainFragment.currentDate = DateTime.parse(event.getDate());
                    ((MainActivity) getActivity()).changeFragmentToDiary();
                    break;
                case "cafeteria":
                    ((MainActivity) getActivity()).changeFragmentToCafeteria();
                    break;
                case "access":
                    PassagesMainFragment.currentDate = DateTime.parse(event.getDate());
                    ((MainActivity) getActivity()).changeFragmentToPassages();
                    break;
                case "general":
                    FinancesMainFragment.currentDate = DateTime.parse(event.getDate());
                    ((MainActivity) getActivity()).changeFragmentToFinances();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_children_events_page, null);
        context = view.getContext();
        ButterKnife.bind(this, view);

        presenter = new EventPresenter(this);
        // Setup runs only while attached to an activity; otherwise the view is returned without an
        // adapter, listeners or a first load.
        if (isAdded()) {
            eventListAdapter = new EventListAdapter(context, R.layout.list_item_event, presenter.getEvents(), moveToSectionClickListener);
            lvEvents.setAdapter(eventListAdapter);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A refresh starts one day after the current moment and hides the swipe
                    // spinner at once; progressView shows progress instead.
                    presenter.loadEvents(new DateTime().plusDays(1), true, false);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            lvEvents.setOnScrollListener(scrollListener);
            presenter.loadEvents(new DateTime().plusDays(1), true, false);
        }
        return view;
    }

    /**
     * Отмечает событие прочитанным, если отметка ещё не отправлялась
     */
    private void checkUnreadEvents(int position) {
        Event event = presenter.getItem(position);
        // readSent is set before the request so that the many scroll callbacks for the same row
        // send only one mark.
        if (!event.isRead() && !event.isReadSent()) {
            event.setReadSent(true);
            presenter.setEventRead(position);
        }
    }

    @Override
    public void showProgress() {
        // The view change is posted to the calling thread's looper rather than done in place, so
        // it runs after the current callback returns.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                progressView.startAnimation();
                progressView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    boolean isRegister = false;

    /**
     * isRegister only mirrors whether the page is active; it is set here and cleared in
     * onInactive.
     */
    @Override
    public void onActive() {
        super.onActive();
        if (!isRegister) {
            isRegister = true;
        }
    }

    @Override
    public void onInactive() {
        super.onInactive();
        if (isRegister) {
            isRegister = false;
        }
    }

    @Override

    public int getResTitle() {
        return R.string.section_title_events_of_children;
    }


    @Override
    public void setError(String message) {
        // Clearing isBlocked after a failed request lets the next scroll to the end retry the
        // page.
        isBlocked = false;
    }

    @Override
    public void setError(long code) {
        isBlocked = false;
    }

    @Override
    public void onStudentChange() {
        // With no current student nothing reloads; otherwise paging is unblocked and the list
        // reloads from the start.
        if (FamilyMember.getCurrentStudent() != null) {
            presenter.blocked = false;
            presenter.loadEvents(new DateTime().plusDays(1), true, false);
        }
    }
    @Override
    public void onUpdate() {
        if (isAdded()) {
            presenter.loadEvents(new DateTime().plusDays(1), true, false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The unread count is stored for the current student first. The posted task then refreshes
        // the list, unblocks paging, rebinds the students drawer and updates the parent's read
        // icon.
        FamilyMember.setEventCountForStudent(FamilyMember.getCurrentStudentId(), presenter.getEventCount());
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                eventListAdapter.notifyDataSetChanged();
                isBlocked = false;
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).bindListStudentsDrawer();
                    if (getParentFragment() != null) {
                        ((EventMainFragment) getParentFragment()).changeReadIconVisibility();
                    }
                }
            }
        });
    }

}
