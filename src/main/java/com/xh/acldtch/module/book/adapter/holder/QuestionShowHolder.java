/*
 * Shows one question read-only in a list row: a number tag, type name, score and the rendered
 * question body, with a score popup on tap. A son question under a group-layout parent shows its
 * tag inline instead of in the top bar. setData compares by identity and skips work when the same
 * bean instance is bound again.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.pribelio.component.base.log.LogManager;

public class QuestionShowHolder extends RecyclerView.ViewHolder {
    private QuestionBean mBean;
    private TextView tvNum, tvType, tvScore;
    private QTQuestionView qtTopic;
    private LinearLayout topUtilLayout;
    private TextView sonNumText;

    public QuestionShowHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionshow, parent, false));
        AppMethodBeat.i(14571);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        topUtilLayout = (LinearLayout) CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonNumText = (TextView) CommonUtil.findView(itemView, R.id.tv_son_num);
        tvScore = (TextView) CommonUtil.findView(itemView, R.id.tv_score);
        // Passes whatever mBean holds at tap time, which is null before any setData.
        tvScore.setOnClickListener(v -> {
            AppMethodBeat.i(14577);
            TopicUtils.showScorePopupWindows(tvScore, mBean);
            AppMethodBeat.o(14577);
        });
        AppMethodBeat.o(14571);
    }

    public void setData(QuestionBean questionBean, boolean selected, int score, String tag) {
        AppMethodBeat.i(14574);
        // Identity check with ==, so rebinding the same object is a no-op even if its fields
        // changed. Because mBean starts null, a first call with null also returns here, and the
        // row is not hidden.
        if (mBean == questionBean) {
            AppMethodBeat.o(14574);
            return;
        }
        mBean = questionBean;

        // A null question hides the whole row; the next non-null bind makes it visible again.
        if (questionBean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            tvScore.setVisibility(View.VISIBLE);
            //是否是题组下的大题
            if (questionBean.isChildQuestion() && TopicUtils.isChildQuestionLayout(questionBean.getParentLayoutType())) {
                topUtilLayout.setVisibility(View.GONE);
                sonNumText.setVisibility(View.VISIBLE);
            } else {
                topUtilLayout.setVisibility(View.VISIBLE);
                sonNumText.setVisibility(View.GONE);
            }
            tvType.setText(questionBean.getUserTypeName());
            qtTopic.setVisibility(View.VISIBLE);
            // An empty or null tag clears both number labels. Otherwise both get the tag followed
            // by "、", so "3" becomes "3、".
            if (TextUtils.isEmpty(tag)) {
                tvNum.setText("");
                sonNumText.setText("");
            } else {
                tvNum.setText(tag + "、");
                sonNumText.setText(tag + "、");
            }
            // The score text is set only after the question renders. If getQuestion throws, the
            // score keeps its previous text and a long toast is shown instead.
            try {
                qtTopic.setQuestion(QuestionUtils.getQuestion(7, questionBean));
                tvScore.setText(ScoreUtil.getScoreText(questionBean.getScore())+"分");
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showLong("题目有误，请联系老师");
                LogManager.Companion.getInstance().writeException("题目信息有误",e);
            }
        }
        AppMethodBeat.o(14574);
    }
}
