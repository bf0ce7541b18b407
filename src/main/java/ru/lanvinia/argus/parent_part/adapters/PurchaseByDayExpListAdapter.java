/*
 * Builds an expandable list for one day's purchases with up to two groups, individual then complex
 * purchases, each present only when its list is non-empty. Each group has a single child whose
 * layout is filled in code: per purchase a header row, one row per dish with name, count and
 * price, a divider and the purchase total, then a grand total for the group. Text views come from
 * makeTextView, and sizes given in dp are turned into pixels through Padding and dpToPx using the
 * context's display metrics.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.text.Html;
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

public class PurchaseByDayExpListAdapter extends BaseExpandableListAdapter {
    ArrayList<ArrayList<OnePurchase>> purchasesList;
    PurchaseInDay purchaseInDay;
    protected LayoutInflater mInflater;
    /**
     * Screen width in dp, not pixels; used to place the count column and to size dividers.
     */
    int screenWidth;

    public PurchaseByDayExpListAdapter(Context context, PurchaseInDay purchaseInDay) {
        super();
        this.purchasesList =new ArrayList<>();
        this.purchaseInDay=purchaseInDay;

        // Individual purchases are added first, so group 0 is the individual list whenever it is
        // non-empty, which getGroupView relies on for its label. Example: no individual purchases
        // and two complex ones give a single group at position 0 holding the complex list,
        // labelled as complex food.
        if (purchaseInDay.individualPurchase.size()>0) purchasesList.add(purchaseInDay.individualPurchase);
        if (purchaseInDay.complexPurchase.size()>0) purchasesList.add(purchaseInDay.complexPurchase);

        this.screenWidth=getScreenWidth(context);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return purchasesList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) { return 1; }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children carry no data objects or ids; views are built from purchasesList by
        // position alone.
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
        View view = mInflater.inflate(R.layout.list_item_purchase_in_day, parent, false);

        if(isExpanded)
            ((ImageView)view.findViewById(R.id.group_expand_icon)).setImageResource(
                    R.drawable.ic_list_collapse);
        else
            ((ImageView)view.findViewById(R.id.group_expand_icon)).setImageResource(
                    R.drawable.ic_list_expand);

        TextView tvName=((TextView)view.findViewById(R.id.tvName));
        tvName.setTypeface(Fonts.getRobotoRegular(view.getContext()));

        // Имя группы зависит от того, что в ней находится:
        // индивидуальное или комплексное питание
        if(groupPosition==0 && purchaseInDay.individualPurchase.size()>0) {tvName.setText(view.getContext().getString(R.string.individual_purchase)); }
        else  {tvName.setText(view.getContext().getString(R.string.complex_food)); }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new view is inflated on every call because createViewForPurchase only appends rows to
        // mainLayout; a recycled view would already hold rows and show them twice.
        View view = mInflater.inflate(R.layout.list_item_second_purchase_by_day, parent, false);
        ArrayList<OnePurchase> purchase = purchasesList.get(groupPosition);

        LinearLayout mainLayout = ((LinearLayout) view.findViewById(R.id.mainLayout));

        createViewForPurchase(purchase, mainLayout, view.getContext());
        return view;
    }

    private void createViewForPurchase(ArrayList<OnePurchase> purchases, LinearLayout mainLayout, Context context) {
        // Running total for the group, the sum of each purchase's getTotal(), shown by
        // makeFinalSum after the loop.
        Double finalSum=0.0;
        for(int j=0; j<purchases.size(); j++)
        {
            OnePurchase onePurchase=purchases.get(j);
            finalSum+=onePurchase.getTotal();

            makeTitleForPurchase(context, mainLayout, onePurchase);

            TextView subTitle;
            TextView quantity;
            //все блюда
            for(Dish dish: onePurchase.getItems())
            {
                // Name and count are added to this RelativeLayout without position rules, so both
                // start at the left edge and only their padding separates them.
                RelativeLayout rowLayout=new RelativeLayout(context);
                RelativeLayout.LayoutParams rowLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(rowLayoutParams);

                //название
                subTitle=makeTextView(dish.getTitle(), context, R.color.primaryText,
                        new Padding(context, 16,4,150,4), 16);
                rowLayout.addView(subTitle);

                //количество
                quantity=makeTextView(dish.getCount()+"", context, R.color.primaryText,
                        new Padding(context,screenWidth-150,4,0,4), 16);
                rowLayout.addView(quantity);

                //цена
                TextView sum=makeTextView(dish.getTotal()+" "+ LocalCurrency.shortCurrency(), context, R.color.primaryText,
                        new Padding(context,0,4,16,4), 16);

                // With a subsidy, the price text becomes the cost followed by the subsidy as a
                // negative amount in blue, replacing the total set above; the HTML is parsed into
                // styled spans.
                if(dish.getSubsidy()>0D)
                {
                    sum.setText(Html.fromHtml(dish.getCost()+"/<font color='#49BDF6'>-"+dish.getSubsidy()+" "+LocalCurrency.shortCurrency()+"</font>"),
                            TextView.BufferType.SPANNABLE);
                }
                RelativeLayout.LayoutParams sumLayoutParams=new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                sum.setLayoutParams(sumLayoutParams);
                rowLayout.addView(sum);

                mainLayout.addView(rowLayout);

            }

            // расчерта

            View divider=new View(context);
            // Width is the full screen width converted back to pixels; height is a fixed 2 px.
            LinearLayout.LayoutParams dividerLayoutParams=new LinearLayout.LayoutParams(dpToPx(context, screenWidth), 2);
            // Margins in dp: 16 left, 8 top, 0 right, 4 bottom.
            dividerLayoutParams.setMargins(new Padding(context, 16, 8, 0, 4).left, new Padding(context, 16, 8, 0, 4).top, new Padding(context, 16, 8, 0, 4).right, new Padding(context, 16, 8, 0, 4).bottom);
            divider.setLayoutParams(dividerLayoutParams);
            divider.setBackgroundResource(R.color.grey_400);
            mainLayout.addView(divider);

            // The purchase's own total sits right-aligned below its divider.
            TextView dividerSum=makeTextView(onePurchase.getTotal()+" "+LocalCurrency.shortCurrency(), context,
                    R.color.primaryText, new Padding(context, 0, 8, 16, 16), 16);

            LinearLayout.LayoutParams dividerSumLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dividerSumLayoutParams.gravity=Gravity.RIGHT;
            dividerSumLayoutParams.weight=1;
            dividerSum.setLayoutParams(dividerSumLayoutParams);

            mainLayout.addView(dividerSum);

        }
        makeFinalSum(context, mainLayout, finalSum);
    }

    /**
     * Adds the closing row with the upper-cased sum label on the left and the grand total
     * right-aligned, both at size 21.
     */
    private void makeFinalSum(Context context, LinearLayout mainLayout, Double finalSum) {
        TextView sumTitle;RelativeLayout rowLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams rowLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(rowLayoutParams);

        sumTitle=makeTextView(context.getString(R.string.sum).toUpperCase(), context, R.color.secondaryText,
                new Padding(context, 16, 20, 16, 16), 21);
        rowLayout.addView(sumTitle);

        RelativeLayout.LayoutParams sumLayoutParams=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sumLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // String.format uses the default locale, which may print a comma as the decimal separator;
        // the replace turns it into a dot. Example: 123.5 becomes "123,50" under a comma locale
        // and is shown as "123.50".
        TextView sum = makeTextView(String.format("%.2f", finalSum).replace(",", ".") + " "
                        + LocalCurrency.shortCurrency(), context,
                R.color.primaryText, new Padding(context, 16, 20, 16, 16), 21);

        sum.setLayoutParams(sumLayoutParams);
        rowLayout.addView(sum);
        mainLayout.addView(rowLayout);
    }

    private void makeTitleForPurchase(Context context, LinearLayout mainLayout, OnePurchase onePurchase) {
        RelativeLayout rowLayout;
        TextView subTitle;
        rowLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams rowLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(rowLayoutParams);
        // Header row: the purchase number on the left and, right-aligned, the submitter and the
        // hour and minute of the purchase.
        subTitle=makeTextView("№"+onePurchase.getId(), context, R.color.purchase_number_color,
                new Padding(context, 16, 20, 16, 16), 16);
        rowLayout.addView(subTitle);

        RelativeLayout.LayoutParams timeLayoutParams=new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        TextView time = makeTextView(onePurchase.getSubmitter()+","+onePurchase.getDateTime().toString("HH:mm"), context,
                R.color.purchase_number_color, new Padding(context, 0, 20, 16, 16), 16);

        time.setLayoutParams(timeLayoutParams);
        rowLayout.addView(time);
        mainLayout.addView(rowLayout);
    }

    /**
     * Builds a multi-line text view with padding already in pixels, text size in scaled pixels and
     * a color resolved from a resource id. Callers that need right alignment replace the TableRow
     * params set here with their own.
     */
    public static TextView makeTextView(String text, Context context, int textColor, Padding p, int size){
        TextView tw = new TextView(context);
        tw.setSingleLine(false);
        tw.setText(text);
        tw.setTextSize(size);
        tw.setPadding(p.left, p.top, p.right, p.bottom);
        tw.setTextColor(ContextCompat.getColor(context, textColor));
        // Passing 0 for both specs means unspecified, so the view is measured at its natural text
        // size.
        tw.measure(0, 0);
        tw.setGravity(Gravity.CENTER_VERTICAL);
        tw.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));
        return tw;
    }

    /**
     * Holds four insets given in dp and stored in pixels; the constructor takes them in left, top,
     * right, bottom order.
     */
    private class Padding{
        public int left;
        public int right;
        public int top;
        public int bottom;

        public Padding(Context context, int left, int top, int right, int bottom) {
            this.left=dpToPx(context, left);
            this.right=dpToPx(context, right);
            this.top=dpToPx(context, top);
            this.bottom=dpToPx(context, bottom);
        }
    }

    /**
     * applyDimension returns a float that the cast truncates; at density 2.75, 16 dp gives 44 px
     * and 1 dp gives 2 px.
     */
    public int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
        return pixels;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Dividing by density gives the width in dp, so 1080 px at density 3.0 gives 360; the cast
        // drops any fraction.
        float screenWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) screenWidth;
    }
}
