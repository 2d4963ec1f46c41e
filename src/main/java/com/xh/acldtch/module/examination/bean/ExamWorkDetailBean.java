/*
 * Carries the detail of one exam work. It holds the work itself, school-wide and overall
 * statistics, one row per participating member, statistics per teacher group, score-modification
 * info and two correction-progress values. Almost everything is a plain stored value with a getter
 * and setter. The only derived results are in the nested classes: the pass rate is scaled to a
 * percentage on every read, detail info is shown only when the tips text is empty, a correction
 * state comes from a 0.8 threshold on correctPg, and a member's status text comes from workStep.
 * The three statistics classes repeat the pass-rate and tips rules separately, so a change to one
 * rule has to be made in each of them.
 */
package com.xh.acldtch.module.examination.bean;

import android.text.TextUtils;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.bean.BaseWorkListBean;
import com.xh.acldtch.module.work.common.ExamCorrectState;

import java.util.List;

public class ExamWorkDetailBean {

    /**
     * Stored as given; the getCorrectState methods of the nested statistics classes read their own
     * correctPg, not these two values.
     */
    private float overallCorrectPg;
    private float teacherCorrectPg;
    private WorkBean work;
    private SchoolStaticsBean schoolStatics;
    private OverallStaticsBean overallStatics;
    /**
     * No default list is created, so members and teacherStatics stay null until a setter fills
     * them.
     */
    private List<MembersBean> members;
    private List<TeacherStaticsBean> teacherStatics;

    private ModifyScoreInfoBean modifyScoreInfoVO;
    private int submitContinueControl;

    public float getOverallCorrectPg() {
        return overallCorrectPg;
    }

    public void setOverallCorrectPg(float overallCorrectPg) {
        this.overallCorrectPg = overallCorrectPg;
    }

    public float getTeacherCorrectPg() {
        return teacherCorrectPg;
    }

    public void setTeacherCorrectPg(float teacherCorrectPg) {
        this.teacherCorrectPg = teacherCorrectPg;
    }

    public WorkBean getWork() {
        return work;
    }

    public void setWork(WorkBean work) {
        this.work = work;
    }

    public SchoolStaticsBean getSchoolStatics() {
        return schoolStatics;
    }

    public void setSchoolStatics(SchoolStaticsBean schoolStatics) {
        this.schoolStatics = schoolStatics;
    }

    public OverallStaticsBean getOverallStatics() {
        return overallStatics;
    }

    public void setOverallStatics(OverallStaticsBean overallStatics) {
        this.overallStatics = overallStatics;
    }

    public List<MembersBean> getMembers() {
        return members;
    }

    public void setMembers(List<MembersBean> members) {
        this.members = members;
    }

    public List<TeacherStaticsBean> getTeacherStatics() {
        return teacherStatics;
    }

    public void setTeacherStatics(List<TeacherStaticsBean> teacherStatics) {
        this.teacherStatics = teacherStatics;
    }

    public ModifyScoreInfoBean getModifyScoreInfoVO() {
        return modifyScoreInfoVO;
    }

    public void setModifyScoreInfoVO(ModifyScoreInfoBean modifyScoreInfoVO) {
        this.modifyScoreInfoVO = modifyScoreInfoVO;
    }

    public int getSubmitContinueControl() {
        return submitContinueControl;
    }

    public void setSubmitContinueControl(int submitContinueControl) {
        this.submitContinueControl = submitContinueControl;
    }

    /**
     * Adds exam-specific counters and states to the fields inherited from BaseWorkListBean; none
     * of them is interpreted in this class.
     */
    public static class WorkBean extends BaseWorkListBean {

        private static final long serialVersionUID = -3592882318129379437L;

        private int attendType;
        private int signState;
        private String sponsorName;
        private int secrecyType;
        private int unCorrectEmendNum;
        private int unEmendNum;
        private int signStep;
        private int updateScoreCount;

        public int getAttendType() {
            return attendType;
        }

