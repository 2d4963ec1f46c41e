/*
 * Holds the settings gathered while a homework is being set up, as one Serializable object that
 * other code can pass around. The constructors seed the work type, the answer state and the volume
 * id, and fix the roll type at -1. Everything else is filled in later through setters or, for
 * several boolean flags, by writing the public fields directly. Most members store and return
 * values as given. Two reads are derived: the photo-answer switch depends on workType, and copy
 * mode depends on whether workListBean is set.
 */
package com.xh.acldtch.module.questionlibfragment.bean;

import com.xh.acldlib.bean.AttachData;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean;
import com.xh.acldtch.module.work.helper.OfflineWorkSubtitleQuestionHelper;
import com.pribelio.widget.question.bean.JoinSourceBean;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SetHomeworkParamsEntity implements Serializable {
    /**
     * Fixed so that serialized forms stay readable; changing it makes instances serialized earlier
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1794409101602533169L;
    /**
     * Left at 0 when setFrom is never called, which matches the WORK_ROLL_POOL constant.
     */
    private int from;
    private int workType;
    private int workAnswerState;
    private String workVolumeId;
    private String workName;
    /**
     * Defaults to -1 on every constructor path; only the long-id constructor and setLocalId
     * replace it.
     */
    private long localId = -1L;
    private int workRollType = -1;
    /**
     * Both id sets are kept by reference exactly as handed to their setters, so later edits by the
     * caller show through; either may be null until set.
     */
    private Set<String> poolQuestionIds;
    private Set<String> questionIds;
    private int subjectId;
    private int gradeId;
    private boolean selectAll;
    private boolean customScore;
    private List<AttachData> attachments;
    private SheetRequestBean sheetRequestBean;
    private long sheetScore;
    /**
     * These flags are public and also have setters, so code may change them either way; nothing
     * here keeps them in step with other fields.
     */
    public boolean showSheetScoreDialog = false;
    public boolean createNewSheet = true;
    private boolean isAllNoNeedProofread = false;
    public boolean showSelectSpeedDialog = false;
    /**
     * Defaults to true, so for work types 3 and 5 the switch reads as shown until turned off;
     * reading this field directly skips the type check in its getter.
     */
    public boolean showAnswerOfPhotoSwitch = true;
    public boolean hasSheetRecordingTopic = false;
    private boolean isHolidayWork;

    /** 假日作业测试 */
    private String examId;
    private long holidayWorkScore;

    /** 复制作业 */
    private HomeWorkListBean workListBean;

    private JoinSourceBean defJoinSourceBean;
    public boolean questionPersonal;
    private String workIdPersonal;
    private List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal;
    private Map<String, String> similarMap;

    private String aiWorkImages;

    /**
     * SOURCE retention means the compiler drops this marker, so it only documents which int values
     * setFrom expects; nothing at runtime rejects other ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeworkFrom {
        /**
         * Constants declared in an annotation type are implicitly public static final, so callers
         * read them as HomeworkFrom.WORK_ROLL_POOL and so on.
         */
        int WORK_ROLL_POOL = 0;
        int WRONG_POOL = 1;
        int WORK_ROLL = 2;
        int HOLIDAY_WORK = 3;
        int AI_LISTENER = 4;
        int OFFLINE_WORK_SUBTITLE_QUESTION = 5;
        int WRONG_SIMILAR_POOL = 6;
    }

    /**
     * Leaves workVolumeId and workName null, localId and workRollType at -1, and the other numeric
     * settings at zero.
     */
    public SetHomeworkParamsEntity(){

    }

    public SetHomeworkParamsEntity(int workType, int workAnswerState) {
        setWorkType(workType);
        setWorkAnswerState(workAnswerState);
        // 默认一个本地ID
        setLocalId(-1l);
        // Derived from localId after it has been set to -1, so the volume id on this path is
        // always the string "-1".
        setWorkVolumeId(String.valueOf(localId));
        setWorkRollType(-1);
    }

    public SetHomeworkParamsEntity(int workType, int workAnswerState, long localId) {
        setWorkType(workType);
        setWorkAnswerState(workAnswerState);
        setLocalId(localId);
        // The volume id mirrors the given local id as text, e.g. localId 42 gives workVolumeId
        // "42".
        setWorkVolumeId(String.valueOf(localId));
        setWorkRollType(-1);
    }

    public SetHomeworkParamsEntity(int workType, int workAnswerState, String workVolumeId) {
        setWorkType(workType);
        setWorkAnswerState(workAnswerState);
        // On this path localId stays at its -1 default and is not derived from the given volume
        // id, so the two ids are unrelated.
        setWorkVolumeId(workVolumeId);
        setWorkRollType(-1);
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(@HomeworkFrom int from) {
        this.from = from;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getWorkAnswerState() {
        return workAnswerState;
    }

    public void setWorkAnswerState(int workAnswerState) {
        this.workAnswerState = workAnswerState;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public long getLocalId() {
        return localId;
    }

    /**
     * Changing localId does not touch workVolumeId, even on objects whose constructor derived one
     * from the other.
     */
    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public int getWorkRollType() {
        return workRollType;
    }

    public void setWorkRollType(int workRollType) {
        this.workRollType = workRollType;
    }

    public Set<String> getPoolQuestionIds() {
        return poolQuestionIds;
    }

    public void setPoolQuestionIds(Set<String> poolQuestionIds) {
        this.poolQuestionIds = poolQuestionIds;
    }

    public Set<String> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(Set<String> questionIds) {
        this.questionIds = questionIds;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public boolean isCustomScore() {
        return customScore;
    }

    public void setCustomScore(boolean customScore) {
        this.customScore = customScore;
    }

    public List<AttachData> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachData> attachments) {
        this.attachments = attachments;
    }

    public SheetRequestBean getSheetRequestBean() {
        return sheetRequestBean;
    }

    public void setSheetRequestBean(SheetRequestBean sheetRequestBean) {
        this.sheetRequestBean = sheetRequestBean;
    }

    public long getSheetScore() {
        return sheetScore;
    }

    public void setSheetScore(long sheetScore) {
        this.sheetScore = sheetScore;
    }

    public boolean isShowSheetScoreDialog() {
        return showSheetScoreDialog;
    }

    public void setShowSheetScoreDialog(boolean showSheetScoreDialog) {
        this.showSheetScoreDialog = showSheetScoreDialog;
    }

    public boolean isShowSelectSpeedDialog() {
        return showSelectSpeedDialog;
    }

    public void setShowSelectSpeedDialog(boolean showSelectSpeedDialog) {
        this.showSelectSpeedDialog = showSelectSpeedDialog;
    }

    public boolean isCreateNewSheet() {
        return createNewSheet;
    }

    public void setCreateNewSheet(boolean createNewSheet) {
        this.createNewSheet = createNewSheet;
    }

    public boolean isAllNoNeedProofread() {
        return isAllNoNeedProofread;
    }

    public void setAllNoNeedProofread(boolean allNoNeedProofread) {
        isAllNoNeedProofread = allNoNeedProofread;
    }

    public boolean isShowAnswerOfPhotoSwitch() {
        // Types 3 and 5 use the stored switch, type 6 never shows it, all others always do
        if (workType != 3 && workType != 5) {
            return workType != 6;
        }
        return showAnswerOfPhotoSwitch;
    }

    /**
     * The stored value matters only when workType is 3 or 5; for any other type
     * isShowAnswerOfPhotoSwitch ignores it.
     */
    public void setShowAnswerOfPhotoSwitch(boolean showAnswerOfPhotoSwitch) {
        this.showAnswerOfPhotoSwitch = showAnswerOfPhotoSwitch;
    }

    public boolean isHasSheetRecordingTopic() {
        return hasSheetRecordingTopic;
    }

    public void setHasSheetRecordingTopic(boolean hasSheetRecordingTopic) {
        this.hasSheetRecordingTopic = hasSheetRecordingTopic;
    }

    public boolean isHolidayWork() {
        return isHolidayWork;
    }

    public void setHolidayWork(boolean holidayWork) {
        isHolidayWork = holidayWork;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public long getHolidayWorkScore() {
        return holidayWorkScore;
    }

    public void setHolidayWorkScore(long holidayWorkScore) {
        this.holidayWorkScore = holidayWorkScore;
    }

    public HomeWorkListBean getWorkListBean() {
        return workListBean;
    }

    public void setWorkListBean(HomeWorkListBean workListBean) {
        this.workListBean = workListBean;
    }

    /**
     * True as soon as a non-null workListBean is set and false again after setWorkListBean(null);
     * no other field affects copy mode.
     */
    public boolean isCopyWorkAction() {
        return workListBean != null;
    }

    public JoinSourceBean getDefJoinSourceBean() {
        return defJoinSourceBean;
    }

    public void setDefJoinSourceBean(JoinSourceBean defJoinSourceBean) {
        this.defJoinSourceBean = defJoinSourceBean;
    }

    public boolean isQuestionPersonal() {
        return questionPersonal;
    }

    public void setQuestionPersonal(boolean questionPersonal) {
        this.questionPersonal = questionPersonal;
    }

    public String getWorkIdPersonal() {
        return workIdPersonal;
    }

    public void setWorkIdPersonal(String workIdPersonal) {
        this.workIdPersonal = workIdPersonal;
    }

    public List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> getListPersonal() {
        return listPersonal;
    }

    public void setListPersonal(List<OfflineWorkSubtitleQuestionHelper.Net.QuestionInfoDto> listPersonal) {
        this.listPersonal = listPersonal;
    }

    public Map<String, String> getSimilarMap() {
        return similarMap;
    }

    public void setSimilarMap(Map<String, String> similarMap) {
        this.similarMap = similarMap;
    }

    public String getAiWorkImages() {
        return aiWorkImages;
    }

    public void setAiWorkImages(String aiWorkImages) {
        this.aiWorkImages = aiWorkImages;
    }
}
