/*
 * Stores one answer-sheet assignment's per-student results, received as a JSON string, in the
 * local database and reads them back as a StudentScanWorkBean. saveAndGetStudentWorkData parses
 * the JSON inside a task on Task's executor. It replaces the assignment row, saves show-board
 * topics, and writes a SheetStudentWork row per student and StuScanTopics rows per answered topic.
 * It then either downloads every referenced answer or correction file first, or goes straight to
 * recording the server time and answering through the callback. The read side, getStudentWorkData,
 * picks a teacher or a student query by whether uid is positive, and filters students by state 6
 * for type 3 and state 4 otherwise; the public helpers that change state must stay in step with
 * those filters.
 */
package com.xh.acldtch.module.answersheet.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.sheet.bean.SheetQuestionBean;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.base.UpdateTime;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback;
import com.xh.acldtch.common.file.download.DownloadEntity;
import com.xh.acldtch.common.file.download.DownloadFileManager;
import com.xh.acldtch.greendao.AnswerSheetBeanDao;
import com.xh.acldtch.greendao.SheetStudentWorkDao;
import com.xh.acldtch.greendao.StuScanTopicsDao;
import com.xh.acldtch.greendao.StudentScanWorkBeanDao;
import com.xh.acldtch.greendao.WorkAnswerSheetBeanDao;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;
import com.xh.acldtch.module.work.utils.ParseUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.FileUtils;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存学生的答题卡作业详情到本地数据库
 *
 */
public class StudentScanWorkDbUtils {
    private static final String TAG = "StudentScanWorkDbUtils";

    // 查询答题卡原始内容
    private static SheetRequestBean getSheetInfo(String workId) {
        // Reads the stored sheet layout for the assignment; unique() expects at most one row per
        // workId.
        WorkAnswerSheetBean finalBean = DBUtil.getWorkAnswerSheetService().queryBuilder()
                .where(WorkAnswerSheetBeanDao.Properties.WorkId.eq(workId))
                .unique();
        Gson gson = new GsonBuilder().serializeNulls().create();
        String answerSheetStr = finalBean == null ? null : finalBean.getSheetJson();
        // Returns null when there is no stored row or the row holds no sheet JSON, which the
        // caller treats as having no default scoring rules.
        if (answerSheetStr != null) return gson.fromJson(answerSheetStr, SheetRequestBean.class);
        return null;
    }

