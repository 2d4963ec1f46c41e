/*
 * Adds to the single-correct scene a list of the selected answer slot's replies, each followed by
 * the clickable names of the students who gave it. The data comes from the screen's correct-load
 * listener, called on a new thread with a config for that slot; the result is posted to the main
 * thread and turned into one text row per reply. Nothing is loaded when there are no answer slots
 * or no listener.
 */
package com.xh.questiontype.scene;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.QTHelper;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.other.CustomClickableSpan;
import com.xh.questiontype.worker.cs.CorrectConfig;

import java.util.List;

/**
 * Correcting all answers of the class (scene 8): the selected answer slot's replies, each with the
 * students who gave it (tap a name to open the student), loaded from the screen off the main thread.
 */
public class QTCorrectAllScene extends QTCorrectSingleScene {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    protected void initView() {
        super.initView();
        List<QTQuestionAnswer> answers = getAnswers();
        QTQuestionView.ICorrectAsyncLoadListener listener = QTHelper.getCorrectAsyncLoadListener(mSceneRootParent);
        if (answers == null || answers.isEmpty() || listener == null) {
            return;
        }
        // Clamps the selected index into range: -1 gives 0, and 5 with three slots gives 2.
        int index = Math.min(Math.max(mCurrentQuestionEntity.getSelectedIndex(), 0), answers.size() - 1);
        CorrectConfig config = new CorrectConfig(mQuestionContent, index, answers.get(index).getInputType());
        // The empty container is added now, so the rows land in this place however long the load
        // takes.
        LinearLayout list = addRow(mSceneRoot);
        list.setOrientation(LinearLayout.VERTICAL);
        new Thread(() -> {
            List<? extends QTCorrectStuResultEntity> data = listener.getInitData(config, 0);
            MAIN.post(() -> show(list, data));
        }, "qt-correct-all").start();
    }

    private void show(LinearLayout list, List<? extends QTCorrectStuResultEntity> data) {
        if (data == null || mContext == null) {
            return;
        }
        for (QTCorrectStuResultEntity entity : data) {
            SpannableStringBuilder sb = new SpannableStringBuilder(replyText(entity.getResultEntity())).append("：");
            for (QTStuInfo stu : entity.getStuInfoList()) {
                int start = sb.length();
                sb.append(stu.getStuName() == null ? "" : stu.getStuName());
                // A null name adds no text, so its span covers nothing and cannot be clicked; each
                // name is followed by a space.
                sb.setSpan(new CustomClickableSpan(stu.getStuName(), stu.getStuId(), mQTNameClickListener),
                        start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(' ');
            }
            TextView row = addText(list, sb, COLOR_TEXT);
            // Without LinkMovementMethod the text view would not pass touches to the spans, and
            // names could not be clicked.
            row.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
