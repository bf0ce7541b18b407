/*
 * Shows the selected student's currently connected tariff as one tab of MainTariffsFragment and
 * passes the user's actions on it to MyTariffPresenter. onViewCreated reads the "service" argument
 * and asks the presenter for the current tariff. The presenter answers through the MyTariffView
 * callbacks: setDetailOfTariff fills the list through MainAdapter, and setError switches to the
 * empty state on 404. MainAdapter calls back into this fragment for the pay, pause, resume, stop
 * and subscription actions, and most of these open a confirmation or period-choice dialog before
 * calling the presenter. Each success callback sets the "UPDATE_TARIFFS" preference and shows a
 * dialog whose OK button reloads the data or navigates elsewhere.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.main_activity.MainActivity;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.MainAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.PaySubscriptionAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.SubscriptionsAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.presenters.MyTariffPresenter;
import ru.lanvinia.argus.utils.Prefs;
import ru.lanvinia.argus.utils.TargetUtils;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class MyTariffFragment extends ParentPageFragment implements MyTariffView, MainAdapter.MainView, PaySubscriptionAdapter.OnSelectSubscription {
    /**
     * Puts the service key into the arguments bundle so that it survives fragment recreation.
     * onViewCreated reads it back under the same "service" key, so the two strings must match.
     */
    public static MyTariffFragment newInstance(String service) {
        Bundle args = new Bundle();
        args.putString("service", service);
        MyTariffFragment fragment = new MyTariffFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tvEmpty)
    RobotoRegularTextView tvEmpty;
    /**
     * Created in onViewCreated, so it is null until the view exists, which is why onStop checks
     * it.
     */
    MyTariffPresenter presenter;
    /**
     * Passed, with the current student id, to every getCurrentTariff reload in this class.
     */
    String service;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tariff, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Requires the fragment to have been given arguments, as newInstance does; without them
        // getArguments() returns null and this line throws.
        service = getArguments().getString("service");
        // For the isKirgiz target, the empty-state text is replaced by a fixed Russian message
        // saying that no services are connected.
        if (TargetUtils.isKirgiz()){
            tvEmpty.setText("Подключенные услуги отсутствуют.");
        }
        // The presenter receives this fragment as its view, and its results come back through the
        // MyTariffView methods below.
        presenter = new MyTariffPresenter(getContext(), this);
        presenter.getCurrentTariff(service, FamilyMember.getCurrentStudentId());
    }

    @Override
    public void onStop() {
        // The null check covers a stop before the view was ever created; hideProgress runs in
        // either case.
        if (presenter != null) presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @Override
    public int getResTitle() {
        return R.string.section_title_my_tariff;
    }

    /**
     * Requires this fragment to be hosted as a child of MainTariffsFragment, because the 404
     * branch casts the parent fragment to that type.
     */
    @Override
    public void setError(long error) {
        // 404 means no tariff is connected: show the empty state and switch to the available tariffs tab
        if (error == 404){
            list.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            ((MainTariffsFragment)getParentFragment()).viewPager.setCurrentItem(1);
        }else {
            tvEmpty.setVisibility(View.GONE);
            super.setError(error);
        }
    }

    /**
     * Lists the bundle's SMS subscription variants with SubscriptionsAdapter, which, unlike
     * PaySubscriptionAdapter, is given no selection callback. A buy button is added only when
     * getSmsPeriodStart is null or empty; otherwise the dialog has only the close button.
     */
    @Override
    public void showSubscriptionDialog(String title, BundleTariffSubscription subscription) {
        ArrayList<TariffDetail.Subscription> sms_subscription_variants = subscription.getSms_subscription_variants();
        SubscriptionsAdapter subscriptionsAdapter = new SubscriptionsAdapter(sms_subscription_variants);
        subscriptionsAdapter.margins = 20;
        dismissDialog("bundle_subscription");
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(title)
                .content("Подписка с смс-уведомлением")
                .adapter(subscriptionsAdapter, new LinearLayoutManager(getContext()))
                .negativeText("ЗАКРЫТЬ")
                .negativeColorRes(R.color.primaryColor);
        if (TextUtils.isEmpty(subscription.getSmsPeriodStart())){
            builder
                    .positiveText("КУПИТЬ ПОДПИСКУ")
                    .positiveColorRes(R.color.primaryColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Uses currentTariff, the detail last stored by setDetailOfTariff.
                            // Because the bundle is non-null, paySubscriptionWithService lists the
                            // bundle's SMS variants, and the otherNumber value of false does not
                            // matter for the list.
                            paySubscriptionWithService(currentTariff, false, subscription);
                        }
                    });
        }
        MaterialDialog build = builder.build();
        addAndShowDialog("bundle_subscription", build);
    }

    /**
     * Called by PaySubscriptionAdapter when a row is picked, and keeps a single selection. All
     * select flags are cleared, then the picked one is set: picking position 2 after position 0
     * leaves only item 2 selected. The dialog is looked up by the key paySubscriptionWithService
     * registers it under, so the lookup relies on that dialog having been shown.
     */
    @Override
    public void onSelectSubscription(int pos) {
        MaterialDialog pay_subscription_dialog = getDialog("pay_subscription_dialog");
        ArrayList<TariffDetail.Subscription> items = ((PaySubscriptionAdapter) pay_subscription_dialog.getRecyclerView()
                .getAdapter()).items;
        //Сбрасываем выбранные
        for (int i = 0; i < items.size(); i++) {
            items.get(i).select = false;
        }
        items.get(pos).select = true;
        // Redraws every row so that the earlier selection mark disappears along with the new one
        // appearing.
        pay_subscription_dialog.getRecyclerView().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void saveTariff(TariffDetail tariffDetail) {
        presenter.saveTariff(tariffDetail);
    }

    /**
     * Confirmation step before payment: the dialog cannot be cancelled, and presenter.payTariff
     * runs only from the positive button.
     */
    @Override
    public void payTariff(TariffDetail tariffDetail) {
        addAndShowDialog("pay_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(getString(R.string.payment_tariff) + " \"" + tariffDetail.getName() + "\"?")
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .negativeColorRes(R.color.primaryColor)
                        .negativeText(R.string.cancel)
                        .positiveText("ОПЛАТИТЬ")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                presenter.payTariff(tariffDetail);
                            }
                        })
                        .build());
    }

    /**
     * OK refreshes the parent's available-tariffs list and reloads the current tariff, so both
     * tabs show the paid state.
     */
    @Override
    public void paySuccess(TariffDetail tariffDetail) {
        // Persistent flag that each success callback in this class sets after a tariff change.
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("pay_success_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(getString(R.string.tariff) + " \"" + tariffDetail.getName() + "\"" + getString(R.string.payment) + ".")
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // обновляем список
                                ((MainTariffsFragment)getParentFragment()).updateAvailableTariff();
                                presenter.getCurrentTariff(service, FamilyMember.getCurrentStudentId());
                            }
                        })
                        .build());
    }

    /**
     * Unlike payTariff, this calls the presenter at once, with no confirmation dialog.
     */
    @Override
    public void disableSubscription(TariffDetail tariffDetail) {
        presenter.stopSubscriptions(tariffDetail);
    }

    @Override
    public void pauseSubscriptions(TariffDetail tariffDetail) {
        presenter.pauseSubscriptions(tariffDetail);
    }

    /**
     * No bundle is passed, so the choice of periods comes from the tariff's own variant lists.
     */
    @Override
    public void paySubscription(TariffDetail tariffDetail, boolean otherNumber) {
        paySubscriptionWithService(tariffDetail, otherNumber, null);
    }

    /**
     * Picks the list to offer. When otherNumber is true the SMS variants are used, otherwise the
     * main variants. A non-null bundle overrides both with its own SMS variants. For example, the
     * call from showSubscriptionDialog (otherNumber false, bundle set) lists the bundle's SMS
     * variants. The chosen period is held in the items' select flags through onSelectSubscription,
     * and the positive button passes all three arguments unchanged to presenter.paySubscription.
     */
    private void paySubscriptionWithService(TariffDetail tariffDetail, boolean otherNumber, BundleTariffSubscription mobileTariffSubscription) {
        ArrayList<TariffDetail.Subscription> data = otherNumber
                ? tariffDetail.getSms_subscription_variants()
                : tariffDetail.getMain_subscription_variants();
        ArrayList<TariffDetail.Subscription> sms_subscription_variants = mobileTariffSubscription != null ? mobileTariffSubscription.getSms_subscription_variants() : data;
        PaySubscriptionAdapter adapter = new PaySubscriptionAdapter(sms_subscription_variants, this);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .adapter(adapter, new LinearLayoutManager(getContext()))
                .cancelable(false)
                .positiveText(R.string.bought)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.paySubscription(tariffDetail, otherNumber, mobileTariffSubscription);
                    }
                });
        // A bundle purchase is titled with the bundle's service name and uses the choose-period
        // text as content; otherwise the choose-period text becomes the title.
        if (mobileTariffSubscription != null) {
            builder.title(mobileTariffSubscription.getServiceName())
                    .content(getString(R.string.choice_period));
        }else {
            builder.title(getString(R.string.choice_period));
        }
        // This key must match the one onSelectSubscription uses to find the dialog.
        addAndShowDialog("pay_subscription_dialog", builder.build());
    }


    /**
     * Set only in setDetailOfTariff and null before the first successful load; clickListener and
     * the bundle buy button read it.
     */
    TariffDetail currentTariff;
    /**
     * Confirms paying for an informing mode on the tariff last loaded. The dialog is shown with
     * show() directly, not through addAndShowDialog, so no key is stored for it.
     */
    @Override
    public void clickListener(TariffDetail.InfoMode informingMode) {
        new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(getString(R.string.confirm_payment_tariff) + " \"" + informingMode.name + "\" ?")
                .cancelable(false)
                .positiveText(R.string.pay)
                .negativeText(R.string.cancel)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.payInforming(currentTariff.getId(), informingMode);
                    }
                })
                .build()
                .show();
    }

    /**
     * Builds a new MainAdapter on every call, so each reload replaces the whole list and hides the
     * empty-state text.
     */
    @Override
    public void setDetailOfTariff(TariffDetail detail) {
        currentTariff = detail;
        tvEmpty.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new MainAdapter(detail,MyTariffFragment.this));
    }

    @Override
    public void resumeTariff(TariffDetail tariff) {
        presenter.resumeTariff(tariff);
    }

    /**
     * Same flow as paySuccess: OK refreshes the available-tariffs tab and reloads the current
     * tariff.
     */
    @Override
    public void resumeSuccess(TariffDetail tariffDetail) {
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("resume_success_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(getString(R.string.tariff) + " \"" + tariffDetail.getName() + "\" " + getString(R.string.renew) + ".")
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // обновляем список
                                ((MainTariffsFragment)getParentFragment()).updateAvailableTariff();
                                presenter.getCurrentTariff(service, FamilyMember.getCurrentStudentId());
                            }
                        })
                        .build());
    }

    /**
     * OK reloads only the current tariff; the parent's available list is not refreshed here.
     */
    @Override
    public void enabledInformingModesSuccess(TariffDetail tariffDetail) {
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("enable_success_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(R.string.informing_types_changed)
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // обновляем список
                                presenter.getCurrentTariff(service, FamilyMember.getCurrentStudentId());
                            }
                        })
                        .build());
    }

    /**
     * OK reloads the current tariff so that the paid informing mode shows in the list.
     */
    @Override
    public void payInformingModeSuccess() {
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("enable_success_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(R.string.informing_type_payed)
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // обновляем список
                                presenter.getCurrentTariff(service, FamilyMember.getCurrentStudentId());
                            }
                        })
                        .build());
    }

    /**
     * OK reloads the current tariff so that the bought subscription period appears.
     */
    @Override
    public void paySubscriptionSuccess(TariffDetail tariffDetail) {
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("paySubscriptionSuccess_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(R.string.subscription_payed)
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // обновляем список
                                presenter.getCurrentTariff(service, FamilyMember.getCurrentStudentId());
                            }
                        })
                        .build());
    }

    /**
     * The text from the presenter is shown as the dialog content. The positive button opens the
     * payments section, which requires the host activity to be MainActivity.
     */
    @Override
    public void haveNotMoney(String payLink) {
        addAndShowDialog("not_money_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(payLink)
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .negativeColorRes(R.color.primaryColor)
                        .negativeText(R.string.cancel)
                        .positiveText(R.string.additing_account)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ((MainActivity) getActivity()).changeFragmentToPayments();
                            }
                        })
                        .build());
    }

    /**
     * Unlike the other success dialogs, OK reloads nothing here; it navigates to the tariff
     * section through MainActivity.
     */
    @Override
    public void pauseSuccess(TariffDetail tariffDetail) {
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("pause_success_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(getString(R.string.tariff) + " \"" + tariffDetail.getName() + "\" " + getString(R.string.pause) + ".")
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                ((MainActivity)getActivity()).changeFragmentToTariff();
                            }
                        })
                        .build());
    }

    /**
     * OK shows the same empty state as the 404 branch of setError, switches the parent pager to
     * index 1, and refreshes the available tariffs.
     */
    @Override
    public void disableSuccess(TariffDetail tariffDetail) {
        Prefs.putBoolean(getContext(), "UPDATE_TARIFFS", true);
        addAndShowDialog("stop_success_dialog",
                new MaterialDialog.Builder(getContext())
                        .title(R.string.warning)
                        .content(getString(R.string.tariff) + " \"" + tariffDetail.getName() + "\" " + getString(R.string.stopped) + ".")
                        .cancelable(false)
                        .positiveColorRes(R.color.primaryColor)
                        .positiveText(R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                list.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                                ((MainTariffsFragment)getParentFragment()).viewPager.setCurrentItem(1);
                                ((MainTariffsFragment)getParentFragment()).updateAvailableTariff();
                            }
                        })
                        .build());
    }

}
