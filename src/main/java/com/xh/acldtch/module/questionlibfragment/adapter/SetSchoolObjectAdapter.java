/*
 * Shows one row per school and, under it, a single child that is a freshly built nested expandable
 * list driven by SetObjectAdapter over that school's RpGroupStudent classes. Events from every
 * nested adapter are forwarded to the one OnObjectSelectedListener held here, so the host sees all
 * schools' selections through a single callback. Selection state lives in the class and student
 * objects, so clearSelectedObject resets it by walking the data and then redrawing.
 */
package com.xh.acldtch.module.questionlibfragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.widget.CustomExpandableListView;

import java.util.List;

/**
 * 设置某个学校的相关班级
 */
public class SetSchoolObjectAdapter extends BaseExpandableListAdapter {

    private List<RpSchoolGroup> mSchoolGroupList;
    private Context mContext;

    public SetSchoolObjectAdapter(Context context, List<RpSchoolGroup> list) {
        this.mContext = context;
        this.mSchoolGroupList = list;
    }

    public void reFreshData(List<RpSchoolGroup> list) {
        this.mSchoolGroupList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mSchoolGroupList == null ? 0 : mSchoolGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every school has exactly one child row, the nested list that holds all of its classes,
        // whatever the class count.
        return 1;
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

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {

        SetSchoolObjectHolder holder;
        if (convertView == null) {
            holder = new SetSchoolObjectHolder();
            convertView = View.inflate(mContext, R.layout.item_set_school_object, null);
            holder.tvSchoolName = (TextView) convertView.findViewById(R.id.tv_school_name);
            holder.ivShowList = (ImageView) convertView.findViewById(R.id.iv_showList);
            holder.layoutItem = (LinearLayout) convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder = (SetSchoolObjectHolder) convertView.getTag();
        }

        RpSchoolGroup rpSchoolGroup = mSchoolGroupList.get(groupPosition);

        holder.tvSchoolName.setText(rpSchoolGroup.getSchoolName());
        // The arrow icon follows the expanded state supplied by the list view.
        if (isExpanded) {
            holder.ivShowList.setImageResource(R.mipmap.ic_my_unfold_pressed);
        } else {
            holder.ivShowList.setImageResource(R.mipmap.ic_my_tucked_default);
        }

        return convertView;
    }

    public class SetSchoolObjectHolder {
        TextView tvSchoolName;
        ImageView ivShowList;
        LinearLayout layoutItem;
    }

    /**
     * Because convertView is ignored, each bind builds a new nested list and adapter, and
     * selection survives rebinding only through the flags kept in the data objects.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 每次都新建子列表，不复用convertView
        final ExpandableListView expandableListView = getGenericExpandableListView(groupPosition);
        return expandableListView;
    }

    private ExpandableListView getGenericExpandableListView(final int groupPosition) {
        final CustomExpandableListView custom = new CustomExpandableListView(mContext);
        // No group indicator or dividers are drawn, so only the nested adapter's own rows and
        // icons show.
        custom.setGroupIndicator(null);
        custom.setDivider(null);
        List<RpGroupStudent> rpGroupStudentList = mSchoolGroupList.get(groupPosition).getGroupStudents();
        final SetObjectAdapter adapter = new SetObjectAdapter(mContext, rpGroupStudentList);
        custom.setAdapter(adapter);
        // Each callback reads the listener field when it fires, so a listener set after the nested
        // list was built still receives events; with none set, the event is dropped.
        adapter.setOnClassSelectedListener(new SetObjectAdapter.OnClassSelectedListener() {

            @Override
            public void onClassSelected() {
                if (mOnObjectSelectedListener != null) {
                    mOnObjectSelectedListener.onObjectSelected();
                }
            }

            @Override
            public void onObjectSelectedEmpty() {
                if (mOnObjectSelectedListener != null) {
                    mOnObjectSelectedListener.onObjectSelectedEmpty();
                }
            }

            @Override
            public void onSetCommon(RpGroupStudent rpGroupStudent) {
                if (mOnObjectSelectedListener != null) {
                    mOnObjectSelectedListener.onSetCommon(rpGroupStudent);
                }
            }

            @Override
            public void onSetCommonStudentEmpty() {
                if (mOnObjectSelectedListener != null) {
                    mOnObjectSelectedListener.onSetCommonStudentEmpty();
                }
            }
        });
        return custom;
    }

    /**
     * 清空选中的数据
     */
    public void clearSelectedObject() {
        // Resets each school's type to 0 and clears its classes; allStateClose redraws and fires
        // onObjectSelected on every call, so 3 schools yield 3 redraws and 3 callbacks, and an
        // empty list yields none.
        for (int i = 0; i < mSchoolGroupList.size(); i++) {
            mSchoolGroupList.get(i).setType(0);
            allStateClose(i);
        }
    }

    /**
     * Clears both levels for one school, every class flag and every member flag inside each class,
     * then redraws and reports onObjectSelected so the host can re-read the now empty selection.
     */
    public void allStateClose(int groupPosition) {
        List<RpGroupStudent> rpGroupStudents = mSchoolGroupList.get(groupPosition).getGroupStudents();
        if (rpGroupStudents.size() != 0) {
            for (int i = 0; i < rpGroupStudents.size(); i++) {
                rpGroupStudents.get(i).setSelect(false);
                List<RpStudent> rpStudents = rpGroupStudents.get(i).getMembers();
                for (int j = 0; j < rpStudents.size(); j++) {
                    rpStudents.get(j).setSelect(false);
                }
            }
        }
        notifyDataSetChanged();
        if (mOnObjectSelectedListener != null)
            mOnObjectSelectedListener.onObjectSelected();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnObjectSelectedListener {
        //设置此学校作用对象选择事件
        void onObjectSelected();

        //设置此学校作用对象选择为空
        void onObjectSelectedEmpty();

        void onSetCommon(RpGroupStudent rpGroupStudent);

        void onSetCommonStudentEmpty();
    }

    /**
     * Only one listener is kept, and setting a new one replaces it for the forwarded events of
     * every school.
     */
    private OnObjectSelectedListener mOnObjectSelectedListener;

    public void setOnObjectSelectedListener(OnObjectSelectedListener listener) {
        this.mOnObjectSelectedListener = listener;
    }
}
