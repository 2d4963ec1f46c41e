/*
 * Handles the user's recycle bin on the bookshelf server. getRecycleBookModel fetches the binned
 * books and turns the JSON array in the response into BookBean objects through parseBook.
 * deleteBook sends a DELETE for one book. Both build a JSON parameter string first and stop with
 * callbackFail, sending nothing, if that step throws. Results reach the caller only through the
 * RequestCallback, from inside the HTTP callback.
 */
package com.xh.acldtch.module.book.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.model.IRecycleBookModel;
import com.xh.acldtch.utils.JsonUtils;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecycleBookModel implements IRecycleBookModel {
    @Override
    public void getRecycleBookModel(final RequestCallback<List<BookBean>> callback) {
        AppMethodBeat.i(15533);
        final String userId = XhTchApplication.getXHUserId();
        // The user id goes into the path and, below, into the parameter body as well.
        String url =String.format("/v1/s/bookShelf/users/%s/recycle",userId);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            LogManager.Companion.getInstance().writeException("获取回收站书籍列表时，封装请求参数出现异常",e);
            // No request is sent; the caller gets a failure message carrying the exception text.
            callback.callbackFail("获取回收站书籍列表时，封装请求参数出现异常："+e.getMessage());
            AppMethodBeat.o(15533);
            return;
        }

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .setParams(jsonObject.toString())
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String s) {
                        AppMethodBeat.i(15440);
                        try {
                            List<BookBean> list = new ArrayList<>();
                            // An empty or null body is treated as an empty bin: the caller gets an
                            // empty list, not a failure.
                            if(!TextUtils.isEmpty(s)){
                                JSONArray jsonArray =new JSONArray(s);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // optJSONObject gives null for an entry that is not an object.
                                    // parseBook then returns null and the entry is skipped, as are
                                    // entries without a bookId. For example, [{"bookId":"a"},5]
                                    // yields one book.
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    BookBean book = parseBook(object);
                                    if(book != null){
                                        list.add(book);
                                    }

                                }
                            }
                            callback.callbackSuccess(list);
                        } catch (JSONException e) {
                            // A malformed body fails the whole call, and no partial list is passed
                            // on.
                            callback.callbackFail("解析回收站书籍列表失败,请重试或联系青禾老师");
                            e.printStackTrace();
                        }

                        AppMethodBeat.o(15440);
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        AppMethodBeat.i(15441);
                        callback.callbackFail(code,msg,httpMsg,"获取回收站书籍列表失败:");
                        AppMethodBeat.o(15441);
                    }
                });
        AppMethodBeat.o(15533);
    }

    @Override
    public void deleteBook(String shelfId, final RequestCallback<String> callback) {
        AppMethodBeat.i(15536);
        String userId = XhTchApplication.getXhApplication().getUserIdStr();
        // The path uses the shelf id, and the same value is sent as bookId in the body.
        String url = String.format("/api/v1/books/%s",shelfId);


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            jsonObject.put("bookId",shelfId);
        } catch (JSONException e) {
            LogManager.Companion.getInstance().writeException("获取回收站书籍列表时，封装请求参数出现异常",e);
            if(callback != null){
                callback.callbackFail("获取回收站书籍列表时，封装请求参数出现异常："+e.getMessage());
            }
            AppMethodBeat.o(15536);
            return;
        }

        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
                .setParams(jsonObject.toString())
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String s) {
                        AppMethodBeat.i(15482);
                        // The raw response body is handed to the caller as is.
                        callback.callbackSuccess(s);
                        AppMethodBeat.o(15482);

                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        AppMethodBeat.i(15484);
                        callback.callbackFail(code,msg,httpMsg,"删除回收站书籍失败，请刷新重试");
                        AppMethodBeat.o(15484);
                    }
                });
        AppMethodBeat.o(15536);
    }

    /**
     * Builds a BookBean from one recycle-bin entry. It returns null when the entry is null or its
     * bookId is empty, and the caller then drops that entry.
     */
    private static BookBean parseBook(JSONObject jsonObject){
        AppMethodBeat.i(15545);
        if(jsonObject == null){
            AppMethodBeat.o(15545);
            return null;
        }
        String bookId = JsonUtils.getString(jsonObject,"bookId");
        if(TextUtils.isEmpty(bookId)){
            AppMethodBeat.o(15545);
            return null;
        }
        BookBean book = new BookBean();
        book.setBookId(bookId);
        book.setName(JsonUtils.getString(jsonObject,"bookName"));
        book.setIntro(JsonUtils.getString(jsonObject,"bookIntroduction"));
        book.setRemark(JsonUtils.getString(jsonObject,"remark"));
        book.setCoverUrl(JsonUtils.getString(jsonObject,"bookCoverUrl"));
        book.setAuthor(JsonUtils.getString(jsonObject,"author"));
        book.setVersionInfo(JsonUtils.getString(jsonObject,"bookVersionInfo"));
        book.setType(JsonUtils.getInt(jsonObject,"libraryType"));
        // Integer flags become booleans by comparing with 1. A bookNature, oftenUseStatus or
        // boutiqueType equal to 1 means true; any other value means false.
        book.setCloudBook(JsonUtils.getInt(jsonObject,"bookNature") == 1);
        book.setCreateTime(JsonUtils.getLong(jsonObject,"createTime"));
        book.setVersion(JsonUtils.getLong(jsonObject,"version"));
        book.setCount(JsonUtils.getInt(jsonObject,"count"));
        book.setCommon(JsonUtils.getInt(jsonObject,"oftenUseStatus") == 1);
        // The test is inverted here: status 1 means the book is not deleted, and any other status,
        // for example 0, marks it deleted.
        book.setDelete(JsonUtils.getInt(jsonObject,"status") != 1);
        book.setBoutique(JsonUtils.getInt(jsonObject,"boutiqueType") == 1);
        book.setSubject(JsonUtils.getInt(jsonObject,"subjectId"));
        book.setAddBookShelfTime(JsonUtils.getLong(jsonObject,"addBookShelfTime"));

        AppMethodBeat.o(15545);
        return book;
    }
}
