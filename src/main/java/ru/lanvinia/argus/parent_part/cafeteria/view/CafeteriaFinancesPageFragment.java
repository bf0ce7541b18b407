/*
 * Shows one month of cafeteria finances for the current student in an expandable list. Every load
 * first asks the presenter for the section state. setSectionState then either shows the
 * not-accessible panel or asks for the finance data of the month in currentDate, and setContent
 * fills the shared list that the adapter reads. Arrow buttons, the month picker and
 * pull-to-refresh all change currentDate or the cache flag and load again. The month label is
 * redrawn from currentDate inside setContent, so it changes only after data arrives.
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
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.adapters.CafeteriaFinancesExpAdapter;
import ru.lanvinia.argus.parent_part.cafeteria.presenters.CafeteriaFinancesPresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaFinancesPageFragment extends ParentPageFragment implements CafeteriaFinancesPresenter.CafeteriaFinancesView {

    Context context;
    /**
     * The adapter holds this same list instance, so setContent refills it in place instead of
     * replacing it.
     */
    ArrayList<FinancesByDay> finances = new ArrayList<>();
    CafeteriaFinancesExpAdapter adapter;
    /**
     * The month being displayed. The arrows and the picker move it, and its "dd.MM.yyyy" form is
     * what the presenter receives.
     */
    DateTime currentDate;

    CafeteriaFinancesPresenter presenter;

    @BindView(R.id.progressView)
    CircularProgressView progressView;

    @BindView(R.id.lvMonth)
    ExpandableListView lvMonth;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.current_month)
    TextView tvCurrentMonth;

    @BindView(R.id.plusPeriod)
    ImageView plusPeriod;

    @BindView(R.id.minusPeriod)
    ImageView minusPeriod;

    @BindView(R.id.imageViewAds)
    ImageView imageViewAds;

    @BindView(R.id.tvNotFound)
    RobotoRegularTextView tvNotFound;

    @BindView(R.id.serviceNotAccessed)
    LinearLayout serviceNotAccessed;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;

    @BindView(R.id.tvConnectTariff)
    RobotoRegularTextView tvConnectTariff;

    /**
     * Stays null until the first setSectionState call; the group-click listener reads it.
     */
    private SectionState currentSectionState;

    /**
     * Month names from resources, indexed by month of year minus one, so March (3) reads
     * monthList[2].
     */
    String[] monthList;

    public CafeteriaFinancesPageFragment() {
    }

    public static CafeteriaFinancesPageFragment newInstance() {
        return new CafeteriaFinancesPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_cafeteria_finances, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CafeteriaFinancesPresenter(this);
        this.context = view.getContext();
        // Loads start from the current month.
        currentDate = new DateTime();

        ButterKnife.bind(this, view);

        // These inherited fields configure ParentPageFragment's banner handling and point it at
        // this page's ad image.
        loadAds = true;
        inViewPager = true;
        imageViewBanner = imageViewAds;
        monthList = getResources().getStringArray(R.array.months);
        plusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        minusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once; the presenter's progress view is what
                // shows activity. The re-check then clears the cache.
                swipeRefreshLayout.setRefreshing(false);
                updateAccessState(true);
            }
        });

        // The adapter is only attached to lvMonth in setContent.
        adapter = new CafeteriaFinancesExpAdapter(context, finances);
        updateAccessState(false);
    }



    @OnClick(R.id.tvConnectTariff)
    public void clickConntectTariff(){
        // This static field is set before the tariff fragment is created.
        SectionTariffMainFragment.fromSection = 3;
        addToBackStack(SectionTariffMainFragment.newInstance());
    }

    // Если обновили статус доступа к разделу - нужно проверить
    private void updateAccessState(boolean clearCache) {
        // Before checking access, it redraws the child label and month text. When offline it shows
        // the retry snackbar instead of calling the presenter.
        updateCurrentStudentView();
        if (!NetworkUtil.isOnline(getContext())) {
            showSnackBar(getString(R.string.error_no_internet));
        } else {
            presenter.checkSectionState(Service.SERVICE_TYPE_CAFETERIA, clearCache);
        }
    }

    @Override
    public void onStudentChange() {
        updateAccessState(false);
    }

    protected void updateCurrentStudentView() {
        if(FamilyMember.getCurrentStudent() != null) {
            ((CafeteriaMainFragment)getParentFragment()).updateChildLabel();
            // Builds the label as month name plus four-digit year, for example month 3 gives
            // monthList[2] followed by the year.
            tvCurrentMonth.setText(monthList[currentDate.getMonthOfYear()-1] + " " + currentDate.toString("yyyy"));
        }
    }

    @OnClick(R.id.current_month)
    public void textViewCurrentMonthClick() {
        new MaterialDialog.Builder(context)
                .title(getString(R.string.choice_month))
                .items(getLastTwelveMonth())
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Index which counts back from the present month, matching
                        // getLastTwelveMonth: picking index 2 sets currentDate to now minus two
                        // months, and data is loaded without clearing the cache.
                        currentDate = new DateTime();
                        currentDate = currentDate.minusMonths(which);
                        presenter.loadFinancesData(currentDate.toString("dd.MM.yyyy"), false);
                        dialog.dismiss();
                        return true;
                    }
                })
                .negativeColorRes(R.color.primaryColor)
                .negativeText(R.string.cancel)
                .show();
    }

    private CharSequence[] getLastTwelveMonth() {
        ArrayList<String> monthArray = new ArrayList<>();
        DateTime localDateTime = new DateTime();
        // Entry i is now minus i months, so index 0 is the current month. Joda carries the year
        // back across January.
        for(int i=0; i<12; i++) {
            monthArray.add(monthList[localDateTime.getMonthOfYear()-1] + " " + localDateTime.toString("yyyy"));
            localDateTime = localDateTime.minusMonths(1);
        }
        return monthArray.toArray(new CharSequence[monthArray.size()]);
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        progressView.startAnimation();
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void setContent(ArrayList<FinancesByDay> financesByDays) {
        // The adapter is reattached on every call, and the label is refreshed here so it matches
        // the month just loaded.
        lvMonth.setAdapter(adapter);
        updateCurrentStudentView();
        finances.clear();
        finances.addAll(financesByDays);

        // The not-found text appears only when the month has no entries.
        tvNotFound.setVisibility(finances.size() == 0 ? View.VISIBLE : View.GONE);

        adapter.notifyDataSetChanged();

        lvMonth.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list expand the group and true blocks it. Without
                // "finances" in cafeteria access, groups always expand. With it, they expand only
                // when the section is enabled; otherwise a toast is shown and the click is
                // consumed.
                if(User.getInstance(getContext()).getCafeteriaAccess().contains("finances"))
                {
                    if(currentSectionState.isEnabled())
                        return false; //раскрываем список с информицией
                    else
                        //выводим сообщение о недоступности услуги (если она недоступна)
                        Toast.makeText(getContext(), "Детальная информация доступна при подключенном и оплаченном тарифе", Toast.LENGTH_SHORT).show();
                        return true;
                }else
                    return false;
            }
        });
    }

    @Override
    public void setSectionState(SectionState sectionState, boolean clearCache) {
        currentSectionState = sectionState;

        // The blocking panel is shown only when the section is disabled and the user's cafeteria
        // access also lacks "finances"; either one on its own lets data load.
        if (!(currentSectionState.isEnabled()) && !User.getInstance(context).getCafeteriaAccess().contains("finances")) {
            swipeRefreshLayout.setRefreshing(false);
            tvNotFound.setVisibility(View.GONE);
            serviceNotAccessed.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            tvMessage.setText(currentSectionState.getMessage());
            // The connect-tariff button appears only when isSkip_action is true, and it is
            // labelled with the section's action title.
            if(!currentSectionState.isSkip_action())
                tvConnectTariff.setVisibility(View.GONE);
            else {
                tvConnectTariff.setVisibility(View.VISIBLE);
                tvConnectTariff.setText(currentSectionState.getAction_title());
            }

            hideProgress();
        } else {
            serviceNotAccessed.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // The clearCache flag from the access check is passed on, so a pull-to-refresh also
            // reloads the finances without the cache.
            presenter.loadFinancesData(currentDate.toString("dd.MM.yyyy"), clearCache);
        }
    }

    @Override
    public int getResTitle() {
        return R.string.section_title_finances;
    }

    @OnClick(R.id.minusPeriod)
    public void minusPeriod() {
        // Moves one month back and loads with the cache kept. Joda handles the year change, and
        // the label updates once setContent runs.
        currentDate = currentDate.minusMonths(1);
        presenter.loadFinancesData(currentDate.toString("dd.MM.yyyy"), false);
    }

    @OnClick(R.id.plusPeriod)
    public void plusPeriod() {
        currentDate = currentDate.plusMonths(1);
        presenter.loadFinancesData(currentDate.toString("dd.MM.yyyy"), false);
    }

    // SnackBar с кнопкой повтора проверки доступа
    private void showSnackBar(String errorMsg) {
        // Runs only while the fragment has a view. It stops both spinners, and the retry action
        // re-checks access with the cache cleared.
        if (getView() != null) {
            progressView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            Snackbar snackbar = Snackbar.make(getView(), errorMsg, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateAccessState(true);
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

}
