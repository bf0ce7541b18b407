/*
 * Turns a JSON array of records into an expandable list: each record is a group headed by its
 * "title", and the entries of its "passages" array become its children, each showing a time and an
 * action. Entering actions get an in icon and green text, all others an out icon and red text. The
 * records and the inflater come from the base class.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.lanvinia.argus.R;
import ru.lanvinia.argus.utils.text_views.RobotoMediumTextView;

public class PassagesListAdapter extends BaseDnevnikListAdapter {

    public PassagesListAdapter(Context context, JSONArray records) { super(context, records); }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.list_item_group_item,parent,false);
        }

        // Установка иконки для группы
        if(isExpanded)
            ((ImageView)convertView.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_collapse);
        else
            ((ImageView)convertView.findViewById(R.id.group_expand_icon)).setImageResource(R.drawable.ic_list_expand);

        // Stays empty when a record has no "title", so the header shows blank text instead of
        // failing.
        String datum="";
        try {
            datum=((JSONObject)mRecords.get(groupPosition)).getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((RobotoMediumTextView)convertView.findViewById(R.id.passages_group)).setText(datum);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return ((JSONObject)mRecords.get(groupPosition)).getJSONArray("passages").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the record or its "passages" array cannot be read; the group then
        // reports one child, and getChildView hits the same error and returns an unfilled row.
        return 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.list_item_passage, parent, false);
        try {
            JSONObject passage=((JSONObject)mRecords.get(groupPosition)).getJSONArray("passages").getJSONObject(childPosition);

            ((TextView)v.findViewById(R.id.passage_time)).setText(passage.getString("time"));
            TextView passageAction=(TextView)v.findViewById(R.id.passage_action);
            passageAction.setText(passage.getString("action"));
            ImageView icon=(ImageView)v.findViewById(R.id.passage_icon);

            // Определяем как вошел или вышел
            if(passage.getString("action").equalsIgnoreCase("зашел") || passage.getString("action").equalsIgnoreCase("зашла"))
            {
                icon.setImageResource(R.drawable.ic_passage_in);
                passageAction.setTextColor(Color.rgb(93,182,97));
            }
            else {
                icon.setImageResource(R.drawable.ic_passage_out);
                passageAction.setTextColor(Color.rgb(200,29,29));
            }

            // A divider closes each group, so it is shown only under the group's last child and
            // hidden on every other child.
            if(isLastChild)
                v.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            else
                v.findViewById(R.id.divider).setVisibility(View.GONE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }
}
