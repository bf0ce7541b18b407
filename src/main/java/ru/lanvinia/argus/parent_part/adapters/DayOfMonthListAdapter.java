/*
 * Lists days with their purchase totals, one row per PurchaseInDay. The adapter keeps its own list
 * and overrides getCount and getItem to read it, instead of using ArrayAdapter's internal list.
 * getView inflates a fresh row, binds tvDay and tvCost through ButterKnife, and fills them.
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

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.LocalCurrency;

public class DayOfMonthListAdapter extends ArrayAdapter<PurchaseInDay> {
    /**
     * Filled by ButterKnife.bind in getView, together with tvCost, and replaced on every call, so
     * they refer only to the latest row.
     */
    @BindView(R.id.tvDay)
    TextView tvDay;

    @BindView(R.id.tvCost)
    TextView tvCost;

    Context context;

    ArrayList<PurchaseInDay> days;
    LayoutInflater inflater;

    public DayOfMonthListAdapter(@NonNull Context context, int resource, @NonNull ArrayList<PurchaseInDay> days) {
        super(context, resource);
        this.context = context;
        this.days = days;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Counts the stored list, not the ArrayAdapter's internal one.
        return days.size();
    }

    @Nullable
    @Override
    public PurchaseInDay getItem(int position) {
        return days.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh row is inflated, then bound before the fields are used.
        convertView = inflater.inflate(R.layout.list_item_day_of_month, parent, false);
        ButterKnife.bind(this, convertView);
        tvDay.setText(days.get(position).getDate().toString("dd.MM.yyyy"));
        tvCost.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvDay.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        // A sum of zero or less leaves tvCost with whatever the layout defines.
        if (days.get(position).getSum()>0){
            tvCost.setText(days.get(position).getSum() + " " + LocalCurrency.shortCurrency());
        }
        return convertView;
    }
}
