/*
 * Builds homework-assignment request bodies from an IssueWorkParamsEntity and POSTs them as JSON
 * to the server. Each public method calls one of two wrapIssueWorkReqBean overloads to copy the
 * entity's settings into an IssueWorkReqBean, or into an IssueHolidayWorkReqBean for holiday work.
 * It then logs the JSON through writeLog and sends it with getRequest. Every success callback
 * posts a REFRESH_WORK_LIST event on the default EventBus before handing the response to the
 * caller's RequestCallback. Failures skip the event and pass the code, message and request ID back
 * with a fixed description.
 */
package com.xh.acldtch.module.questionlibfragment.model.impl;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.GlJsonUtil;
import com.xh.acldlib.utils.WorkVersionUtil;
import com.xh.acldtch.bean.Postscripts;
import com.xh.acldtch.eventbus.MessageEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.AiWorkImageBean;
import com.xh.acldtch.module.questionlibfragment.bean.IssueHolidayWorkReqBean;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkReqBean;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.model.ISetHomeworkModel;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TimeUtil;
import com.pribelio.component.base.LibBaseRequestModel;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.http.HttpRequestMethod;
import com.pribelio.http.impl.HttpCallbackImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 布置作业Model实现类
 */
public class SetHomeworkModel extends LibBaseRequestModel implements ISetHomeworkModel {

    /**
     * Log tag constant; the request callbacks below log with their own literal tag instead.
     */
    private final static String TAG = "SetHomeworkModel";

    /**
     * The version comes only from WorkVersionUtil's companion getArrangeVersion(); the passed
     * entity does not affect the result, so every bean built here gets the same current version.
     */
    private int getWorkVersion(IssueWorkParamsEntity issueWorkParamsEntity){
        WorkVersionUtil.Companion companion = WorkVersionUtil.Companion;
        return companion.getArrangeVersion();
    }

