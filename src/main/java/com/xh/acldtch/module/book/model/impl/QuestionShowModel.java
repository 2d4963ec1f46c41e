/*
 * Loads the questions and section titles of one catalog and returns them as a single list in
 * order. It chains three CommonModel requests: the catalog's question ids and orders, then the
 * question beans for those ids, then the catalog's titles. Each title and question becomes an item
 * carrying its order value, and the combined list is sorted before it is delivered. A failure at
 * any step is passed on unchanged as callbackFail. currentIds keeps the question ids of the
 * catalog most recently listed.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.IQuestionShowModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionShowModel implements IQuestionShowModel {

    /**
     * Replaced as soon as a catalog's question list arrives, before the beans are fetched. It
     * therefore holds the newest catalog's ids even if a later step fails.
     */
    private Set<String> currentIds;

    /**
     * Returns the live set itself, so a holder sees it cleared and refilled by later loads.
     */
    public Set<String> getCurrentIds() {
        return currentIds;
    }

    public QuestionShowModel() {
        currentIds = new HashSet<>();
    }

    @Override
    public void loadQuestion(final String catalogId, RequestCallback<List<ItemEntity>> requestCallback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {

                // An empty catalog id fails at once with a user-facing message, and no request is
                // made.
                if (TextUtils.isEmpty(catalogId)) {
                    requestCallback.callbackFail("查看题目失败，请检查网络后重试或联系星桥老师");
                    return;
                }

                CommonModel.getQuestionByCatalog(catalogId, new RequestCallback<List<CatalogQuestionBean>>(false) {
                    @Override
                    protected void onSuccess(List<CatalogQuestionBean> data) {

                        if (data != null && data.size() > 0) {

                            // Maps each question id to its order within the catalog. If an id is
                            // listed twice, its last order wins, while questionId keeps both
                            // copies.
                            Map<String, Integer> orderMap = new HashMap<>();
                            List<String> questionId = new ArrayList<>();

                            for (CatalogQuestionBean catalogQuestionBean : data) {
                                questionId.add(catalogQuestionBean.getQuestionId());
                                orderMap.put(catalogQuestionBean.getQuestionId(), catalogQuestionBean.getOrder());
                            }

                            if (currentIds != null) {
                                currentIds.clear();
                                currentIds.addAll(questionId);
                            }

                            CommonModel.getQuestionById(questionId, new RequestCallback<List<QuestionBean>>(false) {
                                @Override
                                protected void onSuccess(List<QuestionBean> data) {
                                    if (data != null && data.size() > 0) {
                                        // Titles are requested only when at least one question
                                        // bean came back. Without questions, no titles are shown
                                        // either.
                                        CommonModel.getCatalogTitle(catalogId, new RequestCallback<List<CatalogTitleBean>>(false) {
                                            @Override
                                            protected void onSuccess(List<CatalogTitleBean> data1) {
                                                List<ItemEntity> itemEntities = new ArrayList<>();
                                                for (QuestionBean questionBean : data) {
                                                    ItemEntity itemEntity = null;
                                                    String questionId = questionBean.getQuestionId();
                                                    // A question missing from orderMap gets order 0, so
                                                    // it sorts alongside other zero-ordered items.
                                                    double id = 0;
                                                    if (orderMap.containsKey(questionId)) {
                                                        id = orderMap.get(questionId);
                                                    }
                                                    itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, questionBean, id);
                                                    itemEntities.add(itemEntity);
                                                }
                                                // If the title list is null, only questions are
                                                // returned. A title request that fails, though,
                                                // fails the whole load.
                                                if (data1 != null) {
                                                    for (CatalogTitleBean catalogTitleBean : data1) {
                                                        ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_TITLE,
                                                                catalogTitleBean.getTitleName(), catalogTitleBean.getOrder());
                                                        itemEntities.add(itemEntity);
                                                    }
                                                }

                                                // Relies on ItemEntity's natural ordering to
                                                // interleave titles and questions. Each item was
                                                // built with the order value it should sort by.
                                                Collections.sort(itemEntities);

                                                requestCallback.callbackSuccess(itemEntities);
                                            }

                                            @Override
                                            protected void onFail(int errorCode, String errorMsg, String tag, String url) {
                                                requestCallback.callbackFail(errorCode, errorMsg, tag, url);
                                            }
                                        });
                                    } else {
                                        requestCallback.callbackSuccess(null);
                                    }
                                }

                                @Override
                                protected void onFail(int errorCode, String errorMsg, String tag, String url) {
                                    requestCallback.callbackFail(errorCode, errorMsg, tag, url);
                                }
                            });

                        } else {
                            // An empty or null question list for the catalog is a null success,
                            // and currentIds is left as it was.
                            requestCallback.callbackSuccess(null);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMsg, String tag, String url) {
                        requestCallback.callbackFail(errorCode, errorMsg, tag, url);
                    }
                });
            }
        });
    }
}
