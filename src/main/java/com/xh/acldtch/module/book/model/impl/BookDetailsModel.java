/*
 * Implements the book-detail data operations: loading a book with its catalog tree, the user's
 * common and recommended books, paged question lists, question counts, the work-roll catalog and
 * the last viewed question page, plus cancelling a collected question and deleting a personal one.
 * Most loaders move onto the shared Task executor, combine the local database layer (DBUtils,
 * DBUtil) with server calls made through CommonModel or HTTPRequest, and finish through the
 * caller's RequestCallback. Question results are wrapped as ItemEntity rows of type
 * TYPE_BOOK_DETAIL_QUESTION and sorted by ItemEntity's natural ordering. Deleting a question keeps
 * local counts in step by decrementing the book and walking up the parent chain of its catalog.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntityList;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.CatalogQuestionBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BigQuestionTemp;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.ErrorRateDTO;
import com.xh.acldtch.module.book.bean.LastLoadInfoBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionList;
import com.xh.acldtch.module.book.bean.RequestQuestionByPage;
import com.xh.acldtch.module.book.bean.RequestWorkRollCatalog;
import com.xh.acldtch.module.book.model.IBookDetailsModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 题库详情__详情页面Model
 */
public class BookDetailsModel implements IBookDetailsModel {

    /**
     * Log tag, used only by loadBook's failure logs.
     */
    private static final String TAG = "BookDetailsModel";

