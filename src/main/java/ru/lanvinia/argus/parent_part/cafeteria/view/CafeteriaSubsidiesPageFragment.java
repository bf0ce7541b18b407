/*
 * Shows a month-by-month list of cafeteria subsidies for the selected student and drives a
 * presenter that fetches them. onViewCreated wires the views, builds the presenter and adapter,
 * then calls updateAccessState, which checks connectivity and asks the presenter for the section's
 * access state. setSectionState either shows the not-accessed panel or loads subsidies for
 * currentDate, and setContent refills the subsidies list the adapter displays. currentDate is the
 * state that the month arrows, the month dialog and loadDataBy all change, and every load passes
 * it to presenter.loadSubsidies.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.adapters.SubsidyExpListAdapter;
import ru.lanvinia.argus.parent_part.cafeteria.presenters.CafeteriaSubsidiesPresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaSubsidiesPageFragment extends ParentPageFragment
        implements CafeteriaSubsidiesView {

    /**
     * Taken from the view in onViewCreated, so it is null until then and is used by the dialog,
     * the snackbar and the adapter.
     */
    Context context;

    @BindView(R.id.current_month) TextView tvCurrentMonth;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNotFound) RobotoRegularTextView tvNotFound;
    @BindView(R.id.tvMessage) RobotoRegularTextView tvMessage;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.serviceNotAccessed) LinearLayout serviceNotAccessed;
    @BindView(R.id.mainLayout) LinearLayout mainLayout;
    @BindView(R.id.imageViewAds) ImageView imageViewAds;

    @BindView(R.id.lvMonth) ExpandableListView lvMonth;

    /**
     * The month being shown; only its month and year are read for the label, and it starts at the
     * current moment.
     */
    DateTime currentDate = new DateTime();

    /**
     * Backing list for the adapter, changed in place by setContent.
     */
    ArrayList<PurchaseInDay> subsidies = new ArrayList<>();

    /**
     * Month names indexed 0 for January through 11 for December, because Joda's getMonthOfYear is
     * 1-based and every lookup subtracts one.
     */
    String[] monthList;

    @BindView(R.id.plusPeriod) ImageView plusPeriod;
    @BindView(R.id.minusPeriod) ImageView minusPeriod;

    CafeteriaSubsidiesPresenter presenter;

    SubsidyExpListAdapter adapter;

    @BindView(R.id.tvConnectTariff) RobotoRegularTextView tvConnectTariff;

    /**
     * Last state received from the presenter, kept so the enabled and message checks read one
     * consistent object.
     */
    private SectionState currentSectionState;

    public static CafeteriaSubsidiesPageFragment newInstance() {
        CafeteriaSubsidiesPageFragment fragment = new CafeteriaSubsidiesPageFragment();
        return fragment;
    }

    public CafeteriaSubsidiesPageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_cafeteria_subsidies, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.tvConnectTariff)
    public void clickConnectTariff(){
        // The static fromSection is set before the tariff fragment is created and pushed onto the
        // back stack.
        SectionTariffMainFragment.fromSection = 3;
        addToBackStack(SectionTariffMainFragment.newInstance());
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.context = view.getContext();

        ButterKnife.bind(this, view);

        // These inherited fields, including the banner image, are set before any load starts.
        loadAds = true;
        inViewPager = true;
        imageViewBanner = imageViewAds;
        // Must be loaded before updateAccessState runs, since updateCurrentStudentView indexes
        // this array to build the month label.
        monthList = getResources().getStringArray(R.array.months);

        plusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        minusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));

        presenter = new CafeteriaSubsidiesPresenter(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateAccessState(true);
            }
        });

        // The adapter must exist before the first updateAccessState, because a load can end in
        // setContent, which notifies it.
        adapter = new SubsidyExpListAdapter(context, subsidies);
        lvMonth.setAdapter(adapter);
        updateAccessState(false);
    }

    /**
     * When offline, the snackbar offers a repeat action and the spinner is stopped; when online,
     * the labels are refreshed and the refresh flag is passed on with the section-state request.
     */
    private void updateAccessState(boolean refresh){
        if (!NetworkUtil.isOnline(getContext())){
            showSnackBar(getString(R.string.error_no_internet));
            hideProgress();
        } else {
            updateCurrentStudentView();
            presenter.checkSectionState(Service.SERVICE_TYPE_CAFETERIA, refresh);
        }
    }

    @Override
    public void onStudentChange() {
        updateAccessState(false);
    }

    @OnClick(R.id.current_month)
    public void textViewCurrentMonthClick(){
        new MaterialDialog.Builder(context)
                .title("Выберите месяц")
                .items(getLastTwelveMonth())
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Item index is the number of months back from the current one
                        currentDate = new DateTime();
                        // With the current month of March, picking item 2 gives January of the
                        // same year, matching the list built by getLastTwelveMonth.
                        currentDate = currentDate.minusMonths(which);
                        presenter.loadSubsidies(currentDate, false);
                        dialog.dismiss();
                        return true;
                    }
                })
                .negativeColorRes(R.color.primaryColor)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnClick(R.id.minusPeriod)
    public void minusPeriod(){
        // Joda clamps the day to the target month's length, so the 31st moved back into a 30-day
        // month becomes the 30th; only month and year matter for the label.
        currentDate = currentDate.minusMonths(1);
        presenter.loadSubsidies(currentDate, false);
    }

    @OnClick(R.id.plusPeriod)
    public void plusPeriod(){
        currentDate = currentDate.plusMonths(1);
        presenter.loadSubsidies(currentDate, false);
    }

    /**
     * Builds labels from the current month backwards, so index 0 is this month and index 11 is
     * eleven months ago; crossing January rolls the year back, as in January then December of the
     * previous year.
     */
    private CharSequence[] getLastTwelveMonth(){
        List<String> items = new ArrayList<>();
        DateTime dateTime = new DateTime();
        for (int i = 0; i < 12; i++){
            items.add(monthList[dateTime.getMonthOfYear() - 1] + " " + dateTime.toString("yyyy"));
            dateTime = dateTime.minusMonths(1);
        }
        return items.toArray(new CharSequence[items.size()]);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    protected void updateCurrentStudentView() {
        ((CafeteriaMainFragment)getParentFragment()).updateChildLabel();
        tvCurrentMonth.setText(monthList[currentDate.getMonthOfYear() - 1] + " " + currentDate.toString("yyyy"));
    }

    private void showSnackBar(String message) {
        // Skips the snackbar when the fragment has no view, since coordinatorLayout would not be
        // usable.
        if (getView() != null) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateAccessState(true);
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

    @Override
    public void setContent(ArrayList<PurchaseInDay> obj) {
        updateCurrentStudentView();
        subsidies.clear();
        subsidies.addAll(obj);
        // An empty result shows the not-found text instead of an empty list.
        tvNotFound.setVisibility(subsidies.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null){
            presenter.onStop();
        }
    }

    @Override
    public void setSectionState(SectionState state, boolean refresh) {
        this.currentSectionState = state;
        // When the section is disabled, the spinner is stopped and the main layout swapped for the
        // message panel; the connect button appears only when isSkip_action is true, titled with
        // the action title.
        if (!currentSectionState.isEnabled()) {
            tvNotFound.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            serviceNotAccessed.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            tvMessage.setText(currentSectionState.getMessage());
            if (!currentSectionState.isSkip_action()) {
                tvConnectTariff.setVisibility(View.GONE);
            } else {
                tvConnectTariff.setVisibility(View.VISIBLE);
                tvConnectTariff.setText(currentSectionState.getAction_title());
            }
        } else {
            serviceNotAccessed.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // The refresh flag from the original access check reaches the subsidies load here.
            presenter.loadSubsidies(currentDate, refresh);
        }
    }

    @Override
    public void setError(String message) {
        if (isAdded())
            Toast.makeText(getContext(), NetworkUtil.getErrorString(message), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        showSnackBar(NetworkUtil.getErrorString(errorCode));
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout != null) {
            // Posted so the change runs on the view's message queue; the inner null check covers
            // the field being cleared by unbind before the runnable runs.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(true);
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    public void loadDataBy(String date) {
        // Only sets the month for the next load, in year-month-day form with dashes; a string in
        // another form makes parse throw.
        currentDate = DateTime.parse(date, DateTimeFormat.forPattern("yyyy-MM-dd"));
    }

    @Override
    public int getResTitle() {
        return R.string.subsidies;
    }

}
