/*
 * Shows each recipient of the given list as one row of list_item_picked, with only its title
 * filled in. The adapter stores a reference to the caller's list, so changes to it appear only
 * after the caller notifies the adapter.
 */
package ru.lanvinia.argus.parent_part.parent_control.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentControlRecipientModel;

/**
 * Lists the recipients of one parent request by title, one row each.
 */
public class RecipientListAdapter extends RecyclerView.Adapter<RecipientListAdapter.ViewHolder> {

    ArrayList<ParentControlRecipientModel.Recipient> items;

    public RecipientListAdapter(ArrayList<ParentControlRecipientModel.Recipient> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecipientListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picked, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecipientListAdapter.ViewHolder holder, int position) {
        // Rows are bound by position in items, so each position matches one list index.
        holder.tvItemName.setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, as its size is read directly.
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder, so binding only sets the text.
            tvItemName = itemView.findViewById(R.id.tvItemName);
        }
    }
}
