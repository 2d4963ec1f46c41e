/*
 * Static helpers that fetch book, catalog, question, tag and homework data from the server, write
 * it into the local database, and then answer callers by reading that database back, so online and
 * offline paths return the same cached shapes. Many network methods first check offline mode or
 * lost connectivity and fall back to a local query, and several send the last stored update time
 * and record the newest one received. Question payloads become rows through parseQuestion or
 * parseQuestionWithInlineTags, which rebuild question, answer and tag rows and settle
 * composite-question layouts; sortByQuestionId then restores the caller's id order. The paged
 * loaders compare a condition key with the one stored under BOOK_QUESTION_BY_PAGE_LOAD_KEY to drop
 * responses for an outdated filter, and the homework helpers run on the Task executor to turn
 * stored student results into per-question scores, percentages and display numbers.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.bean.AttachData;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.questionfilter.ErrorRateRangeEnum;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.ItemEntityList;
import com.xh.acldtch.bean.LectureLocalBean;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionCustomScore;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.StarQuestionBean;
import com.xh.acldtch.bean.base.UpdateTime;
import com.xh.acldtch.bean.response.RpStudent;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.BigQuestionByCatalogBeanDao;
import com.xh.acldtch.greendao.CatalogBeanDao;
import com.xh.acldtch.greendao.RpStudentDao;
import com.xh.acldtch.greendao.TagRelationInfoBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;
import com.xh.acldtch.module.book.bean.BigQuestionTemp;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;
import com.xh.acldtch.module.book.bean.ErrorRateDTO;
import com.xh.acldtch.module.book.bean.GradeTextBookVersionBean;
import com.xh.acldtch.module.book.bean.LastLoadInfoBean;
import com.xh.acldtch.module.book.bean.LectureExistsResponse;
import com.xh.acldtch.module.book.bean.LectureResponseDTO;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.bean.QuestionList;
import com.xh.acldtch.module.book.bean.QuestionUsedBean;
import com.xh.acldtch.module.book.bean.RequestQuestionByPage;
import com.xh.acldtch.module.book.bean.RequestQuestionByPage2;
import com.xh.acldtch.module.book.bean.TagRelationInfoBean;
import com.xh.acldtch.module.book.bean.TopicInfo;
import com.xh.acldtch.module.book.bean.TopicInfoResponse;
import com.xh.acldtch.module.book.bean.WordsResourceRequest;
import com.xh.acldtch.module.book.presenter.impl.BookDetailsPresenter;
import com.xh.acldtch.module.book.presenter.impl.NewBookDetailsPresenter;
import com.xh.acldtch.module.book.utils.BookRollDbUtils;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.GradeUtil;
import com.xh.acldtch.module.book.utils.TopicHelper;
import com.xh.acldtch.module.lecture.LectureHelper;
import com.xh.acldtch.module.work.bean.ExamDetailBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.JsonUtils;
import com.xh.acldtch.utils.TopicUtils;
import com.xh.acldtch.widget.SelectQuestionPopupWindow;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and two nested request holders, with no static or instance fields, so
 * each call works only from its arguments, the application singleton, stored config values and the
 * database.
 */
