/*
 * Serves the teacher app's book store screen: banners come from a local database cache or from the
 * server, and book mall categories come from the server. Each public fetch method hands a private
 * request method to the Task executor and wraps the caller's callback in a non-null adapter. That
 * adapter null-checks the caller's callback before forwarding. The private methods build a GET
 * HTTPRequest and parse the JSON array into categories, each holding its BookBean list. They sort
 * the categories with BookStoreComparator before reporting. Fetched banners replace the cached
 * rows that getLocalBanners reads, so a later local read sees the last non-empty server response.
 * AppMethodBeat i/o calls bracket method bodies for Matrix tracing and are closed before every
 * return.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.xh.acldtch.module.book.model.IBookStoreModel;
import com.pribelio.component.base.consts.ErrorCode;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; everything comes from XhTchApplication, the database service or the
 * server response, so one instance can serve repeated calls.
 */
public class BookStoreModel implements IBookStoreModel {

    private static final String TAG = "BookStoreModel";

    /**
     * Reads synchronously on the caller's thread and answers right away with whatever banners the
     * last successful fetchBanners stored, which may be none on first run.
     */
    @Override
    public void getLocalBanners(RequestCallback<List<BannersBean>> callback) {
        AppMethodBeat.i(15501);
        List<BannersBean> bannersBeans = DBUtil.getBannersBeanService().queryAll();
        if (callback != null) {
            callback.callbackSuccess(bannersBeans);
        }
        AppMethodBeat.o(15501);
    }

    /**
     * Returns at once; the result arrives later through callback from the executor's work. A null
     * callback is allowed, and the request still runs and still refreshes the banner cache.
     */
    @Override
    public void fetchBanners(RequestCallback<List<BannersBean>> callback) {
        AppMethodBeat.i(15503);
        // The inner adapter is always non-null, so requestBannersAsy may call it without the null
        // checks it keeps anyway.
        Task.getInstance().executor(() -> requestBannersAsy(new RequestCallback<List<BannersBean>>(false) {
            @Override
            protected void onSuccess(List<BannersBean> data) {
                if (callback != null) {
                    callback.callbackSuccess(data);
                }
            }

            @Override
            protected void onFail(int requestCode, String requestMsg, String httpCode, String httpMsg) {
                if (callback != null) {
                    callback.callbackFail(requestCode, requestMsg, httpCode, httpMsg);
                }
            }
        }));
        AppMethodBeat.o(15503);
    }

    /**
     * Uses the subject, grade and textbook version stored for the current user. If they are unset,
     * callback gets BOOKSTORE_GET_CLASS_INFO_ERROE without any network request.
     */
    @Override
    public void fetchBookMallCategories(RequestCallback<List<BookStoreBean>> callback) {
        AppMethodBeat.i(15504);
        Task.getInstance().executor(() -> requestBookStoreAsy(new RequestCallback<List<BookStoreBean>>(false) {
            @Override
            protected void onSuccess(List<BookStoreBean> data) {
                if (callback != null) {
                    callback.callbackSuccess(data);
                }
            }

            @Override
            protected void onFail(int requestCode, String requestMsg, String httpCode, String httpMsg) {
                if (callback != null) {
                    callback.callbackFail(requestCode, requestMsg, httpCode, httpMsg);
                }
            }
        }));
        AppMethodBeat.o(15504);
    }

    /**
     * Unlike the overload above, this one does no validation of its arguments. The rules for which
     * of period or stageType is sent, and when keyword and textBookVersion are left out, are in
     * the private requestBookStoreAsy it runs.
     */
    @Override
    public void fetchBookMallCategories(int subject, int stageType, int period, int textBookVersion, String keyword, RequestCallback<List<BookStoreBean>> callback) {
        AppMethodBeat.i(15507);
        Task.getInstance().executor(() -> requestBookStoreAsy(subject, stageType, period, textBookVersion, keyword, new RequestCallback<List<BookStoreBean>>(false) {
            @Override
            protected void onSuccess(List<BookStoreBean> data) {
                if (callback != null) {
                    callback.callbackSuccess(data);
                }
            }

            @Override
            protected void onFail(int requestCode, String requestMsg, String httpCode, String httpMsg) {
                if (callback != null) {
                    callback.callbackFail(requestCode, requestMsg, httpCode, httpMsg);
                }
            }
        }));
        AppMethodBeat.o(15507);
    }

