/*
 * Backs the startup screen with two independent jobs. getMicroServerInfo asks XHMicroServer for
 * the microservice address list and reports only pass or fail to the caller's RequestCallback,
 * ignoring the response body. requestTitleData seeds the local title-type table once: it builds
 * eight built-in entries, fetches the teacher's titles from /v2/t/titles/, and saves the defaults
 * plus any fetched entries through DBUtil. If the request fails, it saves the defaults alone.
 */
package com.xh.acldtch.module.home.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TitleTypeSettingBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.home.model.IWelcomeModel;
import com.xh.acldtch.module.questionlibfragment.bean.TitleDataReqBean;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomeModel implements IWelcomeModel{
    private static final String TAG = "WelcomeModel";

    @Override
    public void getMicroServerInfo(RequestCallback<String> requestCallback) {

        XHMicroServer.getInstance().getMicroServiceIPListWithRESTFul(new XHRequestCallBack.HttpCallBack() {
            @Override
            public void success(Object successResponse) {
                // The response object is not inspected; any success yields this fixed message.
                requestCallback.callbackSuccess("检查微服务成功");
                LogUtils.INSTANCE.d("启动页==>","检查微服务成功");
            }

            @Override
            public void failed(int status, String error) {
                LogUtils.INSTANCE.e("启动页==>","检查微服务失败" + "  code = " + status + "，msg = " + error);
                // Status and error pass through unchanged so the caller can branch on the code.
                requestCallback.callbackFail(status, error, getHttpMsg(), "检查微服务失败");
            }
        });
    }

    @Override
    public void requestTitleData() {
        // Any existing row skips the whole method, including the network call, so seeding happens
        // only while the table is empty.
        if(DBUtil.getTitleTypeSettingService().queryBuilder().count() > 0){
            return;
        }

        // The defaults are built before the request because both callbacks save this same list.
        List<TitleTypeSettingBean> list = new ArrayList<>();
        // Index i picks one name/tid pair; the tids run 1, 2, 3, 5, 6, 7, 8, 9, so i=3 maps to tid
        // "5" and no entry gets tid 4.
        for(int i = 0; i < 8; i++){
            TitleTypeSettingBean bean = new TitleTypeSettingBean();
            if(i == 0){
                bean.setName("选择题");
                bean.setTid(String.valueOf(1));
            }else if(i == 1){
                bean.setName("判断题");
                bean.setTid(String.valueOf(2));
            }else if(i == 2){
                bean.setName("填空题");
                bean.setTid(String.valueOf(3));
            }else if(i == 3){
                bean.setName("简答题");
                bean.setTid(String.valueOf(5));
            }else if(i == 4){
                bean.setName("解答题");
                bean.setTid(String.valueOf(6));
            }else if(i == 5){
                bean.setName("阅读题");
                bean.setTid(String.valueOf(7));
            }else if(i == 6){
                bean.setName("混合题");
                bean.setTid(String.valueOf(8));
            }else if(i == 7){
                bean.setName("听力题");
                bean.setTid(String.valueOf(9));
            }
            list.add(bean);
        }
        TitleDataReqBean titleDataReqBean = new TitleDataReqBean();
        // Sent as a GET parameter, so the request is scoped to the signed-in user id.
        titleDataReqBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());

        LogUtils.INSTANCE.i("启动页==>", "(获取排版标题列表接口)(Get url:/v2/t/titles/)(Bean:TeacherId="+ titleDataReqBean.getTeacherId() + ")");

        HTTPRequest.Companion.of("/v2/t/titles/", HTTPRequest.RequestMethod.GET)
                .setParams(titleDataReqBean)
                .sendRequest(new HTTPRequest.ICallback() {

                    @Override
                    public void onSuccess(String data) {
                        // Gson yields null for an empty body, hence the null check below.
                        List<TitleTypeSettingBean> mDatas = new Gson().fromJson(data, new TypeToken<List<TitleTypeSettingBean>>() { }.getType());
                        if (mDatas != null && mDatas.size() > 0) {
                            // Fetched entries are appended after the eight defaults, so the
                            // defaults come first in the list passed to insertOrUpdate.
                            list.addAll(mDatas);
                        }

                        DBUtil.getTitleTypeSettingService().insertOrUpdate(list);

                        LogUtils.INSTANCE.i("启动页==>", "(获取排版标题列表数据成功)(data:" + data + ")");
                    }

                    @Override
                    public void onFailed(int status, String error, String data) {
                        LogUtils.INSTANCE.e("启动页==>","(获取排版标题列表数据失败)  code = " + status + "，msg = " + error);

                        // On failure the defaults are still stored, so the table is non-empty and
                        // later calls return early instead of retrying the fetch.
                        DBUtil.getTitleTypeSettingService().insertOrUpdate(list);
                    }
                });
    }


}
