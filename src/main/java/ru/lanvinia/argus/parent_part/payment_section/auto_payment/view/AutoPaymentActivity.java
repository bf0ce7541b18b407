/*
 * Runs the auto-payment settings screen: a toolbar whose back arrow finishes the activity, and
 * three options, each with a check icon. Tapping an option's title passes its index to
 * redrawIcons, which fills and tints that icon and empties the others. The limit and auto-payment
 * options also change the subtitle text, while the disabled option leaves it unchanged. The
 * balance-limit, sum and date views are bound but not filled in here. A presenter is created in
 * onCreate and stopped in onStop.
 */
package ru.lanvinia.argus.parent_part.payment_section.auto_payment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.activity.BaseActivity;
import ru.lanvinia.argus.parent_part.payment_section.auto_payment.presenters.AutoPaymentPresenter;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class AutoPaymentActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.tvTitleDisabled)
    RobotoRegularTextView tvTitleDisabled;
    @BindView(R.id.tvTitleLimit)
    RobotoRegularTextView tvTitleLimit;
    @BindView(R.id.tvTextLimits)
    RobotoRegularTextView tvTextLimits;
    @BindView(R.id.tvTitleAutoPayment)
    RobotoRegularTextView tvTitleAutoPayment;
    @BindView(R.id.tvSubTitle)
    RobotoRegularTextView tvSubTitle;
    @BindView(R.id.tvBalanceLimit)
    RobotoRegularTextView tvBalanceLimit;
    @BindView(R.id.tvBalanceLimitText)
    RobotoRegularTextView tvBalanceLimitText;
    @BindView(R.id.linearBalanceLimit)
    LinearLayout linearBalanceLimit;
    @BindView(R.id.tvPaySum)
    RobotoRegularTextView tvPaySum;
    @BindView(R.id.tvSumText)
    RobotoRegularTextView tvSumText;
    @BindView(R.id.linearAutoPaySum)
    LinearLayout linearAutoPaySum;
    @BindView(R.id.tvDatePay)
    RobotoRegularTextView tvDatePay;
    @BindView(R.id.tvDateText)
    RobotoRegularTextView tvDateText;
    @BindView(R.id.linearAutoPayDate)
    LinearLayout linearAutoPayDate;
    private final String TAG = "TAG";
    
    AutoPaymentPresenter presenter;
    
    /**
     * List order defines the indexes redrawIcons uses: 0 for disabled, 1 for limits, 2 for
     * auto-payment.
     */
    List<ImageView> icons = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autopayment);
        // Must run after setContentView, since binding looks the views up in the content already
        // set.
        ButterKnife.bind(this);
        toolbar.setTitle(getString(R.string.autopayment));
        toolbar.setNavigationIcon(R.mipmap.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new AutoPaymentPresenter();
        // Added after binding so the list holds the bound views rather than nulls.
        icons.add(icon1);
        icons.add(icon2);
        icons.add(icon3);
    }
    
    @OnClick(R.id.tvTitleDisabled)
    public void onDisabledClick() {
        // Marks only the icon; the subtitle keeps whatever the last chosen option put there.
        redrawIcons(0);
    }
    
    /**
     * Both the limit title and its description text select the same option.
     */
    @OnClick({R.id.tvTitleLimit, R.id.tvTextLimits})
    public void onLimitClick() {
        redrawIcons(1);
        tvSubTitle.setText(getString(R.string.limit_settings));
    }
    
    @OnClick(R.id.tvTitleAutoPayment)
    public void onAutoPaymentClick() {
        redrawIcons(2);
        tvSubTitle.setText(getString(R.string.setting_month_payment));
    }
    
    /**
     * Single-choice redraw: for checkedId 1, icon 1 becomes the filled, primary-colored circle and
     * icons 0 and 2 become empty circles; an index outside 0..2 empties all three.
     */
    private void redrawIcons(int checkedId) {
        for (int i = 0; i < icons.size(); i++) {
            if (i == checkedId) {
                icons.get(i).setColorFilter(ContextCompat.getColor(this, R.color.primaryColor));
                icons.get(i).setImageResource(R.drawable.check_circle_fill);
            } else {
                // Clearing the filter removes the tint left by an earlier selection.
                icons.get(i).setColorFilter(null);
                icons.get(i).setImageResource(R.drawable.check_circle_empty);
            }
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // Guarded so onStop does not call through a presenter that was never assigned.
        if (presenter != null) {
            presenter.onStop();
        }
    }
}
