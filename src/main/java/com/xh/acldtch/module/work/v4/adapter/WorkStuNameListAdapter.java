/*
 * Lists students by name, showing a star icon for those marked for attention, and uses the diff
 * base so list updates animate per item. Each method is wrapped in AppMethodBeat.i and
 * AppMethodBeat.o calls with matching ids for method tracing.
 */
package com.xh.acldtch.module.work.v4.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.work.v4.diffUtils.WorkStuNameListDiffCallBack;
import com.xh.acldtch.utils.BaseDiffCallBack;
import com.xh.questiontype.correct.QTStuInfo;

public class WorkStuNameListAdapter extends DiffBaseAdapter<QTStuInfo, WorkStuNameListAdapter.WorkStuNameHolder> {

    @Override
    public WorkStuNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(18748);
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_work_stu_name_land, parent, false);
        WorkStuNameHolder holder = new WorkStuNameHolder(view);
        AppMethodBeat.o(18748);
        return holder;
    }

    @Override
    public void onBindBaseViewHolder(WorkStuNameHolder holder, int position, QTStuInfo stuInfo) {
        AppMethodBeat.i(18749);
        holder.setData(stuInfo);
        AppMethodBeat.o(18749);
    }

    @Override
    public BaseDiffCallBack getDiffCallBack() {
        AppMethodBeat.i(18750);
        // A new callback is built for each setData call, so no state from an earlier diff is
        // carried over.
        WorkStuNameListDiffCallBack callBack = new WorkStuNameListDiffCallBack();
        AppMethodBeat.o(18750);
        return callBack;
    }

    /**
     * Looks up both views once when it is created and reuses them on every bind.
     */
    public class WorkStuNameHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private ImageView ivNameStar;

        public WorkStuNameHolder(View view) {
            super(view);
            AppMethodBeat.i(18746);
            tvName = view.findViewById(R.id.tv_name_list);
            ivNameStar = view.findViewById(R.id.iv_name_star);
            AppMethodBeat.o(18746);
        }

        /**
         * 设置数据
         *
         * @params stuInfo 数据源
         **/
        public void setData(QTStuInfo stuInfo) {
            AppMethodBeat.i(18747);
            tvName.setText(stuInfo.getStuName());
            // Both branches set visibility because holders are reused; otherwise a star from the
            // previous student would stay visible.
            if (stuInfo.isAttention()) {
                ivNameStar.setVisibility(View.VISIBLE);
            }else {
                ivNameStar.setVisibility(View.GONE);
            }
            AppMethodBeat.o(18747);
        }
    }
}
