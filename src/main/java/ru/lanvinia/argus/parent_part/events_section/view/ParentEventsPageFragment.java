/*
 * Shows the user's own events as an endless list fed by EventPresenter, starting from the day
 * after today and paging on from the date of the last loaded item. While the page is active,
 * scrolling over unread items asks the presenter to mark each one read once. Presenter callbacks
 * refresh the adapter on the next looper pass and push the unread count, drawer and read-all icon
 * updates outward. Tapping an event's button opens a promo link or jumps to the section the event
 * belongs to.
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
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.network.HTTPClient;
import ru.lanvinia.argus.parent_part.adapters.EventListAdapter;
import ru.lanvinia.argus.parent_part.diary.DiaryMainFragment;
import ru.lanvinia.argus.parent_part.events_section.presenters.EventPresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.Event;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.parent_finances.FinancesMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;

public class ParentEventsPageFragment extends ParentPageFragment implements EventPresenter.ParentEventView, EventMainFragment.OnEventUpdate{

    @BindView(R.id.lvEvents)
    ListView lvEvents;
    @BindView(R.id.progressView)
    CircularProgressView progressView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    Context context;
    EventListAdapter eventListAdapter;
    EventPresenter presenter;
    /**
     * Set when a next-page load starts and cleared when data arrives or an error is shown, so the
     * scroll listener does not request the same page repeatedly.
     */
    boolean isBlocked = false;
    /**
     * While true the scroll listener stops paging; onStudentChange resets it.
     */
    boolean eventNotFound = false;
    public static ParentEventsPageFragment newInstance() {

        ParentEventsPageFragment fragment = new ParentEventsPageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parents_events_page, null);
        context = view.getContext();
        ButterKnife.bind(this, view);

        presenter = new EventPresenter(this);
        // Setup and the first load run only while the fragment is attached to an activity.
        if (isAdded()) {

            eventListAdapter = new EventListAdapter(context, R.layout.list_item_event, presenter.getEvents(), moveToSectionClickListener);

            lvEvents.setAdapter(eventListAdapter);

            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull indicator is cleared at once rather than when the reload finishes.
                    presenter.loadEvents(new DateTime().plusDays(1), true, true);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });

            lvEvents.setOnScrollListener(scrollListener);

            presenter.loadEvents(new DateTime().plusDays(1), true, true);
        }
        return view;
    }

    @Override
    public int getResTitle() {
        return R.string.section_title_my_events;
    }

    /**
     * new Handler() binds to the calling thread's looper, so the progress view changes on that
     * loop's next pass rather than inside the caller.
     */
    @Override
    public void showProgress() {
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

    /**
     * The adapter refresh and the drawer and icon updates are posted, while the unread count is
     * stored in User at once. Clearing isBlocked lets paging continue, and the parent cast
     * requires this page to live inside EventMainFragment.
     */
    @Override
    public void notifyDataSetChanged() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                eventListAdapter.notifyDataSetChanged();
                isBlocked = false;

                if(getActivity() != null) {
                    ((MainActivity) getActivity()).bindListStudentsDrawer();
                    if (getParentFragment() != null) {
                        ((EventMainFragment) getParentFragment()).changeReadIconVisibility();
                    }
                }
            }
        });
        User.getInstance(context).setUnreadCount(presenter.getEventCount());
    }

    /**
     * readSent is set before the request so repeated scroll callbacks over the same unread item
     * send only one mark-read call.
     */
    private void checkUnreadEvents(int pos) {
        Event event = presenter.getItem(pos);

        if (!event.isRead() && !event.isReadSent()) {
            event.setReadSent(true);
            presenter.setEventRead(pos);
        }
    }

    @Override
    public void setError(String error) {
        isBlocked = false;
        showSnackBar(NetworkUtil.getErrorString(error));
    }

    @Override
    public void setError(long errorCode) {
        isBlocked = false;
        showSnackBar(NetworkUtil.getErrorString(errorCode));
    }

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Example: firstVisibleItem 3 and visibleItemCount 4 give lastVisibleItem 7. With 7 items
        // total and no load pending, the next page is requested from the last item's date;
        // otherwise items 3 to 6 are checked, but only while the page is registered. Lists of two
        // items or fewer never page.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            if (lastVisibleItem == totalItemCount && !isBlocked && totalItemCount > 2 && !eventNotFound) {
                DateTime lastDate = eventListAdapter.getDateLastItem();
                presenter.loadEvents(lastDate, false, true);
                isBlocked = true;
            } else {
                for (int i = firstVisibleItem; i <= lastVisibleItem-1 && visibleItemCount > 0 && isRegister; i++)
                    checkUnreadEvents(i);
            }
        }
    };

    /**
     * True only between onActive and onInactive, which EventMainFragment calls as the pager moves,
     * so only the page on screen marks events read.
     */
    boolean isRegister = false;

    @Override
    public void onActive() {
        super.onActive();
        if(!isRegister) {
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

    /**
     * Resets the end-of-list flag and reloads from the day after today for the newly selected
     * student.
     */
    @Override
    public void onStudentChange() {
        eventListAdapter.notifyDataSetChanged();
        eventNotFound = false;
        presenter.loadEvents(new DateTime().plusDays(1), true, true);
    }

    /**
     * Does nothing once the view is gone. Otherwise it stops both progress indicators and shows an
     * indefinite snackbar whose repeat action reloads from the day after today.
     */
    private void showSnackBar(String message) {
        if (getView() != null) {
            progressView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);

            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.loadEvents(new DateTime().plusDays(1), true, true);
                        }
                    });
            View snackbarView = snackbar.getView();
            snackbarView.setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }
    /**
     * Each row button carries its list position in its tag. Promo mailings open a browser at the
     * base URL with "/mobile/v3" removed plus the item's more_url. Other events need a date, which
     * finance, diary and passage events store as the target section's currentDate before
     * MainActivity switches to it; unknown types do nothing.
     */
    View.OnClickListener moveToSectionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            int pos = (int) btn.getTag();
            Event item = eventListAdapter.getItem(pos);

            if(item.getSubtype() != null && item.getSubtype().equalsIgnoreCase("mailing_promo_action")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, (Uri.parse(HTTPClient.BASE_URL.replace("/mobile/v3","")+item.getMore_url())));
                getContext().startActivity(intent);
                return;
            }
            if (item.getDate() == null)
                return;
            switch (item.getType()) {
                case "general":
                    FinancesMainFragment.currentDate = DateTime.parse(item.getDate());
                    ((MainActivity) getActivity()).changeFragmentToFinances();
                    break;
                case "cafeteria":
                    ((MainActivity) getActivity()).changeFragmentToCafeteria();
                    break;
                case "dnevnik":
                    DiaryMainFragment.currentDate = DateTime.parse(item.getDate());
                    ((MainActivity) getActivity()).changeFragmentToDiary();
                    break;
                case "access":
                    PassagesMainFragment.currentDate = DateTime.parse(item.getDate());
                    ((MainActivity) getActivity()).changeFragmentToPassages();
                    break;
            }

        }
    };

    /**
     * Reloads only while attached, so an update arriving after removal is ignored.
     */
    @Override
    public void onUpdate() {
        if(isAdded()){
            presenter.loadEvents(new DateTime().plusDays(1), true, true);
        }
    }
}
