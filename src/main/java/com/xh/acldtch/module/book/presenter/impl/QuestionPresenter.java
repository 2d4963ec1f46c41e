/*
 * Loads one question by the id and list position read from a Bundle, then shows it in the view.
 * loadData hands two chained requests to Task's executor. The first request fetches the question
 * beans; each bean's children are spliced in directly after it. The second request asks which of
 * the same ids are used. Both the success and the failure of that second request hand the question
 * list to the view, so a failed second request shows the questions without the used-id set.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.os.Bundle;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.IQuestionPresenter;
import com.xh.acldtch.module.book.ui.IQuestionView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class QuestionPresenter extends XhBasePresenter<IQuestionView> implements IQuestionPresenter {
    private String questionId;
    /**
     * -1 means no position was supplied; it turns into an empty label when the data is shown.
     */
    private int position = -1;

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            questionId = bundle.getString("KEY_QUESTION_ID");
            position = bundle.getInt("KEY_POSITION", -1);
        }
    }

    @Override
    public String getQuestionId() {
        return questionId;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void loadData() {
        if (mView == null) {
            return;
        }
        // The view is checked only before the job is queued, so every callback checks mView again
        // before using it.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                final List<String> ids = new ArrayList<>();
                // A single-element id list is built once and reused for both requests, so both ask
                // about the same question.
                ids.add(questionId);
                CommonModel.getQuestionById(ids, new RequestCallback<List<QuestionBean>>() {

                    @Override
                    protected void onSuccess(final List<QuestionBean> list) {
                        // The list is expanded in place before the second request, so the view
                        // receives parents and children together.
                        setChildQuestion(list);
                        CommonModel.getQuestionUsed(ids, new RequestCallback<Set<String>>() {
                            @Override
                            protected void onSuccess(Set<String> result) {
                                if (QuestionPresenter.this.mView != null) {
                                    // The stored 0-based position is shown 1-based: position 0
                                    // becomes "1", and -1 becomes "".
                                    mView.setData(result, list, position > -1 ? String.valueOf(position + 1) : "");
                                }
                            }

                            @Override
                            protected void onFail(String[] code, String message) {
                                if (QuestionPresenter.this.mView != null) {
                                    mView.setData(null, list, position > -1 ? String.valueOf(position + 1) : "");
                                }
                            }
                        });

                    }

                    @Override
                    protected void onFail(String[] code, String message) {
                        if (QuestionPresenter.this.mView != null) {
                            // Only the error codes reach the view; the message is dropped.
                            QuestionPresenter.this.mView.requestFailed(code);
                        }
                    }
                });
            }
        });

    }

    /**
     * 将子题放到所属大题之后
     */
    private void setChildQuestion(List<QuestionBean> list) {

        // The list is walked from the end so that inserting children after index i never shifts an
        // entry that has not been visited yet. For example, [A(a1,a2), B] becomes [A, a1, a2, B].
        // Inserted children are not revisited, so their own children are not expanded. The list
        // passed in must accept addAll.
        if (list != null && list.size() > 0) {
            for (int i = (list.size() - 1); i >= 0; i--) {
                QuestionBean bean = list.get(i);
                List<QuestionBean> child = bean.getChild();

                if (child != null && child.size() > 0) {
                    list.addAll(i + 1, child);
                }

            }
        }
    }
}
