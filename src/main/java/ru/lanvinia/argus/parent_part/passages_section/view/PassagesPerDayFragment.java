/*
 * Shows one day's passage events for the currently selected student in an expandable list.
 * newInstance stores the day as a "yyyy-MM-dd" argument, and onViewCreated parses it back, wires
 * both pull-to-refresh layouts and makes the first updateList call. For today's date, updateList
 * first asks the presenter for the section state. setSectionState then either shows the "service
 * not available" block and hides the parent's ads, or loads passages. For other days passages are
 * loaded directly. The presenter answers through setContent or showEmptyScreen, which switch
 * between the list card and the empty view and enable only the matching refresh layout.
 */
package ru.lanvinia.argus.parent_part.passages_section.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.adapters.PassagesListAdapter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.parent_part.passages_section.presenters.PassagesPerDayPresenter;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Acts as the presenter's view callback, so every UI change after a load arrives through the
 * overridden PassagesPerDayView methods below.
 */
public class PassagesPerDayFragment extends ParentPageFragment implements PassagesPerDayPresenter.PassagesPerDayView {
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.list)
    ExpandableListView list;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Wraps the empty-state view; setContent and showEmptyScreen keep exactly one of the two
     * refresh layouts enabled, so a pull works on whichever screen is visible.
     */
    @BindView(R.id.swipe_refresh_empty)
    SwipeRefreshLayout swipe_refresh_empty;
    @BindView(R.id.eventNotFound)
    RelativeLayout eventNotFound;
    /**
     * Taken from the inflated view in onViewCreated; updateList and the list adapters use it, so
     * it is null until then.
     */
    Context context;
    @BindView(R.id.loadingView)
    ProgressBar progress;
    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;
    @BindView(R.id.tvConnectTariff)
    RobotoRegularTextView tvConnectTariff;
    @BindView(R.id.serviceNotAccessed)
    LinearLayout serviceNotAccessed;
    
    PassagesPerDayPresenter presenter;
    
    /**
     * The day this page shows, at midnight-free precision only as far as the compared "yyyy.MM.dd"
     * strings go.
     */
    private DateTime currentDate;
    
    public PassagesPerDayFragment() {
    
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_passages_per_day, null);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        presenter = new PassagesPerDayPresenter(this);
        context = view.getContext();
        
        Bundle bundle = getArguments();
        // Requires the argument bundle written by newInstance; a fragment created without it gets
        // null from getArguments and fails here, and a string not matching yyyy-MM-dd makes parse
        // throw.
        currentDate = DateTime.parse(bundle.getString("date"), DateTimeFormat.forPattern("yyyy-MM-dd"));
        
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The pull spinner is dropped at once; loading feedback comes from the
                        // separate progress bar via showProgress.
                        swipeRefreshLayout.setRefreshing(false);
                        updateList(true);
                    }
                }
        );
        
        swipe_refresh_empty.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipe_refresh_empty.setRefreshing(false);
                        updateList(true);
                    }
                }
        );
        
        // The first load passes reload as false, while refresh, student change and the snackbar's
        // retry all pass true; the flag is only handed on to the presenter.
        updateList(false);
    }
    
    @Override
    public void onStudentChange() {
        super.onStudentChange();
        updateList(true);
    }
    
    @Override
    public void onStop() {
        presenter.onStop();
        super.onStop();
    }
    
    @OnClick(R.id.tvConnectTariff)
    public void clickConnectTariff() {
        SectionTariffMainFragment.fromSection = 2;
        addToBackStack(SectionTariffMainFragment.newInstance());
    }
    
    private void showSnackBar(String error) {
        if (getView() != null) {
            // Duration -2 is Snackbar.LENGTH_INDEFINITE, so the message stays until dismissed or
            // until its retry action reruns updateList(true); with no view attached nothing is
            // shown.
            Snackbar snackbar = Snackbar.make(getView(), error, -2).setActionTextColor(ContextCompat.getColor(getContext(), R.color.white)).setAction(getString(R.string.repeat), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateList(true);
                }
            });
            snackbar.getView().setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }
    
    /**
     * Chooses between the two load paths when online, and only reports the error when offline,
     * leaving the current list as it is.
     */
    private void updateList(boolean reload) {
        if (NetworkUtil.isOnline(context)) {
            eventNotFound.setVisibility(View.GONE);
            // Only when a list was already shown, it is emptied by swapping in an adapter built
            // with null data, so stale rows do not remain during the reload.
            if (list.getAdapter() != null) {
                list.setAdapter(new PassagesListAdapter(context, null));
            }
            // Compares days as formatted strings, so the time of day is ignored: an argument for
            // today goes through the section-state check, any other day loads passages straight
            // away.
            if (currentDate.toString("yyyy.MM.dd").equalsIgnoreCase(new DateTime().toString("yyyy.MM.dd"))) {
                // The student id is turned into a string by concatenation before it goes to the
                // presenter.
                presenter.loadSectionsState(FamilyMember.getCurrentStudentId() + "", reload);
            } else {
                presenter.loadPassages(currentDate.toString("yyyy-MM-dd"), reload);
            }
        } else {
            showSnackBar(getString(R.string.error_no_internet));
            eventNotFound.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }
    
    @Override
    public void setSectionState(SectionState state, boolean reload) {
        // A disabled section replaces the list with the message block and never loads passages.
        if (!state.isEnabled()) {
            progress.setVisibility(View.GONE);
            // The message is rendered as HTML, so markup from the state shows as styled text.
            tvMessage.setText(Html.fromHtml(state.getMessage()));
            // The tariff link is shown, with its text from the state, only when the state asks for
            // an action.
            if (state.isSkip_action()) {
                tvConnectTariff.setVisibility(View.VISIBLE);
                tvConnectTariff.setText(state.getAction_title());
            } else {
                tvConnectTariff.setVisibility(View.GONE);
            }
            serviceNotAccessed.setVisibility(View.VISIBLE);
            ((PassagesMainFragment) getParentFragment()).hideAds();
        } else {
            ((PassagesMainFragment) getParentFragment()).showAds();
            serviceNotAccessed.setVisibility(View.GONE);
            // An enabled section continues with the same load used for other days, passing the
            // reload flag through.
            presenter.loadPassages(currentDate.toString("yyyy-MM-dd"), reload);
        }
    }
    
    /**
     * Writes the date with the same pattern onViewCreated parses, so the two must change together.
     */
    public static ParentPageFragment newInstance(DateTime date) {
        PassagesPerDayFragment fragment = new PassagesPerDayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date.toString("yyyy-MM-dd"));
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void setContent(JSONArray response) {
        // Every response gets a fresh adapter rather than an update to the old one.
        list.setAdapter(new PassagesListAdapter(context, response));
        eventNotFound.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        // Opens the first group so the day's events are visible without a tap.
        list.expandGroup(0);
        swipeRefreshLayout.setEnabled(true);
        swipe_refresh_empty.setEnabled(false);
    }
    
    @Override
    public void showEmptyScreen() {
        // The list's refresh layout is turned off and the empty view's turned on, so the pull
        // gesture stays available on the empty screen.
        swipeRefreshLayout.setEnabled(false);
        swipe_refresh_empty.setEnabled(true);
        cardView.setVisibility(View.GONE);
        eventNotFound.setVisibility(View.VISIBLE);
    }
}
