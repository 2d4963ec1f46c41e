/*
 * Binds one handwriting blank in a revision list. Each row shows the blank's number, the proofread
 * mark, an optional drawing, three stroke background layers and an editable red-pen layer for
 * correction strokes. onBindViewHolder restores the correction strokes from the item's result
 * entity and stores the item as that layer's tag. onViewDetachedFromWindow reads the tag back and
 * writes the layer's current strokes into the same entity, so edits made on screen survive
 * recycling. Bind must therefore run before detach for each holder.
 */
package com.xh.questiontype.holder;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.questiontype.R;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.questiontype.factor.QTHandWriteViewFactor;
import com.xh.questiontype.factor.QTProofreadFactor;
import com.xh.questiontype.model.DisplayableItem;
import com.xh.questiontype.model.HandwritingAnswerResultInfo;
import com.xh.questiontype.utils.QTLogUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.List;

public class HandwritingAdapterDelegate extends BaseAdapterDelegate {
    private static final String TAG = "HandwritingAdapterDelegate";

    public HandwritingAdapterDelegate(Context context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Only HandwritingAnswerResultInfo items are claimed here, which is what lets
        // onBindViewHolder and onViewDetachedFromWindow cast the item and the tag without checks.
        return items.get(position) instanceof HandwritingAnswerResultInfo;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new HandwritingViewHolder(inflater.inflate(R.layout.qt_item_revise_handwriting, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        HandwritingViewHolder viewHolder = (HandwritingViewHolder) holder;
        HandwritingAnswerResultInfo info = (HandwritingAnswerResultInfo) items.get(position);
        QTResultEntity entity = info.getResultEntity();

        // The stored index is shown plus one, so an item with index 0 reads "1". The debug logs
        // below use the same numbering.
        viewHolder.indexTv.setText(String.valueOf(info.getIndex() + 1));

        // 在工具类中判断当前应该显示对号还是错号 再在页面显示
        //判断正确或者错误标识 显示特定的图标
        QTProofreadFactor.initShowProofreadResult(viewHolder.proofreadIv, entity);

        //显示题干图
        String imgUrl = info.getDrawingUrl();
        //如果存在题干图才加载
        if (!TextUtils.isEmpty(imgUrl) && entity.isShowAnswerImg()) {
            // The drawing is shown only when there is a URL and the entity allows answer images;
            // the size hints from the item are passed along with the URL.
            viewHolder.drawingIv.setVisibility(View.VISIBLE);
            QTDoingFactor.loadAnswerImg(viewHolder.drawingIv, imgUrl,
                    info.getAnswerImgWidth(), info.getAnswerImgHeight());

        }
        //隐藏题干图
        else {
            // Setting GONE explicitly keeps a recycled holder from still showing, and taking space
            // for, the previous item's drawing.
            viewHolder.drawingIv.setVisibility(View.GONE);
        }
        //画笔作答背景初始化
        HandWritingViewHelper.getHandWriteViewByStroke(viewHolder.stuReplyHwBg, entity.getStuReply(), Color.WHITE, true);
        //修改内容背景初始化
        HandWritingViewHelper.getHandWriteViewByStroke(viewHolder.stuReviseStrokesHwBg, entity.getStuReviseData(), Color.WHITE, true);
        //正确答案背景初始
        HandWritingViewHelper.getHandWriteViewByStroke(viewHolder.correctStrokesHwBg, entity.getTchCorrect(), Color.WHITE, true);

        //批订作答
        viewHolder.correctReviseHw.setMinimumHeight(QTHandWriteViewFactor.sDefSubHeight);
        //设置tag，脱离窗口时用于保存批订笔迹
        viewHolder.correctReviseHw.setTag(info);
        // Pen and geometry colours are set on every bind, before the saved strokes are restored
        // and the paint, draw-type and listener state are reset.
        viewHolder.correctReviseHw.setPenColor(QTConstants.PenColor.RED);
        viewHolder.correctReviseHw.setGeometryPaintColor(QTConstants.PenColor.RED);
        //恢复批订作答
        viewHolder.correctReviseHw.restoreToImage(entity.getTchCorrectReviseData());
        //重新设置橡皮或画笔
        QTHandWriteViewFactor.resetHandWriteViewPaintOrEraser(viewHolder.correctReviseHw);
        //重新设置绘制模式
        QTHandWriteViewFactor.resetHandWriteViewDrawType(viewHolder.correctReviseHw);
        //重新设置监听器
        QTHandWriteViewFactor.resetHandWriteViewGeometryListener(viewHolder.correctReviseHw);

        if (QTUtils.IS_DEBUG) {
            QTLogUtils.i(TAG, "设置第" + (info.getIndex() + 1) + "空批订笔迹：" + entity.getTchCorrectReviseData());
        }
    }


    /** 脱离窗口时保存批订笔迹 */
    @Override
    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // The tag was set to this holder's current item during bind, and rebinding a reused holder
        // overwrites it. The strokes are therefore written back to the item that was last shown,
        // not to whichever item first used this holder.
        super.onViewDetachedFromWindow(holder);
        HandwritingViewHolder viewHolder = (HandwritingViewHolder) holder;
        HandwritingAnswerResultInfo info = (HandwritingAnswerResultInfo) viewHolder.correctReviseHw.getTag();
        info.getResultEntity().setTchCorrectReviseData(viewHolder.correctReviseHw.getStrokes());
        if (QTUtils.IS_DEBUG) {
            QTLogUtils.i(TAG, "保存第" + (info.getIndex() + 1) + "空批订笔迹：" + viewHolder.correctReviseHw.getStrokes());
        }
    }

    /**
     * Looks up the row's views once per holder. closeHandWrite is called only on the three
     * background layers, while correctReviseHw gets its pen setup in onBindViewHolder.
     */
    static class HandwritingViewHolder extends RecyclerView.ViewHolder {
        ImageView drawingIv;
        HandWritingView stuReplyHwBg, stuReviseStrokesHwBg, correctStrokesHwBg, correctReviseHw;
        TextView indexTv;
        public ImageView proofreadIv;

        HandwritingViewHolder(View itemView) {
            super(itemView);
            drawingIv = itemView.findViewById(R.id.qt_drawing_img);
            stuReplyHwBg = itemView.findViewById(R.id.qt_stu_reply_bg_hw);
            stuReviseStrokesHwBg = itemView.findViewById(R.id.qt_stu_revise_strokes_bg_hw);
            correctStrokesHwBg = itemView.findViewById(R.id.qt_correct_strokes_bg_hw);
            stuReplyHwBg.closeHandWrite();
            stuReviseStrokesHwBg.closeHandWrite();
            correctStrokesHwBg.closeHandWrite();

            correctReviseHw = itemView.findViewById(R.id.qt_correct_revise_hw);
            indexTv = itemView.findViewById(R.id.qt_num_tv);

            proofreadIv =itemView.findViewById(R.id.qt_proofread_result_iv);

            // The drawing is capped at twice sDefScienceHeight in height and at the screen width;
            // adjustViewBounds lets the ImageView resize to keep the image's aspect ratio within
            // those caps.
            drawingIv.setMaxHeight(QTHandWriteViewFactor.sDefScienceHeight * 2);
            drawingIv.setMaxWidth(XHScreenUtil.getScreenWidth());
            drawingIv.setAdjustViewBounds(true);

        }
    }
}
