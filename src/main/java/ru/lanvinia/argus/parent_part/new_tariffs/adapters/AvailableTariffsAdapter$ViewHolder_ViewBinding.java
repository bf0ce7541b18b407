/*
 * Connects the views of one available-tariff row to the fields of
 * AvailableTariffsAdapter.ViewHolder and sends clicks on nine of those views to the holder's
 * handlers; unbind undoes all of it. The constructor looks up each view by id inside the row view
 * and casts it to the field's type. For each clickable view it also keeps the untyped View here,
 * so the listener can be removed later. Three views call periodwithoutSmsClick, three call
 * periodSmsClick, and three call onClickSubscription with the clicked view. The constructor runs
 * first, and unbind may run only once, because a second call finds target null and throws.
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
 * ButterKnife Unbinder for the tariff row holder. ButterKnife.bind in the holder's constructor
 * finds this class by the holder's class name and returns an instance of it.
 */
public class AvailableTariffsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. Setting it to null is how unbind marks the bindings as
   * cleared.
   */
  private AvailableTariffsAdapter.ViewHolder target;

  /**
   * Each clickable* field keeps the raw View that received a listener, so unbind can still detach
   * the listener after the holder's own field has been nulled.
   */
  private View clickableSubscriptionWithoutSmsTitle;

  private View clickableTvPeriodWithoutsmsTitle;

  private View clickableTvPeriodWithoutSms;

  private View clickableSubscriptionWithSmsTitle;

  private View clickableTvPeriodWithsmsTitle;

  private View clickableTvPeriodWithSms;

  private View clickableTvAccessSubscription;

  private View clickableTvDiarySubscription;

  private View clickableTvCafeteriaSubscription;

  /**
   * Must run on the UI thread because it touches views. Every lookup is required: if an id is
   * missing from the inflated row, or the view is not of the requested class, the lookup throws,
   * and the description string (for example "field 'tvTariffTitle'") names the failing field in
   * the message.
   */
  @UiThread
  public AvailableTariffsAdapter$ViewHolder_ViewBinding(
      final AvailableTariffsAdapter.ViewHolder target, View view) {
    this.target = target;

    // Fields without a click handler are found and cast in one call.
    target.tvTariffTitle = Utils.findRequiredViewAsType(view, R.id.tvTariffTitle, "field 'tvTariffTitle'", RobotoRegularTextView.class);
    target.tvCostTitle = Utils.findRequiredViewAsType(view, R.id.tvCostTitle, "field 'tvCostTitle'", RobotoRegularTextView.class);
    target.tvTariffName = Utils.findRequiredViewAsType(view, R.id.tvTariffName, "field 'tvTariffName'", RobotoMediumTextView.class);
    target.tvTariffCost = Utils.findRequiredViewAsType(view, R.id.tvTariffCost, "field 'tvTariffCost'", RobotoMediumTextView.class);
    target.tvPayTariff = Utils.findRequiredViewAsType(view, R.id.tvPayTariff, "field 'tvPayTariff'", RobotoRegularTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(view, R.id.tvDescription, "field 'tvDescription'", RobotoRegularTextView.class);
    // Clickable views are first found untyped and then cast separately, because the untyped
    // reference is what gets stored for listener removal. The description names both the field and
    // the handler it feeds.
    View clickableView = Utils.findRequiredView(view, R.id.subscriptionWithoutSmsTitle, "field 'subscriptionWithoutSmsTitle' and method 'periodwithoutSmsClick'");
    target.subscriptionWithoutSmsTitle = Utils.castView(clickableView, R.id.subscriptionWithoutSmsTitle, "field 'subscriptionWithoutSmsTitle'", RobotoMediumTextView.class);
    clickableSubscriptionWithoutSmsTitle = clickableView;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // previous one, so a fast double tap runs the handler only once.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.periodwithoutSmsClick();
      }
    });
    // The same local is reused for each clickable view, and its value is saved into the matching
    // clickable* field before it is overwritten.
    clickableView = Utils.findRequiredView(view, R.id.tvPeriodWithoutsmsTitle, "field 'tvPeriodWithoutsmsTitle' and method 'periodwithoutSmsClick'");
    target.tvPeriodWithoutsmsTitle = Utils.castView(clickableView, R.id.tvPeriodWithoutsmsTitle, "field 'tvPeriodWithoutsmsTitle'", RobotoRegularTextView.class);
    clickableTvPeriodWithoutsmsTitle = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.periodwithoutSmsClick();
      }
    });
    // Third of the three views (header, period title, period value) that all toggle the section
    // without SMS.
    clickableView = Utils.findRequiredView(view, R.id.tvPeriodWithoutSms, "field 'tvPeriodWithoutSms' and method 'periodwithoutSmsClick'");
    target.tvPeriodWithoutSms = Utils.castView(clickableView, R.id.tvPeriodWithoutSms, "field 'tvPeriodWithoutSms'", RobotoRegularTextView.class);
    clickableTvPeriodWithoutSms = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.periodwithoutSmsClick();
      }
    });
    target.ivExpandWithoutSms = Utils.findRequiredViewAsType(view, R.id.ivExpandWithoutSms, "field 'ivExpandWithoutSms'", ImageView.class);
    target.listInformingModesWithoutSMS = Utils.findRequiredViewAsType(view, R.id.listInformingModesWithoutSMS, "field 'listInformingModesWithoutSMS'", RecyclerView.class);
    target.tvSettingInforming = Utils.findRequiredViewAsType(view, R.id.tvSettingInforming, "field 'tvSettingInforming'", RobotoRegularTextView.class);
    target.tvSubscriptionsWithoutSmsTitle = Utils.findRequiredViewAsType(view, R.id.tvSubscriptionsWithoutSmsTitle, "field 'tvSubscriptionsWithoutSmsTitle'", RobotoRegularTextView.class);
    target.layoutInfoWithoutSms = Utils.findRequiredViewAsType(view, R.id.layoutInfoWithoutSms, "field 'layoutInfoWithoutSms'", LinearLayout.class);
    target.layoutTariffWithoutSms = Utils.findRequiredViewAsType(view, R.id.layoutTariffWithoutSms, "field 'layoutTariffWithoutSms'", LinearLayout.class);
    // Second group of three: the header, period title and period value of the SMS section all call
    // periodSmsClick.
    clickableView = Utils.findRequiredView(view, R.id.subscriptionWithSmsTitle, "field 'subscriptionWithSmsTitle' and method 'periodSmsClick'");
    target.subscriptionWithSmsTitle = Utils.castView(clickableView, R.id.subscriptionWithSmsTitle, "field 'subscriptionWithSmsTitle'", RobotoMediumTextView.class);
    clickableSubscriptionWithSmsTitle = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.periodSmsClick();
      }
    });
    clickableView = Utils.findRequiredView(view, R.id.tvPeriodWithsmsTitle, "field 'tvPeriodWithsmsTitle' and method 'periodSmsClick'");
    target.tvPeriodWithsmsTitle = Utils.castView(clickableView, R.id.tvPeriodWithsmsTitle, "field 'tvPeriodWithsmsTitle'", RobotoRegularTextView.class);
    clickableTvPeriodWithsmsTitle = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.periodSmsClick();
      }
    });
    clickableView = Utils.findRequiredView(view, R.id.tvPeriodWithSms, "field 'tvPeriodWithSms' and method 'periodSmsClick'");
    target.tvPeriodWithSms = Utils.castView(clickableView, R.id.tvPeriodWithSms, "field 'tvPeriodWithSms'", RobotoRegularTextView.class);
    clickableTvPeriodWithSms = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.periodSmsClick();
      }
    });
    target.tvBuySubscriptionWithoutSms = Utils.findRequiredViewAsType(view, R.id.tvBuySubscriptionWithoutSms, "field 'tvBuySubscriptionWithoutSms'", RobotoRegularTextView.class);
    target.tvBuySubscriptionWithSms = Utils.findRequiredViewAsType(view, R.id.tvBuySubscriptionWithSms, "field 'tvBuySubscriptionWithSms'", RobotoRegularTextView.class);
    target.ivExpandWithSms = Utils.findRequiredViewAsType(view, R.id.ivExpandWithSms, "field 'ivExpandWithSms'", ImageView.class);
    target.listInformingModesWithSMS = Utils.findRequiredViewAsType(view, R.id.listInformingModesWithSMS, "field 'listInformingModesWithSMS'", RecyclerView.class);
    target.listSubscriptionsWithoutSms = Utils.findRequiredViewAsType(view, R.id.listSubscriptionsWithoutSms, "field 'listSubscriptionsWithoutSms'", RecyclerView.class);
    target.listSubscriptionsWithSms = Utils.findRequiredViewAsType(view, R.id.listSubscriptionsWithSms, "field 'listSubscriptionsWithSms'", RecyclerView.class);
    target.layoutInfoWithSms = Utils.findRequiredViewAsType(view, R.id.layoutInfoWithSms, "field 'layoutInfoWithSms'", LinearLayout.class);
    target.layoutTariffWithSms = Utils.findRequiredViewAsType(view, R.id.layoutTariffWithSms, "field 'layoutTariffWithSms'", LinearLayout.class);
    target.layoutButtons = Utils.findRequiredViewAsType(view, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    target.bActivate = Utils.findRequiredViewAsType(view, R.id.bActivate, "field 'bActivate'", AppCompatButton.class);
    target.cardView = Utils.findRequiredViewAsType(view, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvSubscriptionsWithSmsTitle = Utils.findRequiredViewAsType(view, R.id.tvSubscriptionsWithSmsTitle, "field 'tvSubscriptionsWithSmsTitle'", RobotoRegularTextView.class);
    // The three bundle service links share one handler. It receives the clicked view so it can
    // tell them apart by id.
    clickableView = Utils.findRequiredView(view, R.id.tvAccessSubscription, "field 'tvAccessSubscription' and method 'onClickSubscription'");
    target.tvAccessSubscription = Utils.castView(clickableView, R.id.tvAccessSubscription, "field 'tvAccessSubscription'", RobotoRegularTextView.class);
    clickableTvAccessSubscription = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubscription(clicked);
      }
    });
    clickableView = Utils.findRequiredView(view, R.id.tvDiarySubscription, "field 'tvDiarySubscription' and method 'onClickSubscription'");
    target.tvDiarySubscription = Utils.castView(clickableView, R.id.tvDiarySubscription, "field 'tvDiarySubscription'", RobotoRegularTextView.class);
    clickableTvDiarySubscription = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubscription(clicked);
      }
    });
    clickableView = Utils.findRequiredView(view, R.id.tvCafeteriaSubscription, "field 'tvCafeteriaSubscription' and method 'onClickSubscription'");
    target.tvCafeteriaSubscription = Utils.castView(clickableView, R.id.tvCafeteriaSubscription, "field 'tvCafeteriaSubscription'", RobotoRegularTextView.class);
    clickableTvCafeteriaSubscription = clickableView;
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubscription(clicked);
      }
    });
    // Last required lookup; once it succeeds, every @BindView field of the holder is non-null.
    target.tvBundleDescription = Utils.findRequiredViewAsType(view, R.id.tvBundleDescription, "field 'tvBundleDescription'", RobotoRegularTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvailableTariffsAdapter.ViewHolder target = this.target;
    // A second call fails here instead of reaching the null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    // Nulls every bound field so the holder no longer references the row's views.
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
    target.tvBuySubscriptionWithoutSms = null;
    target.tvBuySubscriptionWithSms = null;
    target.ivExpandWithSms = null;
    target.listInformingModesWithSMS = null;
    target.listSubscriptionsWithoutSms = null;
    target.listSubscriptionsWithSms = null;
    target.layoutInfoWithSms = null;
    target.layoutTariffWithSms = null;
    target.layoutButtons = null;
    target.bActivate = null;
    target.cardView = null;
    target.tvSubscriptionsWithSmsTitle = null;
    target.tvAccessSubscription = null;
    target.tvDiarySubscription = null;
    target.tvCafeteriaSubscription = null;
    target.tvBundleDescription = null;

    // Each listener is removed with setOnClickListener(null) before the stored reference is
    // dropped. Without the stored Views, these listeners, which capture target, would stay
    // attached to views whose holder fields are already null.
    clickableSubscriptionWithoutSmsTitle.setOnClickListener(null);
    clickableSubscriptionWithoutSmsTitle = null;
    clickableTvPeriodWithoutsmsTitle.setOnClickListener(null);
    clickableTvPeriodWithoutsmsTitle = null;
    clickableTvPeriodWithoutSms.setOnClickListener(null);
    clickableTvPeriodWithoutSms = null;
    clickableSubscriptionWithSmsTitle.setOnClickListener(null);
    clickableSubscriptionWithSmsTitle = null;
    clickableTvPeriodWithsmsTitle.setOnClickListener(null);
    clickableTvPeriodWithsmsTitle = null;
    clickableTvPeriodWithSms.setOnClickListener(null);
    clickableTvPeriodWithSms = null;
    clickableTvAccessSubscription.setOnClickListener(null);
    clickableTvAccessSubscription = null;
    clickableTvDiarySubscription.setOnClickListener(null);
    clickableTvDiarySubscription = null;
    clickableTvCafeteriaSubscription.setOnClickListener(null);
    clickableTvCafeteriaSubscription = null;
  }
}
