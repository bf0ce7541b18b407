/*
 * Shows one complex meal as a two-level list. Each group is an entry of complexFood.items, shown
 * with its title and cost. Its children are that entry's dishes, shown with title, cost and
 * portion. Counts and views all index complexFood.items by position, and every row is inflated
 * fresh instead of reusing convertView.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.ComplexFood;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.LocalCurrency;

public class ComplexFoodExpListAdapter extends BaseExpandableListAdapter {
    protected LayoutInflater mInflater;

    ComplexFood complexFood;

    public ComplexFoodExpListAdapter(Context context, ComplexFood complexFood){
        this.complexFood = complexFood;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // One group per top-level entry of the complex.
        return complexFood.items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose item list is empty has no children and shows nothing when expanded.
        return complexFood.items.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so each call builds a new row.
        convertView = mInflater.inflate(R.layout.list_item_complex_main_section, parent, false);;
        if (isExpanded) {
            ((ImageView) convertView.findViewById(R.id.group_expand_icon))
                    .setImageResource(R.drawable.ic_list_collapse);
        } else {
            ((ImageView) convertView.findViewById(R.id.group_expand_icon))
                    .setImageResource(R.drawable.ic_list_expand);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvCost = (TextView) convertView.findViewById(R.id.tvCost);
        tvName.setText(complexFood.items.get(groupPosition).getTitle());
        // %.2f uses the default locale, which may write a comma as the decimal separator. The
        // replace turns that into a dot, so 12,5 becomes 12,50 and then 12.50. No grouping
        // separator is requested, so no other comma is affected.
        tvCost.setText(String.format("%.2f", complexFood.items.get(groupPosition).getCost()).replace(",",".") + " " + LocalCurrency.shortCurrency());
        tvCost.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvName.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.list_item_complex_second_section, parent, false);;
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvCost = (TextView) convertView.findViewById(R.id.tvCost);
        TextView tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
        tvName.setText(complexFood.items.get(groupPosition).getItems().get(childPosition).getTitle());
        // Same two-decimal, dot-separated cost format as the group row.
        tvCost.setText(String.format("%.2f", complexFood.items.get(groupPosition).getItems().get(childPosition).getCost()).replace(",", ".") + " " + LocalCurrency.shortCurrency());
        tvWeight.setText(complexFood.items.get(groupPosition).getItems().get(childPosition).getPortion());
        // An empty portion string hides the weight view entirely, so no blank space is left.
        if (tvWeight.getText().length()==0){
            tvWeight.setVisibility(View.GONE);
        }
        tvCost.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvWeight.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvName.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
