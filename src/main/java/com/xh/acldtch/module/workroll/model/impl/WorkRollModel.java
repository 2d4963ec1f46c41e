/*
 * Builds the ordered list of work-roll types used as tabs and fetches their counts from the
 * server. getWorkRollCount fails the callback without sending a request when the app is offline or
 * has no network. Otherwise it fills a request bean from the application's current subject,
 * teacher and schools, sends an asynchronous GET, and parses the JSON reply into a
 * WorkRollCountParseBean for the callback.
 */
package com.xh.acldtch.module.workroll.model.impl;

import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkRollCountParseBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.bean.WorkRollForCountBean;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.model.IWorkRollModel;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WorkRollModel implements IWorkRollModel {

    /**
     * Filled once in the constructor and never changed here, so getDataSize and getData always
     * agree.
     */
    private List<WorkRollType> data;

    public WorkRollModel() {
        AppMethodBeat.i(25137);
        // 得到所有的以分类显示
        List<WorkRollType> temp = Arrays.asList(WorkRollType.values());
        data = new ArrayList<>();
        // 不显示下标为3的类型
        for (int i = 0; i < temp.size(); i++) {
            if (i != 3) {
                data.add(temp.get(i));
            }
        }
        AppMethodBeat.o(25137);
    }

    @Override
    public int getDataSize() {
        AppMethodBeat.i(25144);
        int size = data.size();
        AppMethodBeat.o(25144);
        return size;
    }

    @Override
    public List<WorkRollType> getData() {
        // Returns the field itself, not a copy, so a caller's changes alter the tab list.
        return data;
    }

    /**
     * 获取作业卷的tab数量
     *
     * @param callback 回调
     */
    @Override
    public void getWorkRollCount(final RequestCallback<WorkRollCountParseBean> callback) {
        AppMethodBeat.i(25156);
        // The offline check runs before the network check, so offline mode reports its own message
        // even when there is no connection.
        if (XhTchApplication.isOffline()) {
            callback.callbackFail("离线模式,加载离线数据");
            AppMethodBeat.o(25156);
            return;
        }

        if (XhTchApplication.networkNotConnected()) {
            callback.callbackFail("网络未连接,加载离线数据");
            AppMethodBeat.o(25156);
            return;
        }

        //1.请求参数
        WorkRollForCountBean bean = new WorkRollForCountBean();
        bean.setSubject(XhTchApplication.getXhApplication().getSubjectId());
        // The long user id is narrowed to int, so ids beyond the int range wrap.
        bean.setTeacherId((int) XhTchApplication.getXhApplication().getUserIdLong());
        bean.setSchoolIds(XhTchApplication.getXhApplication().getSchoolIds());
        // The same user id also goes into the path, here as its string form.
        String url = String.format(Locale.getDefault(), "/v2/t/workVolumes/teachers/%s/count/", XhTchApplication.getXhApplication().getUserIdStr());
        //2.日志打印
        LogUtils.INSTANCE.i("作业卷列表界面功能==>", "(获取作业卷Tab数量接口)(Get url:" + url + ")(Bean:" + bean.toString() + ")");
        //3.发送请求
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET)
                .setParams(bean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String response) {
                        AppMethodBeat.i(25089);
                        //1.日志打印
                        LogUtils.INSTANCE.i("作业卷列表界面功能==>", "(获取作业卷Tab数量接口成功)(data:" + response + ")");
                        //2.回调结果
                        WorkRollCountParseBean parsedBean = new Gson().fromJson(response, WorkRollCountParseBean.class);
                        callback.callbackSuccess(parsedBean);
                        AppMethodBeat.o(25089);
                    }

                    @Override
                    public void onFailed(int code, String msg, String extra) {
                        AppMethodBeat.i(25092);
                        //1.日志打印
                        LogUtils.INSTANCE.e("作业卷列表界面功能==>", "(获取作业卷Tab数量接口失败)" + "  code = " + code + "，msg = " + msg);
                        //2.回调结果
                        callback.callbackFail(code, msg, extra, "获取作业卷数量失败");
                        AppMethodBeat.o(25092);
                    }
                });
        // The request is asynchronous, so this returns before either callback has run.
        AppMethodBeat.o(25156);
    }
}
