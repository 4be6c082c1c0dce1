package com.bravolor.tool.ui.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * Expandable adapter over a group list and, per group, a child list. Subclasses build the rows in
 * getGroupView and getChildView.
 */
public abstract class BaseExpendAdapter<G, C> extends BaseExpandableListAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    private List<G> group;
    private List<List<C>> child;

    public BaseExpendAdapter(Context context, List<G> group, List<List<C>> child) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.group = group;
        this.child = child;
    }

    @Override
    public int getGroupCount() {
        return group == null ? 0 : group.size();
    }

    /**
     * Size of the group's child list; 0 when the group has none.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (child == null || groupPosition < 0 || groupPosition >= child.size()) {
            return 0;
        }
        List<C> children = child.get(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return child.get(groupPosition).get(childPosition);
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
        return false;
    }

    /**
     * Children are clickable, so OnChildClickListener receives them.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
