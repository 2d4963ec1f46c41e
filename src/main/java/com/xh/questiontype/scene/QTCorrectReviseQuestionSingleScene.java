package com.xh.questiontype.scene;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;

import java.util.List;

/**
 * Checking the revisions of one question student by student (scene 12): each student's state,
 * with 重订 to send the revision back (IQTOnReviseClickListener).
 */
public class QTCorrectReviseQuestionSingleScene extends QTBaseScene {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    protected void initView() {
        QTQuestionView.ICorrectReviseAsyncLoadListener listener = QTHelper.getCorrectReviseAllAsyncLoadListener(mSceneRootParent);
        if (listener == null) {
            return;
        }
        CorrectReviseConfig config = new CorrectReviseConfig(mQuestionContent);
        new Thread(() -> {
            List<QTCorrectReviseEntity> data = listener.getInitData(config);
            MAIN.post(() -> show(data));
        }, "qt-correct-revise").start();
    }

    private void show(List<QTCorrectReviseEntity> data) {
        if (data == null || mContext == null) {
            return;
        }
        for (QTCorrectReviseEntity entity : data) {
            if (entity.getStuInfo() == null) {
                continue;
            }
            LinearLayout row = addRow(mSceneRoot);
            addText(row, entity.getStuInfo().getStuName(), QTAnswerListScene.COLOR_TEXT);
            addText(row, entity.isRevised() ? "已订正" : "未订正", QTAnswerListScene.COLOR_TEXT);
            TextView again = addText(row, "重订", QTAnswerListScene.COLOR_WRONG);
            boolean selected = entity.getPaper() != null && entity.getPaper().isTchRepeatRevise();
            again.setSelected(selected);
            again.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (entity.getPaper() != null) {
                    entity.getPaper().setTchRepeatRevise(v.isSelected());
                    entity.getPaper().setRepeatRevise(v.isSelected());
                }
                if (mQTOnReviseClickListener != null) {
                    mQTOnReviseClickListener.onClick(entity.getStuInfo().getStuId(), v.isSelected());
                }
            });
        }
    }
}
