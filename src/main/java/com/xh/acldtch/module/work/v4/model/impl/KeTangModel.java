/*
 * Sends two requests and adapts their replies to a RequestCallback. fetchWorkGroups gets the group
 * tabs of a work by GET and parses the JSON array into ClassTabResponse items. getResourceId
 * registers an uploaded file by POST and returns the server's resource id. Each call builds its
 * parameter object, sends the request and returns at once. The result arrives later in an
 * anonymous ICallback, which logs or parses it and forwards it to the caller's callback when one
 * was given. The model keeps no state between calls.
 */
package com.xh.acldtch.module.work.v4.model.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.ClassTabResponse;
import com.xh.acldtch.module.homework.bean.GetClassTabBean;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

public class KeTangModel {

    /**
     * 获取当前作业的分组标签集合
     * @param isDiy  是否是个性化模式
     */
    public void fetchWorkGroups(String workId,boolean isDiy, final RequestCallback<List<ClassTabResponse>> callback) {
        AppMethodBeat.i(18884);
        GetClassTabBean request = new GetClassTabBean();
        request.setWorkId(workId);
        // workMode is sent as 2 for the personalized mode and 1 otherwise, together with workId,
        // which also goes into the path.
        if (isDiy) {
            request.setWorkMode(2);
        } else {
            request.setWorkMode(1);
        }
        // With %s the work id is inserted as text, so abc gives /v2/t/works/abc/groups/ and a null
        // id gives /v2/t/works/null/groups/.
        String url = String.format(Locale.getDefault(), "/v2/t/works/%s/groups/", workId);
        HTTPRequest.Companion.of(url, HTTPRequest.RequestMethod.GET).setParams(request).sendRequest(new HTTPRequest.ICallback() {
            @Override
            public void onSuccess(String result) {
                AppMethodBeat.i(18862);
                LogUtils.INSTANCE.i("单份作业统计==>", "分组数据:" + result);
                // The TypeToken subclass keeps the List<ClassTabResponse> element type at runtime
                // for Gson. An empty body makes fromJson return null, and that null is forwarded
                // to callbackSuccess as is.
                List<ClassTabResponse> tabList = new Gson().fromJson(result, new TypeToken<List<ClassTabResponse>>() {
                }.getType());
                if (callback != null)
                    callback.callbackSuccess(tabList);
                AppMethodBeat.o(18862);
            }

            @Override
            public void onFailed(int i, String s, String s1) {
                AppMethodBeat.i(18865);
                LogUtils.INSTANCE.e("单份作业统计==>", "分组数据  code = " + i + "，msg = " + s);

                if (callback != null)
                    callback.callbackFail(i, s, s1, XhTchApplication.getXhApplication().getString(R.string.work_state_obtain_classtab_fail));
                AppMethodBeat.o(18865);
            }
        });
        AppMethodBeat.o(18884);
    }

    public void getResourceId(String fileUrl, String fileName, long fileLength, final RequestCallback<String> callback) {
        AppMethodBeat.i(18889);
        ResourceResourceUploadDTO resourceUploadDTO = new ResourceResourceUploadDTO();
        resourceUploadDTO.setFileLength(fileLength);
        resourceUploadDTO.setFileUrl(fileUrl);
        resourceUploadDTO.setName(fileName);
        HTTPRequest.Companion.of("/api/v3/pub/t/works/resources/response", HTTPRequest.RequestMethod.POST).setParams(resourceUploadDTO)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String result) {
                        AppMethodBeat.i(18864);
                        // An empty body is reported as a failure with an empty message; otherwise
                        // only the parsed resourceId is passed on.
                        if (!TextUtils.isEmpty(result)) {
                            Resource resource = JsonUtil.parseObject(result, Resource.class);
                            if (callback != null) {
                                callback.callbackSuccess(resource.getResourceId());
                            }
                        } else {
                            if (callback != null) {
                                callback.callbackFail("");
                            }
                        }
                        AppMethodBeat.o(18864);
                    }

                    @Override
                    public void onFailed(int code, String msg, String s1) {
                        AppMethodBeat.i(18866);
                        if (callback != null)
                            callback.callbackFail(code, msg, s1, "");
                        AppMethodBeat.o(18866);
                    }
                });
        AppMethodBeat.o(18889);
    }



    /**
     * POST body for getResourceId. Fields start with extension pdf, resourceType 8 and auth 3, and
     * the school id and user id are read from the application when the object is created, so they
     * reflect whoever is signed in when getResourceId runs. The caller sets only length, URL and
     * name.
     */
    private class ResourceResourceUploadDTO {
        private String extension = "pdf";
        private int resourceType = 8;
        private int auth = 3;
        private long schoolId = XhTchApplication.getXhApplication().getSchoolIdOfApp();
        private String userId = XhTchApplication.getXhApplication().getUserIdStr();
        private long fileLength = 0;
        private String fileUrl;
        private String name;


        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public long getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(long schoolId) {
            this.schoolId = schoolId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Reply shape for getResourceId; only resourceId is read from it.
     */
    private class Resource {
        private String resourceId;

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }
    }
}
