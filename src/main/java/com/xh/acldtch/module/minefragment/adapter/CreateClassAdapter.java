/*
 * Drives a two-level picker in which each top-level row is a school, and expanding it shows a
 * single child row that is itself an expandable list of that school's student groups, run by a
 * CreateClassChildAdapter. Group rows keep a holder in the view tag and switch the arrow icon by
 * expanded state. Child views are built per school by getGenericExpandableListView and tagged with
 * the school's group-student list, so getChildView can tell whether a recycled nested list still
 * fits. Selection taps in any nested list are relayed to the one listener set through
 * setOnStudentSelectedListener.
 */
package com.xh.acldtch.module.minefragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.widget.CustomExpandableListView;

import java.util.List;

public class CreateClassAdapter extends BaseExpandableListAdapter {


    private Context mContext;
    /**
     * Held by reference and may be null, which shows no schools; reFreshData swaps it and redraws.
     */
    private List<RpSchoolGroup> mSchoolGroupList;
    /**
     * Set to whichever nested list getChildView returned last.
     */
    private ExpandableListView mGenericExpandableListView;
    private OnStudentSelectedListener mOnStudentSelectedListener;

    public CreateClassAdapter(Context context, List<RpSchoolGroup> list) {
        mContext = context;
        mSchoolGroupList = list;
    }

    public void reFreshData(List<RpSchoolGroup> list) {
        mSchoolGroupList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mSchoolGroupList == null ? 0 : mSchoolGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each school has exactly one child row: the nested list holding all of its groups,
        // however many there are.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSchoolGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Since childPosition is always 0 here, this returns the school's first group, so it needs
        // the school to have at least one group.
        return mSchoolGroupList.get(groupPosition).getGroupStudents().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports false, so the list does not use them
        // to track items across data changes.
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CreateClassViewHolder viewHolder;
        View view;
        // A new row inflates item_my_class and keeps its holder as the view tag; a recycled row
        // reads the holder back, so convertView must come from this method.
        if (convertView == null) {
            viewHolder = new CreateClassViewHolder();
            view = View.inflate(mContext, R.layout.item_my_class, null);
            viewHolder.tvSchoolName = view.findViewById(R.ViewIds.tv_school_name);
            viewHolder.ivShowList = view.findViewById(R.ViewIds.iv_showList);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CreateClassViewHolder) convertView.getTag();
        }
        RpSchoolGroup schoolGroup = mSchoolGroupList.get(groupPosition);
        //得到TextView控件并赋值
        viewHolder.tvSchoolName.setText(schoolGroup.getSchoolName());
        // The icon is set on every bind because recycled rows may have been in the other state.
        if (isExpanded) {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_my_unfold_pressed);
        } else {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_my_tucked_default);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled nested list is kept when it already shows this school's students, so its
        // expanded groups stay open. Selection is stored on the student and group objects, not in the views.
        RpSchoolGroup schoolGroup = mSchoolGroupList.get(groupPosition);
        // The tag is compared by identity, so after reFreshData supplies new list objects, even
        // with equal contents, a new nested list is built.
        if (convertView instanceof ExpandableListView && convertView.getTag() == schoolGroup.getGroupStudents()) {
            mGenericExpandableListView = (ExpandableListView) convertView;
            // Refreshing the reused adapter redraws selection flags that changed on the shared
            // student and group objects.
            if (mGenericExpandableListView.getExpandableListAdapter() instanceof BaseExpandableListAdapter) {
                ((BaseExpandableListAdapter) mGenericExpandableListView.getExpandableListAdapter()).notifyDataSetChanged();
            }
            return mGenericExpandableListView;
        }
        // A rebuilt nested list starts with a new adapter, so none of the old list's groups are
        // open.
        mGenericExpandableListView = getGenericExpandableListView(schoolGroup);
        // The tag stores the exact list object for the identity check on the next bind.
        mGenericExpandableListView.setTag(schoolGroup.getGroupStudents());
        return mGenericExpandableListView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    //获取ExpandableListView
    private ExpandableListView getGenericExpandableListView(RpSchoolGroup rpSchoolGroup) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each school gets its own nested list and adapter, so open groups are tracked per school.
        final CustomExpandableListView expandableListView = new CustomExpandableListView(mContext);
        // Indicator and divider are removed because the group rows draw their own arrow and check
        // icons.
        expandableListView.setGroupIndicator(null);
        expandableListView.setDivider(null);
        final CreateClassChildAdapter adapter = new CreateClassChildAdapter(mContext, rpSchoolGroup.getGroupStudents());
        // Each nested adapter's callback funnels into the outer listener, which is read at call
        // time, so the listener may be set or replaced after child views already exist.
        adapter.setOnStudentSelectedListener(new CreateClassChildAdapter.OnStudentSelectedListener() {
            @Override
            public void onStudentSelected() {
                if (mOnStudentSelectedListener != null) {
                    mOnStudentSelectedListener.onStudentSelected();
                }

            }
        });
        expandableListView.setAdapter(adapter);
        return expandableListView;
    }

    public class CreateClassViewHolder {
        TextView tvSchoolName;
        ImageView ivShowList;
    }

    /**
     * Called with no arguments after any tap that changes selection; the receiver reads the
     * selection from the student and group objects.
     */
    public interface OnStudentSelectedListener {
        void onStudentSelected();
    }

    public void setOnStudentSelectedListener(OnStudentSelectedListener onStudentSelectedListener){
        mOnStudentSelectedListener = onStudentSelectedListener;
    }
}
