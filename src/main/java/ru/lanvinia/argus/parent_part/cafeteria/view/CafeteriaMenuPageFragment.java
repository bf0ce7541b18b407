/*
 * Shows a cafeteria menu for a chosen day as an expandable list and lets a non-parent user build,
 * place or edit an order, optionally with a ready time. Loading is a chain: loadData checks
 * connectivity and asks the presenter for settings, setSettings either asks for the available
 * limit or goes straight to the menu, setAvailableSum then asks for the menu, and setContent
 * rebuilds the adapter. The order button's label acts as the mode switch for bOrderClick, and the
 * presenter answers through the CafeteriaMenuView callbacks while the adapter reports totals
 * through onUpdate. The menu list, whose dishes' select, count and saleEnabled flags are changed
 * in place, is shared with each new adapter together with currentSum and limitOrder.
 */
package ru.lanvinia.argus.parent_part.cafeteria.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.ActionCompleteActivity;
import ru.lanvinia.argus.parent_part.cafeteria.adapters.BuyDishesItems;
import ru.lanvinia.argus.parent_part.cafeteria.adapters.CafeteriaMenuListAdapter;
import ru.lanvinia.argus.parent_part.cafeteria.models.CafeteriaLimits;
import ru.lanvinia.argus.parent_part.cafeteria.models.FoodType;
import ru.lanvinia.argus.parent_part.cafeteria.presenters.CafeteriaMenuPresenter;
import ru.lanvinia.argus.parent_part.cafeteria_settings.models.CafeteriaLimitSettings;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaMenuPageFragment extends ParentPageFragment implements DatePickerDialog.OnDateSetListener, CafeteriaMenuView, CafeteriaMenuListAdapter.UpdateOrder {

    /**
     * Set in onViewCreated and used by the adapter, the pickers and the snackbar, so it is null
     * before the view exists.
     */
    Context context;

    @BindView(R.id.current_date) TextView tvCurrentDate;
    @BindView(R.id.tvAvailableMoney) RobotoMediumTextView tvAvailableMoney;
    @BindView(R.id.tvOrderSum)   RobotoMediumTextView tvOrderSum;
    @BindView(R.id.tvNotFound) RobotoRegularTextView tvNotFound;
    @BindView(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.plusPeriod) ImageView plusPeriod;
    @BindView(R.id.minusPeriod) ImageView minusPeriod;
    @BindView(R.id.cancelOrder) AppCompatButton cancelOrder;
    @BindView(R.id.lvCategory) ExpandableListView lvCategory;
    @BindView(R.id.bOrder) AppCompatButton bOrder;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.buttonLayout) LinearLayout buttonLayout;

    /**
     * Created in onViewCreated, so any callback that reaches the presenter before then would find
     * it null.
     */
    CafeteriaMenuPresenter presenter;
    /**
     * Day whose menu is shown; formatted as yyyy-MM-dd for the presenter and as dd.MM.yyyy for the
     * date label.
     */
    DateTime currentDate;
    /**
     * Replaced by setContent on every load; the other methods change the Dish flags inside it
     * directly instead of copying it.
     */
    ArrayList<FoodType> menu = new ArrayList<>();
    CafeteriaMenuListAdapter menuListAdapter;
    /**
     * Modal progress dialog; a non-null value means one is already showing, which is how
     * showModalProgress avoids stacking them.
     */
    MaterialDialog dialog;

    /**
     * Limit from setAvailableSum; zero blanks the available-money label. setSettings does not
     * reset it when presales are off, so it keeps its last value then.
     */
    private Double limitOrder = 0.0;
    /**
     * Last total reported by the adapter; handed to each new adapter so a reload keeps the running
     * total until the cancel button zeroes it.
     */
    private Double currentSum = 0.0;
    /**
     * Ready time of the order being edited; when non-empty the update flow asks for a new time
     * first. Cleared in updateComplete.
     */
    private String currentPresalesTime;
    /**
     * Order chosen with edit-and-create; while set, confirming a new order goes through
     * deleteAndCreate instead of createOrder.
     */
    OnePurchase currentPurchase = null;

    /**
     * Null until setContent's caller chain has run setSettings; setContent, the do_order branch,
     * orderIsCreated and updateComplete all read its flags and assume it is set.
     */
    CafeteriaLimitSettings cafeteriaLimitSettings;

    @Override
    public int getResTitle() {
        return R.string.cafeteria_section_name_menu;
    }

    /**
     * Takes no arguments; all state is built in onViewCreated and the load chain.
     */
    public static CafeteriaMenuPageFragment newInstance() {
        return new CafeteriaMenuPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view inflated here is the one passed to onViewCreated, where binding is
        // repeated.
        View view = inflater.inflate(R.layout.page_cafeteria_menu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = view.getContext();
        ButterKnife.bind(this, view);

        // The button bar stays hidden until setContent decides whether this user may order for
        // this day.
        hidePadding();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh is the only reload that passes true as useCache; date changes,
                // student changes and the snackbar retry pass false.
                loadData(true);
            }
        });

        plusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));
        minusPeriod.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.primaryColor));

        // Starts on today, with the current time of day attached.
        currentDate = new DateTime();

        presenter = new CafeteriaMenuPresenter(this);

        // First load; without network it only shows the retry snackbar.
        loadData(false);
    }

    @Override
    public void onUpdateMoney() {
        super.onUpdateMoney();
        // the balance can arrive before the pager has attached this page
        if (getParentFragment() != null) updateCurrentStudentView();
    }

    /**
     * Reached from the presenter and from the edit-and-create choice. Marking every dish
     * sale-enabled and switching the label to do_order makes the next tap on the button place the
     * order, and the cancel button lets the user drop back.
     */
    @Override
    public void setOrderIsCreate() {

        for (int i = 0; i < menu.size(); i++) {
            for (int j = 0; j < menu.get(i).getDishes().size(); j++) {
                menu.get(i).getDishes().get(j).setSaleEnabled(true);
            }
        }
        bOrder.setText(getString(R.string.do_order));
        menuListAdapter.notifyDataSetChanged();
        cancelOrder.setVisibility(View.VISIBLE);
    }

    /**
     * The presenter found an existing order. Edit copies it into the menu; edit-and-create
     * remembers it in currentPurchase and enters create mode so the later confirmation replaces
     * it; close just dismisses.
     */
    @Override
    public void setOrderIsEdit(final OnePurchase order) {
        // The text is the order number, plus the short ready time only when the order has one.
        String content = getString(R.string.you_have_order) + " №" +order.getId();
        if (!TextUtils.isEmpty(order.getPresaleTime())) {
            content += " " +getString(R.string.at_time) + " " + order.getShortPresaleTime();
        }

        MaterialDialog edit = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(content)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .neutralColorRes(R.color.primaryColor)
                .adapter(new BuyDishesItems(getContext(), order.getItems()), null)
                .positiveText(R.string.edit)
                .negativeText(R.string.edit_and_create)
                .neutralText(R.string.close)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        editOrder(order);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        // Must be set before setOrderIsCreate so that createOrderDialog later sees
                        // it and calls deleteAndCreate.
                        currentPurchase = order;
                        setOrderIsCreate();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        dialog.dismiss();
                    }
                }).build();

        edit.show();
    }

    /**
     * Matches each menu dish against the order items by guid, ignoring case, marks matches
     * selected with the order's count and sums cost times count. Example: items A at 50 x2 and B
     * at 30 x1, both on today's menu, give a sum of 130; items not on the menu add nothing.
     */
    public void editOrder(OnePurchase order) {
        // Kept so bOrderClick knows the edited order had a ready time and asks for a new one.
        currentPresalesTime = order.getPresaleTime();
        double sum = 0;
        for (int i = 0; i < menu.size(); i++) {
            for (int j = 0; j < menu.get(i).getDishes().size(); j++) {
                for (Dish item: order.getItems()) {

                    if (menu.get(i).getDishes().get(j).getGuid().equalsIgnoreCase(item.getGuid())) {
                        sum = sum + (item.getCost()*item.getCount());
                        menu.get(i).getDishes().get(j).setSelect(true);
                        menu.get(i).getDishes().get(j).setCount(item.getCount());
                    }
                    menu.get(i).getDishes().get(j).setSaleEnabled(true);
                }
            }
        }
        // Written straight into the adapter so its own total starts from the order's total before
        // the refresh.
        menuListAdapter.currentSum = sum;
        menuListAdapter.notifyDataSetChanged();
        cancelOrder.setVisibility(View.VISIBLE);
        onUpdate(sum, true);
        // The update_order label is what bOrderClick checks to route the next tap to the update
        // flow.
        bOrder.setText(getString(R.string.update_order));
    }

    /**
     * Gathers selected dishes with a positive count for the confirmation list; with none it only
     * shows a toast. On confirm it sends the whole menu, not the filtered list, to
     * presenter.updateOrder with the user id and fullTime, which is null when the order has no
     * ready time.
     */
    private void updateOrder(final String fullTime) {
        ArrayList<Dish> dishesForBuy = new ArrayList<>();
        int count = 0;
        for (FoodType type: menu) {
            for (Dish dish: type.getDishes()) {
                if (dish.isSelect() && dish.getCount() > 0) {
                    dishesForBuy.add(dish);
                    count += dish.getCount();
                }
            }
        }

        // Both checks are needed: a dish can be selected with a count of zero.
        if (dishesForBuy.size() != 0 && count != 0) {
            MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                    .title(getString(R.string.order_at) + " " + tvOrderSum.getText().toString().replace("Итого: ", ""))
                    .adapter(new BuyDishesItems(getContext(), dishesForBuy), null)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.update)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            presenter.updateOrder(menu, User.getInstance(getContext()).getUserId(), fullTime);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                        }
                    })
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .build();
            
            // With a null time the dialog has no content line at all.
            if (!TextUtils.isEmpty(fullTime)) {
                // characters 11..16 of the full timestamp are the HH:mm part
                dialog.setContent(getString(R.string.complete_time) + " " + fullTime.substring(11, 16));
            }
            dialog.show();

        } else {
            Toast.makeText(getContext(), getString(R.string.for_purchase_choice_dish_in_menu), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on the button's current label, compared ignoring case with three strings; a label
     * matching none of them does nothing.
     */
    @OnClick(R.id.bOrder)
    public void bOrderClick() {
        if (bOrder.getText().toString().equalsIgnoreCase(getString(R.string.update_order))) {
            if (!NetworkUtil.isOnline(getContext())) {
                Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            } else {

                // No ready time on the edited order means no time picker; the update goes out with
                // a null time.
                if (TextUtils.isEmpty(currentPresalesTime)) {
                    updateOrder(null);
                } else {
                    Calendar now = Calendar.getInstance();
                    // Z adds the numeric zone offset, for example +0300, to the full timestamp.
                    final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");

                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                    // Only hour and minute are replaced, so the date is always
                                    // today and seconds come from the current clock; a time past
                                    // midnight cannot be picked. Example: at 11:45, picking 11:00
                                    // is rejected with a toast.
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    calendar.set(Calendar.MINUTE, minute);
                                    if (calendar.getTime().getTime() < new Date().getTime()) {
                                        Toast.makeText(getContext(), "Необходимо выбрать более позднее время", Toast.LENGTH_LONG).show();
                                    } else {
                                        updateOrder(fullFormat.format(calendar.getTime()));
                                    }
                                }
                            },
                            now.get(Calendar.HOUR_OF_DAY),
                            now.get(Calendar.MINUTE),
                            true
                    );
                    tpd.setTitle(getString(R.string.please_choice_time_dining));
                    tpd.setAccentColor(ContextCompat.getColor(context, R.color.mdtp_accent_color));
                    tpd.show(getActivity().getSupportFragmentManager(), "timepickerdialog");
                }
            }
        } else if (bOrder.getText().toString().equalsIgnoreCase(getString(R.string.create_order))) {
            // Only non-parent users start the check for a waiting order; for parents this branch
            // does nothing. The id is turned into a string by concatenation.
            if (!User.getInstance(getContext()).isParent()) {
                presenter.checkOrderInWaitStatus(User.getInstance(getContext()).getUserId() + "");
            }

        } else if (bOrder.getText().toString().equalsIgnoreCase(getString(R.string.do_order))) {

            if (!NetworkUtil.isOnline(getContext())) {
                Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
            } else {
                // Same selection rule as updateOrder: selected and count above zero.
                ArrayList<Dish> dishesForBuy = new ArrayList<>();
                int count = 0;
                for (FoodType type: menu) {
                    for (Dish dish: type.getDishes()) {
                        if (dish.isSelect() && dish.getCount() > 0) {
                            dishesForBuy.add(dish);
                            count += dish.getCount();
                        }
                    }
                }

                if(dishesForBuy.size() == 0 || count == 0) {
                    Toast.makeText(getContext(), "Для покупки выберите блюдо из меню", Toast.LENGTH_SHORT).show();
                } else {
                    // Without ready times the order goes straight to confirmation with no time;
                    // otherwise the user picks one first.
                    if (!cafeteriaLimitSettings.enablePresalesTime) {
                        createOrderDialog(dishesForBuy, null, null);
                    } else {
                        pickTime(dishesForBuy);
                    }
                }
            }
        }
    }

    /**
     * Uses the same today-only, not-in-the-past check as the update flow, then passes two
     * renderings of the chosen time: HH:mm for the dialog text and the full zoned timestamp for
     * the presenter.
     */
    private void pickTime(final ArrayList<Dish> dishesForBuy) {
        Calendar now = Calendar.getInstance();
        final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z");
        final SimpleDateFormat sdView = new SimpleDateFormat("HH:mm");
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);

                        if (calendar.getTime().getTime() < new Date().getTime()) {
                            Toast.makeText(getContext(), "Необходимо выбрать более позднее время", Toast.LENGTH_LONG).show();
                        } else {
                            createOrderDialog(dishesForBuy, sdView.format(calendar.getTime()), fullFormat.format(calendar.getTime()));
                        }

                    }
                },
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );
        tpd.setTitle("Выберите время приготовления");
        tpd.setAccentColor(ContextCompat.getColor(context, R.color.mdtp_accent_color));
        tpd.show(getActivity().getSupportFragmentManager(), "timepickerdialog");
    }

    /**
     * Confirmation for a new order. On confirm a non-parent user either creates a fresh order or,
     * when currentPurchase is set, has the presenter delete that order and create this one; for
     * parents nothing is sent.
     */
    private void createOrderDialog(ArrayList<Dish> dishesForBuy, String time, final String fulltime) {
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title("ЗАКАЗ НА " + tvOrderSum.getText().toString().replace("Итого: ", ""))
                .adapter(new BuyDishesItems(getContext(), dishesForBuy), null)
                .negativeText(R.string.cancel)
                .positiveText("ЗАКАЗАТЬ")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        if (currentPurchase == null) {
                            if (!User.getInstance(getContext()).isParent()) {
                                presenter.createOrder(menu, User.getInstance(getContext()).getUserId(), fulltime);
                            }
                        } else {
                            if (!User.getInstance(getContext()).isParent()) {
                                presenter.deleteAndCreate(currentPurchase, menu, User.getInstance(getContext()).getUserId(), fulltime);
                                // Cleared right after the request so the next order is a plain
                                // create.
                                currentPurchase = null;
                            }
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                })
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .build();

        // time is null when ready times are off, so then the dialog shows only the dish list.
        if (!TextUtils.isEmpty(time)) {
            dialog.setContent("Время готовности " + time);
        }

        dialog.show();
    }

    /**
     * Called by the adapter when the selection changes and by this class after loads. It stores
     * the total, refreshes the adapter with the update flag, and rewrites both labels; a zero sum
     * or limit blanks its label. Example: 130.5 is shown as 130.50 by the %4.2f format.
     */
    @Override
    public void onUpdate(double sum, boolean update) {
        currentSum = sum;
        // The adapter is null until the first setContent, and clearSum can reach this before that.
        if (menuListAdapter != null) {
            menuListAdapter.notifyDataSetChanged(update);
        }
        if (limitOrder != 0) {
            tvAvailableMoney.setText(getString(R.string.available) + ": " + limitOrder + " " + LocalCurrency.longCurrency());
        } else {
            tvAvailableMoney.setText("");
        }

        if (sum != 0) {
            tvOrderSum.setText(String.format("%s: %4.2f %s", getString(R.string.sum), sum, LocalCurrency.longCurrency()));
        } else {
            tvOrderSum.setText("");
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the presenter stop its work when the page leaves the screen.
        presenter.onStop();
    }

    /**
     * Does nothing once the view is gone. Stops the refresh spinner and shows an indefinite
     * snackbar whose repeat action reruns the full load with useCache false.
     */
    private void showSnackBar(String error) {
        if (getView() != null) {
            swipeRefreshLayout.setRefreshing(false);
            Snackbar snackbar = Snackbar
                    .make(getView(), error, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(context, R.color.white))
                    .setAction(getString(R.string.repeat), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData(false);
                        }
                    });
            View sbView = snackbar.getView();
            sbView.setBackgroundResource(R.color.primaryColorDark);

            snackbar.show();
        }
    }

    /**
     * Used by the cancel button and after a successful create or update. Clears select and
     * saleEnabled on every dish (counts are left as they were), zeroes the total and rebuilds the
     * list; setContent also resets the label to create_order.
     */
    @OnClick(R.id.cancelOrder)
    public void defaultMenuClick() {
        for (int i = 0; i < menu.size(); i++) {
            for (int j = 0; j < menu.get(i).getDishes().size(); j++) {
                menu.get(i).getDishes().get(j).setSaleEnabled(false);
                menu.get(i).getDishes().get(j).setSelect(false);
            }
        }
        cancelOrder.setVisibility(View.GONE);
        // Must be zeroed before setContent, which passes currentSum into the new adapter and into
        // onUpdate.
        this.currentSum = 0.0;
        setContent(menu);
    }

    /**
     * The picker opens on the real current date, not on currentDate.
     */
    @OnClick(R.id.current_date)
    public void textViewCurrentDateClick() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        dpd.setAccentColor(ContextCompat.getColor(context, R.color.primaryColor));
        dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onStudentChange() {
        loadData(false);
    }

    /**
     * Without network only the snackbar appears; otherwise the date label is refreshed and the
     * settings request starts the chain that ends in setContent.
     */
    public void loadData(boolean useCache) {
        if (!NetworkUtil.isOnline(getContext())) {
            showSnackBar(getString(R.string.error_no_internet));
        } else {
            updateCurrentStudentView();
            presenter.loadSettings(useCache);
        }
    }

    /**
     * Assumes the parent fragment is a CafeteriaMainFragment; any other parent type throws on the
     * cast.
     */
    protected void updateCurrentStudentView() {
        ((CafeteriaMainFragment) getParentFragment()).updateChildLabel();
        tvCurrentDate.setText(currentDate.toString("dd.MM.yyyy"));
    }

    /*
    clicks
     */

    @OnClick(R.id.minusPeriod)
    public void minusPeriod() {
        // Moves one day back and reloads without cache.
        currentDate = currentDate.minusDays(1);
        loadData(false);

    }

    @OnClick(R.id.plusPeriod)
    public void plusPeriod() {
        // Moves one day forward and reloads without cache.
        currentDate = currentDate.plusDays(1);
        loadData(false);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based while Joda's is one-based: picking March gives 2,
        // stored as 3. The time of day is taken from the current clock.
        currentDate = new DateTime().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth);
        loadData(false);
    }

    /**
     * A single category with no dishes is treated as no menu for the day: the list is emptied, an
     * empty adapter is set and the button bar hidden. Otherwise a new adapter gets the carried
     * total and limit, and the bar appears only when presales are on, the shown day is today and
     * the user is not a parent.
     */
    @Override
    public void setContent(ArrayList<FoodType> menu) {
        this.menu = menu;

        if (this.menu.size() == 1 && this.menu.get(0).getDishes().size() == 0) {
            tvNotFound.setVisibility(View.VISIBLE);
            // This clears the list object passed in, since this.menu now refers to it.
            this.menu.clear();
            menuListAdapter = new CafeteriaMenuListAdapter(context, this.menu, CafeteriaMenuPageFragment.this, currentSum, limitOrder);
            lvCategory.setAdapter(menuListAdapter);
            hidePadding();
        } else {

            tvNotFound.setVisibility(View.GONE);

            bOrder.setText(getString(R.string.create_order));

            menuListAdapter = new CafeteriaMenuListAdapter(context, this.menu, CafeteriaMenuPageFragment.this, currentSum, limitOrder);
            lvCategory.setAdapter(menuListAdapter);

            // Comparing yyyy-MM-dd strings ignores the time of day held in both DateTime values.
            if (cafeteriaLimitSettings.enablePresales
                    && currentDate.toString("yyyy-MM-dd").equalsIgnoreCase(new DateTime().toString("yyyy-MM-dd"))
                    && !User.getInstance(getContext()).isParent()) {
                addPadding();
            } else {
                hidePadding();
            }

            cancelOrder.setVisibility(View.GONE);

            // Refreshes both labels with the total carried over from before the reload.
            onUpdate(currentSum, true);
        }
    }

    /**
     * Resets the menu first, then opens the completion screen; title and text extras depend on
     * whether ready times are enabled.
     */
    @Override
    public void orderIsCreated() {
        defaultMenuClick();

        Intent intent = new Intent(getContext(), ActionCompleteActivity.class);
        if (!cafeteriaLimitSettings.enablePresalesTime) {
            intent.putExtra("title", "Заказ создан");
            intent.putExtra("text", "Заказ направлен в обработку. Дождитесь уведомления о принятии заказа и после можете получить ваш заказ. Приятного аппетита!");
        } else {
            intent.putExtra("title", "Предварительный заказ создан");
            intent.putExtra("text", "Предварительный заказ отправлен на обработку. Ожидайте уведомления о готовности вашего заказа и после можете получить ваш заказ. Приятного аппетита!");
        }

        startActivity(intent);
    }

    /**
     * Built only when none is showing, so repeated calls show one dialog; it cannot be cancelled
     * by the user.
     */
    @Override
    public void showModalProgress() {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(getContext())
                    .progress(true, 0)
                    .title(R.string.please_wait)
                    .content(R.string.order_in_processing)
                    .cancelable(false)
                    .widgetColorRes(R.color.primaryColor)
                    .build();
            dialog.show();
        }
    }

    @Override
    public void hideModalProgress() {
        // Dismisses and forgets the dialog only while the activity is not finishing.
        if (dialog != null && !getActivity().isFinishing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void setAvailableSum(CafeteriaLimits cafeteriaLimits, boolean useCache) {
        // Second step of the load chain: store and show the limit, then request the menu for
        // currentDate with the same cache flag.
        this.limitOrder = cafeteriaLimits.getAvailable();
        if (limitOrder != 0) {
            tvAvailableMoney.setText(getString(R.string.available) + ": " + limitOrder + " " + LocalCurrency.longCurrency());
        } else {
            tvAvailableMoney.setText("");
        }
        presenter.loadMenu(currentDate.toString("yyyy-MM-dd"), useCache);
    }

    @Override
    public void showMessage(String string) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.error)
                .content(string)
                .positiveText(R.string.ok)
                .positiveColorRes(R.color.primaryColor)
                .build()
                .show();
    }

    /**
     * Stores the settings that later steps read. With presales on, the limit is requested for the
     * selected student when the user is a parent and for the user's own id otherwise; with
     * presales off the limit step is skipped and the menu is requested directly.
     */
    @Override
    public void setSettings(CafeteriaLimitSettings cafeteriaLimitSettings, boolean useCache) {
        this.cafeteriaLimitSettings = cafeteriaLimitSettings;

        if (cafeteriaLimitSettings.enablePresales) {
            if (User.getInstance(getContext()).isParent()) {
                presenter.checkAvailableSum(FamilyMember.getCurrentStudentId(), currentDate.toString("yyyy-MM-dd"), useCache);
            } else {
                presenter.checkAvailableSum(User.getInstance(getContext()).getUserId(), currentDate.toString("yyyy-MM-dd"), useCache);
            }

        } else {
            presenter.loadMenu(currentDate.toString("yyyy-MM-dd"), useCache);
        }
    }

    /**
     * Same reset and completion screen as orderIsCreated, with update wording; clearing the ready
     * time afterwards keeps later updates from asking for a time.
     */
    @Override
    public void updateComplete() {
        defaultMenuClick();

        Intent intent = new Intent(getContext(), ActionCompleteActivity.class);
        if (!cafeteriaLimitSettings.enablePresalesTime) {
            intent.putExtra("text", getString(R.string.order_goto_processing));
            intent.putExtra("title", getString(R.string.order_updated));
        } else {
            intent.putExtra("title", getString(R.string.preorder_updated));
            intent.putExtra("text", getString(R.string.preorder_goto_processing));
        }
        startActivity(intent);
        currentPresalesTime = null;
    }

    /**
     * Blanks the total label and refreshes the adapter without touching dish flags.
     */
    @Override
    public void clearSum() {
        onUpdate(0.0, true);
    }

    @Override
    public void setError(String strings) {
        // Skipped once the fragment is detached, since a toast needs a context.
        if (getContext() != null) {
            Toast.makeText(getContext(), NetworkUtil.getErrorString(strings), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setError(long message) {
        // Numeric errors go to the retry snackbar instead of a toast.
        showSnackBar(NetworkUtil.getErrorString(message));
    }

    @Override
    public void showProgress() {
        if (swipeRefreshLayout != null) {
            // Posted so the spinner is set after the layout is ready; the inner null check covers
            // the views being unbound by the time it runs.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(true);
                    }
                }
            });
        }
    }

    @Override
    public void hideProgress() {
        // Also closes the modal dialog so one call ends both kinds of progress.
        hideModalProgress();
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public boolean isActive() {
        // Lets callers check that the fragment is still attached before touching its views.
        return isAdded();
    }

    /**
     * The 60dp bottom padding keeps the end of the list from sitting under the button bar it
     * shows.
     */
    private void addPadding() {
        swipeRefreshLayout.setPadding(swipeRefreshLayout.getPaddingLeft(), swipeRefreshLayout.getPaddingTop(),
                swipeRefreshLayout.getPaddingRight(), OtherUtil.dpToPx(getContext(), 60));
        swipeRefreshLayout.requestLayout();

        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the bottom padding and hides the button bar; requestLayout applies the padding
     * change.
     */
    private void hidePadding() {
        swipeRefreshLayout.setPadding(swipeRefreshLayout.getPaddingLeft(), swipeRefreshLayout.getPaddingTop(),
                swipeRefreshLayout.getPaddingRight(), 0);
        swipeRefreshLayout.requestLayout();

        buttonLayout.setVisibility(View.GONE);
    }
}