    /**
     * 保存获取总批学生数据
     *
     * @param type           获取类型
     * @param json           数据源
     * @param workId         答题卡作业id
     * @param classIds       班级ids
     * @param uid            若为学生端则必须保存学生id学生端获取
     * @param isOpenSmallAll 专题是否开区间模式
     * @param callback       保存后返回学生数据封装成的StudentScanWorkBean
     */
    public static void saveAndGetStudentWorkData(final int type, final String json, final String workId,
                                                 final int classIds, final Long uid, final boolean isOpenSmallAll, final RequestCallback<StudentScanWorkBean> callback) {
        // Everything below runs inside the submitted task, so the callback is called from that
        // task rather than from the caller. uid must be non-null because it is unboxed in the uid
        // > 0 checks.
        Task.getInstance().executor(() -> {
            // With an empty or null json nothing is written, and the callback receives whatever is
            // already stored, through the last line of the task.
            if (!TextUtils.isEmpty(json)) {
                try {
                    //存所有批改相关信息
                    JSONObject obj = new JSONObject(json);
                    // One bean per fetch holds the assignment-level totals; the student list is
                    // attached to it only when the data is read back.
                    StudentScanWorkBean workBean = new StudentScanWorkBean();
                    // The opt getters do not throw on missing keys: absent numbers become 0 and
                    // absent strings become "", so a partial payload still produces a row.
                    workBean.setCorrectNum(obj.optInt("correctNum"));
                    workBean.setHandIn(obj.optInt("handIn"));
                    // Kept in a local because it becomes the stored update time once saving, and
                    // any download, succeeds.
                    long serverTime = obj.optLong("serverTime");
                    workBean.setServerTime(serverTime);
                    workBean.setTotalScore(obj.optInt("totalScore"));
                    workBean.setWorkVersion(obj.optInt("workVersion"));
                    workBean.setWorkId(obj.optString("workId"));
                    workBean.setScanWorkId(obj.optString("scanWorkId"));
                    workBean.setIgnoreCaseState(obj.optInt("ignoreCaseState"));
                    workBean.setType(type);
                    // Older rows for this workId are removed before the insert, so the later
                    // unique() query in getStudentWorkData finds exactly one row. The key here
                    // comes from the JSON workId field, not from the workId parameter.
                    List<StudentScanWorkBean> studentScanWorkList = getStudentScanWorkList(workBean.getWorkId());
                    if (!Utils.isListEmpty(studentScanWorkList)) {
                        DBUtil.getStudentScanWorkService().delete(studentScanWorkList);
                    }
                    // 保存作业信息
                    DBUtil.getStudentScanWorkService().insertOrUpdate(workBean);
                    // 处理所有的展板信息
                    List<SheetShowBoardTopicBean> sheetShowBoardList = ParseUtils.parseSheetShowBoards(workId, obj.optJSONArray("showBoardTopicSet"));
                    //保存下展板信息
                    DataUtils.saveSheetShowBoard(workId, sheetShowBoardList);
                    // 获取本地保存的展板map
                    Map<String, SheetShowBoardTopicBean> sheetShowBoardMap = DataUtils.querySheetShowBoardMap(workId, sheetShowBoardList, isOpenSmallAll);
                    //学生students
                    JSONArray studentArray = obj.optJSONArray("stuWorkList");
                    // With a missing or empty stuWorkList, student rows are left untouched, no
                    // update time is saved, and the callback gets the stored data.
                    if (studentArray != null && studentArray.length() > 0) {
                        // 本地答题卡信息
                        SheetRequestBean sheetRequestBean = getSheetInfo(workId);
                        // A set, so a file URL referenced by several topics or students is
                        // downloaded only once.
                        Set<String> resourceList = new HashSet<>();
                        List<SheetStudentWork> sheetStudentWorkList = new ArrayList<>();
                        List<StuScanTopics> stuScanTopicsList = new ArrayList<>();
                        for (int i = 0; i < studentArray.length(); i++) {
                            SheetStudentWork sheetStudentWork = new SheetStudentWork();
                            // 获取学生数据
                            JSONObject studentObj = studentArray.optJSONObject(i);
                            // Non-object entries are skipped entirely: no student row is saved for
                            // them and no old row is deleted.
                            if (studentObj != null) {
                                long updateTime = studentObj.optLong("updateTime");
                                sheetStudentWork.setUpdateTime(updateTime);
                                // Any non-zero focusOn counts as followed; a missing key gives 0,
                                // which means false.
                                sheetStudentWork.setAttention(studentObj.optInt("focusOn") != 0);
                                sheetStudentWork.setState(studentObj.optInt("schedule"));
                                sheetStudentWork.setWorkId(workBean.getWorkId());
                                // This id is copied onto every topic of the student and, together
                                // with work and user id, is used to find that student's stored
                                // topics.
                                String studentWorkId = studentObj.optString("studentWorkId");
                                sheetStudentWork.setStudentWorkId(studentWorkId);
                                // Only a JSON number is stored. A missing, null or string score
                                // leaves the bean's default untouched.
                                Object score = studentObj.opt("score");
                                if (score instanceof Number) {
                                    sheetStudentWork.setScore(((Number) score).doubleValue());
                                }
                                sheetStudentWork.setStudentName(studentObj.optString("userName"));
                                sheetStudentWork.setSubmitUrl(studentObj.optString("submitUrl"));
                                sheetStudentWork.setStudentId(studentObj.optInt("userId"));
                                // Entries are cast to int, so each must be a JSON integer.
                                // Duplicates are dropped: [3, 5, 3] gives "3" and "5" before
                                // list2String joins them.
                                JSONArray classIdArray = studentObj.optJSONArray("classIdSet");
                                List<String> classIdList = new ArrayList<>();
                                if (null != classIdArray) {
                                    for (int j = 0; j < classIdArray.length(); j++) {
                                        int id = (int) classIdArray.get(j);
                                        if (!classIdList.contains("" + id)) {
                                            classIdList.add("" + id);
                                        }
                                    }
                                }
                                sheetStudentWork.setClassIds(CommonUtil.list2String(classIdList));
                                // Chooses between two paths. A student with no topic rows for this
                                // work gets every topic built from the JSON. A student who already
                                // has rows only gets missing emended answers filled in, so local
                                // grading is kept.
                                List<StuScanTopics> hasLocalDatas = getLocalDatas(sheetStudentWork);
                                if (Utils.isListEmpty(hasLocalDatas)) {
                                    JSONArray stuScanTopicsArray = studentObj.optJSONArray("stuScanTopics");
                                    if (stuScanTopicsArray != null) {
                                        for (int j = 0; j < stuScanTopicsArray.length(); j++) {
                                            StuScanTopics stuScanTopics = new StuScanTopics();
                                            // 这里要重置下id 让组件默认生成自增的
                                            stuScanTopics.setId(null);
                                            JSONObject tempJSON = stuScanTopicsArray.optJSONObject(j);
                                            // These four numbers locate the topic on the sheet;
                                            // they build the keys used below for the sheet rules,
                                            // the stored row and the show board.
                                            int topicNo = tempJSON.optInt("topicNo");
                                            int index = tempJSON.optInt("index");
                                            int threeIndex = tempJSON.optInt("threeIndex");
                                            int fourIndex = tempJSON.optInt("fourIndex");
                                            int level = tempJSON.optInt("level");
                                            stuScanTopics.setTopicNo(topicNo);
                                            stuScanTopics.setIndex(index);
                                            stuScanTopics.setThreeIndex(threeIndex);
                                            stuScanTopics.setFourIndex(fourIndex);
                                            stuScanTopics.setLevel(level);
                                            stuScanTopics.setProof(tempJSON.optInt("proof"));
                                            stuScanTopics.setStuAnswer(tempJSON.optString("stuAnswer"));
                                            stuScanTopics.setStuEmendAnswer(tempJSON.optString("stuEmendAnswer"));
                                            stuScanTopics.setAuxiliary(tempJSON.optString("auxiliary"));
                                            // Kept as the string optString returns and not parsed
                                            // here.
                                            stuScanTopics.setPhotoJson(tempJSON.optString("answerPhotos"));
                                            stuScanTopics.setOcrText(tempJSON.optString("ocrText"));
                                            stuScanTopics.setTeaCorrect(tempJSON.optString("teaCorrect"));
                                            stuScanTopics.setSystemType(tempJSON.optInt("systemType"));
                                            stuScanTopics.setStudentWorkId(sheetStudentWork.getStudentWorkId());
                                            stuScanTopics.setWorkId(sheetStudentWork.getWorkId());
                                            stuScanTopics.setUserId((int) sheetStudentWork.getStudentId());
                                            stuScanTopics.setStudentName(sheetStudentWork.getStudentName());
                                            // Each topic copies the student's name, follow flag
                                            // and class ids, so topic rows carry these values on
                                            // their own.
                                            stuScanTopics.setIsFocus(sheetStudentWork.getAttention());//获取当前学生的关注状态等信息进行设置
                                            // 班级ids
                                            stuScanTopics.setClassIds(CommonUtil.list2String(classIdList));
                                            stuScanTopics.setEmptyStuReplyProof(tempJSON.optInt("emptyStuReplyProof"));
                                            //处理多选题的对错判断
                                            if (stuScanTopics.getQuestionType() == SheetQuestionType.CHOICE_MULTI) {
                                                ScanTopicsRequestBean tempBean = null;
                                                if (sheetRequestBean != null) {
                                                    tempBean = sheetRequestBean.getScanTopicsRequestBean(stuScanTopics.getKey());
                                                }
                                                if (tempBean != null) {
                                                    // 获取默认的值
                                                    long checkScoreDef = tempBean.getCheckScoreDef();
                                                    Integer halfRules = tempBean.getHalfRules();
                                                    stuScanTopics.setCheckScore(checkScoreDef);
                                                    stuScanTopics.setHalfRules(halfRules);
                                                } else {
                                                    stuScanTopics.setCheckScore(-1L);
                                                }
                                            }
                                            // 手写批改及分数
                                            String writeCorrect = tempJSON.isNull("writeCorrect") ? "" : tempJSON.optString("writeCorrect");
                                            String writeScore = tempJSON.isNull("writeScore") ? "" : tempJSON.optString("writeScore");
                                            if (!TextUtils.isEmpty(writeCorrect) && !TextUtils.isEmpty(writeScore) && Utils.isParseLong(writeScore)) {
                                                stuScanTopics.setWriteCorrect(writeCorrect);
                                                stuScanTopics.setWriteScore(Long.parseLong(writeScore));
                                            }
                                            // A positive uid is the student-side call, and a topic
                                            // counts as corrected when the student's schedule is
                                            // 6. Otherwise, on the teacher side, every topic is
                                            // marked corrected only when type is 3.
                                            if (uid > 0) {
                                                stuScanTopics.setIsCorrected(sheetStudentWork.getState() == 6);//设置是否已批
                                            } else {
                                                stuScanTopics.setCorrected(type == 3);
                                            }
                                            // Looks for a stored row at the same student work and
                                            // topic position. When one exists with a different
                                            // teacher correction, the stored value replaces the
                                            // parsed one.
                                            try {
                                                StuScanTopics local = DBUtil.getStudentScanTopicsService().queryBuilder()
                                                        .where(StuScanTopicsDao.Properties.WorkId.eq(sheetStudentWork.getWorkId()),
                                                                StuScanTopicsDao.Properties.UserId.eq(sheetStudentWork.getStudentId()),
                                                                StuScanTopicsDao.Properties.StudentWorkId.eq(sheetStudentWork.getStudentWorkId()),
                                                                StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                                                StuScanTopicsDao.Properties.Index.eq(index),
                                                                StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                                                StuScanTopicsDao.Properties.FourIndex.eq(fourIndex))
                                                        .unique();
                                                // Objects.equals treats two nulls as equal, so a
                                                // null stored value replaces a non-null parsed one
                                                // but leaves a null unchanged.
                                                if (local != null && !Objects.equals(local.getTchCorrect(), stuScanTopics.getTchCorrect())) {
                                                    stuScanTopics.setTeaCorrect(local.getTchCorrect());
                                                }
                                            } catch (Exception e) {
                                                // unique() fails when several rows match, so this
                                                // retry lists them and compares only against the
                                                // first.
                                                e.printStackTrace();
                                                List<StuScanTopics> locals = DBUtil.getStudentScanTopicsService().queryBuilder()
                                                        .where(StuScanTopicsDao.Properties.WorkId.eq(sheetStudentWork.getWorkId()),
                                                                StuScanTopicsDao.Properties.UserId.eq(sheetStudentWork.getStudentId()),
                                                                StuScanTopicsDao.Properties.StudentWorkId.eq(sheetStudentWork.getStudentWorkId()),
                                                                StuScanTopicsDao.Properties.TopicNo.eq(topicNo),
                                                                StuScanTopicsDao.Properties.Index.eq(index),
                                                                StuScanTopicsDao.Properties.ThreeIndex.eq(threeIndex),
                                                                StuScanTopicsDao.Properties.FourIndex.eq(fourIndex))
                                                        .list();
                                                if (locals != null && !locals.isEmpty()) {
                                                    StuScanTopics local = locals.get(0);
                                                    if (local != null && !Objects.equals(local.getTchCorrect(), stuScanTopics.getTchCorrect())) {
                                                        stuScanTopics.setTeaCorrect(local.getTchCorrect());
                                                    }
                                                }
                                            }
                                            // 填空手写题 或者 艺术题
                                            if (stuScanTopics.getSystemType() == SheetQuestionType.COMPLETION_WRITE.getValue() ||
                                                    stuScanTopics.getSystemType() == SheetQuestionType.ARTS.getValue()) {
                                                String studentAnswer = stuScanTopics.getStuAnswer();
                                                if (!TextUtils.isEmpty(studentAnswer) && FileUtils.Companion.isUrl(studentAnswer)) {
                                                    resourceList.add(studentAnswer);
                                                }
                                            }
                                            // 填空手写题或者艺术题 或者 语音题 ->老师批改
                                            if (stuScanTopics.getSystemType() == SheetQuestionType.COMPLETION_WRITE.getValue() || stuScanTopics.getSystemType() == SheetQuestionType.ARTS.getValue() || stuScanTopics.getSystemType() == SheetQuestionType.RECORDING.getValue()) {
                                                String teaCorrect = stuScanTopics.getTeaCorrect();
                                                if (!TextUtils.isEmpty(teaCorrect) && FileUtils.Companion.isUrl(teaCorrect)) {
                                                    resourceList.add(teaCorrect);
                                                }
                                            }
                                            //学生订正后的答案
                                            if (!TextUtils.isEmpty(stuScanTopics.getStuEmendAnswer()) && FileUtils.Companion.isUrl(stuScanTopics.getStuEmendAnswer())) {
                                                resourceList.add(stuScanTopics.getStuEmendAnswer());
                                            }
                                            // 设置是否为展板 以及展板名称
                                            if (sheetShowBoardMap != null && !sheetShowBoardMap.isEmpty()) {
                                                String sheetShowBoardKey = DataUtils.getSheetShowBoardTopicKey(workId,
                                                        topicNo, index, threeIndex, fourIndex, stuScanTopics.getUserId(),
                                                        isOpenSmallAll);
                                                SheetShowBoardTopicBean bean = sheetShowBoardMap.get(sheetShowBoardKey);
                                                if (bean != null) {
                                                    stuScanTopics.setExhibition(true);
                                                    stuScanTopics.setShowBoardName(bean.getShowBoardName());
                                                }
                                            }
                                            // Collected rather than inserted one by one; the whole
                                            // list is written in a single call after the loop.
                                            stuScanTopicsList.add(stuScanTopics);
                                        }
                                    }
                                } else {
                                    // Existing-data path: only stuEmendAnswer is merged from the
                                    // server, and all other stored fields stay as they are.
                                    JSONArray stuScanTopicsArray = studentObj.optJSONArray("stuScanTopics");
                                    if (stuScanTopicsArray != null) {
                                        for (int j = 0; j < stuScanTopicsArray.length(); j++) {
                                            JSONObject tempJSON = stuScanTopicsArray.optJSONObject(j);
                                            int topicNo = tempJSON.optInt("topicNo");
                                            int index = tempJSON.optInt("index");
                                            int threeIndex = tempJSON.optInt("threeIndex");
                                            int fourIndex = tempJSON.optInt("fourIndex");
                                            String emendAnswer = tempJSON.optString("stuEmendAnswer");
                                            // A topic without an emended answer in the payload
                                            // changes nothing.
                                            if (TextUtils.isEmpty(emendAnswer)) {
                                                continue;
                                            }
                                            // Finds the stored topic whose key matches the one
                                            // built from the four position numbers. The loop stops
                                            // at the first match, whether or not that topic was
                                            // updated.
                                            for (StuScanTopics item : hasLocalDatas) {
                                                if (item.getKey().equals(SheetQuestionBean.getKey(topicNo, index, threeIndex, fourIndex))) {
                                                    // A stored emended answer is never overwritten. Only
                                                    // an empty one is filled, and only then is the row
                                                    // re-saved and its URL queued.
                                                    if (TextUtils.isEmpty(item.getStuEmendAnswer())) {
                                                        item.setStuEmendAnswer(emendAnswer);
                                                        stuScanTopicsList.add(item);
                                                        if (FileUtils.Companion.isUrl(item.getStuEmendAnswer())) {
                                                            resourceList.add(item.getStuEmendAnswer());
                                                        }
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Every object entry gets a fresh work row, even when none of its
                                // topics changed.
                                sheetStudentWorkList.add(sheetStudentWork);
                                // 删除本地旧的学生作业
                                deleteSheetStudentWorkInfo(sheetStudentWork.getWorkId(), sheetStudentWork.getStudentId());
                            }
                        }
                        // Batch writes; empty lists are skipped.
                        if (sheetStudentWorkList.size() > 0) {
                            DBUtil.getSheetStudentWorkService().insertOrUpdate(sheetStudentWorkList);
                        }
                        if (stuScanTopicsList.size() > 0) {
                            DBUtil.getStudentScanTopicsService().insertOrUpdate(stuScanTopicsList);
                        }
                        // When files are needed, saving the update time and calling back both move
                        // into the download callbacks, and this return stops the callback from
                        // firing twice.
                        if (!resourceList.isEmpty()) {
                            downloadStudentAnswer(type, resourceList, workId, classIds, uid, serverTime, isOpenSmallAll, callback);
                            return;
                        }
                        //保存更新时间
                        updateSheetUpdateTime(type, workId, classIds, serverTime);
                        // Reads back from the database instead of returning workBean, so the
                        // result also holds rows saved by earlier fetches.
                        callback.callbackSuccess(getStudentWorkData(type, workId, classIds, uid, isOpenSmallAll));
                        return;
                    }
                    //返回获取的数据
                    callback.callbackSuccess(getStudentWorkData(type, workBean.getWorkId(), classIds, uid, isOpenSmallAll));
                    // This return, like the others, keeps the fallback read at the end from
                    // sending a second callback.
                    return;
                } catch (JSONException e) {
                    // Only JSONException becomes a failure callback. Rows written before the error
                    // stay in the database and no update time is saved.
                    callback.callbackFail("答题卡作业数据转换失败");
                    LogUtils.INSTANCE.e(StudentScanWorkDbUtils.class, "获取总批学生作业详情成功，但数据转换失败---->" + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            }
            //返回本地的旧数据
            callback.callbackSuccess(getStudentWorkData(type, workId, classIds, uid, isOpenSmallAll));
        });
    }

    /**
     * 保存更新时间
     *
     * @param type
     * @param workId
     * @param classIds
     * @param updateTime
     */
    private static void updateSheetUpdateTime(int type, String workId, int classIds, long updateTime) {
        // With a class, the key is classIds, an underscore and workId, so 12 and "w1" give
        // "12_w1", and only types 2 and 3 record anything. Without a class, types 1, 2 and 3 each
        // use their own type, keyed by workId alone. Any other type records nothing.
        if (classIds > 0) {
            switch (type) {
                case 2:
                    UpdateTime.saveMaxUpdateTime(UpdateTime.Type.CLASS_NO_CORRECT, classIds + "_" + workId, updateTime);
                    break;
                case 3:
                    UpdateTime.saveMaxUpdateTime(UpdateTime.Type.CLASS_CORRECTED, classIds + "_" + workId, updateTime);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 1:
                    UpdateTime.saveMaxUpdateTime(UpdateTime.Type.SINGLE_CORRECT, workId, updateTime);
                    break;
                case 2:
                    UpdateTime.saveMaxUpdateTime(UpdateTime.Type.NO_CORRECTED, workId, updateTime);
                    break;
                case 3:
                    UpdateTime.saveMaxUpdateTime(UpdateTime.Type.CORRECTED, workId, updateTime);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 下载学生涂写/作答的图片/音频
     *
     * @param type       获取类型
     * @param list       文件列表
     * @param uid        若为学生端则必须保存学生id学生端获取
     * @param callback   保存后返回学生数据封装成的StudentScanWorkBean
     * @param isOpenAll  是否开区间
     * @param updateTime 更新时间
     */
    private static void downloadStudentAnswer(int type, Set<String> list, String workId, int classIds, Long uid,
                                              long updateTime, boolean isOpenAll, RequestCallback<StudentScanWorkBean> callback) {
        // The download starts from a new task, and the whole URL set goes into a single download
        // entity.
        Task.getInstance().executor(() -> {
            DownloadEntity entity = new DownloadEntity(102, list);
            DownloadFileManager.getInstance().download(entity, new AbstractDownloadResultCallback() {
                @Override
                public void onSuccess(Map<String, String> filePath) {
                    // The update time is saved only once the download reports success, so after a
                    // failure the previous time stays stored.
                    updateSheetUpdateTime(type, workId, classIds, updateTime);
                    callback.callbackSuccess(getStudentWorkData(type, workId, classIds, uid, isOpenAll));
                }

                @Override
                public void onFailed(String error) {
                    // The caller receives the error text, while the rows saved before the download
                    // stay in the database.
                    callback.callbackFail("获取总批作业数据成功，文件下载失败：" + error);
                    // 删除下载失败的数据
                    for (String string : list) {
                        FileManager.deleteFile(string);
                    }
                }

                @Override
                public void onProgress(int progress, String filePath) {
                    // Progress is passed straight through to the caller's callback.
                    callback.callbackProgress(progress, filePath);
                }
            });
        });
    }

    /**
     * 学生的作业数据是否要更新
     *
     * @param sheetStudentWork
     * @return
     */
    private static Boolean checkNeedUpdate(SheetStudentWork sheetStudentWork) {
        if (sheetStudentWork == null || TextUtils.isEmpty(sheetStudentWork.getStudentWorkId())) {
            return false;
        }
        SheetStudentWork local = DBUtil.getSheetStudentWorkService().query(sheetStudentWork.getStudentWorkId());
        return local == null || local.getUpdateTime() < sheetStudentWork.getUpdateTime();
    }

    /**
     * 查询本地保存的学生题目数据
     */
    private static List<StuScanTopics> getLocalDatas(SheetStudentWork sheetStudentWork) {
        return DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.WorkId.eq(sheetStudentWork.getWorkId()),
                        StuScanTopicsDao.Properties.UserId.eq(sheetStudentWork.getStudentId()))
                .list();
    }

    /**
     * 查询本地是否存在
     */
    private static Boolean checkLocalData(SheetStudentWork sheetStudentWork) {
        List<StuScanTopics> temp = DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.WorkId.eq(sheetStudentWork.getWorkId()),
                        StuScanTopicsDao.Properties.UserId.eq(sheetStudentWork.getStudentId()))
                .list();
        return temp != null && temp.size() > 0;
    }

    /**
     * 获取本地学生更新时间
     *
     * @param workId
     * @param sid
     * @return
     */
    public static Long getSingleStuUpdateTime(String workId, Long sid) {
        // unique() expects at most one work row per assignment and student; when there is none the
        // result is 0.
        SheetStudentWork stuWork = DBUtil.getSheetStudentWorkService().queryBuilder()
                .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.StudentId.eq(sid))
                .unique();
        return stuWork == null ? 0L : stuWork.getUpdateTime();
    }

    /**
     * 删除学生的题目数据
     */
    public static void deleteScanTopics(Long sid, String workId) {
        // Logs under the workId before removing every topic row of that student for the
        // assignment; a null result deletes nothing.
        LogManager.Companion.getInstance().write(workId, "deleteScanTopics userId->" + sid);
        List<StuScanTopics> temps = getStuScanTopicsData(sid, workId);
        if (temps != null) DBUtil.getStudentScanTopicsService().delete(temps);
    }


    /**
     * 删除本地保存的学生作业信息
     */
    public static void deleteSheetStudentWorkInfo(String workId, long studentId) {
        // Removes every work row for this assignment and student, not just one. The save path
        // calls it for each student before inserting that student's fresh row.
        List<SheetStudentWork> temps = DBUtil.getSheetStudentWorkService().queryBuilder()
                .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.StudentId.eq(studentId))
                .list();
        if (temps != null) DBUtil.getSheetStudentWorkService().delete(temps);
    }

    /**
     * Returns every row for the assignment, so the save path can clear all of them before
     * inserting.
     */
    private static List<StudentScanWorkBean> getStudentScanWorkList(String workId) {
        return DBUtil.getStudentScanWorkService().queryBuilder()
                .where(StudentScanWorkBeanDao.Properties.WorkId.eq(workId))
                .list();
    }

    /**
     * 获取本地保存的学生作业详情数据
     *
     * @param type           获取类型
     * @param workId         作业Id
     * @param classIds       班级Id
     * @param uid            学生id
     * @param isOpenSmallAll 小专题是否开区间模式
     */
    private static StudentScanWorkBean getStudentWorkData(int type, String workId, int classIds, Long uid, boolean isOpenSmallAll) {
        StudentScanWorkBean finalBean;
        // Expects one row per workId, which the save path keeps by deleting before it inserts;
        // returns null when the assignment was never saved.
        finalBean = DBUtil.getStudentScanWorkService().queryBuilder()
                .where(StudentScanWorkBeanDao.Properties.WorkId.eq(workId))
                .unique();
        if (finalBean != null) {
            // 获取所有的展板信息
            Map<String, SheetShowBoardTopicBean> sheetShowBoardMap = DataUtils.querySheetShowBoardMap(workId, isOpenSmallAll);
            // The map is attached to the result and also passed down, so each topic can be marked
            // as an exhibit.
            finalBean.setShowBoardBeansMap(sheetShowBoardMap);
            // A positive uid selects the single-student query; otherwise every student of the work
            // that passes the filters is returned.
            if (uid > 0) {
                finalBean.setStuWorkList(getSheetStudentWorkData(type, workId, uid, classIds, sheetShowBoardMap, isOpenSmallAll));
            } else {
                finalBean.setStuWorkList(getSheetStudentWorkData(type, workId, classIds, sheetShowBoardMap, isOpenSmallAll));
            }
        }
        return finalBean;
    }

    /**
     * 获取本地保存的学生作业详情数据 教师端
     *
     * @param type           获取类型
     * @param workId         作业Id
     * @param classIds       班级ids
     * @param sheetShowBoard 所有展板信息
     * @param isOpenSmallAll 小专题是否开区间模式
     */
    private static List<SheetStudentWork> getSheetStudentWorkData(int type, String workId, long classIds, Map<String, SheetShowBoardTopicBean> sheetShowBoard, boolean isOpenSmallAll) {
        List<SheetStudentWork> finalBean = null;
        // State 6 is selected for type 3 and state 4 for any other type. With a class, ClassIds
        // LIKE "%12%" is a substring match that also accepts stored values such as "112", and the
        // rows then go through studentWorksOfClass with the same classIds.
        if (classIds > 0L) {
            finalBean = AnswerSheetCorrectDbUtils.studentWorksOfClass(DBUtil.getSheetStudentWorkService().queryBuilder()
                    .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.State.eq((type == 3 ? 6 : 4)), SheetStudentWorkDao.Properties.ClassIds.like("%" + classIds + "%"))
                    .list(), classIds);
        } else {
            finalBean = DBUtil.getSheetStudentWorkService().queryBuilder()
                    .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.State.eq((type == 3 ? 6 : 4)))
                    .list();
        }
        if (finalBean != null) {
            List<StuScanTopics> topics = DBUtil.getStudentScanTopicsService().queryBuilder()
                    .where(StuScanTopicsDao.Properties.WorkId.eq(workId))
                    .list();
            if (!Utils.isListEmpty(topics)) {
                for (int i = 0; i < finalBean.size(); i++) {
                    SheetStudentWork sheetStudentWork = finalBean.get(i);
                    List<StuScanTopics> userTopics = new ArrayList<>();
                    for (StuScanTopics item : topics) {
                        if (item.getUserId() == sheetStudentWork.getStudentId()) {
                            userTopics.add(item);
                        }
                    }
                    sheetStudentWork.setStudentScanWorkBeanList(userTopics);
                }
            }
            // Each student's topics are queried again by student and work, marked with show-board
            // data and set on the work, replacing any list given in the loop above.
            for (int i = 0; i < finalBean.size(); i++) {
                SheetStudentWork sheetStudentWork = finalBean.get(i);
                List<StuScanTopics> stuScanTopicsData = getStuScanTopicsData(sheetStudentWork.getStudentId(), workId);
                // 设置是否为展板 以及展板名称
                if (sheetShowBoard != null && !sheetShowBoard.isEmpty() && stuScanTopicsData != null) {
                    for (int j = 0; j < stuScanTopicsData.size(); j++) {
                        StuScanTopics topic = stuScanTopicsData.get(j);
                        String sheetShowBoardKey = DataUtils.getSheetShowBoardTopicKey(workId,
                                topic.getTopicNo(), topic.getIndex(), topic.getThreeIndex(), topic.getFourIndex(),
                                topic.getUserId(), isOpenSmallAll);
                        SheetShowBoardTopicBean bean = sheetShowBoard.get(sheetShowBoardKey);
                        if (bean != null) {
                            topic.setExhibition(true);
                            topic.setShowBoardName(bean.getShowBoardName());
                        }
                    }
                }
                sheetStudentWork.setStudentScanWorkBeanList(stuScanTopicsData);
            }
        }
        return finalBean;
    }

    /**
     * 获取本地保存的学生作业详情数据 学生端
     *
     * @param type           获取类型
     * @param workId         作业Id
     * @param sid            学生id
     * @param classIds       班级ids
     * @param sheetShowBoard 所有展板信息
     * @param isOpenSmallAll 小专题是否开区间模式
     */
    private static List<SheetStudentWork> getSheetStudentWorkData(int type, String workId, Long sid, int classIds, Map<String, SheetShowBoardTopicBean> sheetShowBoard, boolean isOpenSmallAll) {
        List<SheetStudentWork> list = new ArrayList<>();
        SheetStudentWork finalBean = null;
        // Type 1 fetches the student's row whatever its state or class. Other types add the same
        // state 6 or 4 filter and class substring filter as the teacher query.
        if (type == 1) {
            finalBean = DBUtil.getSheetStudentWorkService().queryBuilder()
                    .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.StudentId.eq(sid))
                    .unique();
        } else {
            if (classIds > 0) {
                finalBean = DBUtil.getSheetStudentWorkService().queryBuilder()
                        .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.StudentId.eq(sid), SheetStudentWorkDao.Properties.State.eq((type == 3 ? 6 : 4)), SheetStudentWorkDao.Properties.ClassIds.like("%" + classIds + "%"))
                        .unique();
            } else {
                finalBean = DBUtil.getSheetStudentWorkService().queryBuilder()
                        .where(SheetStudentWorkDao.Properties.WorkId.eq(workId), SheetStudentWorkDao.Properties.StudentId.eq(sid), SheetStudentWorkDao.Properties.State.eq((type == 3 ? 6 : 4)))
                        .unique();
            }
        }
        // The returned list holds at most one element, and is empty when no row passes the
        // filters.
        if (finalBean != null) {
            List<StuScanTopics> stuScanTopicsData = getStuScanTopicsData(sid, workId);
            // 设置是否为展板 以及展板名称
            if (sheetShowBoard != null && !sheetShowBoard.isEmpty() && stuScanTopicsData != null) {
                for (int j = 0; j < stuScanTopicsData.size(); j++) {
                    StuScanTopics topic = stuScanTopicsData.get(j);
                    String sheetShowBoardKey = DataUtils.getSheetShowBoardTopicKey(workId,
                            topic.getTopicNo(), topic.getIndex(), topic.getThreeIndex(), topic.getFourIndex(),
                            topic.getUserId(), isOpenSmallAll);
                    SheetShowBoardTopicBean bean = sheetShowBoard.get(sheetShowBoardKey);
                    if (bean != null) {
                        topic.setExhibition(true);
                        topic.setShowBoardName(bean.getShowBoardName());
                    }
                }
            }
            finalBean.setStudentScanWorkBeanList(stuScanTopicsData);
            list.add(finalBean);
        }
        return list;
    }


    /**
     * 获取学生手写和批改信息
     *
     * @param studentId
     * @param workId
     * @return
     */
    private static List<StuScanTopics> getStuScanTopicsData(long studentId, String workId) {
        // All topic rows of one student in one assignment, used both for deletion and for building
        // results.
        return DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.UserId.eq(studentId), StuScanTopicsDao.Properties.WorkId.eq(workId))
                .list();
    }

    /**
     * 保存小题批改数据
     *
     * @param stuScanTopicsList
     */
    public static void saveJudgeData(List<StuScanTopics> stuScanTopicsList) {
        // Null or empty input is ignored.
        if (!Utils.isListEmpty(stuScanTopicsList)) {
            DBUtil.getStudentScanTopicsService().insertOrUpdate(stuScanTopicsList);
        }
    }

    /**
     * 删除答题卡数据
     */
    public static void deleteAnswerSheet(String sheetId) {
        // Removes every stored answer-sheet row with this sheetId; when nothing matches, nothing
        // is deleted.
        List<AnswerSheetBean> list = DBUtil.getAnswerSheetBeanService().queryBuilder()
                .where(AnswerSheetBeanDao.Properties.SheetId.eq(sheetId))
                .list();
        if (list != null) {
            DBUtil.getAnswerSheetBeanService().delete(list);
        }
    }

    /**
     * 获取上一次更新时间
     */
    public static long getUpdateTime(int type, String sheetId) {
        UpdateTime updateTime = UpdateTime.query(type, sheetId);
        // 0 means no time is stored yet for this type and key.
        return updateTime == null ? 0 : updateTime.getMaxUpdateTime();
    }

    /**
     * 更新学生作业 批改状态 为已批
     *
     * @param studentWorkIds
     */
    public static void updateWorkState2Uploaded(List<String> studentWorkIds) {
        // Runs on the caller's thread, unlike updateLocalSheetStuWork, and marks every topic of
        // the given student works.
        List<StuScanTopics> topicList = DBUtil.getStudentScanTopicsService().queryBuilder()
                .where(StuScanTopicsDao.Properties.StudentWorkId.in(studentWorkIds))
                .list();
        for (StuScanTopics item : topicList) {
            // Uses the same corrected flag that the teacher-side save sets for type 3.
            item.setCorrected(true);
        }
        DBUtil.getStudentScanTopicsService().insertOrUpdate(topicList);
    }

    /**
     * 本地更新学生作业状态 4 改为 6
     *
     * @param sheetList
     */
    public static void updateLocalSheetStuWork(List<SheetStudentWork> sheetList) {
        // Runs as a task. Only state 4 moves to 6, and other states are written back unchanged.
        // Because the read queries pick state 6 for type 3 and state 4 otherwise, this moves the
        // works from the not-corrected result into the corrected one.
        Task.getInstance().executor(() -> {
            if (sheetList != null) {
                int size = sheetList.size();
                for (int i = 0; i < size; i++) {
                    SheetStudentWork work = sheetList.get(i);
                    if (work.getState() == 4) {
                        work.setState(6);
                    }
                }
                // The full list is written back, including works whose state did not change; a
                // null list writes nothing.
                DBUtil.getSheetStudentWorkService().insertOrUpdate(sheetList);
            }
        });
    }
}
