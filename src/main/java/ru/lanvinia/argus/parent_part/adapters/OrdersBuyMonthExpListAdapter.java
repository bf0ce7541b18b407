/*
 * Drives an expandable list of cafeteria purchases in which each purchase is one group with
 * exactly one child. The group row shows the total, order number, date, time and a status colour.
 * The child row is built at runtime: one line per dish, an optional portion line under it, and
 * finally the purchase's action message. Views are inflated anew on every call and positions map
 * straight onto the orders list, so getGroup, getChild and the ids return fixed values and
 * hasStableIds is false.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.parent_part.models.OnePurchase;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.LocalCurrency;

/**
 * Адаптер для экрана "Покупки в кафетерии"
 */
public class OrdersBuyMonthExpListAdapter extends BaseExpandableListAdapter {

    ArrayList<OnePurchase> orders;
    protected LayoutInflater mInflater;

    public OrdersBuyMonthExpListAdapter(Context context, ArrayList<OnePurchase> orders) {
        super();
        this.orders = orders;
        /** класс LayoutInflater для перевода XML ресурсов в соответствующие View*/
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return orders.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // All dishes of a purchase are stacked into one child view, so every group has a single
        // child.
        return 1;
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
        View vGroup = mInflater.inflate(R.layout.list_item_order_main_section,parent, false);
        // The group view is rebuilt on every call, so the expand icon is set from isExpanded each
        // time.
        if (isExpanded)
            ((ImageView) vGroup.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_collapse);
        else
            ((ImageView) vGroup.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_expand);
        OnePurchase group = orders.get(groupPosition);

        TextView tvSum = (TextView) vGroup.findViewById(R.id.tvSum);
        tvSum.setTypeface(Fonts.getRobotoRegular(vGroup.getContext()));
        tvSum.setText(group.getTotal() + " " + LocalCurrency.longCurrency());

        TextView tvNumber = (TextView) vGroup.findViewById(R.id.tvNumber);
        tvNumber.setTypeface(Fonts.getRobotoRegular(vGroup.getContext()));
        tvNumber.setText("№" + group.getId());
        // With a presale time, the number line becomes №id, then the for_ string, then the short
        // presale time; otherwise it is just №id.
        if (!TextUtils.isEmpty(group.getPresaleTime())) {
            tvNumber.setText("№" + group.getId() + " " + vGroup.getContext().getString(R.string.for_) + " " + group.getShortPresaleTime());
        }

        TextView tvDate = (TextView) vGroup.findViewById(R.id.tvDate);
        tvDate.setTypeface(Fonts.getRobotoRegular(vGroup.getContext()));
        // Date and time come from the same DateTime, formatted as dd.MM.yyyy and HH:mm.
        tvDate.setText(group.getDateTime().toString("dd.MM.yyyy"));

        TextView tvTime = (TextView) vGroup.findViewById(R.id.tvTime);
        tvTime.setTypeface(Fonts.getRobotoRegular(vGroup.getContext()));
        tvTime.setText(group.getDateTime().toString("HH:mm"));

        ImageView ivStatus = (ImageView) vGroup.findViewById(R.id.ivStatus);
        ivStatus.setColorFilter(group.getStatusColor(vGroup.getContext()));
        return vGroup;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View vChild = mInflater.inflate(R.layout.list_item_order_second_section, parent, false);
        Context context = vChild.getContext();
        OnePurchase list = orders.get(groupPosition);
        LinearLayout mainLayout = (LinearLayout) vChild.findViewById(R.id.mainLayout);
        // Each dish becomes a RelativeLayout row with three overlapping TextViews placed only by
        // padding and alignment. The title keeps 150dp free on the right, the count starts at
        // screen width minus 150dp, and the total is aligned to the right edge.
        for (Dish dish : list.getItems()) {
            RelativeLayout row = new RelativeLayout(context);
            row.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(makeTextView(dish.getTitle(), context, R.color.primaryText, new Padding(context, 16, 4, 150, 4), 16));
            // getScreenWidth returns dp, which Padding converts back to px. A 1080px screen at
            // density 3 is 360dp, so the count starts at 210dp, which is 630px.
            row.addView(makeTextView(dish.getCount() + "", context, R.color.primaryText, new Padding(context, (getScreenWidth(context) - 150), 4, 0, 4), 16));
            TextView tvTotal = makeTextView(dish.getTotal() + " " + LocalCurrency.shortCurrency(), context, R.color.primaryText, new Padding(context, 0, 4, 16, 4), 16);

            // A positive subsidy shows as "total/-subsidy" with the subsidy part coloured by an
            // HTML font tag; otherwise the plain total stays.
            if (dish.getSubsidy() > 0) {
                tvTotal.setText(Html.fromHtml(dish.getTotal() + "/" + "<font color='#49BDF6'>-" + dish.getSubsidy() + " " + LocalCurrency.shortCurrency()+"</font>."), TextView.BufferType.SPANNABLE);
            }
            RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tvTotal.setLayoutParams(rowParams);
            row.addView(tvTotal);
            mainLayout.addView(row);
            // A smaller portion line in the secondary colour goes under the row only when the
            // portion text is not empty.
            if (dish.getPortion().length() > 0)
                mainLayout.addView(makeTextView(dish.getPortion(), context, R.color.secondaryText, new Padding(context, 16, 0, 150, 4), 14));
        }
        LinearLayout.LayoutParams tvBonusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvBonusParams.gravity = Gravity.RIGHT;
        tvBonusParams.weight = 1;
        // makeTextView first sets the action message as plain text; it is then replaced by its
        // HTML rendering, right-aligned under the dishes.
        TextView tvAction = makeTextView(list.getAction_message(), context, R.color.secondaryText, new Padding(context, 16, 0, 16, 2), 12);
        tvAction.setLayoutParams(tvBonusParams);
        tvAction.setGravity(Gravity.RIGHT);
        tvAction.setText(Html.fromHtml(list.getAction_message()));
        mainLayout.addView(tvAction);

        return vChild;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Creates a multi-line TextView with a colour resource, a text size in sp and padding already
     * in px from Padding. measure(0, 0) measures it without size limits. Callers that need
     * different layout params replace the TableRow ones set here.
     */
    public static TextView makeTextView(String text, Context context, int color, Padding padding, int textSize) {
        TextView tv = new TextView(context);
        tv.setSingleLine(false);
        tv.setText(text);
        tv.setTextSize(textSize);
        tv.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        tv.setTextColor(ContextCompat.getColor(context, color));
        tv.measure(0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Класс для хранения паддингов TextView (значения переводятся из dp в px)
     */
    private class Padding {
        /**
         * Declared as an inner class so it can call the adapter's dpToPx. Each side is converted
         * once, for example 16dp at density 2 becomes 32px.
         */
        public Padding(Context context, int left, int top, int right, int bottom) {
            this.left = dpToPx(context, left);
            this.right = dpToPx(context, right);
            this.top = dpToPx(context, top);
            this.bottom = dpToPx(context, bottom);
        }

        public int top;
        public int bottom;
        public int right;
        public int left;
    }

    /**
     * Screen width in dp, truncated: widthPixels divided by density.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / displayMetrics.density);
    }

    /**
     * Converts dp to px with TypedValue.applyDimension and drops the fraction. For example, 4dp at
     * density 2.625 gives 10.5, which becomes 10.
     */
    public int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                r.getDisplayMetrics());
        return px;
    }
}
