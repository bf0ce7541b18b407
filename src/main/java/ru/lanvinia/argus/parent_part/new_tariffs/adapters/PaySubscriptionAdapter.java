/*
 * Shows subscription options as a single-choice list. Each row shows the title, the cost followed
 * by the long currency name, and a checked or unchecked radio image taken from the model's select
 * flag. Tapping a row only calls OnSelectSubscription with its position. The adapter never changes
 * select itself, so the caller must update the flags in items and refresh the list before the
 * radio marks move.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PaySubscriptionAdapter extends RecyclerView.Adapter<PaySubscriptionAdapter.ViewHolder> {

    /**
     * Public so the caller can reach the same list and flip the select flags that setModel reads.
     */
    public ArrayList<TariffDetail.Subscription> items;
    OnSelectSubscription onSelectSubscription;

    public PaySubscriptionAdapter(ArrayList<TariffDetail.Subscription> items, OnSelectSubscription onSelectSubscription) {
        this.items = items;
        this.onSelectSubscription = onSelectSubscription;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pay_subscription_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setModel(items.get(position));
        // Reassigned on every bind so a recycled row reports the position it now shows.
        holder.itemView.setOnClickListener(view -> onSelectSubscription.onSelectSubscription(position));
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
        @BindView(R.id.radioButton)
        ImageView radioButton;
        Context context;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        public void setModel(TariffDetail.Subscription subscription) {
            tvName.setText(subscription.title);
            // Example: a cost of 300 appears as "300 " followed by LocalCurrency.longCurrency().
            tvCost.setText(subscription.cost + " " +LocalCurrency.longCurrency());
            // Only the select flag picks the image, so any number of items could look checked if
            // the caller sets several.
            radioButton.setImageResource((subscription.select)?R.drawable.ic_radio_button_checked_black_24dp: R.drawable.ic_radio_button_unchecked);
        }

    }

    /**
     * Callback for row taps. It receives the adapter position, which the caller uses to index
     * items.
     */
    public interface OnSelectSubscription {
        void onSelectSubscription(int position);
    }

}
