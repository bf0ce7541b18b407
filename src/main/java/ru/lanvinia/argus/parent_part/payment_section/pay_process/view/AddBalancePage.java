/*
 * Lets a parent top up either their own balance or a child's cafeteria balance, then hands the
 * entered sum on to PickPaymentTypeFragment. On view creation it shows the parent's balance,
 * creates a ReplenishPresenter and requests payment info. The presenter answers through the two
 * setInfo methods, which fill info and balanceInfo. The child picker needs balanceInfo, and
 * confirming a sum needs info. A single int selects the target: the parent's own user id,
 * PayProcessActivity.EXTRA_ALL_CHILDREN, or a student id looked up in FamilyMember.getStudents().
 * The dialogs are dismissed and the presenter is stopped in onStop.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.parent_part.payment_section.main.adapters.ChildrenAdapter;
import ru.lanvinia.argus.parent_part.payment_section.main.models.PaymentInfo;
import ru.lanvinia.argus.parent_part.payment_section.main.presenters.ReplenishPresenter;
import ru.lanvinia.argus.parent_part.payment_section.main.view.PaymentContract;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.CafeteriaBalanceInfo;
import ru.lanvinia.argus.parent_part.payment_section.pay_process.models.PayType;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.NetworkUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * @apiNote Страничка для внесения суммы на балансы
 */

public class AddBalancePage extends ParentPageFragment implements PaymentContract.ReplenishView {
    /**
     * Argument key for the amount given to newInstance; onViewCreated reads it back into
     * amountPrefill.
     */
    public static String AMOUNT_KEY = "AMOUNT_KEY";

    Context context;

    @BindView(R.id.tvMyBalance)
    RobotoRegularTextView tvMyBalance;
    @BindView(R.id.tvBalanceValue)
    RobotoRegularTextView tvBalanceValue;
    @BindView(R.id.tvAddMoneyForFood)
    RobotoRegularTextView tvAddMoneyForFood;
    @BindView(R.id.balanceItemsCard)
    CardView balanceItemsCard;
    @BindView(R.id.mainLayout)
    ScrollView mainLayout;
    @BindView(R.id.tvEmpty)
    RobotoRegularTextView tvEmpty;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    @BindView(R.id.moneyForChildren)
    RelativeLayout moneyForChildren;

    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onStart, so onStart can
     * call it directly.
     */
    ReplenishPresenter presenter;

    /**
     * Payment info from the presenter. It stays null until setInfo(PaymentInfo) runs, and while it
     * is null, Pay in the sum dialog does nothing.
     */
    PaymentInfo info;
    /**
     * Cafeteria data from the presenter; its allowed ids decide which children are offered and
     * whether the food block is shown.
     */
    CafeteriaBalanceInfo balanceInfo;
    /**
     * Amount taken from the arguments. When it is above zero, it opens the sum dialog for the
     * parent's own account at once and overrides any debt prefill.
     */
    private int amountPrefill;

    public AddBalancePage() {
    }

    /**
     * The amount goes into the arguments bundle so the fragment can be recreated with it; zero or
     * a negative value means no prefill.
     */
    public static ParentPageFragment newInstance(int amount) {
        AddBalancePage pageFragment = new AddBalancePage();
        Bundle bundle = new Bundle();
        bundle.putInt(AMOUNT_KEY, amount);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_payment_parent_balance, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        ButterKnife.bind(this, view);
        // Missing arguments and a missing key both give 0, which turns the prefill off.
        amountPrefill = getArguments() != null ? getArguments().getInt(AMOUNT_KEY, 0) : 0;
        // writeSum reads only User, FamilyMember and amountPrefill, not the presenter, so it can
        // run before the presenter is created below.
        if (amountPrefill > 0) {
            paymentBalanceClick();
        }
        presenter = new ReplenishPresenter(this);
        // Shows the parent's stored balance between the localized "available" label and the long
        // currency name.
        tvBalanceValue.setText(getString(R.string.available)
                + " "
                + User.getInstance(getContext()).getBalance()
                + " "
                + LocalCurrency.longCurrency());
        // The request is asynchronous; its results come back later through the setInfo callbacks.
        presenter.getPaymentInfo();

    }

    /*
     * Внести на баланс
     * */
    @OnClick({R.id.tvMyBalance, R.id.tvBalanceValue})
    public void paymentBalanceClick() {

        // Passing the parent's own user id makes writeSum use the services wording and skip the
        // child-debt prefill.
        writeSum(User.getInstance(getContext()).getUserId());
    }


    /*
     * Внести за еду
     * */
    @OnClick({R.id.tvAddMoneyForFood})
    public void paymentCardClick() {
        // Reads balanceInfo.allowed directly, so it depends on setInfo(CafeteriaBalanceInfo)
        // having run first.
        pickChild();
    }

