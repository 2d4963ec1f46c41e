/*
 * Lets the user pick the correct options of a choice question and, on confirm, passes the new
 * answer to a callback when it differs from the one supplied. newInstance stores the topic id,
 * option count and old answers; convertView then builds one bean per option, binds the grid and
 * fills the summary text. Every tap in the grid recomputes rightAnswer from the beans, and the OK
 * button reads that list, may file an error report for the topic, and dismisses.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ChoiceAnswerChangeDialog extends BaseDialog implements View.OnClickListener {
    private ICallBack callBack;
    /**
     * One bean per option, shared with the adapter, which toggles their flags on tap.
     */
    List<ChoiceAnswerBean> datas;
    private int optionNum;
    private List<String> answers;

    private RecyclerView recyclerView;

    private TextView tvRightAnswer;
    private TextView tvWrong;
    private TextView tvCancle;
    private TextView tvSure;
    private String topicId;

    /**
     * Letters of the currently selected options in grid order; rebuilt by showRightAnswer and
     * handed to the callback on confirm.
     */
    List<String> rightAnswer;

    /**
     * Whether confirming a changed answer also files an error report; starts on and is flipped by
     * the tv_wrong toggle.
     */
    private boolean isReport = true;

    public static ChoiceAnswerChangeDialog newInstance(String topicId, int optionNum, List<String> answers) {
        Bundle args = new Bundle();
        ChoiceAnswerChangeDialog dialog = new ChoiceAnswerChangeDialog();
        dialog.setOptionNum(optionNum);
        dialog.setAnswers(answers);
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        dialog.setTopicId(topicId);
        return dialog;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public void setAnswers(List<String> answers) {
        this.answers = answers;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void convertView(BaseDialog.ViewHolder holder, final BaseDialog dialog) {
        datas = new ArrayList<>();
        for (int i = 0; i < optionNum; i++) {
            // Option i becomes the letter 65 + i, so 4 options give A, B, C and D; a letter is
            // preselected when the old answers contain it, e.g. old answers [B] preselect only B.
            String answer = String.valueOf((char) (65 + i));
            ChoiceAnswerBean bean = new ChoiceAnswerBean();
            bean.setAnswer(answer);
            bean.setSelect((answers != null && answers.contains(answer)));
            datas.add(bean);
        }
        recyclerView = holder.getView(R.id.recycler_view);
        tvRightAnswer = holder.getView(R.id.tv_right_answer);
        tvWrong = holder.getView(R.id.tv_wrong);
        tvCancle = holder.getView(com.tom.player.R.id.dialog_cancel);
        tvSure = holder.getView(com.tom.player.R.id.dialog_ok);
        tvWrong.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ChoiceAnswerChangeAdapter adapter = new ChoiceAnswerChangeAdapter();
        adapter.setDataLists(datas);
        recyclerView.setAdapter(adapter);
        adapter.setCallback(new ChoiceAnswerChangeAdapter.ICallback() {
            @Override
            public void onItemClick() {
                showRightAnswer();
            }
        });
        // Run once here so rightAnswer reflects the preselected options even if the user confirms
        // without tapping anything.
        showRightAnswer();
    }

    private void showRightAnswer() {
        if (rightAnswer == null) {
            rightAnswer = new ArrayList<>();
        }
        rightAnswer.clear();
        for (ChoiceAnswerBean bean : datas) {
            if (bean.isSelect) {
                rightAnswer.add(bean.getAnswer());
            }
        }
        if (!Utils.isListEmpty(rightAnswer)) {
            // For example, selected A and C yield the text 设置正确答案为A、C; with nothing selected the
            // hint says the answer may not be empty.
            String rightAnswerStr = TextUtils.join("、", rightAnswer);
            tvRightAnswer.setText("设置正确答案为" + rightAnswerStr);
        } else {
            tvRightAnswer.setText("正确答案不可为空");
        }
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_change_choice_answer;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.tom.player.R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.tv_wrong:
                isReport = !isReport;
                if (isReport) {
                    tvWrong.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_xuanze_pre_mini), null, null, null);
                } else {
                    tvWrong.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.mipmap.ic_xuanze_nor_mini), null, null, null);
                }
                break;
            case com.tom.player.R.id.dialog_ok:
                //答案改变
                if (Utils.isListEmpty(rightAnswer)) {
                    // Returns without dismissing, so the user can still pick an option.
                    ToastHelper.showShort("正确答案不能为空");
                    return;
                }

                // Unchanged answers skip both the report and the callback, but the dialog is still
                // dismissed below.
                if (judgeIsModifyAnswer(answers, rightAnswer)) {
                    if (isReport) {
                        CommonModel.reportError(topicId, new HashSet<Long>() {
                            {
                                // The report is sent with topicId, a one-element category set and
                                // a fixed reason text.
                                add((long) 2);
                            }
                        }, "答案错误", null);
                    }
                    if (callBack != null) {
                        callBack.sure(rightAnswer);
                    }
                }
                dismiss();
                break;
        }

    }


    /**
     * 判断答案是否修改
     *
     * @return true：修改，false：未修改
     */
    public boolean judgeIsModifyAnswer(List<String> oldData, List<String> newData) {
        // With no previous answer, the answer counts as modified whenever any option is now
        // selected.
        if (oldData == null) {
            return !Utils.isListEmpty(newData);
        }
        // Sorts both lists in place, so the caller's answers and rightAnswer are reordered as a
        // side effect; e.g. old [B, A] and new [A, B] both join to "A,B" and count as unchanged.
        Collections.sort(oldData);
        Collections.sort(newData);
        return !TextUtils.equals(TextUtils.join(",", oldData), TextUtils.join(",", newData));
    }

    /**
     * Non-static, so each bean belongs to a dialog instance; holds one option letter and whether
     * it is currently selected.
     */
    public class ChoiceAnswerBean {
        private String answer;
        private boolean isSelect;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    public interface ICallBack {

        void sure(List<String> rightAnswer);
    }

    public ChoiceAnswerChangeDialog setCallBack(ICallBack callBack) {
        this.callBack = callBack;
        return this;
    }

}
