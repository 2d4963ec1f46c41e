/*
 * Supplies replacement questions for one catalog and confirms a chosen swap on the server. The
 * constructor loads the ids of the questions already in the catalog from the local database.
 * changeQuestion runs on a Task executor: it fetches a page of candidates, drops any candidate
 * whose id is already in the catalog, and requests the next page whenever a page ends up empty.
 * The remaining candidates are saved locally with their tags, their question bodies are fetched
 * through CommonModel, and the bean goes to the caller. updateQuestionId posts the swap, then asks
 * CommonModel for the catalog's questions before reporting success.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ChangeTopicsBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.ChangeQuestionBean;
import com.xh.acldtch.module.book.bean.ChangeTopicsBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.model.IChangeQuestionModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.pribelio.component.base.utils.LogUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ChangeQuestionModel implements IChangeQuestionModel {

    private static final String TAG = "ChangeQuestionModel";
    private final String mCatalogId;
    /**
     * Ids of the questions already placed in the catalog, filled only in the constructor;
     * changeQuestion uses them to discard candidates that would repeat an existing question.
     */
    private final Set<String> mQuestionIds;


    public ChangeQuestionModel(String catalogId) {
        this.mCatalogId = catalogId;
        mQuestionIds = new HashSet<>();
        // An empty result leaves the set empty, which turns off duplicate filtering in
        // changeQuestion.
        List<CatalogQuestionBean> catalogQuestions = DBUtils.queryQuestionByCatalog(catalogId);
        if (!Utils.isListEmpty(catalogQuestions)) {
            for (CatalogQuestionBean catalogQuestionBean : catalogQuestions) {
                mQuestionIds.add(catalogQuestionBean.getQuestionId());
            }
        }
    }


    @Override
    public long getGroupQuestionNum(String groupId) {
        // An empty or null groupId returns 0 without touching the database, and a missing row also
        // yields 0.
        if (TextUtils.isEmpty(groupId)) return 0;
        // Expects at most one stored row per id, since unique() returns a single entity.
        ChangeTopicsBean changeTopicsBean = DBUtil.getChangeTopicsBeanService().queryBuilder()
                .where(ChangeTopicsBeanDao.Properties.Id.eq(groupId)).unique();
        return changeTopicsBean != null ? changeTopicsBean.getGroupQuestionNum() : 0;
    }


    @Override
    public void changeQuestion(final int pageIndex, final int pageSize, final String topicId, final RequestCallback<ChangeQuestionBean> callback) {
        // The whole paging exchange is started from a Task executor thread rather than the
        // caller's thread.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // This anonymous callback passes itself as `this` for the next-page request, so
                // paging continues until a page keeps at least one candidate or the pages run out.
                getQuestionsIds(pageIndex, pageSize, topicId, new RequestCallback<ChangeQuestionBean>(false) {
                    @Override
                    protected void onSuccess(ChangeQuestionBean changeQuestionBean) {
                        boolean redo = false;
                        // Filtering only happens when both the server page and the catalog id set
                        // are non-empty; otherwise the page passes through unchanged.
                        if (changeQuestionBean != null && !Utils.isListEmpty(changeQuestionBean.getData())
                                && mQuestionIds != null && !mQuestionIds.isEmpty()) {
                            // 处理换完后返回的团体题和换完前的题目有重复
                            List<ChangeTopicsBean> datas = changeQuestionBean.getData();
                            // An explicit iterator is used so candidates can be removed while
                            // traversing. For example, a page with ids A, B, C and catalog ids {B}
                            // leaves A and C.
                            for (Iterator<ChangeTopicsBean> iterator = datas.iterator(); iterator.hasNext(); ) {
                                ChangeTopicsBean topicsBean = iterator.next();
                                for (String qestionId : mQuestionIds) {
                                    if (topicsBean.getId().equals(qestionId)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            // Example: page 2 of 3 is all duplicates, so page 3 is requested. If
                            // page 3 is also emptied, nextPageIndex 4 exceeds totalPage 3, so redo
                            // stays false and the empty bean reaches getQuestions.
                            if (datas.size() == 0) {
                                int nextPageIndex = changeQuestionBean.getPageIndex() + 1;
                                if (nextPageIndex <= changeQuestionBean.getTotalPage()) {
                                    // 团体题没有可换的则去换下一页
                                    redo = true;
                                    getQuestionsIds(nextPageIndex, pageSize, topicId, this);
                                }
                            }
                        }
                        // redo keeps an emptied page from being delivered while the next page is
                        // still in flight; only the last page handled reaches getQuestions.
                        if (!redo) {
                            getQuestions(changeQuestionBean, callback);
                        }
                    }


                    @Override
                    protected void onFail(int errCode, String errMsg, String failMsg, String requestId) {
                        // A failure on any page ends the whole chain and is reported to the
                        // caller.
                        callback.callbackFail(errCode, errMsg, failMsg, requestId);
                    }
                });
            }
        });
    }

    @Override
    public void updateQuestionId(String catalogId, String newId, String lastId, String bookId, boolean isCloudBook, final RequestCallback<String> callback) {
        // The server request uses the catalogId argument, while the follow-up fetch uses the
        // catalog id given to the constructor.
        HTTPRequest.Companion.of("/api/v1/questionRelation/updateQuestionId", HTTPRequest.RequestMethod.POST)
                .putParams("catalogId", catalogId)
                .putParams("newQuestionId", newId)
                .putParams("oldQuestionId", lastId)
                .putParams("bookId", bookId)
                .putParams("isCloudBook", isCloudBook)
                .putParams("userId", XhTchApplication.getXhApplication().getUserIdLong())
                .sendRequest(new HTTPRequest.ICallback() {

                    @Override
                    public void onSuccess(String resultJson) {
                        LogUtils.INSTANCE.i(TAG, "确认换题成功-->" + resultJson);
                        // Both outcomes of this fetch report success, because the server has
                        // already accepted the swap at this point.
                        CommonModel.getQuestionByCatalog(mCatalogId, new RequestCallback<List<CatalogQuestionBean>>() {
                            @Override
                            protected void onSuccess(List<CatalogQuestionBean> catalogQuestionBeans) {
                                callback.callbackSuccess("换题成功");
                            }

                            @Override
                            protected void onFail(String[] failMsg) {
                                callback.callbackSuccess("换题成功");
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg, String failMsg) {
                        LogUtils.INSTANCE.e(TAG, "确认换题失败-->code：" + errCode + "，msg：" + errMsg + "，httpMsg：" + failMsg);
                        callback.callbackFail(errCode, errMsg, failMsg, "换题失败");
                    }
                });
    }


    /**
     * 根据题目分组id查换题列表
     *
     * @param pageIndex 页码
     * @param pageSize  页面大小
     * @param topicId   题目分组id
     */
    private void getQuestionsIds(int pageIndex, int pageSize, String topicId, final RequestCallback<ChangeQuestionBean> callback) {
        // 页码最小为1
        pageIndex = pageIndex <= 0 ? 1 : pageIndex;
        // Pages are 1-based: a pageIndex of 0 or less was raised to 1 just above.
        HTTPRequest.Companion.of("/api/v1/questions/changeQuestion", HTTPRequest.RequestMethod.POST)
                .putParams("pageIndex", pageIndex)
                .putParams("pageSize", pageSize)
                .putParams("topicId", topicId)
                .sendRequest(new HTTPRequest.ICallback() {

                    @Override
                    public void onSuccess(String resultJson) {
                        LogUtils.INSTANCE.i(TAG, "换题成功-->" + resultJson);
                        // The parsed bean is passed on as is; both changeQuestion's onSuccess and
                        // getQuestions check it for null before reading its data.
                        ChangeQuestionBean changeQuestionBean = GlJsonUtil.getJsonToModel(resultJson,
                                new TypeToken<ChangeQuestionBean>() {
                                });
                        callback.callbackSuccess(changeQuestionBean);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg, String failMsg) {
                        LogUtils.INSTANCE.e(TAG, "换题失败-->code：" + errCode + "，msg：" + errMsg + "，httpMsg：" + failMsg);
                        callback.callbackFail(errCode, errMsg, failMsg, "换题失败");
                    }
                });
    }


    /**
     * Stores a candidate so getGroupQuestionNum can later find it by id; a null argument is
     * ignored.
     */
    private void saveChangeQuestionInfo(ChangeTopicsBean newQuestionId) {
        if (newQuestionId != null) {
            DBUtil.getChangeTopicsBeanService().insertOrUpdate(newQuestionId);
        }
    }


    /**
     * 换题之后查题目表的内容
     */
    private void getQuestions(final ChangeQuestionBean changeQuestionBeans, final RequestCallback<ChangeQuestionBean> callback) {
        List<String> quesstionIds = new LinkedList<>();
        // With no candidates, the bean, possibly null, is still reported as success, so callers
        // must handle a null or empty result.
        if (changeQuestionBeans == null || Utils.isListEmpty(changeQuestionBeans.getData())) {
            callback.callbackSuccess(changeQuestionBeans);
        } else {
            // For each candidate, its id is recorded on the bean, and its row and tags are saved
            // locally before any question bodies are fetched.
            for (ChangeTopicsBean cic : changeQuestionBeans.getData()) {
                String id = cic.getId();
                quesstionIds.add(id);
                changeQuestionBeans.addQuestionId(id);
                saveChangeQuestionInfo(cic);
                CommonModel.saveChangeQuestionTags(id, cic.getTagRelationInfoResponseList());
            }

            // The data is non-empty in this branch, so the id list always has at least one entry
            // here.
            if (!quesstionIds.isEmpty()) {
                CommonModel.getQuestionById(quesstionIds, new RequestCallback<List<QuestionBean>>(false) {
                    @Override
                    protected void onSuccess(List<QuestionBean> quesstionBeans) {
                        LogUtils.INSTANCE.i(TAG, "换题获取题目成功");
                        // The fetched QuestionBean list is not passed on; the caller gets the same
                        // ChangeQuestionBean with its question ids filled in.
                        callback.callbackSuccess(changeQuestionBeans);
                    }

                    @Override
                    protected void onFail(int errCode, String errMsg, String failMsg, String requestId) {
                        LogUtils.INSTANCE.e(TAG, "换题获取题目失败-->code：" + errCode + "，msg：" + errMsg + "，httpMsg：" + failMsg);
                        callback.callbackFail(errCode, errMsg, failMsg, requestId);
                    }
                });
            }
        }
    }
}
