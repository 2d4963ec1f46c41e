/*
 * Shows each student's handwritten answer in a RecyclerView row built from
 * qt_item_excellent_show_write. onBindViewHolder fills the row from the StuInfo at that position:
 * the name with the score appended, a one-based number, a proofread icon chosen by result code and
 * colour flag, and the reply strokes drawn into a bitmap by HandWritingViewHelper. getItemCount
 * returns 0 for an empty list, which keeps bind positions inside the list.
 */
package com.xh.questiontype.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.xh.questiontype.R;
import com.xh.questiontype.bean.innerbean.QTSortedResult;
import com.xh.questiontype.utils.QTUtils;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.List;

/**
 * 优秀作品展示--书写
 */
public class ExcellentShowWriteAdapter extends RecyclerView.Adapter<ExcellentShowWriteAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Holds the caller's list without copying it; positions passed to onBindViewHolder index
     * straight into it.
     */
    private List<QTSortedResult.StuInfo> mStuInfoList;

    public ExcellentShowWriteAdapter(Context context, List<QTSortedResult.StuInfo> list) {
        this.mContext = context;
        this.mStuInfoList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qt_item_excellent_show_write, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QTSortedResult.StuInfo stuInfo = mStuInfoList.get(position);
        String stuName = stuInfo.getStuName();
        // The score is appended to the name with no separator. For example, "Li" with score 90
        // becomes "Li90", or "☆ Li90" when the student is marked for attention.
        int proofreadScore = stuInfo.getProofreadScore();
        if (stuInfo.isAttention()) {
            holder.mStuNameTv.setText("☆ " + stuName + proofreadScore);
        } else {
            holder.mStuNameTv.setText(stuName + proofreadScore);
        }
        // getIndex is zero-based in the data and shown one-based, so index 0 displays "1".
        holder.mNumRb.setText(String.valueOf(stuInfo.getIndex() + 1));

        //判分结果
        switch (stuInfo.getProofreadResult()) {
            // Codes 1 and 2 pick right or wrong icons, in red or black according to
            // isShowProofreadRed. Code 3 is always the black half-right icon, and any other value
            // gets the gray icon. Because every branch sets a background, a recycled row never
            // keeps the previous student's icon.
            case 1://对
                if (stuInfo.isShowProofreadRed()) {
                    holder.mProofreadIv.setBackgroundResource(R.mipmap.qt_ic_proofread_right_red);
                } else {
                    holder.mProofreadIv.setBackgroundResource(R.mipmap.qt_ic_proofread_right_black);
                }
                break;
            case 2:
                if (stuInfo.isShowProofreadRed()) {
                    holder.mProofreadIv.setBackgroundResource(R.mipmap.qt_ic_proofread_wrong_red);
                } else {
                    holder.mProofreadIv.setBackgroundResource(R.mipmap.qt_ic_proofread_wrong_black);
                }
                break;
            case 3:
                holder.mProofreadIv.setBackgroundResource(R.mipmap.qt_ic_proofread_half_right_black);
                break;
            default:
                holder.mProofreadIv.setBackgroundResource(R.mipmap.qt_ic_proofread_right_gray);
                break;
        }

        //回复
        String reply = stuInfo.getReply();
        // A null or empty reply clears the image. Otherwise the stroke string is
        // rendered into a new bitmap on every bind.
        if (!TextUtils.isEmpty(reply)) {
            // Only the bitmap is taken from the view the helper builds; the view itself is not
            // kept.
            Bitmap bitmap = HandWritingViewHelper.getHandWriteViewByStroke(mContext, reply).getBitmap();
            holder.mHandImgIv.setImageBitmap(bitmap);
        } else {
            // Clearing matters for recycled rows, which would otherwise still show the previous
            // student's writing.
            holder.mHandImgIv.setImageBitmap(null);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when QTUtils.isListEmpty reports the list empty, so onBindViewHolder is never
        // asked for a position in an empty list.
        if (QTUtils.isListEmpty(mStuInfoList)) {
            return 0;
        } else {
            return mStuInfoList.size();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mProofreadIv;
        private final RadioButton mNumRb;
        private final TextView mStuNameTv;
        private final FrameLayout mWriteRootFl;
        private final ImageView mHandImgIv;

        /**
         * The proofread, number and name ids match those in the keyboard row layout, so both
         * adapters address those views the same way.
         */
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mProofreadIv = itemView.findViewById(R.id.qt_proofread_right_iv);
            mNumRb = itemView.findViewById(R.id.qt_num_rb);
            mStuNameTv = itemView.findViewById(R.id.qt_stu_name_tv);
            mWriteRootFl = itemView.findViewById(R.id.qt_write_root_fl);
            mHandImgIv = itemView.findViewById(R.id.qt_hand_img_iv);
        }
    }
}