    @Override
    public void fetchBookByName(int subject, int stageType, int period, int textBookVersion, String bookName, RequestCallback<List<BookStoreBean>> callback) {

    }

    /**
     * Name search scoped to the current user's stored subject, grade and version, with the same
     * precondition failure as fetchBookMallCategories(callback).
     */
    @Override
    public void fetchBookByName(String bookName, RequestCallback<List<BookStoreBean>> callback) {
        AppMethodBeat.i(15509);
        Task.getInstance().executor(() -> requestBookStoreByNameAsy(bookName, new RequestCallback<List<BookStoreBean>>(false) {
            @Override
            protected void onSuccess(List<BookStoreBean> data) {
                if (callback != null) {
                    callback.callbackSuccess(data);
                }
            }

            @Override
            protected void onFail(int requestCode, String requestMsg, String httpCode, String httpMsg) {
                if (callback != null) {
                    callback.callbackFail(requestCode, requestMsg, httpCode, httpMsg);
                }
            }
        }));
        AppMethodBeat.o(15509);
    }

    /**
     * 请求轮播图数据，成功后保存到本地数据库
     * @param callback 响应
     */
    private void requestBannersAsy(RequestCallback<List<BannersBean>> callback) {
        // Saves the parsed list to the database before calling back, so by the time the caller
        // hears of success, getLocalBanners already returns the new data.
        AppMethodBeat.i(15514);
        HTTPRequest request = HTTPRequest.Companion.of("/api/v1/banners/match", HTTPRequest.RequestMethod.GET);
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String jsonObject) {
                AppMethodBeat.i(15510);
                LogUtils.INSTANCE.i(TAG, "获取书城Banner成功-->" + jsonObject);
                // The body is expected to be a JSON array of banners; GlJsonUtil maps it through
                // the TypeToken for List<BannersBean>.
                List<BannersBean> bannersBeans = GlJsonUtil.getJsonToModel(jsonObject, new TypeToken<List<BannersBean>>() {
                });
                //保存Banners到本地数据库
                saveBanners(bannersBeans);
                if (callback != null) {
                    callback.callbackSuccess(bannersBeans);
                }
                AppMethodBeat.o(15510);
            }

