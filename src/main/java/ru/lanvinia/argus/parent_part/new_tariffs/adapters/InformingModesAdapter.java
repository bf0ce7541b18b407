/*
 * Lists a tariff's informing modes. Each row shows a mark and a text color that reflect whether
 * the mode is enabled, a cost label, and a pay area whose button reports the mode to a
 * MainAdapter.MainView listener. When built with fromSms true, binding a row whose name contains
 * "sms" in any letter case sets that mode's enabled flag in the shared list before it is drawn.
 * The holder remembers the name's original right margin, so a recycled row can switch between the
 * full layout and the hidden-buttons layout.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class InformingModesAdapter extends RecyclerView.Adapter<InformingModesAdapter.ViewHolder> {

    ArrayList<TariffDetail.InfoMode> items;
    /**
     * withSms turns on the sms auto-enable in onBindViewHolder.
     */
    boolean isAvailable, withSms;
    MainAdapter.MainView clickPayListener;

    public InformingModesAdapter(ArrayList<TariffDetail.InfoMode> items, MainAdapter.MainView clickPayListener, boolean availableBtnPay, boolean fromSms) {
        this.items = items;
        isAvailable = availableBtnPay;
        withSms = fromSms;
        this.clickPayListener = clickPayListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.informing_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Example: with withSms true, a mode named "SMS alerts" becomes enabled here. It is then
        // drawn with the enabled mark and, when unpaid with visible buttons, the pay area. The
        // change stays in items.
        if (withSms && items.get(position).name.toLowerCase().contains("sms"))
            items.get(position).enabled = true;
        holder.setModel(items.get(position));
        // A new listener is set on every bind so a recycled holder reports items.get(position) for
        // the position it was just bound to.
        holder.buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPayListener.clickListener(items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        RobotoRegularTextView tvName;

        @BindView(R.id.tvCost)
        RobotoRegularTextView tvCost;

        @BindView(R.id.tvStatus)
        RobotoMediumTextView tvStatus;

        @BindView(R.id.buttonPay)
        AppCompatButton buttonPay;

        @BindView(R.id.payLayout)
        RelativeLayout payLayout;

        /**
         * Null until the first hideButtons row. After that it holds the name's right margin from
         * the inflated layout, so later non-hidden rows can restore it.
         */
        Integer nameRightMargin;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setModel(TariffDetail.InfoMode model) {

            // An enabled mode gets the primary text color with its mark; a disabled mode gets the
            // secondary color and a different mark.
            if (model.enabled) {
                tvName.setText(Html.fromHtml("<font color=#43a0de>&#10004;</font> " + model.name));
                tvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primaryText));
            } else {
                tvName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.secondaryText));
                tvName.setText(Html.fromHtml("<font color=#757575>&#10007;</font> " + model.name));
            }
            // Shortens the currency word: "150 руб." is shown as "150 Р". A null cost would throw
            // here.
            tvCost.setText(String.format(Locale.ROOT, "%s", model.cost.replace("руб.", "Р")));
            // Reset to visible first because a recycled holder may come from a hideButtons row
            // that set it to GONE.
            tvCost.setVisibility(View.VISIBLE);
            if (model.hideButtons) {
                tvCost.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                // Captured only once, before the first time it is zeroed, so a later hidden row
                // cannot record 0 as the original margin.
                if (nameRightMargin == null) nameRightMargin = params.rightMargin;
                params.rightMargin = 0;
                tvName.setLayoutParams(params);
            } else if (nameRightMargin != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
                params.rightMargin = nameRightMargin;
                tvName.setLayoutParams(params);
            }

            // The pay button is shown only for enabled, unpaid modes with visible buttons
            if (model.paid || model.hideButtons || !model.enabled)
                payLayout.setVisibility(View.GONE);

            else payLayout.setVisibility(View.VISIBLE);
        }
    }

}
