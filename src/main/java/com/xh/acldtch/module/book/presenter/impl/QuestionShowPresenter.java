/*
 * Fetches the question items for a catalog through QuestionShowModel and pushes them to the view,
 * hiding the progress indicator on success or failure. The model also keeps the ids of the current
 * questions, which getQuestionIds returns while a view is attached.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.model.impl.QuestionShowModel;
import com.xh.acldtch.module.book.presenter.IQuestionShowPresenter;
import com.xh.acldtch.module.book.ui.IQuestionShowView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class QuestionShowPresenter extends XhBasePresenter<IQuestionShowView> implements IQuestionShowPresenter {
    private QuestionShowModel questionShowModel;

    public QuestionShowPresenter() {
        questionShowModel = new QuestionShowModel();
    }

    @Override
    public void loadQuestionByCatalogId(String catalogId) {
        questionShowModel.loadQuestion(catalogId, new RequestCallback<List<ItemEntity>>() {
            @Override
            protected void onSuccess(List<ItemEntity> result) {
                super.onSuccess(result);
                if (QuestionShowPresenter.this.mView != null) {
                    // A null result shows a toast instead of updating the list. An empty list
                    // still goes through updateListData.
                    if (result == null) {
                        mView.showToast("暂无题目详情");
                    } else {
                        mView.updateListData(result);
                    }
                    // The progress indicator is hidden in both branches, but only while a view is
                    // attached.
                    mView.hideProgress();
                }
            }

            @Override
            protected void onFail(String[] code, String message) {
                super.onFail(code, message);
                if (QuestionShowPresenter.this.mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public Set<String> getQuestionIds() {
        // With no view attached, a new empty set is returned instead of the model's ids, so
        // callers never get null here.
        if (mView != null) {
            return questionShowModel.getCurrentIds();
        } else {
            return new HashSet<>();
        }
    }
}
