/*
 * Groups nine nested callback interfaces for question-related events; the class itself holds no
 * state and no methods. Most callbacks identify the question by a string id, and several also pass
 * the QuestionBean, a position or the View involved.
 */
package com.xh.acldtch.module.book.listener;

import android.view.View;

import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.questiontype.QTQuestionView;

import java.util.List;

public class QuestionsListener {
    public interface OnSelectChangeListener {
        /**
         * This is the only callback here that returns a value, so the implementer's boolean answer
         * goes back to the caller along with the checked state.
         */
        boolean onSelectChange(View view, String id, boolean isChecked, QuestionBean questionBean);
    }

    public interface IOnPlayVideoListener {
        void onPlayVideo(int position, String id, QuestionBean questionBean);
    }

    public interface IOnRecordListener {
        /**
         * Unlike the video callback, this one also passes the QTQuestionView, so the implementer
         * can act on that view directly.
         */
        void onRecord(int position, String id, QuestionBean questionBean, QTQuestionView view);
    }

    public interface IOnShowExplainListener {
        void onShowExplain(String id);
    }

    public interface IOnShowListeningPlayerListener {
        void onShowListeningPlayer(String id, String title);
    }

    public interface IOnItemClickListener {
        void onItemClick(View view, String id, int position);
    }

    public interface IOnMenuClickListener {
        void onMenuClick(String id, View view);
    }

    public interface OnClickKnowledgeTagListener {
        /**
         * 知识点标签被点击
         *
         * @param tag 点击的标签知识点
         * @param tagList 点击标签的知识点列表
         */
        void onClickKnowledgeTag(TagRelationInfoBean tag, List<TagRelationInfoBean> tagList);
    }

    public interface OnExchangeQuestionListener {
        void onExchangeQuestion(String topicId);
    }
}
