/*
 * Shows a day-by-day expandable list of cafeteria finances. Each group row shows one day's date,
 * expenses and payments. Each expanded group lists that day's items between two balance rows: the
 * end-of-day balance at child 0, then the items, then the start-of-day balance in the last slot.
 * Group rows are bound through ButterKnife into the shared fields tvDate, tvExpenses and
 * tvPayments, so those fields always point at the most recently built group row. Child rows look
 * up their views directly, and every row is inflated anew instead of reusing convertView.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.FinancesByDay;
import ru.lanvinia.argus.parent_part.models.FinancesItem;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.LocalCurrency;

public class CafeteriaFinancesExpAdapter extends BaseExpandableListAdapter {
    /**
     * Filled by ButterKnife.bind in getGroupView, together with tvExpenses and tvPayments, and
     * overwritten each time a group row is built, so they are only valid during that call.
     */
    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvExpenses)
    TextView tvExpenses;

    @BindView(R.id.tvPayments)
    TextView tvPayments;

    protected LayoutInflater mInflater;

    /**
     * One entry per group. The reference is stored as given, and every count and view reads it by
     * position.
     */
    ArrayList<FinancesByDay> finances;

    public CafeteriaFinancesExpAdapter(Context context, ArrayList<FinancesByDay> finances){
        this.finances = finances;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return this.finances.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A day with no items gets zero children and so cannot expand. Otherwise two slots are
        // added for the balance rows: 3 items give 5 children, with 0 the end balance, 1 to 3 the
        // items and 4 the start balance.
        if (this.finances.get(groupPosition).getItems().size()>0){
            return this.finances.get(groupPosition).getItems().size()+2;
        }
        return 0;
    }

    /**
     * No group or child objects and no real ids are exposed; the views read finances directly by
     * position.
     */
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
        // convertView is discarded, so ButterKnife.bind below always targets a freshly inflated
        // row.
        convertView = mInflater.inflate(R.layout.list_item_finances_by_day, parent, false);
        // Must run before tvDate, tvExpenses and tvPayments are used, because it points them at
        // this row's views.
        ButterKnife.bind(this, convertView);
        if (isExpanded) {
            ((ImageView) convertView.findViewById(R.id.group_expand_icon))
                    .setImageResource(R.drawable.ic_list_collapse);
        } else {
            ((ImageView) convertView.findViewById(R.id.group_expand_icon))
                    .setImageResource(R.drawable.ic_list_expand);
        }
        FinancesByDay day = this.finances.get(groupPosition);
        // Hides the expand arrow for a day without items, which matches the zero child count.
        if (day.getItems().size()==0){
            convertView.findViewById(R.id.group_expand_icon).setVisibility(View.GONE);
        }
        tvDate.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvDate.setText(day.getDateTime().toString("dd.MM.yyyy"));
        // A zero amount leaves the view with its layout defaults. Otherwise the sign picks the
        // colour: positive is green, negative is red.
        if (day.getExpences()!=0) {
            tvExpenses.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
            tvExpenses.setText(day.getExpences() + " " + LocalCurrency.shortCurrency());
            if (day.getExpences()>0){
                tvExpenses.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green_600));
            }else{
                tvExpenses.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.red_600));
            }
        }
        // Same rule as expenses: skipped when zero, green when positive, red when negative.
        if (day.getPayments()!=0) {
            tvPayments.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
            tvPayments.setText(day.getPayments() + " " + LocalCurrency.shortCurrency());
            if (day.getPayments()>0){
                tvPayments.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green_600));
            }else{
                tvPayments.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.red_600));
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Checked before position 0. With at least one item the child count is at least 3, so this
        // last slot never collides with slot 0.
        if (childPosition==getChildrenCount(groupPosition)-1){
            convertView = mInflater.inflate(R.layout.list_item_finances_day_header_begin, parent, false);;

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(Fonts.getOpenSansRegular(convertView.getContext()));
            tvTitle.setText(convertView.getContext().getString(R.string.balance_for_start_day)+":");
            TextView tvValue = (TextView) convertView.findViewById(R.id.tvValue);
            tvValue.setTypeface(Fonts.getOpenSansRegular(convertView.getContext()));
            // Html.fromHtml renders the <b> tags, so the balance and currency appear in bold.
            tvValue.setText(Html.fromHtml("<b>"+ finances.get(groupPosition).getBalancesBefore() + " "+
                    LocalCurrency.shortCurrency() + " </b>"));
            return convertView;
        }
        if (childPosition==0){
            convertView = mInflater.inflate(R.layout.list_item_finances_day_header_end, parent, false);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTitle.setTypeface(Fonts.getOpenSansRegular(convertView.getContext()));
            tvTitle.setText(convertView.getContext().getString(R.string.balance_for_end_day)+":");
            TextView tvValue = (TextView) convertView.findViewById(R.id.tvValue);
            tvValue.setTypeface(Fonts.getOpenSansRegular(convertView.getContext()));
            tvValue.setText(Html.fromHtml("<b>"+ finances.get(groupPosition).getBalancesAfter() + " "+
                    LocalCurrency.shortCurrency() +" </b>"));
            return convertView;
        }

        convertView = mInflater.inflate(R.layout.list_item_finances_day_item, parent, false);
        // Shifted by one because slot 0 holds the end-balance row, so child 1 shows item 0 and
        // child n shows item n-1.
        FinancesItem item = this.finances.get(groupPosition).getItems().get(childPosition-1);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvName.setText(item.getTitle());
        TextView tvMessage = (TextView) convertView.findViewById(R.id.tvMessage);;
        tvMessage.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvMessage.setText(item.getComment());
        TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
        tvTime.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvTime.setText(item.getDateTime().toString("HH:mm"));
        TextView tvSum = (TextView) convertView.findViewById(R.id.tvSum);
        tvSum.setTypeface(Fonts.getRobotoRegular(convertView.getContext()));
        tvSum.setText(item.getTotal() + " "+
                LocalCurrency.shortCurrency());
        // Only a strictly positive total is green; zero falls through to red.
        if (item.getTotal()>0){
            tvSum.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.green_600));
        }else{
            tvSum.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.red_600));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
