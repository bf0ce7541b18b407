/*
 * Shows a child's cafeteria purchases for one month as a list of days, fetched through
 * CafeteriaPurchasePresenter and displayed by DayOfMonthListAdapter. After the view is created,
 * onStudentChange refreshes the labels and, when online, asks the presenter for the cafeteria
 * section state. setSectionState then either shows the not-accessible panel or loads purchases for
 * currentDate, and setContent refills the list. Arrow buttons, a twelve-month picker and
 * swipe-to-refresh change or reload the month, and tapping a day opens
 * PurchaseByDayDetailActivity.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.activity.PurchaseByDayDetailActivity;
import ru.lanvinia.argus.parent_part.adapters.DayOfMonthListAdapter;
import ru.lanvinia.argus.parent_part.cafeteria.presenters.CafeteriaPurchasePresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaPurchasesPageFragment extends ParentPageFragment implements CafeteriaPurchaseView {

    /**
     * Set in onViewCreated from the view's context. The adapter, the dialog, the snackbar colour
     * and the detail activity all read it, so they depend on onViewCreated having run.
     */
    Context context;

    DayOfMonthListAdapter dayListAdapter;
    /**
     * The adapter is given this same list instance, so setContent mutates it in place instead of
     * replacing it.
     */
    ArrayList<PurchaseInDay> foodCategories = new ArrayList<>();

    CafeteriaPurchasePresenter presenter;

    private SectionState currentSectionState;

    private Unbinder unbinder;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.minusPeriod)
    ImageView minusPeriod;

    @BindView(R.id.plusPeriod)
    ImageView plusPeriod;

    @BindView(R.id.imageViewAds)
    ImageView imageViewAds;

    @BindView(R.id.current_month)
    TextView tvCurrentMonth;

    @BindView(R.id.tvNotFound)
    RobotoRegularTextView tvNotFound;

    @BindView(R.id.serviceNotAccessed)
    LinearLayout serviceNotAccessed;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    @BindView(R.id.tvConnectTariff)
    RobotoRegularTextView tvConnectTariff;

    @BindView(R.id.lvMonth)
    ListView lvMonth;

    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;

    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Month names from R.array.months, indexed by getMonthOfYear() - 1. Joda months run from 1 to
     * 12, so the array needs twelve entries.
     */
    String[] monthList;

    /**
     * The month on display. Its full date is sent to the presenter as yyyy-MM-dd, while the label
     * uses only the month and the year.
     */
    DateTime currentDate;

    public static CafeteriaPurchasesPageFragment newInstance() {
        return new CafeteriaPurchasesPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.page_cafeteria_purchases, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        // Each newly created view starts at the current month.
        currentDate = new DateTime();
        // onCreateView has already bound this fragment, so that binding is released before binding
        // again to the view passed here.
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this, view);

        loadAds = true;
        inViewPager = true;
        imageViewBanner = imageViewAds;
        monthList = getResources().getStringArray(R.array.months);

        plusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        minusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));

        // Presenter
        presenter = new CafeteriaPurchasePresenter(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateAccessState(true);
            }
        });

        // The adapter wraps foodCategories, which stays empty until setContent fills it.
        dayListAdapter = new DayOfMonthListAdapter(context,
                R.layout.list_item_day_of_month, foodCategories);

        lvMonth.setAdapter(dayListAdapter);

        // First load: updates the labels and requests the section state without forcing.
        onStudentChange();
    }

    /**
     * When offline, shows the retry snackbar, stops the refresh spinner and returns without
     * reaching the presenter. Otherwise it passes forceUpdate on to checkSectionState.
     */
    private void updateAccessState(boolean forceUpdate) {
        if (!NetworkUtil.isOnline(getContext())) {
            showSnackBar(getString(R.string.error_no_internet));
            hideProgress();
            return;
        }
        presenter.checkSectionState(Service.SERVICE_TYPE_CAFETERIA, forceUpdate);
    }

    @OnClick(R.id.tvConnectTariff)
    public void clickConnectTariff() {
        // The static field is assigned before the tariff fragment is created and pushed.
        SectionTariffMainFragment.fromSection = 3;
        addToBackStack(SectionTariffMainFragment.newInstance());
    }

    @Override
    public void onStudentChange () {
        // currentDate is kept, so a newly selected student is shown for the same month, reloaded
        // without forcing.
        updateCurrentStudentView();
        updateAccessState(false);
    }

    /**
     * Example: for month 3, the label is monthList[2] followed by the four-digit year.
     */
    protected void updateCurrentStudentView() {
        ((CafeteriaMainFragment) getParentFragment()).updateChildLabel();
        tvCurrentMonth.setText(monthList[currentDate.getMonthOfYear() - 1] + " " + currentDate.toString("yyyy"));
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.current_month)
    public void textViewCurrentMonthClick() {
        // Offers the last twelve months with no item preselected (index -1).
        new MaterialDialog.Builder(context)
                .title("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u043c\u0435\u0441\u044f\u0446")
                .items(getLastTwelveMonth())
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Resets to now before subtracting, so the choice counts from the current
                        // month rather than from where the arrows left currentDate. Index 0 is
                        // this month and index 3 is three months back, matching the order built by
                        // getLastTwelveMonth.
                        currentDate = new DateTime();
                        currentDate = currentDate.minusMonths(which);
                        presenter.loadPurchase(currentDate.toString("yyyy-MM-dd"), false);
                        dialog.dismiss();
                        // Returning true accepts the selection after the load has been requested.
                        return true;
                    }
                })
                .negativeColorRes(R.color.primaryColor)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnItemClick(R.id.lvMonth)
    public void dayClickListener (int position) {
        // The tapped day's date is sent as a string under the extra key "date".
        Intent intent = new Intent(context, PurchaseByDayDetailActivity.class);
        intent.putExtra("date", dayListAdapter.getItem(position).getDate().toString());
        context.startActivity(intent);
    }

    /**
     * Builds twelve labels backwards from the current month, with entry i being i months before
     * now. Started in July, for example, it lists July, June and so on down to August of the
     * previous year.
     */
    private CharSequence[] getLastTwelveMonth() {
        ArrayList<CharSequence> list = new ArrayList<>();
        DateTime date = new DateTime();
        for (int i = 0; i < 12; i++) {
            list.add(monthList[date.getMonthOfYear() - 1] + " " + date.toString("yyyy"));
            date = date.minusMonths(1);
        }
        return list.toArray(new CharSequence[list.size()]);
    }

    @OnClick(R.id.minusPeriod)
    public void minusPeriod () {
        // Moves back one month and reloads without forcing. The label changes only when setContent
        // calls updateCurrentStudentView. Joda keeps the day of month but clamps it to the last
        // valid day, so the 31st becomes the 30th in a 30-day month.
        currentDate = currentDate.minusMonths(1);
        presenter.loadPurchase(currentDate.toString("yyyy-MM-dd"), false);
    }

    @OnClick(R.id.plusPeriod)
    public void plusPeriod () {
        currentDate = currentDate.plusMonths(1);
        presenter.loadPurchase(currentDate.toString("yyyy-MM-dd"), false);
    }

    private void showSnackBar (String message) {
        // coordinatorLayout exists only while the view is bound, so nothing is shown without a
        // view.
        if (getView() != null) {
            // The indefinite snackbar stays until acted on. Its retry action calls
            // checkSectionState with force directly, skipping the online check in
            // updateAccessState.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.checkSectionState(Service.SERVICE_TYPE_CAFETERIA, true);
                        }
                    });
            snackbar.getView().setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if called twice. Nulling unbinder prevents that and lets
        // onViewCreated skip the release.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setContent(ArrayList<PurchaseInDay> categories) {
        // Refreshes the month label, so after arrow or dialog changes it follows currentDate once
        // data arrives.
        updateCurrentStudentView();
        this.foodCategories.clear();
        this.foodCategories.addAll(categories);
        // The not-found text is visible only when the list is empty.
        tvNotFound.setVisibility(foodCategories.size() == 0 ? View.VISIBLE : View.GONE);
        // The adapter already wraps foodCategories, so notifying it is enough. The else branch
        // rebuilds the adapter only if it is null.
        if (dayListAdapter != null) dayListAdapter.notifyDataSetChanged();
        else {
            dayListAdapter = new DayOfMonthListAdapter(context,
                    R.layout.list_item_day_of_month, foodCategories);
            lvMonth.setAdapter(dayListAdapter);
        }
    }

    @Override
    public void setSectionState(SectionState sectionState, boolean forceLoad) {
        currentSectionState = sectionState;
        // A disabled section hides the list and the not-found text and shows the panel with the
        // state's message.
        if (!currentSectionState.isEnabled()) {
            tvNotFound.setVisibility(View.GONE);
            serviceNotAccessed.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            tvMessage.setText(currentSectionState.getMessage());
            // tvConnectTariff is hidden when isSkip_action() is false; otherwise it is shown with
            // the action title.
            if (!currentSectionState.isSkip_action()) {
                tvConnectTariff.setVisibility(View.GONE);
            }
            else {
                tvConnectTariff.setVisibility(View.VISIBLE);
                tvConnectTariff.setText(currentSectionState.getAction_title());
            }
        }
        else {
            // An enabled section shows the main layout and loads purchases for currentDate,
            // forwarding forceLoad.
            serviceNotAccessed.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            presenter.loadPurchase(currentDate.toString("yyyy-MM-dd"), forceLoad);
        }
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop runs.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void setError(String error) {
        // The toast is shown only while attached, because getContext() returns null otherwise.
        if (getContext() != null) Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        // Numeric errors go to the retry snackbar instead of a toast.
        showSnackBar(NetworkUtil.getErrorString(errorCode));
    }

    @Override
    public void showProgress() {
        // show refresh progress bar
        if (swipeRefreshLayout != null) swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // The field is checked again inside the posted runnable because unbind may null it
                // before the runnable runs.
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideProgress() {
        // hide refresh progress bar
        if (swipeRefreshLayout != null) swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public int getResTitle() {
        return R.string.purchases;
    }
}
