/*
 * Adapter that shows a single BundleTariffSubscription as at most one row. The row is inflated
 * from item_bundle_subscription and filled by BundleTariffsSubscriptionViewHolder. Every bind
 * hands the same model to the holder, so the whole row comes from that one object.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.BundleTariffSubscription;

public class BundleTariffsSubscriptionsAdapter extends RecyclerView.Adapter<BundleTariffsSubscriptionViewHolder> {

    /**
     * Set once in the constructor and read on every bind and count. Swapping its content only
     * shows after the list is notified of a change.
     */
    BundleTariffSubscription bundleTariffSubscription;

    public BundleTariffsSubscriptionsAdapter(BundleTariffSubscription model) {
        bundleTariffSubscription = model;
    }

    @NonNull
    @Override
    public BundleTariffsSubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself, while the parent still
        // supplies the layout params.
        return new BundleTariffsSubscriptionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bundle_subscription, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BundleTariffsSubscriptionViewHolder holder, int position) {
        // The position is ignored: there is at most one row, and it always receives the whole
        // bundle.
        holder.setModel(bundleTariffSubscription);
    }

    @Override
    public int getItemCount() {
        // One row when the bundle has SMS variants. An empty list shows no rows, and a null list
        // throws here.
        return bundleTariffSubscription.getSms_subscription_variants().isEmpty() ? 0 : 1;
    }
}
