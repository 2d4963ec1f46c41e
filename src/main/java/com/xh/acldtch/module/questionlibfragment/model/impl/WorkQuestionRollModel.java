/*
 * Keeps a local table of work rolls in step with the server and creates new rolls from selected
 * questions. Saving and renaming both use the same lookup methods. Whenever a lookup finds several
 * matching rows, it keeps the one with the highest id and deletes the rest from the table.
 * Uploading sends a roll's local file only when the roll has no content URL yet, and stores the
 * returned server path on the row. Creating a roll builds a request from the question lists, posts
 * it, and hands an unsaved local row to the callback. Most methods here accept a null callback;
 * getWorkRollDetailListFromLocal does not.
 */
package com.xh.acldtch.module.questionlibfragment.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.bean.WorkRollPackBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.upload.UploadSingle;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.support.HomeworkSupport;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.minefragment.bean.QuestionRollReqBean;
import com.xh.acldtch.module.minefragment.bean.WorkRollIdParseBean;
import com.xh.acldtch.module.questionlibfragment.bean.WorkRollTempBean;
import com.xh.acldtch.module.questionlibfragment.model.IWorkQuestionRollModel;
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum;
import com.xh.acldtch.utils.AbstractUploadCallback;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WorkQuestionRollModel implements IWorkQuestionRollModel {
    /**
     * The exact reply body that the create request treats as an error, not as JSON carrying a new
     * volume id.
     */
    private static final String SUCCESS = "success";

    /**
     * Copies a server-side roll into the local table. If a row already exists for the same volume
     * id and type it is reused, otherwise a new row is made. A null bean does nothing.
     */
    @Override
    public void saveWorkRollToWorkRollDetail(WorkRollDetailBean workRollDetailBean, WorkRollTypeEnum workRollTypeEnum) {
        if(workRollDetailBean==null){
            return;
        }
        // Passing id 0 sends this lookup to the overload that matches on volume id and type only.
        // That overload also deletes duplicate rows, so at most one row is left to update.
        WorkRollDetail workRollDetail = loadWorkRollFromLocal(0,workRollDetailBean.getWorkVolumeId(),workRollTypeEnum.getValue());
        if(workRollDetail==null){
            // A new row needs its key set before the write. It takes one more than the highest
            // stored id: ids 3 and 7 give 8, and an empty table gives 1.
            workRollDetail=new WorkRollDetail();
            //新记录先设置主键id
            workRollDetail.setId(getLocalWorkRollMaxId());
        }
        // These three fields are fixed rather than copied from the bean: no local file, upload
        // already done, and not a wrong-question roll.
        workRollDetail.setLocalFilePath("");
        workRollDetail.setIsUploadSuccess(1);
        workRollDetail.setIsWrongQuestion(0);
        workRollDetail.setWorkRollType(workRollTypeEnum.getValue());
        workRollDetail.setWorkVolumeCollectId(workRollDetailBean.getWorkVolumeCollectId());
        workRollDetail.setWorkVolumeId(workRollDetailBean.getWorkVolumeId());
        workRollDetail.setName(workRollDetailBean.getName());
        workRollDetail.setAuthorId(workRollDetailBean.getAuthorId());
        workRollDetail.setAuthorName(workRollDetailBean.getAuthorName());
        workRollDetail.setTopicNum(workRollDetailBean.getTopicNum());
        workRollDetail.setShareStatus(workRollDetailBean.getShareStatus());
        workRollDetail.setContentUrl(workRollDetailBean.getContentUrl());
        workRollDetail.setWorkFlag(workRollDetailBean.getWorkFlag());
        workRollDetail.setState(workRollDetailBean.getState());
        workRollDetail.setFavorite(workRollDetailBean.getFavorite());
        workRollDetail.setSubject(workRollDetailBean.getSubject());
        workRollDetail.setPeriod(workRollDetailBean.getPeriodNonNull());
        workRollDetail.setTopicJson(workRollDetailBean.getTopicJson());
        workRollDetail.setNeedCheckLock(workRollDetailBean.getNeedCheckLock());
        workRollDetail.setCreateTime(workRollDetailBean.getCreateTime());
        workRollDetail.setUpdateTime(workRollDetailBean.getUpdateTime());
        // Writes either the reused row found above or the new row with its preset id.
        DBUtil.getWorkRollDetailService().insertOrUpdate(workRollDetail);
    }

    /**
     * Loads every row sorted by id, highest first, and returns the first row's id plus one. An
     * empty table gives 1, so the result is a free id rather than the current maximum.
     */
    @Override
    public long getLocalWorkRollMaxId() {
        long workId = 1;
        List<WorkRollDetail> list = DBUtil.getWorkRollDetailService().queryBuilder()
                .orderDesc(WorkRollDetailDao.Properties.Id)
                .list();
        if(!Utils.isListEmpty(list)) {
            workId = (list.get(0).getId() + 1);
        }
        return workId;
    }

    /**
     * 查询本地存储的试卷对象
     */
    @Override
    public WorkRollDetail loadWorkRollFromLocal(long id, String workVolumeId, int workRollType) {
        // The id is used only when it is positive and a volume id is given. Otherwise the call
        // falls through to the volume-id lookup, so loadWorkRollFromLocal(0, "v1", 2) ignores the
        // id entirely.
        if(!TextUtils.isEmpty(workVolumeId)&&id>0){
            List<WorkRollDetail> list;
            // A type of -1 acts as a wildcard and leaves type out of the filter.
            if (workRollType != -1) {
                list = DBUtil.getWorkRollDetailService().queryBuilder()
                        .where(WorkRollDetailDao.Properties.Id.eq(id),
                                WorkRollDetailDao.Properties.WorkVolumeId.eq(workVolumeId),
                                WorkRollDetailDao.Properties.WorkRollType.eq(workRollType))
                        .orderDesc(WorkRollDetailDao.Properties.Id)
                        .list();
            } else {
                list = DBUtil.getWorkRollDetailService().queryBuilder()
                        .where(WorkRollDetailDao.Properties.Id.eq(id),
                                WorkRollDetailDao.Properties.WorkVolumeId.eq(workVolumeId))
                        .orderDesc(WorkRollDetailDao.Properties.Id)
                        .list();
            }
            if(!Utils.isListEmpty(list)) {
                WorkRollDetail workRollDetail = null;
                // The rows are sorted by id, highest first, so the row kept is the one with the
                // highest id. Every other match is deleted here, which means this read also
                // changes the table.
                for (int i = 0, len = list.size(); i < len; i++) {
                    WorkRollDetail data = list.get(i);
                    if (i == 0) {
                        workRollDetail = data;
                    } else {
                        //取其中一份数据,删除其它数据
                        DBUtil.getWorkRollDetailService().delete(data);
                    }
                }
                return workRollDetail;
            }
            // No matching row gives null, and nothing is deleted.
            return null;
        }else {
            return loadWorkRollFromLocal(workVolumeId,workRollType);
        }

    }

    /**
     * Same keep-the-newest, delete-the-rest lookup, but matching on volume id and, unless the type
     * is -1, on type.
     */
    @Override
    public WorkRollDetail loadWorkRollFromLocal(String workVolumeId,int workRollType){
        List<WorkRollDetail> list;
        if (workRollType != -1) {
            list = DBUtil.getWorkRollDetailService().queryBuilder()
                    .where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workVolumeId),
                            WorkRollDetailDao.Properties.WorkRollType.eq(workRollType))
                    .orderDesc(WorkRollDetailDao.Properties.Id)
                    .list();
        } else {
            list = DBUtil.getWorkRollDetailService().queryBuilder().where(WorkRollDetailDao.Properties.WorkVolumeId.eq(workVolumeId))
                    .orderDesc(WorkRollDetailDao.Properties.Id)
                    .list();
        }
        if(!Utils.isListEmpty(list)) {
            WorkRollDetail workRollDetail = null;
            for (int i = 0, len = list.size(); i < len; i++) {
                WorkRollDetail data = list.get(i);
                if (i == 0) {
                    workRollDetail = data;
                } else {
                    //取其中一份数据,删除其它数据
                    DBUtil.getWorkRollDetailService().delete(data);
                }
            }
            return workRollDetail;
        }
        return null;
    }

    /**
     * 更新试卷数据库名称
     */
    @Override
    public synchronized void updateWorkNameFromLocal(long id,String workVolumeId, String name,int workRollType) {
        //查询该id的试卷
        WorkRollDetail workRollDetail = loadWorkRollFromLocal(id,workVolumeId,workRollType);
        // A missing row means there is nothing to rename; no row is created. This method is
        // synchronized on the model instance, like delete and roll creation, so these three calls
        // never overlap on one model.
        if (workRollDetail != null) {
            workRollDetail.setName(name);
            //更新数据库
            DBUtil.getWorkRollDetailService().insertOrUpdate(workRollDetail);
        }
    }

    /**
     * 删除数据库中的试卷
     */
    @Override
    public synchronized void deleteWorkNameFromLocal(WorkRollDetail workRollDetail) {
        // Also called by uploadQuestionRoll when a roll's local file has vanished.
        DBUtil.getWorkRollDetailService().delete(workRollDetail);
    }

    /**
     * 上传选题试卷
     */
    @Override
    public void uploadQuestionRoll(WorkRollDetail workRollDetail, final AbstractUploadCallback<WorkRollDetail> callback) {
        // A non-empty content URL means the file is already on the server. Success is reported at
        // once and nothing is uploaded.
        String contentUrl=workRollDetail.getContentUrl();
        if(!TextUtils.isEmpty(contentUrl)){
            if(callback!=null){
                callback.callbackSuccess(workRollDetail);
            }
            return;
        }
        final String localFilePath=workRollDetail.getLocalFilePath();
        // When the local file is missing, the order is: toast, delete the row, then
        // onFileIsNotExists. The callback therefore runs after the row is already gone.
        if (!new File(localFilePath).exists()) {
            if(callback!=null){
                callback.showToast(XhTchApplication.getXhApplication().getString(R.string.error_local_file_path_not_exist));
            }
            //删除数据库里的workRoll
            deleteWorkNameFromLocal(workRollDetail);
            if(callback!=null){
                callback.onFileIsNotExists();
            }
            return;
        }
        if(callback!=null){
            callback.showProgress();
        }
        // The success and failure listeners are set on the uploader before start() is called.
        FileManager.uploadSingle(localFilePath)
                .setOnSuccessListener(new UploadSingle.OnSuccessListener() {
                    @Override
                    public void onSuccess(String ossPath) {
                        // Saving the server path as the content URL means a later upload call for
                        // this row takes the early-return branch above.
                        workRollDetail.setContentUrl(ossPath);
                        DBUtil.getWorkRollDetailService().update(workRollDetail);
                        LogUtils.INSTANCE.i("文件服务器==>","文件上传成功");
                        if(callback!=null){
                            callback.callbackSuccess(workRollDetail);
                        }
                    }
                })
                .setOnFailedListener(new UploadSingle.OnFailedListener() {
                    @Override
                    public void onFailed(String errorMsg) {
                        LogUtils.INSTANCE.e("上传文件服务器==>","(上传文件服务器接口失败)-->"+errorMsg+"，savePath-->"+localFilePath);
                        if(callback!=null){
                            // The failure is reported with code -1 and the row is left unchanged,
                            // so a retry uploads the file again.
                            callback.callbackFail(-1,"文件服务:作业数据包上传失败！","",errorMsg);
                        }
                    }
                }).start();
    }

    /**
     * Reads a JSON file and parses it into a WorkRollPackBean. A read exception gives the
     * load-failed message; empty text or a parse exception gives the not-exist-or-damaged message.
     * The callback is used without a null check, so it must not be null here.
     */
    @Override
    public void getWorkRollDetailListFromLocal(String workRollDetailJsonFilePah,RequestCallback<WorkRollPackBean> callback) {
        String localJson;
        try {
            localJson = FileUtil.getLocalJson(workRollDetailJsonFilePah);
        } catch (Exception e) {
            e.printStackTrace();
            callback.callbackFail(XhTchApplication.getXhApplication().getString(R.string.load_localfile_topic_fail));
            return;
        }
        if (TextUtils.isEmpty(localJson)) {
            callback.callbackFail(XhTchApplication.getXhApplication().getString(R.string.localfile_is_not_exist_or_damaged));
            return;
        }

        try {
            Gson gson = new Gson();
            WorkRollPackBean bean = gson.fromJson(localJson, WorkRollPackBean.class);
            callback.callbackSuccess(bean);
        }catch (Exception e){
            e.printStackTrace();
            callback.callbackFail(XhTchApplication.getXhApplication().getString(R.string.localfile_is_not_exist_or_damaged));
        }
    }

    @Override
    public void createQuestionRoll(final int workRollSubject, List<QuestionPoolContentInfo> questionBarBeans,
                                   List<QuestionPoolContentInfo> allQuestionList,
                                   String rollName, final String teacherId,
                                   String filePathurl, final String localFilePath, final RequestCallback<WorkRollTempBean> callback) {
        // Delegates to a synchronized method so that building and sending the request holds this
        // instance's lock.
        createQuestionRollSynchronized(workRollSubject,questionBarBeans,allQuestionList,rollName,teacherId,filePathurl,localFilePath,callback);
    }

    private synchronized void createQuestionRollSynchronized(final int workRollSubject, List<QuestionPoolContentInfo> questionBarBeans,
                                                  List<QuestionPoolContentInfo> allQuestionList,
                                                  String rollName, final String teacherId,
                                                  String filePathurl, final String localFilePath, final RequestCallback<WorkRollTempBean> callback) {
        // The saved grade directory supplies the period. It also supplies the subject when none is
        // passed in.
        SavedDirectoryBean directoryBean = DBUtils.queryDirectoryGrade();
        final QuestionRollReqBean questionRollReqBean = new QuestionRollReqBean();
        questionRollReqBean.setContentUrl(filePathurl);
        questionRollReqBean.setName(rollName.trim());
        questionRollReqBean.setSchoolId(XhTchApplication.getXhApplication().getSchoolIdOfApp());
        questionRollReqBean.setPeriod(directoryBean.getGradeId());
        // Only a positive subject is used as given. For example, 3 is sent as 3, while 0 or a
        // negative value is replaced by the directory's subject id.
        if (workRollSubject > 0) {
            questionRollReqBean.setSubject(workRollSubject);
        } else {
            questionRollReqBean.setSubject(directoryBean.getSubjectId());
        }
        String schoolIds = XhTchApplication.getXhApplication().getSchoolIds();
        // If the app has no cached school ids, they are built from the local teacher-school rows
        // with duplicates removed in first-seen order. Rows with school ids 5, 5, 9 give [5, 9]
        // before the list is turned into a string.
        if (TextUtils.isEmpty(schoolIds)) {
            List<Long> schoolIdsList = new ArrayList<>();
            List<TeacherSchoolInfo> teacherSchoolInfoList = DBUtil.getTeacherSchoolInfoService().queryAll();
            if (teacherSchoolInfoList != null) {
                for (TeacherSchoolInfo teacherSchoolInfo : teacherSchoolInfoList) {
                    if (!schoolIdsList.contains(teacherSchoolInfo.getSchoolId())) {
                        schoolIdsList.add(teacherSchoolInfo.getSchoolId());
                    }
                }
            }
            schoolIds = CommonUtil.listLong2String(schoolIdsList);
        }
        questionRollReqBean.setSchoolIds(schoolIds);
        // teacherId must be a decimal number. Otherwise parseLong throws before any request is
        // made.
        questionRollReqBean.setTeacherId(Long.parseLong(teacherId));
        questionRollReqBean.setTeacherName(XhTchApplication.getXhApplication().getUserName());
        final int questionCount = HomeworkSupport.getTotalQuestionCount(questionBarBeans);
        questionRollReqBean.setTopicNum(questionCount);
        // allQuestionList must hold at least one entry, because its first entry decides the flag:
        // a wrong-question flag of 1 gives 2, and any other value gives 1.
        questionRollReqBean.setWorkFlag(allQuestionList.get(0).getIsWrongQuestion() == 1 ? 2 : 1);

        List<QuestionRollReqBean.TopicBean> topics = new ArrayList<>();
        final StringBuilder allDoIdsBuilder = new StringBuilder();
        List<QuestionPoolContentInfo> allDoList = new ArrayList<>();
        List<String> audioList=new ArrayList<>();
        int qsType;
        // This first pass collects non-title questions that are both wrong questions and marked
        // all-do. It also collects listening URLs for system types 7 and 9 from every entry, title
        // rows included.
        for (int i = 0; i < questionBarBeans.size(); i++) {
            QuestionPoolContentInfo questionBarBean = questionBarBeans.get(i);
            if (questionBarBean.getIsTitle() != 1) {
                if (questionBarBean.getIsWrongQuestion() == 1 && questionBarBean.getIsAllDoFlag() == 1) {
                    //所有错题收集
                    allDoList.add(questionBarBean);
                }
            }
            //收集语音,收集file url
            qsType=questionBarBean.getQuestionSystemType();
            if((qsType==7||qsType==9)&& !TextUtils.isEmpty(questionBarBean.getListeningUrl())){
                audioList.add(questionBarBean.getListeningUrl());
            }
        }
        questionRollReqBean.setPreDownloadUrls(CommonUtil.list2String(audioList));
        int allDoListSize = allDoList.size();
        // Joins the collected question ids with commas. Ids q1 and q2 give "q1,q2"; if none were
        // collected the result is an empty string.
        for (int i = 0; i < allDoListSize; i++) {
            QuestionPoolContentInfo bean = allDoList.get(i);
            if (i != 0) {
                allDoIdsBuilder.append(",");
            }
            allDoIdsBuilder.append(bean.getQuestionId());
        }

        // This second pass makes one topic per non-title entry, in list order, so title rows never
        // reach the request.
        for (int i = 0; i < questionBarBeans.size(); i++) {
            QuestionPoolContentInfo questionBarBean = questionBarBeans.get(i);
            if (questionBarBean.getIsTitle() != 1) {
                String questionId = questionBarBean.getQuestionId();
                QuestionRollReqBean.TopicBean topicBean = new QuestionRollReqBean.TopicBean();
                topicBean.setTopicId(questionId);
                topicBean.setParentTopicId(questionBarBean.getParentQuestionId());
                topicBean.setType(questionBarBean.getQuestionUserType());
                topicBean.setSystemCatalogId(questionBarBean.getSystemCatalogId());
                topicBean.setCatalogId(questionBarBean.getCatalogId());
                topicBean.setBookId(questionBarBean.getBookId());
                topicBean.setLayoutType(questionBarBean.getQuestionLayoutType());
                topicBean.setOptional(questionBarBean.isOptional());
                topics.add(topicBean);
            }
        }
        questionRollReqBean.setTopics(topics);
        final String finalAllDoIds = allDoIdsBuilder.toString();
        LogUtils.INSTANCE.i("创建作业卷==>","(请求创建作业卷接口)(Post url:/v3/t/workVolumes/)(Bean:questionRollReqBean="+questionRollReqBean.toString()+")");
        // The empty-URL check runs after the request has been built and logged, so a missing URL
        // still costs the database reads. Nothing is sent, and the callback gets the message.
        if(TextUtils.isEmpty(filePathurl)){
            if(callback!=null){
                callback.callbackFail("作业卷对应的文件URL为空,不可创建作业卷");
            }
            LogUtils.INSTANCE.e("创建作业卷==>","作业卷对应的文件URL为空");
            return;
        }
        HTTPRequest.Companion.of("/v3/t/workVolumes/", HTTPRequest.RequestMethod.POST)
                .setParams(questionRollReqBean)
                .sendRequest(new HTTPRequest.ICallback() {
                    @Override
                    public void onSuccess(String data) {
                        //返回内容为"success"时视为异常
                        if (!SUCCESS.equals(data)) {
                            try {
                                // A null parse result is turned into a JsonParseException so that
                                // one catch block handles both bad JSON and an empty reply.
                                WorkRollIdParseBean bean = new Gson().fromJson(data, WorkRollIdParseBean.class);
                                if (bean == null) {
                                    throw new JsonParseException("empty body: " + data);
                                }
                                // This local row is not written to the table. It goes to the
                                // callback together with the all-do ids. The subject stored is the
                                // one passed in, not the directory fallback, so a passed-in 0
                                // stays 0 here.
                                WorkRollDetail workRollDetail = new WorkRollDetail();
                                workRollDetail.setSubject(workRollSubject);
                                workRollDetail.setPeriod(questionRollReqBean.getPeriod());
                                workRollDetail.setWorkVolumeId(bean.getWorkVolumeId());
                                workRollDetail.setCreateTime(bean.getCreateTime());
                                workRollDetail.setAuthorId(Long.parseLong(teacherId));
                                workRollDetail.setLocalFilePath(localFilePath);
                                workRollDetail.setContentUrl(filePathurl);
                                workRollDetail.setName(rollName);
                                workRollDetail.setTopicNum(questionCount);
                                workRollDetail.setIsUploadSuccess(1);
                                workRollDetail.setIsWrongQuestion(allQuestionList.get(0).getIsWrongQuestion());
                                workRollDetail.setState(1);
                                // The type is stored as the MINE ordinal; loadWorkRollFromLocal
                                // matches against this same number.
                                workRollDetail.setWorkRollType(WorkRollType.MINE.ordinal());

                                WorkRollTempBean workRollTempBean = new WorkRollTempBean();
                                workRollTempBean.setWorkRollDetail(workRollDetail);
                                workRollTempBean.setAllDoIds(finalAllDoIds);
                                if (callback != null) {
                                    callback.callbackSuccess(workRollTempBean);
                                }
                            } catch (JsonParseException exception) {
                                exception.printStackTrace();
                                if (callback != null) {
                                    callback.callbackFail(exception.getMessage());
                                }
                            }
                        }else {
                            if (callback != null) {
                                callback.callbackFail("创建作业卷接口调用成功，但返回内容有异常 ==>>> "+data);
                            }
                        }
                        // This log line runs after every reply, including the error branches
                        // above.
                        LogUtils.INSTANCE.i("创建作业卷==>","(请求创建作业卷接口成功)(data: WorkRoll Success Id ="+data+")");
                    }

                    @Override
                    public void onFailed(int errorCode, String error, String errorTitle) {
                        if (callback != null) {
                            // Passes on the server's code, message and title, plus a fixed
                            // description of which call failed.
                            callback.callbackFail(errorCode, error, errorTitle, "创建作业卷接口调用失败");
                        }
                        LogUtils.INSTANCE.e("创建作业卷==>","(请求创建作业卷接口失败)  code = "+errorCode+"，msg = "+error);
                    }
                });
    }


}
