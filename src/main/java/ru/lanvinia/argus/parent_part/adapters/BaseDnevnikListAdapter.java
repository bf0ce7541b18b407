/*
 * Base for expandable lists built on a JSONArray, where each array element becomes one group.
 * Subclasses supply the child counts and the group and child views, using mInflater to create
 * them.
 */
package ru.lanvinia.argus.parent_part.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import org.json.JSONArray;

/**
 * Expandable list over a JSON array, one group per element. A null array shows no groups.
 * Subclasses draw the groups and children.
 */
public abstract class BaseDnevnikListAdapter extends BaseExpandableListAdapter {

    protected JSONArray mRecords;
    protected LayoutInflater mInflater;

    public BaseDnevnikListAdapter(Context context, JSONArray records) {
        mRecords = records;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mRecords == null ? 0 : mRecords.length();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // JSONArray.opt returns null for an out-of-range index instead of throwing.
        return mRecords == null ? null : mRecords.opt(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No child objects are exposed; every child position returns null.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they shift when the records change; for that reason the ids
        // are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
