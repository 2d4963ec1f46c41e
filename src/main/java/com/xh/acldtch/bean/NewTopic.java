/*
 * Holds one topic's state: ids, int counters and states, several boolean flags, and NewResult
 * objects held in three ways: the single stemResult and reviseResult, a results list, and a
 * resultMap keyed by Integer. No code in the class links these holders, so filling one leaves the
 * others unchanged and callers must keep them consistent. addResult is the only method with logic;
 * the rest are accessors.
 */
package com.xh.acldtch.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewTopic {

    public NewTopic() {
    }

    /**
     * Boxed id that stays null until set.
     */
    private Long id;

    /**
     * The String fields start as "", except listenTime, which starts null.
     */
    private String topicId = "";
    private String parentId = "";
    private int parentType;
    private int topicState;
    private NewResult stemResult;
    private NewResult reviseResult;
    /**
     * Null until the first addResult or setResults call, so a new topic returns null from
     * getResults, not an empty list.
     */
    private List<NewResult> results;
    /**
     * All four flags start false, and each has an is-style getter and a get-style getter that read
     * the same field.
     */
    private boolean selfRevise = false;
    private boolean resetRevise = false;
    private boolean update = false;
    private boolean help = false;

    /**
     * An int here, while NewResult keeps a long score and NewStudentWork keeps a double.
     */
    private int score;
    private int listenExplain;
    private String totalCorrect = "";
    private int rightCount;
    private String totalRevise = "";
    private int wrongCount;
    private int lectureState;
    private int proofType;
    private int teacherUnReviseCount;
    /**
     * Kept as a String, unlike the int counters around it.
     */
    private String listenTime;


    private String studentUnReviseStatistical = "";
    /**
     * Null until setResultMap is called; the map is stored and returned as given, with no copy.
     */
    private Map<Integer, NewResult> resultMap;
    private int studentUnReviseCount;


    public boolean isHelp() {
        return help;
    }

    public NewResult getStemResult() {
        return stemResult;
    }

    public void setStemResult(NewResult stemResult) {
        this.stemResult = stemResult;
    }

    public NewResult getReviseResult() {
        return reviseResult;
    }

    public void setReviseResult(NewResult reviseResult) {
        this.reviseResult = reviseResult;
    }

    //获取多个输入集合
    public List<NewResult> getResults() {
        return results;
    }

    /**
     * Replaces the list reference outright, and later addResult calls append to whatever list was
     * passed, so a fixed-size or unmodifiable list here would make them throw.
     */
    public void setResults(List<NewResult> results) {
        this.results = results;
    }

    /**
     * Appends to results, ignores a null argument and creates an ArrayList on first use. Example:
     * on a new topic, addResult(r) leaves results as [r], and a following addResult(null) changes
     * nothing.
     */
    public void addResult(NewResult result) {
        if (result == null) {
            return;
        }
        // Because the list is created only here, a topic that never receives a result keeps
        // results null.
        if (results == null) {
            results = new ArrayList<>();
        }
        results.add(result);
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public boolean getHelp() {
        return this.help;
    }

    public void setHelp(boolean help) {
        this.help = help;
    }

    public int getListenExplain() {
        return listenExplain;
    }

    public void setListenExplain(int listenExplain) {
        this.listenExplain = listenExplain;
    }

    public String getTotalCorrect() {
        return totalCorrect;
    }

    public void setTotalCorrect(String totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public String getTotalRevise() {
        return totalRevise;
    }

    public void setTotalRevise(String totalRevise) {
        this.totalRevise = totalRevise;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public void setWrongCount(int wrongCount) {
        this.wrongCount = wrongCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLectureState() {
        return lectureState;
    }

    public void setLectureState(int lectureState) {
        this.lectureState = lectureState;
    }

    public int getParentType() {
        return parentType;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public int getProofType() {
        return proofType;
    }

    public void setProofType(int proofType) {
        this.proofType = proofType;
    }

    public int getTopicState() {
        return topicState;
    }

    public void setTopicState(int topicState) {
        this.topicState = topicState;
    }

    /**
     * Returns the same field as isUpdate.
     */
    public boolean getUpdate() {
        return this.update;
    }

    public int getStudentUnReviseCount() {
        return studentUnReviseCount;
    }

    public void setStudentUnReviseCount(int studentUnReviseCount) {
        this.studentUnReviseCount = studentUnReviseCount;
    }

    public int getTeacherUnReviseCount() {
        return teacherUnReviseCount;
    }

    public void setTeacherUnReviseCount(int teacherUnReviseCount) {
        this.teacherUnReviseCount = teacherUnReviseCount;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getSelfRevise() {
        return this.selfRevise;
    }

    public void setSelfRevise(boolean selfRevise) {
        this.selfRevise = selfRevise;
    }

    public boolean isSelfRevise() {
        return selfRevise;
    }

    public boolean isResetRevise() {
        return resetRevise;
    }

    public void setResetRevise(boolean resetRevise) {
        this.resetRevise = resetRevise;
    }

    public boolean getResetRevise() {
        return this.resetRevise;
    }

    public String getStudentUnReviseStatistical() {
        return studentUnReviseStatistical;
    }

    public void setStudentUnReviseStatistical(String studentUnReviseStatistical) {
        this.studentUnReviseStatistical = studentUnReviseStatistical;
    }

    public String getListenTime() {
        return listenTime;
    }

    public void setListenTime(String listenTime) {
        this.listenTime = listenTime;
    }

    public Map<Integer, NewResult> getResultMap() {
        return resultMap;
    }

    public void setResultMap(Map<Integer, NewResult> resultMap) {
        this.resultMap = resultMap;
    }
}
