/*
 * Shows the titles of items that have already been picked, for any PickerItem subtype, and reports
 * the tapped row index to the listener. Because the list is typed with a wildcard, the same
 * adapter accepts lists of different PickerItem subclasses, and it only reads from them.
 */
package ru.lanvinia.argus.parent_part.parent_control.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.parent_control.models.PickerItem;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class PickedItemsAdapter extends RecyclerView.Adapter<PickedItemsAdapter.ViewHolder> {

    /**
     * The ? extends bound lets the adapter read each element as a PickerItem but not add to the
     * list; only reads are done here.
     */
    ArrayList<? extends PickerItem> items;
    ItemPickerClickListener clickListener;

    public PickedItemsAdapter(ArrayList<? extends PickerItem> items, ItemPickerClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public PickedItemsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picked, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PickedItemsAdapter.ViewHolder holder, int position) {
        holder.tvItemName.setText(items.get(position).getTitle());

        // The index passed is the position at bind time, not one looked up when the click happens.
        holder.itemView.setOnClickListener(view -> clickListener.onClickItem(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RobotoRegularTextView tvItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
        }
    }

    public interface ItemPickerClickListener {
        void onClickItem(int pos);
    }
}
