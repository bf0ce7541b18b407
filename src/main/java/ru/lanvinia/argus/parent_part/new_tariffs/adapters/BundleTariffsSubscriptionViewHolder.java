/*
 * Binds one bundle row. On each bind it looks up the row's title and two nested lists, sets the
 * title from the model's service name, and gives each nested list a SubscriptionsAdapter over
 * either the model's main variants or its SMS variants. The holder keeps no state besides
 * itemView, so every setModel call rebuilds the row from the model alone.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class BundleTariffsSubscriptionViewHolder extends RecyclerView.ViewHolder {


    public BundleTariffsSubscriptionViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Looks up each child view by id on every call instead of caching it in the constructor. The
     * item layout must contain all these ids: a missing one makes findViewById return null, and
     * the later setLayoutManager or setText call then throws.
     */
    public void setModel(BundleTariffSubscription model){

        RobotoRegularTextView tvSectionName = itemView.findViewById(R.id.tvSectionName);
        RobotoRegularTextView tvSubscriptionNoSms = itemView.findViewById(R.id.tvSubscriptionNoSms);
        RobotoRegularTextView tvSubscriptionSms = itemView.findViewById(R.id.tvSubscriptionSms);
        RecyclerView listSubscriptionsNoSms = itemView.findViewById(R.id.listSubscriptionsNoSms);
        RecyclerView listSubscriptionsWithSms = itemView.findViewById(R.id.listSubscriptionsWithSms);


        // Each bind gives the nested lists new layout managers and new adapters. The inner lists
        // then always show the current model's variants, not those of an earlier bind.
        listSubscriptionsNoSms.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        listSubscriptionsWithSms.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        listSubscriptionsNoSms.setAdapter(new SubscriptionsAdapter(model.getMain_subscription_variants()));
        listSubscriptionsWithSms.setAdapter(new SubscriptionsAdapter(model.getSms_subscription_variants()));

        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
        // The title comes only from the service name; the two nested lists carry the rest of the
        // content.
        tvSectionName.setText(model.getServiceName());
    }

}
