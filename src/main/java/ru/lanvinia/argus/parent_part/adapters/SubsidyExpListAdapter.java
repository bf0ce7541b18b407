/*
 * Renders a list of days, each expanding into one child that shows all purchases of that day.
 * Group rows come from a layout resource and show the day's date, its sum and an expand or
 * collapse icon. Child rows are built in code: for each purchase, createViewForPurchase adds a
 * header row, one row per dish, a divider and a footer with the purchase total, then one
 * grand-total row for the day. Sizes are given in dp and turned into pixels through the shared
 * Padding helper and dpToPx, with the screen width in dp used to place columns.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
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
import ru.lanvinia.argus.parent_part.models.PurchaseInDay;
import ru.lanvinia.argus.utils.Fonts;
import ru.lanvinia.argus.utils.LocalCurrency;

/**
 * Each group position indexes straight into the purchases list. Every group has exactly one child,
 * whose content is built from that day's individualPurchase list.
 */
public class SubsidyExpListAdapter extends BaseExpandableListAdapter {


    /**
     * Obtained from the Context given to the constructor and used to inflate both group and child
     * row layouts.
     */
    protected LayoutInflater mInflater;
    /**
     * The day list used for both counting and rendering, taken as given; groupPosition must be a
     * valid index into it.
     */
    ArrayList<PurchaseInDay> purchases;

    public SubsidyExpListAdapter(Context context,ArrayList<PurchaseInDay> p) {
        this.purchases = p;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return purchases.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each day has a single child view that stacks all of its purchases, so the child count
        // never depends on the data.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The view methods read purchases directly by position, so they never call getGroup or
        // getChild.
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
        // Paired with the constant 0 ids above; returning false tells the list view not to rely on
        // those ids.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored, so the icon and texts set
        // below always start from layout defaults.
        View v = mInflater.inflate(R.layout.list_item_subsidy_main_section, parent, false);
        if (isExpanded) {
            ((ImageView) v.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_collapse);
        } else {
            ((ImageView) v.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_expand);
        }
        PurchaseInDay p = purchases.get(groupPosition);
        TextView title = v.findViewById(R.id.tvDay);
        title.setTypeface( Fonts.getRobotoRegular(v.getContext()) );
        // The date is shown as two-digit day, two-digit month and four-digit year, separated by
        // dots.
        title.setText(p.getDate().toString("dd.MM.yyyy"));
        TextView sum = v.findViewById(R.id.tvCost);
        sum.setTypeface( Fonts.getRobotoRegular(v.getContext()) );
        // The day sum is printed as its own string form with no rounding or formatting, followed
        // by the short currency label.
        sum.setText(p.getSum()+" "+ LocalCurrency.shortCurrency());
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh container is inflated on each call; createViewForPurchase then adds every
        // purchase row into its mainLayout.
        View v = mInflater.inflate(R.layout.list_item_order_second_section, parent, false);
        Context context = v.getContext();

        PurchaseInDay p = purchases.get(groupPosition);
        LinearLayout mainLayout = v.findViewById(R.id.mainLayout);
        createViewForPurchase(p.individualPurchase,mainLayout,context);
        return v;
    }