    /**
     *   В онстарте посылаем запрос на обновление балансов детей
     */
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the children's balances are requested again
        // each time the page starts.
        presenter.updateChildrenBalance(getContext());
    }

    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        // Both dialogs are dismissed and dropped so none stays attached to a stopped fragment; the
        // next click builds them again.
        if (pickChildDialog != null && pickChildDialog.isShowing()) {
            pickChildDialog.dismiss();
            pickChildDialog = null;
        }
        if (sumDialog != null && sumDialog.isShowing()) {
            sumDialog.dismiss();
            sumDialog = null;
        }
        super.onStop();
    }

    @Override
    public void setError(String error) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setError(long errorCode) {
        Toast.makeText(getContext(), NetworkUtil.getErrorString(errorCode), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Kept as a field so the selection callback and onStop can dismiss it.
     */
    MaterialDialog pickChildDialog;

    public void pickChild() {
        final ArrayList<FamilyMember> items = new ArrayList<>();
        // Lists only allowed ids whose student has the cafeteria enabled, which is the same filter
        // setInfo uses to decide whether to show the food block.
        for (Integer id : balanceInfo.allowed) {
            if (FamilyMember.getStudents().get(id).isEnableCafeteria()) {
                items.add(FamilyMember.getStudents().get(id));
            }
        }

        pickChildDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.choice_children)
                .adapter(new ChildrenAdapter(items, new ChildrenAdapter.OnSelection() {
                    @Override
                    public void onSelect(int position) {
                        // Position -1 maps to the EXTRA_ALL_CHILDREN sentinel; any other position
                        // indexes the filtered items list, not the students map.
                        if (position == -1) {
                            writeSum(PayProcessActivity.EXTRA_ALL_CHILDREN);
                        } else {
                            writeSum((items.get(position).getId()));
                        }
                        pickChildDialog.dismiss();
                    }
                }), new LinearLayoutManager(getContext()))
                .negativeText(R.string.cancel)
                .negativeColorRes(R.color.primaryColor)
                .build();
        pickChildDialog.show();
    }

    MaterialDialog sumDialog;

    /**
     * child_id is the target selector: the parent's own id, EXTRA_ALL_CHILDREN, or a student id
     * used as a key into FamilyMember.getStudents().
     */
    private void writeSum(final int child_id) {
        String value = "";
        // For a single child in debt, the field is prefilled with the debt; for example, money
        // -250 gives "250". A zero or positive balance leaves it empty. Both sentinel checks come
        // first, so the students map is only queried for a real child id.
        if (child_id != User.getInstance(getContext()).getUserId()
                && child_id != PayProcessActivity.EXTRA_ALL_CHILDREN
                && FamilyMember.getStudents().get(child_id).getMoney() < 0) {
            value = "" + -FamilyMember.getStudents().get(child_id).getMoney();
        }
        // An amount from the arguments wins over the debt value.
        if (amountPrefill > 0) {
            value = "" + amountPrefill;
        }
        sumDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.enter_sum_for_pay)
                .input(getString(R.string.enter_sum_payment), value, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                    }
                })
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .widgetColorRes(R.color.primaryColor)
                .negativeText(R.string.cancel)
                .positiveText(R.string.pay)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The typed text is parsed only on Pay, e.g. "150.5" or "150,5" gives 150.5.
                        Double sum;
                        // Text that does not parse as a number shows a short toast and stops the
                        // flow here.
                        try {
                            sum = Double.valueOf(dialog.getInputEditText().getText().toString().replace(",", "."));
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), getString(R.string.number_format_incorrect), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A negative sum is dropped without a message, and so is any sum confirmed
                        // before payment info has arrived; zero passes through.
                        if (sum < 0 || info == null) {
                            return;
                        }
                        // The pay types are the values of the info's map, in that map's iteration
                        // order.
                        showPickVariant(new ArrayList<>(info.getPay_types().values()),
                                child_id,
                                sum);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        ((MainActivity) getActivity()).hideKeyboard();
                    }
                })
                .inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED
                        | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .build();

        // The dialog is rebuilt from its own builder to add the message that fits the target. The
        // rebuilt instance replaces the field before show, so onStop dismisses the dialog that is
        // actually visible.
        if (child_id == PayProcessActivity.EXTRA_ALL_CHILDREN) {
            sumDialog = sumDialog.getBuilder()
                    .content(R.string.refill_account_for_all_children)
                    .build();
        } else if (child_id == User.getInstance(getContext()).getUserId()) {
            sumDialog = sumDialog.getBuilder()
                    .content(R.string.refill_account_for_services)
                    .build();
        } else {
            sumDialog = sumDialog.getBuilder()
                    .content(getString(R.string.refill_account_for_food) + " " + FamilyMember.getStudents().get(child_id).getName() + " (" + LocalCurrency.longCurrency() + ")")
                    .build();
        }
        sumDialog.show();
    }

    /**
     * Navigates to PickPaymentTypeFragment with the full payment info, the sum and the target id.
     */
    private void showPickVariant(final ArrayList<PayType> items, final int extra_all_children, final Double sum) {
        onChangeFragment(PickPaymentTypeFragment.Companion.newInstance(info, sum, extra_all_children));
    }


    /**
     * Stores the cafeteria data and shows the children block only when at least one allowed
     * student has the cafeteria enabled. For example, two allowed ids with one enabled give count
     * 1, so the block is visible.
     */
    @Override
    public void setInfo(CafeteriaBalanceInfo info) {
        this.balanceInfo = info;
        int count = 0;

        for (int k : this.balanceInfo.allowed) {
            if (FamilyMember.getStudents().get(k).isEnableCafeteria()) {
                count++;
            }
        }
        if (count == 0) {
            moneyForChildren.setVisibility(View.GONE);
        } else {
            moneyForChildren.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The info is only stored here; it is read when the user confirms a sum.
     */
    @Override
    public void setInfo(PaymentInfo info) {
        this.info = info;
    }

    @Override
    public int getResTitle() {
        return R.string.section_add_money;
    }
}
