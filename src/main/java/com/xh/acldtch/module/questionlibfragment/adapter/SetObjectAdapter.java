/*
 * Backs an expandable list in which each group row is an RpGroupStudent and each child row is one
 * of its RpStudent members, with a check mark on groups and members and a per-group "common"
 * toggle. Selection lives in the select and common flags of the model objects, so the adapter
 * writes straight into the list the caller passed in. Ticking a group ticks or clears all of its
 * members through allStateOpen or allStateClose. Ticking a member calls openOrClose, which
 * recomputes the group flag. After each change the view is redrawn and the optional listener is
 * told.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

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
 * 设置生成练习对象
 * 选择年级
 */
public class SetObjectAdapter extends BaseExpandableListAdapter {
    /**
     * Caller-owned list; null means zero groups. It is replaced, not copied, by reFreshData.
     */
    private List<RpGroupStudent> mGroupStudentList;
    /**
     * Holds positions of groups whose members are all selected, kept in step with the group flag
     * by openOrClose and without duplicates.
     */
    private List<Integer> listCb = new ArrayList<>();//存放选中的父条目
    private Context mContext;
    /**
     * May be null; every callback below is guarded, so clicks still change state without a
     * listener.
     */
    private OnClassSelectedListener mOnClassSelectedListener;

    public SetObjectAdapter(Context context, List<RpGroupStudent> rpChooseClsList) {
        this.mGroupStudentList = rpChooseClsList;
        this.mContext = context;

    }