    private void createViewForPurchase(ArrayList<OnePurchase> purchases, LinearLayout mainLayout,Context context){
        // Running total of the purchase totals for this day, passed to makeFinalSum once the loop
        // ends; with an empty list it stays 0.0.
        Double sumTotal = 0.0;
        // Width in dp, not pixels; it is used to place the count column and to size the divider.
        int screenWidth = getScreenWidth(context);
        for (int i = 0; i < purchases.size(); i++) {
            OnePurchase p = purchases.get(i);
            sumTotal += p.getTotal();
            makeTitleForPurchase(context,mainLayout,p);


            // One RelativeLayout row per dish holds the title, the count and the dish total.
            for (Dish d: p.getItems()) {
                RelativeLayout rel = new RelativeLayout(context);
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                rel.setLayoutParams(param);


                // The title is pinned to the left, with 150 dp of right padding so long titles
                // wrap before reaching the count and total columns.
                rel.addView(makeTextView(d.getTitle(),context,R.color.primaryText,new Padding(context,16,4,150,4),16));
                // The count has no layout rule, so it also starts at the left edge, and its left
                // padding of screenWidth minus 150 dp moves it right. On a 360 dp wide screen that
                // padding is 210 dp.
                rel.addView(makeTextView(d.getCount()+"",context,R.color.primaryText,new Padding(context, screenWidth-150 ,4,0,4),16));

                TextView t4 = makeTextView(d.getTotal()+" "+LocalCurrency.shortCurrency(),context,R.color.primaryText,new Padding(context,0,4,16,4),16);
                RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Only the dish total gets a layout rule: it sits flush with the row's right edge.
                param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                t4.setLayoutParams(param2);
                rel.addView(t4);

                mainLayout.addView(rel);
            }

            View v = new View(context);
            // Divider 2 px high whose width converts the dp screen width back to pixels, for
            // example 360 dp at density 3.0 gives 1080 px.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                     dpToPx(context,screenWidth), 2
            );

            // The Padding helper converts dp to pixels here, but the values are applied as
            // margins: 16 dp left, 8 dp above and 4 dp below the divider.
            Padding p4 = new Padding(context,16,8,0,4);
            param.setMargins(p4.left,p4.top,p4.right,p4.bottom);
            v.setLayoutParams(param);
            v.setBackgroundResource(R.color.grey_400);
            mainLayout.addView(v);

            //footer
            TextView tvFooter = makeTextView(p.getTotal()+" "+LocalCurrency.shortCurrency(),context,R.color.primaryText,new Padding(context,0,8,16,16),16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.weight = 1.0f;
            tvFooter.setLayoutParams(params);
            mainLayout.addView(tvFooter);
        }
        // Added once after all purchases, so the grand total always comes last in the child view.
        makeFinalSum(context,mainLayout,sumTotal);
    }
    /**
     * Builds a multi-line TextView with padding, colour and size (a plain number, so in sp). The
     * caller adds it to a parent and may replace its layout params.
     */
    public static TextView makeTextView(String text, Context context,int color, Padding p, int size){
        TextView textView = new TextView(context);
        textView.setSingleLine(false);
        textView.setText(text);
        textView.setTextSize(size);
        textView.setPadding(p.left, p.top,p.right,p.bottom);
        textView.setTextColor(ContextCompat.getColor (context, color));
        // Zero for both measure specs means UNSPECIFIED, so the view measures its natural,
        // unconstrained size.
        textView.measure(0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        TableRow.LayoutParams param3 = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(param3);
        return textView;
    }
    /**
     * Adds the day's closing row: a fixed label on the left and the formatted grand total aligned
     * right, both at size 21.
     */
    private void makeFinalSum(Context context,LinearLayout mainLayout,Double sumTotal){
        RelativeLayout rel = new RelativeLayout(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rel.setLayoutParams(param);
        TextView tt = makeTextView("ИТОГО",context,R.color.secondaryText,new Padding(context,16,20,16,16),21);
        rel.addView(tt);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The sum is formatted to two decimals in the default locale, and any comma is replaced by
        // a dot. For example, 123.5 under a locale with a decimal comma becomes "123,50" and then
        // "123.50".
        TextView t2 = makeTextView(   String.format("%.2f",sumTotal).replace(",",".")  +" "+LocalCurrency.shortCurrency(),context,R.color.primaryText,new Padding(context,16,20,16,16),21);
        t2.setLayoutParams(param2);
        rel.addView(t2);
        mainLayout.addView(rel);
    }
    /**
     * Header row for one purchase: "№" plus its id on the left and the submitter with the purchase
     * time on the right.
     */
    private void makeTitleForPurchase(Context context,LinearLayout mainLayout,OnePurchase p){
        RelativeLayout rel = new RelativeLayout(context);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        rel.setLayoutParams(param);

        TextView tt = makeTextView("№"+p.getId(),context,R.color.secondaryText,new Padding(context,16,20,16,16),16);
        rel.addView(tt);
        RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        param2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The time is shown as 24-hour hours and minutes, joined to the submitter with a comma and
        // no space.
        TextView t2 = makeTextView(   p.getSubmitter()+","+p.getDateTime().toString("HH:mm"),context,R.color.secondaryText,new Padding(context,0,20,16,16),16);

        t2.setLayoutParams(param2);
        rel.addView(t2);
        mainLayout.addView(rel);
    }

    /**
     * Holds the four padding values already converted from dp to pixels for the current display.
     */
    private class Padding{
        public int left;
        public int right;
        public int top;
        public int bottom;
        /**
         * The arguments come in left, top, right, bottom order, which is the order callers pass
         * them and the order setPadding takes them.
         */
        public Padding(Context context, int left, int top, int right, int bottom) {
            this.left = dpToPx(context,left);
            this.right =  dpToPx(context,right);
            this.top =dpToPx(context,top);
            this.bottom =  dpToPx(context,bottom);
        }
    }

    public int dpToPx(Context context,int dp) {
        // The result is truncated to int, for example 16 dp at density 2.0 gives 32 px, and 1 dp
        // at density 1.5 gives 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    private int getScreenWidth(Context context){
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp and truncates, for example 1080 px at density 3.0 gives 360.
        int dpWidth  = (int) (displaymetrics.widthPixels / displaymetrics.density);
        return dpWidth;
    }
}
