/*
 * Fetches the school-based books for one subject from the server and hands them back as a
 * SchoolBooksBean. The response is parsed twice. Gson first fills the bean from the whole body,
 * then parseBookBeans re-reads the bookInfoSet array with org.json and CommonModel.parseBook and
 * replaces that field. The book list passed to the caller therefore comes from the second parser.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.SchoolBooksBean;
import com.xh.acldtch.module.book.bean.SchoolBooksListRequestBean;
import com.xh.acldtch.module.book.model.ISchoolBooksModel;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描    述：获取校本资源书的model
 */
public class SchoolBooksModel implements ISchoolBooksModel {
    private static final String TAG = "SchoolBooksModel";

    /**
     * 获取校本资源书
     * @param subject 学科
     * @param callback 回调
     */
    @Override
    public void fetchSchoolBookList(int subject, RequestCallback<SchoolBooksBean> callback) {
        AppMethodBeat.i(15458);
        // School and user ids are read from the application object when the request is built, so
        // the request uses whoever is signed in at that moment.
        long schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        SchoolBooksListRequestBean bean = new SchoolBooksListRequestBean();
        bean.setSchoolId(schoolId);
        bean.setSubject(subject);
        bean.setUserId(userId);

        HTTPRequest.Companion
                .of("/api/v1/books/schoolBookList", HTTPRequest.RequestMethod.GET)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String json) {
                        AppMethodBeat.i(15493);
                        LogUtils.INSTANCE.i(TAG,"获取校本资源书成功-->"  + json);
                        // If Gson returns null, an empty bean is used instead, so the caller still
                        // receives a non-null result.
                        SchoolBooksBean schoolBooksBean = GlJsonUtil.getJsonToModel(json, new TypeToken<SchoolBooksBean>() {
                        });
                        if (schoolBooksBean == null) {
                            schoolBooksBean = new SchoolBooksBean();
                        }
                        // This overwrites whatever Gson put in bookInfoSet. It becomes null if the
                        // array is missing or cannot be parsed.
                        schoolBooksBean.setBookInfoSet(parseBookBeans(json));
                        if (callback != null) {
                            callback.callbackSuccess(schoolBooksBean);
                        }
                        AppMethodBeat.o(15493);
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        AppMethodBeat.i(15496);
                        LogUtils.INSTANCE.e(TAG,"获取校本资源书失败-->code："+code + "，msg："+ msg + "，httpMsg：" +httpMsg);
                        if (callback != null) {
                            callback.callbackFail(code, msg, httpMsg, "校本资源获取失败:");
                        }
                        AppMethodBeat.o(15496);
                    }
                });
        AppMethodBeat.o(15458);
    }

    /**
     * Returns null for an empty body, a body without a bookInfoSet array, or any JSON error. An
     * empty array gives an empty list.
     */
    private List<BookBean> parseBookBeans(String json) {
        AppMethodBeat.i(15464);
        if (TextUtils.isEmpty(json)) {
            AppMethodBeat.o(15464);
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.optJSONArray("bookInfoSet");
            if (array == null) {
                AppMethodBeat.o(15464);
                return null;
            }
            List<BookBean> bookBeans = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on an entry that is not an object. That abandons the whole
                // list and makes the method return null.
                JSONObject bookObj = array.getJSONObject(i);
                bookBeans.add(CommonModel.parseBook(bookObj));
            }
            AppMethodBeat.o(15464);
            return bookBeans;
        } catch (JSONException e) {
            e.printStackTrace();
            AppMethodBeat.o(15464);
            return null;
        }
    }
}
