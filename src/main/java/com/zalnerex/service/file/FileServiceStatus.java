/*
 * Groups the value types exchanged with a file service. These are requests to upload a local file,
 * to look up a remote resource and to download one, plus the upload and lookup responses whose
 * numeric codes are read by helper methods. All three request types start with type OTHER;
 * TransformRequest and DownRequest switch to APK when setAppInfo is called. Most setters return
 * the request so calls can be chained.
 */
package com.zalnerex.service.file;

public class FileServiceStatus {

    /**
     * Numeric type codes stored in requests. The setters change the shared enum constant, and
     * request defaults read OTHER.getType() when each request is built, so a changed OTHER value
     * would alter the default of every request created afterwards.
     */
    public enum FileType {

        APK(0, "apk"),
        QUESTION_BANK(1, ""),
        OTHER(2, "other");

        private int type;
        private String typeName;

        FileType(int type, String typeName) {
            this.type = type;
            this.typeName = typeName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * Declared without static, so an instance can only be created through an enclosing
     * FileServiceStatus object, as in outer.new UploadResponse(). Status and code are checked
     * separately by checkStatus and checkCode.
     */
    public class UploadResponse {

        private int status;
        private String message;
        private int code;
        private String url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Only a status of exactly 1000 passes; any other value, including 0 on a fresh instance,
         * returns false.
         */
        public boolean checkStatus() {
            return this.status == 1000;
        }

        /**
         * Code 1 is the value getCodeDesc labels as a successful upload; a fresh instance has code
         * 0, which reads as a failed upload to the box.
         */
        public boolean checkCode() {
            return this.code == 1;
        }

        /**
         * Code 2 means the local upload succeeded but syncing the resource failed, so checkCode is
         * false for it while this returns true.
         */
        public boolean remoteFailed() {
            return this.code == 2;
        }

        /**
         * code状态描述
         *
         * @return codeDesc
         */
        public String getCodeDesc() {
            // Maps 0 to a failed box upload, 1 to success and 2 to local success with failed sync;
            // any other code, such as 3, yields an empty string rather than null.
            switch (code) {
                case 0:
                    return "上传盒子失败";
                case 1:
                    return "上传成功";
                case 2:
                    return "上传本地成功,同步资源失败";
                default:
                    return "";
            }
        }

        @Override
        public String toString() {
            return "UploadResponse{" +
                    "status=" + status +
                    ", message='" + message + '\'' +
                    ", code=" + code +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Describes a local file to upload. The two-argument constructor passes classId 0, and the
     * no-argument one leaves appId and localPath null until their setters run. Unlike the other
     * requests, setType here takes a raw int rather than a FileType.
     */
    public static class UploadRequest {
        private int classId;
        private String localPath;
        private String appId;
        private String md5;
        /**
         * Defaults to OTHER's code, 2, read when the object is built.
         */
        private int type = FileType.OTHER.getType();
        private String tag;
        /**
         * 同步类型（默认1）
         */
        private int syncType = 1;

        /**
         * 同步等待时间
         */
        private int syncWaitTime;

        /**
         * 保存的目录
         */
        private String folder;

        public UploadRequest() {
        }

        public UploadRequest(String appId, int classId, String localPath) {
            this.appId = appId;
            this.classId = classId;
            this.localPath = localPath;
        }

        public UploadRequest(String appId, String localPath) {
            this(appId, 0, localPath);
        }

        public int getClassId() {
            return classId;
        }

        /**
         * Each setter returns this, so a request can be built in one chain such as new
         * UploadRequest(appId, path).setMd5(md5).setTag(tag).
         */
        public UploadRequest setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public String getLocalPath() {
            return localPath;
        }

        public UploadRequest setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public UploadRequest setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public String getMd5() {
            return md5;
        }

        public UploadRequest setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public int getType() {
            return type;
        }

        public UploadRequest setType(int type) {
            this.type = type;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public UploadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public int getSyncWaitTime() {
            return syncWaitTime;
        }

        public UploadRequest setSyncWaitTime(int syncWaitTime) {
            this.syncWaitTime = syncWaitTime;
            return this;
        }

        public int getSyncType() {
            return syncType;
        }

        public UploadRequest setSyncType(int syncType) {
            this.syncType = syncType;
            return this;
        }

        public String getFolder() {
            return folder;
        }

        public UploadRequest setFolder(String folder) {
            this.folder = folder;
            return this;
        }
    }

    /**
     * Result of a resource lookup: code says where the resource should be fetched from, and for
     * code 1, url and waitTime describe a resource still being synced.
     */
    public static class TransformResponse {
        private int code;//状态码
        private String url;//同步中的资源url
        private long waitTime;//同步中的等待时间

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getWaitTime() {
            return waitTime;
        }

        public void setWaitTime(long waitTime) {
            this.waitTime = waitTime;
        }

        /**
         * True only for code 4, the download-from-box case; codes 0, 2 and 3 tell the caller to
         * download it elsewhere or that the resource is missing.
         */
        public boolean boxDownloadEnable() {
            return code == 4 ? true : false;
        }

        public boolean needWaiting() {
            // Both conditions are needed: code 1 with waitTime 0 returns false, so a caller told
            // to wait but given no time does not wait; code 4 with waitTime 30 also returns false.
            return code == 1 && waitTime > 0 ? true : false;
        }

        /**
         * code状态描述
         *
         * @return codeDesc
         */
        public String getCodeDesc() {
            // Unlisted codes such as 5 or -1 return an empty string.
            switch (code) {
                case 0:
                    return "盒子资源不存在请自行下载";
                case 1:
                    return "等待盒子下载";
                case 2:
                    return "建议自行下载";
                case 3:
                    return "该下载资源找不到";
                case 4:
                    return "从盒子下载";
                default:
                    return "";
            }
        }

        @Override
        public String toString() {
            return "DownResponse{" +
                    "url='" + url + '\'' +
                    ", waitTime=" + waitTime +
                    ", code=" + code +
                    '}';
        }

    }

    /**
     * Identifies a remote resource by url for a lookup; the one-argument constructor uses classId
     * 0.
     */
    public static class TransformRequest {
        private int classId;
        private String url;
        private String apkPackage;
        private String apkVersionName;
        private int apkVersionCode;
        private String md5;
        private String tag;
        private int type = FileType.OTHER.getType();

        public TransformRequest(String url) {
            this(0, url);
        }

        public TransformRequest(int classId, String url) {
            this.classId = classId;
            this.url = url;
        }

        public int getApkVersionCode() {
            return apkVersionCode;
        }

        public void setApkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
        }

        public String getApkVersionName() {
            return apkVersionName;
        }

        public void setApkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
        }

        public String getApkPackage() {
            return apkPackage;
        }

        public void setApkPackage(String apkPackage) {
            this.apkPackage = apkPackage;
        }

        public int getClassId() {
            return classId;
        }

        public TransformRequest setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public TransformRequest setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getMd5() {
            return md5;
        }

        public TransformRequest setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public int getType() {
            return type;
        }

        /**
         * A null argument is ignored and the previous type kept, so setType(null) on a new request
         * leaves it at OTHER (2).
         */
        public TransformRequest setType(FileType type) {
            if (type != null) {
                this.type = type.getType();
            }
            return this;
        }

        public String getTag() {
            return tag;
        }

        public TransformRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Fills the three APK fields and forces type to APK (0). A later setType call overrides
         * that, while the separate APK setters never touch type, so calling only setApkPackage
         * leaves the request typed OTHER.
         */
        public TransformRequest setAppInfo(String apkPackage, String apkVersionName, int apkVersionCode) {
            this.apkPackage = apkPackage;
            this.apkVersionName = apkVersionName;
            this.apkVersionCode = apkVersionCode;
            this.type = FileType.APK.getType();
            return this;
        }

    }

    /**
     * Describes a download of url into savePath. Neither has a setter, so both are fixed by the
     * constructor, and the two-argument form uses classId 0.
     */
    public static class DownRequest {

        private int classId;
        private String url;
        private String savePath;
        private String apkPackage;
        private String apkVersionName;
        private int apkVersionCode;
        private String md5;
        private String tag;
        private int type = FileType.OTHER.getType();

        /**
         * 下载失败时是否自动重试
         */
        private boolean autoRetry = true;


        public DownRequest(int classId, String url, String savePath) {
            this.classId = classId;
            this.url = url;
            this.savePath = savePath;
        }

        public DownRequest(String url, String savePath) {
            this(0, url, savePath);
        }

        /**
         * Same rule as TransformRequest.setAppInfo: type becomes APK (0) unless setType runs
         * afterwards with a non-null value.
         */
        public DownRequest setAppInfo(String apkPackage, String apkVersionName, int apkVersionCode) {
            this.apkPackage = apkPackage;
            this.apkVersionName = apkVersionName;
            this.apkVersionCode = apkVersionCode;
            this.type = FileType.APK.getType();
            return this;
        }

        public int getClassId() {
            return classId;
        }

        public DownRequest setClassId(int classId) {
            this.classId = classId;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public DownRequest setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public int getType() {
            return type;
        }

        /**
         * Null keeps the current type, which is OTHER unless setAppInfo or an earlier setType
         * changed it.
         */
        public DownRequest setType(FileType type) {
            if (type != null) {
                this.type = type.getType();
            }
            return this;
        }

        public String getTag() {
            return tag;
        }

        public DownRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getSavePath() {
            return savePath;
        }

        public int getApkVersionCode() {
            return apkVersionCode;
        }

        public void setApkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
        }

        public String getApkVersionName() {
            return apkVersionName;
        }

        public void setApkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
        }

        public String getApkPackage() {
            return apkPackage;
        }

        public void setApkPackage(String apkPackage) {
            this.apkPackage = apkPackage;
        }

        /**
         * Starts as true, so retrying stays on unless setAutoRetry(false) is called.
         */
        public boolean isAutoRetry() {
            return autoRetry;
        }

        public void setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
        }

    }
}