            @Override
            public void onFailed(int httpCode, String httpMsg, String requestMsg) {
                AppMethodBeat.i(15512);
                LogUtils.INSTANCE.e(TAG, "获取书城Banner失败-->code：" + httpCode +
                        "，msg：" + httpMsg + "，httpMsg：" + requestMsg);
                if (callback != null) {
                    // Forwards the HTTP code and both messages, with the fixed text in the last
                    // slot; the cached banners are left as they were.
                    callback.callbackFail(httpCode, httpMsg, requestMsg, "轮播图获取失败:");
                }
                AppMethodBeat.o(15512);
            }
        });
        AppMethodBeat.o(15514);
    }

    /**
     * 获取书城数据（使用当前用户的学段、科目及教材版本）
     *
     * @param callback 响应
     */
    private void requestBookStoreAsy(RequestCallback<List<BookStoreBean>> callback) {
        // This check must come before building the request. For example, a grade id of 0, or a
        // subject at or below SubjectEnum.DEFAULT, makes the method report
        // BOOKSTORE_GET_CLASS_INFO_ERROE and return without sending anything.
        AppMethodBeat.i(15519);
        int subject =
                XhTchApplication.getXhApplication().getSubjectId();
        int period =
                XhTchApplication.getXhApplication().getGradeId();
        if (period <= 0 || subject <= SubjectEnum.DEFAULT.getValue()) {
            callback.callbackFail(ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE, "", "", "请确认学段及教材版本！");
            AppMethodBeat.o(15519);
            return;
        }
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        // The user id goes both into the path and, below, into the query parameters.
        String interfaceUrl = String.format("/v3/s/bookMallCategories/users/%s/match", String.valueOf(userId));
        HTTPRequest request = HTTPRequest.Companion.of(interfaceUrl, HTTPRequest.RequestMethod.GET);
        request.putParams("userId", userId);//用户id
        request.putParams("period", period);//年级
        request.putParams("subject", subject);//科目
        request.putParams("textBookVersion", XhTchApplication.getXhApplication().getVersionId());//教材版本id
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String jsonObject) {
                AppMethodBeat.i(15472);
                LogUtils.INSTANCE.i(TAG, "获取书城数据成功-->" + jsonObject);
                // parseJson gives null for an empty body, so callbackSuccess can receive null. For
                // malformed JSON it gives the categories parsed before the error.
                List<BookStoreBean> bookStoreBeans = parseJson(jsonObject);
                //对书籍分类进行排序
                if (!Utils.isListEmpty(bookStoreBeans)) {
                    // Sorting is skipped for a null or empty list, so the callback receives
                    // exactly what parseJson returned in those cases.
                    Collections.sort(bookStoreBeans, new BookStoreComparator());
                }
                callback.callbackSuccess(bookStoreBeans);
                AppMethodBeat.o(15472);
            }

            @Override
            public void onFailed(int httpCode, String httpMsg, String requestMsg) {
                AppMethodBeat.i(15474);
                LogUtils.INSTANCE.e(TAG, "获取书城数据失败-->code：" + httpCode +
                        "，msg：" + httpMsg + "，httpMsg：" + requestMsg);
                callback.callbackFail(httpCode, httpMsg, requestMsg, "获取失败");
                AppMethodBeat.o(15474);
            }
        });
        AppMethodBeat.o(15519);
    }

    /**
     * 根据课本版本和年级查询
     * 参数3（period，stageType）传参不为0 优先取period为参数
     *
     * @param callback 响应
     */
    private void requestBookStoreAsy(int subject, int stageType, int period, int textBookVersion, String keyword,
                                     RequestCallback<List<BookStoreBean>> callback) {
        // No user-setting check here; the caller's values are sent as given, subject always
        // included.
        AppMethodBeat.i(15523);
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        String interfaceUrl = String.format("/v3/s/bookMallCategories/users/%s/match", String.valueOf(userId));
        HTTPRequest request = HTTPRequest.Companion.of(interfaceUrl, HTTPRequest.RequestMethod.GET);
        request.putParams("userId", userId);//用户id
        request.putParams("subject", subject);//科目
        // Exactly one of period or stageType is sent. For example, period 7 with stageType 2 sends
        // only period=7, while period 0 sends stageType=2; a zero stageType is still sent when
        // period is also zero.
        if (period != 0) {
            request.putParams("period", period);
        } else {
            request.putParams("stageType", stageType);
        }
        // A null or empty keyword is left out of the query entirely, not sent as an empty value.
        if (!TextUtils.isEmpty(keyword)) {
            request.putParams("keyword", keyword);
        }
        // Zero means "no version filter", so the parameter is omitted, not sent as 0.
        if (textBookVersion != 0) {
            request.putParams("textBookVersion", textBookVersion);
        }
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String jsonObject) {
                AppMethodBeat.i(15473);
                LogUtils.INSTANCE.i(TAG, "获取书城数据成功-->" + jsonObject);
                // Same parsing and sorting path as the parameterless overload, so both deliver
                // categories ordered by BookStoreComparator.
                List<BookStoreBean> bookStoreBeans = parseJson(jsonObject);
                //对书籍分类进行排序
                if (!Utils.isListEmpty(bookStoreBeans)) {
                    Collections.sort(bookStoreBeans, new BookStoreComparator());
                }
                callback.callbackSuccess(bookStoreBeans);
                AppMethodBeat.o(15473);
            }

            @Override
            public void onFailed(int httpCode, String httpMsg, String requestMsg) {
                AppMethodBeat.i(15476);
                LogUtils.INSTANCE.e(TAG, "获取书城数据失败-->code：" + httpCode +
                        "，msg：" + httpMsg + "，httpMsg：" + requestMsg);
                callback.callbackFail(httpCode, httpMsg, requestMsg, "获取失败");
                AppMethodBeat.o(15476);
            }
        });
        AppMethodBeat.o(15523);
    }

    /**
     * 根据书籍名称、课本版本和年级查询
     * 参数3（period，stageType）传参不为0 优先取period为参数
     * @param callback 响应
     */
    private void requestBookStoreByNameAsy(int subject, int stageType, int period, int textBookVersion, String bookName, RequestCallback<List<BookStoreBean>> callback) {
        AppMethodBeat.i(15525);
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        String interfaceUrl = String.format("/v1/s/bookMallCategories/users/%s/bookName/match", String.valueOf(userId));
        HTTPRequest request = HTTPRequest.Companion.of(interfaceUrl, HTTPRequest.RequestMethod.GET);
        request.putParams("bookName", bookName);
        request.putParams("userId", userId);//用户id
        request.putParams("subject", subject);//科目
        if (period != 0) {
            request.putParams("period", period);
        } else {
            request.putParams("stageType", stageType);
        }
        if (textBookVersion != 0) {
            request.putParams("textBookVersion", textBookVersion);
        }
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String jsonObject) {
                AppMethodBeat.i(15478);
                LogUtils.INSTANCE.i(TAG, "获取书城数据成功-->" + jsonObject);
                List<BookStoreBean> bookStoreBeans = parseJson(jsonObject);
                //对书籍分类进行排序
                if (!Utils.isListEmpty(bookStoreBeans)) {
                    Collections.sort(bookStoreBeans, new BookStoreComparator());
                }
                callback.callbackSuccess(bookStoreBeans);
                AppMethodBeat.o(15478);
            }

            @Override
            public void onFailed(int httpCode, String httpMsg, String requestMsg) {
                AppMethodBeat.i(15480);
                LogUtils.INSTANCE.e(TAG, "获取书城数据失败-->code：" + httpCode +
                        "，msg：" + httpMsg + "，httpMsg：" + requestMsg);
                callback.callbackFail(httpCode, httpMsg, requestMsg, "获取失败");
                AppMethodBeat.o(15480);
            }
        });
        AppMethodBeat.o(15525);
    }

    /**
     * 根据书籍名称查询（使用当前用户的学段、科目及教材版本）
     *
     * @param bookName 书籍名称
     * @param callback 响应
     */
    private void requestBookStoreByNameAsy(String bookName, RequestCallback<List<BookStoreBean>> callback) {
        // Same precondition as requestBookStoreAsy(callback): a grade id of 0 or less, or a
        // subject not above DEFAULT, fails immediately through callback.
        AppMethodBeat.i(15531);
        int subject =
                XhTchApplication.getXhApplication().getSubjectId();
        int period =
                XhTchApplication.getXhApplication().getGradeId();
        if (period <= 0 || subject <= SubjectEnum.DEFAULT.getValue()) {
            callback.callbackFail(ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE, "", "", "请确认学段及教材版本！");
            AppMethodBeat.o(15531);
            return;
        }
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        // Searches by book name through a different endpoint from the category list, while still
        // scoping the search to the user's stored grade, subject and version.
        String interfaceUrl = String.format("/v1/s/bookMallCategories/users/%s/bookName/match", String.valueOf(userId));
        HTTPRequest request = HTTPRequest.Companion.of(interfaceUrl, HTTPRequest.RequestMethod.GET);
        // bookName is passed without an emptiness check, unlike keyword in requestBookStoreAsy.
        request.putParams("bookName", bookName);
        request.putParams("userId", userId);//用户id
        request.putParams("period", period);//年级
        request.putParams("subject", subject);//科目
        // The version id comes from the application instance, not from the caller, and is always
        // sent here, even when it is zero.
        request.putParams("textBookVersion", XhTchApplication.getXhApplication().getVersionId());//教材版本id
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String jsonObject) {
                AppMethodBeat.i(15527);
                LogUtils.INSTANCE.i(TAG, "获取书城数据成功-->" + jsonObject);
                List<BookStoreBean> bookStoreBeans = parseJson(jsonObject);
                //对书籍分类进行排序
                if (!Utils.isListEmpty(bookStoreBeans)) {
                    Collections.sort(bookStoreBeans, new BookStoreComparator());
                }
                callback.callbackSuccess(bookStoreBeans);
                AppMethodBeat.o(15527);
            }

            @Override
            public void onFailed(int httpCode, String httpMsg, String requestMsg) {
                AppMethodBeat.i(15530);
                LogUtils.INSTANCE.e(TAG, "获取书城数据失败-->code：" + httpCode +
                        "，msg：" + httpMsg + "，httpMsg：" + requestMsg);
                callback.callbackFail(httpCode, httpMsg, requestMsg, "获取失败");
                AppMethodBeat.o(15530);
            }
        });
        AppMethodBeat.o(15531);
    }

    /**
     * 解析数据
     */
    private List<BookStoreBean> parseJson(String jsonObject) {
        // An empty or null body returns null, not an empty list; callers pass that null on to the
        // success callback.
        AppMethodBeat.i(15538);
        if (TextUtils.isEmpty(jsonObject)) {
            AppMethodBeat.o(15538);
            return null;
        }
        List<BookStoreBean> list = new ArrayList<>();
        try {
            // The top-level JSON must be an array. Any JSONException, here or inside the loops,
            // ends parsing and keeps the categories already added.
            JSONArray jsonArray = new JSONArray(jsonObject);
            int length = jsonArray.length();
            JSONObject tempObj;
            for (int i = 0; i < length; i++) {
                // getJSONObject throws when an element is not an object, which stops the whole
                // loop through the catch below.
                tempObj = jsonArray.getJSONObject(i);
                BookStoreBean bookStoreBean = new BookStoreBean();
                // The opt getters give 0 or an empty string for missing fields. For example, a
                // category without sortNumber sorts as if it had sortNumber 0.
                bookStoreBean.setCategoryId(tempObj.optLong("categoryId"));
                bookStoreBean.setParentCategoryId(tempObj.optLong("parentCategoryId"));
                bookStoreBean.setCategoryName(tempObj.optString("categoryName"));
                bookStoreBean.setSortNumber(tempObj.optInt("sortNumber"));
                //解析每个分类下的书籍
                JSONArray bookArray = tempObj.optJSONArray("categoryBookResponseList");
                // A missing or non-array categoryBookResponseList yields length 0, so the category
                // still gets an empty book list instead of null.
                int bookArrayLength = bookArray == null ? 0 : bookArray.length();
                List<BookBean> bookBeanList = new ArrayList<>();
                for (int j = 0; j < bookArrayLength; j++) {
                    // Books that CommonModel.parseBook returns as null are dropped silently, so a
                    // category may hold fewer books than the server sent.
                    BookBean bookBean = CommonModel.parseBook(bookArray.getJSONObject(j));
                    if (bookBean != null) {
                        bookBeanList.add(bookBean);
                    }
                }
                bookStoreBean.setCategoryBookResponseList(bookBeanList);
                list.add(bookStoreBean);
            }
        } catch (JSONException e) {
            // The failure is only printed; no error reaches the callback, and the partial list is
            // returned as a success.
            e.printStackTrace();
        }
        AppMethodBeat.o(15538);
        return list;
    }

    /**
     * 将轮播图列表存放到本地数据库（覆盖原有数据）
     */
    private void saveBanners(List<BannersBean> banners) {
        AppMethodBeat.i(15540);
        // A null or empty list returns before deleteAll, so an empty server response leaves the
        // previously cached banners in place.
        if (Utils.isListEmpty(banners)) {
            AppMethodBeat.o(15540);
            return;
        }
        //更新数据到本地数据库 clear数据库
        DBUtil.getBannersBeanService().deleteAll();
        // Runs after the table is cleared by deleteAll, so banners missing from the new response
        // do not survive in the cache.
        DBUtil.getBannersBeanService().insertOrUpdate(banners);
        AppMethodBeat.o(15540);
    }


    /**
     * Orders categories by their sortNumber field only; two categories with equal sortNumber keep
     * their relative order, because Collections.sort is stable.
     */
    private class BookStoreComparator implements Comparator<BookStoreBean>, Serializable {
        private static final long serialVersionUID = 0L;

        @Override
        public int compare(BookStoreBean o1, BookStoreBean o2) {
            AppMethodBeat.i(15498);
            // NumberUtil.compare receives the difference, not the two numbers. For example,
            // sortNumbers 3 and 1 pass 2, and 1 and 3 pass -2, so the sign of the difference
            // decides the order.
            int compare = NumberUtil.compare(o1.getSortNumber() - o2.getSortNumber());
            AppMethodBeat.o(15498);
            return compare;
        }
    }
}
