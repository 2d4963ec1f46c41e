/*
 * Lists a school's student groups, each expanding to its members, and lets the user tick whole
 * groups or single students. Selection is stored on the RpGroupStudent and RpStudent objects
 * themselves, so it survives rebinding and is visible to anyone holding the same list. Ticking a
 * group row goes through allStateOpen or allStateClose to set every member; ticking a member
 * records its position in mListMap, and openOrClose then works out the group's tick from whether
 * every member is selected. Each tap ends with notifyDataSetChanged and then the optional
 * OnStudentSelectedListener.
 */
package com.xh.acldtch.module.minefragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpStudent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateClassChildAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Held by reference, so the selection flags written here change the caller's objects too.
     */
    private List<RpGroupStudent> mGroupStudentList;
    /**
     * Maps a group position to the child positions the user has ticked in that group.
     */
    private Map<Integer, List<Integer>> mListMap;
    /**
     * Positions of groups whose members are all selected, kept up to date by openOrClose only;
     * allStateOpen and allStateClose leave it as it is.
     */
    private List<Integer> listCb;
    private OnStudentSelectedListener mOnStudentSelectedListener;
    public CreateClassChildAdapter(Context context, List<RpGroupStudent> list) {
        mListMap = new HashMap<Integer, List<Integer>>();
        listCb = new ArrayList<Integer>();
        mGroupStudentList = list;
        mContext = context;
    }

    @Override
    public int getGroupCount() {
        return mGroupStudentList == null ? 0 : mGroupStudentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list gives zero; otherwise each group's members list must be non-null.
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
        CreateClassViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new CreateClassViewHolder();
            // A new row inflates item_create_class and keeps its holder as the tag; recycled rows
            // read it back, so convertView must come from this method.
            view = View.inflate(mContext, R.layout.item_create_class, null);
            viewHolder.groupDesc = (TextView) view.findViewById(R.ViewIds.group_desc);
            viewHolder.tvGradeNum = (TextView) view.findViewById(R.ViewIds.tv_grade_num);
            viewHolder.tvGradeSector = (TextView) view.findViewById(R.ViewIds.tv_grade_sector);
            viewHolder.ivShowList = view.findViewById(R.ViewIds.iv_showList);
            viewHolder.ivCheck = view.findViewById(R.ViewIds.iv_check);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CreateClassViewHolder) convertView.getTag();
        }
        RpGroupStudent rpGroupStudent = mGroupStudentList.get(groupPosition);
        //得到TextView控件并赋值
        viewHolder.groupDesc.setText(rpGroupStudent.getName());
        // The member count is the full size of the members list, followed by a unit suffix.
        viewHolder.tvGradeNum.setText(rpGroupStudent.getMembers().size() + "人");
        // Type codes 0, 1, 2, 3 and 5 each pick a label; type 1 builds its label from the
        // enrollment year.
        switch (rpGroupStudent.getType()) {
            case 0:
                viewHolder.tvGradeSector.setText("部门");
                break;
            case 1:
                viewHolder.tvGradeSector.setText(rpGroupStudent.getEnrollYear() + "级");
                break;
            case 2:
                viewHolder.tvGradeSector.setText("响应自建组");
                break;
            case 5:
                viewHolder.tvGradeSector.setText("培优组");
                break;
            case 3:
                viewHolder.tvGradeSector.setText("好友 ");
                break;

        }
        // Checked after the switch so that this label replaces whatever the type chose.
        if (rpGroupStudent.isAppClass()) {
            viewHolder.tvGradeSector.setText("云作业自建组");
        }
        // The icon comes from the stored flag on every bind, so recycled rows show the right
        // state.
        if (!rpGroupStudent.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
        }

        final CreateClassViewHolder finalViewHolder = viewHolder;
        // The listener is set again on every bind because it captures groupPosition; a recycled
        // row keeping an old listener would act on another group.
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group is fetched again at click time from the current list rather than taken
                // from bind time.
                RpGroupStudent rpGroupStudent = mGroupStudentList.get(groupPosition);
                if (!rpGroupStudent.isSelect()) {
                    finalViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
                    rpGroupStudent.setSelect(true);
                    // Marks every member selected and redraws, so open child rows show their new
                    // ticks.
                    allStateOpen(groupPosition, rpGroupStudent.getId());

                } else {
                    finalViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
                    rpGroupStudent.setSelect(false);
                    allStateClose(groupPosition, rpGroupStudent.getId());
                }
                // Notified after the flags are updated, so the receiver sees the new selection.
                if (mOnStudentSelectedListener != null) {
                    mOnStudentSelectedListener.onStudentSelected();
                }
            }
        });
        // Shows the icon matching whether this group is currently open.
        if (isExpanded) {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_question_bank_withdraw);
        } else {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_question_bank_unfold);
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CreateClassChildViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new CreateClassChildViewHolder();
            view = View.inflate(mContext, R.layout.item_create_class_child, null);
            viewHolder.tvStudentName = view.findViewById(R.ViewIds.tv_student_name);
            viewHolder.tvStudentScore = view.findViewById(R.ViewIds.tv_student_score);
            viewHolder.ivCheck = view.findViewById(R.ViewIds.iv_check);
            viewHolder.layoutItem = view.findViewById(R.ViewIds.layout_item);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CreateClassChildViewHolder) convertView.getTag();
        }

        // A single student: the member at this child position.
        final RpStudent studentList = mGroupStudentList.get(groupPosition).getMembers().get(childPosition);
        String studentName = studentList.getName();
        viewHolder.tvStudentName.setText(studentName);
        String substring;
        // Names longer than two characters are cut to their last two, for example "ABCD" to "CD";
        // shorter, empty or null names are shown as they are.
        if (!TextUtils.isEmpty(studentName) && studentName.length() > 2) {
            substring = studentName.substring(studentName.length() - 2, studentName.length());
        } else {
            substring = studentName;
        }
        viewHolder.tvStudentScore.setText(substring);

        // The four backgrounds cycle by position, for example child 6 gives 6 % 4 = 2 and takes
        // the third drawable.
        switch (childPosition % 4) {
            case 0:
                viewHolder.tvStudentScore.setBackground(mContext.getResources().getDrawable(R.drawable.student_name_bg1));
                break;

            case 1:
                viewHolder.tvStudentScore.setBackground(mContext.getResources().getDrawable( R.drawable.student_name_bg2));
                break;
            case 2:
                viewHolder.tvStudentScore.setBackground(mContext.getResources().getDrawable(R.drawable.student_name_bg3));
                break;
            case 3:
                viewHolder.tvStudentScore.setBackground(mContext.getResources().getDrawable(R.drawable.student_name_bg4));
                break;
        }


        // The small check icon is set from the stored flag on every bind, because holders are
        // recycled.
        if (studentList.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
        }
        final CreateClassChildViewHolder finalViewHolder = viewHolder;
        // Taps go through layoutItem rather than the list's child-click path, since
        // isChildSelectable returns false.
        viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean select = studentList.isSelect();
                // When the group has no entry yet, a new list is made and stored back at the end
                // of the click.
                List<Integer> integers = mListMap.get(groupPosition);
                List<Integer> integer1s;
                if (integers == null) {
                    integer1s = new ArrayList<>();
                } else {
                    integer1s = integers;
                }
                if (!select) {
                    finalViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
                    studentList.setSelect(true);
                    // Adding happens only when the student was unselected, so a position is added
                    // once per tick.
                    integer1s.add(childPosition);

                } else {
                    finalViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
                    studentList.setSelect(false);
                    // A boxed Integer makes List.remove take the value overload, removing that
                    // position rather than the element at that index.
                    integer1s.remove(new Integer(childPosition));
                }
                mListMap.put(groupPosition, integer1s);
                // Recomputes the group's own tick from its members after this change.
                openOrClose(mListMap, groupPosition);
                if (mOnStudentSelectedListener != null) {
                    mOnStudentSelectedListener.onStudentSelected();
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list's own child-click handling out; selection is handled by
        // the row's click listener.
        return false;
    }

    /***
     * 全选该组所有成员
     */
    public void allStateOpen(int groupPosition, long groupId) {
        // Example: a group of 3 members has all three flagged selected and gets the map entry [0,
        // 1, 2].
        List<RpStudent> members = mGroupStudentList.get(groupPosition).getMembers();
        List<Integer> cblist = new ArrayList<Integer>();
        if (members.size() != 0) {
            for (int j = 0; j < members.size(); j++) {
                members.get(j).setSelect(true);
                cblist.add(j);
            }
        }
        // Replaces any earlier entry for this group, so positions ticked one by one are not
        // duplicated.
        mListMap.put(groupPosition, cblist);
        notifyDataSetChanged();
    }

    /***
     * 清空选中状态
     */
    public void allStateClose(int groupPosition, long groupId) {
        List<RpStudent> members = mGroupStudentList.get(groupPosition).getMembers();
        if (members.size() != 0) {
            for (int j = 0; j < members.size(); j++) {
                members.get(j).setSelect(false);
            }
        }
        // Clears the entries of every group, not only this one.
        mListMap.clear();
        notifyDataSetChanged();
    }

    /***
     * 更新状态
     */
    private void openOrClose(Map<Integer, List<Integer>> selectItem, int groupPosition) {
        List<Integer> strings = new ArrayList<Integer>();
        List<RpStudent> members = mGroupStudentList.get(groupPosition).getMembers();
        for (int i = 0; i < members.size(); i++) {
            if (!members.get(i).isSelect()) {
                // Integer.valueOf makes this a removal by value, not by index.
                strings.remove(Integer.valueOf(i));
            } else {
                strings.add(i);
            }
        }
        // Example: 3 members with positions 0 and 2 selected give a list of size 2, which is not
        // 3, so the group is unticked and removed from listCb.
        if (strings.size() == members.size()) {
            // The contains check keeps the group position from being added to listCb twice.
            if (!listCb.contains(groupPosition)) {
                listCb.add(groupPosition);
            }
            mGroupStudentList.get(groupPosition).setSelect(true);
        } else {
            // The boxed value removes the group position itself, not the entry at that index.
            listCb.remove(Integer.valueOf(groupPosition));
            mGroupStudentList.get(groupPosition).setSelect(false);
        }

        notifyDataSetChanged();
    }

    /**
     * 组view
     */
    public class CreateClassViewHolder {
        public ImageView ivShowList;
        public ImageView ivCheck;
        public TextView tvGradeSector;
        public TextView tvGradeNum;
        private TextView groupDesc;

    }

    /**
     * child view
     */
    public class CreateClassChildViewHolder {
        private TextView tvStudentName;
        public TextView tvStudentScore;
        private ImageView ivCheck;
        public LinearLayout layoutItem;

    }
    /**
     * Called with no arguments after a group or student tap; the receiver reads the selection from
     * the shared objects.
     */
    public interface OnStudentSelectedListener {
        void onStudentSelected();
    }

    /**
     * May be set at any time, because the click handlers read the field only when a tap happens.
     */
    public void setOnStudentSelectedListener(OnStudentSelectedListener onStudentSelectedListener){
        mOnStudentSelectedListener = onStudentSelectedListener;
    }

}
