/*
 * Wraps another expandable adapter and answers every query by passing the same arguments to it, so
 * a list bound to the wrapper sees the inner adapter's groups, children, ids and views unchanged.
 * Its only state is the wrapped reference; the constructor also subscribes to the inner adapter so
 * its data notices reach the wrapper's own observers.
 */
package com.xh.acldtch.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Shows an expandable adapter's groups and children as they are, passing its data changes on; the
 * list view draws the divider lines between the rows.
 */
public class ExpandableListViewDividerAdapter extends BaseExpandableListAdapter {
    private final BaseExpandableListAdapter adapter;

    public ExpandableListViewDividerAdapter(BaseExpandableListAdapter adapter) {
        this.adapter = adapter;
        // A list observes only the adapter it is bound to, so without this forwarding, changes
        // announced on the inner adapter would never refresh a list bound to the wrapper.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                // Invalidation is passed on as invalidation, not as a change, so observers drop
                // the data as no longer valid instead of merely re-reading it.
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getGroupCount() {
        return adapter.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return adapter.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return adapter.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return adapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return adapter.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return adapter.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return adapter.isChildSelectable(groupPosition, childPosition);
    }
}
