/*
 * Lists the tariffs available for one service and walks the user through switching to one of them.
 * The service string comes from the fragment arguments, and once the view exists the presenter is
 * asked to load tariffs. The presenter, given this fragment as its view, hands results back
 * through setTariffs, which stores them in items and builds the list adapter. Activate clicks from
 * the adapter open one or more confirmation dialogs before the presenter is asked to activate. A
 * later tariffActivated call reloads the list and tells the parent fragment to refresh its current
 * tariff.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.fragments.ParentPageFragment;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.AvailableTariffsAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.EnableInformingModeAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.MainAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.adapters.SubscriptionsAdapter;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.parent_part.new_tariffs.presenters.AvailableTariffsPresenter;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Acts as the presenter's view and as both callback targets of the list adapter, so all three
 * roles share the same presenter, service and items state.
 */
public class AvailableTariffsFragment extends ParentPageFragment implements AvailableTariffsView, MainAdapter.MainView, AvailableTariffsAdapter.ActivateTariffOnClick {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tvEmpty)
    RobotoRegularTextView tvEmpty;
    /**
     * Created in onViewCreated, so it stays null until the view exists, which onStop checks for.
     */
    AvailableTariffsPresenter presenter;
    String service;
    /**
     * Last list given to setTariffs; onActivateClick scans it for a connected bundle tariff, so it
     * must be set before any activate click, which the adapter built in setTariffs ensures.
     */
    ArrayList<TariffDetail> items;


    /**
     * Putting the service into the arguments Bundle lets onViewCreated read it back, so the
     * fragment is expected to be created through this factory.
     */
    public static AvailableTariffsFragment newInstance(String service){
        Bundle bundle = new Bundle();
        AvailableTariffsFragment fragment = new AvailableTariffsFragment();
        bundle.putString("service", service);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_available_tariffs, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Throws if the fragment was not created through newInstance, because getArguments() would
        // be null.
        service = getArguments().getString("service");
        presenter = new AvailableTariffsPresenter(getContext(), this);
        presenter.getAvailableTariffs(service);
    }

    @Override
    public void onStop() {
        if (presenter != null)
            presenter.onStop();
        hideProgress();
        super.onStop();
    }

    @Override
    public void setTariffs(ArrayList<TariffDetail> data) {
        items = data;
        // An empty result shows tvEmpty instead of the list; for example 0 tariffs gives VISIBLE
        // and 3 tariffs gives GONE.
        tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
        // A new layout manager and adapter are built on every call, so a reload after activation
        // replaces the whole list.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment is passed twice, once as MainAdapter.MainView and once as the
        // activate-click callback.
        AvailableTariffsAdapter adapter = new AvailableTariffsAdapter(data, this, this);
        list.setAdapter(adapter);
    }


    @Override
    public void saveTariff(TariffDetail tariff) {

    }

    @Override
    public void paySubscription(TariffDetail tariff, boolean b) {

    }

    @Override
    public void payTariff(TariffDetail tariff) {

    }

    @Override
    public void pauseSubscriptions(TariffDetail tariff) {

    }

    @Override
    public void resumeTariff(TariffDetail tariff) {

    }

    @Override
    public void disableSubscription(TariffDetail tariff) {

    }

    @Override
    public void clickListener(TariffDetail.InfoMode infoMode) {

    }

    @Override
    public void showSubscriptionDialog(String name, BundleTariffSubscription service) {
        // Only the SMS subscription variants of the bundle are listed, inside a dialog that has
        // just an OK button.
        SubscriptionsAdapter adapter = new SubscriptionsAdapter(service.getSms_subscription_variants());
        adapter.margins = 20;
        addAndShowDialog("bundle_subscription", new MaterialDialog.Builder(getContext())
                .title(name)
                .content("Подписка с смс-уведомлением")
                .adapter(adapter, new LinearLayoutManager(getContext()))
                .positiveText("OK")
                .positiveColorRes(R.color.primaryColor)
                .build());
    }

    @Override
    public void tariffActivated(TariffDetail tariff) {
        // Reloads the list so that statuses reflect the new tariff; the cast assumes this fragment
        // is hosted by a MainTariffsFragment.
        presenter.getAvailableTariffs(service);
        ((MainTariffsFragment)getParentFragment()).updateCurrentTariff();
    }

    @Override
    public int getResTitle() {
        return R.string.section_title_available;
    }

    @Override
    public void onActivateClick(final TariffDetail tariffDetail) {
        // External tariffs skip every confirmation and open a separate description screen with
        // their activation info.
        if (tariffDetail.isExternal()) {
            ExternalTariffDescriptionActivity.start(getContext(), tariffDetail.getActivation_info());
        } else {
            boolean hasBundle = false;
            // A bundle warning is needed if any tariff in the current list is both connected and
            // part of a bundle; the loop stops at the first match.
            for (TariffDetail tariff: items) {
                // Status is checked for null first because equalsIgnoreCase is called on it; the
                // match ignores case, so "Connected" also counts.
                if (tariff.getStatus() != null && tariff.getStatus().equalsIgnoreCase("connected") && tariff.isBundleTariff()) {
                    hasBundle = true;
                    break;
                }
            }
            if (hasBundle) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                        .content("При смене тарифа, входящего в пакет тарифов," +
                                " будут отключены тарифы по всем услугам входящие в пакет." +
                                " Согласны отключить тарифы по остальным услугам?")
                        .positiveColorRes(R.color.primaryColor)
                        .negativeColorRes(R.color.secondaryText)
                        .negativeText("НЕТ")
                        .positiveText("ДА")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Agreeing to the bundle warning still leads into the second,
                                // tariff-specific confirmation in changeTariff, so the user
                                // confirms twice.
                                changeTariff(tariffDetail);
                            }
                        });
                addAndShowDialog("bundle_message", builder.build());
            } else {
                changeTariff(tariffDetail);
            }
        }
    }

    private void changeTariff(final TariffDetail tariffDetail) {
        // The default text just asks whether to switch; the kinds "daily", "first_of_month" and
        // "month_daily", matched ignoring case, replace it with billing terms.
        String message = "Перейти на тариф "+tariffDetail.getName()+"?";
        if (tariffDetail.getKind().equalsIgnoreCase("daily"))
            message = "Средства будут списываться только в те дни, когда была оказана услуга ." +
                    "Перейти на тариф \""+tariffDetail.getName()+"\"?";
        else if (tariffDetail.getKind().equalsIgnoreCase("first_of_month"))
            message = "При подключении с 1 по 20 число - подписка действует до конца текущего месяца. " +
                    "При подключении с 21 числа по последний день текущего месяца - подписка" +
                    " действует до конца следующего месяца. Денежные средства списываются в " +
                    "полном объеме в соответствии со стоимостью тарифа. Перейти на тариф \""
                    +tariffDetail.getName()+"\"?";
        else if (tariffDetail.getKind().equalsIgnoreCase("month_daily")) {
            // When SMS is an option the main subscription variants are checked, otherwise the SMS
            // variants; an empty list gives the plain daily-billing text, and a non-empty one adds
            // that subscriptions can be bought.
            List<?> list = tariffDetail.isSms_is_option() ? tariffDetail.getMain_subscription_variants() :
                    tariffDetail.getSms_subscription_variants();
            if (list.size() == 0) {
                message = "Денежные средства списываются ежедневно, равными долями в соответствии с " +
                        "количеством дней в месяце, в 00:00 часов за будущий день. Перейти на тариф \""
                        +tariffDetail.getName()+"\"?";
            } else {
                message = "При отсутствии предоплаченной подписки денежные средства списываются " +
                        "ежедневно, равными долями в соответствии с количеством дней в месяце, в " +
                        "00:00 часов за будущий день. В любой момент вы можете купить подписку на" +
                        " разные периоды. Перейти на тариф " +
                        "\""+tariffDetail.getName()+"\"?";
            }
        }
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(message)
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .positiveText("ПЕРЕЙТИ")
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Activation runs only after the user presses the positive button;
                        // cancelling leaves the tariff unchanged.
                        presenter.activateTariff(tariffDetail);
                    }
                })
                .build();
        addAndShowDialog("activate", dialog);
    }

    @Override
    public void onActivateOneTimesTariff(final TariffDetail tariffDetail) {
        // Every informing mode of the passed object is reset to disabled before the dialog opens,
        // so the user has to pick at least one mode anew.
        for (int i =0; i<tariffDetail.getInforming_modes().size(); i++) {
            tariffDetail.getInforming_modes().get(i).enabled = false;
        }
        // With cancelable and autoDismiss off, the dialog closes only through the explicit dismiss
        // calls below, which lets a failed check keep it open.
        MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                .title(R.string.warning)
                .content(Html.fromHtml("Перейти на тариф "+tariffDetail.getName()+"?" +
                        "<br><b>Выберите способ информирования:</b>"))
                .adapter(new EnableInformingModeAdapter(tariffDetail.getInforming_modes()), new LinearLayoutManager(getContext()))
                .positiveColorRes(R.color.primaryColor)
                .negativeColorRes(R.color.primaryColor)
                .positiveText("ПЕРЕЙТИ")
                .negativeText(R.string.no)
                .cancelable(false)
                .autoDismiss(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       boolean hasEnabledMode = false;
                        for (int i =0 ; i< tariffDetail.getInforming_modes().size(); i++) {
                            // Once any mode is found enabled the flag stays true; for modes
                            // [false, true, false] the result is true, and for all false it stays
                            // false.
                            if (hasEnabledMode || tariffDetail.getInforming_modes().get(i).enabled)
                                hasEnabledMode = true;
                        }
                        if (hasEnabledMode) {
                            dialog.dismiss();
                            presenter.activateTariffWithInformingMode(tariffDetail);
                        } else {
                            // No mode chosen: the dialog stays open and a short toast asks for a
                            // choice, and nothing is sent to the presenter.
                            Toast.makeText(getContext(), "Для перехода на тариф необходимо выбрать способ информирования", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .build();
        addAndShowDialog("activate", dialog);
    }
}
