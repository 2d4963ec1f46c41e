/*
 * Handles revise-list rows holding a ReviseResultInfo: binding shows whether the student has
 * handed in revision data and selects the 重订 label when the teacher asked for another revision.
 * The row is built in code by RowViews with two columns, and no click handling is set here.
 */
package com.xh.questiontype.holder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.questiontype.model.DisplayableItem;
import com.xh.questiontype.model.ReviseResultInfo;

import java.util.List;

/** A student's revision row: the revision state and the 重订 (revise again) switch. */
public class ReviseAdapterDelegate extends BaseAdapterDelegate {

    public ReviseAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        return items.get(position) instanceof ReviseResultInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ReviseViewHolder(RowViews.row(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ReviseResultInfo info = (ReviseResultInfo) items.get(position);
        ReviseViewHolder vh = (ReviseViewHolder) holder;
        // Revised means revision data is present; a missing result entity reads as 未订正.
        boolean revised = info.getResultEntity() != null && info.getResultEntity().getStuReviseData() != null;
        vh.stateTv.setText(revised ? "已订正" : "未订正");
        // Only the selected state changes per item; a missing entity leaves it unselected.
        vh.rewriteBtn.setSelected(info.getResultEntity() != null && info.getResultEntity().isTchRepeatRevise());
    }

    public static class ReviseViewHolder extends RecyclerView.ViewHolder {
        public final TextView stateTv;
        public final TextView rewriteBtn;

        ReviseViewHolder(LinearLayout row) {
            super(row);
            stateTv = RowViews.text(row, RowViews.TEXT);
            rewriteBtn = RowViews.text(row, 0xFFED2424);
            // The label is fixed, so it is set once when the holder is made rather than on each
            // bind.
            rewriteBtn.setText("重订");
        }
    }
}
