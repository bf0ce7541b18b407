/*
 * Finds each view that the tariff card's ViewHolder needs in the inflated row, stores it in the
 * holder's matching field, and attaches click listeners that forward to the holder's handler
 * methods. All binding happens at once in the constructor, in layout order, and any missing id
 * stops it with an exception whose text names the field. Views that get a listener are also kept
 * in this object's own fields, so unbind can detach exactly those listeners later. unbind reverses
 * the whole binding and may run only once: it uses the target field as its "still bound" flag.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

/**
 * Binding for one MainAdapter.ViewHolder; one instance exists per holder and lives until unbind.
 */
public class MainAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null by unbind, and a null value makes a second unbind throw
     * instead of clearing twice.
     */
    private MainAdapter.ViewHolder target;

    /**
     * Keeps the tvPayTariff view so unbind can remove the listener it got here; each view-typed
     * field below plays the same role for one clickable view.
     */
    private View view2131296986;

    private View view2131296801;

    private View view2131296991;

    private View view2131296990;

    private View view2131296800;

    private View view2131296992;

    private View view2131296989;

    private View view2131296873;

    private View view2131296872;

    private View view2131296914;

    private View view2131296859;

    private View view2131296876;

    private View view2131296346;

    private View view2131296350;

    private View view2131296339;

    /**
     * Runs on the UI thread because it touches views; source is the row root that every lookup
     * searches under.
     */
    @UiThread
    public MainAdapter$ViewHolder_ViewBinding(final MainAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        // Plain lookups combine finding and casting in one call; a wrong view class in the layout
        // fails here with the quoted field name in the message.
        target.tvTariffTitle = Utils.findRequiredViewAsType(source, R.id.tvTariffTitle, "field 'tvTariffTitle'", RobotoRegularTextView.class);
        target.tvCostTitle = Utils.findRequiredViewAsType(source, R.id.tvCostTitle, "field 'tvCostTitle'", RobotoRegularTextView.class);
        target.tvTariffName = Utils.findRequiredViewAsType(source, R.id.tvTariffName, "field 'tvTariffName'", RobotoMediumTextView.class);
        target.tvTariffCost = Utils.findRequiredViewAsType(source, R.id.tvTariffCost, "field 'tvTariffCost'", RobotoMediumTextView.class);
        // Clickable views are found first as a plain View and cast separately, because the same
        // View must both fill the field and receive the listener; the message text also names the
        // handler method for error reports.
        view = Utils.findRequiredView(source, R.id.tvPayTariff, "field 'tvPayTariff' and method 'paidTariffClick'");
        target.tvPayTariff = Utils.castView(view, R.id.tvPayTariff, "field 'tvPayTariff'", RobotoRegularTextView.class);
        // Stored before the listener is set, so unbind has a reference to detach it later.
        view2131296986 = view;
        // The debouncing listener drops rapid repeated clicks, so one tap does not start the pay
        // flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.paidTariffClick();
            }
        });
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", RobotoRegularTextView.class);
        // The title, the period title and the period text of the non-SMS section all share the
        // periodwithoutSmsClick handler, so a tap on any of the three toggles that section.
        view = Utils.findRequiredView(source, R.id.subscriptionWithoutSmsTitle, "field 'subscriptionWithoutSmsTitle' and method 'periodwithoutSmsClick'");
        target.subscriptionWithoutSmsTitle = Utils.castView(view, R.id.subscriptionWithoutSmsTitle, "field 'subscriptionWithoutSmsTitle'", RobotoMediumTextView.class);
        view2131296801 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.periodwithoutSmsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPeriodWithoutsmsTitle, "field 'tvPeriodWithoutsmsTitle' and method 'periodwithoutSmsClick'");
        target.tvPeriodWithoutsmsTitle = Utils.castView(view, R.id.tvPeriodWithoutsmsTitle, "field 'tvPeriodWithoutsmsTitle'", RobotoRegularTextView.class);
        view2131296991 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.periodwithoutSmsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPeriodWithoutSms, "field 'tvPeriodWithoutSms' and method 'periodwithoutSmsClick'");
        target.tvPeriodWithoutSms = Utils.castView(view, R.id.tvPeriodWithoutSms, "field 'tvPeriodWithoutSms'", RobotoRegularTextView.class);
        view2131296990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.periodwithoutSmsClick();
            }
        });
        // The expand icon has no listener of its own; only the three views above react to taps for
        // this section.
        target.ivExpandWithoutSms = Utils.findRequiredViewAsType(source, R.id.ivExpandWithoutSms, "field 'ivExpandWithoutSms'", ImageView.class);
        target.listInformingModesWithoutSMS = Utils.findRequiredViewAsType(source, R.id.listInformingModesWithoutSMS, "field 'listInformingModesWithoutSMS'", RecyclerView.class);
        target.tvSettingInforming = Utils.findRequiredViewAsType(source, R.id.tvSettingInforming, "field 'tvSettingInforming'", RobotoRegularTextView.class);
        target.tvSubscriptionsWithoutSmsTitle = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionsWithoutSmsTitle, "field 'tvSubscriptionsWithoutSmsTitle'", RobotoRegularTextView.class);
        target.layoutInfoWithoutSms = Utils.findRequiredViewAsType(source, R.id.layoutInfoWithoutSms, "field 'layoutInfoWithoutSms'", LinearLayout.class);
        target.layoutTariffWithoutSms = Utils.findRequiredViewAsType(source, R.id.layoutTariffWithoutSms, "field 'layoutTariffWithoutSms'", LinearLayout.class);
        // The three views of the SMS section share periodSmsClick, which mirrors the non-SMS
        // section.
        view = Utils.findRequiredView(source, R.id.subscriptionWithSmsTitle, "field 'subscriptionWithSmsTitle' and method 'periodSmsClick'");
        target.subscriptionWithSmsTitle = Utils.castView(view, R.id.subscriptionWithSmsTitle, "field 'subscriptionWithSmsTitle'", RobotoMediumTextView.class);
        view2131296800 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.periodSmsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPeriodWithsmsTitle, "field 'tvPeriodWithsmsTitle' and method 'periodSmsClick'");
        target.tvPeriodWithsmsTitle = Utils.castView(view, R.id.tvPeriodWithsmsTitle, "field 'tvPeriodWithsmsTitle'", RobotoRegularTextView.class);
        view2131296992 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.periodSmsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPeriodWithSms, "field 'tvPeriodWithSms' and method 'periodSmsClick'");
        target.tvPeriodWithSms = Utils.castView(view, R.id.tvPeriodWithSms, "field 'tvPeriodWithSms'", RobotoRegularTextView.class);
        view2131296989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.periodSmsClick();
            }
        });
        target.tvSubscriptionsWithSmsTitle = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionsWithSmsTitle, "field 'tvSubscriptionsWithSmsTitle'", RobotoRegularTextView.class);
        // Both buy views call the same onBuySubscription and pass the clicked view, whose id the
        // handler uses to tell the SMS purchase from the plain one.
        view = Utils.findRequiredView(source, R.id.tvBuySubscriptionWithoutSms, "field 'tvBuySubscriptionWithoutSms' and method 'onBuySubscription'");
        target.tvBuySubscriptionWithoutSms = Utils.castView(view, R.id.tvBuySubscriptionWithoutSms, "field 'tvBuySubscriptionWithoutSms'", RobotoRegularTextView.class);
        view2131296873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view itself, here the plain buy view.
                target.onBuySubscription(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvBuySubscriptionWithSms, "field 'tvBuySubscriptionWithSms' and method 'onBuySubscription'");
        target.tvBuySubscriptionWithSms = Utils.castView(view, R.id.tvBuySubscriptionWithSms, "field 'tvBuySubscriptionWithSms'", RobotoRegularTextView.class);
        view2131296872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuySubscription(v);
            }
        });
        target.tvBundleDescription = Utils.findRequiredViewAsType(source, R.id.tvBundleDescription, "field 'tvBundleDescription'", RobotoRegularTextView.class);
        target.tvAccessPeriodSms = Utils.findRequiredViewAsType(source, R.id.tvAccessPeriodSms, "field 'tvAccessPeriodSms'", RobotoRegularTextView.class);
        target.tvDiaryPeriodSms = Utils.findRequiredViewAsType(source, R.id.tvDiaryPeriodSms, "field 'tvDiaryPeriodSms'", RobotoRegularTextView.class);
        target.tvCafeteriaPeriodSms = Utils.findRequiredViewAsType(source, R.id.tvCafeteriaPeriodSms, "field 'tvCafeteriaPeriodSms'", RobotoRegularTextView.class);
        // The three bundle service views share onClickSubscription; the handler picks the service
        // from v's id.
        view = Utils.findRequiredView(source, R.id.tvDiarySubscription, "field 'tvDiarySubscription' and method 'onClickSubscription'");
        target.tvDiarySubscription = Utils.castView(view, R.id.tvDiarySubscription, "field 'tvDiarySubscription'", RobotoRegularTextView.class);
        view2131296914 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubscription(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAccessSubscription, "field 'tvAccessSubscription' and method 'onClickSubscription'");
        target.tvAccessSubscription = Utils.castView(view, R.id.tvAccessSubscription, "field 'tvAccessSubscription'", RobotoRegularTextView.class);
        view2131296859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubscription(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCafeteriaSubscription, "field 'tvCafeteriaSubscription' and method 'onClickSubscription'");
        target.tvCafeteriaSubscription = Utils.castView(view, R.id.tvCafeteriaSubscription, "field 'tvCafeteriaSubscription'", RobotoRegularTextView.class);
        view2131296876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubscription(v);
            }
        });
        target.ivExpandWithSms = Utils.findRequiredViewAsType(source, R.id.ivExpandWithSms, "field 'ivExpandWithSms'", ImageView.class);
        target.listInformingModesWithSMS = Utils.findRequiredViewAsType(source, R.id.listInformingModesWithSMS, "field 'listInformingModesWithSMS'", RecyclerView.class);
        target.listSubscriptionsWithoutSms = Utils.findRequiredViewAsType(source, R.id.listSubscriptionsWithoutSms, "field 'listSubscriptionsWithoutSms'", RecyclerView.class);
        target.listSubscriptionsWithSms = Utils.findRequiredViewAsType(source, R.id.listSubscriptionsWithSms, "field 'listSubscriptionsWithSms'", RecyclerView.class);
        target.layoutInfoWithSms = Utils.findRequiredViewAsType(source, R.id.layoutInfoWithSms, "field 'layoutInfoWithSms'", LinearLayout.class);
        target.layoutTariffWithSms = Utils.findRequiredViewAsType(source, R.id.layoutTariffWithSms, "field 'layoutTariffWithSms'", LinearLayout.class);
        // The resume, stop and disable buttons each map to their own handler, and each handler
        // opens a confirmation dialog first.
        view = Utils.findRequiredView(source, R.id.bResume, "field 'bResume' and method 'onResumeClick'");
        target.bResume = Utils.castView(view, R.id.bResume, "field 'bResume'", AppCompatButton.class);
        view2131296346 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResumeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bStop, "field 'bStop' and method 'stopClick'");
        target.bStop = Utils.castView(view, R.id.bStop, "field 'bStop'", AppCompatButton.class);
        view2131296350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bDisabled, "field 'bDisabled' and method 'disableClick'");
        target.bDisabled = Utils.castView(view, R.id.bDisabled, "field 'bDisabled'", AppCompatButton.class);
        view2131296339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.disableClick();
            }
        });
        // The last two lookups are containers with no listener, so unbind only nulls them.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the holder fields can
        // still be reset after the "bound" flag is gone.
        MainAdapter.ViewHolder target = this.target;
        // A second unbind call lands here, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field lets the holder stop holding the views once the row is
        // discarded.
        target.tvTariffTitle = null;
        target.tvCostTitle = null;
        target.tvTariffName = null;
        target.tvTariffCost = null;
        target.tvPayTariff = null;
        target.tvDescription = null;
        target.subscriptionWithoutSmsTitle = null;
        target.tvPeriodWithoutsmsTitle = null;
        target.tvPeriodWithoutSms = null;
        target.ivExpandWithoutSms = null;
        target.listInformingModesWithoutSMS = null;
        target.tvSettingInforming = null;
        target.tvSubscriptionsWithoutSmsTitle = null;
        target.layoutInfoWithoutSms = null;
        target.layoutTariffWithoutSms = null;
        target.subscriptionWithSmsTitle = null;
        target.tvPeriodWithsmsTitle = null;
        target.tvPeriodWithSms = null;
        target.tvSubscriptionsWithSmsTitle = null;
        target.tvBuySubscriptionWithoutSms = null;
        target.tvBuySubscriptionWithSms = null;
        target.tvBundleDescription = null;
        target.tvAccessPeriodSms = null;
        target.tvDiaryPeriodSms = null;
        target.tvCafeteriaPeriodSms = null;
        target.tvDiarySubscription = null;
        target.tvAccessSubscription = null;
        target.tvCafeteriaSubscription = null;
        target.ivExpandWithSms = null;
        target.listInformingModesWithSMS = null;
        target.listSubscriptionsWithoutSms = null;
        target.listSubscriptionsWithSms = null;
        target.layoutInfoWithSms = null;
        target.layoutTariffWithSms = null;
        target.bResume = null;
        target.bStop = null;
        target.bDisabled = null;
        target.cardView = null;
        target.layoutButtons = null;

        // Each anonymous listener captures the holder, so the listeners are removed from the kept
        // views; otherwise the views would keep the holder reachable. Each reference is then
        // nulled.
        view2131296986.setOnClickListener(null);
        view2131296986 = null;
        view2131296801.setOnClickListener(null);
        view2131296801 = null;
        view2131296991.setOnClickListener(null);
        view2131296991 = null;
        view2131296990.setOnClickListener(null);
        view2131296990 = null;
        view2131296800.setOnClickListener(null);
        view2131296800 = null;
        view2131296992.setOnClickListener(null);
        view2131296992 = null;
        view2131296989.setOnClickListener(null);
        view2131296989 = null;
        view2131296873.setOnClickListener(null);
        view2131296873 = null;
        view2131296872.setOnClickListener(null);
        view2131296872 = null;
        view2131296914.setOnClickListener(null);
        view2131296914 = null;
        view2131296859.setOnClickListener(null);
        view2131296859 = null;
        view2131296876.setOnClickListener(null);
        view2131296876 = null;
        view2131296346.setOnClickListener(null);
        view2131296346 = null;
        view2131296350.setOnClickListener(null);
        view2131296350 = null;
        view2131296339.setOnClickListener(null);
        view2131296339 = null;
    }
}
