/*
 * Shows students in a swipe-menu RecyclerView, one row each, numbered from one, with a header
 * block visible only on the first row. The swipe library inflates each row's content through
 * onCreateContentView and then asks onCompatCreateViewHolder for a holder, which looks its views
 * up once. onBindViewHolder hands the holder a position and a student. The list is held by
 * reference and is replaced as a whole by reOneFreshData, which redraws every row.
 */
package com.xh.acldtch.module.minefragment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TimeUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class ClassStudentAdapter extends SwipeMenuAdapter<ClassStudentAdapter.ClassViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<RpStudent> mStudentLists;


    public ClassStudentAdapter(List<RpStudent> list) {
        mStudentLists = list;
    }

    //重新刷新数据
    public void reOneFreshData(List<RpStudent> list) {
        mStudentLists = list;
        // A full refresh is used because the new list may differ from the old one in size and
        // order.
        this.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row's layout parameters resolve
        // against the list without adding the view to it yet.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_list, parent, false);
    }

    @Override
    public ClassViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createClassViewHolder(realContentView, viewType);
    }

    public ClassViewHolder createClassViewHolder(View realContentView, int viewType) {
        return new ClassViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        // The position goes along with the student because the holder decides the header and the
        // serial number from it.
        holder.setValue(position, mStudentLists.get(position));
    }

    @Override
    public int getItemCount() {
        return mStudentLists == null ? 0 : mStudentLists.size();
    }


    /**
     * Caches the header block, serial number and name views of one row so that binding does no
     * lookups.
     */
    class ClassViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutItemTitle;
        TextView tvSerialNumber;
        TextView tvStdName;

        ClassViewHolder(View itemView) {
            super(itemView);
            layoutItemTitle = CommonUtil.findView(itemView, R.ViewIds.layout_item_title);
            tvSerialNumber = CommonUtil.findView(itemView, R.ViewIds.tv_serial_number);
            tvStdName = CommonUtil.findView(itemView, R.ViewIds.tv_std_name);
        }

        void setValue(int position, RpStudent student) {
            // Visibility is set in both branches because holders are recycled: a holder first
            // bound at row 0 would otherwise keep its header when reused further down.
            if (position == 0) {
                layoutItemTitle.setVisibility(View.VISIBLE);
            } else {
                layoutItemTitle.setVisibility(View.GONE);
            }
            // The serial number is one-based, so row 0 is formatted from 1.
            String serialNumber = TimeUtil.unitFormat(position + 1);
            tvSerialNumber.setText(serialNumber);
            String name = student.getName();
            // Null or empty names show a placeholder instead of a blank cell.
            if (!TextUtils.isEmpty(name)) {
                tvStdName.setText(name);
            } else {
                tvStdName.setText("--");
            }
        }
    }
}