        public void setAttendType(int attendType) {
            this.attendType = attendType;
        }

        public int getSignState() {
            return signState;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }

        public String getSponsorName() {
            return sponsorName;
        }

        public void setSponsorName(String sponsorName) {
            this.sponsorName = sponsorName;
        }

        public int getUnCorrectEmendNum() {
            return unCorrectEmendNum;
        }

        public void setUnCorrectEmendNum(int unCorrectEmendNum) {
            this.unCorrectEmendNum = unCorrectEmendNum;
        }

        public int getUnEmendNum() {
            return unEmendNum;
        }

        public void setUnEmendNum(int unEmendNum) {
            this.unEmendNum = unEmendNum;
        }

        public int getSignStep() {
            return signStep;
        }

        public void setSignStep(int signStep) {
            this.signStep = signStep;
        }

        public int getSecrecyType() {
            return secrecyType;
        }

        public void setSecrecyType(int secrecyType) {
            this.secrecyType = secrecyType;
        }

        public int getUpdateScoreCount() {
            return updateScoreCount;
        }

        public void setUpdateScoreCount(int updateScoreCount) {
            this.updateScoreCount = updateScoreCount;
        }
    }

    /**
     * Statistics at school level, with the same fields and the same pass-rate, tips and
     * correction-state rules as OverallStaticsBean.
     */
    public static class SchoolStaticsBean {

        private int handIn;
        private int handInNum;
        /**
         * passRate is held as a fraction because getPassRate multiplies it by 100, and correctPg
         * is compared with 0.8, so it is also expected as a fraction.
         */
        private float avgScore, topScore, lowestScore, passRate, correctPg;
        private String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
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

        public float getAvgScore() {
            return avgScore;
        }

        public float getTopScore() {
            return topScore;
        }

        public float getLowestScore() {
            return lowestScore;
        }

        public float getCorrectPg() {
            return correctPg;
        }

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public void setTopScore(float topScore) {
            this.topScore = topScore;
        }

        public void setLowestScore(float lowestScore) {
            this.lowestScore = lowestScore;
        }

        // 为了得到百分比数字
        public float getPassRate() {
            // The scaling happens on every read, so the getter and the setter use different
            // scales: a stored 0.856 becomes 85.6 before NumberUtil.get1PointFloat is applied, and
            // feeding that result back into setPassRate would scale it a second time.
            return NumberUtil.get1PointFloat(passRate * 100f);
        }

        public void setPassRate(float passRate) {
            this.passRate = passRate;
        }

        public boolean isShowDetailInfo() {
            // TextUtils.isEmpty is true for null or zero-length text, so detail info is shown only
            // when no tip is present, and any non-empty tips makes this false.
            return TextUtils.isEmpty(tips);
        }

        public ExamCorrectState getCorrectState() {
            // The float correctPg is widened to double for this test; 0.8f widens to a value just
            // above the double 0.8, so 0.8f gives CORRECTED and 0.79f gives UNFINISHED.
            if (correctPg >= 0.8) {
                return ExamCorrectState.CORRECTED;
            }
            return ExamCorrectState.UNFINISHED;
        }
    }

    /**
     * Statistics across the whole exam, following the same rules as SchoolStaticsBean, but with no
     * public accessor for correctPg.
     */
    public static class OverallStaticsBean {

        private int handIn;
        private int handInNum;
        private float avgScore, topScore, lowestScore, passRate, correctPg;
        private String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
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

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public void setTopScore(float topScore) {
            this.topScore = topScore;
        }

        public float getAvgScore() {
            return avgScore;
        }

        public float getTopScore() {
            return topScore;
        }

        public float getLowestScore() {
            return lowestScore;
        }

        public void setLowestScore(float lowestScore) {
            this.lowestScore = lowestScore;
        }

        // 为了得到百分比数字
        public float getPassRate() {
            // The same read-time scaling applies here: a stored fraction such as 0.5 is returned
            // as 50 after NumberUtil.get1PointFloat, so callers must not pass this value back to
            // the setter.
            return NumberUtil.get1PointFloat(passRate * 100f);
        }

