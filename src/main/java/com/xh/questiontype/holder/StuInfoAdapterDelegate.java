/*
 * Handles revise-list rows holding a QTStuAnswerEntity: a row built in code showing the student's
 * name and a red 错题 badge. Binding only toggles the badge, so its label is set once in the holder.
 */
package com.xh.questiontype.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.questiontype.model.DisplayableItem;

import java.util.List;

/** A student's row of the revise list: the name, and a badge when the student has wrong answers (tap to open them). */
public class StuInfoAdapterDelegate extends BaseAdapterDelegate {

    public StuInfoAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<DisplayableItem> items, int position) {
        // Any QTStuAnswerEntity matches, whatever else it holds.
        return items.get(position) instanceof QTStuAnswerEntity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new StuInfoViewHolder(RowViews.row(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(List<DisplayableItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        QTStuAnswerEntity stu = (QTStuAnswerEntity) items.get(position);
        StuInfoViewHolder vh = (StuInfoViewHolder) holder;
        vh.nameTv.setText(stu.getStuName());
        // GONE rather than INVISIBLE, so an all-right student's row keeps no space for the badge.
        vh.badgeTv.setVisibility(stu.isAllRight() ? View.GONE : View.VISIBLE);
    }

    public static class StuInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTv;
        public final TextView badgeTv;
        public final View clickView;

        StuInfoViewHolder(LinearLayout row) {
            super(row);
            // Creation order puts the name in the first column and the badge in the second.
            nameTv = RowViews.text(row, RowViews.TEXT);
            badgeTv = RowViews.text(row, 0xFFED2424);
            badgeTv.setText("错题");
            // The whole row is exposed as the tap target; binding here sets no listener on it.
            clickView = row;
        }
    }
}
