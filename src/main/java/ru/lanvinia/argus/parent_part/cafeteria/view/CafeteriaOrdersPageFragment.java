/*
 * Shows one month of cafeteria orders for the current student in an expandable list, with month
 * navigation and pull-to-refresh. onViewCreated builds the presenter and adapter, then
 * onStudentChange redraws the header and calls updateAccessState. For a parent account that asks
 * the presenter for the section state, and setSectionState then either shows the not-available
 * panel or loads orders; other accounts load orders directly. The presenter answers through
 * setContent, which refills the shared orders list that the adapter and the long-press dialog both
 * read. Long-pressing one of today's open orders, for a non-parent account, offers to cancel it
 * through the presenter or to edit it in the parent CafeteriaMainFragment.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.adapters.OrdersBuyMonthExpListAdapter;
import ru.lanvinia.argus.parent_part.cafeteria.presenters.CafeteriaOrdersPresenter;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.SectionState;
import ru.lanvinia.argus.parent_part.models.Service;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.new_tariffs.view.SectionTariffMainFragment;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaOrdersPageFragment extends ParentPageFragment implements CafeteriaOrdersView {

    /**
     * Built over the orders list itself, so changes to that list appear after
     * notifyDataSetChanged.
     */
    OrdersBuyMonthExpListAdapter adapter;
    /**
     * The month shown is taken from this date, which is sent to the presenter formatted as
     * yyyy-MM-dd.
     */
    DateTime currentDate;
    CafeteriaOrdersPresenter presenter;
    @BindView(R.id.current_month)
    TextView tvCurrentMonth;
    @BindView(R.id.minusPeriod)
    ImageView minusPeriod;
    @BindView(R.id.plusPeriod)
    ImageView plusPeriod;
    @BindView(R.id.lvMonth)
    ExpandableListView lvMonth;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNotFound)
    RobotoRegularTextView tvNotFound;
    /**
     * Month names from R.array.months, indexed by month of year minus one, so the array needs
     * twelve entries starting with January.
     */
    String[] monthList;
    /**
     * Refilled in place by setContent rather than reassigned, which keeps the adapter's reference
     * and the long-press indexes pointing at the current data.
     */
    ArrayList<OnePurchase> orders = new ArrayList<>();
    @BindView(R.id.serviceNotAccessed)
    LinearLayout serviceNotAccessed;
    @BindView(R.id.tvConnectTariff)
    RobotoRegularTextView tvConnectTariff;
    /**
     * Last state passed to setSectionState.
     */
    private SectionState currentSectionState;
    @BindView(R.id.imageViewAds)
    ImageView imageViewAds;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    /**
     * Taken from the view in onViewCreated; used for the adapter, dialogs, toasts and snackbar
     * colours.
     */
    Context context;
    @BindView(R.id.tvMessage)
    RobotoRegularTextView tvMessage;

    public static CafeteriaOrdersPageFragment newInstance() {
        return new CafeteriaOrdersPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_cafeteria_orders, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Hands imageViewAds to ParentPageFragment as its banner view and sets that class's
        // loadAds and inViewPager flags.
        loadAds = true;
        imageViewBanner = imageViewAds;
        inViewPager = true;
        context = view.getContext();
        monthList = getResources().getStringArray(R.array.months);
        // Starts at now, so the first load shows the current month.
        currentDate = new DateTime();
        // The presenter must exist before onStudentChange runs at the end of this method.
        presenter = new CafeteriaOrdersPresenter(this);
        plusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        minusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        // Pull-to-refresh goes through the same access check as the first load, but with forceLoad
        // true.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateAccessState(true);
            }
        });


        adapter = new OrdersBuyMonthExpListAdapter(context, orders);
        lvMonth.setAdapter(adapter);
        lvMonth.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only group rows react; child rows fall through to return false.
                final int itemType = ExpandableListView.getPackedPositionType(id);
                if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    // The flat list position is converted to a packed position to get the group
                    // index, which is also the index into orders.
                    long packedPosition = ((ExpandableListView) parent).getExpandableListPosition(position);
                    final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                    // The dialog opens only when status is 0, presale status is not 1, the account
                    // is not a parent and the order date matches today, compared as yyyy-MM-dd
                    // strings.
                    if (orders.get(groupPosition).getStatus() == 0) {
                        if (orders.get(groupPosition).getPresaleStatus() != 1) {
                            if(!User.getInstance(context).isParent()) {
                                if (orders.get(groupPosition).getDateTime().toString("yyyy-MM-dd").equalsIgnoreCase(new DateTime().toString("yyyy-MM-dd"))) {
                                    new MaterialDialog.Builder(getContext())
                                            .title(getString(R.string.order) + " №" + orders.get(groupPosition).getId())
                                            .content(getString(R.string.order_purpose))
                                            .positiveText(R.string.remove)
                                            .negativeText(R.string.edit)
                                            .neutralText(R.string.close)
                                            .neutralColorRes(R.color.primaryColor)
                                            .positiveColorRes(R.color.primaryColor)
                                            .negativeColorRes(R.color.primaryColor)
                                            .callback(new MaterialDialog.ButtonCallback() {
                                                @Override
                                                public void onPositive(MaterialDialog dialog) {
                                                    // Remove cancels only when presale status is 0; a
                                                    // parent account sends the current student's id, any
                                                    // other account sends its own user id.
                                                    if (orders.get(groupPosition).getPresaleStatus() == 0) {
                                                        if(User.getInstance(getContext()).isParent()) {
                                                            presenter.cancelOrder(orders.get(groupPosition), currentDate.toString("yyyy-MM-dd"), FamilyMember.getCurrentStudentId());
                                                        }
                                                        else {
                                                            presenter.cancelOrder(orders.get(groupPosition), currentDate.toString("yyyy-MM-dd"), User.getInstance(getContext()).getUserId());
                                                        }
                                                    } else if (orders.get(groupPosition).getPresaleStatus() == 2) {
                                                        // Presale status 2 shows a toast saying the order is
                                                        // being processed and cannot be deleted.
                                                        Toast.makeText(context, getString(R.string.order_in_processing_and_not_deleting), Toast.LENGTH_SHORT).show();
                                                    } else if (orders.get(groupPosition).getPresaleStatus() == 2) {
                                                        Toast.makeText(context, getString(R.string.order_is_ready_and_not_deleting), Toast.LENGTH_SHORT).show();
                                                    }
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onNegative(MaterialDialog dialog) {
                                                    // Edit hands the order to the parent fragment, which
                                                    // is cast to CafeteriaMainFragment without a check,
                                                    // so this page must be hosted inside one.
                                                    if (orders.get(groupPosition).getPresaleStatus() == 0) {
                                                        ((CafeteriaMainFragment) getParentFragment()).editOrder(orders.get(groupPosition));
                                                    } else if (orders.get(groupPosition).getPresaleStatus() == 2) {
                                                        Toast.makeText(context, getString(R.string.order_in_process), Toast.LENGTH_SHORT).show();
                                                    } else if (orders.get(groupPosition).getPresaleStatus() == 2) {
                                                        Toast.makeText(context, getString(R.string.order_is_ready), Toast.LENGTH_SHORT).show();
                                                    }
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onNeutral(MaterialDialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .build()
                                            .show();
                                }
                            }

                        }
                    }
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // Performs the first load.
        onStudentChange();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }

    private void updateAccessState(boolean forceLoad) {
        // When offline it shows the no-internet snackbar, stops the spinner and returns without
        // calling the presenter.
        if (!NetworkUtil.isOnline(getContext())) {
            showSnackBar(getString(R.string.error_no_internet));
            hideProgress();
            return;
        }
        // Parents get the section check first, which answers through setSectionState; other
        // accounts load orders for currentDate at once.
        if(User.getInstance(getContext()).isParent()) {
            presenter.checkSectionState(Service.SERVICE_TYPE_CAFETERIA, forceLoad);
        } else {
            presenter.loadOrders(currentDate.toString("yyyy-MM-dd"), forceLoad);
        }
    }

    @OnClick(R.id.tvConnectTariff)
    public void clickConnectTariff() {
        // SectionTariffMainFragment reads this static field, so it is set before the fragment is
        // created and pushed.
        SectionTariffMainFragment.fromSection = 3;
        addToBackStack(SectionTariffMainFragment.newInstance());
    }

    @Override
    public void onStudentChange() {
        // обновялем текущий профиль, суммы...
        updateCurrentStudentView();
        // проверяем на доступность раздела + загружаем данные
        updateAccessState(false);
    }

    /**
     * Also asks the parent CafeteriaMainFragment to refresh the child label; the month header is
     * the name plus the year, so month 3 gives monthList[2] followed by the four-digit year.
     */
    protected void updateCurrentStudentView() {
        ((CafeteriaMainFragment) getParentFragment()).updateChildLabel();
        tvCurrentMonth.setText(monthList[currentDate.getMonthOfYear() - 1] + " " + currentDate.toString("yyyy"));
    }

    @OnClick(R.id.current_month)
    public void textViewCurrentMonthClick() {
        // The items are newest first, so the chosen index is the number of months back from now:
        // index 0 is this month and index 11 is eleven months ago.
        new MaterialDialog.Builder(context)
                .title("Выберите месяц")
                .items(getLastTwelveMonth())
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int index, CharSequence text) {
                        // currentDate is rebuilt from now, not from its old value, so that the
                        // index matches the list the user saw.
                        currentDate = new DateTime();
                        currentDate = currentDate.minusMonths(index);
                        presenter.loadOrders(currentDate.toString("yyyy-MM-dd"), false);
                        dialog.dismiss();
                        // Returning true accepts the selection.
                        return true;
                    }
                })
                .negativeColorRes(R.color.primaryColor)
                .negativeText(R.string.cancel)
                .show();

    }

    /**
     * Labels for this month and the eleven before it, stepping back one month at a time; the local
     * currentDate shadows the field and leaves it unchanged.
     */
    private CharSequence[] getLastTwelveMonth() {
        ArrayList<String> months = new ArrayList<>();
        DateTime currentDate = new DateTime();

        for (int i = 0; i < 12; i++) {
            months.add(monthList[currentDate.getMonthOfYear() - 1] + " " + currentDate.toString("yyyy"));
            currentDate = currentDate.minusMonths(1);
        }
        return months.toArray(new CharSequence[months.size()]);
    }

    @OnClick(R.id.minusPeriod)
    public void minusPeriod() {
        // Steps one month back and reloads without forcing; there is no lower limit.
        currentDate = currentDate.minusMonths(1);
        presenter.loadOrders(currentDate.toString("yyyy-MM-dd"), false);
    }

    @OnClick(R.id.plusPeriod)
    public void plusPeriod() {
        // Steps one month forward; nothing stops it at the current month.
        currentDate = currentDate.plusMonths(1);
        presenter.loadOrders(currentDate.toString("yyyy-MM-dd"), false);
    }

    private void showSnackBar(String message) {
        // Nothing is shown while the fragment has no view.
        if (getView() != null) {
            // The snackbar stays until dismissed, and its repeat action runs the section check
            // with forceLoad false, whatever the account type.
            Snackbar snackbar = Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_INDEFINITE).setActionTextColor(ContextCompat.getColor(context, R.color.white)).setAction(getString(R.string.repeat), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.checkSectionState(Service.SERVICE_TYPE_CAFETERIA, false);
                }
            });
            snackbar.getView().setBackgroundResource(R.color.primaryColorDark);
            snackbar.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the presenter.
        presenter.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setContent(ArrayList<OnePurchase> onePurchases) {
        // Redraws the header, refills orders, and shows tvNotFound only when the new list is
        // empty.
        updateCurrentStudentView();
        orders.clear();
        orders.addAll(onePurchases);
        tvNotFound.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSectionState(SectionState sectionState, boolean forceLoad) {
        currentSectionState = sectionState;
        // A disabled section hides the list area and shows serviceNotAccessed with the state's
        // message; the connect button is visible only when isSkip_action is true, titled with
        // getAction_title.
        if (!currentSectionState.isEnabled()) {
            tvNotFound.setVisibility(View.GONE);
            serviceNotAccessed.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.GONE);
            tvMessage.setText(currentSectionState.getMessage());
            if (!currentSectionState.isSkip_action()) tvConnectTariff.setVisibility(View.GONE);
            else {
                tvConnectTariff.setVisibility(View.VISIBLE);
                tvConnectTariff.setText(currentSectionState.getAction_title());
            }
        } else {
            serviceNotAccessed.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            // An enabled section shows the list area and loads orders, passing forceLoad through.
            presenter.loadOrders(currentDate.toString("yyyy-MM-dd"), forceLoad);
        }
    }

    @Override
    public void orderCanceled() {
        // Forces a reload through the access check, then confirms the deletion with a toast.
        updateAccessState(true);
        Toast.makeText(getContext(), getString(R.string.order_deleted), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(String resp) {
        // Skipped when the fragment is detached, since getContext is null then.
        if (isAdded())
            Toast.makeText(getContext(), NetworkUtil.getErrorString(resp), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setError(long errorCode) {
        // Numeric errors go to the snackbar, whose action repeats the section check.
        showSnackBar(NetworkUtil.getErrorString(errorCode));
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout != null) {
            // setRefreshing is posted to the layout's message queue, and swipeRefreshLayout is
            // checked again inside because the field may be null by the time the Runnable runs.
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
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onUpdateMoney() {
        // After the base class handles the money update, the header and child label are redrawn.
        super.onUpdateMoney();
        updateCurrentStudentView();
    }

    @Override
    public int getResTitle() {
        return R.string.orders;
    }

}
