/*
 * Holds one homework or exam entry of a teacher's work list as a Serializable bean. Most fields
 * are integer codes passed through plain getters and setters. Boolean helpers combine those codes
 * into the categories the list needs: work kind comes from workFlag, workMode, workBook,
 * normalBook and holiday together, so several helpers call one another. Exam timing helpers
 * compare startTime and endTime with CalTimeUtil's current time, so their answers can change
 * between calls. Permission helpers compare stored teacher ids with the logged-in user id read
 * from XhTchApplication.
 */
package com.xh.acldtch.bean;

import android.text.TextUtils;

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum;
import com.xh.acldlib.utils.CalTimeUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.TeacherData;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.examination.common.ExamCorrectTypeEnum;
import com.xh.acldtch.module.questionlibfragment.bean.AiWorkImageBean;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;
import com.xh.acldtch.utils.SubjectUtils;
import com.pribelio.component.base.holidaywork.HolidayWorkPhotoModeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeWorkListBean implements Serializable {

    /**
     * Java serialization checks this value when reading a stored instance, so changing it makes
     * previously serialized beans unreadable.
     */
    private static final long serialVersionUID = 7278912378233864718L;

    private String workId; // 作业id
    private String workVolumeId; // 试卷id
    private String name; //作业名称
    private int answerType; //答案公布状态，2-不公布，1-公布
    /**
     * isOpenPublishAnswer compares this long against the OPEN value of AnswerOfPhotoSwitchEnum.
     */
    private long publishAnswer;
    private String postscript; // 作业登记
    private int topicNum; // 作业题目数量
    /**
     * getExamStatus and isExamCancel treat any value above 1 as cancelled, without looking at
     * which code it is.
     */
    private int state; //作业状态--(1：存为草稿，2：发布，3：批量删除，4：删除)
    private long createTime; // 作业创建时间
    private long uptoTime; // 截止时间
    private int handIn; // 是否提交；0：未提交；1 完成
    private int handInNum; // 交作业的次数
    private int unCorrectNum; // 批改次数
    private int emendNum; // 应改次数
    private int openState; // 答案是否公开(1,公开 2，不公开)
    private long updateTime;//试卷修改时间
    /**
     * Kept as an int, unlike the other time fields, which are long; no method in this class reads
     * it.
     */
    private int serverTime;//服务器时间
    private String contentUrl;//作业内容url地址
    private String localPath; //下载文件本地存放地址
    private int correctNum; //我的已批改数量
    private int correctEmendNum; //我的需要讲评数量
    /**
     * The helpers below read this field directly rather than through getWorkFlag.
     */
    private int workFlag; // 1：作业本 2.测验 3.试卷作业  4.扫码作业 7.课时作业 11--打卡
    private long timingOpenTime;//定时公开时间
    private int workVersion;//试卷版本号
    private int totalScore;//作业总分
    private int subject;//学科
    private String scanWorkId;//扫描作业id
    private String pictureUrl;//图片链接,用来扫描作业
    /**
     * Read by getClassListText only when targetContent is empty.
     */
    private List<WorkInfoClassBean> scanWorkInfoClassListDTOList;//扫描作业关联的班级(扫描作业发布时选择班级)
    /**
     * Also acts as a cache: getClassListText stores the joined class names here, and a non-empty
     * value wins over the class list from then on.
     */
    private String targetContent;//发布对象
    private float playSpeed; //听说多媒体倍速
    private int proofreadState; //是否校对 0 ，1校对
    /**
     * Boxed, so it may be null, and getLimitTime returns that null unchanged.
     */
    private Integer limitTime;   //回放限制天数
    private long publishTime;  //回放开始时间
    private int keyboardType; //键盘格式：0-传统、1-新九键、2-全键盘
    private int inputAssociate; //是否输入联想：0-否、1-是
    private int examStep; // 考试步骤
    /**
     * Compared with CalTimeUtil's current time by getExamStatus and isExamSignedTime; a value of 0
     * or below makes isExamSignedTime return false.
     */
    private long startTime; // 开考时间
    /**
     * isOverTwoDays adds a two-day millisecond count to this value, so it is read as milliseconds.
     */
    private long endTime; // 结束时间
    /**
     * Defaults to 2 until set, so isSetTop is false for a new bean.
     */
    private int topState = 2;// 是否置顶，0:未置顶 1:置顶,2:列表 不带该字段
    /**
     * Defaults to 1; isExam is true only for 2, and needOptional requires 1.
     */
    private int workMode = 1; // 1-作业 2-考试
    private boolean listenWrite;  // 听写作业标记, true: 是
    private long sponsorId; // 创建者id
    private String examId; // 考试id
    private String sponsorName; // 创建者名称
    private int control; // 批量检查
    private int disorder; //作业是否可以乱序，1-乱序
    private int newErrorRate; //是否开启新错误率， 0-未开启，1-开启
    /**
     * isOpenPhotoSwitch compares this with the OPEN value of AnswerOfPhotoSwitchEnum.
     */
    private int photoSwitch; //拍照作答开关
    private int newCorrectEmendVersionFlag; // 新批改应改版本标记: 0-默认,1-新版本,2-老版本

    /**
     * Boxed so that an absent value can stay null; isLevelWorkOpen treats null as not open.
     */
    private Integer levelWorkOpen;//是否开放分层作业的权限

    private int workBook;//作业本类型：1-作业本作业，2-作业本考试作业

    private int assignWay; //发布方式1-网络发布，2-离线发布
    private int normalBook;//普通作业本标记
    private int holiday;//1-假期作业
    private int photoType;//1-视频 2-全卷
    private int scoreCorrection;//分数订正次数


    private String pdfUrl;//pdf链接
    /**
     * Marks an exam as cancelled in isExamCancel even when state is 1 or below.
     */
    private boolean newCancel;
    /**
     * Java serialization of this bean also writes this object, so its type must be Serializable
     * for that to succeed.
     */
    private AssignWorkInfoBean mAssignWorkInfoBean;

    private boolean supportReport;//是否支持学情报告

    private boolean optimize;//是否支持心算习题划展开收起

    private int emendOpenState;//讲评状态：1：开启  2：关闭
    private int unveil; //公开结束标记 1-公开 2-不公开 3-公开中 4-已结束
    /**
     * Defaults on this and the next four fields hold until a setter replaces them; isOpenAi and
     * isShowAi test for 1, so both start false.
     */
    private int correctionAuto = 2;//批改方式:1-自动批改，2-教师批改
    private int studentCorrect = 1;//学生批改:1-学生批改，2-不学生批改
    private int submitLate = 1;//逾期提交:1开启 2-关闭
    private int openAi = 2; //是否开启AI方法开关1有 2 没有
    private int showAi = 2;//AI 是否显示1有 2 没有

    /**
     * Not included in toString.
     */
    private List<User> lateUsers;

    /**
     * Each entry pairs a teacher id with a question id; canCorrect and getQuestionIds scan it for
     * the logged-in user.
     */
    private List<TeacherData> teacherQuestions; //询问题老师


    /**
     * Compared with ExamCorrectTypeEnum.CORRECT_CLASS by showExamDetail and showUnCorrect.
     */
    private int examCorrectType;//是否进入分层批改

    /**
     * Boxed like overdueTime below, so both getters may return null.
     */
    private Long openAutoTime; //自动公开时间
    private Long overdueTime; //逾期时间

    /**
     * Checked by canCorrect before teacherQuestions; null means no single assigned teacher.
     */
    private TeacherData teacher;
    private int unExamCorrectNum;//教师借批未批改
    private int teacherId;   //教师id
    private int ai;  //是否AI
    private boolean recommendations;  //AI拍照是否查询推荐错题

    /**
     * Defaults to 2, so isShowBoard is false until the value is set to 1.
     */
    private int showBoard = 2;  //AI拍照答案键盘开关1有 2 没有

    private List<AiWorkImageBean> images;


    public String getWorkId() {
        // Returns an empty string instead of null, so callers can use the id without a null check.
        return null == workId ? "" : workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getUptoTime() {
        return uptoTime;
    }

    public void setUptoTime(long uptoTime) {
        this.uptoTime = uptoTime;
    }

    public int getHandIn() {
        return handIn;
    }

    public void setHandIn(int handIn) {
        this.handIn = handIn;
    }

    public int getHandInNum() {
        return handInNum;
    }

    public void setHandInNum(int handInNum) {
        this.handInNum = handInNum;
    }

    public int getUnCorrectNum() {
        return unCorrectNum;
    }

    public void setUnCorrectNum(int unCorrectNum) {
        this.unCorrectNum = unCorrectNum;
    }

    public int getEmendNum() {
        return emendNum;
    }

    public void setEmendNum(int emendNum) {
        this.emendNum = emendNum;
    }

    public int getOpenState() {
        return openState;
    }

    public void setOpenState(int openState) {
        this.openState = openState;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public int getCorrectEmendNum() {
        return correctEmendNum;
    }

    public void setCorrectEmendNum(int correctEmendNum) {
        this.correctEmendNum = correctEmendNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Because isSheetWork tests this same field for 4, the returned value always equals the stored
     * workFlag.
     */
    public int getWorkFlag() {
        //isSheetWork 判断更有优先级
        if (isSheetWork()) {
            return 4;
        }
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public long getTimingOpenTime() {
        return timingOpenTime;
    }

    public void setTimingOpenTime(long timingOpenTime) {
        this.timingOpenTime = timingOpenTime;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Maps the numeric subject code to a display name through SubjectUtils.
     */
    public String getSubjectName() {
        return SubjectUtils.getSubjectName(this.subject);
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public boolean isSheetWork() {
        return workFlag == 4;
    }

    public List<String> sheetImgs() {
        // Null or empty pictureUrl yields null, not an empty list, so callers must null-check the
        // result.
        if (TextUtils.isEmpty(pictureUrl)) {
            return null;
        }
        // Splits on commas into a fixed-size list backed by the array: "a.jpg,b.jpg" gives two
        // entries, and trailing empty pieces are dropped by String.split.
        return Arrays.asList(pictureUrl.split(","));
    }

    public String getScanWorkId() {
        return scanWorkId;
    }

    public void setScanWorkId(String scanWorkId) {
        this.scanWorkId = scanWorkId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public List<WorkInfoClassBean> getScanWorkInfoClassListDTOList() {
        return scanWorkInfoClassListDTOList;
    }

    public void setScanWorkInfoClassListDTOList(List<WorkInfoClassBean> scanWorkInfoClassListDTOList) {
        this.scanWorkInfoClassListDTOList = scanWorkInfoClassListDTOList;
    }

    /**
     * Returns targetContent when it is non-empty; otherwise builds the text from the class list,
     * and returns "" when that list is null or empty without caching anything.
     */
    public String getClassListText() {
        if (!TextUtils.isEmpty(this.targetContent)) {
            return this.targetContent;
        }
        if (null == scanWorkInfoClassListDTOList || scanWorkInfoClassListDTOList.isEmpty()) {
            return "";
        }
        StringBuilder classNameBuilder = new StringBuilder();
        int size = scanWorkInfoClassListDTOList.size();
        for (int i = 0; i < size; i++) {
            WorkInfoClassBean workSubject = scanWorkInfoClassListDTOList.get(i);
            // The separator is the full-width comma, added before every name except the first, so
            // classes A and B give "A，B".
            if (0 != i) {
                classNameBuilder.append("，");
            }
            classNameBuilder.append(workSubject.getClassName());
        }
        // Caches the result, so later changes to scanWorkInfoClassListDTOList are not reflected
        // unless targetContent is reset through setTargetContent.
        this.targetContent = classNameBuilder.toString();
        return this.targetContent;
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float playSpeed) {
        this.playSpeed = playSpeed;
    }

    /**
     * Returns the same value as getPlaySpeed.
     */
    public float getMultiple() {
        return getPlaySpeed();
    }

    public int getProofreadState() {
        return proofreadState;
    }

    public void setProofreadState(int proofreadState) {
        this.proofreadState = proofreadState;
    }

    public Integer getLimitTime() {
        return limitTime;
    }
    
    public void setLimitTime(Integer limitTime){
        this.limitTime = limitTime;
    }
    
    public long getPublishTime() {
        return publishTime;
    }
    
    public void setPublishTime(long publishTime){
        this.publishTime = publishTime;
    }

    public int getKeyboardType() {
        return keyboardType;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getInputAssociate() {
        return inputAssociate;
    }

    public void setInputAssociate(int inputAssociate) {
        this.inputAssociate = inputAssociate;
    }

    public int getExamStep() {
        return examStep;
    }

    public void setExamStep(int examStep) {
        this.examStep = examStep;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTopState() {
        return topState;
    }

    public void setTopState(int topState) {
        this.topState = topState;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public boolean isExam() {
        return 2 == workMode;
    }

    public boolean isExamSheet() {
        return isExam() && isSheetWork();
    }

    /**
     * An exam counts as cancelled when state is above 1 or newCancel is set; a non-exam entry is
     * never cancelled here.
     */
    public boolean isExamCancel() {
        return isExam() && (state > 1 || newCancel);
    }

    /**
     * Requires getExamStatus to be 2. Since state above 1 already makes isExamCancel true, status
     * 4 cannot reach this check.
     */
    public boolean isExaming() {
        return isExam() && !isExamCancel() && getExamStatus() == 2;
    }


    public boolean isSetTop() {
        return topState == 1;
    }


    /**
     * Compares the stored creator id with the logged-in user's id fetched from the application on
     * each call.
     */
    public boolean isSponsor() {
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        return sponsorId == userId;
    }

    public boolean isOverTwoDays() {
        // Two days is 172,800,000 ms; with endTime 1,000,000 this returns true once the current
        // time reaches 173,800,000.
        long time = endTime + (2 * 24 * 60 * 60 * 1000);
        return CalTimeUtil.Companion.getCurrentTime() >= time;
    }

    /**
     * 考试状态：1-未开始 2-进行中 3-已结束 4-已取消
     */
    public int getExamStatus() {
        // State is checked before time, so a state above 1 gives 4 whatever the times are; this
        // method does not check workMode, so it also answers for non-exam entries.
        if (state > 1) {
            return 4;
        }
        long currentTime = CalTimeUtil.Companion.getCurrentTime();
        if (currentTime < startTime) {
            return 1;
        } else if (currentTime <= endTime) {
            return 2;
        } else {// currentTime > endTime
            return 3;
        }
    }

    /**
     * True from five minutes before the start onward, with no upper limit; a non-positive
     * startTime always returns false.
     */
    public boolean isExamSignedTime() {
        long startTime = this.startTime;
        if (startTime <= 0) {
            return false;
        }
        long currentTime = CalTimeUtil.Companion.getCurrentTime();
        // This local holds the window's opening time and shadows the endTime field: startTime
        // 1,000,000 gives 700,000, so any time at or after 700,000 returns true.
        long endTime = startTime - (5 * 60 * 1000);
        return currentTime >= endTime;
    }

    public int getDisorder() {
        return disorder;
    }

    public void setDisorder(int disorder) {
        this.disorder = disorder;
    }

    /**
     * 当前用户是否已批改
     */
    public boolean isCorrected() {
        return correctNum > 0;
    }

    public long getSponsorId() {
        return sponsorId;
    }

    public void setSponsorId(long sponsorId) {
        this.sponsorId = sponsorId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getControl() {
        return control;
    }

    public void setControl(int control) {
        this.control = control;
    }

    public int getNewErrorRate() {
        return newErrorRate;
    }

    public void setNewErrorRate(int newErrorRate) {
        this.newErrorRate = newErrorRate;
    }

    public int getPhotoSwitch() {
        return photoSwitch;
    }

    public void setPhotoSwitch(int photoSwitch) {
        this.photoSwitch = photoSwitch;
    }

    public int getOverdueSwitch() {
        return overdueSwitch;
    }

    public void setOverdueSwitch(int overdueSwitch) {
        this.overdueSwitch = overdueSwitch;
    }

    /**
     * Declared here rather than with the other fields; like lateRecording below it has only a
     * getter and setter and is not included in toString.
     */
    private int overdueSwitch;

    public int getLateRecording() {
        return lateRecording;
    }

    public void setLateRecording(int lateRecording) {
        this.lateRecording = lateRecording;
    }

    private int lateRecording;

    public int getNewCorrectEmendVersionFlag() {
        return newCorrectEmendVersionFlag;
    }

    public void setNewCorrectEmendVersionFlag(int newCorrectEmendVersionFlag) {
        this.newCorrectEmendVersionFlag = newCorrectEmendVersionFlag;
    }

    /**
     * 作业是否开放分层作业
     */
    public boolean isLevelWorkOpen() {
        // The null check comes first, so a null levelWorkOpen returns false instead of failing on
        // unboxing.
        return null != levelWorkOpen && 1 == levelWorkOpen;
    }

    public Integer getLevelWorkOpen() {
        return levelWorkOpen;
    }

    public void setLevelWorkOpen(Integer levelWorkOpen) {
        this.levelWorkOpen = levelWorkOpen;
    }

    /**
     * True for workFlag 1 or 2 only when workMode is 1, so exams never qualify.
     */
    public boolean needOptional() {
        return (workFlag == 1 || workFlag == 2) && workMode == 1;
    }


    public int getWorkBook() {
        return workBook;
    }

    public void setWorkBook(int workBook) {
        this.workBook = workBook;
    }

    public int getAssignWay() {
        return assignWay;
    }

    public void setAssignWay(int assignWay) {
        this.assignWay = assignWay;
    }

    public boolean isWorkBook() {
        // Requires workFlag 1 together with a workBook type of 1 or 2; workBook alone is tested by
        // isWorkBookWork and isWorkBookExamWork.
        return workFlag == 1 && (workBook == 1 || workBook == 2);
    }

    public boolean isWorkBookWork() {
        return workBook == 1;
    }

    public boolean isWorkBookExamWork() {
        return workBook == 2;
    }    //是否为作业本考试作业

    public boolean isWorkBookOnline() {
        return assignWay == 1;
    }

    public boolean isWorkBookOffline() {
        return assignWay == 2;
    }

    /**
     * Excludes entries that also count as normal-book or holiday work.
     */
    public boolean isOnlyWorkBook() {
        return isWorkBook() && !isNormalBook() && !isHolidayWork();
    }

    public int getNormalBook() {
        return normalBook;
    }

    public void setNormalBook(int normalBook) {
        this.normalBook = normalBook;
    }

    /**
     * Example: workFlag 1, normalBook 1, workBook 0, holiday 0, workMode 1 makes isOriNormalWork
     * true and this false; with workBook 1 instead, isOriNormalWork turns false and this turns
     * true.
     */
    public boolean isNormalBook() {
        return workFlag == 1 && normalBook == 1 && !isHolidayWork() && !isOriNormalWork();
    }

    /**
     * Needs the workbook categories, normalBook exactly 0 and offline assignWay 2, all together.
     */
    public boolean canArrangementWrongTopicByWorkBook() {
        // 作业本/不是普通作业/线下 可以重新选择错题
        return isWorkBook() && normalBook == 0 && isWorkBookOffline();
    }

    public boolean isOriNormalWork() {
        // Covers workFlag 1 entries that are neither holiday, workbook nor exam and whose
        // normalBook is 0 or 1; it does not call isNormalBook, so the two methods do not recurse
        // into each other.
        return workFlag == 1 && !isHolidayWork() && !isWorkBook() && !isExam() && (normalBook == 1 || normalBook == 0);
    }

    /**
     * True for either normal category, so the two-case split in isNormalBook and isOriNormalWork
     * does not matter to callers of this method.
     */
    public boolean isOnlyNormalWork() {
        return isNormalBook() || isOriNormalWork();
    }

    public boolean isOnlyNormalWorkOrSheetWork() {
        return isOnlyNormalWork() || isSheetWork();
    }

    public int getHoliday() {
        return holiday;
    }

    public void setHoliday(int holiday) {
        this.holiday = holiday;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getScoreCorrection() {
        return scoreCorrection;
    }

    public void setScoreCorrection(int scoreCorrection) {
        this.scoreCorrection = scoreCorrection;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getTargetContent() {
        return targetContent;
    }

    public void setTargetContent(String targetContent) {
        this.targetContent = targetContent;
    }


    public boolean isHolidayWork() {
        return holiday == 1;
    }

    public boolean isPhotoTypeFullRoll() {
        // Only holiday work can be full-roll; a non-holiday entry with the same photoType returns
        // false.
        return isHolidayWork() && photoType == HolidayWorkPhotoModeEnum.FULL_ROLL.getValue();
    }

    public boolean isProofreadWork() {
        // Any non-zero proofreadState counts as proofread, not just 1.
        return 0 != getProofreadState();
    }

    public boolean isOpenDisorder() {
        return 1 == getDisorder();
    }

    public boolean isOpenPhotoSwitch() {
        return getPhotoSwitch() == AnswerOfPhotoSwitchEnum.OPEN.getValue();
    }

    public boolean isNewCancel() {
        return newCancel;
    }

    public void setNewCancel(boolean newCancel) {
        this.newCancel = newCancel;
    }

    public boolean getNewCancel() {
        return newCancel;
    }

    public AssignWorkInfoBean getAssignWorkInfoBean() {
        return mAssignWorkInfoBean;
    }

    public void setAssignWorkInfoBean(AssignWorkInfoBean assignWorkInfoBean) {
        mAssignWorkInfoBean = assignWorkInfoBean;
    }

    public  boolean isSupportReport(){
        return supportReport;
    }

    /**
     * 是否可以生产学情报告
     */
    public boolean isExamSupport(){
        // Checks supportReport and an exam status of 3 but not workMode, so a non-exam entry whose
        // endTime has passed can also return true.
        if(!supportReport){
            return false;
        }
        return 3 == getExamStatus();
    }

    public boolean isExamOver() {
        // Same status test as isExamSupport, but limited to exams and independent of
        // supportReport.
        return isExam() && 3 == getExamStatus();
    }

    public void setSupportReport(boolean supportReport){
        this.supportReport = supportReport;
    }

    public boolean getSupportReport(){
        return supportReport;
    }

    public boolean isOptimize() {
        return optimize;
    }

    public void setOptimize(boolean optimize) {
        this.optimize = optimize;
    }

    public boolean getOptimize() {
        return optimize;
    }

    /**
     * Returns the same flag as isOptimize and getOptimize.
     */
    public boolean isSupportOptimizeStrokes(){
        return optimize;
    }
    public boolean isPagerWork(){
        // Tests the raw workFlag for 3.
        return workFlag == 3;
    }

    public int getEmendOpenState() {
        return emendOpenState;
    }

    public void setEmendOpenState(int emendOpenState) {
        this.emendOpenState = emendOpenState;
    }

    public boolean isEmendOpen() {
        return emendOpenState == 1;
    }


    public int getUnveil() {
        return unveil;
    }

    public void setUnveil(int unveil) {
        this.unveil = unveil;
    }

    public int getCorrectionAuto() {
        return correctionAuto;
    }

    public void setCorrectionAuto(int correctionAuto) {
        this.correctionAuto = correctionAuto;
    }

    public int getSubmitLate() {
        return submitLate;
    }

    public void setSubmitLate(int submitLate) {
        this.submitLate = submitLate;
    }

    public int getOpenAi() {
        return openAi;
    }

    public void setOpenAi(int openAi) {
        this.openAi = openAi;
    }

    public boolean isOpenAi() {
        return openAi == 1;
    }

    public int getShowAi() {
        return showAi;
    }

    public void setShowAi(int showAi) {
        this.showAi = showAi;
    }

    public boolean isShowAi() {
        return showAi == 1;
    }

    public List<User> getLateUsers() {
        return lateUsers;
    }

    public void setLateUsers(List<User> lateUsers) {
        this.lateUsers = lateUsers;
    }

    public boolean isOpenPublishAnswer(){
        // Compares publishAnswer with the photo-switch enum's OPEN value after widening it to
        // long.
        return getPublishAnswer() == AnswerOfPhotoSwitchEnum.OPEN.getValue();
    }

    public long getPublishAnswer() {
        return publishAnswer;
    }

    public void setPublishAnswer(long publishAnswer) {
        this.publishAnswer = publishAnswer;
    }

    public Long getOpenAutoTime() {
        return openAutoTime;
    }

    public void setOpenAutoTime(Long openAutoTime) {
        this.openAutoTime = openAutoTime;
    }

    public Long getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(Long overdueTime) {
        this.overdueTime = overdueTime;
    }

    public boolean isListenWrite() {
        return listenWrite;
    }

    public void setListenWrite(boolean listenWrite) {
        this.listenWrite = listenWrite;
    }

    public int getStudentCorrect() {
        return studentCorrect;
    }

    public void setStudentCorrect(int studentCorrect) {
        this.studentCorrect = studentCorrect;
    }

    public int getExamCorrectType() {
        return examCorrectType;
    }

    public void setExamCorrectType(int examCorrectType) {
        this.examCorrectType = examCorrectType;
    }

    public TeacherData getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherData teacher) {
        this.teacher = teacher;
    }

    public List<TeacherData> getTeacherQuestions() {
        return teacherQuestions;
    }

    public void setTeacherQuestions(List<TeacherData> teacherQuestions) {
        this.teacherQuestions = teacherQuestions;
    }

    public int getUnExamCorrectNum() {
        return unExamCorrectNum;
    }

    public void setUnExamCorrectNum(int unExamCorrectNum) {
        this.unExamCorrectNum = unExamCorrectNum;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getAi() {
        return ai;
    }

    public void setAi(int ai) {
        this.ai = ai;
    }

    public boolean getListenWrite() {
        return this.listenWrite;
    }


    public boolean showExamDetail(){
        // True only for non-sheet exams whose correction type is not CORRECT_CLASS.
        if(isExam() && !isSheetWork() && examCorrectType != ExamCorrectTypeEnum.CORRECT_CLASS.getValue()){
            return true;
        }
        return false;
    }

    /**
     * 是否可以批改，教师身份校验
     */
    public boolean canCorrect(){

        // The single teacher is checked first; entries with a null teacher id are skipped, and ids
        // are compared as long values.
        long userId = XhTchApplication.getXhApplication().getUserIdLong();
        if(teacher != null){ //分层老师不为空
            if(teacher.getTeacherId() != null && teacher.getTeacherId().longValue() == userId){ //该老师根据id是否可以批改
                return true;
            }
        }

        // Any one matching entry in teacherQuestions is enough to allow correcting.
        if(!Utils.isListEmpty(teacherQuestions)){
            for(TeacherData data : teacherQuestions){
                if(data.getTeacherId() != null && data.getTeacherId().longValue() == userId){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean showUnCorrect(){
        // The CORRECT_CLASS correction type shows the uncorrected view regardless of who is logged
        // in; any other type falls back to the identity check in canCorrect.
        if(examCorrectType == ExamCorrectTypeEnum.CORRECT_CLASS.getValue()){
            return true;
        }
        return canCorrect();
    }

    public List<String> getQuestionIds(){
        // Builds a new list on each call; it stays empty when no entry matches, and duplicate
        // question ids are kept.
        List<String> questions = new ArrayList<>();
        if (!Utils.isListEmpty(teacherQuestions)) {
            long userId = XhTchApplication.getXhApplication().getUserIdLong();
            for (TeacherData data : teacherQuestions) {
                if (data.getTeacherId() != null && data.getTeacherId().longValue() == userId) {
                    questions.add(data.getQuestionId());
                }
            }
        }
        return questions;
    }


    public boolean isExamDetail(){
        // Only checks that teacher data exists, not that it belongs to the logged-in user; that
        // check is done by canCorrect.
        if(teacher == null && Utils.isListEmpty(teacherQuestions)){
            return false;
        }
        return true;
    }

    /**
     * Lists the stored fields up to listenWrite; teacher, teacherQuestions, lateUsers, images, the
     * AI flags and examCorrectType are not included.
     */
    @Override
    public String toString() {
        return "HomeWorkListBean{" +
                "workId='" + workId + '\'' +
                ", workVolumeId='" + workVolumeId + '\'' +
                ", name='" + name + '\'' +
                ", answerType=" + answerType +
                ", publishAnswer=" + publishAnswer +
                ", postscript='" + postscript + '\'' +
                ", topicNum=" + topicNum +
                ", state=" + state +
                ", createTime=" + createTime +
                ", uptoTime=" + uptoTime +
                ", handIn=" + handIn +
                ", handInNum=" + handInNum +
                ", unCorrectNum=" + unCorrectNum +
                ", emendNum=" + emendNum +
                ", openState=" + openState +
                ", updateTime=" + updateTime +
                ", serverTime=" + serverTime +
                ", contentUrl='" + contentUrl + '\'' +
                ", localPath='" + localPath + '\'' +
                ", correctNum=" + correctNum +
                ", correctEmendNum=" + correctEmendNum +
                ", workFlag=" + workFlag +
                ", timingOpenTime=" + timingOpenTime +
                ", workVersion=" + workVersion +
                ", totalScore=" + totalScore +
                ", subject=" + subject +
                ", scanWorkId='" + scanWorkId + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", scanWorkInfoClassListDTOList=" + scanWorkInfoClassListDTOList +
                ", playSpeed=" + playSpeed +
                ", proofreadState=" + proofreadState +
                ", limitTime=" + limitTime +
                ", publishTime=" + publishTime +
                ", keyboardType=" + keyboardType +
                ", inputAssociate=" + inputAssociate +
                ", examStep=" + examStep +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", topState=" + topState +
                ", workMode=" + workMode +
                ", sponsorId=" + sponsorId +
                ", examId='" + examId + '\'' +
                ", sponsorName='" + sponsorName + '\'' +
                ", control=" + control +
                ", disorder=" + disorder +
                ", newErrorRate=" + newErrorRate +
                ", photoSwitch=" + photoSwitch +
                ", newCorrectEmendVersionFlag=" + newCorrectEmendVersionFlag +
                ", levelWorkOpen=" + levelWorkOpen +
                ", workBook=" + workBook +
                ", assignWay=" + assignWay +
                ", normalBook=" + normalBook +
                ", holiday=" + holiday +
                ", photoType=" + photoType +
                ", scoreCorrection=" + scoreCorrection +
                ", pdfUrl='" + pdfUrl + '\'' +
                ", newCancel=" + newCancel +
                ", targetContent='" + targetContent + '\'' +
                ", mAssignWorkInfoBean=" + mAssignWorkInfoBean +
                ", supportReport=" + supportReport +
                ", optimize=" + optimize +
                ", emendOpenState=" + emendOpenState +
                ", unveil=" + unveil +
                ", correctionAuto=" + correctionAuto +
                ", studentCorrect=" + studentCorrect +
                ", submitLate=" + submitLate +
                ", openAutoTime=" + openAutoTime +
                ", overdueTime=" + overdueTime +
                ", listenWrite=" + listenWrite +
                '}';
    }



    public boolean isAIWork() {
        // Only the value 1 marks AI work; any other value, including the default 0, returns false.
        return ai == 1 ;
    }

    public boolean isRecommendations() {
        return recommendations ;
    }

    public void setRecommendations(boolean recommendations){
        this.recommendations = recommendations;
    }

    public boolean getRecommendations() {
        return this.recommendations ;
    }

    public int getShowBoard() {
        return showBoard;
    }

    public void setShowBoard(int showBoard) {
        this.showBoard = showBoard;
    }

    public boolean isShowBoard() {
        // Only 1 turns the keyboard on; the default 2 and any other value return false.
        return showBoard == 1;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this bean.
     */
    public List<AiWorkImageBean> getImages() {
        return images;
    }

    public void setImages(List<AiWorkImageBean> images) {
        this.images = images;
    }
}