    /**
     * Resolves the book from the local database and refreshes its catalog tree from the server. If
     * isLoadData is false and the stored book already has child catalogs, the caller gets that
     * cached bean at once and is not called again. Otherwise the caller waits for the server fetch
     * and gets its success or failure.
     */
    @Override
    public void loadBook(String bookId, RequestCallback<BookBean> callback,boolean isLoadData) {
        // All work, including the local book query, runs on the Task executor, so the callback is
        // not invoked on the calling thread.
        Task.getInstance().executor(() -> {
            // An empty id and a missing local book both end with callbackFail and the same fixed
            // message; only the log line differs.
            if (TextUtils.isEmpty(bookId)) { /* ID是空的 */
                callback.callbackFail("\u6ca1\u6709\u627e\u5230\u4e66\u672c\u4fe1\u606f\uff0c\u8bf7\u5c06\u95ee\u9898\u53cd\u9988\u7ed9\u5b66\u6d77\u8001\u5e08");
                LogUtils.INSTANCE.d(TAG, "\u4f20\u8fc7\u6765\u7684bookId\u4e3aNull");
                return;
            }

            BookBean bean = DBUtils.queryBook(bookId);
            if (bean == null) {
                callback.callbackFail("\u6ca1\u6709\u627e\u5230\u4e66\u672c\u4fe1\u606f\uff0c\u8bf7\u5c06\u95ee\u9898\u53cd\u9988\u7ed9\u5b66\u6d77\u8001\u5e08");
                LogUtils.INSTANCE.d(TAG, "\u672c\u5730\u4e0d\u5b58\u5728\u4e66\u672c\u4fe1\u606f  BookBean is Null");
                return;
            }

            List<CatalogBean> cache = bean.getChild();
            // Fast path: when cached children exist and no reload is forced, the stored bean is
            // delivered now, and the fetch below still runs to refresh bean in place.
            if (!isLoadData && !Utils.isListEmpty(cache)){
                callback.callbackSuccess(bean);
            }

            // Decides whether the fetch result reaches the caller. With isLoadData false and
            // cached children present this is false, so a later server failure is not reported and
            // a server success only replaces the children on the bean already handed out.
            final boolean callbackAfterFetch = isLoadData || Utils.isListEmpty(bean.getChild());
            final String bookid2 = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID);
            // The knowledge-library flag comes from stored config, not from bookId, and is sent as
            // 1 or 0 to the catalog request.
            final boolean isKnowledgeBook = TextUtils.equals(ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1), "BOOK_ID_BY_KNOWLEDGE_LIBRARY");
            CommonModel.getCatalogByBookId(bookId, isKnowledgeBook ? 1 : 0, new RequestCallback<List<CatalogBean>>(false) {
                @Override
                protected void onSuccess(List<CatalogBean> list) {
                    // Child catalogs are loaded only for a non-empty list; an empty or null server
                    // list is still stored on the bean by setChild below.
                    if (list != null && list.size() > 0) {
                        CommonModel.loadChildCatalog(list, "");
                    }

                    bean.setChild(list);

                    // Only reached after the catalog list is set, so the caller sees the fresh
                    // children.
                    if (callbackAfterFetch) {
                        callback.callbackSuccess(bean);
                    }
                }

                @Override
                protected void onFail(int code, String msgHead, String msgDetail, String toastMsg) {
                    if (callbackAfterFetch) {
                        callback.callbackFail(code, msgHead, msgDetail, toastMsg);
                    }
                }
            });
        });
    }

    /**
     * 加载我的题库/共享老师
     */
    @Override
    public void loadCommonBook(RequestCallback<List<BookBean>> callback) {
        // Fetches all of the user's books and keeps those flagged common or recommended, then
        // merges the two groups through DBUtils.appendRecommendedBook. Only onSuccess is
        // overridden here.
        Task.getInstance().executor(() -> CommonModel.getMyAllBook(new RequestCallback<List<BookBean>>(false) {
            @Override
            protected void onSuccess(List<BookBean> bookList, String msg) {
                // Starts empty so a null or empty server list still produces a success with an
                // empty list.
                List<BookBean> beans = new ArrayList<>();
                if (bookList != null && bookList.size() > 0) {
                    List<BookBean> commons = new ArrayList<>();

                    List<BookBean> recommends = new ArrayList<>();

                    int length = bookList.size();
                    // Walks backwards so bookList.remove(i) does not shift entries not yet
                    // visited; as a result commons and recommends hold books in reverse server
                    // order.
                    for (int i = length - 1; i >= 0; i--) {
                        final BookBean book = bookList.get(i);

                        // A book that is both common and recommended is added to both lists below.
                        if (!book.isCommon() && !book.isRecommended()) {
                            bookList.remove(i);
                        } else {

                            if (book.isCommon()) {
                                commons.add(book);
                            }

                            if (book.isRecommended()) {
                                recommends.add(book);
                            }

                        }
                    }

                    beans = DBUtils.appendRecommendedBook(commons, recommends);

                }

                callback.callbackSuccess(beans, msg);
            }
        }));
    }

    /**
     * 取消收藏题目
     *
     * @param catalogId  童鞋收藏了哪个目录
     * @param questionId 童鞋收藏了哪道题目
     */
    @Override
    public void cancelCollectQuestion(String catalogId, String questionId, RequestCallback<String> callback) {
        // Sends a PATCH with the current user id, catalog and question; it is called on the
        // caller's thread and touches no local data, so local rows and counts are left as they
        // are.
        HTTPRequest
                .Companion
                .of("/api/v1/catalogs/cancelJoinOther", HTTPRequest.RequestMethod.PATCH)
                .putParams("userId", XhTchApplication.getXhApplication().getUserIdLong())
                .putParams("catalogId", catalogId)
                .putParams("questionId", questionId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.INSTANCE.i("\u9898\u5e93\u754c\u9762==>", "(\u53d6\u6d88\u6536\u85cf,\u81f3\u4e2a\u4eba,\u81f3\u6821\u672c\u6210\u529f)(data:" + data + ")");

                        // The caller gets a fixed success string rather than the server data.
                        callback.callbackSuccess("\u53d6\u6d88\u6210\u529f");
                    }

                    @Override
                    public void onFailed(int code, String msg, String fullUrl) {
                        LogUtils.INSTANCE.e("\u9898\u5e93\u754c\u9762==>", "(\u9898\u5e93\u670d\u52a1\uff1a\u53d6\u6d88\u6536\u85cf\u5931\u8d25)  code = " + code + "\uff0cmsg = " + msg);

                        // Failure passes the server code and message, with the full URL as the
                        // detail and a fixed toast text.
                        callback.callbackFail(code, msg, fullUrl, "\u53d6\u6d88\u5931\u8d25");
                    }
                });

    }

    /**
     * 删除个人收藏的题目
     *
     * @param bookId     本地是否存在BookBean，不存在重新加载
     * @param catalogId  用户收藏在哪个章节下
     * @param questionId 需要删除收藏项question的id
     */
    @Override
    public void deleteTopic(String bookId, String catalogId, String questionId, RequestCallback<String> callback) {
        // Deletes the question from the catalog on the server, and only after success updates
        // local state: the catalog-question rows are flagged deleted, the catalog chain counts
        // drop by one and the book count drops by one.
        HTTPRequest
                .Companion
                .of(String.format("/api/v1/catalogs/%s/questions/%s", catalogId, questionId), HTTPRequest.RequestMethod.DELETE)
                .putParams("bookId", bookId)
                .putParams("userId", XhTchApplication.getXhApplication().getUserIdLong())
                .putParams("catalogId", catalogId)
                .putParams("questionId", questionId)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Every local row matching both catalogId and questionId is loaded, so
                        // duplicate rows are all flagged.
                        List<CatalogQuestionBean> list = DBUtil
                                .getCatalogQuestionBeanService()
                                .queryBuilder()
                                .where(CatalogQuestionBeanDao.Properties.CatalogId.eq(catalogId),
                                        CatalogQuestionBeanDao.Properties.QuestionId.eq(questionId))
                                .list();
                        if (list != null && list.size() > 0) {
                            for (CatalogQuestionBean bean : list) {
                                // Rows are kept and marked deleted rather than removed from the
                                // table.
                                bean.setDelete(true);
                            }
                            DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
                        }

                        // Decrements this catalog and then each ancestor found through
                        // getParentId.
                        updateCatalogCount(catalogId);

                        BookBean book = DBUtils.queryBook(bookId);
                        if (book != null) {
                            // The count is clamped at zero: a book stored with count 0 gives -1
                            // here and is saved as 0; a count of 5 is saved as 4.
                            final int count = book.getCount() - 1;
                            book.setCount(count < 0 ? 0 : count);
                            DBUtils.insertOrUpdateBookBean(book);
                        }

                        // The raw server response is returned to the caller.
                        callback.callbackSuccess(data);
                    }

                    @Override
                    public void onFailed(int code, String msg, String fullUrl) {
                        callback.callbackFail(code, msg, fullUrl, "\u5220\u9664\u9898\u76ee\u5931\u8d25");
                    }
                });

    }

    /**
     * 加载拍照取题的题列表
     *
     * @param catalogId     目录Id
     * @param pageIndex     分页参数
     */
    @Override
    public void loadQuestionByPage(String catalogId, int pageIndex, int pageSize,
                                   Set<Integer> qTypeSet, Set<Integer> errorRate, Integer errorRateType,
                                   Integer useStatus, RequestCallback<List<ItemEntity>> callback) {
        // Loads one page of questions for a catalog, marks which ones are already used, and
        // returns them as sorted ItemEntity rows. An empty catalogId gives success with a null
        // list, as does an empty server page.
        Task.getInstance().executor(() -> {

            if (TextUtils.isEmpty(catalogId)) {
                callback.callbackSuccess(null);
                return;
            }

            CommonModel.loadQuestionByPage(catalogId,
                    pageIndex,
                    pageSize,
                    qTypeSet,
                    errorRate,
                    errorRateType,
                    useStatus,
                    new RequestCallback<List<QuestionBean>>(false) {
                        @Override
                        protected void onSuccess(List<QuestionBean> questionBeanList) {
                            super.onSuccess(questionBeanList);
                            if (questionBeanList == null || questionBeanList.size() <= 0) {
                                callback.callbackSuccess(null);
                                return;
                            }

                            List<String> questionIds = new ArrayList<>();
                            for (QuestionBean question : questionBeanList) {
                                questionIds.add(question.getQuestionId());
                            }
                            // A second request asks which of this page's question ids are used;
                            // its outcome only affects the used flag, not whether the caller gets
                            // data.
                            CommonModel.getQuestionUsed(questionIds, new RequestCallback<Set<String>>(false) {
                                @Override
                                protected void onSuccess(Set<String> question_ids) {
                                    List<ItemEntity> listEntity = new ArrayList<>();
                                    for (QuestionBean question : questionBeanList) {
                                        if (question == null) continue;
                                        // Each question is adjusted with modifyScore for this
                                        // catalog before it is wrapped.
                                        question.modifyScore(catalogId, null);

                                        String questionId = question.getQuestionId();
                                        // A null id set from the server counts as no question
                                        // used.
                                        question.setUsed(question_ids != null && question_ids.contains(questionId));

                                        // The question's getOrder() value is passed to the entity,
                                        // and Collections.sort below orders by ItemEntity's
                                        // natural ordering.
                                        ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, question, question.getOrder());
                                        listEntity.add(itemEntity);
                                    }

                                    Collections.sort(listEntity);
                                    callback.callbackSuccess(listEntity);
                                }

                                @Override
                                protected void onFail(int code, String msgHead, String msgDetail, String toastMsg) {
                                    // When the used lookup fails the page is still delivered as a
                                    // success, built the same way but with setUsed not called, so
                                    // each question keeps its current used flag.
                                    List<ItemEntity> listEntity = new ArrayList<>();
                                    for (QuestionBean question : questionBeanList) {
                                        if (question == null) continue;

                                        question.modifyScore(catalogId, null);

                                        ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, question, question.getOrder());
                                        listEntity.add(itemEntity);
                                    }

                                    Collections.sort(listEntity);
                                    callback.callbackSuccess(listEntity);
                                }
                            });
                        }

                        @Override
                        protected void onFail(int code, String msgHead, String msgDetail, String toastMsg) {
                            super.onFail(code, msgHead, msgDetail, toastMsg);
                            // Only a failure of the page request itself reaches the caller as
                            // callbackFail.
                            callback.callbackFail(code, msgHead, msgDetail, toastMsg);
                        }
                    }
            );

        });

    }

    /**
     * 加载【新接口*】 题目，老接口没有分类id，新接口有分类id
     *
     * @param needSave       需不需要保存  true: 保存, 加载题库查看去保存，
     *                       false: 不保存 ，加载题目列表不需要保存到tempTable表里去
     * @param catalogId      目录id
     * @param quickScreening 快速筛选
     * @param pageIndex      分页参数
     */
    @Override
    public void loadQuestionByPageNew(boolean needSave, String catalogId,
                                      int quickScreening, int pageIndex,
                                      Set<Integer> difficultySet, Set<Integer> sourceIds,
                                      Integer type, Integer questionType,int typeId,
                                      RequestCallback<ItemEntityList> callback) {
        // Loads one page of filtered questions. If the local BigQuestionTemp table already holds
        // ids for this catalog, typeId and page, those questions are fetched by id; otherwise the
        // filtered page request goes to the server. An empty catalogId gives an empty
        // ItemEntityList.
        Task.getInstance().executor(() -> {
            if (TextUtils.isEmpty(catalogId)) {
                callback.callbackSuccess(new ItemEntityList());
                return;
            }

            List<BigQuestionTemp> bigQuestionTemps =
                    DBUtils.queryBigQuestionTemp(catalogId, typeId, pageIndex);
            // On this cached path needSave, difficultySet, sourceIds, type and questionType are
            // not sent; only quickScreening is applied, through getSortList.
            if (!Utils.isListEmpty(bigQuestionTemps)) {
                List<String> questionIds = new ArrayList<>();
                for (BigQuestionTemp temp : bigQuestionTemps) {
                    questionIds.add(temp.getQuestionId());
                }
                // A failed id lookup is passed on to the caller's callback.
                CommonModel.getQuestionById(questionIds, new RequestCallback<List<QuestionBean>>() {
                    @Override
                    protected void onSuccess(List<QuestionBean> questionBeanList) {
                        super.onSuccess(questionBeanList);
                        QuestionList questionList = new QuestionList();
                        questionList.setTopicInfoList(questionBeanList);
                        // The catalog count is set to -1 here, and it is what setCatalogCount
                        // receives below, since this path has no count from the server.
                        questionList.setCatalogCount(-1);

                        // getSortList picks the order for the chosen quickScreening value; the
                        // sort below applies only to the value 100.
                        List<QuestionBean> list = questionList.getSortList(quickScreening);

                        List<ItemEntity> itemEntities = new ArrayList<>();
                        for (QuestionBean data : list) {
                            data.modifyScore(catalogId, null);
                            ItemEntity itemEntity =
                                    new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, data,
                                            data.getOrder());
                            itemEntities.add(itemEntity);
                        }

                        // 默认筛选时按题目顺序排序
                        if (quickScreening == 100) {
                            Collections.sort(itemEntities);
                        }

                        ItemEntityList entityList = new ItemEntityList();
                        entityList.setList(itemEntities);
                        entityList.setCatalogCount(questionList.getCatalogCount());
                        callback.callbackSuccess(entityList);
                    }

                    @Override
                    protected void onFail(int code, String msgHead, String msgDetail, String toastMsg) {
                        super.onFail(code, msgHead, msgDetail, toastMsg);
                        callback.callbackFail(code, msgHead, msgDetail, toastMsg);
                    }
                });
                // Returning here keeps the server page request from also running and calling the
                // callback a second time.
                return;
            }

            // Server path: all filters and needSave are passed on to CommonModel.
            CommonModel.loadQuestionByPageNew(needSave,
                    catalogId,
                    quickScreening,
                    pageIndex,
                    difficultySet,
                    sourceIds,
                    type,
                    questionType,
                    typeId,
                    new RequestCallback<QuestionList>(false) {
                        @Override
                        protected void onSuccess(QuestionList questionList) {
                            super.onSuccess(questionList);
                            // A null result or an empty topic list is a success with an empty
                            // ItemEntityList, not a failure.
                            if (questionList == null || Utils.isListEmpty(questionList.getTopicInfoList())) {
                                callback.callbackSuccess(new ItemEntityList());
                            } else {
                                final List<QuestionBean> list = questionList.getSortList(quickScreening);

                                final List<ItemEntity> itemEntities = new ArrayList<>();
                                for (QuestionBean data : list) {
                                    data.modifyScore(catalogId, null);
                                    final ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, data, data.getOrder());
                                    itemEntities.add(itemEntity);
                                }

                                if (quickScreening == 100) {
                                    Collections.sort(itemEntities);
                                }

                                ItemEntityList entityList = new ItemEntityList();
                                entityList.setList(itemEntities);
                                // Unlike the cached path, the catalog count comes from the server
                                // response.
                                entityList.setCatalogCount(questionList.getCatalogCount());

                                callback.callbackSuccess(entityList);
                            }
                        }

                        @Override
                        protected void onFail(int code, String msgHead, String msgDetail, String toastMsg) {
                            super.onFail(code, msgHead, msgDetail, toastMsg);
                            callback.callbackFail(code, msgHead, msgDetail, toastMsg);
                        }
                    }
            );
        });
    }

    /**
     * 新接口【题库模拟】 题目  版本迭代__题目筛选
     */
    @Override
    public void loadQuestionByPageNew(String catalogId, int subjectId, List<Integer> userType, List<String> knowledgeLabels,
                                      List<String> classLabels, Set<String> catalogIds, String keyword,
                                      int page, int pageSize, int orderField, int searchRange,
                                      List<ErrorRateDTO> errorRateList, String bookId,
                                      RequestCallback<ItemEntityList> callback) {
        // The task object carries the arguments to loadQuestionByPageNewLambda; its constructor
        // takes them in a different order from this method's signature, so both lists must match
        // when a parameter changes.
        Task.getInstance().executor(new BookDetailsLoadQuestionTask(bookId, catalogIds, knowledgeLabels, classLabels, callback, catalogId,
                subjectId, userType, keyword, page, pageSize, orderField, searchRange, errorRateList));
    }

    /** The body of loadQuestionByPageNew's task (BookDetailsLoadQuestionTask), run on the task executor. */
    static void loadQuestionByPageNewLambda(String bookId, Set<String> catalogIds, List<String> knowledgeLabels, List<String> classLabels,
                                            RequestCallback<ItemEntityList> callback, String catalogId, int subjectId,
                                            List<Integer> userType, String keyword, int page, int pageSize,
                                            int orderField, int searchRange, List<ErrorRateDTO> errorRateList) {
            // The request is sent only when at least one of bookId, catalogIds, knowledgeLabels or
            // classLabels is set. userType, keyword and errorRateList alone still return an empty
            // list.
            if (TextUtils.isEmpty(bookId) && Utils.isListEmpty(catalogIds) && Utils.isListEmpty(knowledgeLabels)
                    && Utils.isListEmpty(classLabels)) {
                callback.callbackSuccess(new ItemEntityList());
                return;
            }

            // The callback is handed straight to CommonModel, so its results and failures reach
            // the caller unchanged and no ItemEntity wrapping happens here.
            CommonModel.loadQuestionByPageNew(catalogId, subjectId, userType, knowledgeLabels, classLabels, catalogIds, keyword
                    , page, pageSize, orderField, searchRange, errorRateList, bookId, callback);
    }

    /**
     * 获取目录总数
     *
     * @param catalogId      目录id
     */
    @Override
    public void getCatalogTotalCount(String catalogId, Set<Integer> topicTypes, Set<Integer> errorRate,
                                     Integer errorRateType, Integer useStatus, RequestCallback<String> callback) {
        // Reads the opened book id and the knowledge-library flag from stored config; these are
        // read on the calling thread, as this method does not use the Task executor.
        final String bookId = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID);
        final boolean isKnowledgeBook = TextUtils.equals(ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1), "BOOK_ID_BY_KNOWLEDGE_LIBRARY");

        String curUserId = XhTchApplication.getXhApplication().getUserIdStr();
        String curSchoolId = "" + XhTchApplication.getXhApplication().getSchoolIdOfApp();
        // A null useStatus is sent as 0, and the school id is sent as its string form.
        RequestQuestionByPage mRequestQuestionByPage = new RequestQuestionByPage(catalogId, curUserId, null, null,
                topicTypes, errorRate, errorRateType, isKnowledgeBook ? 1 : 0, useStatus != null ? useStatus : 0,
                curSchoolId, null, null);
        // The request is sent as a JSON body built by Gson from RequestQuestionByPage.
        String data = new Gson().toJson(mRequestQuestionByPage);

        HTTPRequest
                .Companion
                .of("/api/v4/t/books/question/count", HTTPRequest.RequestMethod.POST)
                .setParams(data)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        // An empty response body becomes "-1".
                        callback.callbackSuccess(TextUtils.isEmpty(data) ? "-1" : data);
                    }

                    @Override
                    public void onFailed(int code, String msg, String fullUrl) {
                        // A failed request is also reported as success with "-1", so callers must
                        // treat "-1" as the error case; callbackFail is never called here.
                        callback.callbackSuccess("-1");
                    }
                });
    }

    @Override
    public void getWorkRollCatalog(RequestCallback<String> callback) {
        // Builds the query from the directory grade stored under id 0: grade, subject and textbook
        // version.
        final RequestWorkRollCatalog requestWorkRollCatalo = new RequestWorkRollCatalog();
        SavedDirectoryBean directoryGrade = DBUtils.queryDirectoryGrade(0L);
        requestWorkRollCatalo.setGradeId(directoryGrade.getGradeId());
        requestWorkRollCatalo.setSubjectId(directoryGrade.getSubjectId());
        requestWorkRollCatalo.setTextBookVersion(directoryGrade.getTextversionId());

        HTTPRequest
                .Companion
                .of("/api/v4/pub/t/catalogs", HTTPRequest.RequestMethod.GET)
                .setParams(requestWorkRollCatalo)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onFailed(int code, String msg, String fullUrl) {
                        callback.callbackFail(code, msg, fullUrl, "\u83b7\u53d6\u7ae0\u8282\u540c\u6b65\u76ee\u5f55\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The raw server response is returned as a string for the caller to parse.
                        callback.callbackSuccess(data);
                    }
                });
    }

    @Override
    public void getLoadLastData(RequestCallback<LastLoadInfoBean> callback) {
        // Restores the last viewed question page stored as JSON under a fixed config key. A
        // missing value, a parse giving null, or a bean reporting isEmpty all end as callbackFail
        // with code 101 and an empty message.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                String loadData = ConstConfigHelper.getStringValue("LAST_NEW_BOOK_QUESTION_DETAILS_KEY");
                if (TextUtils.isEmpty(loadData)) {
                    callback.callbackFail(101, "");
                    return;
                }

                LastLoadInfoBean data = GlJsonUtil.getJsonToModel(loadData,
                        new TypeToken<LastLoadInfoBean>() {});
                if (data == null || data.isEmpty()) {
                    callback.callbackFail(101, "");
                    return;
                }

                // Questions are read from the local database, not the server; sortByQuestionId
                // lines them up with the stored id list.
                List<String> questionIds = data.getQuestionIds();
                if(!Utils.isListEmpty(questionIds)){
                    List<QuestionBean> questionBeans = CommonModel.sortByQuestionId(questionIds, DBUtils.queryQuestion(questionIds));

                    if (!Utils.isListEmpty(questionBeans)) {
                        List<ItemEntity> listEntity = new ArrayList<>();
                        for (QuestionBean question : questionBeans) {
                            if (question == null) continue;

                            ItemEntity itemEntity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, question, question.getOrder());
                            listEntity.add(itemEntity);
                        }
                        // The final order comes from ItemEntity's natural ordering, which replaces
                        // the order produced by sortByQuestionId.
                        Collections.sort(listEntity);
                        data.setItemEntities(listEntity);
                    }
                }
                // Success is returned even when no ids are stored or none are found locally; in
                // that case setItemEntities is not called.
                callback.callbackSuccess(data);
            }
        });
    }


    /**
     * 更新 题目数量（逐级减少父目录的计数）
     *
     * @param catalogId 目录id
     */
    private void updateCatalogCount(String catalogId) {
        // Recursion ends at an empty catalog id or at a catalog missing from the local table.
        if (TextUtils.isEmpty(catalogId)) return;

        CatalogBean catalog = DBUtil.getCatalogBeanService().query(catalogId);
        if (catalog != null) {
            // Each level is clamped at zero. Example: a catalog with count 3 whose parent has
            // count 10 becomes 2, then the parent becomes 9, then the walk stops when that parent
            // has an empty parent id.
            int count = catalog.getCount() - 1;
            catalog.setCount(count < 0 ? 0 : count);
            DBUtil.getCatalogBeanService().insertOrUpdate(Collections.singletonList(catalog));

            // Recurses with the parent id so every stored ancestor loses one from its count as
            // well.
            updateCatalogCount(catalog.getParentId());
        }
    }
}
