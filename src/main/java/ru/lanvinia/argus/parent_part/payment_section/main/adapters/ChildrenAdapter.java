/*
 * Shows the family's students as rows of a RecyclerView list, each with its name and available
 * money. When there are at least two students, it adds a final row that selects all of them. A
 * click on a row is reported through OnSelection with the row position, or with -1 for the
 * all-children row.
 */
package ru.lanvinia.argus.parent_part.payment_section.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChildrenAdapter extends RecyclerView.Adapter<ChildrenAdapter.ViewHolder> {

    /**
     * Receives the chosen row: an index into items, or -1 for the all-children row.
     */
    public interface OnSelection {
        void onSelect(int pos);
    }

    List<FamilyMember> items;
    OnSelection onSelection;

    public ChildrenAdapter(ArrayList<FamilyMember> items, OnSelection onSelection) {
        this.items = items;
        this.onSelection = onSelection;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_payment_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        // The row past the last item exists only when getItemCount added it, that is with two or
        // more items; with 3 items, positions 0 to 2 are students and position 3 is the
        // all-children row.
        if (position == items.size() && items.size() > 1) {
            holder.childName.setText(context.getString(R.string.all_children));
            // Cleared because a recycled holder may still show a student's sum.
            holder.tvSum.setText("");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelection.onSelect(-1);
                }
            });
        } else {
            holder.childName.setText(items.get(position).getName());
            // Locale.ROOT keeps a dot as the decimal separator, so 250.5 shows as 250.50 between
            // the localized label and the long currency name.
            holder.tvSum.setText(String.format(Locale.ROOT, context.getString(R.string.available) + " %.2f " + LocalCurrency.longCurrency(), items.get(position).getMoney()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the index handed back belongs to this
                    // item only while the list stays as it was.
                    onSelection.onSelect(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the items plus one for the "all children" row, or just the items when there
        // are fewer than two items.
        return items.size() > 1 ? items.size() + 1 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RobotoRegularTextView childName;
        RobotoRegularTextView tvSum;

        public ViewHolder(View itemView) {
            super(itemView);
            childName = (RobotoRegularTextView) itemView.findViewById(R.id.childName);
            tvSum = (RobotoRegularTextView) itemView.findViewById(R.id.tvSum);
        }
    }
}
