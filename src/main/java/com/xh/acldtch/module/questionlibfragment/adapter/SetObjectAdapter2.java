/*
 * Binds a two-level selection list in which each group row is an RpTeacher and each child row is
 * one of that teacher's RpGroupStudent classes. Check icons read and write the select flags on
 * those data objects rather than any state in the views. Tapping a group check sets or clears the
 * teacher and all its classes, while tapping a class check toggles that class and recomputes the
 * teacher flag from its children. Selecting a class by either path also deselects any class with
 * the same id under other teachers. After each change notifyDataSetChanged redraws every row from
 * the flags, and the listener is told a selection happened.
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
import com.xh.acldtch.bean.response.RpTeacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置作用对象扩展列表适配器
 */
public class SetObjectAdapter2 extends BaseExpandableListAdapter {
    /**
     * Select flags are written straight into the objects in this list, so the caller's list
     * reflects the selection without any copy-back.
     */
    private List<RpTeacher> mGroupTeacherList;
    private Context mContext;
    private OnClassSelectedListener mOnClassSelectedListener;
    private List<Integer> listCb = new ArrayList<Integer>();

    public SetObjectAdapter2(Context context, List<RpTeacher> groups) {
        this.mGroupTeacherList = groups;
        this.mContext = context;
    }

    /**
     * Replaces the list wholesale and redraws, so the check icons then follow whatever select
     * flags the new objects carry.
     */
    public void reFreshData(List<RpTeacher> groups) {
        this.mGroupTeacherList = groups;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return mGroupTeacherList == null ? 0 : mGroupTeacherList.size();
    }

    public int getChildrenCount(int groupPosition) {
        return mGroupTeacherList == null ? 0 : mGroupTeacherList.get(groupPosition).getGroups().size();
    }

    public Object getGroup(int groupPosition) {
        return mGroupTeacherList.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return mGroupTeacherList.get(groupPosition).getGroups().get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, final int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions and are not declared stable, so the list view does not use them as
     * identity across data changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        // Holder pattern: a recycled row keeps its looked-up views in its tag, so findViewById
        // runs only when a row is first inflated.
        SetObjectHolder viewHolder;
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

        final RpTeacher rpTeacher = mGroupTeacherList.get(groupPosition);
        // Totals are taken across the teacher's classes: two classes with 30 and 25 members show
        // "55人" and "2个班", and a list that Utils.isListEmpty reports empty leaves both at 0.
        int studentSum = 0, classSum = 0;
        List<RpGroupStudent> rpGroupStudentList = rpTeacher.getGroups();
        if (!Utils.isListEmpty(rpGroupStudentList)) {
            for (RpGroupStudent rpGroupStudent : rpGroupStudentList) {
                studentSum = studentSum + rpGroupStudent.getMembers().size();
                classSum++;
            }
        }
        viewHolder.groupDesc.setText(rpTeacher.getTeacherName());
        viewHolder.tvGradeNum.setVisibility(View.VISIBLE);
        viewHolder.tvGradeNum.setText(studentSum + "人");
        viewHolder.tvGradeSector.setText(classSum + "个班");
        //由于复用convertView的原因,组Item的复选框需要单独处理
        if (!rpTeacher.isSelect()) {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
        }

        if (isExpanded) {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_xiangshang);
        } else {
            viewHolder.ivShowList.setImageResource(R.mipmap.ic_xiangxia);
        }
        // The common icon shares the layout but is hidden on every teacher row here.
        viewHolder.ivCommon.setVisibility(View.GONE);

