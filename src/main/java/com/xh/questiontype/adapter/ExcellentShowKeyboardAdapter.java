/*
 * Supplies a RecyclerView with one inflated qt_item_excellent_show_keyboard row per student in the
 * given list. The ViewHolder looks up the row's proofread icon, number, name, reply and multi-name
 * views once, when the row is inflated. onBindViewHolder is empty, so every row shows only what
 * the layout itself defines.
 */
package com.xh.questiontype.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xh.questiontype.R;
import com.xh.questiontype.bean.innerbean.QTSortedResult;
import com.xh.questiontype.utils.QTUtils;

import java.util.List;

/**
 * 优秀作品展示--输入法
 */
public class ExcellentShowKeyboardAdapter extends RecyclerView.Adapter<ExcellentShowKeyboardAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list reference, so later changes to it show up once the RecyclerView is
     * notified.
     */
    List<QTSortedResult.StuInfo> mStuInfoList;

    public ExcellentShowKeyboardAdapter(Context context, List<QTSortedResult.StuInfo> list) {
        this.mContext = context;
        this.mStuInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qt_item_excellent_show_keyboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // When QTUtils.isListEmpty reports the list empty, the adapter shows no rows and never
        // reaches size().
        if (QTUtils.isListEmpty(mStuInfoList)) {
            return 0;
        } else {
            return mStuInfoList.size();
        }
    }

    /**
     * Caches the row's child views so binding avoids repeated findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mProofreadIv;
        private final RadioButton mNumRb;
        private final TextView mStuNameTv;
        private final TextView mStuReplyTv;
        private final TextView mStuMultiNamesTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mProofreadIv = itemView.findViewById(R.id.qt_proofread_right_iv);
            mNumRb = itemView.findViewById(R.id.qt_num_rb);
            mStuNameTv = itemView.findViewById(R.id.qt_stu_name_tv);
            mStuReplyTv = itemView.findViewById(R.id.qt_stu_reply_tv);
            mStuMultiNamesTv = itemView.findViewById(R.id.qt_stu_multi_names_tv);
        }
    }
}
