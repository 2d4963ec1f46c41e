/*
 * Lists each student's revision with a 重订 toggle, loaded one of two ways chosen in initView. If
 * the parent or any ancestor view carries an ICRSQLoadDataListener tag, load runs on a new thread,
 * flattens every student's results into one row per answer slot and posts them to onLoaded, whose
 * toggles report through the question change listener. Otherwise the screen's revise-all listener
 * supplies one entry per student, and show's toggles report through IQTOnReviseClickListener. With
 * neither listener nothing is shown.
 */
package com.xh.questiontype.scene;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribelio.widget.question.R;
import com.pribelio.widget.question.scene.bean.YzyCRSQReq;
import com.pribelio.widget.question.scene.bean.YzyCRSQRes;
import com.pribelio.widget.question.scene.bean.YzyCorrectReviseEntity;
import com.pribelio.widget.question.scene.bean.YzyResultEntity;
import com.pribelio.widget.question.scene.bean.YzyReviseItemEntity;
import com.pribelio.widget.question.scene.worker.ICRSQLoadDataListener;
import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.correct.QTCorrectReviseEntity;
import com.xh.questiontype.listener.ICRSQAsyncCallback;
import com.xh.questiontype.worker.cr.CorrectReviseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Checking the revisions of one question student by student (scene 12): each student's state,
 * with 重订 to send the revision back (IQTOnReviseClickListener). When the view holding the question
 * carries an ICRSQLoadDataListener (YzyHelper.setReviseCorrectSingleQuestionLoadData), the students'
 * revisions (the 未批订 ones) are loaded through it, one row per student and answer slot, and 重订 is
 * reported to the question view for storing (the re-revise flag the upload sends).
 */
public class QTCorrectReviseQuestionSingleScene extends QTBaseScene implements ICRSQAsyncCallback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** 重订状态变化（同 AbstractQuestionView 的标志） */
    private static final int FLAG_REPEAT_REVISE = 32768;

    @Override
    protected void initView() {
        // Walks up from the parent while each view's parent is itself a View; the first tagged
        // view decides, and return skips the other path.
        for (View v = mSceneRootParent; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getTag(R.id.yzy_crsq_load_data_listener) instanceof ICRSQLoadDataListener) {
                YzyCRSQReq req = new YzyCRSQReq(mQTQuestion, false, this);
                req.listener = (ICRSQLoadDataListener) v.getTag(R.id.yzy_crsq_load_data_listener);
                new Thread(() -> load(req), "qt-correct-revise").start();
                return;
            }
        }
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
            // Entries without student info are skipped, since the row and the toggle's report both
            // need the student.
            if (entity.getStuInfo() == null) {
                continue;
            }
            LinearLayout row = addRow(mSceneRoot);
            addText(row, entity.getStuInfo().getStuName(), QTAnswerListScene.COLOR_TEXT);
            addText(row, entity.isRevised() ? "已订正" : "未订正", QTAnswerListScene.COLOR_TEXT);
            TextView again = addText(row, "重订", QTAnswerListScene.COLOR_WRONG);
            // The toggle starts from the teacher's re-revise flag on the paper; with no paper it
            // starts off.
            boolean selected = entity.getPaper() != null && entity.getPaper().isTchRepeatRevise();
            again.setSelected(selected);
            again.setOnClickListener(v -> {
                // Flips the view first, then copies the new state into both re-revise flags of the
                // paper and reports the student id with it; without a paper only the report
                // happens.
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

    /**
     * Runs on the background thread; each student's sparse results are visited in ascending key
     * order, so two students with three and one results give four rows, the first student's three
     * first.
     */
    private void load(YzyCRSQReq req) {
        YzyCRSQRes res = new YzyCRSQRes(req);
        List<YzyCorrectReviseEntity> data = req.listener.getYzyInitData(req.correctReviseConfig);
        res.flattenData = new ArrayList<>();
        // Null data or a student without results adds nothing, and the list is still posted even
        // when empty.
        for (int i = 0; data != null && i < data.size(); i++) {
            SparseArray<YzyResultEntity> results = data.get(i).getStuResultDataSparse();
            for (int j = 0; results != null && j < results.size(); j++) {
                res.flattenData.add(new YzyReviseItemEntity(data.get(i).getStuInfo(), results.valueAt(j)));
            }
        }
        // Run on the main thread because onLoaded adds views.
        MAIN.post(() -> res.callback.onLoaded(res.flattenData));
    }

    @Override
    public void onLoaded(List<Object> flattenData) {
        if (mContext == null) {
            return;
        }
        for (Object o : flattenData) {
            YzyReviseItemEntity item = (YzyReviseItemEntity) o;
            YzyResultEntity result = item.getResultEntity();
            LinearLayout row = addRow(mSceneRoot);
            addText(row, item.getStuInfo().getStuName(), QTAnswerListScene.COLOR_TEXT);
            addText(row, "第" + (result.getIndex() + 1) + "空", QTAnswerListScene.COLOR_TEXT);
            // Only emend state 2 shows as revised; any other value shows as not revised.
            addText(row, result.getEmendState() == 2 ? "已订正" : "未订正", QTAnswerListScene.COLOR_TEXT);
            TextView again = addText(row, "重订", QTAnswerListScene.COLOR_WRONG);
            // The toggle starts from isRepeatRevise, while a click writes both the teacher's and
            // the plain flag.
            again.setSelected(result.isRepeatRevise());
            again.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                result.setTchRepeatRevise(v.isSelected());
                result.setRepeatRevise(v.isSelected());
                // The change listener is looked up at click time and receives the result and the
                // student under FLAG_REPEAT_REVISE.
                QTQuestionView.IQtQuestionChangeListener listener = QTHelper.getQtQuestionChangeListener(mSceneRootParent);
                if (listener != null) {
                    listener.onChange(mQTQuestion, FLAG_REPEAT_REVISE, result, item.getStuInfo());
                }
            });
        }
    }
}
