/*
 * Shows one tariff's details as a RecyclerView that always holds a single card, and sends the
 * user's actions back to a host through the MainView callbacks. The adapter binds the same
 * TariffDetail at every position, and the ViewHolder's setModel lays out the card in a fixed
 * order: shared defaults, then a branch chosen by tariff kind, then status buttons, then bundle
 * rows, then overrides for external tariffs. Later steps change the visibility that earlier ones
 * set, so reordering them changes what is shown. Click handlers read the tariff and host that
 * setModel stored, and resume, stop and disable ask for confirmation in a dialog before calling
 * the host.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.TargetUtils;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Single-item adapter: the card is built in a RecyclerView, but its content never varies by
 * position.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    /**
     * Tariff shown by the card; the adapter does not copy it, so the holder and the host work on
     * this same object.
     */
    TariffDetail tariffDetail;

    /**
     * Host that receives every user action; passed down into the holder and the nested adapters.
     */
    MainView view;

    public MainAdapter(TariffDetail tariffDetail, MainView view) {
        this.tariffDetail = tariffDetail;
        this.view = view;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; attaching here
        // as well would fail.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tariff_main_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is ignored, because the list has exactly one card and it always shows the
        // stored tariff.
        holder.setModel(tariffDetail, view);
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the list always shows one card, whatever the tariff holds.
        return 1;
    }

    /**
     * Holds the card views and decides their visibility from the tariff; it must receive setModel
     * before any click handler runs, since the handlers read tariffDetail and view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TariffDetail tariffDetail;

        /**
         * Taken from the item view and used for string, colour and dialog lookups.
         */
        Context context;

        MainView view;

        @BindView(R.id.tvTariffTitle)
        RobotoRegularTextView tvTariffTitle;

        @BindView(R.id.tvCostTitle)
        RobotoRegularTextView tvCostTitle;

        @BindView(R.id.tvTariffName)
        RobotoMediumTextView tvTariffName;

        @BindView(R.id.tvTariffCost)
        RobotoMediumTextView tvTariffCost;

        @BindView(R.id.tvPayTariff)
        RobotoRegularTextView tvPayTariff;

        @BindView(R.id.tvDescription)
        RobotoRegularTextView tvDescription;

        @BindView(R.id.subscriptionWithoutSmsTitle)
        RobotoMediumTextView subscriptionWithoutSmsTitle;

        @BindView(R.id.tvPeriodWithoutsmsTitle)
        RobotoRegularTextView tvPeriodWithoutsmsTitle;

        @BindView(R.id.tvPeriodWithoutSms)
        RobotoRegularTextView tvPeriodWithoutSms;

        @BindView(R.id.ivExpandWithoutSms)
        ImageView ivExpandWithoutSms;

        @BindView(R.id.listInformingModesWithoutSMS)
        RecyclerView listInformingModesWithoutSMS;

        @BindView(R.id.tvSettingInforming)
        RobotoRegularTextView tvSettingInforming;

        @BindView(R.id.tvSubscriptionsWithoutSmsTitle)
        RobotoRegularTextView tvSubscriptionsWithoutSmsTitle;

        @BindView(R.id.layoutInfoWithoutSms)
        LinearLayout layoutInfoWithoutSms;

        @BindView(R.id.layoutTariffWithoutSms)
        LinearLayout layoutTariffWithoutSms;

        @BindView(R.id.subscriptionWithSmsTitle)
        RobotoMediumTextView subscriptionWithSmsTitle;

        @BindView(R.id.tvPeriodWithsmsTitle)
        RobotoRegularTextView tvPeriodWithsmsTitle;

        @BindView(R.id.tvPeriodWithSms)
        RobotoRegularTextView tvPeriodWithSms;

        @BindView(R.id.tvSubscriptionsWithSmsTitle)
        RobotoRegularTextView tvSubscriptionsWithSmsTitle;

        @BindView(R.id.tvBuySubscriptionWithoutSms)
        RobotoRegularTextView tvBuySubscriptionWithoutSms;

        @BindView(R.id.tvBuySubscriptionWithSms)
        RobotoRegularTextView tvBuySubscriptionWithSms;

        @BindView(R.id.tvBundleDescription)
        RobotoRegularTextView tvBundleDescription;

        @BindView(R.id.tvAccessPeriodSms)
        RobotoRegularTextView tvAccessPeriodSms;

        @BindView(R.id.tvDiaryPeriodSms)
        RobotoRegularTextView tvDiaryPeriodSms;

        @BindView(R.id.tvCafeteriaPeriodSms)
        RobotoRegularTextView tvCafeteriaPeriodSms;

        @BindView(R.id.tvDiarySubscription)
        RobotoRegularTextView tvDiarySubscription;

        @BindView(R.id.tvAccessSubscription)
        RobotoRegularTextView tvAccessSubscription;

        @BindView(R.id.tvCafeteriaSubscription)
        RobotoRegularTextView tvCafeteriaSubscription;

        @BindView(R.id.ivExpandWithSms)
        ImageView ivExpandWithSms;

        @BindView(R.id.listInformingModesWithSMS)
        RecyclerView listInformingModesWithSMS;

        @BindView(R.id.listSubscriptionsWithoutSms)
        RecyclerView listSubscriptionsWithoutSms;

        @BindView(R.id.listSubscriptionsWithSms)
        RecyclerView listSubscriptionsWithSms;

        @BindView(R.id.layoutInfoWithSms)
        LinearLayout layoutInfoWithSms;

        @BindView(R.id.layoutTariffWithSms)
        LinearLayout layoutTariffWithSms;

        @BindView(R.id.bResume)
        AppCompatButton bResume;

        @BindView(R.id.bStop)
        AppCompatButton bStop;

        @BindView(R.id.bDisabled)
        AppCompatButton bDisabled;

        @BindView(R.id.cardView)
        CardView cardView;

        @BindView(R.id.layoutButtons)
        LinearLayout layoutButtons;

        public ViewHolder(View v) {
            super(v);
            context = v.getContext();
            // Also registers the @OnClick methods below as listeners on their views.
            ButterKnife.bind(this, v);

        }

        /**
         * A recycled holder keeps the visibility left by its last bind, so the first block resets
         * the shared views before the kind-specific methods change them.
         */
        public void setModel(TariffDetail tariffDetail, MainView view) {
            this.view = view;
            this.tariffDetail = tariffDetail;
            // The status part goes through Html.fromHtml, so any markup that getStatusHtml returns
            // is rendered; for the isKirgiz target a fixed literal word replaces the tariff string
            // resource.
            tvTariffTitle.setText(Html.fromHtml((TargetUtils.isKirgiz() ? "Услуга" : context.getString(R.string.tariff)) + " " + (tariffDetail.getStatusHtml())));
            tvTariffName.setText(tariffDetail.getName());
            tvDescription.setText(tariffDetail.getDescription());
            cardView.setVisibility(View.VISIBLE);
            tvSettingInforming.setVisibility(View.GONE);
            tvPayTariff.setVisibility(View.GONE);
            layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            // Every bind creates fresh layout managers, so each list has one before any adapter is
            // set further down.
            listInformingModesWithSMS.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            listInformingModesWithoutSMS.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            tvBundleDescription.setVisibility(View.GONE);
            listSubscriptionsWithoutSms.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            listSubscriptionsWithSms.setLayoutManager(new LinearLayoutManager(itemView.getContext()));


            // Only API 17 and above get the border drawable; older versions get a plain background
            // colour with white text instead.
            if (Build.VERSION.SDK_INT > 16)
                bStop.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.border_button));
            else {
                bStop.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.mdtp_white));
                bStop.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.primaryColor));
            }

            // getKind must be non-null, because each branch calls equalsIgnoreCase on it; a kind
            // that matches no branch leaves the cost text and kind-specific views as they were
            // before.
            if (tariffDetail.getKind().equalsIgnoreCase("daily")) {
                setDailyTariff(tariffDetail);
            } else if (tariffDetail.getKind().equalsIgnoreCase("month_daily") ) {
                setMonthly(tariffDetail);
            } else if (tariffDetail.getKind().equalsIgnoreCase("first_of_month")) {
                // first_of_month changes the shared tariff itself, so later calls to
                // onBuySubscription also see the SMS option as off.
                tariffDetail.setSms_is_option(false);
                setDailyTariff(tariffDetail);
            } else if (tariffDetail.getKind().equalsIgnoreCase("new")) {
                oneTimes(tariffDetail);
            }


            // connected shows stop and disable, suspended shows resume and disable, and
            // disconnected shows disable only. All three buttons are hidden first, so only the
            // ones for the current status are shown.
            bStop.setVisibility(View.GONE);
            bResume.setVisibility(View.GONE);
            bDisabled.setVisibility(View.GONE);
            // The constant string is on the left, so a null status matches no branch and all three
            // buttons stay hidden.
            if ("connected".equalsIgnoreCase(tariffDetail.getStatus())) {
                bStop.setVisibility(View.VISIBLE);
                bDisabled.setVisibility(View.VISIBLE);
            } else if ("suspended".equalsIgnoreCase(tariffDetail.getStatus())) {
                bResume.setVisibility(View.VISIBLE);
                bDisabled.setVisibility(View.VISIBLE);
            }
            // This is a separate if rather than an else-if, but a status can equal only one of the
            // three strings, so the result is the same.
            if ("disconnected".equalsIgnoreCase(tariffDetail.getStatus())) {
                bDisabled.setVisibility(View.VISIBLE);
            }

            // All bundle rows start hidden, so only the services and periods found below appear; a
            // non-bundle tariff shows none of them.
            tvAccessPeriodSms.setVisibility(View.GONE);
            tvDiaryPeriodSms.setVisibility(View.GONE);
            tvCafeteriaPeriodSms.setVisibility(View.GONE);
            tvDiarySubscription.setVisibility(View.GONE);
            tvAccessSubscription.setVisibility(View.GONE);
            tvCafeteriaSubscription.setVisibility(View.GONE);

            // Bundle tariffs replace the SMS info block with a text description, and hide the SMS
            // period views.
            if (tariffDetail.isBundleTariff()) {
                layoutInfoWithSms.setVisibility(View.GONE);
                tvBundleDescription.setVisibility(View.VISIBLE);
                tvBundleDescription.setText(tariffDetail.getBundleServiceDescription());
                tvPeriodWithsmsTitle.setVisibility(View.GONE);
                tvPeriodWithSms.setVisibility(View.GONE);

                // A row for each service is shown only when getServices contains that key.
                if (tariffDetail.getServices().contains("access")) {
                    tvAccessSubscription.setVisibility(View.VISIBLE);
                }
                if (tariffDetail.getServices().contains("dnevnik")) {
                    tvDiarySubscription.setVisibility(View.VISIBLE);
                }
                if (tariffDetail.getServices().contains("cafeteria")) {
                    tvCafeteriaSubscription.setVisibility(View.VISIBLE);
                }

                // Each variant that has both SMS dates fills the period row of its service, for
                // example "from <start> to <end>", built from the from and to_ strings. A variant
                // with an unknown service is skipped, and a later variant for the same service
                // overwrites the earlier text.
                for (BundleTariffSubscription bundleTariffSubscription : tariffDetail.getTariff_bundle_subscription_variants()) {
                    if (!TextUtils.isEmpty(bundleTariffSubscription.getSmsPeriodEnd()) &&
                            !TextUtils.isEmpty(bundleTariffSubscription.getSmsPeriodStart())) {

                        String period = context.getString(R.string.from) + " " + bundleTariffSubscription.getSmsPeriodStartFormat() +
                                " " + context.getString(R.string.to_) + " " +
                                bundleTariffSubscription.getSmsPeriodEndFormat();
                        if (bundleTariffSubscription.getBundled_tariff_service().equalsIgnoreCase("access")) {
                            tvAccessPeriodSms.setVisibility(View.VISIBLE);
                            tvAccessPeriodSms.setText(period);
                        } else if (bundleTariffSubscription.getBundled_tariff_service().equalsIgnoreCase("dnevnik")) {
                            tvDiaryPeriodSms.setVisibility(View.VISIBLE);
                            tvDiaryPeriodSms.setText(period);
                        } else if (bundleTariffSubscription.getBundled_tariff_service().equalsIgnoreCase("cafeteria")) {
                            tvCafeteriaPeriodSms.setVisibility(View.VISIBLE);
                            tvCafeteriaPeriodSms.setText(period);
                        }
                    }
                }

            }

            // External tariffs run last and override the kind-specific layout: the price is
            // replaced by a fixed description, the section headers are hidden and the informing
            // modes are shown as a list.
            if (tariffDetail.isExternal()) {
                layoutTariffWithSms.setVisibility(View.GONE);

                tvCostTitle.setVisibility(View.GONE);
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(context.getString(R.string.external_tariff_price_like_mobile));
                layoutButtons.setVisibility(View.GONE);
                subscriptionWithoutSmsTitle.setVisibility(View.GONE);
                ivExpandWithoutSms.setVisibility(View.GONE);
                tvPeriodWithoutsmsTitle.setVisibility(View.GONE);
                tvPeriodWithoutSms.setVisibility(View.GONE);
                tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
                subscriptionWithSmsTitle.setVisibility(View.GONE);
                ivExpandWithSms.setVisibility(View.GONE);
                tvPeriodWithsmsTitle.setVisibility(View.GONE);
                layoutInfoWithoutSms.setVisibility(View.VISIBLE);
                listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, true, false));
                // The status is checked for null before equalsIgnoreCase so that it cannot throw;
                // the buttons reappear only for a null or disconnected status.
                if (tariffDetail.getStatus() == null || tariffDetail.getStatus().equalsIgnoreCase("disconnected"))
                    layoutButtons.setVisibility(View.VISIBLE);
            }
        }


        /**
         * The dialog cannot be dismissed by tapping outside it. Save passes the same tariff object
         * that the dialog's adapter was built from to saveTariff, and Cancel only closes the
         * dialog.
         */
        private void showSettingsInforming(TariffDetail tariffDetail) {
            new MaterialDialog.Builder(itemView.getContext())
                    .adapter(new EnableInformingModeAdapter(tariffDetail.getInforming_modes()),
                            new LinearLayoutManager(itemView.getContext()))
                    .cancelable(false)
                    .positiveText(R.string.save)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            view.saveTariff(tariffDetail);
                        }
                    })
                    .build()
                    .show();
        }

        /**
         * The SMS flag follows the clicked view only when the tariff offers SMS as an option; for
         * example, with the option off, a tap on either buy view sends false.
         */
        @OnClick({R.id.tvBuySubscriptionWithoutSms, R.id.tvBuySubscriptionWithSms})
        public void onBuySubscription(View v) {

            if (tariffDetail.isSms_is_option())
                view.paySubscription(tariffDetail, v.getId() == R.id.tvBuySubscriptionWithSms);
            else view.paySubscription(tariffDetail, false);
        }

        /**
         * Locale.ROOT keeps a dot as the decimal separator, so a cost of 150 shows as "150.00
         * <currency>./<month>".
         */
        @SuppressLint("SetTextI18n")
        private void setMonthly(TariffDetail tariffDetail) {
            tvTariffCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency() + "./" + context.getString(R.string.month), Double.valueOf(tariffDetail.getCost())));

            tvBuySubscriptionWithoutSms.setVisibility(View.VISIBLE);

            // A trial replaces the price text with the free-days text, set in red at 14sp.
            if (tariffDetail.getTest_days_number() != null) {
                tvTariffCost.setText(String.format(Locale.ROOT, context.getString(R.string.free)
                        + " %d " + context.getString(R.string.days), tariffDetail.getTest_days_number()));
                tvTariffCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTariffCost.setTextColor(ContextCompat.getColor(context, R.color.red_500));
            }


            // A paid period needs both dates; with both present the range is shown and the buy
            // view is hidden, since the period is already active.
            if (!TextUtils.isEmpty(tariffDetail.getPeriodStart()) &&
                    !TextUtils.isEmpty(tariffDetail.getPeriodEnd())) {

                tvPeriodWithoutSms.setText(context.getString(R.string.from) + " " + tariffDetail.getPeriodStartFormat() +
                        " " + context.getString(R.string.to_) + " " +
                        tariffDetail.getPeriodEndFormat());
                tvBuySubscriptionWithoutSms.setVisibility(View.GONE);
            } else {
                // With no period, the buy view appears only if there are variants to buy, and a
                // month_daily trial end date then replaces the text with "free until" and hides
                // the buy view again.
                tvPeriodWithoutSms.setText(context.getString(R.string.missing));
                if (tariffDetail.getMain_subscription_variants().size() > 0) {
                    tvBuySubscriptionWithoutSms.setVisibility(View.VISIBLE);
                }

                if (tariffDetail.getKind().equalsIgnoreCase("month_daily") && !TextUtils.isEmpty(tariffDetail.getTest_days_end_date())) {
                    tvPeriodWithoutSms.setText(context.getString(R.string.free_to) + " " + tariffDetail.getTest_days_end_date());
                    tvBuySubscriptionWithoutSms.setVisibility(View.GONE);
                }
            }

            // The SMS period follows the same rules, and a suspended status also hides the SMS buy
            // view.
            if (!TextUtils.isEmpty(tariffDetail.getSmsPeriodStart()) &&
                    !TextUtils.isEmpty(tariffDetail.getSmsPeriodEnd())) {
                tvPeriodWithSms.setText(context.getString(R.string.from) + " " + tariffDetail.getSmsPeriodStartFormat() +
                        " " + context.getString(R.string.to_) + " " +
                        tariffDetail.getSmsPeriodEndFormat());
            } else {
                tvPeriodWithSms.setText(context.getString(R.string.missing));
                if (tariffDetail.getSms_subscription_variants().size() > 0)
                    tvBuySubscriptionWithSms.setVisibility(View.VISIBLE);
                if (tariffDetail.getKind().equalsIgnoreCase("month_daily") && !TextUtils.isEmpty(tariffDetail.getTest_days_end_date()))
                    tvBuySubscriptionWithSms.setVisibility(View.GONE);
                if ("suspended".equalsIgnoreCase(tariffDetail.getStatus())) {
                    tvBuySubscriptionWithSms.setVisibility(View.GONE);
                }
            }

            // With the SMS option on, both sections get their own mode and variant lists;
            // otherwise all SMS parts are hidden and only the non-SMS section is shown, without an
            // expand icon.
            if (tariffDetail.isSms_is_option()) {
                listInformingModesWithSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, false, true));
                listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, false, false));
                layoutTariffWithoutSms.setVisibility(View.VISIBLE);
                subscriptionWithSmsTitle.setVisibility(View.VISIBLE);
                listSubscriptionsWithoutSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getMain_subscription_variants()));
                listSubscriptionsWithSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getSms_subscription_variants()));
            } else {
                listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, false, false));
                listSubscriptionsWithoutSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getMain_subscription_variants()));
                layoutInfoWithoutSms.setVisibility(View.VISIBLE);
                ivExpandWithoutSms.setVisibility(View.GONE);
                subscriptionWithoutSmsTitle.setVisibility(View.GONE);
                subscriptionWithSmsTitle.setVisibility(View.GONE);
                layoutTariffWithSms.setVisibility(View.GONE);
            }

            // This check runs after the period logic above, so a suspended tariff never offers the
            // non-SMS purchase, whatever that logic decided.
            if ("suspended".equalsIgnoreCase(tariffDetail.getStatus())) {
                tvBuySubscriptionWithoutSms.setVisibility(View.GONE);
            }

            // Section titles are hidden when their variant lists are empty; size() assumes the
            // lists are non-null.
            if (tariffDetail.getMain_subscription_variants().size() == 0) {
                tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
            }

            if (tariffDetail.getSms_subscription_variants().size() == 0) {
                tvSubscriptionsWithSmsTitle.setVisibility(View.GONE);
            }

            if ("disconnected".equalsIgnoreCase(tariffDetail.getStatus())) {
                tvPayTariff.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Daily pricing uses the same format as setMonthly plus a trailing dot. Periods, variants
         * and the SMS section are hidden, and the pay view appears only when the status is
         * disconnected.
         */
        private void setDailyTariff(TariffDetail tariffDetail) {
            tvTariffCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency() + "./" + context.getString(R.string.month) + ".", Double.valueOf(tariffDetail.getCost())));
            subscriptionWithoutSmsTitle.setVisibility(View.GONE);
            layoutTariffWithSms.setVisibility(View.GONE);
            tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
            listSubscriptionsWithoutSms.setVisibility(View.GONE);
            tvPeriodWithSms.setVisibility(View.GONE);
            tvPeriodWithoutSms.setVisibility(View.GONE);
            tvPeriodWithoutsmsTitle.setVisibility(View.GONE);
            tvPeriodWithsmsTitle.setVisibility(View.GONE);
            layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            layoutInfoWithSms.setVisibility(View.VISIBLE);
            ivExpandWithoutSms.setVisibility(View.GONE);
            ivExpandWithSms.setVisibility(View.GONE);

            if ("disconnected".equalsIgnoreCase(tariffDetail.getStatus())) {
                tvPayTariff.setVisibility(View.VISIBLE);
            }


            listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, false, false));
        }


        /**
         * One-time tariffs hide the price and section headers and show a link that opens the
         * informing-settings dialog.
         */
        private void oneTimes(TariffDetail tariffDetail) {
            tvTariffCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency(), Double.valueOf(tariffDetail.getCost())));
            subscriptionWithSmsTitle.setVisibility(View.GONE);
            layoutTariffWithSms.setVisibility(View.GONE);
            tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
            tvPeriodWithSms.setVisibility(View.GONE);
            tvPeriodWithoutSms.setVisibility(View.GONE);
            tvPeriodWithoutsmsTitle.setVisibility(View.GONE);
            tvPeriodWithsmsTitle.setVisibility(View.GONE);
            layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            tvTariffCost.setVisibility(View.GONE);
            tvCostTitle.setVisibility(View.GONE);
            tvSettingInforming.setVisibility(View.VISIBLE);
            // Each bind sets a new listener that replaces the old one, so the dialog always uses
            // the tariff passed to this call.
            tvSettingInforming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingsInforming(tariffDetail);
                }
            });
            subscriptionWithoutSmsTitle.setVisibility(View.GONE);
            ivExpandWithoutSms.setVisibility(View.GONE);
            ivExpandWithSms.setVisibility(View.GONE);
            listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, false, false));
        }

        /**
         * The parameter named view hides the host field, hence this.view. Any id other than access
         * or cafeteria falls through to dnevnik, and the dialog titles are fixed literals.
         */
        @OnClick({R.id.tvDiarySubscription, R.id.tvAccessSubscription, R.id.tvCafeteriaSubscription})
        public void onClickSubscription(View view) {
            if (view.getId() == R.id.tvAccessSubscription) {
                this.view.showSubscriptionDialog("Проходная", tariffDetail.getBundleSubscription("access"));
            } else if (view.getId() == R.id.tvCafeteriaSubscription) {
                this.view.showSubscriptionDialog("Столовая", tariffDetail.getBundleSubscription("cafeteria"));
            } else this.view.showSubscriptionDialog("Дневник", tariffDetail.getBundleSubscription("dnevnik"));
        }

        /**
         * Toggles the SMS info block. A month_daily tariff without the SMS option ignores the tap.
         */
        @OnClick({R.id.subscriptionWithSmsTitle, R.id.tvPeriodWithsmsTitle, R.id.tvPeriodWithSms})
        public void periodSmsClick() {
            if (tariffDetail.getKind().equalsIgnoreCase("month_daily") && !tariffDetail.isSms_is_option())
                return;
            // The icon shows the state that the toggle below leads to.
            ivExpandWithSms.setImageResource(layoutInfoWithSms.getVisibility() == View.GONE ? R.drawable.ic_list_collapse : R.drawable.ic_list_expand);
            // Bundle tariffs update the icon but never toggle the block, because setModel replaces
            // it with the bundle description.
            if (tariffDetail.isBundleTariff()) return;
            layoutInfoWithSms.setVisibility(layoutInfoWithSms.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }

        /**
         * Toggles first and then sets the icon from the new state, so a visible block shows the
         * collapse icon, the same mapping that periodSmsClick gets by reading the state before its
         * toggle.
         */
        @OnClick({R.id.subscriptionWithoutSmsTitle, R.id.tvPeriodWithoutsmsTitle, R.id.tvPeriodWithoutSms})
        public void periodwithoutSmsClick() {
            layoutInfoWithoutSms.setVisibility(layoutInfoWithoutSms.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            ivExpandWithoutSms.setImageResource(layoutInfoWithoutSms.getVisibility() == View.GONE ? R.drawable.ic_list_expand : R.drawable.ic_list_collapse);
        }

        /**
         * Shown only when the status is disconnected; hands the tariff straight to the host.
         */
        @OnClick(R.id.tvPayTariff)
        public void paidTariffClick() {
            view.payTariff(tariffDetail);
        }

        @OnClick(R.id.bResume)
        public void onResumeClick() {
            // The confirmation text quotes the tariff name and ends with a question mark.
            String message = context.getString(R.string.unpausing_tariff) +
                    " \"" + tariffDetail.getName() + "\" ?";
            new MaterialDialog.Builder(itemView.getContext())
                    .title(R.string.warning)
                    .content(message)
                    .positiveText(context.getString(R.string.resume))
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // The host is called only on confirmation; cancelling only closes the
                            // dialog.
                            view.resumeTariff(tariffDetail);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }

        @OnClick(R.id.bDisabled)
        public void disableClick() {
            // The last matching rule sets the text. It starts from message1 and uses message2 when
            // no refund is possible; kind daily or new forces message3, and first_of_month forces
            // message4. For example, a daily tariff without a refund gets message3.
            String message = context.getString(R.string.disable_tariff_message1);
            if (!tariffDetail.isPossible_return_money())
                message = context.getString(R.string.disable_tariff_message2);

            if (tariffDetail.getKind().equalsIgnoreCase("daily") ||
                    tariffDetail.getKind().equalsIgnoreCase("new"))
                message = context.getString(R.string.disable_tariff_message3);

            if (tariffDetail.getKind().equalsIgnoreCase("first_of_month"))
                message = context.getString(R.string.disable_tariff_message4);

            new MaterialDialog.Builder(itemView.getContext())
                    .title(R.string.warning)
                    .content(message)
                    .positiveText(R.string.disable)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            view.disableSubscription(tariffDetail);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }

        /**
         * Asks for confirmation, then calls pauseSubscriptions on the host; cancelling only closes
         * the dialog.
         */
        @OnClick(R.id.bStop)
        public void stopClick() {
            String message = context.getString(R.string.paused_tariff_info);
            new MaterialDialog.Builder(itemView.getContext())
                    .title(R.string.warning)
                    .content(message)
                    .positiveText(R.string.paused)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            view.pauseSubscriptions(tariffDetail);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            dialog.dismiss();
                        }
                    })
                    .build().show();
        }
    }

    /**
     * Callbacks that the host implements. This adapter passes each one the tariff it shows, and
     * the nested informing-mode adapters also receive this host.
     */
    public interface MainView {
        void clickListener(TariffDetail.InfoMode mode);

        void saveTariff(TariffDetail tariffDetail);

        void disableSubscription(TariffDetail tariffDetail);

        void resumeTariff(TariffDetail tariffDetail);

        /**
         * isSmsOption is true only when the SMS option is on and the SMS buy view was tapped.
         */
        void paySubscription(TariffDetail tariffDetail, boolean isSmsOption);

        void payTariff(TariffDetail tariffDetail);

        void pauseSubscriptions(TariffDetail tariffDetail);

        /**
         * The title is the fixed service label, and the subscription comes from
         * getBundleSubscription for that service key.
         */
        void showSubscriptionDialog(String title, BundleTariffSubscription bundleTariffSubscription);
    }
}
