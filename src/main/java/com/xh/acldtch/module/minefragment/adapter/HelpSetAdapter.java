/*
 * Backs a two-level expandable list in which each group is a class and each child is a student.
 * Each student has switches for help requests, focus and display, and each class has one switch
 * that turns help on or off for all its students. Clicks change the StudentSet and
 * StudentSetClassBean objects inside the given list in place and update the tapped icon at once.
 * They also record each changed student in operateStus, keyed by user id, so the caller can read
 * every edit through getOperateStus, and they notify the optional OnClassSelectedListener. A
 * group's type tracks whether all its children have help on, using the per-group positions cached
 * in mListMap.
 */
package com.xh.acldtch.module.minefragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentSet;
import com.xh.acldtch.module.minefragment.bean.StudentSetClassBean;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are inflated with View.inflate and a null parent, and recycled rows are reused through
 * holders stored as view tags. hasStableIds is false, so group and child ids are just positions.
 */
public class HelpSetAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Held by reference, not copied: the click handlers write their changes straight into these
     * beans.
     */
    private List<StudentSetClassBean> mList;
    private OnClassSelectedListener mOnClassSelectedListener;
    // per group: positions of the children whose help switch is on
    private Map<Integer, List<Integer>> mListMap = new HashMap<>();
    /**
     * Every student changed by a switch, keyed by user id. A student changed twice keeps one
     * entry, and nothing here removes entries, so it grows across refresh calls.
     */
    private Map<Long, StudentSet> operateStus=new HashMap<>();


    public HelpSetAdapter(Context mContext, List<StudentSetClassBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * The list is replaced and mListMap is cleared; operateStus keeps its entries. Cached positions
     * are rebuilt from forHelp on each group's next toggle.
     */
    public void refresh(List<StudentSetClassBean> mList){
        this.mList=mList;
        mListMap.clear();
        notifyDataSetChanged();


    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Like getGroupCount, this returns 0 while the list is null. Otherwise it expects the bean
        // at groupPosition to have a non-null student list.
        return mList == null ? 0 : mList.get(groupPosition).getStudentSetList().size();
    }


    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child index itself, not the StudentSet; getChildView reads the student from
        // mList directly.
        return childPosition;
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

    public class HelpSetViewHolder {
        TextView groupStdNum;
        TextView groupDesc;
        TextView allOpen;
        ImageView checkOpen;
        ImageView showList;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        // The click listener set below captures this holder and groupPosition. It is set again on
        // every bind so that a recycled row does not keep the handler of the group it showed
        // before.
        final HelpSetViewHolder helpSetViewHolder;
        if (convertView == null) {
            helpSetViewHolder = new HelpSetViewHolder();
            convertView = View.inflate(mContext, R.layout.item_help_set, null);
            helpSetViewHolder.groupDesc = convertView.findViewById(R.id.group_desc);
            helpSetViewHolder.allOpen = convertView.findViewById(R.id.all_open);
            helpSetViewHolder.checkOpen = convertView.findViewById(R.id.check_open);
            helpSetViewHolder.showList = convertView.findViewById(R.id.show_list);
            helpSetViewHolder.groupStdNum = convertView.findViewById(R.id.group_std_num);
            helpSetViewHolder.groupStdNum = convertView.findViewById(R.id.group_std_num);
            convertView.setTag(helpSetViewHolder);
        } else {
            helpSetViewHolder = (HelpSetViewHolder) convertView.getTag();
        }

        final StudentSetClassBean studentSetClassBean = mList.get(groupPosition);

        // type 0 shows the closed icon and label, and any other value shows the open ones; the
        // click handler below only ever writes 0 or 1.
        if (studentSetClassBean.getType() == 0) {
            helpSetViewHolder.checkOpen.setImageResource(R.mipmap.ic_guanbi);
            helpSetViewHolder.allOpen.setText("求助全关");
        } else {
            helpSetViewHolder.checkOpen.setImageResource(R.mipmap.ic_kaiqi);
            helpSetViewHolder.allOpen.setText("求助全开");
        }

        helpSetViewHolder.groupStdNum.setText("共" + studentSetClassBean.getStudentSetClass().getNumber() + "人");
        helpSetViewHolder.groupDesc.setText(studentSetClassBean.getStudentSetClass().getClassName());

        helpSetViewHolder.checkOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so after refresh has replaced mList, the handler acts
                // on the current list's bean at this position.
                StudentSetClassBean studentSetClassBean = mList.get(groupPosition);
                if (studentSetClassBean.getType() == 1) {
                    helpSetViewHolder.checkOpen.setImageResource(R.mipmap.ic_guanbi);
                    studentSetClassBean.setType(0);
                    helpSetViewHolder.allOpen.setText("求助全关");
                    // allStateClose and allStateOpen set forHelp on every child, record each child
                    // in operateStus and call notifyDataSetChanged, so visible child rows redraw
                    // with the new icons.
                    allStateClose(groupPosition);
                } else {
                    helpSetViewHolder.checkOpen.setImageResource(R.mipmap.ic_kaiqi);
                    studentSetClassBean.setType(1);
                    helpSetViewHolder.allOpen.setText("求助全开");
                    allStateOpen(groupPosition);
                }
                if (mOnClassSelectedListener!=null){
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });

        // Set on every bind, because a recycled row would otherwise keep the arrow of its previous
        // group.
        if (isExpanded) {
            helpSetViewHolder.showList.setImageResource(R.mipmap.ic_my_tucked);
        } else {
            helpSetViewHolder.showList.setImageResource(R.mipmap.ic_my_unfold);
        }
        return convertView;
    }


    public class ChildViewHolder {
        TextView groupStdId;
        TextView groupStdName;
        ImageView checkOpen;
        public ImageView ivFocusOn;
        TextView tvHidden;
        LinearLayout groupLayout;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        final ChildViewHolder childHolder;
        if (convertView == null) {
            childHolder = new ChildViewHolder();
            convertView = View.inflate(mContext, R.layout.item_help_set_two, null);
            childHolder.groupStdId = convertView.findViewById(R.id.group_std_num);
            childHolder.groupStdName = convertView.findViewById(R.id.group_std_name);
            childHolder.checkOpen = convertView.findViewById(R.id.check_open);
            childHolder.ivFocusOn = convertView.findViewById(R.id.iv_focus_on);
            childHolder.tvHidden = convertView.findViewById(R.id.tv_hidden);
            childHolder.groupLayout = convertView.findViewById(R.id.group_layout);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // Only the first child of each group shows groupLayout; the other children hide it with
        // GONE, so it takes no space.
        if (childPosition == 0) {
            childHolder.groupLayout.setVisibility(View.VISIBLE);
        } else {
            childHolder.groupLayout.setVisibility(View.GONE);
        }

        StudentSetClassBean studentSetClassBean = mList.get(groupPosition);
        final StudentSet studentSet = studentSetClassBean.getStudentSetList().get(childPosition);

        childHolder.groupStdName.setText(studentSet.getUserName());
        // Shows a 1-based row number, not the user id: child 0 shows 1.
        childHolder.groupStdId.setText((childPosition + 1) + "");

        if (studentSet.getForHelp() == 0) {
            childHolder.checkOpen.setImageResource(R.mipmap.ic_guanbi);
        } else {
            childHolder.checkOpen.setImageResource(R.mipmap.ic_kaiqi);
        }

        if (studentSet.getFocusOn() == 0) {
            childHolder.ivFocusOn.setImageResource(R.mipmap.ic_my_collection_default);
        } else {
            childHolder.ivFocusOn.setImageResource(R.mipmap.ic_my_collection_pressed);

        }

        // display 0 shows the gray label and any other value shows the dark one; the confirm
        // handler below sets the same pairs.
        if (studentSet.getDisplay() == 0) {
            childHolder.tvHidden.setText("隐藏");
            childHolder.tvHidden.setTextColor(mContext.getResources().getColor(R.color.gray));
        } else {
            childHolder.tvHidden.setText("显示");
            childHolder.tvHidden.setTextColor(mContext.getResources().getColor(R.color.black_dark));
        }

        // Help toggle for one student. On the first toggle in a group since its cache was cleared,
        // initIntegerList fills the list from the forHelp values before the flip. Example: three
        // children with forHelp 1, 0, 1, and child 1 is tapped. The list starts as [0, 2] and
        // becomes [0, 2, 1]; its size equals the child count, so openOrClose sets the group type
        // to 1.
        childHolder.checkOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> list = mListMap.get(groupPosition);
                if (list == null) {
                    list = new ArrayList<>();
                    initIntegerList(groupPosition, list);
                }
                if (studentSet.getForHelp() == 0) {
                    childHolder.checkOpen.setImageResource(R.mipmap.ic_kaiqi);
                    studentSet.setForHelp(1);
                    list.add(childPosition);
                } else {
                    childHolder.checkOpen.setImageResource(R.mipmap.ic_guanbi);
                    studentSet.setForHelp(0);
                    // Boxed so that remove matches by value; remove(int) would drop the element at
                    // that index instead.
                    list.remove(new Integer(childPosition));
                }
                mListMap.put(groupPosition, list);
                operateStus.put(studentSet.getUserId(),studentSet);
                // Recomputes the group's type from the list size and calls notifyDataSetChanged,
                // so the group row redraws its icon and label.
                openOrClose(mListMap, groupPosition);

                if (mOnClassSelectedListener!=null){
                    mOnClassSelectedListener.onClassSelected();
                }

            }
        });

        // The focus toggle changes only focusOn and operateStus; it leaves mListMap and the group
        // type alone.
        childHolder.ivFocusOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studentSet.getFocusOn() == 0) {
                    childHolder.ivFocusOn.setImageResource(R.mipmap.ic_my_collection_pressed);
                    studentSet.setFocusOn(1);
                } else {
                    childHolder.ivFocusOn.setImageResource(R.mipmap.ic_my_collection_default);
                    studentSet.setFocusOn(0);
                }
                operateStus.put(studentSet.getUserId(),studentSet);
                if (mOnClassSelectedListener!=null){
                    mOnClassSelectedListener.onClassSelected();
                }
            }
        });
        // The display change waits for the dialog. State, text colour and operateStus change only
        // in onClickConfirm, and msg is picked from the display value at the time of the tap.
        childHolder.tvHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg;
                if (studentSet.getDisplay() == 0) {
                    msg = "是否确定修改布置作业状态为：" + "显示，该学生可以收到作业。";
                } else {
                    msg = "是否确定修改布置作业状态为：" + "隐藏，该学生不会收到作业！";
                }
                CommonUtil.showNoTitleTipDialog(mContext, msg, R.string.sure, R.color.green_light, R.string.cancel, R.color.gray,
                        new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {

                                // Reads display again at confirm time, so the flip is based on the
                                // value then, not on the value msg was chosen from.
                                if (studentSet.getDisplay() == 0) {
                                    childHolder.tvHidden.setText("显示");
                                    childHolder.tvHidden.setTextColor(mContext.getResources().getColor(R.color.black_dark));
                                    studentSet.setDisplay(1);
                                } else {
                                    childHolder.tvHidden.setText("隐藏");
                                    childHolder.tvHidden.setTextColor(mContext.getResources().getColor(R.color.gray));
                                    studentSet.setDisplay(0);
                                }
                                operateStus.put(studentSet.getUserId(),studentSet);
                                if (mOnClassSelectedListener!=null){
                                    mOnClassSelectedListener.onClassSelected();
                                }
                            }
                        });
            }
        });
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Appends to list the index of each child whose forHelp is exactly 1, in ascending order; any
     * other value counts as off here.
     */
    private void initIntegerList(int groupPosition, List<Integer> list) {
        StudentSetClassBean studentSetClassBean = mList.get(groupPosition);
        List<StudentSet> studentSetList = studentSetClassBean.getStudentSetList();
        for (int i = 0; i < studentSetList.size(); i++) {
            StudentSet studentSet = studentSetList.get(i);
            int forHelp = studentSet.getForHelp();
            if (forHelp == 1) {
                list.add(i);
            }
        }
    }

    /**
     * Sets forHelp to 1 on every child and stores the full index list 0 to n-1, so a later child
     * toggle in this group starts from a complete list. An empty group stores an empty list.
     */
    private void allStateOpen(int groupPosition) {
        StudentSetClassBean studentSetClassBean = mList.get(groupPosition);
        List<StudentSet> studentSetList = studentSetClassBean.getStudentSetList();
        List<Integer> list = new ArrayList<>();
        if (studentSetList.size()!=0) {
            for (int i = 0; i < studentSetList.size(); i++) {
                StudentSet studentSet = studentSetList.get(i);
                studentSet.setForHelp(1);
                list.add(i);
                operateStus.put(studentSet.getUserId(),studentSet);
            }
        }
        mListMap.put(groupPosition, list);
        notifyDataSetChanged();
    }

    /**
     * Sets forHelp to 0 on every child. mListMap.clear() drops the cached lists of all groups, not
     * just this one; each group's list is rebuilt by initIntegerList on that group's next child
     * toggle.
     */
    private void allStateClose(int groupPosition) {
        StudentSetClassBean studentSetClassBean = mList.get(groupPosition);
        List<StudentSet> studentSetList = studentSetClassBean.getStudentSetList();
        if (studentSetList.size()!=0){
            for (int i = 0; i < studentSetList.size(); i++) {
                StudentSet studentSet = studentSetList.get(i);
                studentSet.setForHelp(0);
                operateStus.put(studentSet.getUserId(),studentSet);
            }
        }
        mListMap.clear();
        notifyDataSetChanged();
    }


    /**
     * Expects map to hold a list for groupPosition; the only caller puts one just before calling.
     * type becomes 1 when the number of help-on positions equals the child count, and 0 otherwise.
     */
    private void openOrClose(Map<Integer, List<Integer>> map, int groupPosition) {
        List<Integer> list = map.get(groupPosition);
        StudentSetClassBean studentSetClassBean = mList.get(groupPosition);
        List<StudentSet> studentSetList = studentSetClassBean.getStudentSetList();
        if (list.size() == studentSetList.size()) {
            mList.get(groupPosition).setType(1);
        } else {
            mList.get(groupPosition).setType(0);
        }
        notifyDataSetChanged();
    }

    public interface OnClassSelectedListener{
        void onClassSelected();
    }

    public void setOnClassSelectedListener(OnClassSelectedListener onClassSelectedListener) {
        this.mOnClassSelectedListener = onClassSelectedListener;
    }


    /**
     * Returns the field itself, so the caller sees later edits, and any change the caller makes to
     * the map also changes the adapter's map.
     */
    public Map<Long, StudentSet> getOperateStus() {
        return operateStus;
    }
}
