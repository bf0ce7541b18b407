/*
 * Shows TariffDetail entries as cards laid out by each tariff's kind, status and flags, and passes
 * the user's choices to callbacks. onBindViewHolder hands one item to ViewHolder.setModel.
 * setModel resets the row to a baseline, applies a kind-specific helper (daily, month_daily,
 * first_of_month or new), then applies the bundle and external overrides in that order, so later
 * steps win. The holder keeps the bound model in tariffDetail, and its click handlers read it to
 * toggle expandable sections, open the bundle subscription dialog or start activation through
 * ActivateTariffOnClick. MainAdapter.MainView goes to the informing-mode lists and receives
 * saveTariff from the settings dialog.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.TargetUtils;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AvailableTariffsAdapter extends RecyclerView.Adapter<AvailableTariffsAdapter.ViewHolder> {

    /**
     * Backing list, stored by reference: positions index into it directly, so the owner has to
     * notify the adapter after changing it.
     */
    ArrayList<TariffDetail> items;
    /**
     * Passed to every InformingModesAdapter and used to save a tariff from the settings dialog.
     */
    MainAdapter.MainView view;
    /**
     * Receives activation and bundle-subscription requests from every row.
     */
    ActivateTariffOnClick activateTariffOnClick;

    public AvailableTariffsAdapter(ArrayList<TariffDetail> items, MainAdapter.MainView view,
                                   ActivateTariffOnClick activateTariffOnClick) {
        this.items = items;
        this.view = view;
        this.activateTariffOnClick = activateTariffOnClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        return new AvailableTariffsAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_available_tariff, parent, false));
    }

    @Override
    public void onBindViewHolder(AvailableTariffsAdapter.ViewHolder holder, int position) {
        // Each bind reconfigures the recycled row through setModel.
        holder.setModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner (non-static) class so its handlers can reach the adapter's view and
     * activateTariffOnClick. ButterKnife.bind fills the annotated fields in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.tvBuySubscriptionWithoutSms)
        RobotoRegularTextView tvBuySubscriptionWithoutSms;
        @BindView(R.id.tvBuySubscriptionWithSms)
        RobotoRegularTextView tvBuySubscriptionWithSms;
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
        @BindView(R.id.layoutButtons)
        LinearLayout layoutButtons;
        @BindView(R.id.bActivate)
        AppCompatButton bActivate;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.tvSubscriptionsWithSmsTitle)
        RobotoRegularTextView tvSubscriptionsWithSmsTitle;
        @BindView(R.id.tvAccessSubscription)
        RobotoRegularTextView tvAccessSubscription;
        @BindView(R.id.tvDiarySubscription)
        RobotoRegularTextView tvDiarySubscription;
        @BindView(R.id.tvCafeteriaSubscription)
        RobotoRegularTextView tvCafeteriaSubscription;
        @BindView(R.id.tvBundleDescription)
        RobotoRegularTextView tvBundleDescription;
        /**
         * The row's context, used for strings, colors and layout managers.
         */
        Context context;

        /**
         * Model last passed to setModel. Every click handler reads it, so at click time it is the
         * current row's item.
         */
        TariffDetail tariffDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            // Binding here fills every @BindView field and attaches the @OnClick handlers;
            // setModel depends on those fields being non-null.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebuilds the row for one tariff. The order matters: baseline visibility, title and
         * description, activate listener, kind helper, activate-button rule, bundle override,
         * external override. Each later step may undo an earlier one.
         */
        public void setModel(TariffDetail tariffDetail) {
            this.tariffDetail = tariffDetail;
            // Holders are recycled, so views that a previous tariff hid are made visible again
            // before the new tariff decides what to hide.
            tvTariffCost.setVisibility(View.VISIBLE);
            tvCostTitle.setVisibility(View.VISIBLE);
            tvPeriodWithoutsmsTitle.setVisibility(View.VISIBLE);
            tvPeriodWithoutSms.setVisibility(View.VISIBLE);
            tvPeriodWithSms.setVisibility(View.VISIBLE);
            tvPeriodWithsmsTitle.setVisibility(View.VISIBLE);
            subscriptionWithSmsTitle.setVisibility(View.VISIBLE);
            layoutTariffWithSms.setVisibility(View.VISIBLE);
            tvSubscriptionsWithoutSmsTitle.setVisibility(View.VISIBLE);
            layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            tvSettingInforming.setVisibility(View.VISIBLE);
            ivExpandWithoutSms.setVisibility(View.VISIBLE);
            ivExpandWithSms.setVisibility(View.VISIBLE);
            listSubscriptionsWithoutSms.setVisibility(View.VISIBLE);
            layoutButtons.setVisibility(View.VISIBLE);

            // Kinds daily, first_of_month and new never set these adapters, so clearing them stops
            // an earlier row's subscriptions from showing.
            listSubscriptionsWithoutSms.setAdapter(null);
            listSubscriptionsWithSms.setAdapter(null);

            // With no status, the title is the label alone. Otherwise the label, a space and
            // getStatusHtml() are parsed by Html.fromHtml, so the status can carry markup. When
            // TargetUtils.isKirgiz() is true, a fixed Russian label replaces R.string.tariff.
            if (this.tariffDetail.getStatus() == null)
                tvTariffTitle.setText(TargetUtils.isKirgiz() ? "Услуга" : context.getString(R.string.tariff));
            else
                tvTariffTitle.setText(Html.fromHtml((TargetUtils.isKirgiz() ? "Услуга" : context.getString(R.string.tariff)) +
                        " " + this.tariffDetail.getStatusHtml()));
            tvTariffName.setText(this.tariffDetail.getName());
            // TextUtils.isEmpty treats null and "" the same, so either one hides the description.
            if (TextUtils.isEmpty(this.tariffDetail.getDescription()))
                tvDescription.setVisibility(View.GONE);
            else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(this.tariffDetail.getDescription());
            }
            // Hidden right after the baseline; only oneTimes sets it visible.
            tvSettingInforming.setVisibility(View.GONE);

            // New layout managers are created on every bind; the kind helpers and overrides set
            // the adapters later.
            listInformingModesWithSMS.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            listInformingModesWithoutSMS.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            listSubscriptionsWithoutSms.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            listSubscriptionsWithSms.setLayoutManager(new LinearLayoutManager(itemView.getContext()));


            // The listener reads ViewHolder.this.tariffDetail when clicked, not when set, so it
            // always acts on the current item. Kind "new" (any case) goes to
            // onActivateOneTimesTariff and every other kind to onActivateClick. getKind() is
            // dereferenced without a check, so it must be non-null.
            bActivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewHolder.this.tariffDetail.getKind().equalsIgnoreCase("new"))
                        activateTariffOnClick.onActivateOneTimesTariff(ViewHolder.this.tariffDetail);
                    else activateTariffOnClick.onActivateClick(ViewHolder.this.tariffDetail);
                }
            });

            // Restores the default cost style, because setMonthly switches to 14sp red text for a
            // trial and a recycled row would otherwise keep it.
            tvTariffCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            tvTariffCost.setTextColor(ContextCompat.getColor(context, R.color.primaryText));
            // Kinds are compared case-insensitively. A kind that matches none of the four gets no
            // kind-specific setup.
            if (this.tariffDetail.getKind().equalsIgnoreCase("daily"))
                setDailyTariff(this.tariffDetail);
            else if (this.tariffDetail.getKind().equalsIgnoreCase("month_daily")) {
                // month_daily uses the monthly layout but without the period rows.
                setMonthly(this.tariffDetail);
                tvPeriodWithoutsmsTitle.setVisibility(View.GONE);
                tvPeriodWithoutSms.setVisibility(View.GONE);
                tvPeriodWithSms.setVisibility(View.GONE);
                tvPeriodWithsmsTitle.setVisibility(View.GONE);
            } else if (this.tariffDetail.getKind().equalsIgnoreCase("first_of_month")) {
                // Changes the shared model: from now on, the item in items reports sms_is_option
                // false for every later bind and click.
                this.tariffDetail.setSms_is_option(false);
                setDailyTariff(this.tariffDetail);
            } else if (this.tariffDetail.getKind().equalsIgnoreCase("new")) {
                oneTimes(this.tariffDetail);
                tvSettingInforming.setVisibility(View.GONE);
            }
            // The activate button shows only for tariffs with no status; the external override
            // below may show it again.
            bActivate.setVisibility(View.VISIBLE);
            if (this.tariffDetail.getStatus() != null)
                bActivate.setVisibility(View.GONE);
            // The bundle service links and description stay off unless the bundle branch turns
            // them on.
            tvCafeteriaSubscription.setVisibility(View.GONE);
            tvDiarySubscription.setVisibility(View.GONE);
            tvAccessSubscription.setVisibility(View.GONE);
            tvBundleDescription.setVisibility(View.GONE);
            // For bundle tariffs, the SMS info block is replaced by the bundle description plus
            // one link for each service key found in getServices(). The keys "access", "dnevnik"
            // and "cafeteria" match those used by onClickSubscription.
            if (tariffDetail.isBundleTariff()) {
                layoutInfoWithSms.setVisibility(View.GONE);
                tvBundleDescription.setVisibility(View.VISIBLE);
                tvBundleDescription.setText(tariffDetail.getBundleServiceDescription());
                if (tariffDetail.getServices().contains("access"))
                    tvAccessSubscription.setVisibility(View.VISIBLE);
                if (tariffDetail.getServices().contains("dnevnik"))
                    tvDiarySubscription.setVisibility(View.VISIBLE);
                if (tariffDetail.getServices().contains("cafeteria"))
                    tvCafeteriaSubscription.setVisibility(View.VISIBLE);
                // With no SMS variants, the bundle links are hidden again and the SMS section is
                // reused to show the main variants and informing modes. It stays open with no
                // expand icon, like the non-SMS branch of setMonthly.
                if (tariffDetail.getSms_subscription_variants().size() == 0) {
                    tvDiarySubscription.setVisibility(View.GONE);
                    tvAccessSubscription.setVisibility(View.GONE);
                    tvCafeteriaSubscription.setVisibility(View.GONE);
                    listInformingModesWithSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, true, false));
                    tvSubscriptionsWithSmsTitle.setVisibility(View.VISIBLE);
                    listSubscriptionsWithSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getMain_subscription_variants()));
                    layoutInfoWithSms.setVisibility(View.VISIBLE);
                    ivExpandWithSms.setVisibility(View.GONE);
                    layoutInfoWithoutSms.setVisibility(View.VISIBLE);
                }
            }
            // External tariffs override everything above. Cost, both section headers and the SMS
            // tariff block are hidden, the description is replaced by a fixed string resource, and
            // only the non-SMS informing modes remain.
            if(tariffDetail.isExternal()) {
                layoutTariffWithSms.setVisibility(View.GONE);
                tvCostTitle.setVisibility(View.GONE);
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(context.getString(R.string.external_tariff_price_like_mobile));
                // The buttons are hidden here and shown again below only for an activatable
                // status.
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
                // The button gets a fixed Russian label rather than a resource.
                bActivate.setText("ПОДКЛЮЧИТЬ");
                // Example: status "Disconnected" hid the button at the earlier status check, but
                // equalsIgnoreCase matches here, so layoutButtons and bActivate become visible
                // again. A null status keeps the button visible. Any other status leaves the
                // buttons hidden.
                if (this.tariffDetail.getStatus() == null || this.tariffDetail.getStatus().equalsIgnoreCase("disconnected")) {
                    layoutButtons.setVisibility(View.VISIBLE);
                    bActivate.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Handles the three bundle service links. The title passed to the dialog is a fixed
         * Russian string for each service.
         */
        @OnClick({R.id.tvAccessSubscription, R.id.tvCafeteriaSubscription,
                R.id.tvDiarySubscription})
        public void onClickSubscription(View view) {
            // Any id other than access or cafeteria falls through to the "dnevnik" subscription,
            // so only these three views may be routed here.
            if (view.getId() == R.id.tvAccessSubscription)
                activateTariffOnClick.showSubscriptionDialog("Проходная", tariffDetail.getBundleSubscription("access"));
            else if (view.getId() == R.id.tvCafeteriaSubscription)
                activateTariffOnClick.showSubscriptionDialog("Столовая", tariffDetail.getBundleSubscription("cafeteria"));
            else activateTariffOnClick.showSubscriptionDialog("Дневник", tariffDetail.getBundleSubscription("dnevnik"));
        }

        /**
         * Toggles the SMS section when its header, period title or period value is tapped.
         */
        @OnClick({R.id.subscriptionWithSmsTitle, R.id.tvPeriodWithsmsTitle, R.id.tvPeriodWithSms})
        public void periodSmsClick() {
            // A month_daily tariff without the SMS option keeps its SMS section fixed open with
            // the expand icon hidden, so taps are ignored.
            if (tariffDetail.getKind().equalsIgnoreCase("month_daily") && !tariffDetail.isSms_is_option())
                return;
            // For bundle tariffs, the tap toggles the service links instead of the info block.
            if (tariffDetail.isBundleTariff())
                clickExpandBundleSubscriptions();
            else layoutInfoWithSms.setVisibility(layoutInfoWithSms.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
            // The icon follows layoutInfoWithSms: GONE shows the expand icon, anything else shows
            // the collapse icon. For bundles, clickExpandBundleSubscriptions forces GONE, so the
            // icon always ends as expand.
            ivExpandWithSms.setImageResource(layoutInfoWithSms.getVisibility() == View.GONE ?
                    R.drawable.ic_list_expand : R.drawable.ic_list_collapse);
        }

        /**
         * Hides the SMS info block and flips each service link whose key is in getServices().
         * Links for absent services stay GONE as setModel left them.
         */
        private void clickExpandBundleSubscriptions() {
            layoutInfoWithSms.setVisibility(View.GONE);
            if (tariffDetail.getServices().contains("access"))
                tvAccessSubscription.setVisibility(tvAccessSubscription.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
            if (tariffDetail.getServices().contains("dnevnik"))
                tvDiarySubscription.setVisibility(tvDiarySubscription.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
            if (tariffDetail.getServices().contains("cafeteria"))
                tvCafeteriaSubscription.setVisibility(tvCafeteriaSubscription.getVisibility() == View.GONE ?
                        View.VISIBLE : View.GONE);
        }

        /**
         * Toggles the non-SMS info block and swaps the icon to match. Unlike periodSmsClick, it
         * makes no kind checks.
         */
        @OnClick({R.id.subscriptionWithoutSmsTitle, R.id.tvPeriodWithoutsmsTitle, R.id.tvPeriodWithoutSms})
        public void periodwithoutSmsClick() {
            layoutInfoWithoutSms.setVisibility(layoutInfoWithoutSms.getVisibility() == View.GONE ?
                    View.VISIBLE : View.GONE);
            ivExpandWithoutSms.setImageResource(layoutInfoWithoutSms.getVisibility() == View.GONE ?
                    R.drawable.ic_list_expand : R.drawable.ic_list_collapse);
        }

        private void setMonthly(TariffDetail tariffDetail) {
            // Locale.ROOT keeps a dot as the decimal separator. For example, cost 150.5 gives
            // "150.50 " + currency + "/" + month string + ".".
            tvTariffCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency() + "/" +
                    context.getString(R.string.month) + ".", tariffDetail.getCost()));
            // A trial replaces the price with the free string, the day count and the days string
            // (for example 7 days), shown in smaller red text that setModel resets on the next
            // bind.
            if (tariffDetail.getTest_days_number() != null) {
                tvTariffCost.setText(String.format(Locale.ROOT, context.getString(R.string.free) + " %d " +
                        context.getString(R.string.days), tariffDetail.getTest_days_number()));
                tvTariffCost.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tvTariffCost.setTextColor(ContextCompat.getColor(context, R.color.red_500));
            }
            // Default adapters. The SMS-option branch sets the same ones again, and the other
            // branch replaces the SMS list's adapter.
            listSubscriptionsWithoutSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getMain_subscription_variants()));
            listSubscriptionsWithSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getSms_subscription_variants()));
            // When SMS is an option, both sections show, each with its own informing-mode list and
            // its own subscription variants. The fourth adapter argument is true only for the SMS
            // list.
            if (tariffDetail.isSms_is_option()) {
                listInformingModesWithSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, true, true));
                listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, true, false));
                listSubscriptionsWithoutSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getMain_subscription_variants()));
                listSubscriptionsWithSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getSms_subscription_variants()));
                layoutTariffWithoutSms.setVisibility(View.VISIBLE);
                layoutInfoWithoutSms.setVisibility(View.VISIBLE);
                layoutInfoWithSms.setVisibility(View.VISIBLE);
                subscriptionWithoutSmsTitle.setVisibility(View.VISIBLE);
                subscriptionWithSmsTitle.setVisibility(View.VISIBLE);
            } else {
                listInformingModesWithSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, true, false));
                tvSubscriptionsWithSmsTitle.setVisibility(View.VISIBLE);
                listSubscriptionsWithSms.setAdapter(new SubscriptionsAdapter(tariffDetail.getMain_subscription_variants()));
                layoutInfoWithSms.setVisibility(View.VISIBLE);
                ivExpandWithSms.setVisibility(View.GONE);
                subscriptionWithSmsTitle.setVisibility(View.GONE);
                subscriptionWithoutSmsTitle.setVisibility(View.GONE);
                layoutTariffWithoutSms.setVisibility(View.GONE);
                layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            }
            // Hides the non-SMS subscriptions title when there are no main variants, whichever
            // branch ran.
            if (tariffDetail.getMain_subscription_variants().size() == 0)
                tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
        }

        /**
         * Layout shared by daily and first_of_month: only the non-SMS section, open, with
         * informing modes and no subscription lists, headers, periods or expand icons. The cost
         * uses the same per-month format as setMonthly.
         */
        private void setDailyTariff(TariffDetail tariffDetail) {
            layoutTariffWithoutSms.setVisibility(View.VISIBLE);
            tvTariffCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency() + "/" +
                    context.getString(R.string.month) + ".", tariffDetail.getCost()));
            subscriptionWithoutSmsTitle.setVisibility(View.GONE);
            layoutTariffWithSms.setVisibility(View.GONE);
            tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
            listSubscriptionsWithoutSms.setVisibility(View.GONE);
            tvPeriodWithSms.setVisibility(View.GONE);
            tvPeriodWithoutSms.setVisibility(View.GONE);
            tvPeriodWithoutsmsTitle.setVisibility(View.GONE);
            tvPeriodWithsmsTitle.setVisibility(View.GONE);
            layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            layoutInfoWithSms.setVisibility(View.GONE);
            ivExpandWithoutSms.setVisibility(View.GONE);
            ivExpandWithSms.setVisibility(View.GONE);
            listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view, true, false));
        }

        /**
         * Layout for kind new: a one-time price without a period suffix, although the cost and its
         * title are then hidden. The settings link opens the informing dialog.
         */
        private void oneTimes(TariffDetail tariffDetail) {
            layoutTariffWithoutSms.setVisibility(View.VISIBLE);
            tvTariffCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency(), tariffDetail.getCost()));
            subscriptionWithSmsTitle.setVisibility(View.GONE);
            layoutTariffWithSms.setVisibility(View.GONE);
            tvPeriodWithSms.setVisibility(View.GONE);
            tvPeriodWithoutSms.setVisibility(View.GONE);
            tvPeriodWithoutsmsTitle.setVisibility(View.GONE);
            tvPeriodWithsmsTitle.setVisibility(View.GONE);
            layoutInfoWithoutSms.setVisibility(View.VISIBLE);
            tvTariffCost.setVisibility(View.GONE);
            tvCostTitle.setVisibility(View.GONE);
            tvSettingInforming.setVisibility(View.VISIBLE);
            // The listener captures the parameter; because setModel passes this.tariffDetail, this
            // is the bound item.
            tvSettingInforming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSettingsInforming(tariffDetail);
                }
            });
            tvSubscriptionsWithoutSmsTitle.setVisibility(View.GONE);
            subscriptionWithoutSmsTitle.setVisibility(View.GONE);
            ivExpandWithoutSms.setVisibility(View.GONE);
            ivExpandWithSms.setVisibility(View.GONE);
            listInformingModesWithoutSMS.setAdapter(new InformingModesAdapter(tariffDetail.getInforming_modes(), view,
                    true, false));
        }

        /**
         * Dialog listing the tariff's informing modes through EnableInformingModeAdapter.
         * cancelable(false) means back and outside taps do not dismiss it, so the user has to
         * choose save or cancel. Save passes the same tariff object to view.saveTariff.
         */
        private void showSettingsInforming(final TariffDetail tariff) {
            new MaterialDialog.Builder(itemView.getContext())
                    .adapter(new EnableInformingModeAdapter(tariff.getInforming_modes()),
                            new LinearLayoutManager(itemView.getContext()))
                    .cancelable(false)
                    .positiveText("СОХРАНИТЬ")
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.primaryColor)
                    .negativeColorRes(R.color.primaryColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            view.saveTariff(tariff);
                        }
                    })
                    .build().show();
        }
    }

    /**
     * Callbacks the adapter's owner implements: onActivateOneTimesTariff for kind new,
     * onActivateClick for other kinds, and showSubscriptionDialog for a tapped bundle service
     * link.
     */
    public interface ActivateTariffOnClick {
        void onActivateClick(TariffDetail tariff);

        void showSubscriptionDialog(String name, BundleTariffSubscription subscription);

        void onActivateOneTimesTariff(TariffDetail tariff);
    }
}
