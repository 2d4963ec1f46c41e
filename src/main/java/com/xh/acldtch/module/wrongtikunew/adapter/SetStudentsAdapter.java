/*
 * Backs a two-level expandable list in which each group row is a student group and each child row
 * is one of its members, with check marks for picking whole groups or single students. Selection
 * lives in flags on the RpGroupStudent and RpStudent objects, not in the views. A group check
 * copies its flag to every member, and a member check recomputes the group flag from its members.
 * Both paths call notifyDataSetChanged so rows redraw from the flags. Results go to an optional
 * OnClassSelectedListener, and clearSelectedObject resets every flag.
 */
package com.xh.acldtch.module.wrongtikunew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpStudent;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题训练学生设置
 */

public class SetStudentsAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference, not copied, so the select and common flags set here are visible to
     * whoever owns the list; null means no groups.
     */
    private List<RpGroupStudent> mGroupStudentList;
    private Context mContext;
    /**
     * Positions of groups whose members were all selected through member clicks; the shown code
     * only adds and removes entries.
     */
    private List<Integer> listCb = new ArrayList<>();

    public SetStudentsAdapter(Context context, List<RpGroupStudent> groupStudentList) {
        this.mGroupStudentList = groupStudentList;
        this.mContext = context;
    }

    /**
     * Swaps in a new list by reference and redraws; groups then bind by position into the new
     * list.
     */
    public void reFreshData(List<RpGroupStudent> list) {
        this.mGroupStudentList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupStudentList == null ? 0 : mGroupStudentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group has a non-null members list, since only the outer list is
        // null-checked.
        return mGroupStudentList == null ? 0 : mGroupStudentList.get(groupPosition).getMembers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupStudentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupStudentList.get(groupPosition).getMembers().get(childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so the list does not rely on ids
     * surviving data changes.
     */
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

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SetObjectHolder viewHolder;
        // Inflates and caches the view lookups only for a fresh row; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            viewHolder = new SetObjectHolder();
            convertView = View.inflate(mContext, R.layout.item_set_object, null);
            viewHolder.groupDesc = (TextView) convertView.findViewById(R.id.group_desc);
            viewHolder.tvGradeNum = (TextView) convertView.findViewById(R.id.tv_grade_num);
            viewHolder.tvGradeSector = (TextView) convertView.findViewById(R.id.tv_grade_sector);
            viewHolder.ivShowList = (ImageView) convertView.findViewById(R.id.iv_showList);
            viewHolder.ivCommon = (ImageView) convertView.findViewById(R.id.ivCommon);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SetObjectHolder) convertView.getTag();
        }
        RpGroupStudent student = mGroupStudentList.get(groupPosition);
        viewHolder.groupDesc.setText(student.getName());

        // Only types 0, 1, 2, 3 and 5 set the count and sector labels; any other type sets
        // neither, so a recycled view keeps the text from its last bind.
        switch (student.getType()) {
            case 0:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(student.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("部门");
                break;
            case 1:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeSector.setText(student.getEnrollYear() + "级");
                viewHolder.tvGradeNum.setText(student.getMembers().size() + "人");
                break;
            case 2:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(student.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("响应/学生自建组");
                break;
            case 3:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(student.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("好友 ");
                break;
            case 5:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(student.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("培优组");

                break;
        }
        // Runs after the switch so the app-class label replaces whatever sector text the type
        // chose.
        if (student.isAppClass()) {
            viewHolder.tvGradeSector.setText("云作业自建组");
        }

        if (!student.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);

        }
        if (isExpanded) {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_xiangshang);
        } else {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_xiangxia);
        }
        // The common toggle is hidden here, yet its selected state and click listener are still
        // bound.
        viewHolder.ivCommon.setVisibility(View.GONE);
        if (student.isCommon()) {
            viewHolder.ivCommon.setSelected(true);
        } else {
            viewHolder.ivCommon.setSelected(false);
        }
        // Gives the anonymous listeners a final handle to this row's views.
        final SetObjectHolder finalI12 = viewHolder;


        //点击选择常用
        viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the group again at click time by the position captured at bind; listeners
                // are reattached on every bind, so the position matches the row's current content.
                RpGroupStudent objectStudent = mGroupStudentList.get(groupPosition);
                if (!objectStudent.isCommon()) {
                    // A group with no members cannot be marked common; the listener hears
                    // onSetCommonStudentEmpty and the flag stays unchanged.
                    if (Utils.isListEmpty(objectStudent.getMembers())) {
                        if (mOnClassSelectedListener != null) {
                            mOnClassSelectedListener.onSetCommonStudentEmpty();
                        }
                        return;
                    }
                    finalI12.ivCommon.setSelected(true);
                    objectStudent.setCommon(true);
                } else {
                    finalI12.ivCommon.setSelected(false);
                    objectStudent.setCommon(false);
                }
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onSetCommon(objectStudent);
                }
            }
        });


        // Toggles the whole group: selecting sets every member selected, and unselecting clears
        // them all, then the listener is told.
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RpGroupStudent objectStudent = mGroupStudentList.get(groupPosition);
                // A group with no members cannot be selected; only onObjectSelectedEmpty fires and
                // no flag changes.
                if (Utils.isListEmpty(objectStudent.getMembers())) {
                    if (mOnClassSelectedListener != null) {
                        mOnClassSelectedListener.onObjectSelectedEmpty();
                    }
                    return;
                }
                if (!objectStudent.isSelect()) {
                    finalI12.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
                    objectStudent.setSelect(true);
                    allStateOpen(groupPosition);
                } else {
                    finalI12.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
                    objectStudent.setSelect(false);
                    allStateClose(groupPosition);
                }
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SetObjectChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SetObjectChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_class_student, null);
            viewHolder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SetObjectChildViewHolder) convertView.getTag();
        }

        // The cast requires every member to be an RpStudent; the listener captures this object, so
        // a click changes exactly this student.
        final RpStudent student = (RpStudent) mGroupStudentList.get(groupPosition).getMembers().get(childPosition);

        viewHolder.tvStudentName.setText(student.getName());

        if (!student.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
        }

        final SetObjectChildViewHolder finalI = viewHolder;
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips this student's flag, then openOrClose brings the group flag into line with
                // the members.
                if (!student.isSelect()) {
                    finalI.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
                    student.setSelect(true);
                } else {
                    finalI.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
                    student.setSelect(false);
                }
                openOrClose(groupPosition);
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });

        return convertView;
    }


    /**
     * Child rows report not selectable, so selection happens only through the ivCheck click
     * listeners, not row clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Public so callers can select a whole group by position; it sets only the members, and the
     * group's own flag is left to the caller.
     */
    public void allStateOpen(int groupPosition) {
        List<RpStudent> students = mGroupStudentList.get(groupPosition).getMembers();

        if (students.size() != 0) {
            for (int i = 0; i < students.size(); i++) {
                students.get(i).setSelect(true);
            }
        }
        // Redraws so expanded child rows show their new check state.
        notifyDataSetChanged();

    }

    /**
     * Mirror of allStateOpen: clears every member's flag and leaves the group flag to the caller.
     */
    public void allStateClose(int groupPosition) {
        List<RpStudent> students = mGroupStudentList.get(groupPosition).getMembers();

        if (students.size() != 0) {
            for (int i = 0; i < students.size(); i++) {
                RpStudent rpStudent = students.get(i);
                rpStudent.setSelect(false);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Recomputes the group's select flag from its members after one member toggles.
     */
    private void openOrClose(int groupPosition) {
        // Collects indices of selected members, so its size equals the number of selected members.
        List<Integer> list = new ArrayList<>();
        List<RpStudent> students = mGroupStudentList.get(groupPosition).getMembers();
        for (int i = 0; i < students.size(); i++) {
            RpStudent rpStudent;
            rpStudent = students.get(i);
            if (!rpStudent.isSelect()) {
                // The Integer cast selects List.remove(Object), removing the value i rather than
                // the element at index i.
                list.remove((Integer) i);
            } else {
                list.add(i);
            }
        }
        // The group is marked selected when every member is selected, and is kept in listCb once.
        // Every other outcome drops the group from listCb and clears its flag.
        if (list.size() == students.size()) {
            // For example, with 3 members all selected, list has 3 entries and the group becomes
            // selected; with 2 of 3, the sizes differ and it is cleared. A group with no members
            // gives 0 equal to 0 and is marked selected.
            if (!listCb.contains(groupPosition)) {
                listCb.add(groupPosition);
            }
            mGroupStudentList.get(groupPosition).setSelect(true);
        } else {
            // The cast removes the position value, not the entry at that index; absent values
            // leave listCb unchanged.
            listCb.remove((Integer) groupPosition);
            mGroupStudentList.get(groupPosition).setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the select flag on every group and member but does not call notifyDataSetChanged or
     * touch listCb, so the caller must refresh the view afterwards.
     */
    public void clearSelectedObject() {
        for (int i = 0; i < mGroupStudentList.size(); i++) {
            RpGroupStudent rpGroupStudent = mGroupStudentList.get(i);
            rpGroupStudent.setSelect(false);
            List<RpStudent> students = rpGroupStudent.getMembers();
            for (int j = 0; j < students.size(); j++) {
                RpStudent rpStudent = students.get(j);
                rpStudent.setSelect(false);
            }

        }
    }


    /**
     * Cached views of a group row, kept in the row's tag.
     */
    public class SetObjectHolder {
        private TextView groupDesc;
        public TextView tvGradeNum;
        public TextView tvGradeSector;
        public ImageView ivShowList;
        public ImageView ivCommon;
        public ImageView ivCheck;
    }

    /**
     * Cached views of a member row; only the name and check mark are bound.
     */
    public class SetObjectChildViewHolder {
        TextView tvStudentName;
        ImageView ivCheck;
    }


    /**
     * Optional; every call site null-checks it, so events are simply dropped when none is set.
     */
    private OnClassSelectedListener mOnClassSelectedListener;


    public void setOnClassSelectedListener(OnClassSelectedListener onClassSelectedListener) {
        mOnClassSelectedListener = onClassSelectedListener;
    }

    /**
     * Events from the check and common clicks; onClassSelected fires after any group or member
     * selection change.
     */
    public interface OnClassSelectedListener {
        void onClassSelected();

        /**
         * Fired when a group with no members is clicked for selection.
         */
        void onObjectSelectedEmpty();

        /**
         * Receives the group after its common flag has been flipped.
         */
        void onSetCommon(RpGroupStudent objectStudent);

        /**
         * Fired when a group with no members is tapped to be marked common.
         */
        void onSetCommonStudentEmpty();
    }
}