public class CommonModel {
    /**
     * 获取题目已用未用状况
     */
    public static void getQuestionUsed(List<String> questionIds, RequestCallback<Set<String>> callback) {
        // Splits the ids into those already recorded as used in the local table and the rest, and
        // only asks the server about the rest. The caller's list is modified: each id found
        // locally is removed from it. Null or empty input reports success with null rather than an
        // empty set, so callers must handle a null result.
        if (questionIds == null || questionIds.size() <= 0) {
            if (callback != null) {
                callback.callbackSuccess(null);
            }
            return;
        }
        Set<String> usedQuestionIdSet = new HashSet<>();
        // Local rows come first; for ids [a, b, c] with a stored locally, the set starts as {a}
        // and only [b, c] stay in the list sent below.
        List<QuestionUsedBean> usedBeans = DBUtils.queryQuestionUsed(questionIds);
        if (usedBeans != null) {
            for (QuestionUsedBean usedBean : usedBeans) {
                String currId = usedBean.getQuestionId();
                // The contains check means each local row moves an id at most once, even if the
                // table returns it twice.
                if (questionIds.contains(currId)) {
                    questionIds.remove(currId);
                    usedQuestionIdSet.add(currId);
                }
            }
        }
        // When every id was found locally no request is made and the local set is the whole
        // answer.
        if (questionIds.size() <= 0) {
            if (callback != null) {
                callback.callbackSuccess(usedQuestionIdSet);
            }
            return;
        }
        // Offline, the callback first gets a failure notice and then a success carrying only the
        // ids known locally, which may be fewer than the true used set.
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackFail("网络未连接,加载离线数据");
                callback.callbackSuccess(usedQuestionIdSet);
            }
            return;
        }
        HTTPRequest request = HTTPRequest.Companion.of("/api/v1/assignHomework/queryQuestionUsed/", HTTPRequest.RequestMethod.POST);
        // The trimmed list is sent, so the server is only asked about ids the local table did not
        // cover; teacherId is the current user's numeric id.
        request.putParams("questionIdList", questionIds);
        request.putParams("teacherId", XhTchApplication.getXhApplication().getUserIdLong());
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    JSONArray arr;
                    List<QuestionUsedBean> usedBeanList = new ArrayList<>();
                    try {
                        // The body must be a JSON array; anything else throws and lands in the
                        // catch below.
                        arr = new JSONArray(data);
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = arr.getJSONObject(i);
                            // Only entries with usedType 1 count as used; any other value leaves
                            // the id out of both the set and the table.
                            int usedType = JsonUtils.getInt(obj, "usedType");
                            if (usedType == 1) {
                                String currId = JsonUtils.getString(obj, "questionId");
                                if (!TextUtils.isEmpty(currId)) {
                                    usedBeanList.add(new QuestionUsedBean(currId));
                                    usedQuestionIdSet.add(currId);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("请求已用未用接口前，封装请求参数出现异常", e);
                        if (callback != null) {
                            callback.callbackFail("查询所需的题目ID为空");
                        }
                        return;
                    } finally {
                        if (usedBeanList.size() > 0) {
                            DBUtil.getQuestionUsedBeanService().insertOrUpdate(usedBeanList);
                        }
                    }
                }
                // An empty body skips parsing and still reports success with the ids collected so
                // far.
                if (callback != null) {
                    callback.callbackSuccess(usedQuestionIdSet);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                // Server failures pass on the error details only; ids already found locally are
                // not delivered on this path.
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "根据题目ID请求已用未用状态接口失败");
                }
            }
        });
    }

    /**
     * 根据书籍 id 获取书籍的书籍目录
     */
    public static void getCatalogByBookId(String bookId, final int subject, final RequestCallback<List<CatalogBean>> callback) {
        // An empty book id reports success with null. Both the offline and the online path answer
        // with the same query: catalogs not flagged deleted whose parent is the book itself,
        // ordered by Order. Nested catalogs store their parent catalog id, so only the book's
        // direct children come back.
        if (TextUtils.isEmpty(bookId)) {
            if (callback != null) {
                callback.callbackSuccess(null);
            }
            return;
        }
        // Offline, a failure notice is delivered before the cached rows, so callbacks see both.
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackFail("网络未连接,加载离线数据");
                callback.callbackSuccess(DBUtil.getCatalogBeanService().queryBuilder()
                        .where(CatalogBeanDao.Properties.ParentId.eq(bookId)
                                , CatalogBeanDao.Properties.IsDelete.eq(false))
                        .orderAsc(CatalogBeanDao.Properties.Order)
                        .list());
            }
            return;
        }
        // The book id goes both into the path and into the parameters.
        final String url = String.format("/api/v3/pub/t/books/%s/catalogs", bookId);
        // The saved directory is read even when subject is 0; its subject is what gets sent
        // otherwise.
        SavedDirectoryBean localBean = DBUtils.queryDirectoryGrade();
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET);
        request.putParams("bookId", bookId);
        request.putParams("teacherId", XhTchApplication.getXhApplication().getUserIdLong());
        // isQSTBook is sent as 0 on every call.
        request.putParams("isQSTBook", 0);
        // A subject argument of 0 is sent as 0, any other value is replaced by the saved
        // directory's subject, so the argument only acts as a switch between the two.
        request.putParams("subject", subject == 0 ? 0 : localBean.getSubjectId());
        // The stored CATALOG update time for this book is sent. The response is merged with
        // insertOrUpdate rather than replacing the cached rows. Deleted catalogs are stored with
        // the delete flag, which the read query filters out.
        request.putParams("parentUpdateTime", UpdateTime.queryMaxUpdateTime(UpdateTime.Type.CATALOG, bookId));

        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                // An empty body skips all writes and still answers from the cache, the same result
                // as an unchanged book.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        List<CatalogBean> catalogBeanList = new ArrayList<>();
                        JSONObject object = new JSONObject(data);
                        // Both arrays are required; a missing key throws JSONException, which
                        // reports failure without touching the database.
                        JSONArray arrs = object.getJSONArray("catalogs");
                        JSONArray qTypeArr = object.getJSONArray("questionUserTypeCodeList");
                        String qType = "";
                        List<String> qTypeList = new ArrayList<>();
                        // The type codes become one comma-joined string, for example ["1","3"]
                        // gives "1,3"; an empty array leaves qType as "".
                        if (qTypeArr != null && qTypeArr.length() > 0) {
                            for (int j = 0; j < qTypeArr.length(); j++) {
                                qTypeList.add(qTypeArr.getString(j));
                            }
                            qType = TextUtils.join(",", qTypeList);
                        }

                        // len counts every entry, but entries without a catalog id are skipped
                        // inside the loop.
                        int len = arrs.length();
                        int total = 0;
                        long parentUpdateTime = 0;
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = arrs.optJSONObject(i);
                                String catalogId = JsonUtils.getString(obj, "catalogId");
                                if (TextUtils.isEmpty(catalogId)) {
                                    continue;
                                }
                                // totalCount and parentUpdateTime are overwritten on each entry,
                                // so the values kept are those of the last entry that has a
                                // catalog id.
                                total = JsonUtils.getInt(obj, "totalCount");
                                parentUpdateTime = JsonUtils.getLong(obj, "parentUpdateTime");
                                CatalogBean catalogBean = new CatalogBean();
                                catalogBean.setCatalogId(catalogId);
                                catalogBean.setName(JsonUtils.getString(obj, "catalogName"));
                                // count becomes -1 when the key is absent or JSON null, keeping a
                                // real 0 apart from an unknown count.
                                catalogBean.setCount(obj != null && obj.has("count") && !obj.isNull("count") ? obj.optInt("count") : -1);
                                // deleteType 1 marks the catalog deleted; the row is still written
                                // so a cached copy is updated to deleted instead of staying
                                // visible.
                                catalogBean.setDelete(JsonUtils.getInt(obj, "deleteType") == 1);
                                catalogBean.setOrder(JsonUtils.getInt(obj, "catalogIndex"));
                                String pid = JsonUtils.getString(obj, "parentCatalogId");
                                // A parent of "0", the text "null" or empty marks a top-level
                                // catalog, which is hung under the book id so the ParentId query
                                // below finds it.
                                if ("0".equals(pid) || "null".equals(pid) || TextUtils.isEmpty(pid)) {
                                    pid = bookId;
                                }
                                catalogBean.setParentId(pid);
                                catalogBeanList.add(catalogBean);
                            }

                            if (catalogBeanList.size() > 0) {
                                DBUtil.getCatalogBeanService().insertOrUpdate(catalogBeanList);
                            }
                            //更新 book 的题量信息
                            BookBean book = DBUtils.queryBook(bookId);
                            // The book row takes the last entry's totalCount and the joined type
                            // codes; a book not yet stored locally is left alone.
                            if (book != null) {
                                book.setCount(total);
                                book.setUserType(qType);
                                DBUtils.insertOrUpdateBook(book);
                            }
                            //保存的是最大的更新时间
                            if (parentUpdateTime > 0) {
                                // Only a positive time is stored, so a response without one keeps
                                // the previous value for the next request's parentUpdateTime.
                                UpdateTime.saveMaxUpdateTime(UpdateTime.Type.CATALOG, bookId, parentUpdateTime);
                            }
                        } else {
                            // With no catalogs returned, only the type codes are written, and only
                            // when non-empty; the book's count stays as it was.
                            BookBean book = DBUtils.queryBook(bookId);
                            if (book != null && !TextUtils.isEmpty(qType)) {
                                book.setUserType(qType);
                                DBUtils.insertOrUpdateBook(book);
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("请求书籍目录关系接口，接口返回成功，但解析异常", e);
                        if (callback != null) {
                            callback.callbackFail("请求书籍目录关系接口，接口返回成功，但解析异常：" + e.getMessage());
                        }
                        return;
                    }
                }
                // The result is re-read from the table rather than built from the parsed list, so
                // cached rows that this response did not mention come back too.
                if (callback != null) {
                    callback.callbackSuccess(DBUtil.getCatalogBeanService().queryBuilder()
                            .where(CatalogBeanDao.Properties.ParentId.eq(bookId)
                                    , CatalogBeanDao.Properties.IsDelete.eq(false))
                            .orderAsc(CatalogBeanDao.Properties.Order)
                            .list());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "根据书籍ID请求目录接口调用失败");
                }
            }
        });
    }
    /**
     * 获取知识点库目录
     */
    public static void getKnowledgeCatalog(String bookId,final int subject, final RequestCallback<List<CatalogBean>> callback) {
        // Fetches knowledge-point tags for the saved stage and subject and stores them as catalogs
        // under bookId. Unlike getCatalogByBookId there is no empty-id check and no update time is
        // sent, and a non-empty response replaces the cached rows under bookId instead of merging
        // with them. The subject argument is not read.
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackFail("网络未连接,加载离线数据");
                // The offline answer uses the same query as the online one, so both paths list
                // non-deleted rows under bookId in Order.
                callback.callbackSuccess(DBUtil.getCatalogBeanService().queryBuilder()
                        .where(CatalogBeanDao.Properties.ParentId.eq(bookId)
                                , CatalogBeanDao.Properties.IsDelete.eq(false))
                        .orderAsc(CatalogBeanDao.Properties.Order)
                        .list());
            }
            return;
        }
        // The saved directory must exist here; stage and subject are taken from it.
        SavedDirectoryBean localBean = DBUtils.queryDirectoryGrade();
        HTTPRequest request = HTTPRequest.Companion.of("/api/v1/pub/t/tags", HTTPRequest.RequestMethod.GET);
        request.putParams("stageType", localBean.getXueduanId());
        request.putParams("subjectId", localBean.getSubjectId());
        request.putParams("tagType", 2);
        request.putParams("userId", XhTchApplication.getXhApplication().getUserIdLong());

        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        List<CatalogBean> catalogBeanList = new ArrayList<>();
                        JSONObject object = new JSONObject(data);
                        // The response is read with the same shape as the book catalog endpoint: a
                        // catalogs array plus questionUserTypeCodeList.
                        JSONArray arrs = object.getJSONArray("catalogs");
                        JSONArray qTypeArr = object.getJSONArray("questionUserTypeCodeList");
                        String qType = "";
                        List<String> qTypeList = new ArrayList<>();
                        if (qTypeArr != null && qTypeArr.length() > 0) {
                            for (int j = 0; j < qTypeArr.length(); j++) {
                                qTypeList.add(qTypeArr.getString(j));
                            }
                            qType = TextUtils.join(",", qTypeList);
                        }

                        int len = arrs.length();
                        int total = 0;
                        long parentUpdateTime = 0;
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = arrs.optJSONObject(i);
                                String catalogId = JsonUtils.getString(obj, "catalogId");
                                if (TextUtils.isEmpty(catalogId)) {
                                    continue;
                                }
                                // As above, the last entry with a catalog id supplies the count
                                // and update time that are kept.
                                total = JsonUtils.getInt(obj, "totalCount");
                                parentUpdateTime = JsonUtils.getLong(obj, "parentUpdateTime");
                                CatalogBean catalogBean = new CatalogBean();
                                catalogBean.setCatalogId(catalogId);
                                catalogBean.setName(JsonUtils.getString(obj, "catalogName"));
                                catalogBean.setCount(obj != null && obj.has("count") && !obj.isNull("count") ? obj.optInt("count") : -1);
                                catalogBean.setDelete(JsonUtils.getInt(obj, "deleteType") == 1);
                                catalogBean.setOrder(JsonUtils.getInt(obj, "catalogIndex"));
                                String pid = JsonUtils.getString(obj, "parentCatalogId");
                                // Same top-level rule as getCatalogByBookId: a parent of "0",
                                // "null" or empty maps to bookId.
                                if ("0".equals(pid) || "null".equals(pid) || TextUtils.isEmpty(pid)) {
                                    pid = bookId;
                                }
                                catalogBean.setParentId(pid);
                                catalogBeanList.add(catalogBean);
                            }

                            if (catalogBeanList.size() > 0) {
                                // Rows whose parent is bookId are deleted first, including ones
                                // flagged deleted, so catalogs missing from the response vanish;
                                // rows whose parent is another catalog are not matched by this
                                // delete and are only overwritten when the response lists them.
                                List<CatalogBean> list = DBUtil.getCatalogBeanService().queryBuilder().where(CatalogBeanDao.Properties.ParentId.eq(bookId)).list();
                                if (!Utils.isListEmpty(list)) {
                                    DBUtil.getCatalogBeanService().delete(list);
                                }

                                DBUtil.getCatalogBeanService().insertOrUpdate(catalogBeanList);
                            }
                            //更新 book 的题量信息
                            BookBean book = DBUtils.queryBook(bookId);
                            if (book != null) {
                                book.setCount(total);
                                book.setUserType(qType);
                                DBUtils.insertOrUpdateBook(book);
                            }
                            //保存的是最大的更新时间
                            if (parentUpdateTime > 0) {
                                // Writes the same CATALOG key that getCatalogByBookId reads for
                                // this bookId.
                                UpdateTime.saveMaxUpdateTime(UpdateTime.Type.CATALOG, bookId, parentUpdateTime);
                            }
                        } else {
                            // With an empty catalogs array nothing is deleted, so the previous
                            // tags stay cached and only the type codes may change.
                            BookBean book = DBUtils.queryBook(bookId);
                            if (book != null && !TextUtils.isEmpty(qType)) {
                                book.setUserType(qType);
                                DBUtils.insertOrUpdateBook(book);
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("请求书籍目录关系接口，接口返回成功，但解析异常", e);
                        if (callback != null) {
                            callback.callbackFail("请求书籍目录关系接口，接口返回成功，但解析异常：" + e.getMessage());
                        }
                        return;
                    }
                }
                // As in getCatalogByBookId, the answer is always the table read back, not the
                // parsed list.
                if (callback != null) {
                    callback.callbackSuccess(DBUtil.getCatalogBeanService().queryBuilder()
                            .where(CatalogBeanDao.Properties.ParentId.eq(bookId)
                                    , CatalogBeanDao.Properties.IsDelete.eq(false))
                            .orderAsc(CatalogBeanDao.Properties.Order)
                            .list());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "根据书籍ID请求目录接口调用失败");
                }
            }
        });
    }

    /**
     * 根据目录 id 获取该目录下的题目与目录的关系。
     */
    public static void getQuestionByCatalog(String catalogId, final RequestCallback<List<CatalogQuestionBean>> callback) {
        // Fetches the catalog-to-question relations changed since the stored CATALOG_QUESTION
        // time, merges them into the relation table, and answers with
        // DBUtils.queryQuestionByCatalog so offline and online results have the same form. An
        // empty id reports success with null.
        if (TextUtils.isEmpty(catalogId)) {
            if (callback != null) {
                callback.callbackSuccess(null);
            }
            return;
        }
        if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackFail("网络未连接,加载离线数据");
                // Offline callers get a failure notice followed by the cached relations.
                callback.callbackSuccess(DBUtils.queryQuestionByCatalog(catalogId));
            }
            return;
        }
        final String url = String.format("/api/v1/catalogs/%s/questions", catalogId);

        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET);
        request.putParams("catalogId", catalogId);
        // CATALOG_QUESTION update time, keyed by catalog id.
        request.putParams("updateTime", UpdateTime.queryMaxUpdateTime(UpdateTime.Type.CATALOG_QUESTION, catalogId));
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        List<String> updateList = new ArrayList<>();
                        List<CatalogQuestionBean> list = new ArrayList<>();
                        // The body is an array of relation entries; entries missing either id are
                        // skipped.
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        long maxUpt = 0;
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // This local catalogId shadows the parameter inside the loop only;
                                // rows are stored under the id each entry carries, while the
                                // update time below is stored under the parameter.
                                String catalogId = JsonUtils.getString(obj, "catalogId");
                                String questionId = JsonUtils.getString(obj, "questionId");
                                if (TextUtils.isEmpty(catalogId) || TextUtils.isEmpty(questionId)) {
                                    continue;
                                }
                                // Each entry overwrites maxUpt, so the last valid entry's
                                // childrenUpdateTime is the one saved.
                                maxUpt = JsonUtils.getLong(obj, "childrenUpdateTime");
                                CatalogQuestionBean bean = new CatalogQuestionBean();
                                bean.setCatalogId(catalogId);
                                bean.setQuestionId(questionId);
                                boolean isDel = JsonUtils.getInt(obj, "deleteType") == 1;
                                bean.setDelete(isDel);
                                bean.setOrder(JsonUtils.getInt(obj, "questionIndex"));
                                // Questions still attached to the catalog are collected so their
                                // cached copies can be flagged below; relations marked deleted are
                                // stored with the flag but their questions are not flagged.
                                if (!isDel) {
                                    updateList.add(questionId);
                                }
                                list.add(bean);
                            }

                            if (list.size() > 0) {
                                DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list);
                            }

                            if (updateList.size() > 0) {
                                // Cached rows for those ids go through encryptTopic, get
                                // setUpdate(true) and are saved back; parseQuestion writes false
                                // when it stores a fresh copy, so the flag stays set until the
                                // question is parsed from the server again. Ids not cached locally
                                // are simply absent from the list.
                                List<QuestionBean> questionBeans = DBUtils.queryQuestion(updateList);
                                if (questionBeans != null && questionBeans.size() > 0) {
                                    questionBeans = TopicHelper.Companion.encryptTopic(questionBeans);
                                    for (QuestionBean questionBean : questionBeans) {
                                        questionBean.setUpdate(true);
                                    }
                                    DBUtils.saveQuestion(questionBeans);
                                }
                            }
                            if (maxUpt > 0) {
                                // Stored under the catalogId parameter, the same key read for the
                                // next request's updateTime; a response with no positive time
                                // leaves the previous value.
                                UpdateTime.saveMaxUpdateTime(UpdateTime.Type.CATALOG_QUESTION, catalogId, maxUpt);
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("请求题目与目录关系接口，接口返回成功，但解析异常", e);
                        if (callback != null) {
                            callback.callbackFail("请求题目与目录关系接口，接口返回成功，但解析异常：" + e.getMessage());
                        }
                        return;
                    }
                }
                // An empty body skips every write and still answers from the cache.
                if (callback != null) {
                    callback.callbackSuccess(DBUtils.queryQuestionByCatalog(catalogId));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "请求题目与目录关系接口失败:");
                }
            }
        });
    }

    /**
     * 根据题目 ID 获取题目
     */
    public static void getQuestionById(String questionId, final RequestCallback<String> callback) {
        // Refreshes one question in the local tables and reports only a fixed success text;
        // callers read the stored question themselves afterwards. There is no offline or
        // connectivity check, so the request is sent whatever the network state. An empty id fails
        // without a request.
        if (TextUtils.isEmpty(questionId)) {
            if (callback != null) {
                callback.callbackFail("缺少题目ID");
            }
            return;
        }
        // School and user ids come from the application and travel with the one-element id list.
        int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        List<String> idList = new ArrayList<>();
        idList.add(questionId);
        HTTPRequest request = HTTPRequest.Companion.of("/api/v4/pub/questions", HTTPRequest.RequestMethod.POST);
        request.putParams("questionIdList", idList);
        request.putParams("userId", userId);
        request.putParams("schoolId", schoolId);
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        // A null catalog id makes parseQuestion skip the custom score rows; the
                        // returned list is not used here.
                        parseQuestion(null, data);
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("查询题目信息接口，接口返回成功，但解析异常", e);
                        if (callback != null) {
                            callback.callbackFail("查询题目信息接口，接口返回成功，但解析异常：" + e.getMessage() + ",请将问题反馈给客服老师");
                        }
                        return;
                    }
                }
                // An empty body also reports success, although nothing was stored.
                if (callback != null) {
                    callback.callbackSuccess("查询题目成功");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "查询题目信息失败");
                }
            }
        });
    }

    /**
     * 根据题目 ID 列表获取题目
     */
    public static void getQuestionById(List<String> questionIdArr, final RequestCallback<List<QuestionBean>> callback) {
        // Same as the three-argument form with needUpdate false, so the server is asked whenever
        // the app is online.
        getQuestionById(questionIdArr, false, callback);
    }

    /**
     * Returns questions in the order of questionIdArr with children and answers loaded. Offline it
     * answers from the cache; with needUpdate set it asks the server only when
     * DBUtils.queryQuestionIdByNeedUpdate returns at least one id, otherwise it serves the cache.
     * A null or empty list reports success with null and sends nothing.
     */
    public static void getQuestionById(List<String> questionIdArr, boolean needUpdate, final RequestCallback<List<QuestionBean>> callback) {
        if (questionIdArr != null && questionIdArr.size() > 0) {
            if (XhTchApplication.networkNotConnected() || XhTchApplication.isOffline()) {
                if (callback != null) {
                    callback.callbackFail("网络未连接,加载离线数据");
                    List<QuestionBean> questions = DBUtils.queryQuestion(questionIdArr);
                    // sortByQuestionId restores the requested order and returns null when nothing
                    // is cached, so the child loading is skipped and null is delivered.
                    List<QuestionBean> list = sortByQuestionId(questionIdArr, questions);
                    if (list != null && list.size() > 0) {
                        loadChildQuestion(list);
                    }
                    callback.callbackSuccess(list);
                }
                return;
            }
            if (needUpdate) {
                List<String> res = DBUtils.queryQuestionIdByNeedUpdate(questionIdArr);
                // Any id needing update sends the whole questionIdArr, not only the ids that were
                // returned.
                if (res != null && res.size() > 0) {
                    //需要更新
                } else {
                    //不需要更新
                    if (callback != null) {
                        List<QuestionBean> questions = DBUtils.queryQuestion(questionIdArr);
                        List<QuestionBean> list = sortByQuestionId(questionIdArr, questions);
                        if (list != null && list.size() > 0) {
                            loadChildQuestion(list);
                        }
                        callback.callbackSuccess(list);
                    }
                    return;
                }
            }
            int schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
            long userId = XhTchApplication.getXhApplication().getUserIdLong();
            HTTPRequest request = HTTPRequest.Companion.of("/api/v4/pub/questions", HTTPRequest.RequestMethod.POST);
            request.putParams("questionIdList", questionIdArr);
            request.putParams("schoolId", schoolId);
            request.putParams("userId", userId);
            request.sendRequest(new HTTPRequest.ICallback() {
                @Override
                public void onSuccess(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // The parsed list is not used; the answer is re-read from the
                            // database, which also brings back questions cached earlier but
                            // missing from this response.
                            parseQuestion(null, data);
                        } catch (JSONException e) {
                            LogManager.Companion.getInstance().writeException("查询题目信息接口，接口返回成功，但解析异常", e);
                            if (callback != null) {
                                callback.callbackFail("查询题目信息接口，接口返回成功，但解析异常：" + e.getMessage() + ",请将问题反馈给客服老师");
                            }
                            return;
                        }
                    }
                    if (callback != null) {
                        // Questions the server did not return and that were never cached are
                        // simply absent from the list.
                        List<QuestionBean> questions = DBUtils.queryQuestion(questionIdArr);
                        List<QuestionBean> list = sortByQuestionId(questionIdArr, questions);
                        if (list != null && list.size() > 0) {
                            loadChildQuestion(list);
                        }
                        callback.callbackSuccess(list);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, String tipError) {
                    if (callback != null) {
                        callback.callbackFail(errorCode, errorMsg, tipError, "查询题目信息失败");
                    }
                }
            });
            return;
        }
        // Reached only for null or empty ids, after neither branch above ran.
        if (callback != null) {
            callback.callbackSuccess(null);
        }
    }

    /**
     * Prefixes each catalog name with indentation that grows by three spaces per level, recursing
     * through getChild. Names are changed in place, so a second call on the same beans indents
     * them again. Example: with prefix "", a root A stays "A", its child B becomes "   B" and a
     * grandchild C becomes "      C".
     */
    public static void loadChildCatalog(List<CatalogBean> catalogs, String prefix) {
        for (CatalogBean catalogBean : catalogs) {
            catalogBean.setName(prefix + catalogBean.getName());
            List<CatalogBean> child = catalogBean.getChild();
            if (child != null && child.size() > 0) {
                loadChildCatalog(child, prefix + "   ");
            }
        }
    }

    /**
     * 返回知识点库这本书
     */
    public static void getKnowledgePointsBook(final RequestCallback<BookBean> callback) {
        // Looks for a cached book of type 13 and answers with the first one; otherwise it loads
        // the library list and picks the first entry of type 13. When none is found the callback
        // still succeeds with null. The cached branch calls the callback without a null check.
        List<BookBean> beans = DBUtils.queryBookByType(13);
        BookBean bookBean = null;
        if (beans != null && beans.size() > 0) {
            bookBean = beans.get(0);
        }
        if (bookBean != null) {
            callback.callbackSuccess(bookBean);
        } else {
            // getTopicLibraryes may answer from the cache when offline, so this fallback can also
            // come back empty without any request being made.
            getTopicLibraryes(new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> list) {
                    BookBean knowledgePointsBook = null;
                    if (!Utils.isListEmpty(list)) {
                        for (BookBean book : list) {
                            if (book.getType() == 13) {
                                knowledgePointsBook = book;
                                break;
                            }
                        }
                    }
                    callback.callbackSuccess(knowledgePointsBook);
                }

                @Override
                protected void onFail(int errorCode, String errorMsg, String tipError, String otherInfo) {
                    super.onFail(errorCode, errorMsg, tipError, otherInfo);
                    if (callback != null) {
                        callback.callbackFail(errorCode, errorMsg, tipError, otherInfo);
                    }
                }
            });
        }
    }

    /**
     * Parses a question response into question, answer, custom score and tag rows, writes them,
     * and returns the questions in response order. The payload must have topicInfoList and
     * topicTagList; missing either throws JSONException, the second only after questions and
     * answers are saved. lectureExists is optional, and questionCustomScoreList is read only when
     * catalogId is not null, with any error there printed and ignored. Parents and children in the
     * same response get a shared layout type computed from the children.
     */
    public static List<QuestionBean> parseQuestion(String catalogId, String data) throws JSONException {
        long currTime = System.currentTimeMillis();
        JSONObject object = new JSONObject(data);
        //key:questionId value:bean
        Map<String, QuestionBean> questionBeanMap = new LinkedHashMap<>();
        //key:questionId value:inputType
        Map<String, Integer> answerInputTypeMap = new HashMap<>();
        // Maps a parent question id to the ids of its children seen in this response.
        Map<String, Set<String>> pIdMap = new HashMap<>();
        List<QuestionAnswerBean> answerBeans = new ArrayList<>();
        String topicInfoListStr = object.getString("topicInfoList");
        String lectureExistsString = object.has("lectureExists") ? object.getString("lectureExists"):"";
        // Questions listed here are flagged as having a lecture further down; an absent key yields
        // the list for an empty string.
        List<String> lectureExists = LectureExistsResponse.handleLectureExistsByQuestion(lectureExistsString);
        try {
            // Custom scores are stamped with catalogId before saving; any exception in this block,
            // including a missing key, is printed and parsing continues.
            if (catalogId != null) {
                String questionCustomScoreList = object.getString("questionCustomScoreList");
                if (questionCustomScoreList != null) {
                    List<QuestionCustomScore> questionCustomScores = JsonUtil.parseToList(questionCustomScoreList, new TypeToken<List<QuestionCustomScore>>() {
                    }.getType());
                    if (questionCustomScores != null && questionCustomScores.size() != 0) {
                        for (QuestionCustomScore questionCustomScore : questionCustomScores) {
                            questionCustomScore.setCatalogId(catalogId);
                        }
                        DBUtil.getQuestionCustomScoreFunction().insertOrUpdate(questionCustomScores);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entries that are not objects or lack a questionId are skipped.
        JSONArray arr = new JSONArray(topicInfoListStr);
        int len = arr.length();
        for (int i = 0; i < len; i++) {
            JSONObject obj = arr.optJSONObject(i);
            String questionId = JsonUtils.getString(obj, "questionId");
            if (TextUtils.isEmpty(questionId)) {
                continue;
            }
            QuestionBean bean = new QuestionBean();
            bean.setQuestionId(questionId);
            bean.setParentId(JsonUtils.getString(obj, "parentQuestionId"));
            bean.setSystemType(JsonUtils.getInt(obj, "questionSystemType"));
            bean.setUserType(JsonUtils.getInt(obj, "questionUserType"));
            bean.setDifficulty(JsonUtils.getInt(obj, "difficulty"));
            bean.setErrorRate(JsonUtils.getInt(obj, "errorRate"));
            bean.setAnswerUrl(JsonUtils.getString(obj, "drawingUrl"));
            String ec = JsonUtils.getString(obj, "explainContent");
            //加密的解析
            ec = TopicHelper.Companion.encrypt(ec);

            // The explanation is stored after TopicHelper.encrypt and setEncrypt(1) records that
            // state; the stem is stored as received.
            bean.setExplainContent(ec);
            // Content type 1 marks the explanation, and below the stem, as an image URL rather
            // than text.
            bean.setImageUrlByExplain(JsonUtils.getInt(obj, "explainContentType") == 1);
            bean.setListeningUrl(JsonUtils.getString(obj, "listeningUrl"));
            bean.setStemContent(JsonUtils.getString(obj, "stemContent"));
            bean.setEncrypt(1);//设置为加密状态
            bean.setImageUrlByStem(JsonUtils.getInt(obj, "stemContentType") == 1);
            bean.setOrder(JsonUtils.getInt(obj, "questionIndex"));
            //从服务端返回的使用数据
            bean.setMakePersonNumber(JsonUtils.getLong(obj, "makePersonNumber"));
            bean.setMakeCommonNumber(JsonUtils.getLong(obj, "makeCommonNumber"));
            bean.setOriginSchoolMakePersonNumber(JsonUtils.getLong(obj, "originSchoolMakePersonNumber"));
            bean.setOriginSchoolMakeCommonNumber(JsonUtils.getLong(obj, "originSchoolMakeCommonNumber"));
            bean.setOriginSchoolErrorRate(JsonUtils.getInt(obj, "originSchoolErrorRate"));
            // founder, otherFieldStr and listeningText become "" when the JSON value is null
            // instead of going through JsonUtils.
            bean.setFounder(obj.isNull("founder") ? "" : JsonUtils.getString(obj, "founder"));
            //排版类型
            int layoutType = JsonUtils.getInt(obj, "layoutType");
            bean.setLayoutType(layoutType);

            //学科id
            int subjectId = JsonUtils.getInt(obj, "subjectId");
            bean.setSubjectId(subjectId);

            // Fresh copies start with update and bad flags cleared and share one save time, taken
            // once before the loop.
            bean.setUpdate(false);
            bean.setBad(false);
            bean.setSaveLocalTime(currTime);
            String otherFieldStr = obj.isNull("otherFieldStr") ? "" : JsonUtils.getString(obj, "otherFieldStr");
            bean.setOtherFieldStr(otherFieldStr);
            String listeningText = obj.isNull("listeningText") ? "" : JsonUtils.getString(obj, "listeningText");
            bean.setListeningText(listeningText);

            if (lectureExists.contains(questionId)) {
                bean.setExistsLecture(1);
            }

            // A repeated id replaces the earlier bean but keeps the position of its first
            // appearance, since the map is insertion ordered.
            questionBeanMap.put(questionId, bean);
            //按大题 ID 记录其下的小题
            if (bean.haveParentId()) {
                Set<String> valueSet = pIdMap.get(bean.getParentId());
                if (valueSet == null) {
                    valueSet = new HashSet<>();
                    pIdMap.put(bean.getParentId(), valueSet);
                }
                valueSet.add(questionId);
            }

            // answerFiles is optional; without it the question gets no answers and no input type
            // entry, which later keeps a group layout from staying 2.
            JSONArray answerArr = obj.optJSONArray("answerFiles");
            if (answerArr != null) {
                int lens = answerArr.length();
                List<QuestionAnswerBean> list = null;
                // answerInputTypeMap holds the first answer's inputType, and 0 as soon as any
                // later answer differs: inputs 2,2 give 2, while 2,3,2 give 0, since each answer
                // is compared with the first value.
                int lastQuestionType = -1;//查看是不是每个答案的样式都是一至的
                for (int j = 0; j < lens; j++) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    JSONObject answerObj = answerArr.optJSONObject(j);
                    QuestionAnswerBean answerBean = new QuestionAnswerBean();
                    answerBean.setQuestionId(questionId);
                    answerBean.setPosition(JsonUtils.getInt(answerObj, "index"));
                    answerBean.setContent(JsonUtils.getString(answerObj, "answerContent"));
                    //设置答案类型
                    int answerContentType = JsonUtils.getInt(answerObj, "answerContentType");
                    answerBean.setAnswerContentType(answerContentType);
                    //设置实际答案类型
                    answerBean.setAnswerContentReallyType(answerContentType);
                    //记录答案的输入方式
                    int inputType = JsonUtils.getInt(answerObj, "inputType");
                    answerBean.setInputType(inputType);
                    //键盘类型
                    answerBean.setKeyboardType(answerObj.has("mKeyboardType") && !answerObj.isNull("mKeyboardType") ? answerObj.getString("mKeyboardType") : "");
                    //设置答案多选题的选择数量
                    int optionNum = JsonUtils.getInt(answerObj, "optionNum");
                    answerBean.setOptionNum(optionNum);
                    long score = JsonUtils.getLong(answerObj, "score");

                    // score is read as a long and stored after Convert.format.
                    answerBean.setScore(Convert.INSTANCE.format(score));
                    list.add(answerBean);

                    if (lastQuestionType == -1) {
                        lastQuestionType = inputType;
                        answerInputTypeMap.put(questionId, inputType);
                    } else {
                        if (lastQuestionType != inputType) {
                            answerInputTypeMap.put(questionId, 0);
                        }
                    }
                }
                // Answers of all questions are collected here and written in one batch after the
                // old rows are removed.
                if (list != null && list.size() > 0) {
                    answerBeans.addAll(list);
                }
            }
        }

        // Layout pass: each parent present in this response that has children in it gets a layout
        // type, which is then copied to those children; parents not in this response are skipped,
        // so their children keep the server's layoutType.
        if (questionBeanMap.size() > 0 && pIdMap.size() > 0) {
            for (Map.Entry<String, Set<String>> entry : pIdMap.entrySet()) {
                QuestionBean parent = questionBeanMap.get(entry.getKey());
                if (parent == null) {
                    continue;
                }
                Set<String> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    int pType;//父题目的排版类型
                    // Only a parent with systemType 7 and layoutType 2 can stay at 2; every other
                    // parent that has children here is set to 1, whatever the server sent.
                    if (parent.getSystemType() == 7 && parent.getLayoutType() == 2) {
                        int pre = 0;//小题的做题方式
                        int newpre = 0;//小题的题型
                        boolean sameTypeAndInput = true;
                        for (String questionId : value) {
                            QuestionBean questionBean = questionBeanMap.get(questionId);
                            // Children missing from the map are passed over without breaking the
                            // uniform check.
                            if (questionBean == null) continue;

                            int questionSystemType = questionBean.getSystemType();
                            if (questionSystemType <= 0) {
                                sameTypeAndInput = false;
                                break;
                            }
                            // Every child must have systemType 3 or 4, all the same one, and a
                            // known nonzero input type shared by all. Children of types 3,3 with
                            // inputs 1,1 keep 2; types 3,4, or inputs 1 and 0, or a child without
                            // answers, drop the group to 1.
                            if (questionSystemType != 3 && questionSystemType != 4) {
                                sameTypeAndInput = false;
                                break;
                            }
                            //判断小题是否一直为选择 或者填空
                            if (newpre <= 0) {
                                newpre = questionSystemType;
                            } else {
                                if (newpre != questionSystemType) {
                                    sameTypeAndInput = false;
                                    break;
                                }
                            }
                            int inputTypeKnown = 1;//1 判断大题的组合下所有小题的做题方式是否一直
                            Integer answerInputType = answerInputTypeMap.get(questionId);
                            if (answerInputType == null || answerInputType <= 0) {
                                inputTypeKnown = 0;
                            }
                            if (inputTypeKnown <= 0) {
                                sameTypeAndInput = false;
                                break;
                            }
                            if (pre <= 0) {
                                pre = answerInputType;
                            } else {
                                if (pre != answerInputType) {
                                    sameTypeAndInput = false;
                                    break;
                                }
                            }
                        }
                        //小题题型与做题方式都一致时为 2
                        if (sameTypeAndInput) {
                            pType = 2;
                        } else {
                            pType = 1;
                        }
                    } else {
                        pType = 1;
                    }
                    parent.setLayoutType(pType);
                    for (String questionId : value) {
                        QuestionBean questionBean = questionBeanMap.get(questionId);
                        if (questionBean != null) {
                            questionBean.setLayoutType(pType);
                        }
                    }
                }
            }
        }

        // The list follows first appearance in topicInfoList because it comes from the ordered
        // map.
        List<QuestionBean> questionBeans = TopicUtils.covertValue(questionBeanMap);
        if (!Utils.isListEmpty(questionBeans)) {
            //先删除旧的题目和答案再保存
            DBUtils.deleteQuestion(questionBeans);
            // Deleting the answers of these questions before the batch insert keeps answers the
            // server no longer lists from staying attached.
            DBUtils.deleteQuestionAnswer(questionBeans);
            DBUtils.saveQuestion(questionBeans);
        }
        if (answerBeans.size() > 0) {
            // Inserted after the delete, so each question ends up with exactly the answers from
            // this response; a question without answerFiles ends up with none.
            DBUtil.getQuestionAnswerBeanService().insertOrUpdate(answerBeans);
        }
        // Read only now, so a missing topicTagList throws after questions and answers are already
        // stored.
        String topicTagListStr = object.getString("topicTagList");
        JSONArray arr2 = new JSONArray(topicTagListStr);
        int len2 = arr2.length();
        Map<String, List<TagRelationInfoBean>> tagListMap = new HashMap<>();
        for (int i = 0; i < len2; i++) {
            List<TagRelationInfoBean> beanList = new ArrayList<>();
            // Every entry gets a map entry even with an empty tag list, so saveChangeQuestionTags
            // clears the stored tags of a question that now has none.
            JSONObject obj = arr2.getJSONObject(i);
            String questionId = JsonUtils.getString(obj, "questionId");
            String tagRelationInfoResponseListStr = obj.getString("tagRelationInfoResponseList");
            JSONArray tagRelationInfoResponseListArr = new JSONArray(tagRelationInfoResponseListStr);
            int tagRelationInfoResponseListSize = tagRelationInfoResponseListArr.length();
            for (int j = 0; j < tagRelationInfoResponseListSize; j++) {
                JSONObject tagRelationObj = tagRelationInfoResponseListArr.getJSONObject(j);
                TagRelationInfoBean tagRelationInfoBean = new TagRelationInfoBean();
                tagRelationInfoBean.setQuestionId(questionId);
                tagRelationInfoBean.setMainType(JsonUtils.getInt(tagRelationObj, "mainType"));
                tagRelationInfoBean.setTagCode(JsonUtils.getString(tagRelationObj, "tagCode"));
                tagRelationInfoBean.setTagCode(JsonUtils.getString(tagRelationObj, "tagCode"));
                tagRelationInfoBean.setTagCodeIndex(JsonUtils.getInt(tagRelationObj, "tagCodeIndex"));
                tagRelationInfoBean.setTagName(JsonUtils.getString(tagRelationObj, "tagName"));
                beanList.add(tagRelationInfoBean);
            }
            tagListMap.put(questionId, beanList);
        }
        // Tags are replaced per question id in the map; questions absent from topicTagList keep
        // their stored tags.
        saveChangeQuestionTags(tagListMap);
        return questionBeans;
    }


    /**
     * Same parsing and writing as parseQuestion, but tags come from each entry's
     * tagRelationInfoResponseList instead of a separate topicTagList, and makeAssignNumber,
     * lectureExistType and used are also read. A question whose tag list is JSON null or empty
     * gets no map entry, so its stored tags are kept rather than cleared.
     * tagRelationInfoResponseList must be present on every entry, otherwise getString throws after
     * the entry is half built.
     */
    public static List<QuestionBean> parseQuestionWithInlineTags(String catalogId, String data) throws JSONException {
        long currTime = System.currentTimeMillis();
        JSONObject object = new JSONObject(data);
        //key:questionId value:bean
        Map<String, QuestionBean> questionBeanMap = new LinkedHashMap<>();
        //key:questionId value:inputType
        Map<String, Integer> answerInputTypeMap = new HashMap<>();
        Map<String, Set<String>> pIdMap = new HashMap<>();
        List<QuestionAnswerBean> answerBeans = new ArrayList<>();
        String topicInfoListStr = object.getString("topicInfoList");
        String lectureExistsString = object.has("lectureExists") ? object.getString("lectureExists"):"";
        List<String> lectureExists = LectureExistsResponse.handleLectureExistsByQuestion(lectureExistsString);
        // Custom scores follow the same rule as in parseQuestion: only with a catalog id, and
        // failures are printed and skipped.
        try {
            if (catalogId != null) {
                String questionCustomScoreList = object.getString("questionCustomScoreList");
                if (questionCustomScoreList != null) {
                    List<QuestionCustomScore> questionCustomScores = JsonUtil.parseToList(questionCustomScoreList, new TypeToken<List<QuestionCustomScore>>() {
                    }.getType());
                    if (questionCustomScores != null && questionCustomScores.size() != 0) {
                        for (QuestionCustomScore questionCustomScore : questionCustomScores) {
                            questionCustomScore.setCatalogId(catalogId);
                        }
                        DBUtil.getQuestionCustomScoreFunction().insertOrUpdate(questionCustomScores);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONArray arr = new JSONArray(topicInfoListStr);
        int len = arr.length();
        // Tags are collected per question during the main loop and written once at the end.
        Map<String, List<TagRelationInfoBean>> tagListMap = new HashMap<>();
        for (int i = 0; i < len; i++) {
            JSONObject obj = arr.optJSONObject(i);
            String questionId = JsonUtils.getString(obj, "questionId");
            if (TextUtils.isEmpty(questionId)) {
                continue;
            }
            QuestionBean bean = new QuestionBean();
            bean.setQuestionId(questionId);
            bean.setParentId(JsonUtils.getString(obj, "parentQuestionId"));
            bean.setSystemType(JsonUtils.getInt(obj, "questionSystemType"));
            bean.setUserType(JsonUtils.getInt(obj, "questionUserType"));
            bean.setDifficulty(JsonUtils.getInt(obj, "difficulty"));
            bean.setErrorRate(JsonUtils.getInt(obj, "errorRate"));
            bean.setAnswerUrl(JsonUtils.getString(obj, "drawingUrl"));
            String ec = JsonUtils.getString(obj, "explainContent");

            //加密的解析
            ec = TopicHelper.Companion.encrypt(ec);

            bean.setExplainContent(ec);
            bean.setImageUrlByExplain(JsonUtils.getInt(obj, "explainContentType") == 1);
            bean.setListeningUrl(JsonUtils.getString(obj, "listeningUrl"));
            bean.setStemContent(JsonUtils.getString(obj, "stemContent"));
            bean.setEncrypt(1);//设置为加密状态
            bean.setImageUrlByStem(JsonUtils.getInt(obj, "stemContentType") == 1);
            bean.setOrder(JsonUtils.getInt(obj, "questionIndex"));
            //从服务端返回的使用数据
            bean.setMakePersonNumber(JsonUtils.getLong(obj, "makePersonNumber"));
            bean.setMakeCommonNumber(JsonUtils.getLong(obj, "makeCommonNumber"));
            // makeAssignNumber is read only here; it feeds the statsType 102 count in
            // loadQuestionByPageNew.
            bean.setMakeAssignNumber(JsonUtils.getLong(obj, "makeAssignNumber"));
            bean.setOriginSchoolMakePersonNumber(JsonUtils.getLong(obj, "originSchoolMakePersonNumber"));
            bean.setOriginSchoolMakeCommonNumber(JsonUtils.getLong(obj, "originSchoolMakeCommonNumber"));
            bean.setOriginSchoolErrorRate(JsonUtils.getInt(obj, "originSchoolErrorRate"));
            bean.setFounder(obj.isNull("founder") ? "" : JsonUtils.getString(obj, "founder"));
            //排版类型
            int layoutType = JsonUtils.getInt(obj, "layoutType");
            bean.setLayoutType(layoutType);

            //学科id
            int subjectId = JsonUtils.getInt(obj, "subjectId");
            bean.setSubjectId(subjectId);

            // lectureExistType is used when present; the lectureExists list below can still set
            // the flag to 1 afterwards.
            if (!obj.isNull("lectureExistType")) {
                bean.setExistsLecture(obj.getInt("lectureExistType"));
            }
            // A missing or non-boolean used value is ignored, leaving the bean's default.
            try {
                bean.setUsed(obj.getBoolean("used"));
            } catch (Exception e) {
            }

            bean.setUpdate(false);
            bean.setBad(false);
            bean.setSaveLocalTime(currTime);
            String otherFieldStr = obj.isNull("otherFieldStr") ? "" : JsonUtils.getString(obj, "otherFieldStr");
            bean.setOtherFieldStr(otherFieldStr);
            String listeningText = obj.isNull("listeningText") ? "" : JsonUtils.getString(obj, "listeningText");
            bean.setListeningText(listeningText);

            if (lectureExists.contains(questionId)) {
                bean.setExistsLecture(1);
            }

            questionBeanMap.put(questionId, bean);
            //按大题 ID 记录其下的小题
            if (bean.haveParentId()) {
                Set<String> valueSet = pIdMap.get(bean.getParentId());
                if (valueSet == null) {
                    valueSet = new HashSet<>();
                    pIdMap.put(bean.getParentId(), valueSet);
                }
                valueSet.add(questionId);
            }

            JSONArray answerArr = obj.optJSONArray("answerFiles");
            if (answerArr != null) {
                int lens = answerArr.length();
                List<QuestionAnswerBean> list = null;
                // Same first-value rule as parseQuestion: the stored input type turns 0 once any
                // answer differs from the first.
                int lastQuestionType = -1;//查看是不是每个答案的样式都是一至的
                for (int j = 0; j < lens; j++) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    JSONObject answerObj = answerArr.optJSONObject(j);
                    QuestionAnswerBean answerBean = new QuestionAnswerBean();
                    answerBean.setQuestionId(questionId);
                    answerBean.setPosition(JsonUtils.getInt(answerObj, "index"));
                    answerBean.setContent(JsonUtils.getString(answerObj, "answerContent"));
                    //设置答案类型
                    int answerContentType = JsonUtils.getInt(answerObj, "answerContentType");
                    answerBean.setAnswerContentType(answerContentType);
                    //设置实际答案类型
                    answerBean.setAnswerContentReallyType(answerContentType);
                    //记录答案的输入方式
                    int inputType = JsonUtils.getInt(answerObj, "inputType");
                    answerBean.setInputType(inputType);
                    //键盘类型
                    answerBean.setKeyboardType(answerObj.has("mKeyboardType") && !answerObj.isNull("mKeyboardType") ? answerObj.getString("mKeyboardType") : "");
                    //设置答案多选题的选择数量
                    int optionNum = JsonUtils.getInt(answerObj, "optionNum");
                    answerBean.setOptionNum(optionNum);
                    long score = JsonUtils.getLong(answerObj, "score");

                    answerBean.setScore(Convert.INSTANCE.format(score));
                    Convert.INSTANCE.format(score);
                    list.add(answerBean);

                    if (lastQuestionType == -1) {
                        lastQuestionType = inputType;
                        answerInputTypeMap.put(questionId, inputType);
                    } else {
                        if (lastQuestionType != inputType) {
                            answerInputTypeMap.put(questionId, 0);
                        }
                    }
                }
                if (list != null && list.size() > 0) {
                    answerBeans.addAll(list);
                }
            }
            String tagRelationInfoResponseListStr = obj.getString("tagRelationInfoResponseList");
            // getString yields the text "null" for a JSON null, which is screened out here before
            // parsing the array.
            if (tagRelationInfoResponseListStr != null && !"null".equals(tagRelationInfoResponseListStr)) {
                List<TagRelationInfoBean> beanList = new ArrayList<>();
                JSONArray tagRelationInfoResponseListArr = new JSONArray(tagRelationInfoResponseListStr);
                int tagRelationInfoResponseListSize = tagRelationInfoResponseListArr.length();
                for (int j = 0; j < tagRelationInfoResponseListSize; j++) {
                    JSONObject tagRelationObj = tagRelationInfoResponseListArr.getJSONObject(j);
                    TagRelationInfoBean tagRelationInfoBean = new TagRelationInfoBean();
                    tagRelationInfoBean.setQuestionId(questionId);
                    tagRelationInfoBean.setMainType(JsonUtils.getInt(tagRelationObj, "mainType"));
                    tagRelationInfoBean.setTagCode(JsonUtils.getString(tagRelationObj, "tagCode"));
                    tagRelationInfoBean.setTagCode(JsonUtils.getString(tagRelationObj, "tagCode"));
                    tagRelationInfoBean.setTagCodeIndex(JsonUtils.getInt(tagRelationObj, "tagCodeIndex"));
                    tagRelationInfoBean.setTagName(JsonUtils.getString(tagRelationObj, "tagName"));
                    beanList.add(tagRelationInfoBean);
                }
                // Only non-empty lists go into the map, unlike parseQuestion, so an empty list
                // never clears stored tags.
                if (!Utils.isListEmpty(beanList)) {
                    tagListMap.put(questionId, beanList);
                }
            }
        }

        // Same layout pass as parseQuestion: group parents of systemType 7 and layout 2 stay at 2
        // only for uniform children, other parents become 1, and children copy the parent.
        if (questionBeanMap.size() > 0 && pIdMap.size() > 0) {
            for (Map.Entry<String, Set<String>> entry : pIdMap.entrySet()) {
                QuestionBean parent = questionBeanMap.get(entry.getKey());
                if (parent == null) {
                    continue;
                }
                Set<String> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    int pType;//父题目的排版类型
                    if (parent.getSystemType() == 7 && parent.getLayoutType() == 2) {
                        int pre = 0;//小题的做题方式
                        int newpre = 0;//小题的题型
                        boolean sameTypeAndInput = true;
                        for (String questionId : value) {
                            QuestionBean questionBean = questionBeanMap.get(questionId);
                            if (questionBean == null) continue;

                            int questionSystemType = questionBean.getSystemType();
                            if (questionSystemType <= 0) {
                                sameTypeAndInput = false;
                                break;
                            }
                            if (questionSystemType != 3 && questionSystemType != 4) {
                                sameTypeAndInput = false;
                                break;
                            }
                            //判断小题是否一直为选择 或者填空
                            if (newpre <= 0) {
                                newpre = questionSystemType;
                            } else {
                                if (newpre != questionSystemType) {
                                    sameTypeAndInput = false;
                                    break;
                                }
                            }
                            int inputTypeKnown = 1;//1 判断大题的组合下所有小题的做题方式是否一直
                            Integer answerInputType = answerInputTypeMap.get(questionId);
                            if (answerInputType == null || answerInputType <= 0) {
                                inputTypeKnown = 0;
                            }
                            if (inputTypeKnown <= 0) {
                                sameTypeAndInput = false;
                                break;
                            }
                            if (pre <= 0) {
                                pre = answerInputType;
                            } else {
                                if (pre != answerInputType) {
                                    sameTypeAndInput = false;
                                    break;
                                }
                            }
                        }
                        //小题题型与做题方式都一致时为 2
                        if (sameTypeAndInput) {
                            pType = 2;
                        } else {
                            pType = 1;
                        }
                    } else {
                        pType = 1;
                    }
                    parent.setLayoutType(pType);
                    for (String questionId : value) {
                        QuestionBean questionBean = questionBeanMap.get(questionId);
                        if (questionBean != null) {
                            questionBean.setLayoutType(pType);
                        }
                    }
                }
            }
        }

        List<QuestionBean> questionBeans = TopicUtils.covertValue(questionBeanMap);
        // As in parseQuestion, old question and answer rows are removed before saving so stale
        // answers do not remain.
        if (!Utils.isListEmpty(questionBeans)) {
            //先删除旧的题目和答案再保存
            DBUtils.deleteQuestion(questionBeans);
            DBUtils.deleteQuestionAnswer(questionBeans);
            DBUtils.saveQuestion(questionBeans);
        }
        if (answerBeans.size() > 0) {
            DBUtil.getQuestionAnswerBeanService().insertOrUpdate(answerBeans);
        }
        // Only questions that came with tags have their stored tags replaced.
        saveChangeQuestionTags(tagListMap);
        return questionBeans;
    }

    /**
     * Reads catalogCount as text and converts it: "12" gives 12, while an empty value or text such
     * as "12a" gives -1. A missing key throws JSONException, which callers turn into a failure.
     */
    public static Integer parseCount(String data) throws JSONException {
        JSONObject object = new JSONObject(data);
        String catalogCount = object.getString("catalogCount");
        if (TextUtils.isEmpty(catalogCount)) {
            return -1;
        }
        try {
            return Integer.parseInt(catalogCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads cached questions for the ids, puts them in id order and loads their children; returns
     * null when none are cached.
     */
    public static List<QuestionBean> loadQuestionByLocal(List<String> result) {
        List<QuestionBean> questions = DBUtils.queryQuestion(result);
        List<QuestionBean> list = sortByQuestionId(result, questions);
        if (list != null && list.size() > 0) {
            loadChildQuestion(list);
        }
        return list;
    }

    /**
     * Unlike the list overload, null or empty input returns an empty list; otherwise the order
     * follows the set's iteration order.
     */
    public static List<QuestionBean> loadQuestionByLocal(Set<String> result) {
        if (result == null || result.isEmpty()) return new ArrayList<>();
        List<String> questionIds = new ArrayList<>(result);
        return loadQuestionByLocal(questionIds);
    }

    /**
     * Walks the question tree depth first, calling getAnswers on each bean and recursing into
     * non-empty child lists; the answers value is not kept. Null entries are skipped.
     */
    public static void loadChildQuestion(List<QuestionBean> questionList) {
        for (QuestionBean bean : questionList) {
            if (bean == null) continue;
            bean.getAnswers();
            List<QuestionBean> child = bean.getChild();
            if (child != null && child.size() > 0) {
                loadChildQuestion(child);
            }
        }
    }

    /**
     * Delegates with getAll false, so DBUtils.queryMyBooks supplies the result.
     */
    public static void getMyBook(RequestCallback<List<BookBean>> callback) {
        getMyBooks(false, callback);
    }

    /**
     * Delegates with getAll true, so DBUtils.queryMyAllBooks supplies the result.
     */
    public static void getMyAllBook(RequestCallback<List<BookBean>> callback) {
        getMyBooks(true, callback);
    }

    /**
     * Loads the shelf for the current user and default directory, rewrites the local shelf, and
     * answers from the database. Offline and no-network cases answer from the same queries with
     * different notes. A null default directory sends 0 for version, grade, stage and subject.
     */
    private static void getMyBooks(final boolean getAll, final RequestCallback<List<BookBean>> callback) {
        if (XhTchApplication.isOffline()) {
            if (callback != null) {
                List<BookBean> beans = null;
                if (getAll) {
                    beans = DBUtils.queryMyAllBooks();
                } else {
                    beans = DBUtils.queryMyBooks();
                }
                callback.callbackSuccess(beans, "离线模式,加载离线数据");
            }
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                List<BookBean> beans = null;
                if (getAll) {
                    beans = DBUtils.queryMyAllBooks();
                } else {
                    beans = DBUtils.queryMyBooks();
                }
                callback.callbackSuccess(beans, "网络未连接,加载离线数据");
            }
            return;
        }
        SavedDirectoryBean directory = GradeUtil.getDefault();
        String userId = XhTchApplication.getXhApplication().getUserIdStr();
        // The user id appears both in the path and in the parameters, as text.
        final String url = String.format("/v3/s/bookShelf/users/%s/all", userId);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST);
        request.putParams("userId", userId);
        request.putParams("userName", XhTchApplication.getXhApplication().getUserName());
        request.putParams("bookVersion", directory != null ? directory.getTextversionId() : 0);
        request.putParams("gradeId", directory != null ? directory.getGradeId() : 0);
        request.putParams("stageId", directory != null ? directory.getXueduanId() : 0);
        request.putParams("subjectId", directory != null ? directory.getSubjectId() : 0);
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        List<BookBean> bookBeans = new ArrayList<>();
                        JSONArray arr = new JSONArray(data);
                        int len = arr.length();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = arr.optJSONObject(i);
                                BookBean bean = parseBook(obj);
                                if (bean != null) {
                                    bookBeans.add(bean);
                                }
                            }
                            // Grade and textbook version rows are refreshed before the books are
                            // written.
                            addGradesTextversions(bookBeans);
                            // An array with no valid books leaves the local shelf untouched, as
                            // does an empty array.
                            if (bookBeans.size() > 0) {
                                //获取本地之前的book在新的列表中重新赋值，以保持顺序
                                Set<String> bookIds = new HashSet<>();
                                for (BookBean bookBean : bookBeans) {
                                    bookIds.add(bookBean.getBookId());
                                }
                                // Order, save time and user type are copied from the old rows onto
                                // the fresh beans before the old rows are dropped, so a refresh
                                // keeps the local arrangement and the catalog type codes.
                                List<BookBean> localBooks = DBUtils.queryBook(bookIds);
                                if (localBooks != null && localBooks.size() > 0) {
                                    Map<String, BookBean> bookBeanMap = new HashMap<>();
                                    for (BookBean bookBean : localBooks) {
                                        bookBeanMap.put(bookBean.getBookId(), bookBean);
                                    }

                                    for (BookBean bookBean : bookBeans) {
                                        BookBean localBookBean = bookBeanMap.get(bookBean.getBookId());
                                        if (localBookBean != null) {
                                            bookBean.setOrder(localBookBean.getOrder());
                                            bookBean.setSaveTime(localBookBean.getSaveTime());
                                            bookBean.setUserType(localBookBean.getUserType());
                                        }
                                    }
                                }

                                // All shelf books are deleted before inserting, so books missing
                                // from the server's list are removed locally.
                                DBUtils.deleteMyBooks();
                                DBUtils.insertOrUpdateBook(bookBeans);
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("请求我的书架接口，接口返回成功，但解析异常", e);
                        if (callback != null) {
                            callback.callbackFail("请求我的书架接口，接口返回成功，但解析异常：" + e.getMessage());
                        }
                        return;
                    }
                }
                // The answer is always the database read back, also after an empty body.
                if (callback != null) {
                    List<BookBean> beans = null;
                    if (getAll) {
                        beans = DBUtils.queryMyAllBooks();
                    } else {
                        beans = DBUtils.queryMyBooks();
                    }
                    callback.callbackSuccess(beans);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "请求我的书架接口失败");
                }
            }
        });
    }

    /**
     * 推荐书籍关闭推荐状态
     *
     * @param bookId      书籍id
     * @param content     关闭的理由
     * @param callback    回调
     */
    public static void closeRecommendedBookStatus(String bookId, String content, final RequestCallback<String> callback){
        // Sends a PUT with status -1 and the reason text for the book, through LibBaseRequestModel
        // rather than HTTPRequest. Nothing local changes, and the callback receives a fixed text
        // on success. Offline mode and lost connectivity each fail before any request.
        if (XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackFail("当前为离线模式");
            }
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                callback.callbackFail("网络未连接");
            }
            return;
        }
        SavedDirectoryBean directory = GradeUtil.getDefault();
        String url = String.format("/api/v1/books/%s/status/close", bookId);
        LibBaseRequestModel libBaseRequestModel = new LibBaseRequestModel();
        // A null default directory sends 0 for version, grade, stage and subject, as in
        // getMyBooks.
        libBaseRequestModel.getRequest(HttpRequestMethod.PUT, url)
                .addParams("bookId", bookId)
                .addParams("content", content)
                .addParams("status", -1)
                .addParams("userId", XhTchApplication.getXhApplication().getUserIdLong())
                .addParams("bookVersion",  directory != null ? directory.getTextversionId() : 0)
                .addParams("gradeId", directory != null ? directory.getGradeId() : 0)
                .addParams("stageId", directory != null ? directory.getXueduanId() : 0)
                .addParams("subjectId", directory != null ? directory.getSubjectId() : 0)
                .call(new HttpCallbackImpl<String>() {

                    @Override
                    public void onSuccess(String data) {
                        if (callback != null) {
                            callback.callbackSuccess("关闭推荐成功");
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String cause) {
                        // The library's cause is passed in the errorMsg position and its errorMsg
                        // in the tipError position.
                        if (callback != null) {
                            callback.callbackFail(errorCode, cause, errorMsg, "关闭推荐失败");
                        }
                    }
                });
    }

    /**
     * Stores each book's gradeTextBookVersionSets JSON as separate rows stamped with book id and
     * subject. Old rows of a book are deleted only when its JSON parses to a list, so a book with
     * empty or unreadable JSON keeps its previous rows. All new rows go in one batch after the
     * loop; two books with 2 and 3 entries write 5 rows.
     */
    private static void addGradesTextversions(List<BookBean> bookBeans) {
        List<GradeTextBookVersionBean> beans = new ArrayList<>();
        for (BookBean bookBean : bookBeans) {
            if (TextUtils.isEmpty(bookBean.getGradeTextBookVersionSets())) continue;
            List<GradeTextBookVersionBean> list = GlJsonUtil.getJsonToModel(bookBean.getGradeTextBookVersionSets(), new TypeToken<List<GradeTextBookVersionBean>>() {
            });
            if (list == null) continue;
            for (GradeTextBookVersionBean gradeTextBookVersionBean : list) {
                gradeTextBookVersionBean.setBookId(bookBean.getBookId());
                gradeTextBookVersionBean.setSubjectId(bookBean.getSubject());
                beans.add(gradeTextBookVersionBean);
            }
            DBUtils.deleteGradeTextVersionById(bookBean.getBookId());
        }
        if (beans.size() > 0) {
            DBUtil.getGradeTextBookVersionFunction().insertOrUpdate(beans);
        }
    }

    /**
     * Loads the user's library books for the saved grade, subject and version, replaces the cached
     * library books when the response has any, and answers from DBUtils.queryTopicLibraryBooks.
     * Offline and no-network cases answer from that query with different notes.
     */
    public static void getTopicLibraryes(RequestCallback<List<BookBean>> callback) {
        if (XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackSuccess(DBUtils.queryTopicLibraryBooks(),
                        "离线模式,加载离线数据");
            }
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                callback.callbackSuccess(DBUtils.queryTopicLibraryBooks(), "网络未连接,加载离线数据");
            }
            return;
        }
        // A saved directory must exist here; its grade is sent under the name period.
        SavedDirectoryBean savedBean = DBUtils.queryDirectoryGrade();
        final String url = String.format("/api/v1/users/%s/library/collection", XhTchApplication.getXhApplication().getUserIdStr());
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET);
        request.putParams("userId", XhTchApplication.getXhApplication().getUserIdLong());
        request.putParams("schoolId", XhTchApplication.getXhApplication().getSchoolIdOfApp());
        request.putParams("period", savedBean.getGradeId());
        request.putParams("subject", savedBean.getSubjectId());
        request.putParams("textBookVersion", savedBean.getTextversionId());
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        List<BookBean> bookBeans = new ArrayList<>();
                        JSONArray arr = new JSONArray(data);
                        int len = arr.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = arr.optJSONObject(i);
                            BookBean bean = parseBook(obj);
                            if (bean != null) {
                                bookBeans.add(bean);
                            }
                        }

                        // An empty response keeps the cached libraries instead of clearing them.
                        if (bookBeans.size() > 0) {
                            //先全部删除
                            DBUtils.deleteLibraryBooks();
                            DBUtils.insertOrUpdateBook(bookBeans);
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("请收藏题库、自加题库、总题库接口，接口返回成功，但解析异常", e);
                        if (callback != null) {
                            callback.callbackFail("请求收藏题库、自加题库、总题库接口，接口返回成功，但解析异常：" + e.getMessage());
                        }
                        return;
                    }
                }
                // The answer is the library query read back, so it reflects the delete and insert
                // above.
                if (callback != null) {
                    callback.callbackSuccess(DBUtils.queryTopicLibraryBooks());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "请求收藏题库、自加题库、总题库接口失败");
                }
            }
        });
    }

    /**
     * 根据目录分页获取题目。本地有缓存时先取本地，否则请求网络
     */
    public static void loadQuestionByPage(final String catalogId, final int pageIndex, final int pageSize, final Set<Integer> qTypeSet, final Set<Integer> errorRate, final Integer errorRateType, final Integer useStatus, final RequestCallback<List<QuestionBean>> callback) {
        //分页加载
        List<BigQuestionByCatalogBean> pageQuestion = DBUtils.queryBigQuestionByCatalog(catalogId, pageIndex, pageSize);
        // A cached page from BigQuestionByCatalog is served through getQuestionById; only rows
        // with state 0 are kept, so the page may be shorter than pageSize.
        if (!Utils.isListEmpty(pageQuestion)) {
            List<String> questionIdList = new ArrayList<>();
            for (BigQuestionByCatalogBean bean : pageQuestion) {
                if (bean.getState() == 0) {
                    questionIdList.add(bean.getQuestionId());
                }
            }
            // getQuestionById with needUpdate false still asks the server for these ids while
            // online, and answers from the cache offline.
            getQuestionById(questionIdList, callback);
        } else {
            ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID);
            String openBookId1 = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1);
            // The question system type sent is 1 only when the stored open book id equals the
            // marker compared on this line, otherwise 0.
            int qustionSystemType = TextUtils.equals(openBookId1, "BOOK_ID_BY_KNOWLEDGE_LIBRARY") ? 1 : 0;
            final String userId = XhTchApplication.getXhApplication().getUserIdStr();
            final String schoolId = "" + XhTchApplication.getXhApplication().getSchoolIdOfApp();

            Integer order = null;
            List<String> questionIds = null;
            //取已加载的题目当中最大的order的值
            BigQuestionByCatalogBean lastBigQuestion = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(catalogId)).orderDesc(BigQuestionByCatalogBeanDao.Properties.Order).limit(1).unique();
            // When questions for this catalog are cached, the highest order and every id at that
            // order are sent. With cached orders 1 to 20 and two questions at 20, order is 20 and
            // questionIds holds those two; with nothing cached both stay null.
            if (lastBigQuestion != null) {
                order = (int) lastBigQuestion.getOrder();

                final List<BigQuestionByCatalogBean> lastBigQuestions = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(catalogId), BigQuestionByCatalogBeanDao.Properties.Order.eq(lastBigQuestion.getOrder())).list();
                if (!Utils.isListEmpty(lastBigQuestions)) {
                    questionIds = new ArrayList<>();
                    for (BigQuestionByCatalogBean temp : lastBigQuestions) {
                        questionIds.add(temp.getQuestionId());
                    }
                }
            }

            // A null useStatus is sent as 0.
            RequestQuestionByPage requestQuestionByPage = new RequestQuestionByPage(catalogId, userId, pageIndex, pageSize, qTypeSet, errorRate, errorRateType, qustionSystemType, useStatus == null ? 0 : useStatus, schoolId, order, questionIds);
            Gson gson = new Gson();
            String json = gson.toJson(requestQuestionByPage);
            HTTPRequest.Companion.of("/api/v4/pub/t/books/question/customScore", HTTPRequest.RequestMethod.POST)
                    .setParams(json).sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String data) {
                            // The key for this request's filters is rebuilt and compared with the
                            // one stored under BOOK_QUESTION_BY_PAGE_LOAD_KEY; a mismatch means
                            // the filters changed after sending, so the response is dropped with a
                            // failure and nothing is written.
                            String keyByCondition = BookDetailsPresenter.getKeyByCondition(catalogId, qTypeSet, errorRate, errorRateType, useStatus);
                            String currentReqestKey = ConstConfigHelper.getStringValue("BOOK_QUESTION_BY_PAGE_LOAD_KEY");
                            if (!TextUtils.equals(keyByCondition, currentReqestKey)) {
                                callback.callbackFail("根据目录加载题目 返回的数据 是上一个筛选条件的,请重新刷新");
                                return;
                            }

                            if (!TextUtils.isEmpty(data)) {
                                List<String> result = new ArrayList<>();
                                List<BigQuestionByCatalogBean> bigQuestionByCatalogBean = new ArrayList<>();
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        new JSONObject(data);
                                        //解析大题和小题的所有属性
                                        List<QuestionBean> questionBeans = parseQuestion(catalogId, data);
                                        //保存大题
                                        if (!Utils.isListEmpty(questionBeans)) {
                                            for (QuestionBean currQuestion : questionBeans) {
                                                // Only top-level questions are recorded for the
                                                // catalog, each once and in response order; their
                                                // order comes from questionIndex.
                                                if (!currQuestion.haveParentId()) {
                                                    BigQuestionByCatalogBean byCatalogBean = new BigQuestionByCatalogBean();
                                                    if (!result.contains(currQuestion.getQuestionId())) {
                                                        result.add(currQuestion.getQuestionId());
                                                    }
                                                    byCatalogBean.setQuestionId(currQuestion.getQuestionId());
                                                    byCatalogBean.setCatalogId(catalogId);
                                                    byCatalogBean.setOrder(currQuestion.getOrder());
                                                    bigQuestionByCatalogBean.add(byCatalogBean);
                                                }
                                            }
                                        }
                                        //保存到数据库
                                        if (!Utils.isListEmpty(bigQuestionByCatalogBean)) {
                                            // These rows feed both the cached-page branch at the
                                            // top and the order cursor on later requests.
                                            DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(bigQuestionByCatalogBean);
                                        }
                                    } catch (JSONException e) {
                                        LogManager.Companion.getInstance().writeException("查询题目信息接口，接口返回成功，但解析异常", e);
                                        callback.callbackFail("查询题目信息接口，接口返回成功，但解析异常：" + e.getMessage() + ",请将问题反馈给客服老师");
                                        return;
                                    }
                                }
                                // Children are not in result; loadChildQuestion walks the child
                                // lists of the parents read back.
                                List<QuestionBean> questionBeans = DBUtils.queryQuestion(result);
                                List<QuestionBean> list = sortByQuestionId(result, questionBeans);
                                if (list != null && list.size() > 0) {
                                    loadChildQuestion(list);
                                }
                                callback.callbackSuccess(list);
                            } else {
                                // An empty body is a failure here rather than an empty page.
                                callback.callbackFail("查询题目信息接口，接口返回成功，但无数据");
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg, String tipError) {
                            callback.callbackFail(errorCode, errorMsg, tipError, "请求报错");
                        }
                    });
        }

    }

    /**
     * Always requests the next batch for the catalog, from the knowledge endpoint when isKnowledge
     * is set and the book endpoint otherwise, and answers with a QuestionList of the top-level
     * questions plus a count. Unlike loadQuestionByPage it never serves a cached page and parses
     * with parseQuestionWithInlineTags. pageIndex is not sent; it is only stored on the
     * BigQuestionTemp rows.
     */
    public static void loadQuestionByPageNew(boolean isKnowledge, final String catalogId,
                                             final int statsType, final int pageSize,
                                             final Set<Integer> qTypeSet,
                                             final Set<Integer> errorRate,
                                             final Integer errorRateType,
                                             final Integer useStatus,
                                             final int pageIndex, final RequestCallback<QuestionList> callback) {

        Integer order = null;
        List<String> questionIds = null;

        final String userId = XhTchApplication.getXhApplication().getUserIdStr();
        final String schoolId = "" + XhTchApplication.getXhApplication().getSchoolIdOfApp();
        //取已加载的题目当中最大的order的值
        BigQuestionByCatalogBean lastBigQuestion = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(catalogId)).orderDesc(BigQuestionByCatalogBeanDao.Properties.Order).limit(1).unique();
        {
            // Same order cursor as loadQuestionByPage: the highest cached order for the catalog
            // and every id at that order, both null when nothing is cached.
            if (lastBigQuestion != null) {
                order = (int) lastBigQuestion.getOrder();

                final List<BigQuestionByCatalogBean> lastBigQuestions = DBUtil.getBigQuestionByCatalogBeanFunction().queryBuilder().where(BigQuestionByCatalogBeanDao.Properties.CatalogId.eq(catalogId), BigQuestionByCatalogBeanDao.Properties.Order.eq(lastBigQuestion.getOrder())).list();
                if (!Utils.isListEmpty(lastBigQuestions)) {
                    questionIds = new ArrayList<>();
                    for (BigQuestionByCatalogBean temp : lastBigQuestions) {
                        questionIds.add(temp.getQuestionId());
                    }
                }
            }

            // statsType takes the place of pageIndex in the request object, and isKnowledge is
            // sent as well as picking the URL.
            RequestQuestionByPage2 requestQuestionByPage = new RequestQuestionByPage2(catalogId, userId, statsType, pageSize, qTypeSet, errorRate, errorRateType, isKnowledge, useStatus == null ? 0 : useStatus, schoolId, order, questionIds);
            Gson gson = new Gson();
            String json = gson.toJson(requestQuestionByPage);
            String url = isKnowledge ? "/api/v1/pub/t/knowledge/questions/list" : "/api/v5/pub/t/books/question/customScore";
            HTTPRequest.Companion.of(url , HTTPRequest.RequestMethod.POST)
                    .setParams(json).sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String data) {
                            // statsType is part of the key here, so switching the statistics type
                            // also drops a late response.
                            String keyByCondition = NewBookDetailsPresenter.getKeyByCondition(catalogId, qTypeSet, errorRate, errorRateType, useStatus, statsType);
                            String currentReqestKey = ConstConfigHelper.getStringValue("BOOK_QUESTION_BY_PAGE_LOAD_KEY");
                            if (!TextUtils.equals(keyByCondition, currentReqestKey)) {
                                callback.callbackFail("根据目录加载题目 返回的数据 是上一个筛选条件的,请重新刷新");
                                return;
                            }
                            if (!TextUtils.isEmpty(data)) {
                                List<String> result = new ArrayList<>();
                                List<BigQuestionByCatalogBean> bigQuestionByCatalogBean = new ArrayList<>();
                                List<BigQuestionTemp> bigQuestionByCatalogTemps = new ArrayList<>();
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        List<QuestionBean> questionBeans = parseQuestionWithInlineTags(catalogId, data);
                                        //保存大题
                                        if (!Utils.isListEmpty(questionBeans)) {
                                            for (QuestionBean currQuestion : questionBeans) {
                                                // Only top-level questions are collected; children
                                                // reach the caller through the parents' child lists.
                                                if (!currQuestion.haveParentId()) {       //只保存大题
                                                    BigQuestionByCatalogBean byCatalogBean = new BigQuestionByCatalogBean();
                                                    if (!result.contains(currQuestion.getQuestionId())) {
                                                        result.add(currQuestion.getQuestionId());
                                                    }
                                                    byCatalogBean.setQuestionId(currQuestion.getQuestionId());
                                                    byCatalogBean.setCatalogId(catalogId);
                                                    byCatalogBean.setOrder(currQuestion.getOrder());
                                                    bigQuestionByCatalogBean.add(byCatalogBean);

                                                    BigQuestionTemp bigQuestionByCatalogTemp = new BigQuestionTemp();
                                                    bigQuestionByCatalogTemp.setCatalogId(catalogId);
                                                    bigQuestionByCatalogTemp.setQuestionId(currQuestion.getQuestionId());
                                                    bigQuestionByCatalogTemp.setPageIndex(pageIndex);
                                                    bigQuestionByCatalogTemp.setOrder(currQuestion.getOrder());
                                                    bigQuestionByCatalogTemps.add(bigQuestionByCatalogTemp);
                                                }
                                            }
                                        }
                                        //保存到数据库
                                        if (!Utils.isListEmpty(bigQuestionByCatalogBean)) {
                                            DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(bigQuestionByCatalogBean);
                                            // BigQuestionTemp rows also record pageIndex; both
                                            // tables are written only when at least one top-level
                                            // question came back.
                                            DBUtil.getBigQuestionTempFunction().insertOrUpdate(bigQuestionByCatalogTemps);
                                        }
                                    } catch (JSONException e) {
                                        LogManager.Companion.getInstance().writeException("查询题目信息接口，接口返回成功，但解析异常", e);
                                        callback.callbackFail("查询题目信息接口，接口返回成功，但解析异常：" + e.getMessage() + ",请将问题反馈给客服老师");
                                        return;
                                    }
                                }

                                //页面展示的题目
                                List<QuestionBean> questionBeans = DBUtils.queryQuestion(result);
                                List<QuestionBean> list = sortByQuestionId(result, questionBeans);
                                if (list != null && list.size() > 0) {
                                    loadChildQuestion(list);
                                }
                                QuestionList result1 = new QuestionList();
                                // For statsType above 101 the count is computed locally from
                                // top-level questions and capped at 5: type 102 counts those with
                                // makeAssignNumber above 0, type 103 those with errorRate above 0,
                                // and any other value counts 0. Eight assigned questions under 102
                                // give 5.
                                if (statsType > 101) {
                                    if (Utils.isListEmpty(list)) {
                                        result1.setCatalogCount(0);
                                    } else {
                                        int total = 0;
                                        for (QuestionBean item : list) {
                                            if (item.haveParentId()) continue;      //只统计大题
                                            if ((statsType == 102 && item.getMakeAssignNumber() > 0 && total < 5) || (
                                                    (statsType == 103 && item.getErrorRate() > 0 && total < 5))) {
                                                total++;
                                            }
                                        }
                                        result1.setCatalogCount(total);
                                    }
                                } else {
                                    try {
                                        // Otherwise the server's catalogCount is used, -1 when
                                        // empty or not numeric.
                                        result1.setCatalogCount(parseCount(data));  //返回的count题目数量
                                    } catch (JSONException e) {
                                        LogManager.Companion.getInstance().writeException("查询题目信息接口，接口返回成功，但解析异常", e);
                                        callback.callbackFail("查询题目信息接口，接口返回成功，但解析异常：" + e.getMessage() + ",请将问题反馈给客服老师");
                                        return;
                                    }
                                }
                                result1.setTopicInfoList(list);
                                callback.callbackSuccess(result1);
                            } else {
                                callback.callbackFail("查询题目信息接口，接口返回成功，但无数据");
                            }
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg, String tipError) {
                            callback.callbackFail(errorCode, errorMsg, tipError, "请求报错");
                        }
                    });
        }

    }

    /**
     * Runs a search request, then fetches full content for the returned ids through
     * getQuestionById, and answers with display items, a map from question id to the matching
     * label, and catalogCount -1. The condition key is checked twice, when the search returns and
     * again after the content fetch. An empty body or empty topic list gives an empty item list
     * with count 0.
     */
    public static void loadQuestionByPageNew(final String catalogId, final int subjectId,
                                             final List<Integer> userType,
                                             final List<String> knowledgeLabels,
                                             final List<String> classLabels, final Set<String> catalogIds,
                                             final String keyword,
                                             final int page, final int pageSize,
                                             final int orderField, final int searchRange,
                                             final List<ErrorRateDTO> errorRateList,
                                             final String bookId,
                                             final RequestCallback<ItemEntityList> callback) {

        HTTPRequest request = HTTPRequest.Companion.of("/api/v1/pub/t/es/questions", HTTPRequest.RequestMethod.POST);
        // bookId is sent only together with a catalog id set; a null set is still sent under
        // catalogIdList.
        if (catalogIds != null) {
            request.putParams("bookId", bookId);
        }
        request.putParams("subjectId", subjectId)
                .putParams("questionUserTypeList", userType)
                .putParams("knowledgeLabelList", knowledgeLabels)
                .putParams("classLabelList", classLabels)
                .putParams("catalogIdList", catalogIds)
                .putParams("keyword", keyword)
                .putParams("page", page)
                .putParams("pageSize", pageSize)
                .putParams("orderType", orderField)
                .putParams("searchRange", searchRange)
                .putParams("errorRateList", errorRateList)
                .putParams("teacherId", XhTchApplication.getXhApplication().getUserIdStr())
        ;

        request.sendRequest(new HTTPRequest.ICallback() {

            @Override
            public void onSuccess(String data) {
                Set<Integer> difficultyList = new HashSet<>();
                if (errorRateList != null) {
                    for (ErrorRateDTO rateDTO : errorRateList) {
                        // Error-rate filters feed the key as numbers: a custom range folds both
                        // bounds, so max 60 and min 30 give 6030, while a preset range uses its
                        // max alone.
                        if (ErrorRateRangeEnum.CUSTOM.getTitle().equals(rateDTO.getTitle())) {
                            difficultyList.add(rateDTO.getMaxErrorRate() * 100 + rateDTO.getMinErrorRate());
                        } else {
                            difficultyList.add(rateDTO.getMaxErrorRate());
                        }
                    }
                }

                // The label part of the key prefers knowledge labels, then class labels, then
                // catalog ids.
                List<String> labels = knowledgeLabels;
                if (labels == null) {
                    labels = classLabels;
                    if (labels == null) {
                        if (catalogIds != null) {
                            labels = new ArrayList<>(catalogIds);
                        }
                    }
                }

                String netKey = NewBookDetailsPresenter.getKeyByCondition(
                        catalogId, userType, difficultyList, searchRange, orderField,
                        subjectId, labels, keyword);
                LogManager.Companion.getInstance().write("keyByCondition", "get ---" + netKey);
                String currentRequestKey = ConstConfigHelper.getStringValue("BOOK_QUESTION_BY_PAGE_LOAD_KEY");
                if (!TextUtils.equals(netKey, currentRequestKey)) {
                    LogManager.Companion.getInstance().write("keyByCondition", currentRequestKey + "---" + netKey);
                    callback.callbackFail("根据目录加载题目 返回的数据 是上一个筛选条件的,请重新刷新");
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    //获取解析后的包含题目ID的 TopicInfoList
                    TopicInfoResponse infoList = JsonUtil.parseObject(data, TopicInfoResponse.class);
                    if (infoList == null || Utils.isListEmpty(infoList.getTopicInfoList())) {
                        ItemEntityList resultBean = new ItemEntityList();
                        resultBean.setList(new ArrayList<>());
                        resultBean.setCatalogCount(0);
                        callback.callbackSuccess(resultBean);
                        return;
                    }
                    final List<TopicInfo> topicInfolList = infoList.getTopicInfoList();

                    Map<String, TopicInfo> parseData = new HashMap<>();
                    List<String> ids = new ArrayList<>();
                    // parseData keeps the search fields per id; a repeated id keeps its last entry
                    // but appears twice in ids.
                    for (TopicInfo datum : topicInfolList) {
                        ids.add(datum.getQuestionId());
                        parseData.put(datum.getQuestionId(), datum);
                    }

                    // getQuestionById parses and stores the content, then returns it in search
                    // order, which the item list keeps.
                    getQuestionById(ids, new RequestCallback<List<QuestionBean>>() {
                        @Override
                        protected void onSuccess(List<QuestionBean> list) {
                            super.onSuccess(list);

                            // Checked again because the content fetch is a second round trip
                            // during which the filters may change.
                            String keyByCondition = ConstConfigHelper.getStringValue("BOOK_QUESTION_BY_PAGE_LOAD_KEY");
                            if (!TextUtils.equals(netKey, keyByCondition)) {
                                callback.callbackFail("根据目录加载题目 返回的数据 是上一个筛选条件的,请重新刷新");
                                return;
                            }
                            //题目本地数据库全量数据
                            QuestionList questionList = new QuestionList();
                            questionList.setTopicInfoList(list);
                            questionList.setCatalogCount(-1);
                            //id:标签名
                            Map<String, String> classLabelMap = new HashMap<>();
                            List<QuestionBean> topicInfoList = questionList.getTopicInfoList();
                            int pageIndex = page;
                            List<ItemEntity> list1 = new ArrayList<>();
                            List<BigQuestionByCatalogBean> bigQuestionByCatalogBean = new ArrayList<>();
                            List<BigQuestionTemp> bigQuestionByCatalogTemps = new ArrayList<>();
                            for (QuestionBean bean : topicInfoList) {
                                // modifyScore is applied with this request's catalogId before the
                                // item is built.
                                bean.modifyScore(catalogId, null);

                                TopicInfo listData = parseData.get(bean.getQuestionId());
                                // searchRange -1 writes the search error rate to errorRate; any
                                // other range writes it to originSchoolErrorRate. Difficulty and
                                // used always come from the search result.
                                if (-1 == searchRange) {
                                    bean.setErrorRate(listData.getErrorRate());
                                } else {
                                    bean.setOriginSchoolErrorRate(listData.getErrorRate());
                                }
                                bean.setDifficulty(listData.getDifficulty());
                                bean.setUsed(listData.isUsed());

                                List<String> classLabelList = listData.getClassLabelList();
                                if (!Utils.isListEmpty(classLabelList)) {
                                    List<String> label = null;
                                    // For the label map the priority is catalog ids, then
                                    // knowledge labels, then class labels, which differs from the
                                    // key; the first chosen label found in the question's class
                                    // labels is recorded.
                                    if (catalogIds != null) {
                                        label = new ArrayList<>(catalogIds);
                                    } else if (knowledgeLabels != null) {
                                        label = knowledgeLabels;
                                    } else if (classLabels != null) {
                                        label = classLabels;
                                    }
                                    if (!Utils.isListEmpty(label)) {
                                        for (String l : label) {
                                            if (classLabelList.contains(l)) {
                                                classLabelMap.put(bean.getQuestionId(), l);
                                                break;
                                            }
                                        }
                                    }
                                }

                                ItemEntity entity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, bean, bean.getOrder());
                                list1.add(entity);

                                // Top-level questions are also stored as catalog and page rows,
                                // with the requested page as pageIndex.
                                if (!bean.haveParentId()) {     //保存大题
                                    BigQuestionByCatalogBean byCatalogBean = new BigQuestionByCatalogBean();
                                    byCatalogBean.setQuestionId(bean.getQuestionId());
                                    byCatalogBean.setCatalogId(catalogId);
                                    byCatalogBean.setOrder(bean.getOrder());
                                    bigQuestionByCatalogBean.add(byCatalogBean);

                                    BigQuestionTemp bigQuestionByCatalogTemp = new BigQuestionTemp();
                                    bigQuestionByCatalogTemp.setCatalogId(catalogId);
                                    bigQuestionByCatalogTemp.setQuestionId(bean.getQuestionId());
                                    bigQuestionByCatalogTemp.setPageIndex(pageIndex);
                                    bigQuestionByCatalogTemp.setOrder(bean.getOrder());
                                    bigQuestionByCatalogTemps.add(bigQuestionByCatalogTemp);
                                }
                            }
                            if (!Utils.isListEmpty(bigQuestionByCatalogBean)) {
                                DBUtil.getBigQuestionByCatalogBeanFunction().insertOrUpdate(bigQuestionByCatalogBean);
                                DBUtil.getBigQuestionTempFunction().insertOrUpdate(bigQuestionByCatalogTemps);
                            }

                            ItemEntityList resultBean = new ItemEntityList();
                            resultBean.setList(list1);
                            resultBean.setMap(classLabelMap);
                            // catalogCount here is the -1 set on questionList above.
                            resultBean.setCatalogCount(questionList.getCatalogCount());
                            callback.callbackSuccess(resultBean);
                        }

                        @Override
                        protected void onFail(int errorCode, String errorMsg, String tipError, String otherInfo) {
                            super.onFail(errorCode, errorMsg, tipError, otherInfo);
                            callback.callbackFail(errorCode, errorMsg, tipError, otherInfo);
                        }
                    });
                } else {
                    ItemEntityList resultBean = new ItemEntityList();
                    resultBean.setList(new ArrayList<>());
                    resultBean.setCatalogCount(0);
                    callback.callbackSuccess(resultBean);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                callback.callbackFail(errorCode, errorMsg, tipError, "请求报错");
            }
        });
    }

    /**
     * 获取题目的标签名，以顿号分隔
     */
    public static String getTagRelationInfoText(String questionId) {
        // Joins tag names in TagCodeIndex order with the separator "、": tags A, B, C give "A、B、C";
        // no tags or an empty id give an empty string.
        List<TagRelationInfoBean> tagRelationInfo = getTagRelationInfo(questionId);
        StringBuilder builder = new StringBuilder();
        if (!Utils.isListEmpty(tagRelationInfo)) {
            int size = tagRelationInfo.size();
            for (int i = 0; i < size; i++) {
                TagRelationInfoBean bean = tagRelationInfo.get(i);
                if (i == size - 1) {
                    builder.append(bean.getTagName());
                } else {
                    builder.append(bean.getTagName());
                    builder.append("、");
                }
            }
        }
        return builder.toString();
    }

    /**
     * key:题目ID value:该题目的标签列表
     */
    public static Map<String, List<TagRelationInfoBean>> getTagRelationInfoMap(Set<String> questionIds) {
        // Groups stored tags by question id; returns null, not an empty map, when no tag is stored
        // for any of the ids.
        List<TagRelationInfoBean> tagRelationInfo = getTagRelationInfo(questionIds);
        if (Utils.isListEmpty(tagRelationInfo)) {
            return null;
        }
        Map<String, List<TagRelationInfoBean>> tagListMap = new HashMap<>();
        for (TagRelationInfoBean bean : tagRelationInfo) {
            String questionId = bean.getQuestionId();
            List<TagRelationInfoBean> beanList = tagListMap.get(questionId);
            if (beanList == null) {
                beanList = new ArrayList<>();
                tagListMap.put(questionId, beanList);
            }
            beanList.add(bean);
        }
        return tagListMap;
    }

    public static List<TagRelationInfoBean> getTagRelationInfo(String questionId) {
        // Tags for one question ordered by TagCodeIndex; an empty id returns null.
        if (TextUtils.isEmpty(questionId)) {
            return null;
        }
        return DBUtil.getTagRelationInfoBeanFunction().queryBuilder()
                .where(TagRelationInfoBeanDao.Properties.QuestionId.eq(questionId))
                .orderAsc(TagRelationInfoBeanDao.Properties.TagCodeIndex)
                .list();
    }

    public static List<TagRelationInfoBean> getTagRelationInfo(Set<String> questionIds) {
        // Same query for many ids through CommonUtils.queryList with an in clause; a null or empty
        // set returns null.
        if (Utils.isListEmpty(questionIds)) {
            return null;
        }
        return CommonUtils.INSTANCE.queryList(questionIds, collection -> DBUtil.getTagRelationInfoBeanFunction().queryBuilder()
                .where(TagRelationInfoBeanDao.Properties.QuestionId.in(collection))
                .orderAsc(TagRelationInfoBeanDao.Properties.TagCodeIndex)
                .list());
    }

    public static void saveChangeQuestionTags(String questionId, List<TagRelationInfoBean> tagList) {
        // Replaces one question's tags: the stored rows are deleted and each new bean is stamped
        // with questionId and written. A null or empty list changes nothing, so this overload
        // cannot clear tags.
        if (!Utils.isListEmpty(tagList)) {
            List<TagRelationInfoBean> tagRelationInfo = getTagRelationInfo(questionId);
            DBUtil.getTagRelationInfoBeanFunction().delete(tagRelationInfo);
            if (!Utils.isListEmpty(tagList)) {
                for (TagRelationInfoBean bean : tagList) {
                    bean.setQuestionId(questionId);
                    DBUtil.getTagRelationInfoBeanFunction().insertOrUpdate(bean);
                }
            }
        }
    }

    public static void saveChangeQuestionTags(Map<String, List<TagRelationInfoBean>> tagListMap) {
        // Replaces tags for every key of the map with one delete and one batch insert. A key
        // mapped to an empty list loses its stored tags, ids not in the map are untouched, and
        // each bean is re-stamped with its map key.
        if (tagListMap == null) {
            return;
        }
        Set<String> questionIds = tagListMap.keySet();
        List<TagRelationInfoBean> tagRelationInfo = getTagRelationInfo(questionIds);
        if (!Utils.isListEmpty(tagRelationInfo)) {
            DBUtil.getTagRelationInfoBeanFunction().delete(tagRelationInfo);
        }
        List<TagRelationInfoBean> saveList = new ArrayList<>();
        for (String questionId : questionIds) {
            List<TagRelationInfoBean> beanList = tagListMap.get(questionId);
            if (!Utils.isListEmpty(beanList)) {
                for (TagRelationInfoBean bean : beanList) {
                    bean.setQuestionId(questionId);
                    saveList.add(bean);
                }
            }
        }
        DBUtil.getTagRelationInfoBeanFunction().insertOrUpdate(saveList);
    }

    /**
     * 设置或取消常用书
     */
    public static void updateCommonBook(Set<String> bookIds, boolean isDeleteCommon, RequestCallback<String> callback) {
        // Runs on the Task executor, so the empty check and the request both happen off the
        // caller's thread. oftenUsedType 2 is sent when removing the books from common use and 1
        // when adding them.
        Task.getInstance().executor(() -> {
            if (bookIds == null || bookIds.size() <= 0) {
                if (callback != null) {
                    callback.callbackFail("请先选择书本");
                }
                return;
            }
            HTTPRequest request = HTTPRequest.Companion.of("/api/v1/oftenUsedBooks/", HTTPRequest.RequestMethod.POST);
            request.putParams("bookIdSet", bookIds);
            request.putParams("oftenUsedType", isDeleteCommon ? 2 : 1);
            request.putParams("userId", XhTchApplication.getXhApplication().getUserIdLong());
            request.sendRequest(new HTTPRequest.ICallback() {
                @Override
                public void onSuccess(String data) {
                    // On success the local rows get the common flag and order 0; on failure they
                    // stay as they were.
                    List<BookBean> books = DBUtils.queryBook(bookIds);
                    if (books != null && books.size() > 0) {
                        for (BookBean book : books) {
                            book.setCommon(!isDeleteCommon);
                            book.setOrder(0);
                        }
                        DBUtils.insertOrUpdateBook(books);
                    }
                    if (callback != null) {
                        callback.callbackSuccess((isDeleteCommon ? "取消" : "设置") + "常用书成功");
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, String tipError) {
                    if (callback != null) {
                        callback.callbackFail(errorCode, errorMsg, tipError, (isDeleteCommon ? "取消" : "设置") + "常用书失败");
                    }
                }
            });
        });
    }

    /**
     * Indexes the beans by question id and orders them with sortByKey. A repeated id in itemList
     * keeps the last bean at the first position. Returns null when itemList is null or empty.
     */
    public static List<QuestionBean> sortByQuestionId(List<String> idArr, List<QuestionBean> itemList) {
        Map<String, QuestionBean> inMap = null;
        if (itemList != null && itemList.size() > 0) {
            inMap = new LinkedHashMap<>();
            for (QuestionBean bean : itemList) {
                inMap.put(bean.getQuestionId(), bean);
            }
        }
        return sortByKey(idArr, inMap);
    }

    /**
     * Emits beans in idArr order, removing each from the map as it is used, then appends those
     * idArr did not name, in map order. Example: ids [b, a, c] with beans a, b, d give [b, a, d];
     * c has no bean and is dropped, and a repeated id in idArr is emitted once. The map passed in
     * is left holding only the appended entries.
     */
    private static <T> List<T> sortByKey(List<String> idArr, Map<String, T> inMap) {
        if (inMap != null && inMap.size() > 0) {
            List<T> outList = new ArrayList<>();
            if (idArr != null && idArr.size() > 0) {
                for (String id : idArr) {
                    T bean = inMap.get(id);
                    if (bean != null) {
                        outList.add(bean);
                        inMap.remove(id);
                    }
                }
            }

            for (Map.Entry<String, T> item : inMap.entrySet()) {
                T value = item.getValue();
                if (value != null) {
                    outList.add(value);
                }
            }
            return outList;
        }
        return null;
    }

    public static void getSystemCatalogId(final String currentCatalogId, final RequestCallback<String> callback) {
        // Looks up the system catalog id linked to a catalog for the saved grade, version and
        // subject. An empty id reports success with null; offline mode fails, but lost
        // connectivity is not checked here. Every failure passes on only a fixed message, without
        // the error code.
        if (TextUtils.isEmpty(currentCatalogId)) {
            callback.callbackSuccess(null);
            return;
        }
        if (XhTchApplication.isOffline()) {
            callback.callbackFail("离线模式，加载缓存");
            return;
        }
        SavedDirectoryBean savedDirectoryBean = DBUtils.queryDirectoryGrade();
        HTTPRequest request = HTTPRequest.Companion.of("/api/v2/catalogTitles/systemCatalogId", HTTPRequest.RequestMethod.GET);
        request.putParams("catalogId", currentCatalogId);

        // A missing saved directory sends 0 for grade, version and subject.
        request.putParams("gradeId", savedDirectoryBean == null ? 0 : savedDirectoryBean.getGradeId());
        request.putParams("textBookVersion", savedDirectoryBean == null ? 0 : savedDirectoryBean.getTextversionId());
        request.putParams("subjectId", savedDirectoryBean != null ? savedDirectoryBean.getSubjectId() : 0);
        request.putParams("schoolId", XhTchApplication.getXhApplication().getSchoolIdOfApp());
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String systemCatalogId = JsonUtils.getString(jsonObject, "systemCatalogId");
                    callback.callbackSuccess(systemCatalogId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.callbackFail("查询关联id接口调用失败");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {

                callback.callbackFail("查询关联id接口调用失败");
            }
        });
    }

    public static void getCatalogTitle(final String currentCatalogId, final RequestCallback<List<CatalogTitleBean>> callback) {
        // Answers from cached titles when offline or disconnected; online it replaces the
        // catalog's cached titles with the response.
        if (TextUtils.isEmpty(currentCatalogId)) {
            callback.callbackSuccess(null);
            return;
        }
        if (XhTchApplication.isOffline()) {
            callback.callbackSuccess(DBUtils.queryCatalogTitle(currentCatalogId), "离线模式，加载缓存");
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            callback.callbackSuccess(DBUtils.queryCatalogTitle(currentCatalogId), "网络未连接，加载离线数据");
            return;
        }
        HTTPRequest request = HTTPRequest.Companion.of("/api/v1/catalogTitles", HTTPRequest.RequestMethod.GET);
        request.putParams("catalogId", currentCatalogId);
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                List<CatalogTitleBean> titles = new ArrayList<>();
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONArray array = new JSONArray(data);
                        int len = array.length();
                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // Entries missing a catalog id, title id or title are dropped by
                                // parseCatalogTitle.
                                CatalogTitleBean bean = parseCatalogTitle(obj);
                                if (bean != null) {
                                    titles.add(bean);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        LogManager.Companion.getInstance().writeException("查询目录标题接口调用成功，但解析返回数据异常", e);
                        callback.callbackFail("查询目录标题接口调用成功，但解析返回数据异常：" + e.getMessage());
                        return;
                    }
                }
                // The delete runs even when the response is empty, so an empty answer clears the
                // cached titles of this catalog.
                DBUtils.deleteCatalogTitle(currentCatalogId);
                DBUtils.saveCatalogTitle(titles);
                callback.callbackSuccess(titles);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                callback.callbackFail(errorCode, errorMsg, tipError, "查询目录标题接口调用失败");
            }
        });
    }

    /**
     * Maps one book JSON object; null input or an empty bookId returns null so callers skip the
     * entry.
     */
    public static BookBean parseBook(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        String bookId = JsonUtils.getString(obj, "bookId");
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        BookBean bookBean = new BookBean();
        bookBean.setBookId(bookId);
        bookBean.setName(JsonUtils.getString(obj, "bookName"));/*书籍名称*/
        bookBean.setIntro(JsonUtils.getString(obj, "bookIntroduction"));/*书籍简介*/
        bookBean.setRemark(JsonUtils.getString(obj, "remark"));
        bookBean.setCoverUrl(JsonUtils.getString(obj, "bookCoverUrl"));/*书籍封面*/
        bookBean.setAuthor(JsonUtils.getString(obj, "author"));/*作者*/
        bookBean.setVersionInfo(JsonUtils.getString(obj, "bookVersionInfo"));/*书籍版本信息*/
        bookBean.setType(JsonUtils.getInt(obj, "libraryType"));/*书籍类型*/
        // bookNature 1 marks a cloud book; any other value leaves the flag false.
        bookBean.setCloudBook(JsonUtils.getInt(obj, "bookNature") == 1);/*书籍属性*/
        bookBean.setCreateTime(JsonUtils.getLong(obj, "createTime"));/*录入时间*/
        bookBean.setVersion(JsonUtils.getLong(obj, "version"));/*书籍版本号*/
        bookBean.setCount(JsonUtils.getInt(obj, "count"));/*单本题量*/
        bookBean.setCommon(JsonUtils.getInt(obj, "oftenUseStatus") == 1);/*常用书*/
        bookBean.setDelete(JsonUtils.getInt(obj, "status") != 1);/*状态不为1时不可用*/
        bookBean.setBoutique(JsonUtils.getInt(obj, "boutiqueType") == 1);/*精品专题*/
        bookBean.setSubject(JsonUtils.getInt(obj, "subjectId"));/*学科*/
        bookBean.setAddBookShelfTime(JsonUtils.getLong(obj, "addBookShelfTime"));/*添加书架的时间*/
        bookBean.setTextBookVersion(JsonUtils.getInt(obj, "textBookVersion"));
        bookBean.setGradeId(JsonUtils.getInt(obj, "gradeId"));
        // The applicable grade and version set is kept as its JSON text for addGradesTextversions
        // to parse; an absent key becomes "".
        Object obj1 = obj.opt("gradeTextBookVersionSet");
        bookBean.setGradeTextBookVersionSets(obj1 == null ? "" : obj1.toString());/*适用版本*/
        // recommended defaults to false when missing.
        bookBean.setRecommended(obj.optBoolean("recommended", false));
        return bookBean;
    }

    private static CatalogTitleBean parseCatalogTitle(JSONObject obj) {
        // catalogId, catalogTitleId and title must all be non-empty, otherwise null is returned.
        String catalogId = JsonUtils.getString(obj, "catalogId");
        if (TextUtils.isEmpty(catalogId)) {
            return null;
        }
        String title_Id = JsonUtils.getString(obj, "catalogTitleId");
        if (TextUtils.isEmpty(title_Id)) {
            return null;
        }
        String title = JsonUtils.getString(obj, "title");
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        CatalogTitleBean catalogTitleBean = new CatalogTitleBean();
        catalogTitleBean.setCatalogId(catalogId);
        catalogTitleBean.setTitleId(title_Id);
        catalogTitleBean.setTitleName(title);
        // A missing index, or the text null in any letter case, gives order 0; otherwise the index
        // is read as a double.
        String order = obj != null ? obj.optString("catalogTitleIndex") : "";
        if (TextUtils.isEmpty(order) || TextUtils.equals("null", order.toLowerCase(Locale.CHINA))) {
            catalogTitleBean.setOrder(0);
        } else {
            catalogTitleBean.setOrder(JsonUtils.getDouble(obj, "catalogTitleIndex"));
        }
        return catalogTitleBean;
    }

    /**
     * 保存题目与书籍目录的关系
     */
    public static void saveTopic(String libraryId, List<String> catalogIds, List<String> questionIds, final RequestCallback<String> callback) {
        // Posts the book id, user id and the catalog and question id arrays as one JSON body;
        // offline and no-network cases fail with ErrorCode values and send nothing. A
        // JSONException while building is printed and the body built so far is still sent. The raw
        // response text goes to the callback.
        if (XhTchApplication.isOffline()) {
            if (callback != null) {
                callback.callbackFail(ErrorCode.OFFLINE_STATE);
            }
            return;
        }
        if (XhTchApplication.networkNotConnected()) {
            if (callback != null) {
                callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED);
            }
            return;
        }
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        JSONObject object = new JSONObject();
        try {
            object.put("bookId", libraryId);
            object.put("createUserId", userId);
            JSONArray catalogIdList = new JSONArray();
            for (String catalogId : catalogIds) {
                catalogIdList.put(catalogId);
            }
            object.put("catalogIdList", catalogIdList);

            JSONArray questionIdList = new JSONArray();
            for (String questionId : questionIds) {
                questionIdList.put(questionId);
            }
            object.put("questionIdList", questionIdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HTTPRequest.Companion.of("/api/v1/questionRelation", HTTPRequest.RequestMethod.POST).setParams(object.toString()).sendRequest(new HTTPRequest.ICallback() {

            @Override
            public void onSuccess(String data) {
                callback.callbackSuccess(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                callback.callbackFail(errorCode, errorMsg, tipError, "保存题目失败");
            }
        });
    }

    /**
     * 收藏题目
     */
    public static void collectQuestion(int libraryType, String catalogId, String currQuestionId, final RequestCallback<String> callback) {
        // Adds a question to a catalog with a PATCH carrying user, directory, library type and
        // school. An empty catalog id fails without a request; with no default directory, subject,
        // grade and version are sent as null.
        if (TextUtils.isEmpty(catalogId)) {
            callback.callbackFail("暂不支持该类型题目收藏");
            return;
        }
        SavedDirectoryBean bean = GradeUtil.getDefault();
        String url = String.format("/api/v1/catalogs/%s/questions/%s", catalogId, currQuestionId);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PATCH);
        request.putParams("userId", XhTchApplication.getXhApplication().getUserIdLong());
        request.putParams("subjectId", bean == null ? null : bean.getSubjectId());
        request.putParams("gradeId", bean == null ? null : bean.getGradeId());
        request.putParams("textBookVersion", bean == null ? null : bean.getTextversionId());
        request.putParams("libraryType", libraryType);
        request.putParams("schoolId", XhTchApplication.getXhApplication().getSchoolIdOfApp());
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.INSTANCE.i("题库界面==>", "(题目收藏成功)(data:" + data + ")");
                callback.callbackSuccess("收藏成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                // Every failure is reported with the same fixed text, whatever the error code.
                LogUtils.INSTANCE.e("题库界面==>", "(题库服务：题目收藏失败) " + " code = " + errorCode + "，msg = " + errorMsg);
                callback.callbackFail(errorCode, errorMsg, tipError, "专题书的题目暂不支持加入该库");
            }
        });
    }

    /**
     * 收藏题目，并带上目录类型
     */

    public static void collectQuestion(int libraryType, String catalogId, String currQuestionId,int catalogType, final RequestCallback<String> callback){
        // Same request as the overload above, plus catalogType.
        if (TextUtils.isEmpty(catalogId)) {
            callback.callbackFail("暂不支持该类型题目收藏");
            return;
        }
        SavedDirectoryBean bean = GradeUtil.getDefault();
        String url = String.format("/api/v1/catalogs/%s/questions/%s", catalogId, currQuestionId);
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PATCH);
        request.putParams("userId", XhTchApplication.getXhApplication().getUserIdLong());
        request.putParams("subjectId", bean == null ? null : bean.getSubjectId());
        request.putParams("gradeId", bean == null ? null : bean.getGradeId());
        request.putParams("textBookVersion", bean == null ? null : bean.getTextversionId());
        request.putParams("libraryType", libraryType);
        request.putParams("catalogType", catalogType);

        request.putParams("schoolId", XhTchApplication.getXhApplication().getSchoolIdOfApp());
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.INSTANCE.i("题库界面==>", "(题目收藏成功)(data:" + data + ")");
                callback.callbackSuccess("收藏成功");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                LogUtils.INSTANCE.e("题库界面==>", "(题库服务：题目收藏失败) " + " code = " + errorCode + "，msg = " + errorMsg);
                callback.callbackFail(errorCode, errorMsg, tipError, "专题书的题目暂不支持加入该库");
            }
        });

    }

    /**
     * 题目个人报错
     *
     * @param currQuestionId 题目ID
     * @param errorDescribe  报错描述
     * @param callback       回调
     */
    public static void questionReportError(String currQuestionId, String errorDescribe, final RequestCallback<String> callback) {
        // Reports a question with the fixed reason code set {8} and the given description.
        Set<Long> errorReasonCodeSet = new HashSet<>();
        errorReasonCodeSet.add(8L);
        reportError(currQuestionId, errorReasonCodeSet, errorDescribe, callback);
    }

    /**
     * 上报题目报错
     */
    public static void reportError(String questionId, Set<Long> errorReasonCodeSet, String errorDescribe, final RequestCallback<String> callback) {
        // Both an id and at least one reason are required, otherwise the callback fails without a
        // request.
        if (TextUtils.isEmpty(questionId)) {
            if (callback != null) {
                callback.callbackFail("缺少报错的题目ID");
            }
            return;
        }
        if (errorReasonCodeSet == null || errorReasonCodeSet.size() <= 0) {
            if (callback != null) {
                callback.callbackFail("缺少报错的原因");
            }
            return;
        }
        HTTPRequest request = HTTPRequest.Companion.of("/api/v1/errorManages", HTTPRequest.RequestMethod.POST);
        // Reason codes are sent comma-joined in the set's iteration order; {8} gives "8".
        request.putParams("errorReasonType", TextUtils.join(",", errorReasonCodeSet));
        // A null description is sent as an empty string.
        request.putParams("errorDescription", errorDescribe == null ? "" : errorDescribe);
        request.putParams("packageName", "com.xh.acldtch");
        request.putParams("questionId", questionId);
        request.putParams("userId", XhTchApplication.getXhApplication().getUserIdLong());
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.callbackSuccess("上报成功");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "上报失败");
                }
            }
        });
    }

    /**
     * Sends one word with type 1 when hasCommon is set and 2 otherwise; the callback gets fixed
     * texts only.
     */
    public static void requestWord(String word, boolean hasCommon, final RequestCallback<String> callback) {
        WordsResourceRequest wordsResourceRequest = new WordsResourceRequest();
        if (hasCommon) {
            wordsResourceRequest.setType(1);
        } else {
            wordsResourceRequest.setType(2);
        }
        List<String> wordsList = new ArrayList<>();
        wordsList.add(word);
        wordsResourceRequest.setWords(wordsList);
        // The teacher id is narrowed to int, so values beyond the int range wrap.
        wordsResourceRequest.setTeacherId((int) XhTchApplication.getXhApplication().getUserIdLong());

        HTTPRequest.Companion.of("/api/v1/inner-api/add/words", HTTPRequest.RequestMethod.PUT).setParams(wordsResourceRequest).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.callbackSuccess("增加常用提醒成功");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "增加常用提醒失败");
                }
            }
        });
    }

    public static void initQuestionDetailInfo(){
        // Rebuilds the last opened question page from the JSON stored under
        // LAST_NEW_BOOK_QUESTION_DETAILS_KEY and hands the bean to the application. Nothing is set
        // when the key is empty, the JSON is unreadable or the bean reports isEmpty. With no
        // question ids the bean is still stored, without items.
        String lastNewBookQuestionDetailsKey = ConstConfigHelper.getStringValue("LAST_NEW_BOOK_QUESTION_DETAILS_KEY");
        if (TextUtils.isEmpty(lastNewBookQuestionDetailsKey)){
            return;
        }
        LastLoadInfoBean bean = GlJsonUtil.getJsonToModel(lastNewBookQuestionDetailsKey, new TypeToken<LastLoadInfoBean>() {
        });
        if (bean==null || bean.isEmpty()){
            return;
        }
        List<String> idList = bean.getQuestionIds();
        if (!Utils.isListEmpty(idList)){
            // Cached questions come back in the saved id order; ids no longer cached are dropped.
            List<QuestionBean> itemList = sortByQuestionId(idList, DBUtils.queryQuestion(idList));
            if (!Utils.isListEmpty(itemList)) {
                List<ItemEntity> list = new ArrayList<>();
                for (QuestionBean bean1 : itemList) {
                    // Scores are adjusted with the saved catalog id.
                    bean1.modifyScore(bean.getCatalogId(),null);
                    if (bean1 == null) continue;
                    ItemEntity entity = new ItemEntity(ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION, bean1, bean1.getOrder());

                    list.add(entity);
                }

                // Items are sorted by ItemEntity's own ordering before numbering, so display
                // numbers follow that order rather than the saved id order.
                Collections.sort(list);
                bean.setItemEntities(list);
                //生成题目排序序号
                generateNum(list);
            }
        }
        XhTchApplication.getXhApplication().setLastBean(bean);

    }
    /**
     * 生成题目排序序号
     *
     * @param list
     */
    public static void generateNum(List<ItemEntity> list) {
        // Assigns display numbers in list order: each top-level question gets the next running
        // number, and questions of system type 7 or 9 also label their children. Under a parent
        // with layout 2 every child gets "第n小题" from a counter that restarts at 1 for the next
        // parent; under other parents, children with layout 2 count 1, 2, 3 per parent id and the
        // rest use the counter. Example: single, type 7 with layout 2 and two children, single
        // give 1, 2 (children 第1小题, 第2小题), 3.
        if (Utils.isListEmpty(list)) return;
        int num = 1;
        int stem = 1;//题干内小题编号
        //key是大题的id, value为其下小题已使用的题号
        Map<String, Integer> questionNumMap = new HashMap<>();
        for (ItemEntity entity : list) {
            if (entity.type != ItemEntity.Type.TYPE_BOOK_DETAIL_QUESTION) continue;
            QuestionBean questionBean = (QuestionBean) entity.data;
            if (questionBean == null) continue;

            if (questionBean.getSystemType() == 7 || questionBean.getSystemType() == 9) {
                questionBean.setNum(String.valueOf(num++));
                if (questionBean.getLayoutType() == 2) {
                    List<QuestionBean> questionBeanList = questionBean.getChild();
                    if (Utils.isListEmpty(questionBeanList)) continue;
                    for (QuestionBean questionBean1 : questionBeanList) {
                        questionBean1.setNum("第" + stem + "小题");
                        stem++;
                    }
                } else {
                    List<QuestionBean> questionBeanList = questionBean.getChild();
                    if (Utils.isListEmpty(questionBeanList)) continue;

                    for (QuestionBean questionBean1 : questionBeanList) {
                        if (questionBean1.getLayoutType() == 2) {
                            int aNum = 1;
                            // questionNumMap is keyed by parent id and kept for the whole list, so
                            // a parent seen again continues its count.
                            if (questionNumMap.containsKey(questionBean1.getParentId())) {
                                Integer integer = questionNumMap.get(questionBean1.getParentId());
                                aNum = integer == null ? 0 : integer;
                                aNum += 1;
                            }
                            questionNumMap.put(questionBean1.getParentId(), aNum);

                            questionBean1.setNum(String.valueOf(aNum));
                        } else {
                            questionBean1.setNum("第" + stem + "小题");
                            stem++;
                        }
                    }
                }
                // The counter is back at 1 for each type 7 or 9 question; when a parent has no
                // children the continue skips this reset, but the counter was not advanced either.
                stem = 1;
            } else {
                questionBean.setNum(String.valueOf(num++));
            }
        }
    }
    public static void getLastRollData(){
        // On the Task executor, reads saved roll papers, sorts them by paperPos ascending and
        // stores them on the application; an empty result leaves the application's list as it was.
        Task.getInstance().executor(()->{
            List<BookRollPaperBean> bookRollData = BookRollDbUtils.getBookRollData();
            if (!Utils.isListEmpty(bookRollData)){
                Collections.sort(bookRollData, (o1, o2) -> o1.getPaperPos() - o2.getPaperPos());
                XhTchApplication.getXhApplication().setWorkRollPapersDatas(bookRollData);
            }
        });
    }

    public static void getWorkQuestionRate(String workId, int workType, boolean showOptional, boolean isWorkBook, List<Integer> selectClassList, RequestCallback<List<SelectQuestionPopupWindow.SelectQuestionBean>> callback){
        // On the Task executor, builds one selectable entry per question of the work with a
        // display number, star flag, total score and the share of points lost across students,
        // then sorts and returns them. Scores come from answer slots keyed by question id and
        // answer index; student results are matched to those slots and summed per question. A
        // question with any unmarked result gets a null percent.
        Task.getInstance().executor(() -> {
            //未批改的题目
            Set<String> employWrongHome = new HashSet<>();
            //key:题目ID_答案序号 value:该空分数
            Map<String, Long> topicTotalScore = new HashMap<>();
            //key:题目ID value:题目总分
            Map<String, Long> questionTotalScore = new HashMap<>();
            //key:题目ID value:学生得分合计
            Map<String, Long> questionTotalGetScore = new HashMap<>();
            List<ResourceBean> beanList = TopicUtils.getResourceBeen(workId, true, null, true, null, null);
            Map<String, SelectQuestionPopupWindow.SelectQuestionBean> selectQuestionBeanMap = new HashMap<>();
            // A work with no resources answers null instead of an empty list.
            if (Utils.isListEmpty(beanList)){
                callback.callbackSuccess(null);
                return;
            }
            int bigNumber = 1;
            int smallNumber = 1;
            for (ResourceBean resourceBean : beanList){
                if (resourceBean.isTitle()) {
                    continue;
                }
                QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                String num = info.getQuestionNumber();
                // An entry without a number starts a new group: bigNumber advances and the child
                // counter resets. Children are labelled (bigNumber-1).smallNumber and top-level
                // questions bigNumber. Example: Q numbered 1 gives "1" and moves big to 2; an
                // unnumbered P moves big to 3; its children give "2.1" and "2.2".
                if (TextUtils.isEmpty(num)) {
                    bigNumber += 1;
                    smallNumber = 1;
                    continue;
                }
                SelectQuestionPopupWindow.SelectQuestionBean selectQuestionBean;
                if (info.haveParentId()) {
                    selectQuestionBean = new SelectQuestionPopupWindow.SelectQuestionBean(info.getQuestionId(), Integer.parseInt(num), (bigNumber - 1) + "." + (smallNumber), false,-1.0);
                    smallNumber += 1;
                } else {
                    selectQuestionBean = new SelectQuestionPopupWindow.SelectQuestionBean(info.getQuestionId(), Integer.parseInt(num), bigNumber + "",false,-1.0);
                    bigNumber += 1;
                    smallNumber = 1;
                }
                if (showOptional) {
                    selectQuestionBean.setOptional(resourceBean.isOptional());
                }
                selectQuestionBean.setWorkBook(isWorkBook);
                ArrayList<QuestionAnswer> answers = resourceBean.getmQuestionAnswers();
                long totalScore = 0;
                // System type 1 counts only the first answer's score, keyed by that answer's
                // index.
                if (info.getQuestionSystemType() == 1){
                    if (!Utils.isListEmpty(answers)){
                        QuestionAnswer answer = answers.get(0);
                        totalScore = answer.getScore();
                        topicTotalScore.put(getKey(info.getQuestionId(), answer.getIndex()), answer.getScore());
                    }
                }else if(info.getQuestionSystemType() == 10){
                    for (QuestionAnswer answer : answers){
                        totalScore += answer.getScore();
                        Long aTotal = topicTotalScore.get(getKey(info.getQuestionId(), 0));
                        aTotal = (aTotal != null) ? (aTotal + answer.getScore()) : answer.getScore();
                        topicTotalScore.put(getKey(info.getQuestionId(), 0), aTotal);
                    }
                }else{
                    // Other types store each answer's score under its own index and total them.
                    for (QuestionAnswer answer : answers){
                        totalScore += answer.getScore();
                        topicTotalScore.put(getKey(info.getQuestionId(), answer.getIndex()), answer.getScore());
                    }
                }
                questionTotalScore.put(info.getQuestionId(), totalScore);
                selectQuestionBeanMap.put(info.getQuestionId(), selectQuestionBean);
            }
            if (!TextUtils.isEmpty(workId)) {
                // Starred questions of the work are flagged; stars for questions not in the list
                // are ignored.
                List<StarQuestionBean> starQuestionBeans = com.xh.acldtch.module.work.widget.DBUtils.getStarQuestionsByWorkId(workId);
                if (starQuestionBeans != null) {
                    for (StarQuestionBean starQuestionBean : starQuestionBeans) {
                        if (selectQuestionBeanMap.containsKey(starQuestionBean.getQuestionId())) {
                            selectQuestionBeanMap.get(starQuestionBean.getQuestionId()).setStar(true);
                        }
                    }
                }
            }
            Map<String, StudentWorkV1> studentWorkV1s;
            //选择了班级
            if (selectClassList != null && !selectClassList.isEmpty()) {
                List<Long> userIdList = new ArrayList<>();
                List<RpStudent> rpStudents = DBUtil.getRpStudentService().queryBuilder()
                        .where(RpStudentDao.Properties.ClassId.in(selectClassList)).list();
                if (rpStudents != null && !rpStudents.isEmpty()) {
                    for (RpStudent rpStudent : rpStudents) {
                        userIdList.add(rpStudent.getUserId());
                    }
                    studentWorkV1s = DataUtils.queryStudentWorkMap(workId, workType, userIdList);
                } else { //班级下没有学生时查询全部
                    studentWorkV1s = DataUtils.queryStudentWorkMap(workId, workType);
                }
            } else {
                studentWorkV1s = DataUtils.queryStudentWorkMap(workId, workType);
            }
            if (studentWorkV1s != null && studentWorkV1s.values().size()>0){
                List<String> studentWorkIds = new ArrayList<>(studentWorkV1s.keySet());
                List<ResultV1> resultV1List = DataUtils.queryResultsByAnswer(studentWorkIds);
                // Proofreading data from the question widget is merged into the results before
                // scoring.
                List<IEmptyData> proofs = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(studentWorkIds);
                if (proofs != null) {
                    MergeUtils.INSTANCE.mergeProof(resultV1List, proofs);
                }
                Map<String, List<ResultV1>> studentWorkResultMaps = new HashMap<>();
                if (resultV1List != null) {
                    for (ResultV1 resultV1 : resultV1List) {
                        List<ResultV1> resultV1s = studentWorkResultMaps.get(resultV1.getStudentWorkId());
                        if (resultV1s == null) {
                            resultV1s = new ArrayList<>();
                        }
                        resultV1s.add(resultV1);
                        studentWorkResultMaps.put(resultV1.getStudentWorkId(), resultV1s);
                    }
                }
                for (StudentWorkV1 studentWorkV1 : studentWorkV1s.values()){
                    List<ResultV1> resultV1s = studentWorkResultMaps.get(studentWorkV1.getStudentWorkId());
                    if (Utils.isListEmpty(resultV1s)) {
                        continue;
                    }
                    for (ResultV1 resultV1 : resultV1s) {
                        // A result whose slot is missing is logged and skipped, adding nothing to
                        // the sums.
                        Long aTotal = topicTotalScore.get(getKey(resultV1.getTopicId(), resultV1.getNum()));
                        if (aTotal == null) {
                            LogManager.Companion.getInstance().writeException("坐电梯获取每空分数为null");
                            continue;
                        }
                        Long score;
                        // Score priority: a handwritten score; otherwise teacherProof, then
                        // studentProof, where 1 gives the full slot, 3 gives half with integer
                        // division (5 gives 2) and any other nonzero value 0. When both are 0 the
                        // question is marked unmarked and scores 0.
                        if (resultV1.getHandWriteScore() != null) {
                            score = (resultV1.getHandWriteScore() + 0);
                        } else {
                            if (resultV1.getTeacherProof() != 0) {
                                switch (resultV1.getTeacherProof()) {
                                    case 1:
                                        score = (aTotal + 0);
                                        break;
                                    case 3:
                                        score = (aTotal / 2 + 0);
                                        break;
                                    default:
                                        score = 0L;
                                        break;
                                }
                            } else {
                                if (resultV1.getStudentProof() != 0) {
                                    switch (resultV1.getStudentProof()) {
                                        case 1:
                                            score = (aTotal + 0);
                                            break;
                                        case 3:
                                            score = (aTotal / 2 + 0);
                                            break;
                                        default:
                                            score = 0L;
                                            break;
                                    }
                                } else {
                                    employWrongHome.add(resultV1.getTopicId());
                                    score = 0L;
                                }
                            }
                        }

                        // Scores are summed per question across all results of all students.
                        Long total = questionTotalGetScore.get(resultV1.getTopicId());
                        if (total == null) {
                            questionTotalGetScore.put(resultV1.getTopicId(), 0L);
                            questionTotalGetScore.put(resultV1.getTopicId(), score);
                        } else {
                            questionTotalGetScore.put(resultV1.getTopicId(), total + score);
                        }
                    }
                }
                for (Map.Entry<String, SelectQuestionPopupWindow.SelectQuestionBean> selectQuestionBeanEntry : selectQuestionBeanMap.entrySet()) {
                    String topicId = selectQuestionBeanEntry.getKey();
                    int studentNum = 0;
                    // studentNum counts student works whose topic set includes the question.
                    for (StudentWorkV1 studentWorkV1 : studentWorkV1s.values()) {
                        Set<String> topicIdSet = studentWorkV1.getTopicIdSet();
                        if (!Utils.isListEmpty(topicIdSet)) {
                            if (topicIdSet.contains(topicId)) {
                                studentNum += 1;
                            }
                        }
                    }
                    // Questions with no result keep the percent given at construction.
                    if (!questionTotalGetScore.containsKey(topicId)) continue;
                    if (employWrongHome.contains(topicId)){
                        selectQuestionBeanMap.get(topicId).setPercent(null);
                    }else {
                        SelectQuestionPopupWindow.SelectQuestionBean selectQuestionBean = selectQuestionBeanMap.get(topicId);
                        if (selectQuestionBean != null) {
                            double score = questionTotalGetScore.get(topicId);
                            long totaling = questionTotalScore.get(topicId);
                            // percent = 1 - got / (questionTotal * n), with n = studentNum or,
                            // when that is 0, the number of student works. A 10-point question
                            // answered by 3 students with 21 points in total gives 1 - 21/30 =
                            // 0.3.
                            selectQuestionBean.setPercent(1 - (score / (totaling * (studentNum > 0 ? studentNum : studentWorkV1s.size()))));
                            selectQuestionBean.setSingleTotalScore(questionTotalScore.get(topicId) * (studentNum > 0 ? studentNum : studentWorkV1s.size()));
                            selectQuestionBean.setTotalGetScore(questionTotalGetScore.get(topicId));
                        }

                    }

                }
            }
            List<SelectQuestionPopupWindow.SelectQuestionBean> questionBeanArrayList = new ArrayList<>(selectQuestionBeanMap.values());
            // Sorted by SelectQuestionBean's own ordering, since the map has none.
            Collections.sort(questionBeanArrayList);
            if (callback != null) {
                callback.callbackSuccess(questionBeanArrayList);
            }
        });
        
    }
    public static void getExamDetailIndexs(String workId, List<String> topids, RequestCallback<List<ExamDetailBean>> callback){
        // On the Task executor, walks the work's resources with the same numbering as
        // getWorkQuestionRate, but children are labelled big(small), such as "2(1)", and only
        // questions in topids are returned, in resource order. A question is marked correct when
        // DataUtils.queryResultsByAnswerNum returns 0 for it across the work's related student
        // works.
        Task.getInstance().executor(()->{
            List<ResourceBean> beanList = TopicUtils.getResourceBeen(workId, true, null, true, null, null);
            List<StudentWorkV1> studentWorkV1s = DataUtils.queryRelationStudentWorks(workId, false);
            List<String> studentWorkIds = new ArrayList<>();
            if (!Utils.isListEmpty(studentWorkV1s)){
                for (StudentWorkV1 studentWorkV1 : studentWorkV1s){
                    studentWorkIds.add(studentWorkV1.getStudentWorkId());
                }
            }

            List<ExamDetailBean> beans = new ArrayList<>();
            int bigNum = 1;
            int smallNum = 1;
            for (ResourceBean resourceBean : beanList){
                if (resourceBean.isTitle()) {
                    continue;
                }
                QuestionPoolContentInfo info = resourceBean.getmQuestionInfo();
                String questionNumber = info.getQuestionNumber();
                if (TextUtils.isEmpty(questionNumber)){
                    bigNum += 1;
                    smallNum = 1;
                    continue;
                }

                String name;
                if (info.haveParentId()){
                    name = (bigNum - 1) + "(" + smallNum + ")";
                    smallNum += 1;
                }else{
                    name = "" + bigNum;
                    bigNum += 1;
                    smallNum = 1;
                }

                if (topids.contains(info.getQuestionId())){
                    ExamDetailBean bean = new ExamDetailBean();
                    bean.setName(name);
                    bean.setQuestionId(info.getQuestionId());
                    bean.setCorrect(DataUtils.queryResultsByAnswerNum(info.getQuestionId(), studentWorkIds) == 0);
                    // position is the resource's question number parsed as an int.
                    bean.setPosition(Integer.parseInt(questionNumber));
                    beans.add(bean);
                }
            }
            callback.callbackSuccess(beans);
        });
    }

    /**
     * Slot key of question id and index joined by an underscore: "q1" and 2 give "q1_2".
     */
    private static String getKey(String number, int type) {
        return number + "_" + type;
    }

    public static int getStudentRedoInfo(String studentWorkId){
        // Returns the stored redo value of the student work, or 0 when no row exists.
        StudentWorkV1 studentWorkV1 = DBUtil.getStudentWorkV1Service().query(studentWorkId);
        int redo = 0;
        if (studentWorkV1 != null){
            redo = studentWorkV1.getRedo();
        }
        return redo;
    }

    public static void motifyAttachMents(List<AttachData> attachDatas, int attachType, String workId, RequestCallback<String> callback){
        // Replaces the work's attachment list with a PUT, sending the attachment type in the query
        // string and the list as the body; the callback receives a fixed text on success.
        String url = String.format("/api/v3/work/%s/attachments?type=%s", workId, attachType);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT).setParams(attachDatas)
                .sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.callbackSuccess("更改附件列表成功");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "更改附件列表失败");
                }
            }
        });
    }

    public static void getAttachMents(String workId, RequestCallback<String> callback){
        // Passes the raw attachment response text for the work to the callback.
        String url = String.format("/api/v3/work/%s/attachments", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (callback != null) {
                    callback.callbackSuccess(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (callback != null) {
                    callback.callbackFail(errorCode, errorMsg, tipError, "获取附件列表失败");
                }
            }
        });
    }

    public static void mount(String questionId, LectureResponseDTO lectureResponseDTO, boolean b, RequestCallback<String> callback) {
        // Copies the lecture response into a LectureLocalBean tied to questionId and passes it to
        // LectureHelper.uploadLecture with an empty string and null for its other arguments; the
        // length is narrowed to int.
        LectureLocalBean lectureLocalBean = new LectureLocalBean();
        lectureLocalBean.setLectureUrl(lectureResponseDTO.getLectureUrl());
        lectureLocalBean.setCreateTime(lectureResponseDTO.getCreateTime());
        lectureLocalBean.setCreateUserId(lectureResponseDTO.getCreateUserId());
        lectureLocalBean.setLectureLength((int)lectureResponseDTO.getLectureLength());
        lectureLocalBean.setLectureName(lectureResponseDTO.getLectureName());
        lectureLocalBean.setPublicType(lectureResponseDTO.getPublicType());
        lectureLocalBean.setQuestionId(questionId);
        lectureLocalBean.setSchoolId(lectureResponseDTO.getSchoolId());
        lectureLocalBean.setSchoolName(lectureResponseDTO.getSchoolName());
        lectureLocalBean.setUserName(lectureResponseDTO.getUserName());
        LectureHelper.uploadLecture(lectureLocalBean,"",null,callback);
    }

    /**
     * Plain holder for lecture fields, with one getter and setter per field.
     */
    static class LectureCreateRequest {
        private String questionId;
        private String schoolName;
        private long schoolId;
        private long createUserId;
        private String userName;
        private long lectureLength;
        private String lectureUrl;
        private String lectureName;
        private int publicType;
        private boolean privateBucket;
        private int resourceType;
        private boolean scanWork;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(long schoolId) {
            this.schoolId = schoolId;
        }

        public boolean isScanWork() {
            return scanWork;
        }

        public void setScanWork(boolean scanWork) {
            this.scanWork = scanWork;
        }

        public long getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(long createUserId) {
            this.createUserId = createUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public long getLectureLength() {
            return lectureLength;
        }

        public void setLectureLength(long lectureLength) {
            this.lectureLength = lectureLength;
        }

        public String getLectureUrl() {
            return lectureUrl;
        }

        public void setLectureUrl(String lectureUrl) {
            this.lectureUrl = lectureUrl;
        }

        public String getLectureName() {
            return lectureName;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        public int getPublicType() {
            return publicType;
        }

        public void setPublicType(int publicType) {
            this.publicType = publicType;
        }

        public boolean isPrivateBucket() {
            return privateBucket;
        }

        public void setPrivateBucket(boolean privateBucket) {
            this.privateBucket = privateBucket;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }
    }

    public static void getExcellentAnswers(RequestCallback<String> requestCallback){
        // Fetches the teacher's saved answer list and passes the raw response text through.
        String url = String.format("/api/v3/pub/t/users/%s/excellent-answers", XhTchApplication.getXhApplication().getUserIdLong());
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (requestCallback != null) {
                    requestCallback.callbackSuccess(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (requestCallback != null) {
                    requestCallback.callbackFail(errorCode, errorMsg, tipError, "获取优秀回答失败");
                }
            }
        });
    }

    public static void postExcellentAnswers(List<String> excellentAnswers, RequestCallback<String> requestCallback){
        // Posts the list together with the teacher id as the body to the same path read by
        // getExcellentAnswers; the raw response text goes to the callback.
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        TeacherExcellentAnswerRequest request = new TeacherExcellentAnswerRequest();
        request.setExcellentAnswers(excellentAnswers);
        request.setTeacherId(userId);
        String url = String.format("/api/v3/pub/t/users/%s/excellent-answers", userId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.POST).setParams(request)
                .sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                if (requestCallback != null) {
                    requestCallback.callbackSuccess(data);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, String tipError) {
                if (requestCallback != null) {
                    requestCallback.callbackFail(errorCode, errorMsg, tipError, "获取优秀回答失败");
                }
            }
        });


    }
    /**
     * Request body for postExcellentAnswers: the answer list and the teacher id.
     */
    static class TeacherExcellentAnswerRequest{
        private List<String> excellentAnswers;
        private long teacherId;

        public List<String> getExcellentAnswers() {
            return excellentAnswers;
        }

        public void setExcellentAnswers(List<String> excellentAnswers) {
            this.excellentAnswers = excellentAnswers;
        }

        public long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(long teacherId) {
            this.teacherId = teacherId;
        }
    }
}
