/*
 * Lists informing modes. Each row shows the mode's name, its cost as text and a switch tied to its
 * enabled flag. Toggling a switch writes straight into the InfoMode inside the list passed in, so
 * the caller reads the user's choices back from that same list. The adapter keeps no copy of the
 * data.
 */
package ru.lanvinia.argus.parent_part.new_tariffs.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.new_tariffs.models.TariffDetail;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class EnableInformingModeAdapter extends RecyclerView.Adapter<EnableInformingModeAdapter.ViewHolder> {

    /**
     * Shared with the caller: rows read it by position, and switch changes mutate its elements in
     * place.
     */
    ArrayList<TariffDetail.InfoMode> items;

    public EnableInformingModeAdapter(ArrayList<TariffDetail.InfoMode> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.enable_informing_mode_item_layout, parent, false));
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

        @BindView(R.id.tvName)
        RobotoRegularTextView tvName;
        @BindView(R.id.tvCost)
        RobotoRegularTextView tvCost;
        @BindView(R.id.switcher)
        SwitchCompat switcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setModel(TariffDetail.InfoMode model) {
            tvName.setText(model.name);
            // "%s" with Locale.ROOT only turns cost into its string form; a null cost prints as
            // "null" instead of throwing.
            tvCost.setText(String.format(Locale.ROOT, "%s", model.cost));
            // The listener is cleared before setChecked because a recycled holder still carries
            // the listener of its previous model. Without this step, setting the new state would
            // write it into the old model's enabled flag.
            switcher.setOnCheckedChangeListener(null);
            switcher.setChecked(model.enabled);
            switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes back into the list item itself, so the choice survives rebinding and
                    // scrolling.
                    model.enabled = isChecked;
                }
            });
        }
    }

}
