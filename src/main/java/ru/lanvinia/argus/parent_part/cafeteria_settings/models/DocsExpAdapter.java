/*
 * Feeds a list of subsidy documents into an expandable list, with one group row per document and
 * exactly one child row under each. Group rows show the number, the validity period, the total and
 * a tinted status icon. The child row adds the purpose, either a per-day amount or a list of
 * complexes, the type and a detail button. Both row builders index the same docs list by group
 * position. The detail button hands its document back through the OnDetailClick callback given to
 * the constructor.
 */
package ru.lanvinia.argus.parent_part.cafeteria_settings.models;

import android.content.Context;
import android.graphics.PorterDuff;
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
import ru.lanvinia.argus.utils.LocalCurrency;
import ru.lanvinia.argus.utils.OtherUtil;
import ru.lanvinia.argus.utils.text_views.RobotoRegularTextView;

public class DocsExpAdapter extends BaseExpandableListAdapter {
    Context context;
    ArrayList<SubsidyDoc> docs;
    OnDetailClick onDetailClick;
    protected LayoutInflater mInflater;

    public DocsExpAdapter(Context context, ArrayList<SubsidyDoc> docs, OnDetailClick onDetailClick) {
        this.docs = docs;
        this.context = context;
        this.onDetailClick = onDetailClick;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Items and ids are not used: getChild and getGroup return null, every id is 0, and
     * hasStableIds reports false.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getGroupCount() {
        return docs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the passed view is not reused, so the arrow icon
        // and all texts are set from scratch each time.
        View v = mInflater.inflate(R.layout.list_item_group_docs_subsidy, viewGroup, false);

        if (isExpanded)
            ((ImageView) v.findViewById(R.id.arrowIcon)).setImageResource(R.drawable.ic_list_collapse);
        else
            ((ImageView) v.findViewById(R.id.arrowIcon)).setImageResource(R.drawable.ic_list_expand);

        SubsidyDoc doc = docs.get(groupPosition);

        RobotoRegularTextView tvNumberDoc = v.findViewById(R.id.tvNumberDoc);
        RobotoRegularTextView tvDate = v.findViewById(R.id.tvDate);
        RobotoRegularTextView tvSum = v.findViewById(R.id.tvSum);
        RobotoRegularTextView tvStatus = v.findViewById(R.id.tvStatus);
        ImageView ivStatus = v.findViewById(R.id.ivStatus);
        // The status icon is tinted with the color resource from getStatusColor, and SRC_IN limits
        // the color to the icon's own pixels.
        ivStatus.setColorFilter(ContextCompat.getColor(v.getContext(), doc.getStatusColor()), PorterDuff.Mode.SRC_IN);

        // Locale.ROOT fixes two decimals and a dot separator, so a total of 12.5 shows as "12.50"
        // followed by the short currency name.
        tvSum.setText(String.format(Locale.ROOT, "%.2f", doc.getTotal()) + " " + LocalCurrency.shortCurrency());
        tvStatus.setText(context.getString(doc.getStatusStringRes()));
        // Numbers get a "№" prefix, so "123" shows as "№123". A number equal to "б/н", compared
        // ignoring case, is shown as it is. A null number throws here.
        if (!doc.getNumber().equalsIgnoreCase("б/н"))
            tvNumberDoc.setText("№" + doc.getNumber());
        else
            tvNumberDoc.setText(doc.getNumber());

        // Both validity bounds are converted from yyyy-MM-dd to dd.MM.yyyy and then joined with "
        // - ".
        String startDate = OtherUtil.changeFormat(doc.getValid_from(), "yyyy-MM-dd", "dd.MM.yyyy");
        String endDate = OtherUtil.changeFormat(doc.getValid_to(), "yyyy-MM-dd", "dd.MM.yyyy");
        tvDate.setText(startDate + " - " + endDate);

        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        View v = mInflater.inflate(R.layout.list_item_child_docs_subsidy, viewGroup, false);

        SubsidyDoc doc = docs.get(groupPosition);

        RobotoRegularTextView tvPurpose = v.findViewById(R.id.tvPurpose);
        RobotoRegularTextView tvPerDay = v.findViewById(R.id.tvPerDay);
        RobotoRegularTextView tvSum = v.findViewById(R.id.tvSum);
        RobotoRegularTextView tvSubsidyTitle = v.findViewById(R.id.tvSubsidyTitle);
        RobotoRegularTextView tvSubsidyType = v.findViewById(R.id.tvSubsidyType);
        AppCompatButton bDetail = v.findViewById(R.id.bDetail);

        tvPurpose.setText(doc.getUsesCasesString());
        // A positive per-day amount is shown under the per-day title. A zero or negative amount
        // falls back to the complexes list, one entry per line, under the complex title.
        if (doc.getPer_day() > 0) {
            tvSubsidyTitle.setText(v.getContext().getString(R.string.sum_for_day));
            tvPerDay.setText(String.format(Locale.ROOT, "%.2f", doc.getPer_day()) + " " + LocalCurrency.shortCurrency());
        } else {
            tvPerDay.setText(doc.getComplexesString());
            tvSubsidyTitle.setText(v.getContext().getString(R.string.subsidy_complex));
        }
        tvSubsidyType.setText(doc.getType());
        tvSum.setText(String.format(Locale.ROOT, "%.2f", doc.getTotal()) + " " + LocalCurrency.shortCurrency());

        // The detail button is shown only for active or finished documents, matched ignoring case.
        // The click listener is attached in every case, but a gone button cannot be tapped.
        if (SubsidyDoc.STATUS_ACTIVE.equalsIgnoreCase(doc.getStatus()) || SubsidyDoc.STATUS_FINISHED.equalsIgnoreCase(doc.getStatus()))
            bDetail.setVisibility(View.VISIBLE);
        else
            bDetail.setVisibility(View.GONE);

        // The lambda captures this group's document, so the callback receives the document whose
        // child row was tapped.
        bDetail.setOnClickListener(view1 -> onDetailClick.onClick(doc));

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Receives the document whose detail button was pressed.
     */
    public interface OnDetailClick {
        void onClick(SubsidyDoc doc);
    }

}
