/*
 * Lists the dishes of one food category, one row per dish, showing name, cost and portion. The
 * adapter reads foodCategory's items directly for the count, the items and the views, instead of
 * using ArrayAdapter's internal list. Each getView inflates a fresh row and binds tvName, tvCost
 * and tvWeight into the shared fields through ButterKnife.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.FoodCategory;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.LocalCurrency;

public class DishListAdapter extends ArrayAdapter<Dish> {
    Context context;

    LayoutInflater inflater;
    FoodCategory foodCategory;

    /**
     * Filled by ButterKnife.bind in getView, together with tvCost and tvWeight, and they point
     * only at the latest row.
     */
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvCost)
    TextView tvCost;

    @BindView(R.id.tvWeight)
    TextView tvWeight;



    public DishListAdapter(@NonNull Context context, int resource, @NonNull FoodCategory foodCategory) {
        super(context, resource);
        this.context = context;
        this.foodCategory = foodCategory;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the category's items rather than ArrayAdapter's own list.
        return foodCategory.getItems().size();
    }

    @Nullable
    @Override
    public Dish getItem(int position) {
        return foodCategory.getItems().get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is replaced by a new row, then bound before the fields are set.
        convertView = inflater.inflate(R.layout.list_item_dish_detail, parent, false);
        ButterKnife.bind(this, convertView);
        tvName.setText(foodCategory.getItems().get(position).getTitle());
        // The cost is concatenated as the getter returns it, with no two-decimal formatting.
        tvCost.setText(foodCategory.getItems().get(position).getCost()+" "+ LocalCurrency.shortCurrency());
        tvWeight.setText(foodCategory.getItems().get(position).getPortion());
        // An empty portion hides the weight view.
        if (tvWeight.getText().length()==0){
            tvWeight.setVisibility(View.GONE);
        }
        tvName.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvCost.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvWeight.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        return convertView;
    }
}