        public void setPassRate(float passRate) {
            this.passRate = passRate;
        }

        public boolean isShowDetailInfo() {
            // True only when tips is null or empty, as in the school-level class.
            return TextUtils.isEmpty(tips);
        }

        public ExamCorrectState getCorrectState() {
            // The threshold of 0.8 is the same as at school level; for example, a correctPg of
            // 0.75 gives UNFINISHED.
            if (correctPg >= 0.8) {
                return ExamCorrectState.CORRECTED;
            }
            return ExamCorrectState.UNFINISHED;
        }
    }

    /**
     * One participating member row, linking a teacher, a school and a group with that member's
     * answer state and exam progress.
     */
    public static class MembersBean {

        /**
         * lesson starts at 2 rather than 0, so a row whose lesson is never set still reports 2.
         */
        private int lesson = 2;

        /**
         * teacherId is a boxed Long and may be null; unboxing it into a long while it is null
         * throws NullPointerException.
         */
        private Long teacherId;
        private String teacherName;
        private int schoolId;
        private String schoolName;
        private long groupId;
        private String groupName;
        private int answerState;
        private int lectureSwitchType;
        private int numbers;
        private long createTime;
        /**
         * workStep drives getStatusText; values other than -1, 1, 2 and 3 have no text of their
         * own.
         */
        private int workStep;

        public Long getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(Long teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getAnswerState() {
            return answerState;
        }

        public void setAnswerState(int answerState) {
            this.answerState = answerState;
        }

        public int getLectureSwitchType() {
            return lectureSwitchType;
        }

        public void setLectureSwitchType(int lectureSwitchType) {
            this.lectureSwitchType = lectureSwitchType;
        }

        public int getLesson() {
            return lesson;
        }

        public void setLesson(int lesson) {
            this.lesson = lesson;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getWorkStep() {
            return workStep;
        }

        public void setWorkStep(int workStep) {
            this.workStep = workStep;
        }

        /**
         * -1 gives exited, 1 gives registered, 2 gives in exam and 3 gives ended; any other value,
         * including the default 0, falls back to the same registered text as 1.
         */
        public String getStatusText() {
            switch (workStep) {
                case -1:
                    return "已退出";
                case 1:
                    return "已报名";
                case 2:
                    return "考试中...";
                case 3:
                    return "已结束";
                default:
                    return "已报名";
            }
        }

    }

    /**
     * Statistics per teacher group, identified by groupId and groupName, with the same pass-rate
     * and tips rules as the other statistics classes but no correctPg or correction state.
     */
    public static class TeacherStaticsBean {

        private long groupId;
        private String groupName;
        private String tips;
        private int handIn;
        private int handInNum;
        /**
         * passRate is stored as a fraction here as well, since getPassRate scales it by 100 on
         * each read.
         */
        private float avgScore, topScore, lowestScore, passRate;

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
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

        public float getAvgScore() {
            return avgScore;
        }

        public float getTopScore() {
            return topScore;
        }

        public float getLowestScore() {
            return lowestScore;
        }

        public void setAvgScore(float avgScore) {
            this.avgScore = avgScore;
        }

        public void setTopScore(float topScore) {
            this.topScore = topScore;
        }

        public void setLowestScore(float lowestScore) {
            this.lowestScore = lowestScore;
        }

        // 为了得到百分比数字
        public float getPassRate() {
            // For example, a stored 0.9 is returned as 90 after NumberUtil.get1PointFloat; the
            // setter expects the unscaled fraction.
            return NumberUtil.get1PointFloat(passRate * 100f);
        }

        public void setPassRate(float passRate) {
            this.passRate = passRate;
        }

        public boolean isShowDetailInfo() {
            // A null or empty tips text allows the group's detail figures to be shown, and any tip
            // makes this false.
            return TextUtils.isEmpty(tips);
        }

    }
}