        // Final copy lets the click listener update this row's icon at once, before the redraw
        // that follows.
        final SetObjectHolder viewHolder1 = viewHolder;
        // A new listener is attached on every bind and replaces the one from the row's previous
        // position, so a tap acts on the teacher now shown at groupPosition.
        viewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RpTeacher rpTeacher = mGroupTeacherList.get(groupPosition);
                List<RpGroupStudent> rpGroupStudentList = rpTeacher.getGroups();
                // A teacher with no classes cannot be selected: the listener gets
                // onObjectSelectedEmpty, the flag stays unchanged, and onClassSelected is not
                // fired.
                if (Utils.isListEmpty(rpGroupStudentList)) {
                    if (mOnClassSelectedListener != null) {
                        mOnClassSelectedListener.onObjectSelectedEmpty();
                    }
                    return;
                }
                // Selecting goes through allStateOpen, which also clears same-id classes under
                // other teachers; deselecting goes through allStateClose, which touches only this
                // teacher.
                boolean select = rpTeacher.isSelect();
                if (!select) {
                    viewHolder1.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed);
                    rpTeacher.setSelect(true);
                    allStateOpen(groupPosition);
                } else {
                    viewHolder1.ivCheck.setImageResource(R.mipmap.ic_my_choose_default);
                    rpTeacher.setSelect(false);
                    allStateClose(groupPosition);
                }

                // Fires after the flags are updated, so the listener can read the new selection
                // from the data.
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });
        return convertView;
    }

    //公用的控件
    public class SetObjectHolder {
        public ImageView ivCommon;
        public ImageView ivCheck;
        private TextView groupDesc;
        public TextView tvGradeSector;
        public TextView tvGradeNum;
        public ImageView ivShowList;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        SetObjectChildViewHolder setObjectChildViewHolder;
        if (convertView == null) {
            setObjectChildViewHolder = new SetObjectChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_teacher_class, null);
            setObjectChildViewHolder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_student_name);
            setObjectChildViewHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            setObjectChildViewHolder.tvGradeNum = (TextView) convertView.findViewById(R.id.tv_grade_num);
            setObjectChildViewHolder.tvGradeSector = (TextView) convertView.findViewById(R.id.tv_grade_sector);
            convertView.setTag(setObjectChildViewHolder);
        } else {
            setObjectChildViewHolder = (SetObjectChildViewHolder) convertView.getTag();
        }
        final RpGroupStudent rpGroupStudent = (RpGroupStudent) mGroupTeacherList.get(groupPosition).getGroups().get(childPosition);
        setObjectChildViewHolder.tvStudentName.setText(rpGroupStudent.getName());
        setObjectChildViewHolder.tvGradeNum.setText(rpGroupStudent.getMembers().size() + "人");
        setObjectChildViewHolder.tvGradeSector.setText(rpGroupStudent.getEnrollYear() + "级");
        if (!rpGroupStudent.isSelect()) {
            setObjectChildViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
        } else {
            setObjectChildViewHolder.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
        }
        final SetObjectChildViewHolder holder2 = setObjectChildViewHolder;
        // As with group rows, each bind replaces the listener, and the class captured here is the
        // one at this position when the row was bound.
        setObjectChildViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = rpGroupStudent.isSelect();
                if (!select) {
                    holder2.ivCheck.setImageResource(R.mipmap.ic_my_choose_pressed_small);
                    rpGroupStudent.setSelect(true);
                } else {
                    holder2.ivCheck.setImageResource(R.mipmap.ic_my_choose_default_small);
                    rpGroupStudent.setSelect(false);
                }
                // Passes the new state, so openOrClose clears same-id classes elsewhere only when
                // this tap selected the class.
                openOrClose(rpGroupStudent.getId(), !select, groupPosition);
                if (mOnClassSelectedListener != null) {
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });

        return convertView;
    }

    /**
     * Marks every class of the teacher selected and collects their ids, then deselects any class
     * sharing one of those ids under other teachers, together with that teacher's own flag.
     * Example: if teachers 0 and 1 both list class id 7, opening teacher 0 leaves class 7 selected
     * only under teacher 0 and clears teacher 1's check. The teacher's own flag is set by the
     * caller before this runs.
     */
    public void allStateOpen(int groupPosition) {
        List<RpGroupStudent> rpGroupStudents = mGroupTeacherList.get(groupPosition).getGroups();
        List<Long> ids = new ArrayList<>();
        if (rpGroupStudents.size() != 0) {
            for (int i = 0; i < rpGroupStudents.size(); i++) {
                rpGroupStudents.get(i).setSelect(true);
                ids.add(rpGroupStudents.get(i).getId());
            }
        }
        int size = mGroupTeacherList.size();
        for (int i = 0; i < size; i++) {
            if (i != groupPosition) {
                List<RpGroupStudent> rpGetGroups = mGroupTeacherList.get(i).getGroups();
                for (int j = 0; j < rpGetGroups.size(); j++) {
                    // ids holds boxed Long values and contains compares with equals, so classes
                    // match by id value.
                    if (ids.contains(rpGetGroups.get(j).getId())) {
                        rpGetGroups.get(j).setSelect(false);
                        mGroupTeacherList.get(i).setSelect(false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears only this teacher's classes; same-id classes under other teachers keep their state,
     * and the teacher flag is set by the caller.
     */
    public void allStateClose(int groupPosition) {
        List<RpGroupStudent> rpGroupStudents = mGroupTeacherList.get(groupPosition).getGroups();
        if (rpGroupStudents.size() != 0) {
            for (int i = 0; i < rpGroupStudents.size(); i++) {
                rpGroupStudents.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recomputes the teacher flag from its classes: listCbSize ends up holding the indices of the
     * selected classes, and the teacher is marked selected only when that count equals the class
     * count. Example: with 3 classes, 2 selected gives 2 != 3 and the teacher check clears;
     * selecting the third gives 3 == 3 and sets it.
     */
    private void openOrClose(long id, boolean isSelect, int groupPosition) {
        List<Integer> listCbSize = new ArrayList<>();
        List<RpGroupStudent> rpGroupStudents = mGroupTeacherList.get(groupPosition).getGroups();
        for (int i = 0; i < rpGroupStudents.size(); i++) {
            if (!rpGroupStudents.get(i).isSelect()) {
                listCbSize.remove((Integer) i);
            } else {
                listCbSize.add(i);
            }
        }
        if (listCbSize.size() == rpGroupStudents.size()) {
            mGroupTeacherList.get(groupPosition).setSelect(true);
        } else {
            mGroupTeacherList.get(groupPosition).setSelect(false);
        }
        // Only a selection spreads: the same class id under every other teacher is deselected and
        // that teacher's flag cleared, while a deselection leaves other teachers alone.
        if (isSelect) {
            int size = mGroupTeacherList.size();
            for (int i = 0; i < size; i++) {
                if (i != groupPosition) {
                    List<RpGroupStudent> rpGetGroups = mGroupTeacherList.get(i).getGroups();
                    for (int j = 0; j < rpGetGroups.size(); j++) {
                        if (id == rpGetGroups.get(j).getId()) {
                            rpGetGroups.get(j).setSelect(false);
                            mGroupTeacherList.get(i).setSelect(false);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Child rows report as not selectable, so selection happens only through the check icon
     * listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public class SetObjectChildViewHolder {
        TextView tvStudentName;
        ImageView ivCheck;
        public TextView tvGradeSector;
        public TextView tvGradeNum;
    }

    public void setOnClassSelectedListener(OnClassSelectedListener listener) {
        this.mOnClassSelectedListener = listener;
    }

    /**
     * In this adapter onObjectSelectedEmpty fires when a teacher with no classes is tapped, and
     * onClassSelected fires after every toggle of a group or class check.
     */
    public interface OnClassSelectedListener {

        void onObjectSelectedEmpty();

        //设置作用对象之班级选取
        void onClassSelected();

        void onSetCommon(RpGroupStudent rpGroupStudent);

        void onSetCommonStudentEmpty();
    }

}
