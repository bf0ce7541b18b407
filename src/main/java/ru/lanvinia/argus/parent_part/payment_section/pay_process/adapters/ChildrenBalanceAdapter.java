/*
 * Shows children's balances in a list, with an optional first row for the parent's own balance,
 * and reports taps through OnSelection. items gives the display order of keys. Each key is used
 * both to look up the name through FamilyMember.getStudents() and to find the amount in itemsMap.
 * With transferFrom set, every row shifts down by one: row 0 is the parent and reports -1, and
 * every other row reports its position minus one, so the callback always receives an index into
 * items or -1.
 */
package ru.lanvinia.argus.parent_part.payment_section.pay_process.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.FamilyMember;
import ru.lanvinia.argus.parent_part.models.User;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class ChildrenBalanceAdapter extends RecyclerView.Adapter<ChildrenBalanceAdapter.ViewHolder>{
    /**
     * Keys in display order; callbacks report indexes into this list, not the keys themselves.
     */
    public ArrayList<Integer>items;
    OnSelection onSelection;
    HashMap<Integer,Double> itemsMap;
    /**
     * When true, the list gains a leading parent row and all other positions are offset by one.
     */
    boolean transferFrom;

    public ChildrenBalanceAdapter(HashMap<Integer, Double> itemsMap , ArrayList<Integer> items , boolean transferFrom , OnSelection onSelection){
        this.onSelection = onSelection;
        this.itemsMap=  itemsMap;
        this.items = items;
        this.transferFrom = transferFrom;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_children_balance , parent , false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if(position == 0 && transferFrom){
            holder.tvName.setText(holder.itemView.getContext().getString(R.string.from_me));
            holder.tvBalance.setText(User.getInstance(holder.itemView.getContext()).getBalance()+" "+LocalCurrency.longCurrency());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelection.OnSelection(-1);
                }
            });
        }
        else {
            int  itemIndex;
            if(transferFrom) itemIndex = position - 1;
            else itemIndex = position;
            holder.tvName.setText(FamilyMember.getStudents().get(items.get(itemIndex)).getName());
            // A key with no entry in itemsMap shows 0; otherwise the Double is printed as Java
            // formats it, e.g. 150.0.
            String balanceInfo = holder.itemView.getContext().getString(R.string.available_sum, itemsMap.get(items.get(itemIndex))==null?"0":""+String.valueOf(itemsMap.get(items.get(itemIndex))))+ LocalCurrency.shortCurrency();

            holder.tvBalance.setText(balanceInfo);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // position is captured at bind time; with transferFrom, position 3 reports 2,
                   // matching itemIndex above.
                   if(transferFrom) onSelection.OnSelection(position-1);
                   else onSelection.OnSelection(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(transferFrom) return items.size()+1;
        else return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RobotoRegularTextView tvName, tvBalance;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (RobotoRegularTextView) itemView.findViewById(R.id.tvName);
            tvBalance = (RobotoRegularTextView) itemView.findViewById(R.id.tvBalance);
        }
    }

    public interface OnSelection{
        void OnSelection(int position);
    }
}
