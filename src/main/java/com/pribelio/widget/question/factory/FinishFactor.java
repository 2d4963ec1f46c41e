/*
 * Builds the view for one finished handwritten blank: a number label, a row of photo thumbnails,
 * and a frame of stacked HandWritingView layers. The student's answer and the teacher's marking
 * are restored as locked layers. The student's revise layer is added last and returned to the
 * caller. Every layer is registered with the given StrokeShowModeHandler, which must not be null,
 * while onSceneListener may be null.
 */
package com.pribelio.widget.question.factory;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnotor.xh_handwriting.HandWritingView;
import com.pribelio.widget.question.scene.OnSceneListener;
import com.pribelio.widget.question.scene.call.StrokeShowModeHandler;
import com.xh.questiontype.bean.QTPhotoResultEntity;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.constants.QTConstants;
import com.xh.questiontype.factor.QTDoingFactor;
import com.xh.questiontype.factor.QTHandWriteViewFactor;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成作答的手写空：学生作答的照片与笔迹、老师的批改笔迹，学生在其上订正
 */
public final class FinishFactor {

    private FinishFactor() {
    }

    /**
     * 第 index 空：题号，学生拍照作答的缩略图（点击交给 onSceneListener 查看大图），
     * 再是一块笔迹区，底层学生作答笔迹、其上老师批改笔迹（均只读），最上层学生订正笔迹
     *
     * @param cannotDraw                  不能划：订正层也只读
     * @param isPublishAnswerAndUnCorrect 发布答案且未批改：订正层只读
     * @param subjectId                   学科 id（各学科的笔迹区一样）
     * @param showTchCorrect              显示老师的批改笔迹
     * @return 订正笔迹层
     */
    public static HandWritingView initAddWriteFinishLayout(Context context, ViewGroup parent, boolean cannotDraw,
            int index, QTQuestion question, boolean isPublishAnswerAndUnCorrect, int subjectId, boolean showTchCorrect,
            OnSceneListener onSceneListener, StrokeShowModeHandler strokeShowModeHandler) {
        // result stays null when the entity has no sparse result data or no entry for this index.
        // Each later step checks it before reading from it.
        QTResultEntity result = question.getQTQuestionEntity().getResultDataSparse() == null ? null
                : question.getQTQuestionEntity().getResultDataSparse().get(index);
        TextView num = new TextView(context);
        // The label is 1-based: index 0 shows "(1)".
        num.setText("(" + (index + 1) + ")");
        num.setTextColor(Color.parseColor("#333333"));
        num.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), 0);
        parent.addView(num);

        List<QTPhotoResultEntity> photos = result == null ? null : result.getPhotoStuReply();
        // The thumbnail row is only added when there is at least one photo.
        if (photos != null && !photos.isEmpty()) {
            List<String> urls = new ArrayList<>();
            for (QTPhotoResultEntity photo : photos) {
                urls.add(photo.getUrl());
            }
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Each thumbnail is a 72dp square with a 12dp left margin, and the image is loaded at
            // that pixel size.
            int size = dp(context, 72);
            for (int i = 0; i < urls.size(); i++) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = dp(context, 12);
                row.addView(image, params);
                QTDoingFactor.loadAnswerImg(image, urls.get(i), size, size);
                // Java lambdas need an effectively final variable, so the loop index is copied. A
                // tap passes its position and the full URL list.
                int position = i;
                image.setOnClickListener(v -> {
                    if (onSceneListener != null) {
                        onSceneListener.onClickReviewImage(position, urls);
                    }
                });
            }
            parent.addView(row);
        }

        QTQuestionContent content = question.getQTQuestionEntity().getQuestionContent();
        // A questionSystemType of 6 selects the science height; every other type, or missing
        // content, selects the default height.
        int height = content != null && content.getQuestionSystemType() == 6
                ? QTHandWriteViewFactor.sDefScienceHeight : QTHandWriteViewFactor.sDefSubHeight;
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The student's stroke layer is drawn only when the input type is 3. Otherwise only photos
        // represent the answer.
        if (result != null && result.getInputType() == 3) {
            addReadOnlyLayer(context, frame, result.getStuReply(), QTConstants.PenColor.BLUE, strokeShowModeHandler, false);
        }
        if (showTchCorrect && result != null) {
            addReadOnlyLayer(context, frame, result.getTchCorrect(), QTConstants.PenColor.RED, strokeShowModeHandler, true);
        }
        // FrameLayout draws children in the order they are added, so the revise layer added after
        // the read-only layers sits on top.
        HandWritingView revise = new HandWritingView(context);
        revise.setPenColor(QTConstants.PenColor.BLUE);
        if (result != null && !TextUtils.isEmpty(result.getStuReviseData())) {
            revise.restoreToImage(result.getStuReviseData());
        }
        frame.addView(revise, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The revise layer is registered as a non-teacher layer.
        strokeShowModeHandler.register(revise, false);
        // The layer is still returned when locked, so callers get a view in both cases.
        if (cannotDraw || isPublishAnswerAndUnCorrect) {
            revise.closeHandWrite();
        }
        return revise;
    }

    private static void addReadOnlyLayer(Context context, FrameLayout frame, String strokes, int penColor,
            StrokeShowModeHandler strokeShowModeHandler, boolean teacher) {
        // Empty strokes add no layer, and nothing is registered with the handler.
        if (TextUtils.isEmpty(strokes)) {
            return;
        }
        HandWritingView layer = new HandWritingView(context);
        layer.setPenColor(penColor);
        layer.restoreToImage(strokes);
        layer.closeHandWrite();
        frame.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        strokeShowModeHandler.register(layer, teacher);
    }

    private static int dp(Context context, float value) {
        // The int cast truncates. For example, 12dp at density 1.33 gives 15.96, which becomes 15
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
