package com.xh.questiontype.scene;

import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;

/**
 * Correcting one question for the class (scene 7): each answer slot with how many students got
 * it right and wrong; tapping a slot hands its index to the screen (IQTonClickListener).
 */
public class QTCorrectSingleScene extends QTAnswerListScene {

    @Override
    protected void bindAnswer(LinearLayout row, QTQuestionAnswer answer, QTResultEntity result) {
        SparseArray<QTStatisticsEntity> stats = mCurrentQuestionEntity.getStatisticsDataSparse();
        QTStatisticsEntity stat = stats == null ? null : stats.get(answer.getIndex());
        if (stat == null) {
            addText(row, "暂无统计", COLOR_TEXT);
        } else {
            addText(row, "对" + stat.getRightAnswerCount() + "人", COLOR_RIGHT);
            addText(row, "错" + stat.getWrongAnswerCount() + "人", COLOR_WRONG);
        }
        row.setOnClickListener(v -> {
            if (mQtOnClickListener != null) {
                mQtOnClickListener.onClick(answer.getIndex(), answer.getIndex());
            }
        });
    }
}
