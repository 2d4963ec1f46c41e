package com.xh.acldtch.bean;

import com.xh.acldtch.greendao.DaoSession;
import com.xh.acldtch.greendao.StudentPerformanceGradeTableDao;
import com.xh.acldtch.greendao.StudentWorkStaticsDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.ToMany;

@Entity

public class StudentPerformanceGradeTable implements Serializable {

    private static final long serialVersionUID = 4460668407332001632L;
    @Id
    long classId;
    long schoolId;
    /**
     * 平均分
     */
    float avgScore;

    public List<Float> getClassStudentScoresList() {
        List<Float> f = new ArrayList<>();
        String s[] = getAvgScores().split(",");
        for (String ss : s) {
            if (ss.isEmpty()) {
                continue;
            }
            f.add(Float.parseFloat(ss));
        }
        return f;
    }

    /**
     * 随机抽查次数
     */
    int randomCheckNum;
    /**
     * 延迟提交作业数
     */
    int delayNum;
    /**
     * 未整改
     */
    int unEmendNum;

    /**
     * 用时
     */
    long avgCostTime;

    /**
     * 多作答次
     */
    int duplicateDoNum;

    /**
     * 平均错题数
     */
    float avgWrongTopic;
    /**
     * 随机作答次数
     */
    int randomDoNum;

    /**
     * 未交次数
     */
    int unHandInNum;

    /**
     * 检查错题订正分
     */
    float avgCheckWrongScore;

    /**
     * 班级学业趋势
     */
    String classGradeTrend;


    /**
     * 班级学生平均得分，用','隔开
     */
    @NotNull
    String avgScores;

    @ToMany(referencedJoinProperty = "classId")
    List<StudentWorkStatics> stuWorkStatics;

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public int getRandomCheckNum() {
        return randomCheckNum;
    }

    public void setRandomCheckNum(int randomCheckNum) {
        this.randomCheckNum = randomCheckNum;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public void setDelayNum(int delayNum) {
        this.delayNum = delayNum;
    }

    public int getUnEmendNum() {
        return unEmendNum;
    }

    public void setUnEmendNum(int unEmendNum) {
        this.unEmendNum = unEmendNum;
    }

    public long getAvgCostTime() {
        return avgCostTime;
    }

    public void setAvgCostTime(long avgCostTime) {
        this.avgCostTime = avgCostTime;
    }

    public int getDuplicateDoNum() {
        return duplicateDoNum;
    }

    public void setDuplicateDoNum(int duplicateDoNum) {
        this.duplicateDoNum = duplicateDoNum;
    }

    public float getAvgWrongTopic() {
        return avgWrongTopic;
    }

    public void setAvgWrongTopic(float avgWrongTopic) {
        this.avgWrongTopic = avgWrongTopic;
    }

    public int getRandomDoNum() {
        return randomDoNum;
    }

    public void setRandomDoNum(int randomDoNum) {
        this.randomDoNum = randomDoNum;
    }

    public int getUnHandInNum() {
        return unHandInNum;
    }

    public void setUnHandInNum(int unHandInNum) {
        this.unHandInNum = unHandInNum;
    }

    public float getAvgCheckWrongScore() {
        return avgCheckWrongScore;
    }

    public void setAvgCheckWrongScore(float avgCheckWrongScore) {
        this.avgCheckWrongScore = avgCheckWrongScore;
    }

    public String getClassGradeTrend() {
        return classGradeTrend;
    }

    public void setClassGradeTrend(String classGradeTrend) {
        this.classGradeTrend = classGradeTrend;
    }

    public String getAvgScores() {
        return avgScores;
    }

    public void setAvgScores(String avgScores) {
        this.avgScores = avgScores;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public float getAvgDelayTimes() {
        return avgDelayTimes;
    }

    public void setAvgDelayTimes(float avgDelayTimes) {
        this.avgDelayTimes = avgDelayTimes;
    }

    /**
     * 平均延迟次数
     */
    float avgDelayTimes;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 475354445)
    public List<StudentWorkStatics> getStuWorkStatics() {
        if (stuWorkStatics == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            StudentWorkStaticsDao targetDao = daoSession.getStudentWorkStaticsDao();
            List<StudentWorkStatics> stuWorkStaticsNew = targetDao._queryStudentPerformanceGradeTable_StuWorkStatics(classId);
            synchronized (this) {
                if (stuWorkStatics == null) {
                    stuWorkStatics = stuWorkStaticsNew;
                }
            }
        }
        return stuWorkStatics;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    @Generated(hash = 231160621)
    public synchronized void resetStuWorkStatics() {
        stuWorkStatics = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1981530084)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStudentPerformanceGradeTableDao() : null;
    }

    /** Used for active entity operations. */
    @Generated(hash = 675807031)
    private transient StudentPerformanceGradeTableDao myDao;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;
}
