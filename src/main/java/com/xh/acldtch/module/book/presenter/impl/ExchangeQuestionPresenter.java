/*
 * Drives a screen that swaps one question for another within a catalogue. The constructor reads
 * the question, catalogue and book ids from the intent extras and builds the model for that
 * catalogue. changeQuestion pages through candidate questions, PAGE_SIZE at a time. The isRequest
 * flag lets only one such request run at once, and each success moves mPageIndex past the page
 * returned. setTagRelationInfo loads the knowledge text for a list position on a background task.
 * updateQuestion replaces the current question with the chosen one.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.content.Intent;
import android.os.Bundle;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.ChangeQuestionBean;
import com.xh.acldtch.module.book.bean.ChangeTopicsBean;
import com.xh.acldtch.module.book.model.IChangeQuestionModel;
import com.xh.acldtch.module.book.model.impl.ChangeQuestionModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.IExchangeQuestionPresenter;
import com.xh.acldtch.module.book.ui.IExchangeQuestionView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.Set;

public class ExchangeQuestionPresenter extends XhBasePresenter<IExchangeQuestionView> implements IExchangeQuestionPresenter {

    public static final int PAGE_SIZE = 10;

    /**
     * 当前题目的bookId
     */
    private String mBookId;
    /**
     * 当前目录Id
     */
    private String mCatalogId;
    /**
     * 当前题目的Id
     */
    private String mQuestionId;

    /**
     * Next page to request; it starts at 1 and only a successful response with pages advances it.
     */
    private int mPageIndex = 1;

    /**
     * Cleared on both success and failure, so a finished request always unblocks the next one.
     */
    private boolean isRequest = false;

    private final IChangeQuestionModel mChangeQuestionModel;


    /**
     * Without extras, all three ids stay null; with extras, any missing key becomes "".
     */
    public ExchangeQuestionPresenter(Intent intent) {
        super();
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            mQuestionId = bundle.getString("intent_question_id", "");//题目Id
            mCatalogId = bundle.getString("intent_catalog_id", "");//目录Id
            mBookId = bundle.getString("intent_book_id", "");//bookId
        }

        mChangeQuestionModel = new ChangeQuestionModel(mCatalogId);
    }

    @Override
    public int getPageIndex() {
        return mPageIndex;
    }

    @Override
    public void setTagRelationInfo(final int position, final String questionId) {
        // Only success is handled here; the position travels with the result so the view can place
        // the text on the right item.
        getTagRelationInfoAsy(position, questionId, new RequestCallback<ChangeTopicsBean>() {
            @Override
            protected void onSuccess(ChangeTopicsBean topicsBean) {
                if (mView != null && topicsBean != null) {
                    mView.setKnowledgeText(topicsBean.getPosition(), topicsBean.getTagRelationInfo(), String.valueOf(topicsBean.getGroupQuestionNum()));
                }
            }
        });
    }

    private void getTagRelationInfoAsy(final int position, final String questionId, final RequestCallback<ChangeTopicsBean> callback) {
        // Both model lookups run inside the task, not on the calling thread, and the assembled
        // bean then goes to the callback.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                //题目组题数
                long groupQuestionNum = mChangeQuestionModel.getGroupQuestionNum(questionId);
                ChangeTopicsBean topicsBean = new ChangeTopicsBean();
                topicsBean.setGroupQuestionNum(groupQuestionNum);
                //题目知识点
                String tagRelationInfoText = CommonModel.getTagRelationInfoText(questionId);
                topicsBean.setTagRelationInfo(tagRelationInfoText);
                topicsBean.setPosition(position);
                callback.callbackSuccess(topicsBean);
            }
        });
    }

    @Override
    public void changeQuestion() {
        // Calls made while a page is loading are ignored, not queued.
        if (isRequest) {
            return;
        }
        isRequest = true;

        mChangeQuestionModel.changeQuestion(mPageIndex, PAGE_SIZE, mQuestionId, new RequestCallback<ChangeQuestionBean>() {
            @Override
            protected void onSuccess(ChangeQuestionBean changeQuestionBean) {
                // 换一批
                if (changeQuestionBean != null) {
                    Set<String> questionIds = changeQuestionBean.getQuestionIds();
                    int totalPage = changeQuestionBean.getTotalPage();//总页数
                    boolean hasData = false;
                    // Example: the server returns page 2 of 3, so the next call asks for page 3. A
                    // total of 0 leaves the index unchanged and hasData false.
                    if (totalPage > 0) {
                        mPageIndex = changeQuestionBean.getPageIndex() + 1;
                        hasData = !Utils.isListEmpty(changeQuestionBean.getData());
                    }
                    if (mView != null) {
                        mView.setTotalPage(totalPage);
                        // On the first page, the empty view follows hasData. A single page holding
                        // exactly one id also shows the end-of-list toast and disables the next
                        // button.
                        if (changeQuestionBean.getPageIndex() == 1) {//第一页
                            mView.showTopicEmptyView(!hasData);
                            if (totalPage == 1) {
                                if (questionIds != null && questionIds.size() == 1) {
                                    mView.showToast("没有更多题目了");
                                    mView.setNextSelected(false);
                                }
                            }
                        } else {
                            // On a later page, a response without data means the list has run out.
                            if (!hasData) {//非第一页
                                mView.showToast("没有更多题目了");
                                mView.setNextSelected(false);
                            }
                        }

                        // An empty id set leaves the view's current ids untouched.
                        if (questionIds != null && !questionIds.isEmpty()) {
                            mView.setData(questionIds);
                        }
                    }
                }

                // Progress is hidden even when the response bean is null.
                if (mView != null) {
                    mView.hideProgress();
                }
                isRequest = false;
            }

            @Override
            protected void onFail(String[] error, String json) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                }

                isRequest = false;
            }
        });
    }

    /**
     * If a request is already running, changeQuestion returns at once and that request's
     * completion hides this progress.
     */
    @Override
    public void changeQuestionShowProgress() {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        changeQuestion();
    }

    @Override
    public void updateQuestion(final String newQuestionId) {
        if (mView != null) {
            mView.showProgress("加载中");
        }

        // A book missing from the local database counts as not a cloud book.
        BookBean bookBean = DBUtils.queryBook(mBookId);
        boolean isCloudBook = bookBean != null && bookBean.isCloudBook();

        mChangeQuestionModel.updateQuestionId(mCatalogId, newQuestionId, mQuestionId, mBookId, isCloudBook, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.updateQuestionSuccess(newQuestionId);
                }
            }

            @Override
            protected void onFail(String[] error, String json) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(error);
                }
            }
        });
    }
}