    /**
     * 布置作业
     */
    @Override
    public void issueWork(IssueWorkParamsEntity issueWorkParamsEntity, SetSelectedObjectBean setSelectedObjectBean, RequestCallback<String> callback) {
        //封装布置作业的参数
        IssueWorkReqBean issueWorkReqBean = wrapIssueWorkReqBean(false, issueWorkParamsEntity, setSelectedObjectBean);
        // Serialized once, so the logged JSON and the posted body are the same string.
        String issueWorkJson = GlJsonUtil.getModelToJson(issueWorkReqBean);
        writeLog("布置作业参数：\r\n" + issueWorkJson);
        String url;
        // The endpoint is chosen after wrapping because it reads the work flag from the built
        // bean, which wrapIssueWorkReqBean copied from the entity. Flag 1 uses the first path and
        // any other value uses the second.
        if(issueWorkReqBean.getWorkFlag() == 1){
            url = "/api/v1/t/work/normal/book/assign";
        }else{
            url = "/api/v3/pub/t/works";
        }
        // The callback runs when the request finishes; this method itself returns at once and
        // gives no result.
        getRequest(HttpRequestMethod.POST, url)
                .setParams(issueWorkJson)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.INSTANCE.i("上交时间界面 ==>", "(请求发布作业接口成功)(data:" + data + ")");
                        // The refresh event is posted before callback.callbackSuccess, so EventBus
                        // subscribers receive it no matter what the caller does with the data.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null));
                        callback.callbackSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String requestID, String msg) {
                        LogUtils.INSTANCE.e("上交时间界面 ==>", "(请求发布作业接口失败)  code = " + code + "，msg = " + msg);
                        // The fourth argument is a fixed description that is the same for every
                        // failure; the server's own message travels in msg.
                        callback.callbackFail(code, msg, requestID, "应用服务,发布作业接口失败");
                    }
                });
    }

    /**
     * Sends one request bean per selected teacher, all serialized together as one JSON list in a
     * single POST, so the server gets every teacher's copy at once. Each bean shares the entity's
     * settings and the lead work ID but has its own targets, teacher and class list.
     */
    @Override
    public void issueSchoolWork(String leadWork, IssueWorkParamsEntity issueWorkParamsEntity, List<SelectedTeacher> selectedTeacherList, RequestCallback<String> callback) {
        // With an empty teacher list this stays empty and the serialized empty list is still
        // posted.
        List<IssueWorkReqBean> issueSchoolWorkReqBeans = new ArrayList<>();
        for(SelectedTeacher selectedTeacher : selectedTeacherList){
            IssueWorkReqBean issueWorkReqBean = wrapIssueWorkReqBean(issueWorkParamsEntity, leadWork, selectedTeacher);
            issueSchoolWorkReqBeans.add(issueWorkReqBean);
        }
        // Serializes the whole list, so the body is an array of request objects rather than the
        // single object the other methods send.
        String issueWorkJson = GlJsonUtil.getModelToJson(issueSchoolWorkReqBeans);
        writeLog("布置AI作业参数：\r\n" + issueWorkJson);
        // Unlike issueWork, the endpoint here does not depend on the work flag.
        getRequest(HttpRequestMethod.POST, "/api/v1/inner-api/t/work/assign")
                .setParams(issueWorkJson)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.INSTANCE.i("上交时间界面 ==>", "(请求发布作业接口成功)(data:" + data + ")");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null));
                        callback.callbackSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String requestID, String msg) {
                        LogUtils.INSTANCE.e("上交时间界面 ==>", "(请求发布作业接口失败)  code = " + code + "，msg = " + msg);
                        callback.callbackFail(code, msg, requestID, "应用服务,发布作业接口失败");
                    }
                });
    }

    /**
     * 布置作业
     */
    @Override
    public void issueAIWork(IssueWorkParamsEntity issueWorkParamsEntity, SetSelectedObjectBean setSelectedObjectBean, RequestCallback<String> callback) {
        //封装布置作业的参数
        IssueWorkReqBean issueWorkReqBean = wrapIssueWorkReqBean(false, issueWorkParamsEntity, setSelectedObjectBean);
        // Built the same way as in issueWork (holiday false, so a plain IssueWorkReqBean) and
        // differs from it only in the fixed endpoint below.
        String issueWorkJson = GlJsonUtil.getModelToJson(issueWorkReqBean);
        writeLog("布置AI作业参数：\r\n" + issueWorkJson);
        // Always posts to the AI assignment path, even for the work flag values that issueWork
        // would route elsewhere.
        getRequest(HttpRequestMethod.POST, "/api/v1/t/work/ai/assign")
                .setParams(issueWorkJson)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.INSTANCE.i("上交时间界面 ==>", "(请求发布作业接口成功)(data:" + data + ")");
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null));
                        callback.callbackSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String requestID, String msg) {
                        LogUtils.INSTANCE.e("上交时间界面 ==>", "(请求发布作业接口失败)  code = " + code + "，msg = " + msg);
                        callback.callbackFail(code, msg, requestID, "应用服务,发布作业接口失败");
                    }
                });
    }


    /**
     * 封装布置作业请求参数对象
     */
    private IssueWorkReqBean wrapIssueWorkReqBean(boolean holiday, IssueWorkParamsEntity issueWorkParamsEntity, SetSelectedObjectBean setSelectedObjectBean) {
        // Read before the null check below; the raw string is turned into a list only after the
        // other fields are read.
        String wrongPids = issueWorkParamsEntity.getWrongAllDoIds();
        // A null selection falls back to the one stored on the entity; issueHolidayWork passes
        // that same stored selection explicitly.
        if (setSelectedObjectBean == null){
            setSelectedObjectBean = issueWorkParamsEntity.getSetSelectedObjectBean();
        }
        String workRollId = issueWorkParamsEntity.getWorkRollId();
        long uptoTime = issueWorkParamsEntity.getCurrentChoiceMs();
        long teacherId = issueWorkParamsEntity.getUserId();
        Postscripts postscript = issueWorkParamsEntity.getPostscript();
        int answerState = issueWorkParamsEntity.getAnswerOff();
        String name = issueWorkParamsEntity.getWorkName();
        List<String> wrongPidList = CommonUtil.string2List(wrongPids);

        // Null targets skip the loop, leaving classIdList empty and handInNum at 0, while
        // setTargets later still receives the null list.
        List<SetSelectedObjectBean.TargetsBean> targets = setSelectedObjectBean.getTargets();
        //目标班级
        List<Long> classIdList = new ArrayList<>();
        // Counts expected hand-ins as the total number of users over all targets, e.g. two targets
        // with 30 and 25 users give 55.
        int handInNum = 0;
        if (targets != null) {
            for (SetSelectedObjectBean.TargetsBean targetsBean : targets) {
                long groupId = targetsBean.getGroupId();
                //GroupId无效时改用SelectedGroupId
                if (groupId <= 0){
                    targetsBean.setGroupId(targetsBean.getSelectedGroupId());
                    targetsBean.setGroupName(targetsBean.getSelectedGroupName());
                }
                // Added after the possible replacement, so the class ID list always matches the
                // group IDs in the posted targets.
                classIdList.add(targetsBean.getGroupId());
                handInNum += targetsBean.getUsers().size();
            }
        }

        //作业版本号
        int workVersion = getWorkVersion(issueWorkParamsEntity);

        //上交数据参数
        IssueWorkReqBean paramsBean;
        // Only the holiday flag picks the subclass; issueHolidayWork relies on this to add its
        // extra fields later.
        if(holiday){
            paramsBean = new IssueHolidayWorkReqBean(workVersion);
        }else{
            paramsBean = new IssueWorkReqBean(workVersion);
        }
        paramsBean.setCorrectionAuto(issueWorkParamsEntity.getCorrectionAuto());
        paramsBean.setStudentCorrect(issueWorkParamsEntity.getStudentCorrect());
        paramsBean.setConversationId(issueWorkParamsEntity.getConversationId());
        paramsBean.setSubmitLate(issueWorkParamsEntity.getSubmitLate());
        paramsBean.setOpenAi(issueWorkParamsEntity.getOpenAi());
        paramsBean.setOptimize(issueWorkParamsEntity.isOptimize());
        paramsBean.setOpenAutoTime(issueWorkParamsEntity.getOpenAutoTime());

        paramsBean.setName(name);
        paramsBean.setSubjectId(issueWorkParamsEntity.getSubjectId());
        paramsBean.setQuestionGrade(issueWorkParamsEntity.getGradeId() + "");
        paramsBean.setContentUrl(issueWorkParamsEntity.getContentUrl());
        paramsBean.setTopics(issueWorkParamsEntity.getTopics());
        paramsBean.setLectureSwitchType(issueWorkParamsEntity.getLectureSwitchType());
        paramsBean.setTimingOpenTime(issueWorkParamsEntity.getTimingOpenTime());
        paramsBean.setCheckState(issueWorkParamsEntity.getCheckState());
        paramsBean.setPlaySpeed(issueWorkParamsEntity.getPlaySpeed());
        paramsBean.setPhotoSwitch(issueWorkParamsEntity.getAnswerOfPhotoType());
        paramsBean.setPictureUrl(issueWorkParamsEntity.getPictureUrl());
        paramsBean.setProofreadState(issueWorkParamsEntity.getProofreadState());
        paramsBean.setLimitTime(issueWorkParamsEntity.getLimitTime());
        paramsBean.setKeyboardType(issueWorkParamsEntity.getKeyboardType());
        paramsBean.setInputAssociate(issueWorkParamsEntity.getInputAssociate());
        paramsBean.setInputLock(issueWorkParamsEntity.getInputLock());
        paramsBean.setLesson(issueWorkParamsEntity.getMicroClassSpeedType());
        paramsBean.setSubsectionAnswerMode(issueWorkParamsEntity.getSubsectionAnswerMode());
        paramsBean.setNonce(issueWorkParamsEntity.getNonce());
        paramsBean.setHandInNum(handInNum);
        paramsBean.setWorkFlag(issueWorkParamsEntity.getWorkFlag());
        paramsBean.setUptoTime(uptoTime);
        // The school ID and teacher name come from the running application, while the teacher ID
        // comes from the entity.
        paramsBean.setSchoolId(XhTchApplication.getXhApplication().getSchoolIdOfApp());
        paramsBean.setTeacherId(teacherId);
        paramsBean.setTeacherName(XhTchApplication.getXhApplication().getUserName());
        paramsBean.setWorkVolumeId(workRollId);   //作业本ID
        //附言内容
        paramsBean.setPostscript(postscript.getContent());
        // Always sent as 1 here and in the school overload, whatever the entity holds.
        paramsBean.setNewErrorRate(1);
        //附言有pid时才设置pid
        if (!TextUtils.isEmpty(postscript.getPid())){
            paramsBean.setPostscriptId(postscript.getPid());
        }
        paramsBean.setTargets(setSelectedObjectBean.getTargets());
        paramsBean.setClassIdList(classIdList);         //目标班级
        paramsBean.setAnswerState(answerState);       //答案公布状态
        paramsBean.setShowBoard(issueWorkParamsEntity.getShowBoard());

        // The required-topics list is set only when the parsed list is non-empty; otherwise the
        // bean keeps its default value.
        if(wrongPidList.size() > 0) {
            paramsBean.setAllRequiredTopics(wrongPidList);
        }

        // The fixed score overrides whatever total the entity holds, e.g. an entity total of 80 is
        // still sent as 100 when the flag is 3.
        if(paramsBean.getWorkFlag() == 3){  //总分固定为100
            paramsBean.setTotalScore(100);
        }else{
            paramsBean.setTotalScore(issueWorkParamsEntity.getTotalScore());
        }
        paramsBean.setDisorder(issueWorkParamsEntity.getDisorder());

        paramsBean.setLevelWorkOpen(issueWorkParamsEntity.getLevelWorkOpen());
        paramsBean.setNormalBook(issueWorkParamsEntity.getNormalBook());

        // In this overload the target text comes straight from the entity; the school overload
        // instead builds it from group names.
        paramsBean.setTargetContent(issueWorkParamsEntity.getTargetContent());
        paramsBean.setPublishAnswer(issueWorkParamsEntity.getPublishAnswerUnCorrect());
        //题目的参数
        paramsBean.setQuestionPersonal(issueWorkParamsEntity.isQuestionPersonal());
        paramsBean.setWorkIdPersonal(issueWorkParamsEntity.getWorkIdPersonal());
        paramsBean.setListPersonal(issueWorkParamsEntity.getListPersonal());

        //AI作业的封装数据
        paramsBean.setAiScoreDTOList(issueWorkParamsEntity.getAiScoreDTOList());
        paramsBean.setAttachments(issueWorkParamsEntity.getAttachments());
        paramsBean.setSubjective(issueWorkParamsEntity.isSubjective());
        // The entity holds the images as a JSON array of URL strings; an empty or null string
        // leaves images unset.
        String aiWorkImages = issueWorkParamsEntity.getAiWorkImages();
        if (!TextUtils.isEmpty(aiWorkImages)){
            try {
                // Gson's TypeToken keeps the List<String> type so each element parses as a URL
                // string.
                List<String> images = GlJsonUtil.getJsonToModel(aiWorkImages, new TypeToken<List<String>>(){});
                if (images != null && !images.isEmpty()){
                    List<AiWorkImageBean> iwiBeanList = new ArrayList<>();
                    for (int i=0;i<images.size();i++){
                        AiWorkImageBean iwiBean = new AiWorkImageBean();
                        // Image IDs are the zero-based positions as strings, e.g. a two-URL array
                        // gives IDs "0" and "1" in array order.
                        iwiBean.setImage_id(String.valueOf(i));
                        iwiBean.setUrl(images.get(i));
                        iwiBeanList.add(iwiBean);
                    }
                    paramsBean.setImages(iwiBeanList);
                }
            } catch (Exception e) {
                // A parse failure is only printed; the bean is still returned, without images, and
                // the request goes ahead.
                e.printStackTrace();
            }
        }
        return paramsBean;
    }

    /**
     * 封装学校布置AI作业请求参数对象
     */
    private IssueWorkReqBean wrapIssueWorkReqBean(IssueWorkParamsEntity issueWorkParamsEntity, String leadWorkId, SelectedTeacher selectedTeacher) {
        // Same copying as the other overload but with teacher-specific data, and it never builds
        // the holiday subclass.
        String wrongPids = issueWorkParamsEntity.getWrongAllDoIds();
        String workRollId = issueWorkParamsEntity.getWorkRollId();
        long uptoTime = issueWorkParamsEntity.getCurrentChoiceMs();
        Postscripts postscript = issueWorkParamsEntity.getPostscript();
        int answerState = issueWorkParamsEntity.getAnswerOff();
        String name = issueWorkParamsEntity.getWorkName();
        List<String> wrongPidList = CommonUtil.string2List(wrongPids);

        // Targets come from the selected teacher, not from the entity's selection, so each
        // teacher's bean covers only that teacher's groups.
        List<SetSelectedObjectBean.TargetsBean> targets = selectedTeacher.getTargets();
        //目标班级
        List<Long> classIdList = new ArrayList<>();
        int handInNum = 0;
        // Collects the group names joined by a full-width comma, e.g. groups A and B give "A，B";
        // with no targets it stays empty.
        StringBuilder targetContents = new StringBuilder();
        if (targets != null) {
            for (SetSelectedObjectBean.TargetsBean targetsBean : targets) {
                // Same in-place replacement of an invalid group ID as in the other overload. It
                // runs before the name is appended, so the text uses the replacement name.
                if (targetsBean.getGroupId() <= 0){
                    targetsBean.setGroupId(targetsBean.getSelectedGroupId());
                    targetsBean.setGroupName(targetsBean.getSelectedGroupName());
                }
                // A separator goes in only when something is already present, so there is no
                // leading comma.
                if(targetContents.length() != 0){
                    targetContents.append("，");
                }
                targetContents.append(targetsBean.getGroupName());
                classIdList.add(targetsBean.getGroupId());
                handInNum += targetsBean.getUsers().size();
            }
        }

        //作业版本号
        int workVersion = getWorkVersion(issueWorkParamsEntity);
        //上交数据参数
        IssueWorkReqBean paramsBean = new IssueWorkReqBean(workVersion);
        // Set from the built name list, replacing the entity's target content that the other
        // overload uses.
        paramsBean.setTargetContent(targetContents.toString());
        paramsBean.setCorrectionAuto(issueWorkParamsEntity.getCorrectionAuto());
        paramsBean.setStudentCorrect(issueWorkParamsEntity.getStudentCorrect());
        paramsBean.setConversationId(issueWorkParamsEntity.getConversationId());
        paramsBean.setSubmitLate(issueWorkParamsEntity.getSubmitLate());
        paramsBean.setOpenAi(issueWorkParamsEntity.getOpenAi());
        paramsBean.setOptimize(issueWorkParamsEntity.isOptimize());
        paramsBean.setOpenAutoTime(issueWorkParamsEntity.getOpenAutoTime());

        paramsBean.setName(name);
        paramsBean.setSubjectId(issueWorkParamsEntity.getSubjectId());
        paramsBean.setQuestionGrade(issueWorkParamsEntity.getGradeId() + "");
        paramsBean.setContentUrl(issueWorkParamsEntity.getContentUrl());
        paramsBean.setTopics(issueWorkParamsEntity.getTopics());
        paramsBean.setLectureSwitchType(issueWorkParamsEntity.getLectureSwitchType());
        paramsBean.setTimingOpenTime(issueWorkParamsEntity.getTimingOpenTime());
        paramsBean.setCheckState(issueWorkParamsEntity.getCheckState());
        paramsBean.setPlaySpeed(issueWorkParamsEntity.getPlaySpeed());
        paramsBean.setPhotoSwitch(issueWorkParamsEntity.getAnswerOfPhotoType());
        paramsBean.setPictureUrl(issueWorkParamsEntity.getPictureUrl());
        paramsBean.setProofreadState(issueWorkParamsEntity.getProofreadState());
        paramsBean.setLimitTime(issueWorkParamsEntity.getLimitTime());
        paramsBean.setKeyboardType(issueWorkParamsEntity.getKeyboardType());
        paramsBean.setInputAssociate(issueWorkParamsEntity.getInputAssociate());
        paramsBean.setInputLock(issueWorkParamsEntity.getInputLock());
        paramsBean.setLesson(issueWorkParamsEntity.getMicroClassSpeedType());
        paramsBean.setSubsectionAnswerMode(issueWorkParamsEntity.getSubsectionAnswerMode());
        paramsBean.setNonce(issueWorkParamsEntity.getNonce());
        paramsBean.setHandInNum(handInNum);
        paramsBean.setWorkFlag(issueWorkParamsEntity.getWorkFlag());
        paramsBean.setUptoTime(uptoTime);
        paramsBean.setSchoolId(XhTchApplication.getXhApplication().getSchoolIdOfApp());
        // Both teacher ID and name come from the selected teacher, so each bean is attributed to
        // that teacher rather than to the signed-in user.
        paramsBean.setTeacherId(selectedTeacher.getTeacherId());
        paramsBean.setTeacherName(selectedTeacher.getTeacherName());
        // Every bean in one call shares this lead work ID, which ties the per-teacher copies to
        // the same lead work.
        paramsBean.setLeaderWorkId(leadWorkId);
        paramsBean.setWorkVolumeId(workRollId);   //作业本ID
        //附言内容
        paramsBean.setPostscript(postscript.getContent());
        paramsBean.setNewErrorRate(1);
        //附言有pid时才设置pid
        if (!TextUtils.isEmpty(postscript.getPid())){
            paramsBean.setPostscriptId(postscript.getPid());
        }
        // This is the same list mutated in the loop above, so any replaced group IDs are what get
        // posted.
        paramsBean.setTargets(selectedTeacher.getTargets());
        paramsBean.setClassIdList(classIdList);         //目标班级
        paramsBean.setAnswerState(answerState);       //答案公布状态
        paramsBean.setShowBoard(issueWorkParamsEntity.getShowBoard());

        if(wrongPidList.size() > 0) {
            paramsBean.setAllRequiredTopics(wrongPidList);
        }

        if(paramsBean.getWorkFlag() == 3){  //总分固定为100
            paramsBean.setTotalScore(100);
        }else{
            paramsBean.setTotalScore(issueWorkParamsEntity.getTotalScore());
        }
        paramsBean.setDisorder(issueWorkParamsEntity.getDisorder());

        paramsBean.setLevelWorkOpen(issueWorkParamsEntity.getLevelWorkOpen());
        paramsBean.setNormalBook(issueWorkParamsEntity.getNormalBook());
        //答案公布状态
        paramsBean.setPublishAnswer(issueWorkParamsEntity.getPublishAnswerUnCorrect());
        //题目的参数
        paramsBean.setQuestionPersonal(issueWorkParamsEntity.isQuestionPersonal());
        paramsBean.setWorkIdPersonal(issueWorkParamsEntity.getWorkIdPersonal());
        paramsBean.setListPersonal(issueWorkParamsEntity.getListPersonal());

        //AI作业的封装数据
        paramsBean.setAiScoreDTOList(issueWorkParamsEntity.getAiScoreDTOList());
        paramsBean.setAttachments(issueWorkParamsEntity.getAttachments());
        paramsBean.setSubjective(issueWorkParamsEntity.isSubjective());
        String aiWorkImages = issueWorkParamsEntity.getAiWorkImages();
        if (!TextUtils.isEmpty(aiWorkImages)){
            try {
                List<String> images = GlJsonUtil.getJsonToModel(aiWorkImages, new TypeToken<List<String>>(){});
                if (images != null && !images.isEmpty()){
                    List<AiWorkImageBean> iwiBeanList = new ArrayList<>();
                    for (int i=0;i<images.size();i++){
                        AiWorkImageBean iwiBean = new AiWorkImageBean();
                        iwiBean.setImage_id(String.valueOf(i));
                        iwiBean.setUrl(images.get(i));
                        iwiBeanList.add(iwiBean);
                    }
                    paramsBean.setImages(iwiBeanList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return paramsBean;
    }

    /**
     * 发布假期作业
     */
    @Override
    public void issueHolidayWork(IssueWorkParamsEntity issueWorkParamsEntity, RequestCallback<String> callback) {
        //封装发布假期作业的参数
        IssueWorkReqBean paramsBean = wrapIssueWorkReqBean(true, issueWorkParamsEntity, issueWorkParamsEntity.getSetSelectedObjectBean());
        // The check always passes here because holiday true makes wrapIssueWorkReqBean create an
        // IssueHolidayWorkReqBean. The holiday-only fields are set on it before serialization so
        // they reach the JSON.
        if(paramsBean instanceof IssueHolidayWorkReqBean){
            IssueHolidayWorkReqBean reqBean = (IssueHolidayWorkReqBean) paramsBean;
            reqBean.setExamId(issueWorkParamsEntity.getExamId());
            reqBean.setPhotoType(issueWorkParamsEntity.getPhotoType());
            reqBean.setScoreCorrection(issueWorkParamsEntity.getScoreCorrection());
        }
        // Serialized after the holiday-only fields are set; serializing earlier would leave them
        // out of the body.
        String reqParams = GlJsonUtil.getModelToJson(paramsBean);
        writeLog("布置寒假作业参数：\r\n" + reqParams);

        // The holiday path is fixed and does not depend on the work flag.
        getRequest(HttpRequestMethod.POST, "/api/v1/t/work/holiday/book/assign")
                .setParams(reqParams)
                .call(new HttpCallbackImpl<String>() {
                    @Override
                    public void onSuccess(String data) {
                        LogUtils.INSTANCE.i("上交时间界面 ==>", "(请求发布作业接口成功)(data:" + data + ")");
                        // Holiday assignment triggers the same list refresh as the other
                        // assignment methods.
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null));
                        callback.callbackSuccess(data);
                    }

                    @Override
                    public void onFailure(int code, String requestID, String msg) {
                        LogUtils.INSTANCE.e("上交时间界面 ==>", "(请求发布作业接口失败)  code = " + code + "，msg = " + msg);
                        callback.callbackFail(code, msg, requestID, "应用服务,发布作业接口失败");
                    }
                });
    }

    /**
     * Writes request bodies through the shared LogManager instance instead of the platform log.
     */
    private void writeLog(String content){
        // The flag joins a fixed label with today's date, so the same day's entries share one flag
        // and the flag changes at each new calendar day.
        String flag = "布置作业" + TimeUtil.format(System.currentTimeMillis(), "yyyy年MM月dd日");
        LogManager.Companion.getInstance().write(flag, content);
    }

}
