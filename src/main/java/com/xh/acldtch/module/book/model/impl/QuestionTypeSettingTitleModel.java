/*
 * Keeps the teacher's custom question-type titles in a local table and in step with the server.
 * getData reads only the local table. add posts a title to the server and, on success, stores it
 * locally with the id the server returned. delete looks up the local row by name to get that
 * server id, sends the delete, and removes local rows only after the server succeeds. Each method
 * brackets its work with AppMethodBeat.i and AppMethodBeat.o using the same number, and every exit
 * path calls o.
 */
package com.xh.acldtch.module.book.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TitleTypeSettingBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TitleTypeSettingBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.model.IQuestionTypeSettingTitleModel;
import com.xh.acldtch.module.questionlibfragment.bean.TitleAddReqBean;
import com.xh.acldtch.module.questionlibfragment.bean.TitleDeleteReqBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description: 题型标题设置
 */
public class QuestionTypeSettingTitleModel implements IQuestionTypeSettingTitleModel {

    @Override
    public void getData(RequestCallback<LinkedHashMap<String, Boolean>> callback) {
        AppMethodBeat.i(15439);
        // Rows are read in ascending Id order, and the LinkedHashMap keeps insertion order, so
        // callers see titles in the order they were stored. Two rows with the same name collapse
        // into one key at the first row's position.
        List<TitleTypeSettingBean> list = DBUtil.getTitleTypeSettingService().queryBuilder().orderAsc(TitleTypeSettingBeanDao.Properties.Id).list();
        if (list != null && list.size() > 0) {
            LinkedHashMap<String, Boolean> linkedHashMap = new LinkedHashMap<>();
            for (TitleTypeSettingBean bean : list) {
                // Every stored title is marked true; this method never puts false into the map.
                linkedHashMap.put(bean.getName(), true);
            }
            callback.callbackSuccess(linkedHashMap);
        } else {
            // An empty table yields null rather than an empty map, so callers must handle null.
            callback.callbackSuccess(null);
        }
        AppMethodBeat.o(15439);
    }


    @Override
    public void add(final String title, final RequestCallback<String> callback) {
        AppMethodBeat.i(15475);
        TitleAddReqBean reqBean = new TitleAddReqBean();
        reqBean.setName(title);
        reqBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
        HTTPRequest.Companion.of("/v2/t/titles/", HTTPRequest.RequestMethod.POST)
                .setParams(reqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String s) {
                        AppMethodBeat.i(15419);
                        TitleTypeSettingBean typeSettingBean = new TitleTypeSettingBean();
                        typeSettingBean.setName(title);
                        // The raw success body is stored as the title's server id (tid); delete
                        // later builds its URL from it.
                        typeSettingBean.setTid(s);
                        // The local row is written only after the server accepts the title, so a
                        // failed request leaves the local table unchanged.
                        DBUtil.getTitleTypeSettingService().insertOrUpdate(typeSettingBean);
                        if (callback != null) {
                            callback.callbackSuccess("添加成功");
                        }
                        AppMethodBeat.o(15419);
                    }

                    @Override
                    public void onFailed(int code, String msg, String httpMsg) {
                        AppMethodBeat.i(15421);
                        if (callback != null) {
                            callback.callbackFail(code,msg,httpMsg,"调用添加排版标题失败");
                        }
                        AppMethodBeat.o(15421);
                    }
                });
        AppMethodBeat.o(15475);
    }

    @Override
    public void delete(final String name, final RequestCallback<String> callback) {
        AppMethodBeat.i(15481);
        // Only the local table is consulted to find the server id, so a name with no local row is
        // never sent to the server.
        final List<TitleTypeSettingBean> list = DBUtil.getTitleTypeSettingService().queryBuilder().where(TitleTypeSettingBeanDao.Properties.Name.eq(name)).list();
        if (list != null && list.size() > 0) {
            // If several rows share the name, the first row's tid is the one deleted on the
            // server.
            String tid = list.get(0).getTid();
            TitleDeleteReqBean reqBean = new TitleDeleteReqBean();
            reqBean.setTitleId(tid);
            String url = String.format("/v2/t/titles/%s/", tid);
            HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.DELETE)
                    .setParams(reqBean)
                    .sendRequest(new HTTPRequest.ICallback() {
                        @Override
                        public void onSuccess(String s) {
                            AppMethodBeat.i(15467);
                            if (list.size() > 0) {
                                // All rows matching the name are removed, including any duplicates
                                // whose tid was not sent.
                                DBUtil.getTitleTypeSettingService().delete(list);
                            }
                            if (callback != null) {
                                callback.callbackSuccess("删除成功");
                            }
                            AppMethodBeat.o(15467);
                        }

                        @Override
                        public void onFailed(int code, String msg, String httpMsg) {
                            AppMethodBeat.i(15469);
                            if (callback != null) {
                                callback.callbackFail(code,msg,httpMsg,"调用删除排版标题失败");
                            }
                            AppMethodBeat.o(15469);
                        }
                    });
            AppMethodBeat.o(15481);
        } else {
            // With nothing stored under the name, the call reports success at once. Deleting the
            // same name twice therefore succeeds both times, and the second time sends no request.
            if (callback != null) {
                callback.callbackSuccess("删除成功");
            }
            AppMethodBeat.o(15481);
        }
    }
}
