/*
 * Backs an expandable list in which each group is one Identifier and each child is one of its
 * Option entries. The Option type string picks a child layout: numbers, creation date, cost,
 * status with date, or a block/unlock button. Pressing the button reports only the group position
 * to the OnClickListenerIdentifier supplied by the caller.
 */
package ru.lanvinia.argus.parent_part.identifiers.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.parent_part.identifiers.models.Identifier;
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class IdentifiersAdapter extends BaseExpandableListAdapter {

    ArrayList<Identifier> items;
    Context context;

    protected LayoutInflater mInflater;

    OnClickListenerIdentifier onClickListenerIdentifier;

    /**
     * The list is kept by reference, so changes the caller makes to it show up only after the list
     * view is refreshed. The context resolves colors and strings for every row.
     */
    public IdentifiersAdapter(Context context, ArrayList<Identifier> items, OnClickListenerIdentifier onClickListenerIdentifier) {
        this.items = items;
        this.context = context;
        this.onClickListenerIdentifier = onClickListenerIdentifier;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count equals the option count. An identifier whose options the repository
        // extended has one more row, the button.
        return items.get(groupPosition).getOptions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).getOptions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so hasStableIds reports false.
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
        // Group rows are recycled: a passed-in view is reused, and every field is set again below
        // so no stale data stays behind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.identifier_group_list_item, parent, false);
        }

        if (isExpanded)
            ((ImageView) convertView.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_collapse);
        else
            ((ImageView) convertView.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_expand);

        RobotoRegularTextView tvNumber = convertView.findViewById(R.id.tvNumber);
        RobotoRegularTextView tvStatus = convertView.findViewById(R.id.tvStatus);

        tvNumber.setText(items.get(groupPosition).getMain_number());
        tvStatus.setText(items.get(groupPosition).getStatusStr());
        // getStatusColor gives a color resource id, which ContextCompat turns into a color int.
        tvStatus.setTextColor(ContextCompat.getColor(context, items.get(groupPosition).getStatusColor()));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Child rows are inflated fresh each time, because the layout depends on the option type.
        // Type strings are matched without regard to case.
        if (items.get(groupPosition).getOptions().get(childPosition).getType().equalsIgnoreCase(Identifier.Option.TYPE_NUMBERS)) {
            convertView = mInflater.inflate(R.layout.identifier_child_numbers_list_item, parent, false);

            RobotoRegularTextView w26 = convertView.findViewById(R.id.tvNumber1);
            RobotoRegularTextView w34 = convertView.findViewById(R.id.tvNumber2);

            // Null or empty numbers show "-".
            if (!TextUtils.isEmpty(items.get(groupPosition).getW26()))
                w26.setText(items.get(groupPosition).getW26());
            else
                w26.setText("-");

            if (!TextUtils.isEmpty(items.get(groupPosition).getW34()))
                w34.setText(items.get(groupPosition).getW34());
            else
                w34.setText("-");
        } else if (items.get(groupPosition).getOptions().get(childPosition).getType().equalsIgnoreCase(Identifier.Option.TYPE_DATE)) {
            convertView = mInflater.inflate(R.layout.identifier_child_date_list_item, parent, false);

            RobotoRegularTextView tvDate = convertView.findViewById(R.id.tvUpdateDate);
            tvDate.setText(items.get(groupPosition).getDateString());

        } else if (items.get(groupPosition).getOptions().get(childPosition).getType().equalsIgnoreCase(Identifier.Option.TYPE_COST)) {
            convertView = mInflater.inflate(R.layout.identifier_child_cost_list_item, parent, false);

            RobotoRegularTextView tvCost = convertView.findViewById(R.id.tvCost);
            // Costs of zero or less show "-". Locale.ROOT makes the decimal separator a dot, so
            // 150.5 becomes "150.50 " followed by the long currency name.
            if (items.get(groupPosition).getCost() > 0)
                tvCost.setText(String.format(Locale.ROOT, "%.2f " + LocalCurrency.longCurrency(), items.get(groupPosition).getCost()));
            else
                tvCost.setText("-");
        } else if (items.get(groupPosition).getOptions().get(childPosition).getType().equalsIgnoreCase(Identifier.Option.TYPE_STATUS_DATE)) {
            convertView = mInflater.inflate(R.layout.identifier_child_update_date_list_item, parent, false);

            RobotoRegularTextView tvUpdateDate = convertView.findViewById(R.id.tvDate);
            RobotoRegularTextView tvStatus = convertView.findViewById(R.id.tvStatus);

            RobotoRegularTextView tvBlockReason = convertView.findViewById(R.id.tvReason);

            tvStatus.setText(items.get(groupPosition).getStatusStr());
            tvUpdateDate.setText(context.getString(R.string.from) + " " + items.get(groupPosition).getUpdateDateString());

            // The reason line is shown only for a blocked identifier that has a non-empty reason.
            // It is hidden in every other case.
            if (items.get(groupPosition).getStatus() == Identifier.STATUS_BLOCKED && !TextUtils.isEmpty(items.get(groupPosition).getReason())) {
                tvBlockReason.setText(items.get(groupPosition).getReason());
                tvBlockReason.setVisibility(View.VISIBLE);
            } else {
                tvBlockReason.setVisibility(View.GONE);
            }

        } else if (items.get(groupPosition).getOptions().get(childPosition).getType().equalsIgnoreCase(Identifier.Option.TYPE_BUTTON)) {
            convertView = mInflater.inflate(R.layout.identifier_child_button_list_item, parent, false);

            AppCompatButton appCompatButton = convertView.findViewById(R.id.button);

            // An active identifier gets a red block button. Any other status gets a green unlock
            // button.
            if (items.get(groupPosition).getStatus() == Identifier.STATUS_ACTIVE) {
                appCompatButton.setBackgroundColor(ContextCompat.getColor(context, R.color.red_600));
                appCompatButton.setText(context.getString(R.string.do_block));
            } else {
                appCompatButton.setBackgroundColor(ContextCompat.getColor(context, R.color.green_600));
                appCompatButton.setText(context.getString(R.string.do_unlock));
            }

            appCompatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the group position is passed on, so the listener must look up the
                    // identifier in its own copy of the list.
                    onClickListenerIdentifier.inChangeStatusIdentifier(groupPosition);
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable. The button handles its own clicks.
        return false;
    }

    public interface OnClickListenerIdentifier {
        void inChangeStatusIdentifier(int position);
    }

}
