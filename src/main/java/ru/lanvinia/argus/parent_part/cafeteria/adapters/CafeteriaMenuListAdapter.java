/*
 * Displays a cafeteria menu as an expandable list in which each FoodType is a group and its dishes
 * are the children, and lets the user build an order within a spending limit. currentSum holds the
 * running order total and maxLimit the ceiling. The checkbox, the dish name and the plus and minus
 * buttons of each child row change the dish's select flag and count in place inside items and
 * adjust currentSum to match. After each change the UpdateOrder callback receives the new total
 * and whether the change was accepted. Rows work out their enabled state only when getChildView
 * binds them, so the list must be redrawn for other rows to react to a new total.
 */
package ru.lanvinia.argus.parent_part.cafeteria.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.cafeteria.models.FoodType;
import ru.lanvinia.argus.parent_part.models.Dish;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class CafeteriaMenuListAdapter extends BaseExpandableListAdapter {
    ArrayList<FoodType> items;
    /**
     * maxLimit and currentSum are boxed Doubles that are unboxed in every comparison and sum
     * below, so both must be non-null; the row listeners change currentSum and callers can read it
     * back.
     */
    public Double maxLimit;
    public Double currentSum;
    UpdateOrder onUpdate;

    protected LayoutInflater mInflater;

    /**
     * Controls whether the checkboxes of unselected dishes can be enabled; a selected dish keeps
     * its checkbox enabled regardless, so it can still be unticked.
     */
    private boolean enabledCheckBoxes = true;

    /**
     * The flag is stored before redrawing so that every visible child row uses the new value when
     * it is bound again.
     */
    public void notifyDataSetChanged(boolean enabledCheckBoxes) {
        this.enabledCheckBoxes = enabledCheckBoxes;
        notifyDataSetChanged();
    }



    public CafeteriaMenuListAdapter(Context context, ArrayList<FoodType> items, UpdateOrder onUpdate, Double currentSum, Double maxLimit) {
        this.items = items;
        this.onUpdate = onUpdate;
        this.maxLimit = maxLimit;
        this.currentSum = currentSum;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).getDishes().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getDishes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list cannot use ids to follow
        // rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderHeader holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_group_cafeteria_menu, parent, false);
            holder = new ViewHolderHeader(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderHeader) convertView.getTag();
        }
        // Portion and cost captions appear only above the first group; INVISIBLE on the other
        // headers keeps the space those captions take, unlike GONE.
        if (groupPosition == 0) {
            holder.cost.setVisibility(View.VISIBLE);
            holder.portion.setVisibility(View.VISIBLE);
        } else {
            holder.cost.setVisibility(View.INVISIBLE);
            holder.portion.setVisibility(View.INVISIBLE);
        }
        // A group with no dishes gets a blank header; the expandGroup call that follows reopens
        // the group each time its header is drawn, and it assumes parent is an ExpandableListView.
        if (items.get(groupPosition).getDishes().size() > 0) {
            holder.categoryName.setText(items.get(groupPosition).getName());
        } else {
            holder.categoryName.setText("");
        }
        ((ExpandableListView) parent).expandGroup(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ViewHolderChild holder;
        // Rows are recycled, with the holder kept in the view's tag, so every field below is reset
        // on each bind to keep state from the previous dish out of this row.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_child_cafeteria_menu, parent, false);
            holder = new ViewHolderChild(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }
        holder.categoryName.setText(items.get(groupPosition).getDishes().get(childPosition).getTitle());
        holder.categoryCost.setText(String.format("%4.2f", items.get(groupPosition).getDishes().get(childPosition).getCost()));
        final ArrayList<Dish> subDish = items.get(groupPosition).getDishes().get(childPosition).getSubDish();
        // Without sub-dishes the portion is shown; otherwise the sub-dish titles are listed one
        // per line with no trailing newline, e.g. Soup and Bread give "Soup\nBread".
        if (subDish.size() == 0) {
            holder.categoryPortion.setText(items.get(groupPosition).getDishes().get(childPosition).getPortion());
            holder.subCategoryName.setVisibility(View.GONE);
        } else {
            holder.categoryPortion.setText("");
            holder.subCategoryName.setVisibility(View.VISIBLE);
            String subDishes = "";
            for (int i = 0; i < subDish.size(); i++) {
                subDishes += subDish.get(i).getTitle();
                if (i != subDish.size() - 1)
                    subDishes += "\n";

            }

            holder.subCategoryName.setText(subDishes);
        }

        // The portion view is the default; a selected dish that is open for sale switches to the
        // count view with its plus and minus buttons.
        holder.portionLayout.setVisibility(View.VISIBLE);
        holder.countLayout.setVisibility(View.GONE);
        holder.countDish.setText(items.get(groupPosition).getDishes().get(childPosition).getCount() + "");

        // Only dishes open for sale get a visible checkbox and the click listeners that change the
        // order.
        if (items.get(groupPosition).getDishes().get(childPosition).isSaleEnabled()) {
            holder.checkbox.setVisibility(View.VISIBLE);

            if (items.get(groupPosition).getDishes().get(childPosition).isSelect()) {
                holder.checkbox.setChecked(true);
                holder.portionLayout.setVisibility(View.GONE);
                holder.countLayout.setVisibility(View.VISIBLE);
            } else {
                holder.checkbox.setChecked(false);
                holder.checkbox.setEnabled(enabledCheckBoxes);
                holder.checkbox.setEnabled(items.get(groupPosition).getDishes().get(childPosition).getCost() < maxLimit);
            }


            //addLeftMargin на вложенный список
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.subCategoryName.getLayoutParams();
            // 32 dp is converted to pixels for the screen's density, and the other three margins
            // are kept.
            params.setMargins(OtherUtil.dpToPx(convertView.getContext(), 32), params.topMargin, params.rightMargin, params.bottomMargin);
            holder.subCategoryName.setLayoutParams(params);

            // The listeners capture this holder and the positions as they are at bind time;
            // binding the recycled view again replaces them.
            final ViewHolderChild viewHolderChild = holder;

            holder.decButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count never drops below zero, and each step removes one unit price from
                    // the total, e.g. count 2, cost 40 and sum 120 become count 1 and sum 80.
                    if (items.get(groupPosition).getDishes().get(childPosition).getCount() > 0) {
                        items.get(groupPosition).getDishes().get(childPosition).setCount(items.get(groupPosition).getDishes().get(childPosition).getCount() - 1);
                        currentSum -= items.get(groupPosition).getDishes().get(childPosition).getCost();
                        onUpdate.onUpdate(currentSum, true);
                    }
                    // At zero the checkbox is unticked and its click listener runs: it sets select
                    // to false, subtracts cost times count (now 0), reports the sum again and
                    // switches back to the portion view, unless the listener returns early because
                    // the checkbox is disabled.
                    if (items.get(groupPosition).getDishes().get(childPosition).getCount() == 0) {
                        viewHolderChild.checkbox.setChecked(false);
                        viewHolderChild.checkbox.callOnClick();
                    }
                    viewHolderChild.countDish.setText(items.get(groupPosition).getDishes().get(childPosition).getCount() + "");

                }
            });
            final Context context = convertView.getContext();
            holder.incButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A unit is added only if the new total stays within maxLimit, e.g. sum 150,
                    // cost 60 and limit 200 give 210, which is refused with a short toast and
                    // onUpdate(150, false).
                    if (currentSum + items.get(groupPosition).getDishes().get(childPosition).getCost() <= maxLimit) {
                        items.get(groupPosition).getDishes().get(childPosition).setCount(items.get(groupPosition).getDishes().get(childPosition).getCount() + 1);

                        viewHolderChild.countDish.setText(items.get(groupPosition).getDishes().get(childPosition).getCount() + "");
                        currentSum += items.get(groupPosition).getDishes().get(childPosition).getCost();

                        onUpdate.onUpdate(currentSum, true);
                    } else {
                        Toast.makeText(context, "Превышена сумма лимита", Toast.LENGTH_SHORT).show();
                        onUpdate.onUpdate(currentSum, false);
                    }
                }
            });

            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A disabled checkbox changes nothing, and this also covers the callOnClick
                    // from the minus button.
                    if (!viewHolderChild.checkbox.isEnabled()) {
                        return;
                    }
                    // A user tap toggles the checkbox before this listener runs, so isChecked
                    // already holds the new state.
                    boolean result = viewHolderChild.checkbox.isChecked();
                    items.get(groupPosition).getDishes().get(childPosition).setSelect(result);
                    // Unticking removes the whole line and resets the count to 0, e.g. cost 50 and
                    // count 3 take 150 off the sum. Ticking starts at one unit and adds one unit
                    // price without a limit check of its own; whether the box can be ticked is
                    // settled when the row is bound.
                    if (!result) {
                        currentSum -= items.get(groupPosition).getDishes().get(childPosition).getCost() * items.get(groupPosition).getDishes().get(childPosition).getCount();

                        items.get(groupPosition).getDishes().get(childPosition).setCount(0);
                        viewHolderChild.countDish.setText("0");
                        onUpdate.onUpdate(currentSum, true);
                    } else {
                        items.get(groupPosition).getDishes().get(childPosition).setCount(1);
                        viewHolderChild.countDish.setText("1");
                        currentSum += items.get(groupPosition).getDishes().get(childPosition).getCost();
                        onUpdate.onUpdate(currentSum, true);
                    }
                    viewHolderChild.portionLayout.setVisibility(result ? View.GONE : View.VISIBLE);
                    viewHolderChild.countLayout.setVisibility(result ? View.VISIBLE : View.GONE);
                }
            });
            holder.categoryName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the name acts like tapping the checkbox: it works out the toggled
                    // state itself, makes the same sum and count changes, then sets the checkbox
                    // to match.
                    if (viewHolderChild.checkbox.isEnabled()) {
                        boolean result = !viewHolderChild.checkbox.isChecked();
                        if (!result) {
                            currentSum -= items.get(groupPosition).getDishes().get(childPosition).getCost() * items.get(groupPosition).getDishes().get(childPosition).getCount();

                            items.get(groupPosition).getDishes().get(childPosition).setCount(0);
                            viewHolderChild.countDish.setText("0");
                            onUpdate.onUpdate(currentSum, true);
                        } else {
                            items.get(groupPosition).getDishes().get(childPosition).setCount(1);
                            viewHolderChild.countDish.setText("1");
                            currentSum += items.get(groupPosition).getDishes().get(childPosition).getCost();
                            onUpdate.onUpdate(currentSum, true);
                        }
                        viewHolderChild.checkbox.setChecked(result);
                        items.get(groupPosition).getDishes().get(childPosition).setSelect(result);
                        viewHolderChild.portionLayout.setVisibility(result ? View.GONE : View.VISIBLE);
                        viewHolderChild.countLayout.setVisibility(result ? View.VISIBLE : View.GONE);
                    }
                }
            });
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

        // These final enabled states and colours apply to every row and override the setEnabled
        // calls above. A dish is greyed out if it is unavailable or if it is unselected and its
        // price would push the total past maxLimit, e.g. sum 180, cost 30 and limit 200 give 210
        // and disable it. The check runs again only when the row is bound again.
        if ((!items.get(groupPosition).getDishes().get(childPosition).isSelect() && currentSum + items.get(groupPosition).getDishes().get(childPosition).getCost() > maxLimit) || !items.get(groupPosition).getDishes().get(childPosition).isAvailable()) {
            holder.checkbox.setEnabled(false);
            holder.categoryName.setEnabled(false);
            holder.subCategoryName.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.disabledText));
            holder.categoryName.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.disabledText));
        } else {
            // A selected dish stays tickable even when enabledCheckBoxes is false, so it can still
            // be taken out of the order.
            holder.checkbox.setEnabled(enabledCheckBoxes || items.get(groupPosition).getDishes().get(childPosition).isSelect());
            holder.categoryName.setEnabled(true);
            holder.subCategoryName.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.secondaryText));
            holder.categoryName.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.primaryText));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Children cannot be selected as list items; all input goes through the row's own buttons,
        // checkbox and name.
        return false;
    }


    static class ViewHolderChild {
        @BindView(R.id.categoryName)
        RobotoRegularTextView categoryName;
        @BindView(R.id.subCategoryName)
        RobotoRegularTextView subCategoryName;
        @BindView(R.id.categoryPortion)
        RobotoRegularTextView categoryPortion;
        @BindView(R.id.countDish)
        RobotoRegularTextView countDish;
        @BindView(R.id.categoryCost)
        RobotoRegularTextView categoryCost;
        @BindView(R.id.portionLayout)
        LinearLayout portionLayout;
        @BindView(R.id.countLayout)
        LinearLayout countLayout;
        @BindView(R.id.checkbox)
        AppCompatCheckBox checkbox;
        @BindView(R.id.decButton)
        Button decButton;
        @BindView(R.id.incButton)
        Button incButton;

        ViewHolderChild(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolderHeader {
        @BindView(R.id.categoryName)
        RobotoMediumTextView categoryName;
        @BindView(R.id.portion)
        RobotoMediumTextView portion;
        @BindView(R.id.cost)
        RobotoMediumTextView cost;

        ViewHolderHeader(View view) {
            ButterKnife.bind(this, view);
            // The cost caption is set only once, when the holder is created: the price label, a
            // comma and the short currency name; getGroupView never rewrites it.
            cost.setText(view.getContext().getString(R.string.price) + ", " + LocalCurrency.shortCurrency());
        }
    }


    public interface UpdateOrder {
        /**
         * cost is the new running total; enabled is false only when an increment was refused for
         * exceeding maxLimit, and true after every accepted change.
         */
        void onUpdate(double cost, boolean enabled);
    }


}
