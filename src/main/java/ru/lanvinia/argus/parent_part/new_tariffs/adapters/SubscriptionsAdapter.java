/*
 * Shows a tariff's subscriptions as rows marked as included, each with its title and its cost plus
 * the short currency name. Equal horizontal margins in dp are applied on every bind. The margin
 * moves from the adapter's public margins field into each holder only when that holder is created.
 * It must therefore be set before the list creates its rows; holders made earlier keep the old
 * value.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.ViewHolder> {

    ArrayList<TariffDetail.Subscription> items;
    /**
     * Horizontal margin in dp for both sides of each row; 0 leaves rows flush with the list.
     */
    public int margins = 0;

    public SubscriptionsAdapter(ArrayList<TariffDetail.Subscription> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_item_layout, parent, false));
        // Copied once at creation. setModel reads the holder's copy, not the adapter's field.
        viewHolder.margins = margins;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setModel(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RobotoRegularTextView tvName, tvCost;
        public int margins = 0;
        RelativeLayout mainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCost = itemView.findViewById(R.id.tvCost);
            mainLayout = itemView.findViewById(R.id.mainLayout);
        }

        public void setModel(TariffDetail.Subscription model) {

            // The cast requires mainLayout's parent in subscription_item_layout to be a
            // LinearLayout; any other parent type throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainLayout.getLayoutParams();

            // Both sides are set on every bind, so a recycled row never keeps margins from an
            // earlier configuration.
            params.leftMargin = OtherUtil.dpToPx(itemView.getContext(), margins);
            params.rightMargin = OtherUtil.dpToPx(itemView.getContext(), margins);
            mainLayout.setLayoutParams(params);

            tvName.setText(Html.fromHtml("<font color=#43a0de>&#10004;</font> " + model.title));
            // Locale.ROOT keeps the output independent of the device locale, and "%s %s" joins
            // cost and the short currency with a single space.
            tvCost.setText(String.format(Locale.ROOT, "%s %s", model.cost, LocalCurrency.shortCurrency()));
        }
    }


}
