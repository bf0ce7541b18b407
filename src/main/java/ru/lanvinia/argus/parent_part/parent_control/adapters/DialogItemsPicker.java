/*
 * A checkbox list for a picker dialog in which row 0 is an extra "select all" entry and each row n
 * ≥ 1 maps to items[n − 1]. Toggling row 0 flips selectAllItems and copies the new value to every
 * recipient. Toggling another row flips that recipient and clears selectAllItems if the recipient
 * becomes unselected. After each toggle the adapter calls DataUpdater.updateDialogItems and does
 * not notify itself, so the host redraws the list, and isSelectAllItems exposes the flag to it.
 */
package ru.lanvinia.argus.parent_part.parent_control.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.parent_control.models.ParentControlRecipientModel;
import ru.lanvinia.argus.utils.OtherUtil;

public class DialogItemsPicker extends RecyclerView.Adapter<DialogItemsPicker.ViewHolder> {

    public ArrayList<ParentControlRecipientModel.Recipient> items;
    /**
     * This flag is not recomputed when all items are selected one by one; it only becomes true
     * through a tap on row 0.
     */
    boolean selectAllItems;
    String allItemTitle;
    DataUpdater dataUpdater;

    public DialogItemsPicker(ArrayList<ParentControlRecipientModel.Recipient> items, boolean selectAllItems, String allItemTitle, DataUpdater dataUpdater) {
        this.items = items;
        this.selectAllItems = selectAllItems;
        this.allItemTitle = allItemTitle;
        this.dataUpdater = dataUpdater;
    }

    @NonNull
    @Override
    public DialogItemsPicker.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_klass_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DialogItemsPicker.ViewHolder holder, int position) {
        // Row 0 gets a 20dp left margin and item rows get 40dp, so items appear indented under the
        // select-all row. The margin is set on every bind because holders are recycled across both
        // kinds of row.
        int margin = position == 0 ? 20 : 40;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.checkBox.getLayoutParams();
        params.setMargins(OtherUtil.dpToPx(holder.itemView.getContext(), margin), params.topMargin, params.rightMargin, params.bottomMargin);
        holder.checkBox.setText(position == 0 ? allItemTitle : items.get(position - 1).getTitle());
        // Example: with 3 items, getItemCount is 4 and position 2 binds items[1]'s title and
        // selection.
        holder.checkBox.setChecked(position == 0 ? selectAllItems : items.get(position - 1).isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0){
                    selectAllItems = !selectAllItems;
                    for (int i = 0; i < items.size(); i++){
                        items.get(i).setSelect(selectAllItems);
                    }
                    dataUpdater.updateDialogItems();
                } else {
                    items.get(position - 1).setSelect(!items.get(position - 1).isSelect());
                    if(!items.get(position - 1).isSelect()){
                        selectAllItems = false;
                    }
                    dataUpdater.updateDialogItems();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra row is the select-all entry at position 0.
        return items.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        AppCompatCheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    public interface DataUpdater {
        void updateDialogItems();
    }

    public boolean isSelectAllItems() {
        return selectAllItems;
    }
}
