/*
 * Shows schools as groups and each school's classes or groups as children in an expandable list.
 * Each child row shows a name, a member count and a category label. Taps on a row go to an
 * OnClassItemClickListener with the child's position inside its school and the group's id.
 * Children whose isAppClass is true use a layout with two extra buttons, whose taps go to
 * onEditorClick and onDeletedClick.
 */
package com.xh.acldtch.module.minefragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;

import java.util.List;

public class MyClassAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<RpSchoolGroup> mSchoolGroupList;
    private OnClassItemClickListener mOnClassItemClickListener;
    /**
     * When true, every child row hides its ivShowList arrow.
     */
    private boolean type;


    public MyClassAdapter(Context mContext, List<RpSchoolGroup> mSchoolGroupList, boolean type) {
        this.type = type;
        this.mContext = mContext;
        this.mSchoolGroupList = mSchoolGroupList;
    }

    public void reFreshData(List<RpSchoolGroup> mSchoolGroupList) {
        this.mSchoolGroupList = mSchoolGroupList;
        notifyDataSetChanged();
    }

    public class MySchoolHolder {
        TextView tvSchoolName;
        ImageView ivShowList;
    }

    @Override
    public int getGroupCount() {
        return mSchoolGroupList == null ? 0 : mSchoolGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 while the list is null; otherwise it expects getGroupStudents to be non-null.
        return mSchoolGroupList == null ? 0 : mSchoolGroupList.get(groupPosition).getGroupStudents().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSchoolGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSchoolGroupList.get(groupPosition).getGroupStudents().get(childPosition);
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
     * School rows reuse convertView through the MySchoolHolder stored as its tag.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        MySchoolHolder mySchoolHolder;
        if (convertView == null) {
            mySchoolHolder = new MySchoolHolder();
            convertView = View.inflate(mContext, R.layout.item_my_class, null);
            mySchoolHolder.tvSchoolName = convertView.findViewById(R.id.tv_school_name);
            mySchoolHolder.ivShowList = convertView.findViewById(R.id.iv_showList);
            convertView.setTag(mySchoolHolder);
        } else {
            mySchoolHolder = (MySchoolHolder) convertView.getTag();
        }

        RpSchoolGroup rpSchoolGroup = mSchoolGroupList.get(groupPosition);
        mySchoolHolder.tvSchoolName.setText(rpSchoolGroup.getSchoolName());
        // The arrow icon follows the expanded state.
        int imageRes = isExpanded ? R.mipmap.ic_my_unfold_pressed : R.mipmap.ic_my_tucked_default;
        mySchoolHolder.ivShowList.setImageResource(imageRes);
        return convertView;
    }

    public class MyClassViewHolder {
        private TextView groupDesc;
        public TextView tvGradeNum;
        public TextView tvGradeSector;
        public LinearLayout layoutItem;
        public ImageView ivShowList;
        public Button  stick, delete;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        MyClassViewHolder myClassViewHolder;
        // convertView is not reused here: each call inflates one of two layouts, chosen by
        // isAppClass, and builds a new holder.
        final RpGroupStudent groupStudent = mSchoolGroupList.get(groupPosition).getGroupStudents().get(childPosition);

        myClassViewHolder = new MyClassViewHolder();

        if (groupStudent.isAppClass()) {
            convertView = View.inflate(mContext, R.layout.item_school_class, null);
            myClassViewHolder.stick = convertView.findViewById(R.id.stick);
            myClassViewHolder.delete = convertView.findViewById(R.id.delete);
            // The stick button reports through onEditorClick.
            myClassViewHolder.stick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClassItemClickListener != null) {
                        // childPosition counts only within this school, so the same position
                        // recurs under other schools; the id comes from the group student itself.
                        mOnClassItemClickListener.onEditorClick(childPosition,groupStudent.getId());
                    }
                }
            });

            myClassViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClassItemClickListener != null) {
                        mOnClassItemClickListener.onDeletedClick(childPosition,groupStudent.getId());
                    }
                }
            });
        } else {
            convertView = View.inflate(mContext, R.layout.item_nothoch_school_class, null);
        }


        // These lookups run for both layouts, so each of the two layouts has to contain these ids.
        myClassViewHolder.groupDesc = convertView.findViewById(R.id.group_desc);
        myClassViewHolder.tvGradeNum = convertView.findViewById(R.id.tv_grade_num);
        myClassViewHolder.tvGradeSector = convertView.findViewById(R.id.tv_grade_sector);
        myClassViewHolder.layoutItem = convertView.findViewById(R.id.layout_item);
        myClassViewHolder.ivShowList = convertView.findViewById(R.id.iv_showList);
        myClassViewHolder.ivShowList.setVisibility(type ? View.GONE : View.VISIBLE);

        convertView.setTag(myClassViewHolder);

        myClassViewHolder.groupDesc.setText(groupStudent.getName());

        // Counts the entries in getMembers, which must be non-null; three members show as 3
        // followed by the unit text.
        int size = groupStudent.getMembers().size();
        myClassViewHolder.tvGradeNum.setText(String.valueOf(size + "人"));
        // Types 0, 1, 2, 3 and 5 set a label, and type 1 builds its label from the enroll year
        // followed by a suffix. Type 4 or any other value leaves the text the freshly inflated
        // layout has.
        switch (groupStudent.getType()) {
            case 0:
                myClassViewHolder.tvGradeSector.setText("部门");
                break;
            case 1:
                long enrollYear = groupStudent.getEnrollYear();
                myClassViewHolder.tvGradeSector.setText(String.valueOf(enrollYear + "级"));
                break;
            case 2:
                myClassViewHolder.tvGradeSector.setText("响应/学生自建组");

                break;
            case 3:
                myClassViewHolder.tvGradeSector.setText("好友 ");
                break;
            case 5:
                myClassViewHolder.tvGradeSector.setText("培优组");
                break;
        }
        // Runs after the switch, so for app classes this label replaces whatever the type set.
        if (groupStudent.isAppClass()) {
            myClassViewHolder.tvGradeSector.setText("云作业自建组");
        }

        // Taps anywhere on layoutItem go to onItemClick, with the same position and id as the
        // button callbacks.
        myClassViewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClassItemClickListener != null) {
                    mOnClassItemClickListener.onItemClick(childPosition,groupStudent.getId());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnClassItemClickListener {
        void onItemClick(int position,long id);

        void onEditorClick(int position,long id);

        void onDeletedClick(int position, long id);
    }

    public void setOnClassItemClickListener(OnClassItemClickListener onClassItemClickListener) {
        this.mOnClassItemClickListener = onClassItemClickListener;
    }
}
