/*
 * Keeps a local database cache of postscripts in step with a remote service. loadPostscriptData
 * only reads the cache. getPostscriptData fetches a teacher's list with GET, replaces the whole
 * cache when that list is non-empty, and hands the parsed list to the callback.
 * deletePostscriptData sends DELETE for one pid and, on success, removes the cached row with that
 * pid. Both network methods report through a callback that may be null.
 */
package com.xh.acldtch.module.questionlibfragment.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.PostscriptsDao;
import com.xh.acldtch.module.questionlibfragment.model.IPostscriptModel;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

public class PostscriptModel implements IPostscriptModel {

    private static final String TAG = "PostscriptModel";

    @Override
    public List<Postscripts> loadPostscriptData() {
        //查询本地数据库的缓存数据
        return DBUtil.getPostscriptService().queryAll();
    }

    @Override
    public void getPostscriptData(String teacherNumber, RequestCallback<List<Postscripts>> callback) {
        // The teacher number goes straight into the path, so "42" gives "/v2/t/postscripts/42/".
        String url = "/v2/t/postscripts/" + teacherNumber + "/";
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.INSTANCE.i(TAG, "(获取附言列表接口成功)" +
                        "(data:" + data + ")");
                //数据解析
                Gson gson = new Gson();
                // The TypeToken carries the List element type, which a plain class literal cannot
                // give Gson.
                List<Postscripts> postscripts = gson.fromJson(data, new TypeToken<List<Postscripts>>() {
                }.getType());
                // A null or empty parse leaves the cache as it was; only a list with at least one
                // item triggers delete-then-insert.
                if (postscripts != null && postscripts.size() > 0) {
                    //存入本地缓存（先删除，再插入）
                    DBUtil.getPostscriptService().deleteAll();
                    DBUtil.getPostscriptService().insertOrUpdate(postscripts);
                }
                // The caller gets the parsed list as is, which may be null or empty.
                if (callback != null)
                    callback.callbackSuccess(postscripts);
            }

            @Override
            public void onFailed(int code, String msg, String detailUrl) {
                LogUtils.INSTANCE.e("上交时间界面 ==>", "(获取附言列表接口失败)  code = " + code + "，msg = " + msg);
                if (callback != null)
                    callback.callbackFail(code, msg, detailUrl, "获取附言列表失败");
            }
        });
    }

    @Override
    public void deletePostscriptData(Postscripts postscripts, RequestCallback<String> callback) {
        // postscripts must be non-null, since its pid builds both the URL and the later cache
        // lookup.
        String url = "/v2/t/postscripts/" + postscripts.getPid() + "/";
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.INSTANCE.i(TAG, "(删除附言接口成功)" +
                        "(data:" + data + ")");
                //从本地缓存数据中删除该数据
                Postscripts postscripts1 = DBUtil.getPostscriptService().queryBuilder().where(PostscriptsDao.Properties.Pid.eq(postscripts.getPid())).unique();
                // No cached row with that pid is possible, for example before any fetch, so
                // deletion is skipped then.
                if (postscripts1 != null)
                    DBUtil.getPostscriptService().delete(postscripts1);
                if (callback != null)
                    callback.callbackSuccess("删除成功");
            }

            @Override
            public void onFailed(int code, String msg, String detailUrl) {
                LogUtils.INSTANCE.e(TAG, "(删除附言接口失败)  code = " + code + "，msg = " + msg);
                if (callback != null)
                    callback.callbackFail(code, msg, detailUrl, "删除失败");
            }
        });
    }

}
