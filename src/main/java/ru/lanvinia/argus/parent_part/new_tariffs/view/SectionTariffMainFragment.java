/*
 * Shows the tariff services for the selected student and opens a service's tariff screen when a
 * row is tapped. Setup runs in onViewCreated. Each onResume, pull-to-refresh, snackbar retry, or
 * student change with no cached entry goes through updateList. updateList checks connectivity and
 * the student's leave or wait state before asking the presenter for tariffs. The presenter answers
 * through setContent and the progress callbacks, and setContent keeps every student's services so
 * onStudentChange can rebuild the adapter without a fetch. The static fromSection value is shared
 * by all instances and picks the row scrolled to after each adapter rebuild.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.fragments.BaseDialogFragment;
import ru.lanvinia.argus.parent_part.adapters.TariffServiceAdapter;
import ru.lanvinia.argus.parent_part.additional_menu.AdditionalMenuFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.new_tariffs.presenters.SectionTariffMainPresenter;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.TargetUtils;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class SectionTariffMainFragment extends BaseDialogFragment implements SectionTariffMainPresenter.SectionTariffMainView {

    @BindView(R.id.lvServices)
    ListView lvServices;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.student_icon)
    ImageView studentIcon;
    @BindView(R.id.childLeaveSchoolLayout)
    LinearLayout childLeaveSchoolLayout;
    @BindView(R.id.ivCap)
    ImageView ivCap;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.tvCap)
    RobotoRegularTextView tvCap;

    /**
     * Built once in onViewCreated as a non-cancelable indeterminate dialog, then shown and hidden
     * only through showProgress and hideProgress.
     */
    MaterialDialog progressDialog;

    Context context;

    /**
     * Holds the UPDATE_TARIFFS preference as read in onViewCreated and is passed to the fetch on
     * every onResume of this instance.
     */
    private boolean clearCache;

    /**
     * Static, so a value set for one instance also steers scrolling in any later instance until it
     * is changed.
     */
    public static int fromSection;

    /**
     * Services keyed by student id, then by a string key per service. setContent replaces the
     * whole map and onStudentChange reads it.
     */
    private HashMap<Integer, HashMap<String, Service>> services_main = new HashMap<>();
    Service externalService;

    SectionTariffMainPresenter presenter;
    TariffServiceAdapter adapter;

    public static SectionTariffMainFragment newInstance() {
        Bundle args = new Bundle();
        SectionTariffMainFragment fragment = new SectionTariffMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_section_tarifes, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = view.getContext();
        ButterKnife.bind(this, view);
        // The stored flag is reset right after reading, so later instances see false until
        // something sets it again. This instance keeps the read value in clearCache.
        clearCache = Prefs.getBoolean(getContext(), "UPDATE_TARIFFS", false);
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", false);
        presenter = new SectionTariffMainPresenter(this);
        toolbar.setTitle((TargetUtils.isKirgiz()) ? "Услуги" : getString(R.string.tariffs_section));
        setToolbar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeFragment(AdditionalMenuFragment.newInstance());
            }
        });
        setChildDrawerIcon(studentIcon);
        progressDialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .title(R.string.update_data)
                .cancelable(false)
                .widgetColorRes(R.color.primaryColor)
                .content(R.string.please_wait)
                .build();
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once rather than kept until the fetch ends, and
                // a manual refresh always passes true to clear the cache.
                swipeToRefresh.setRefreshing(false);
                updateList(true);
            }
        });
        updateCurrentStudentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateList(clearCache);
    }

    private void updateCurrentStudentView() {
        if (FamilyMember.getCurrentStudent() != null) {
            // The subtitle reads "first name, class". With no current student the subtitle keeps
            // whatever it showed before.
            String title = FamilyMember.getCurrentStudent().getFirstName() + ", " + FamilyMember.getCurrentStudent().getKlassString();
            toolbar.setSubtitle(title);
        }
    }

    @Override
    public void onStudentChange() {
        updateCurrentStudentView();
        // Uses the data stored by the last setContent. A student with no entry triggers a
        // cache-clearing fetch and returns before the cap below is updated.
        HashMap<String, Service> child = services_main.get(FamilyMember.getCurrentStudentId());
        if (child == null) {
            updateList(true);
            return;
        }
        adapter = new TariffServiceAdapter(context, R.layout.list_item_service_tariff, child, externalService, clickListener);
        lvServices.setAdapter(adapter);
        scrollToPos();
        // The cap shows first for a deducted student, then for one waiting for a class, and is
        // hidden otherwise. Unlike updateList, the list is still filled here in those states.
        if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isLeave()) {
            childLeaveSchoolLayout.setVisibility(View.VISIBLE);
            ivCap.setImageResource(R.drawable.ic_student_leave);
            tvCap.setText(getString(R.string.deducted).toUpperCase());
        } else {
            childLeaveSchoolLayout.setVisibility(View.GONE);
            if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isWaitState()) {
                childLeaveSchoolLayout.setVisibility(View.VISIBLE);
                ivCap.setImageResource(R.drawable.icon_user_wait_klass);
                tvCap.setText(getString(R.string.wait).toUpperCase());
            } else {
                childLeaveSchoolLayout.setVisibility(View.GONE);
            }
        }
    }

    private void scrollToPos() {
        // Sections 1, 2 and 3 map to rows 0, 1 and 2. Any other value, such as 0, leaves the
        // list's current selection unchanged.
        switch (fromSection) {
            case 1:
                lvServices.setSelection(0);
                break;

            case 2:
                lvServices.setSelection(1);
                break;

            case 3:
                lvServices.setSelection(2);
                break;
        }
    }

    @OnItemClick(R.id.lvServices)
    public void serviceOnClick(int position) {
        Service service = adapter.getItem(position);
        // The third argument is true when the service already has a current tariff.
        onChangeFragment(MainTariffsFragment.newInstance(service.getType(), service.getTitle(), service.getCurrentTariff() != null));
    }

    private void updateList(boolean clear) {
        // When offline, a persistent snackbar with a retry action appears and the cap is hidden,
        // and the presenter is not called.
        if (!NetworkUtil.isOnline(context)) {
            showSnackBar(getString(R.string.error_no_internet));
            childLeaveSchoolLayout.setVisibility(View.GONE);
            return;
        }
        // Tariffs are fetched only when there is no current student or the student is neither
        // deducted nor waiting. The other two states just show the cap.
        if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isLeave()) {
            childLeaveSchoolLayout.setVisibility(View.VISIBLE);
            ivCap.setImageResource(R.drawable.ic_student_leave);
            tvCap.setText(getString(R.string.deducted).toUpperCase());
        } else {
            childLeaveSchoolLayout.setVisibility(View.GONE);
            if (FamilyMember.getCurrentStudent() != null && FamilyMember.getCurrentStudent().isWaitState()) {
                childLeaveSchoolLayout.setVisibility(View.VISIBLE);
                ivCap.setImageResource(R.drawable.icon_user_wait_klass);
                tvCap.setText(getString(R.string.wait).toUpperCase());
            } else {
                childLeaveSchoolLayout.setVisibility(View.GONE);
                presenter.getTariffs(clear);
            }
        }
    }

    @Override
    public void setContent(HashMap<Integer, HashMap<String, Service>> services_main, Service externalService) {

        this.services_main = services_main;
        this.externalService = externalService;
        // With no entry for the current student an empty map is used, so the list is emptied
        // rather than keeping the previous student's rows.
        HashMap<String, Service> child = this.services_main.get(FamilyMember.getCurrentStudentId());
        if (child == null)
            child = new HashMap<>();
        adapter = new TariffServiceAdapter(context, R.layout.list_item_service_tariff, child, externalService, clickListener);
        lvServices.setAdapter(adapter);
        scrollToPos();
    }

    private void showSnackBar(String textMessage) {
        // Indefinite length keeps the message on screen until it is dismissed or its action is
        // tapped. The repeat action retries with a cleared cache.
        Snackbar snackbar = Snackbar
                .make(coordinatorLayout, textMessage, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                .setAction(getString(R.string.repeat), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateList(true);
                    }
                });
        snackbar.getView().setBackgroundResource(R.color.primaryColorDark);
        snackbar.show();
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop runs.
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void hideProgress() {
        // The isShowing check makes repeated hide calls, or one made while no dialog is showing,
        // do nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onBackNavigation() {
        super.onBackNavigation();
        onChangeFragment(AdditionalMenuFragment.newInstance());
    }

    /**
     * This listener is handed to every adapter built here. A clicked view must carry its list
     * position as an Integer tag or the cast fails. It then follows the same path as a list item
     * click.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            serviceOnClick(position);
        }
    };
}
