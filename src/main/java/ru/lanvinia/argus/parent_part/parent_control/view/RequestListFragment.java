/*
 * Lists the parent's sent requests. The presenter owns the items: the adapter is built on
 * presenter.getItems(), and the fragment calls notifyDataSetChanged after clearing items and in
 * reloadData, which the presenter calls as a view callback. A fresh start calls clearItems and
 * then getParentRequests(true); loading more on scroll calls getParentRequests(false). The list
 * restarts on pull-to-refresh and in onUpdate. onStop is passed on to the presenter.
 */
package ru.lanvinia.argus.parent_part.parent_control.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.parent_control.adapters.ParentRequestsAdapter;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentRequest;
import ru.lanvinia.argus.parent_part.parent_control.presenters.ParentRequestPresenter;

/**
 * The parent's sent requests, ten per page: the next page loads when the list is scrolled to its
 * end, pull-to-refresh starts again from the first. A tap opens the request; the button opens a new
 * one.
 */
public class RequestListFragment extends BaseDialogFragment implements
        ParentRequestPresenter.ParentRequestView, ParentRequestsAdapter.ParentRequestOnClick {

    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView list;
    TextView tvEmpty;
    View bNewRequest;

    ParentRequestPresenter presenter;
    ParentRequestsAdapter adapter;

    public static RequestListFragment newInstance() {
        Bundle args = new Bundle();
        RequestListFragment fragment = new RequestListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parent_requests, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = view.findViewById(R.id.toolbar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        list = view.findViewById(R.id.list);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        bNewRequest = view.findViewById(R.id.bNewRequest);

        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.section_title_parent_requests));

        // A new presenter is made each time the view is created. It must exist before the adapter,
        // which takes the presenter's items.
        presenter = new ParentRequestPresenter(this);
        adapter = new ParentRequestsAdapter(presenter.getItems(), this);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The presenter itself stops once a short page has come.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    presenter.getParentRequests(false);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is hidden at once instead of waiting for the load to end.
                swipeRefreshLayout.setRefreshing(false);
                presenter.clearItems();
                // The adapter is told right after clearing, so the RecyclerView does not keep rows
                // for items that are already gone.
                adapter.notifyDataSetChanged();
                presenter.getParentRequests(true);
            }
        });

        bNewRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-request screen on the back stack. onUpdate reloads this list when
                // that screen closes.
                addToBackStack(CreateParentRequestFragment.newInstance());
            }
        });

        // No notifyDataSetChanged is needed here, because the adapter was just created.
        presenter.clearItems();
        presenter.getParentRequests(true);
    }

    /**
     * Called when the screen shows again from under a closed one (a request just sent): fresh
     * data from the first page.
     */
    @Override
    public void onUpdate() {
        presenter.clearItems();
        adapter.notifyDataSetChanged();
        presenter.getParentRequests(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void reloadData() {
        // The empty label follows the presenter's items: it shows when there are none and is
        // hidden otherwise.
        tvEmpty.setVisibility(presenter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnRequestClick(ParentRequest request) {
        Intent intent = new Intent(getContext(), ViewParentRequestActivity.class);
        // Works because ParentRequest is Parcelable. The key must match the one the activity's
        // presenter reads.
        intent.putExtra("request", request);
        startActivity(intent);
    }
}
