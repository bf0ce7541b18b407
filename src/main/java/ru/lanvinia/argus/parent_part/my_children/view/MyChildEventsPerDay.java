/*
 * Shows one day's events for the current child, or only a label when no date is given. The
 * arguments carry the date, each section's enabled state and a cache flag. onViewCreated reads
 * them and fills a fresh adapter: each switched-off section gets a disabled placeholder, and
 * ChildEventPresenter is asked to load each enabled one. The presenter answers through setEvents,
 * and the progress bar hides once the number of answers reaches the number of enabled sections.
 * Pull-to-refresh hands the reload to the parent MyChildrenMainFragment, and tapping an event
 * switches MainActivity to the matching section.
 */
package ru.lanvinia.argus.parent_part.my_children.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.cafeteria.view.CafeteriaMainFragment;
import ru.lanvinia.argus.parent_part.diary.DiaryMainFragment;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.my_children.adapters.MyChildrenEventAdapter;
import ru.lanvinia.argus.parent_part.my_children.models.Event;
import ru.lanvinia.argus.parent_part.my_children.presenters.ChildEventPresenter;
import ru.lanvinia.argus.parent_part.passages_section.view.PassagesMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MyChildEventsPerDay extends ParentPageFragment implements MyChildEventView {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.progressView)
    ProgressBar progressBar;
    @BindView(R.id.otherEventsLabel)
    RobotoRegularTextView otherEventsLabel;
    /**
     * Recreated on every load in onStudentChange and fed events per section kind through
     * notifyDataSetChanged(events, kind).
     */
    MyChildrenEventAdapter adapter;

    ChildEventPresenter presenter;
    /**
     * Day shown by this page, parsed from the "date" argument; it stays null when that argument is
     * absent, which makes the page show only its label.
     */
    private DateTime currentDate;
    /**
     * Number of setEvents answers since the last reset in onStudentChange; it is compared with the
     * count of enabled sections to decide when loading is over.
     */
    int countResponse = 0;

    ArrayList<SectionState> sectionStates;

    Boolean clearCache=false;

    /**
     * Packs the arguments that onViewCreated reads back; the date is stored as a yyyy-MM-dd string
     * and left out when null, so the page then sees no date.
     */
    public static ParentPageFragment newInstance(DateTime date, ArrayList<SectionState> sectionStates, Boolean clearCache) {
        ParentPageFragment fragment = new MyChildEventsPerDay();
        Bundle args = new Bundle();
        args.putBoolean("clearCache",clearCache);
        args.putParcelableArrayList("section_states", sectionStates);
        if (date != null) {
            args.putString("date", date.toString("yyyy-MM-dd"));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_child_events_per_day, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Parses with the same yyyy-MM-dd pattern that newInstance writes, so the calendar day
        // survives the round trip.
        if(getArguments().getString("date")!=null)
         currentDate = DateTime.parse(getArguments().getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd"));
        clearCache = getArguments().getBoolean("clearCache",false);
        sectionStates = getArguments().getParcelableArrayList("section_states");
        // The presenter must exist before onStudentChange, which stops it and then starts new
        // loads through it.
        presenter = new ChildEventPresenter(this, getContext());

        onStudentChange(clearCache);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once; the parent re-fetches section states with
                // the cache cleared for this page's date and then builds the pager again.
                swipeRefreshLayout.setRefreshing(false);
                if(getParentFragment()!=null) {
                    MyChildrenMainFragment parent = (MyChildrenMainFragment) getParentFragment();
                    parent.updateSectionsState(true, currentDate);
                }
            }
        });
    }

    private void onStudentChange(boolean clearCache) {
        // With no date, only the other-events label is shown, and the list card and progress bar
        // are hidden.
        if (currentDate == null) {
            otherEventsLabel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            return;
        }
        // The answer counter restarts at zero and the presenter's earlier work is stopped before a
        // new round of loads begins.
        countResponse = 0;
        presenter.onStop();
        // A fresh adapter drops the rows of any previous load; list_item_section_disabled is the
        // row layout it is given.
        adapter = new MyChildrenEventAdapter(getContext(), R.layout.list_item_section_disabled);
        list.setAdapter(adapter);
        setSectionStates(clearCache);
    }

    @Override
    public void onStop() {
        if (presenter != null)
            presenter.onStop();
        super.onStop();
    }

    @OnItemClick(R.id.list)
    public void onItemClick(int position) {
        // Rows without a section type do nothing. Each branch also needs the matching service
        // enabled for the user, and diary and homework rows both lead to the diary.
        Event event = adapter.getItem(position);
        if (event.getSectionType() == null)
            return;
        if (User.getInstance(getContext()).isEnabledDiary() && (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_DIARY) || event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_HOMEWORK))) {
            // Hands this page's date to the diary screen through its static field before
            // switching.
            DiaryMainFragment.currentDate = currentDate;
            ((MainActivity) getActivity()).changeFragmentToDiary();
        } else if (User.getInstance(getContext()).isEnabledAccess() && event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_ACCESS)) {
            PassagesMainFragment.currentDate = currentDate;
            ((MainActivity) getActivity()).changeFragmentToPassages();
        } else if (event.getSectionType().equalsIgnoreCase(Service.SERVICE_TYPE_CAFETERIA) && User.getInstance(getContext()).isEnabledCafeteria()) {
            // Sets a flag on the cafeteria screen before switching; no date is passed for this
            // section.
            CafeteriaMainFragment.toPurchase = true;
            ((MainActivity) getActivity()).changeFragmentToCafeteria();
        }
    }

    /**
     * Walks every section state in order. A disabled one gets a single placeholder event, built
     * from its kind and false, right away. An enabled one shows the progress bar and starts a load
     * for this date, whose answer arrives in setEvents. For example, three states with one
     * disabled give one placeholder now and two loads.
     */
    public void setSectionStates(boolean clearCache) {
        for (int i = 0; i < sectionStates.size(); i++) {
            if (!sectionStates.get(i).isEnabled()) {
                final int index = i;

                // The double-brace initializer builds a one-element list holding only the
                // placeholder.
                adapter.notifyDataSetChanged(new ArrayList<Event>() {{
                    add(new Event(sectionStates.get(index).getKind(), false));
                }}, sectionStates.get(i).getKind());
            } else {
                progressBar.setVisibility(View.VISIBLE);
                presenter.loadContent(sectionStates.get(i).getKind(), currentDate.toString("yyyy-MM-dd"), clearCache);
            }
        }
    }

    @Override
    public void setEvents(String sectionType, ArrayList<Event> events) {
        // Each answer hands its section's events to the adapter and then counts toward completion.
        adapter.notifyDataSetChanged(events, sectionType);
        countResponse++;
        checkProgressCount();
    }

    @Override
    public void showError(long error) {
        // After detach there is no context, so errors that arrive late are dropped without a
        // toast.
        if (getContext() != null)
            Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        if (getContext() != null)
            Toast.makeText(getContext(), NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    /**
     * Recounts the enabled sections on every call. With two enabled sections, the spinner and bar
     * hide on the second answer.
     */
    private void checkProgressCount() {
        int count = 0;
        for (SectionState item : sectionStates)
            if (item.isEnabled())
                count++;
        if (countResponse >= count) {
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }
    }


}
