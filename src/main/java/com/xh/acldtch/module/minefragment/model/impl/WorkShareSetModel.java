/*
 * Saves the teacher's work-sharing choice on a Task background thread. It first rejects the
 * request in offline mode or without a network, and when school sharing is on it collects the
 * distinct school ids from the cached TeacherSchoolInfo rows. It then POSTs a ShareSettingBean
 * and, on success, copies the sent values into the local TchShareSet row for the current teacher.
 * The callback is optional, and every path checks it for null before use.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.TchShareSetDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.ShareSettingBean;
import com.xh.acldtch.module.minefragment.model.IWorkShareSetModel;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.consts.ErrorCode;

import java.util.ArrayList;
import java.util.List;

public class WorkShareSetModel implements IWorkShareSetModel {
    /**
     * 保存个人的作品分享设置
     */
    @Override
    public void saveShareSetting(final boolean svOpen, final boolean schoolOpened, final RequestCallback<String> callback) {
        AppMethodBeat.i(24594);
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(24595);
                // Offline mode is checked before connectivity. Offline reports only the resource
                // text through the one-argument callbackFail. A missing network reports
                // ErrorCode.NETWORK_NOT_CONNECTED with null message, tag and toast. Both return
                // before any request is built.
                if(XhTchApplication.isOffline()){
                    if(callback != null){
                        String offlineTip = XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.offline_non_operation);
                        callback.callbackFail(offlineTip);
                    }
                    AppMethodBeat.o(24595);
                    return;
                }
                if (XhTchApplication.networkNotConnected()) {
                    if (callback != null) {
                        callback.callbackFail(ErrorCode.NETWORK_NOT_CONNECTED, null, null, null);
                    }
                    AppMethodBeat.o(24595);
                    return;
                }
                // When school sharing is off, the empty string is sent as is and is also what gets
                // stored locally on success.
                String schoolIds = "";

                if (schoolOpened) {
                    //选中
                    List<Long> schoolIdsLong = new ArrayList<>();
                    List<TeacherSchoolInfo> teacherSchoolInfoList = DBUtil.getTeacherSchoolInfoService().queryAll();
                    if (null != teacherSchoolInfoList) {
                        for (TeacherSchoolInfo item : teacherSchoolInfoList) {
                            // The contains check removes duplicate school ids while keeping
                            // first-seen order. Example: rows with ids 3, 3 and 8 give [3, 8]
                            // before CommonUtil turns the list into the string that is sent.
                            if (!schoolIdsLong.contains(item.getSchoolId())) {
                                schoolIdsLong.add(item.getSchoolId());
                            }
                        }
                    }
                    schoolIds = CommonUtil.listLong2String(schoolIdsLong);
                }

                final ShareSettingBean shareSettingBean = new ShareSettingBean();
                shareSettingBean.setTeacherId(XhTchApplication.getXhApplication().getUserIdLong());
                // The boolean is sent as an integer, 1 when svOpen is true and 0 otherwise.
                shareSettingBean.setPublicStatus(svOpen ? 1 : 0);
                shareSettingBean.setSchoolIds(schoolIds);
                HTTPRequest.Companion.of("/v2/t/WorkVolumeShareSettings/", HTTPRequest.RequestMethod.POST).setParams(shareSettingBean)
                        .sendRequest(new HTTPRequest.ICallback() {
                            @Override
                            public void onSuccess(String data) {
                                AppMethodBeat.i(24596);
                                // greenDAO's unique() returns null when no row matches and throws
                                // if more than one row has this teacher id.
                                TchShareSet tchShareSet = DBUtil.getTchShareSetService().queryBuilder()
                                        .where(TchShareSetDao.Properties.TeacherId.eq(XhTchApplication.getXhApplication().getUserIdLong())).unique();
                                // Both branches set the same four fields. An existing row is
                                // updated in place so it keeps its key; otherwise a new row is
                                // created for insertOrUpdate. The teacher name comes from the
                                // application, not from the server.
                                if (tchShareSet != null) {
                                    tchShareSet.setSchoolIds(shareSettingBean.getSchoolIds());
                                    tchShareSet.setTeacherId(shareSettingBean.getTeacherId());
                                    tchShareSet.setPublicStatus(shareSettingBean.getPublicStatus());
                                    tchShareSet.setTeacherName(XhTchApplication.getXhApplication().getUserName());
                                } else {
                                    tchShareSet = new TchShareSet();
                                    tchShareSet.setSchoolIds(shareSettingBean.getSchoolIds());
                                    tchShareSet.setTeacherId(shareSettingBean.getTeacherId());
                                    tchShareSet.setPublicStatus(shareSettingBean.getPublicStatus());
                                    tchShareSet.setTeacherName(XhTchApplication.getXhApplication().getUserName());
                                }
                                DBUtil.getTchShareSetService().insertOrUpdate(tchShareSet);
                                if (callback != null) {
                                    // On success the caller receives the localized save-success
                                    // text, not the server's data.
                                    String tip = XhTchApplication.getXhApplication().getBaseContext().getResources().getString(R.string.save_success);
                                    callback.callbackSuccess(tip);
                                }
                                AppMethodBeat.o(24596);
                            }

                            @Override
                            public void onFailed(int errorCode, String message, String tag) {
                                AppMethodBeat.i(24598);
                                if (callback != null) {
                                    // The fixed fallback text is passed along with the server's
                                    // code, message and tag, so the caller can decide which one to
                                    // show.
                                    callback.callbackFail(errorCode, message, tag, "设置失败");
                                }
                                AppMethodBeat.o(24598);
                            }
                        });
                AppMethodBeat.o(24595);
            }
        });
        AppMethodBeat.o(24594);
    }
}
