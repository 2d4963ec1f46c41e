/*
 * Implements the book intro operations by combining HTTP requests with local database lookups.
 * Adding a book to the bookshelf and reading its question count are asynchronous: each builds an
 * HTTPRequest, sends it, and forwards success or failure to the caller's RequestCallback. The
 * bookshelf check and the name lookup read the local store synchronously and return directly, so
 * they reflect only what is saved on the device.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.model.IBookIntroModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.GradeUtil;
import com.pribelio.component.base.utils.LogUtils;

public class BookIntroModel implements IBookIntroModel {
    private final static String TAG = "BookIntroModel";

    /**
     * Each argument is sent under its own name, except upgradeInfo, which only decides whether
     * the default directory is added.
     */
    @Override
    public void addToBookCase(String bookId, String fromBanner, boolean cloudBook, int type, String
            bookName, boolean addOftenUse, boolean upgradeInfo, final RequestCallback<String> callback) {
        // The user id appears both in the URL path and as a parameter. Formatted with %s, a userId
        // of 42 and a bookId of "b1" give /v3/s/bookShelf/users/42/books/b1.
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        String url = String.format("/v3/s/bookShelf/users/%s/books/%s", userId, bookId);
        // The default directory is read on every call, but it is used only when the branch below
        // passes.
        SavedDirectoryBean dirBean = GradeUtil.getDefault();
        HTTPRequest request = HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.PUT)
                .putParams("teacherName", XhTchApplication.getXhApplication().getUserName())
                .putParams("userId", userId)
                .putParams("bookId", bookId)
                .putParams("type", type)
                .putParams("fromBanner", fromBanner)
                .putParams("bookName", bookName)
                .putParams("cloudBook", cloudBook)
                .putParams("addOftenUse", addOftenUse);
        // Both conditions are required: when no default directory is saved, the four grade and
        // version parameters are left out even if upgradeInfo is true.
        if (upgradeInfo && dirBean != null) {
            request.putParams("bookVersion", dirBean.getTextversionId()).putParams("gradeId", dirBean.getGradeId())
                    .putParams("stageId", dirBean.getXueduanId()).putParams("subjectId", dirBean.getSubjectId());
        }
        request.sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(final String response) {
                LogUtils.INSTANCE.d(TAG, "parse----->" + response);
                // The raw response string goes to the caller unparsed, so the caller has to parse
                // it.
                callback.callbackSuccess(response);
            }

            @Override
            public void onFailed(int code, String msg, String reason) {
                // The server's code, message and reason are forwarded together with a fixed
                // add-to-bookshelf failure message.
                callback.callbackFail(code, msg, reason, "加入书架失败");
            }
        });
    }

    @Override
    public void getBookQuestionNum(String bookId, final RequestCallback<String> callback) {
        String url = String.format("/api/v1/books/%s/topicNum", bookId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).putParams("bookId", bookId)
                .putParams("userId", XhTchApplication.getXhApplication().getUserIdLong())
                .sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String response) {
                // TextUtils.isEmpty treats both a null and an empty body as missing, so such a
                // success response is reported as a failure instead of reaching callbackSuccess.
                if (TextUtils.isEmpty(response)) {
                    callback.callbackFail("未返回题目数量");
                } else {
                    callback.callbackSuccess(response);
                }
            }

            @Override
            public void onFailed(int code, String msg, String reason) {
                callback.callbackFail(code, msg, reason, "获取书籍信息失败");
            }
        });
    }

    @Override
    public boolean queryBookIsAddToBookcase(String bookId) {
        BookBean bookBean = DBUtils.queryBook(bookId);
        if (bookBean != null) {
            // A book that is still stored but flagged as deleted counts as not on the shelf,
            // whatever its add time is.
            if (bookBean.isDelete()) {
                return false;
            }
            // The add time must be positive, so a stored book with an add time of 0 returns false.
            return bookBean.getAddBookShelfTime() > 0;
        }
        return false;
    }

    @Override
    public String getBookName(String bookId) {
        // This lookup uses DBUtil's book service, not the DBUtils.queryBook call that the
        // bookshelf check above uses.
        BookBean bookBean = DBUtil.getBookBeanService().query(bookId);
        // Starts as an empty string, so an unknown id yields an empty name.
        String bookName = "";
        if (bookBean != null) {
            bookName = bookBean.getName();
        }
        return bookName;
    }
}
