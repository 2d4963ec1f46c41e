/*
 * Wraps two teacher-side book requests built on LibBaseRequestModel.getRequest.
 * getUseDetailByCatalogId loads the header for a catalog's questions, fills grade, textbook
 * version and subject from the locally saved directory, and patches two fields when type is 3.
 * getRecommendById posts a recommend value for a catalog. Both reject an empty id before any
 * request and report results only through the RequestCallback.
 */
package com.xh.acldtch.module.book.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogQuestionHeaderBean;
import com.xh.acldtch.module.book.model.IUseQuestionModel;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;

public class UseQuestionModel extends LibBaseRequestModel implements IUseQuestionModel {

    @Override
    public void getUseDetailByCatalogId(String catalogId, int type, String directoryCatalogId, RequestCallback<CatalogQuestionHeaderBean> requestCallback) {
        AppMethodBeat.i(15468);
        // An empty catalog id ends the call with a failure, and no request is sent.
        if (TextUtils.isEmpty(catalogId)) {
            requestCallback.callbackFail("目录id不能为空");
            AppMethodBeat.o(15468);
            return;
        }
        String schoolId = XhTchApplication.getSchoolId();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        // The saved directory may be absent; grade and textbook version are then sent as 0 and
        // subject as -1.
        SavedDirectoryBean savedDirectoryBean = DBUtils.queryDirectoryGrade();
        String url = String.format("/api/v4/pub/t/books/%s", catalogId);
        getRequest(HttpRequestMethod.GET, url)
                .addParams("schoolId", schoolId)
                .addParams("teacherId", userId)
                .addParams("gradeId", savedDirectoryBean == null ? 0 : savedDirectoryBean.getGradeId())
                .addParams("textBookVersion", savedDirectoryBean == null ? 0 : savedDirectoryBean.getTextversionId()) //版本
                .addParams("subjectId", savedDirectoryBean == null ? -1 : savedDirectoryBean.getSubjectId())
                .addParams("systemCatalogId", directoryCatalogId)    // 系统返回的目录id
                .addParams("callFrom", type)
                .call(new HttpCallbackImpl<CatalogQuestionHeaderBean>() {
                    @Override
                    public void onSuccess(CatalogQuestionHeaderBean headerBean) {
                        AppMethodBeat.i(15460);
                        if (headerBean == null) {
                            requestCallback.callbackFail("数据加载失败");
                            AppMethodBeat.o(15460);
                            return;
                        }
                        // Only for type 3, a header with no library type from the server gets 13.
                        // For example, type 3 with a null originLibraryType ends with libraryType
                        // 13, while other types are left as received.
                        if(headerBean.getOriginLibraryType() == null  && type == 3){
                            headerBean.setLibraryType(13);
                        }
                        // Same rule for thumbs-up: a null originThumbsUp with type 3 gives 2.
                        if(headerBean.getOriginThumbsUp() == null  && type == 3){
                            headerBean.setThumbsUp(2);
                        }

                        requestCallback.callbackSuccess(headerBean);
                        AppMethodBeat.o(15460);
                    }

                    @Override
                    public void onFailure(int statusCode, String requestId, String message) {
                        AppMethodBeat.i(15463);
                        // Only the message reaches the caller; the status code and request id are
                        // dropped.
                        requestCallback.callbackFail(message);
                        AppMethodBeat.o(15463);
                    }
                });
        AppMethodBeat.o(15468);
    }

    @Override
    public void getRecommendById(String paperId, int recommend, RequestCallback requestCallback) {
        AppMethodBeat.i(15471);
        if (TextUtils.isEmpty(paperId)) {
            requestCallback.callbackFail("目录不能为空");
            AppMethodBeat.o(15471);
            return;
        }
        String schoolId = XhTchApplication.getSchoolId();
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        String url = "/api/v4/pub/t/books/volume/recommend";
        // The paper id is sent under the catalogId parameter.
        getRequest(HttpRequestMethod.POST, url)
                .addParams("catalogId", paperId)
                .addParams("teacherId", userId)
                .addParams("schoolId", schoolId)
                .addParams("recommend", recommend)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AppMethodBeat.i(15459);
                        // The response body is discarded, and the caller always gets an empty
                        // string on success.
                        requestCallback.callbackSuccess("");
                        AppMethodBeat.o(15459);
                    }

                    @Override
                    public void onFailure(int code, String httpMsg, String msg) {
                        AppMethodBeat.i(15461);
                        // The third callback argument is passed on as the failure text.
                        requestCallback.callbackFail(msg);
                        AppMethodBeat.o(15461);
                    }
                });
        AppMethodBeat.o(15471);
    }
}