    /**
     * 更新数据
     */
    public void reFreshData(List<RpGroupStudent> mGroupStudentList) {
        // Keeps the new reference as is; notifyDataSetChanged makes the list rebind every visible
        // row from it.
        this.mGroupStudentList = mGroupStudentList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroupStudentList == null ? 0 : mGroupStudentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Ids are plain positions and child ids repeat across groups, which is why hasStableIds
        // reports false.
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
        // Inflates and looks up the row's views only once, caching them in the tag so a recycled
        // row skips findViewById.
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
        RpGroupStudent groupStudent = mGroupStudentList.get(groupPosition);
        viewHolder.groupDesc.setText(groupStudent.getName());
        // The type picks the sector label, and each listed type shows the member count, e.g. 12
        // members gives "12人". A type outside 0, 1, 2, 3 and 5 leaves both text views as the
        // recycled row last had them.
        switch (groupStudent.getType()) {
            case 0://部门
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(groupStudent.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("部门");
                break;
            case 1:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeSector.setText(groupStudent.getEnrollYear() + "级");
                viewHolder.tvGradeNum.setText(groupStudent.getMembers().size() + "人");
                break;
            case 3:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeSector.setText("好友 ");
                viewHolder.tvGradeNum.setText(groupStudent.getMembers().size() + "人");
                break;
            case 2:
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(groupStudent.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("响应/学生自建组");
                break;
            case 5://培优组
                viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
                viewHolder.tvGradeNum.setText(groupStudent.getMembers().size() + "人");
                viewHolder.tvGradeSector.setText("培优组");
                break;

        }
        // Runs after the switch so the cloud-homework label overrides whatever the type chose.
        if (groupStudent.isAppClass()) {//云作业班级
            viewHolder.tvGradeSector.setText("云作业自建组");
        }
        // Both images are set on every bind because a recycled row may still show another group's
        // state.
        if (groupStudent.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
        }
        if (isExpanded) {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_xiangshang);
        } else {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_xiangxia);
        }
        if (groupStudent.isCommon()) {
            viewHolder.ivCommon.setSelected(true);
        } else {
            viewHolder.ivCommon.setSelected(false);
        }
        // Effectively final copy that the anonymous click listeners capture.
        SetObjectHolder finalViewHolder = viewHolder;
        // Listeners are reattached on every bind, replacing the previous ones, so groupPosition
        // always matches the row currently shown.
        viewHolder.ivCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RpGroupStudent groupStudent = mGroupStudentList.get(groupPosition);
                // Turning common off is always allowed; turning it on needs at least one member.
                if (groupStudent.isCommon()) {//如果是设置生成习题方式仅针对选择班级的条件
                    finalViewHolder.ivCommon.setSelected(false);
                    groupStudent.setCommon(false);
                } else {
                    // An empty group reports onSetCommonStudentEmpty and returns before
                    // onSetCommon, leaving the flag unchanged.
                    if (Utils.isListEmpty(groupStudent.getMembers())) {
                        if (mOnClassSelectedListener != null) {
                            mOnClassSelectedListener.onSetCommonStudentEmpty();
                        }
                        return;
                    }
                    finalViewHolder.ivCommon.setSelected(true);
                    groupStudent.setCommon(true);
                }

                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onSetCommon(groupStudent);
                }
            }
        });
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RpGroupStudent groupStudent = mGroupStudentList.get(groupPosition);
                // An empty group cannot be ticked; the listener hears onObjectSelectedEmpty and no
                // flag changes.
                if (Utils.isListEmpty(groupStudent.getMembers())) {
                    if (mOnClassSelectedListener != null) {
                        mOnClassSelectedListener.onObjectSelectedEmpty();
                    }
                    return;
                }
                // Selecting the group also selects all members; allStateOpen then calls
                // notifyDataSetChanged, which redraws the visible child rows with the new marks.
                if (!groupStudent.isSelect()) {//如果没有全选
                    finalViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
                    groupStudent.setSelect(true);
                    allStateOpen(groupPosition);
                } else {//如果有没有全取消
                    finalViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
                    groupStudent.setSelect(false);
                    allStateClose(groupPosition);
                }
                // Fired after both the group and member flags are updated, so the listener reads a
                // consistent state.
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SetObjectChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new SetObjectChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_class_student, null);
            viewHolder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            convertView.setTag(viewHolder);
        } else {//缓存
            viewHolder = (SetObjectChildViewHolder) convertView.getTag();
        }

        // Members are stored as RpStudent, as allStateOpen reads them, so this cast matches the
        // group's list.
        RpStudent student = (RpStudent) mGroupStudentList.get(groupPosition).getMembers().get(childPosition);
        viewHolder.tvStudentName.setText(student.getName());
        if (!student.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
        }
        // Captures this row's student and holder; because the listener is replaced on each bind, a
        // recycled row never toggles a student it no longer shows.
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!student.isSelect()) {
                    viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
                    student.setSelect(true);
                } else {
                    viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
                    student.setSelect(false);
                }
                // Recomputes the parent's check, e.g. clearing one member of a fully ticked group
                // clears the group tick too.
                openOrClose(groupPosition);
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows ignore clicks on the row itself; only the ivCheck image toggles a student.
        return false;
    }

    /**
     * Cached views of one group row, stored as the row's tag.
     */
    public class SetObjectHolder {
        public ImageView ivShowList;
        public TextView tvGradeNum;
        public TextView tvGradeSector;
        private TextView groupDesc;
        public ImageView ivCheck;
        public ImageView ivCommon;//是不是设置生成练习方式

    }

    /**
     * Cached views of one student row.
     */
    public class SetObjectChildViewHolder {
        TextView tvStudentName;
        ImageView ivCheck;
    }


    /**
     * Public so callers can select a whole group directly; an empty member list just triggers a
     * redraw.
     */
    public void allStateOpen(int groupPosition) {//选中全部子条目
        List<RpStudent> list = mGroupStudentList.get(groupPosition).getMembers();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Mirror of allStateOpen that clears every member of the group.
     */
    public void allStateClose(int groupPosition) {//取消全部子条目
        List<RpStudent> list = mGroupStudentList.get(groupPosition).getMembers();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts selected members into trues and compares the count with the member total. For
     * example, with 3 members and 2 selected, 2 is not 3, so the group is cleared and its position
     * leaves listCb. With 3 of 3 selected, the group is marked selected. An empty member list
     * gives 0 equal to 0, which also marks the group selected.
     */
    private void openOrClose(int groupPosition) {//刷新父条目
        List<Integer> trues = new ArrayList<Integer>();
        List<RpStudent> list = mGroupStudentList.get(groupPosition).getMembers();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelect()) {//判断子条目里面有没有没有选中的
                // Index i is only added during its own iteration, so this removal finds nothing
                // and trues ends up holding exactly the selected indexes.
                trues.remove((Integer) i);
            } else {
                trues.add(i);
            }
        }

        // A group whose position is already in listCb is not added to it a second time.
        if (trues.size() == list.size()) {//子条目全部选中，则父条目也是选中
            if (!listCb.contains(groupPosition)) {
                listCb.add(groupPosition);
            }
            mGroupStudentList.get(groupPosition).setSelect(true);
        } else {
            // Removes the Integer object, not the element at that index; a position not in listCb
            // is ignored.
            listCb.remove((Integer) groupPosition);
            mGroupStudentList.get(groupPosition).setSelect(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks fired by the group and member click handlers; the two Empty ones are used instead
     * of a state change when a group has no members.
     */
    public interface OnClassSelectedListener {

        /**
         * 选中对象监听
         */
        void onClassSelected();

        /**
         * 选中对象为空回调
         */
        void onObjectSelectedEmpty();

        /**
         * 生成习题方式选择班级
         */
        void onSetCommon(RpGroupStudent studentList);

        /**
         * 设置普通题库时对象没有选择
         */
        void onSetCommonStudentEmpty();
    }

    /**
     * Replaces any earlier listener; passing null turns callbacks off.
     */
    public void setOnClassSelectedListener(OnClassSelectedListener onClassSelectedListener) {
        this.mOnClassSelectedListener = onClassSelectedListener;
    }


}
