/*
 * Feeds an expandable list: groupItem supplies the group rows and childItem the rows under each
 * group, each drawn as one line of text. The list asks for counts, items and views by position,
 * and every lookup goes through groupItem or children(). The two lists must therefore stay the
 * same length and in step. Rows come from the platform's one-line layouts and are reused when the
 * list hands back a view.
 */
package com.dalveren.regulationapp.Test;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each category name as a group and its regulation names as children. childItem holds
 * one ArrayList<String> per group, in groupItem order.
 */
public class NewAdapter extends BaseExpandableListAdapter {
    Activity activity;
    ArrayList<String> groupItem;
    ArrayList<Object> childItem;

    public NewAdapter(Activity activity, ArrayList<String> groupItem, ArrayList<Object> childItem) {
        this.activity = activity;
        this.groupItem = groupItem;
        this.childItem = childItem;
    }

    /**
     * An element that is not an ArrayList fails here with a ClassCastException; one that holds
     * non-strings fails later, at the String cast in row().
     */
    @SuppressWarnings("unchecked")
    ArrayList<String> children(int groupPosition) {
        return (ArrayList<String>) childItem.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupItem.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupItem.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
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
        // The ids are just positions, so they do not follow an item when the lists change, which
        // is why this reports false.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition), convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), convertView, parent);
    }

    /**
     * Inflating with the parent but without attaching gives the row the parent's layout
     * parameters. Both layouts contain android.R.id.text1, which is where the text goes.
     */
    View row(int layout, Object text, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = activity.getLayoutInflater().inflate(layout, parent, false);
        }
        ((TextView) row.findViewById(android.R.id.text1)).setText((String) text);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
