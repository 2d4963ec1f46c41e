/*
 * Binds one question-pool row: a selection checkbox (or a spacer in copy-assign mode), number,
 * type name, score, an optional marker, an "all done" label and the rendered question body.
 * setData stores the question and its pool bean in fields that the checkbox and score click
 * handlers read later, so a click always acts on the last bound question. setAllDoQuestionBeans
 * and setWorkType are only read inside setData, so they must be called before it for the "all
 * done" label to match. Tapping the score builds a separate display bean with recomputed scores
 * and answer positions and opens a score popup with it. Each AppMethodBeat.i call is paired with
 * an o call that uses the same number, including before early returns.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.utils.QuestionUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class QuestionPoolHolder extends BaseRecyclerViewHolder {
    private final View viewSpace;
    private final ImageView ivCheckbox;
    private final TextView tvNum;
    private final TextView tvType;
    private final TextView tvScore;
    private final QTQuestionView qtTopic;
    private final TextView allDo;
    private final TextView icon;
    private final LinearLayout topUtilLayout;
    private final TextView sonNumText;
    private QuestionBean mBean;
    private QuestionPoolBean mQuestionPoolBean;
    private OnSelectChangeListener onSelectChangeListener;

    /**
     * Ids of every flagged question plus its son question ids; stays null until
     * setAllDoQuestionBeans runs.
     */
    private List<String> allDoQuestionIds;
    private final boolean isCopyWorkAction; //是否是作业复制布置时调用
    /**
     * Defaults to 1; only the value 2 lets setData show the allDo label.
     */
    private int workType = 1;

    /**
     * Rebuilds the id list from scratch on each call, adding each parent id followed by its son
     * ids so that son rows match too. For beans A with sons [A1, A2] and B with none, the list is
     * [A, A1, A2, B]. Null input leaves an empty list, and duplicate ids are kept, which does not
     * affect the contains check in setData.
     */
    public void setAllDoQuestionBeans(List<QuestionBean> allDoQuestionBeans) {
        AppMethodBeat.i(14537);
        allDoQuestionIds = new ArrayList<>();
        if (allDoQuestionBeans != null) {
            for (int i = 0; i < allDoQuestionBeans.size(); i++) {
                QuestionBean questionBean = allDoQuestionBeans.get(i);
                allDoQuestionIds.add(questionBean.getQuestionId());
                List<String> sonQuestionIdList = questionBean.getSonQuestionIdList();
                if (!Utils.isListEmpty(sonQuestionIdList)) {
                    allDoQuestionIds.addAll(sonQuestionIdList);
                }
            }
        }
        AppMethodBeat.o(14537);
    }

    /**
     * isCopyWorkAction is fixed for the holder's lifetime: true swaps the checkbox for a spacer
     * and never attaches a checkbox listener.
     */
    public QuestionPoolHolder(ViewGroup parent, boolean isCopyWorkAction) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_pool, parent, false));
        AppMethodBeat.i(14546);
        this.isCopyWorkAction = isCopyWorkAction;
        viewSpace = itemView.findViewById(R.id.viewSpace);
        ivCheckbox = itemView.findViewById(R.id.iv_checkbox);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvType = itemView.findViewById(R.id.tv_type);
        tvScore = itemView.findViewById(R.id.tv_score);
        qtTopic = itemView.findViewById(R.id.qt_topic);
        allDo = itemView.findViewById(R.id.allDo);
        icon = itemView.findViewById(R.id.icon);

        topUtilLayout = (LinearLayout) CommonUtil.findView(itemView, R.id.topUtilLayout);
        sonNumText = (TextView) CommonUtil.findView(itemView, R.id.tv_son_num);

        if (isCopyWorkAction) {
            ivCheckbox.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
        } else {
            ivCheckbox.setVisibility(View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
            // The new state is the inverse of the current one. The listener is notified before the
            // view changes. With no listener, no bound bean or an empty id, the click does nothing
            // and the checkbox keeps its look.
            ivCheckbox.setOnClickListener(view -> {
                AppMethodBeat.i(14566);
                if (onSelectChangeListener != null && mBean != null && !TextUtils.isEmpty(mBean.getQuestionId())) {
                    boolean selected = !ivCheckbox.isSelected();
                    onSelectChangeListener.onSelectChange(mBean.getQuestionId(), selected);
                    ivCheckbox.setSelected(selected);
                }
                AppMethodBeat.o(14566);
            });
        }
        // Reads mBean and mQuestionPoolBean when tapped, so before the first setData a tap does
        // nothing.
        tvScore.setOnClickListener(v -> {
            AppMethodBeat.i(14564);
            if (mBean != null) {
                TopicUtils.showScorePopupWindows(tvScore, getShowQuestionBean(mBean, mQuestionPoolBean));
            }
            AppMethodBeat.o(14564);
        });
        AppMethodBeat.o(14546);
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Score choice: a child question uses its own custom score; a top-level question uses the
     * total custom score over the pool's child list when a pool bean is given; otherwise it uses
     * its own custom score. For group layouts, each son then gets its own custom score and its
     * rules converted; other layouts convert the rules once for the whole question.
     */
    private QuestionBean getShowQuestionBean(QuestionBean questionBean, QuestionPoolBean questionPoolBean) {
        AppMethodBeat.i(14549);
        QuestionBean showQuestionBean = new QuestionBean();
        showQuestionBean.setQuestionId(questionBean.getQuestionId());
        showQuestionBean.setParentId(questionBean.getParentId());
        showQuestionBean.setSystemType(questionBean.getSystemType());
        showQuestionBean.setLayoutType(questionBean.getLayoutType());
        showQuestionBean.setCalJson(questionBean.getCalJson());
        showQuestionBean.setAnswers(questionBean.getAnswers());
        showQuestionBean.setOtherFieldStr(questionBean.getOtherFieldStr());
        showQuestionBean.setChild(questionBean.getChild() != null ? new ArrayList<>(questionBean.getChild()) : null);
        if (questionBean.isChildQuestion()) {
            showQuestionBean.setScore(questionBean.getCustomScore(isCopyWorkAction));
        } else {
            if (questionPoolBean != null) {
                // The total is computed on the new display bean from the pool's child list, not
                // from questionBean's own children.
                showQuestionBean.setScore(showQuestionBean.getTotalCustomScore(questionPoolBean.getChildList(), isCopyWorkAction));
            } else {
                showQuestionBean.setScore(questionBean.getCustomScore(isCopyWorkAction));
            }
        }
        if (TopicUtils.isChildQuestionLayout(questionBean.getLayoutType())) {
            List<QuestionBean> sonList = showQuestionBean.getChild();
            // Returns early with no son processing, after closing the method-beat pair.
            if (sonList == null) {
                AppMethodBeat.o(14549);
                return showQuestionBean;
            }
            // The counter runs across all sons and is never reset. With sons holding 2 and 3
            // answers, the positions are 0, 1 and then 2, 3, 4.
            int position = 0;
            for (QuestionBean questionBeanSon : sonList) {
                questionBeanSon.setScore(questionBeanSon.getCustomScore(isCopyWorkAction));
                List<QuestionAnswerBean> questionAnswerBeans = questionBeanSon.getAnswers();
                if (!Utils.isListEmpty(questionAnswerBeans)) {
                    for (int i = 0; i < questionAnswerBeans.size(); i++) {
                        QuestionAnswerBean questionAnswerBean = questionAnswerBeans.get(i);
                        questionAnswerBean.setPosition(position);
                        position++;
                    }
                }
                //转换选择分数规则填空分数规则
                HomeworkSupport.convertScoreAndRules(questionBeanSon.getSystemType(),
                        questionBeanSon.getCustomScore(isCopyWorkAction),
                        questionBeanSon.getCalJson(),
                        questionAnswerBeans);
            }
        } else {
            //转换选择分数规则填空分数规则
            HomeworkSupport.convertScoreAndRules(showQuestionBean.getSystemType(),
                    showQuestionBean.getScore(),
                    showQuestionBean.getCalJson(),
                    showQuestionBean.getAnswers());
        }
        AppMethodBeat.o(14549);
        return showQuestionBean;
    }

    /**
     * Sets the visibility of every conditional view on each call, because recycled holders keep
     * the state of their previous row.
     */
    public void setData(String num, QuestionBean questionBean, QuestionPoolBean questionPoolBean) {
        AppMethodBeat.i(14557);
        mBean = questionBean;
        mQuestionPoolBean = questionPoolBean;
        if (isCopyWorkAction) {
            ivCheckbox.setVisibility(View.GONE);
            viewSpace.setVisibility(View.VISIBLE);
        } else {
            //如果是子题 CheckBox置空
            ivCheckbox.setVisibility(questionBean.haveParentId() ? View.INVISIBLE : View.VISIBLE);
            viewSpace.setVisibility(View.GONE);
        }
        tvNum.setText(num);
        String typeStr = questionBean.getUserTypeName();
        tvType.setText(typeStr);

        if (questionBean.isOptional()) {
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        if (questionBean.isChildQuestion()) {
            // Child questions use the smaller number size (sp_16) and top-level questions use
            // sp_22.
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_16));
            tvScore.setText(questionBean.getCustomScoreText(isCopyWorkAction));
        } else {
            tvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNum.getResources().getDimensionPixelSize(R.dimen.sp_22));
            if (questionPoolBean != null) {
                // With a pool bean, the score text is built from the pool's child list, matching
                // the score used in the popup.
                tvScore.setText(questionBean.getCustomScoreText(questionPoolBean.getChildList(), isCopyWorkAction));
            } else {
                tvScore.setText(questionBean.getCustomScoreText(isCopyWorkAction));
            }
        }

        if (questionBean.isChildQuestion()) {
            int parentLayoutType = questionBean.getParentLayoutType();
            // A son of a group-layout parent hides the top bar and shows its number inline, for
            // example "3. " for num "3".
            if (TopicUtils.isChildQuestionLayout(parentLayoutType)) {
                topUtilLayout.setVisibility(View.GONE);
                String show = num + ". ";
                sonNumText.setText(show);
                sonNumText.setVisibility(View.VISIBLE);
            } else {
                topUtilLayout.setVisibility(View.VISIBLE);
                sonNumText.setVisibility(View.GONE);
            }
        } else {
            topUtilLayout.setVisibility(View.VISIBLE);
            sonNumText.setVisibility(View.GONE);
        }
        //是否全部做对
        if (workType == 2) {
            if (!Utils.isListEmpty(allDoQuestionIds) && allDoQuestionIds.contains(questionBean.getQuestionId())) {
                allDo.setVisibility(View.VISIBLE);
            } else {
                allDo.setVisibility(View.GONE);
            }
        } else {
            allDo.setVisibility(View.GONE);
        }
        try {
            // 获取题目
            QTQuestion question = QuestionUtils.getQuestion(7, questionBean);
            // This depends on sonNumText's visibility having been set earlier in this same call.
            // Example: on a 1080 px screen, a label 40 px wide plus a dp_36 offset of 100 px gives
            // 140, so the scale is (1080 - 140) / 1080 ≈ 0.87.
            if (sonNumText.getVisibility() == View.VISIBLE) {
                // Shrink images by the width taken up by the sub-question number label
                float textWidth = sonNumText.getPaint().measureText(sonNumText.getText().toString()) + sonNumText.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_36);
                question.setImgScale(((float) XHScreenUtil.getScreenWidth() - textWidth) / (float) XHScreenUtil.getScreenWidth());
            }
            qtTopic.setQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException("题目信息有误",e);
            super.reportError(questionBean.getQuestionId(), num, typeStr, e);
        }
        AppMethodBeat.o(14557);
    }

    /**
     * Only changes the view and never calls the listener, so the adapter can restore selection on
     * bind without firing change events.
     */
    public void setQuestionSelected(boolean selected) {
        AppMethodBeat.i(14561);
        ivCheckbox.setSelected(selected);
        AppMethodBeat.o(14561);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    /**
     * Receives the question id and the new state before the checkbox view is updated.
     */
    public interface OnSelectChangeListener {
        void onSelectChange(String questionId, boolean selected);
    }
}
