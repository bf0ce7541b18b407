/*
 * Shows one month of finance entries grouped by day for the current user, with month navigation
 * and pull-to-refresh. onViewCreated creates the presenter, an adapter over the shared finances
 * list and the first request. Each way of changing the month (arrows, the month-picker dialog,
 * swipe, the snackbar's retry) updates the static currentDate and then calls updateData.
 * updateData refreshes the header and asks the presenter for that month. The presenter answers
 * through setContent, which refills the same list the adapter reads.
 */
package ru.lanvinia.argus.parent_part.parent_finances;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.adapters.CafeteriaFinancesExpAdapter;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class FinancesMainFragment extends BaseDialogFragment implements ParentFinancesPresenter.ParentFinancesView {
    /**
     * Static, so every instance shares it and it outlives the fragment while the process lives; a
     * reopened screen shows the last month chosen instead of resetting to now.
     */
    public static DateTime currentDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.current_month)
    TextView tvCurrentMonth;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressView)
    CircularProgressView progressView;
    @BindView(R.id.tvNotFound)
    RobotoRegularTextView tvNotFound;
    @BindView(R.id.serviceNotAccessed)
    LinearLayout serviceNotAccessed;
    @BindView(R.id.minusPeriod)
    ImageView minusPeriod;
    @BindView(R.id.plusPeriod)
    ImageView plusPeriod;
    @BindView(R.id.lvMonth)
    ExpandableListView lvMonth;
    /**
     * Built once over the finances list; setContent changes that list in place, so the adapter
     * always sees the current data without being recreated.
     */
    CafeteriaFinancesExpAdapter adapter;
    ArrayList<FinancesByDay> finances;
    Context context;
    /**
     * Indexed from 0 to 11 with getMonthOfYear() - 1, so the array must hold twelve names in
     * calendar order.
     */
    String[] monthList;
    private SectionState currentSectionState;

    public static FinancesMainFragment newInstance() {
        Bundle bundle = new Bundle();
        FinancesMainFragment fragment = new FinancesMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    ParentFinancesPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_section_finances, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();

        presenter = new ParentFinancesPresenter(this);

        // Set only when still null, so a month chosen on an earlier visit is kept.
        if (currentDate == null) {
            currentDate = new DateTime();
        }
        ButterKnife.bind(this, view);
        // Must be loaded before updateData, because updateCurrentStudentView indexes this array on
        // every load.
        monthList = getResources().getStringArray(R.array.months);
        setToolbar(toolbar);
        toolbar.setTitle(getString(R.string.finances));
        toolbar.setSubtitle("");
        finances = new ArrayList<>();
        plusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(),
                R.color.primaryColor));
        minusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(),
                R.color.primaryColor));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because progressView shows the loading
                // state; a refresh passes forceUpdate true down to the repository.
                swipeRefreshLayout.setRefreshing(false);
                updateData(true);
            }
        });
        // Not attached to lvMonth here; setContent attaches it when the first result arrives.
        adapter = new CafeteriaFinancesExpAdapter(context, finances);

        updateData(false);
    }


    @OnClick(R.id.tvConnectTariff)
    public void clickConnectTariff() {
        SectionTariffMainFragment.fromSection = 3;
        addToBackStack(SectionTariffMainFragment.newInstance());

    }

    @Override
    public void onStudentChange() {
        updateCurrentStudentView();
        // When offline no request is made; instead an indefinite snackbar offers a retry and
        // serviceNotAccessed is hidden.
        if (!NetworkUtil.isOnline(context)) {
            showSnackBar(getString(R.string.error_no_internet));
            serviceNotAccessed.setVisibility(View.GONE);
        } else {
            updateData(false);
        }
    }

    private void updateData(boolean forceUpdate) {
        updateCurrentStudentView();
        // The date is sent as year-month-day, with the day of month kept from currentDate.
        presenter.getParentFinances(currentDate.toString("yyyy-MM-dd"), forceUpdate);
    }

    protected void updateCurrentStudentView() {
        // Builds a header such as " <month name> <four-digit year>". The subtitle formats the
        // balance with Locale.ROOT, so it always uses a dot and two decimals, for example 12.5
        // becomes "12.50 " followed by the currency text.
        tvCurrentMonth.setText(" " + monthList[currentDate.getMonthOfYear() - 1] + " " + currentDate.toString("yyyy"));
        toolbar.setSubtitle(User.getInstance(context).getUserName() + ", " + String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency(), User.getInstance(context).getBalance()));
    }

    @OnClick(R.id.current_month)
    public void textViewCurrentMonthClick() {
        new MaterialDialog.Builder(context)
                .title(R.string.choice_month)
                .items(getLastTwelveMonth())
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the position in the list from getLastTwelveMonth, where 0 is
                        // the current month. The date is rebuilt from now rather than from
                        // currentDate, so which = 2 always means two months before today.
                        currentDate = new DateTime();
                        currentDate = currentDate.minusMonths(which);
                        updateData(false);
                        dialog.dismiss();
                        return true;
                    }
                })
                .negativeColorRes(R.color.primaryColor)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Produces 12 labels starting at the current month and going backwards. Label i is i months
     * ago, which is the mapping the dialog callback relies on.
     */
    private CharSequence[] getLastTwelveMonth() {
        ArrayList<String> allmonth = new ArrayList<>();
        DateTime dateForMonth = new DateTime();
        for (int i = 0; i < 12; i++) {
            allmonth.add(monthList[dateForMonth.getMonthOfYear() - 1] + " "
                    + dateForMonth.toString("yyyy"));
            dateForMonth = dateForMonth.minusMonths(1);
        }
        return allmonth.toArray(new CharSequence[allmonth.size()]);
    }

    @Override
    public void setContent(ArrayList<FinancesByDay> finances) {
        // The adapter is set again on every result; the refill below then notifies it.
        lvMonth.setAdapter(adapter);
        updateCurrentStudentView();
        this.finances.clear();
        this.finances.addAll(finances);
        // An empty result shows tvNotFound instead of an empty list.
        tvNotFound.setVisibility(this.finances.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        progressView.startAnimation();
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @OnClick(R.id.minusPeriod)
    public void minusPeriod() {
        // Joda clamps the day of month when the target month is shorter, so repeated steps can
        // move the day earlier.
        currentDate = currentDate.minusMonths(1);
        updateData(false);
    }

    @OnClick(R.id.plusPeriod)
    public void plusPeriod() {
        currentDate = currentDate.plusMonths(1);
        updateData(false);
    }

    /**
     * Метод отображающий снэкбар с ошибкой
     *
     * @param textError - текст ошибки
     */
    private void showSnackBar(String textError) {
        // LENGTH_INDEFINITE keeps the message on screen until it is dismissed; its repeat action
        // forces a reload.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, textError, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                .setAction(getString(R.string.repeat), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateData(true);
                    }
                });
        View snackView = snackbar.getView();
        snackView.setBackgroundResource(R.color.primaryColorDark);
        snackbar.show();
    }

    @Override
    public void onBackNavigation() {
        // Requires the host activity to be MainActivity, otherwise the cast throws
        // ClassCastException; after the base handling it switches to the additional menu.
        super.onBackNavigation();
        ((MainActivity) getActivity()).onChangeFragment(AdditionalMenuFragment.newInstance());
    }
}
