/*
 * Shows a read-only RecyclerView list of ordered dishes, one row per Dish with its title, count
 * and total price. Rows are inflated from list_item_dish_for_buy, and their views are attached to
 * each ViewHolder through ButterKnife when the holder is built.
 */
package ru.lanvinia.argus.parent_part.cafeteria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class BuyDishesItems extends RecyclerView.Adapter<BuyDishesItems.ViewHolder> {
    ArrayList<Dish> items;
    LayoutInflater inflater;

    public BuyDishesItems(Context context, ArrayList<Dish> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type 0 is enough.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BuyDishesItems.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dish_for_buy,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull BuyDishesItems.ViewHolder holder, final int position) {
        // The row total is unit cost times count, e.g. cost 12.5 and count 3 give "37.50"; %5.2f
        // pads to at least five characters and uses the default locale's decimal separator.
        holder.tvCost.setText(String.format("%5.2f",items.get(position).getCost() * items.get(position).getCount()));
        holder.tvName.setText(items.get(position).getTitle());
        holder.tvCount.setText(items.get(position).getCount()+"");

    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvName)
        RobotoRegularTextView tvName;
        @BindView(R.id.tvCount)
        RobotoRegularTextView tvCount;
        @BindView(R.id.tvCost)
        RobotoRegularTextView tvCost;

        ViewHolder(final View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }


    }
}
