/*
 * Holds one slot's data and hands it to the shared sheet code through the SheetWorkData overrides,
 * so teacher settings and correction marks are read from one type. Slots are addressed by a key of
 * four indices joined by underscores: getKey builds it, the ByKey helpers read it back, and the
 * group keys are its prefixes. getId creates an id on first use, so reading it can write state.
 * The auxiliary picture and a recording answer are kept as JSON text and parsed with Gson on each
 * call, while cloneOrThrow gives a copy with its own lists and number map.
 */
package com.xh.acldlib.sheet.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.SheetWorkData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * One answer slot of an answer sheet: a question (level 1) or one of its blanks (levels 2 to 4),
 * placed by its question, second, third and fourth index. It holds what the teacher set (type,
 * score and rules, answer, photos, auxiliary picture, numbering) and, when a sheet is corrected,
 * the student's reply and the teacher's marks.
 */
public class SheetQuestionBean extends SheetWorkData implements Cloneable {

    /** Joins the four indices of a key, e.g. "2_0_1_0". */
    private static final String KEY_SEPARATOR = "_";

    /**
     * Starts empty rather than null; getId treats both as missing and fills the field in, so
     * getQuestionId can still return "" before getId is first called.
     */
    private String questionId = "";
    /**
     * The raw type code; getType and getQuestionType turn it into a SheetQuestionType on every
     * call.
     */
    private int systemType;
    /**
     * For a recording question this holds the JSON read by getRecordingAudioAnswerBean;
     * clearAnswer nulls it together with answerPhotos.
     */
    private String answer;
    private int questionIndex;
    private int sonIndex;
    private int threeIndex;
    private int fourIndex;
    private int level;
    private int optionNum;
    private long score;
    private long checkScore = -1L; // 多选少选得分，默认 -1
    /**
     * These four are boxed, unlike score, so they can be null and must be checked before unboxing.
     */
    private Integer halfRules;
    private Integer errorRules;
    private Long deductScore;
    private Long unansweredScore;
    private int span;
    private int itemHeight;
    private int showBlankNum;
    /**
     * Defaults to the value of JudgeResult.NONE and is what getNoStuAnswerProof reports.
     */
    private int emptyStuReplyProof = JudgeResult.NONE.getValue();
    /**
     * The teacher's answer photos, reported by getTeaAnswerPhotos; the student's photos live in
     * photoInfo.
     */
    private List<SheetPhotoInfo> answerPhotos;
    private boolean doNot;
    private String stuEmendAnswer;
    /**
     * JSON text of the auxiliary picture, parsed by getAuxiliaryImage.
     */
    private String auxiliary;
    private long recordingMaxDuration = 60L;
    /**
     * Starts as an empty map, but the setter may store null, which cloneOrThrow allows for.
     */
    private HashMap<String, String> questionNumMap = new HashMap<>();
    private String text;
    private boolean change;
    private boolean needNotify;
    /** The id of the topic (exercise question) the slot was made from; null for a slot of a sheet alone. */
    private String topicId;
    /** The height level of the slot's writing area while it is edited (0 for the default height). */
    private transient int tempItemLevel;
    /** The question's number in the sheet's list (1, 2, …); null for a blank under a question. */
    private transient String questionNum;

    // 批改时学生作答与老师批改
    private String stuReply;
    private String tchCorrect;
    /**
     * Reported as getTeacherWriteScore, while writeCorrect below is reported as
     * getTeacherWriteHand.
     */
    private Long writeScore;
    private String writeCorrect;
    private List<SheetPhotoInfo> photoInfo;
    /**
     * Defaults to NONE, so a slot that was never corrected still reports a result.
     */
    private JudgeResult judgeResult = JudgeResult.NONE;
    private boolean allEmpty;

    /** The key of a slot by its four indices. */
    public static String getKey(int questionIndex, int sonIndex, int threeIndex, int fourIndex) {
        // For indices 2, 1, 3 and 0 the key is "2_1_3_0", and getQuestionThreeIndexByKey gives 3
        // back from it.
        return questionIndex + KEY_SEPARATOR + sonIndex + KEY_SEPARATOR + threeIndex + KEY_SEPARATOR + fourIndex;
    }

    /**
     * Any key it can't read gives 0, which is also a valid index, so a bad key looks like the
     * first slot at that level.
     */
    private static int getIndexByKey(String key, int position) {
        if (key == null) {
            return 0;
        }
        // String.split drops trailing empty parts, so "3_1__" yields two parts and positions 2 and
        // 3 return 0 through the length check below.
        String[] parts = key.split(KEY_SEPARATOR);
        if (position >= parts.length) {
            return 0;
        }
        try {
            // A part such as "x" in "x_1_0_0" gives a NumberFormatException and so 0 for that
            // position.
            return Integer.parseInt(parts[position]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getQuestionIndexByKey(String key) {
        return getIndexByKey(key, 0);
    }

    public static int getQuestionSonIndexByKey(String key) {
        return getIndexByKey(key, 1);
    }

    public static int getQuestionThreeIndexByKey(String key) {
        return getIndexByKey(key, 2);
    }

    public static int getQuestionFourIndexByKey(String key) {
        return getIndexByKey(key, 3);
    }

    /** The group of the slots under the same question (the second level's siblings). */
    public String getOneKeyWith() {
        // A prefix of getKey without a separator: slot "2_1_3_0" is in group "2", as are all its
        // siblings under question 2.
        return String.valueOf(questionIndex);
    }

    /** The group of the slots under the same second-level blank. */
    public String getTwoKey() {
        // For slot "2_1_3_0" this is "2_1", shared by every third- and fourth-level blank under
        // that second-level blank.
        return questionIndex + KEY_SEPARATOR + sonIndex;
    }

    /** The group of the slots under the same third-level blank. */
    public String getThreeKey() {
        // For slot "2_1_3_0" this is "2_1_3".
        return questionIndex + KEY_SEPARATOR + sonIndex + KEY_SEPARATOR + threeIndex;
    }

    /** The question's id; a question without one gets a new one here. */
    public String getId() {
        // TextUtils.isEmpty is true for null and "", so both get a new id: a random UUID with its
        // dashes removed, 32 hex characters.
        if (TextUtils.isEmpty(questionId)) {
            // The new id is stored, so later calls and getQuestionId return the same value.
            questionId = UUID.randomUUID().toString().replace("-", "");
        }
        return questionId;
    }

    /** Whether this slot is a blank under a question rather than the question's first slot. */
    public boolean isChildQuestion() {
        // Only the slot whose lower three indices are all 0 counts as the question itself:
        // "2_0_0_0" gives false and "2_0_1_0" gives true.
        return sonIndex != 0 || threeIndex != 0 || fourIndex != 0;
    }

    public String getQuestionNum() {
        return questionNum;
    }

    public void setQuestionNum(String questionNum) {
        this.questionNum = questionNum;
    }

    public SheetQuestionType getType() {
        return SheetQuestionType.getType(systemType);
    }

    @Override
    public SheetQuestionType getQuestionType() {
        return getType();
    }

    /** Clears what the teacher set as the answer: the answer text and the answer photos. */
    public void clearAnswer() {
        // Only the teacher's answer is cleared; the student's reply, the marks and the score rules
        // stay.
        answer = null;
        answerPhotos = null;
    }

    @Override
    public SheetQuestionBean clone() {
        try {
            // Turns the checked exception into a null result; callers that must know about a
            // failure use cloneOrThrow.
            return cloneOrThrow();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /** A copy whose lists and number map are its own, so editing the copy leaves this one as it is. */
    public SheetQuestionBean cloneOrThrow() throws CloneNotSupportedException {
        // Object.clone copies every field, transient ones included; strings, boxed numbers and the
        // enum can be shared because they are immutable.
        SheetQuestionBean clone = (SheetQuestionBean) super.clone();
        if (answerPhotos != null) {
            // The new list still holds the same SheetPhotoInfo objects, so changing a photo's path
            // or size shows in both copies, while adding or removing photos does not.
            clone.answerPhotos = new ArrayList<>(answerPhotos);
        }
        if (photoInfo != null) {
            clone.photoInfo = new ArrayList<>(photoInfo);
        }
        if (questionNumMap != null) {
            // The map is copied so numbering written into the copy does not change this slot's
            // map.
            clone.questionNumMap = new HashMap<>(questionNumMap);
        }
        return clone;
    }

    @Override
    public int getSheetQuestionIndex() {
        return questionIndex;
    }

    @Override
    public int getSonQuestionIndex() {
        return sonIndex;
    }

    @Override
    public int getThreeQuestionIndex() {
        return threeIndex;
    }

    @Override
    public int getFourQuestionIndex() {
        return fourIndex;
    }

    @Override
    public int getQuestionLevel() {
        return level;
    }

    @Override
    public String getStuReply() {
        return stuReply;
    }

    @Override
    public String getStuRevise() {
        return stuEmendAnswer;
    }

    @Override
    public String getTchCorrect() {
        return tchCorrect;
    }

    @Override
    public Long getTeacherWriteScore() {
        return writeScore;
    }

    @Override
    public String getTeacherWriteHand() {
        return writeCorrect;
    }

    @Override
    public int getNoStuAnswerProof() {
        return emptyStuReplyProof;
    }

    @Override
    public List<SheetPhotoInfo> getStuPhotoReply() {
        return photoInfo;
    }

    @Override
    public List<SheetPhotoInfo> getTeaAnswerPhotos() {
        return answerPhotos;
    }

    /** The auxiliary picture parsed from its JSON; null when there is none or it can't be read. */
    @Override
    public Auxiliary getAuxiliaryImage() {
        // Each call parses anew and returns a new object, so changes made to the result are not
        // written back into auxiliary.
        if (TextUtils.isEmpty(auxiliary)) {
            return null;
        }
        try {
            // Catching RuntimeException covers Gson's syntax errors, so malformed JSON gives null
            // instead of crashing the caller.
            return new Gson().fromJson(auxiliary, Auxiliary.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A recording question's answer parsed from its JSON; null for other types or unreadable JSON. */
    @Override
    public SheetRecordingAudioBean getRecordingAudioAnswerBean() {
        // The type is checked first, so an answer of any other type is never read as audio JSON.
        if (getType() != SheetQuestionType.RECORDING || TextUtils.isEmpty(answer)) {
            return null;
        }
        try {
            return new Gson().fromJson(answer, SheetRecordingAudioBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public long getRecordingMaxDuration() {
        return recordingMaxDuration;
    }

    public void setRecordingMaxDuration(long recordingMaxDuration) {
        this.recordingMaxDuration = recordingMaxDuration;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * The keys, group keys and isChildQuestion are worked out from the indices on each call, so
     * they follow a new index at once.
     */
    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public int getSonIndex() {
        return sonIndex;
    }

    public void setSonIndex(int sonIndex) {
        this.sonIndex = sonIndex;
    }

    public int getThreeIndex() {
        return threeIndex;
    }

    public void setThreeIndex(int threeIndex) {
        this.threeIndex = threeIndex;
    }

    public int getFourIndex() {
        return fourIndex;
    }

    public void setFourIndex(int fourIndex) {
        this.fourIndex = fourIndex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getOptionNum() {
        return optionNum;
    }

    public void setOptionNum(int optionNum) {
        this.optionNum = optionNum;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getCheckScore() {
        return checkScore;
    }

    public void setCheckScore(long checkScore) {
        this.checkScore = checkScore;
    }

    public Integer getHalfRules() {
        return halfRules;
    }

    public void setHalfRules(Integer halfRules) {
        this.halfRules = halfRules;
    }

    public Integer getErrorRules() {
        return errorRules;
    }

    public void setErrorRules(Integer errorRules) {
        this.errorRules = errorRules;
    }

    public Long getDeductScore() {
        return deductScore;
    }

    public void setDeductScore(Long deductScore) {
        this.deductScore = deductScore;
    }

    public Long getUnansweredScore() {
        return unansweredScore;
    }

    public void setUnansweredScore(Long unansweredScore) {
        this.unansweredScore = unansweredScore;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getShowBlankNum() {
        return showBlankNum;
    }

    public void setShowBlankNum(int showBlankNum) {
        this.showBlankNum = showBlankNum;
    }

    public int getEmptyStuReplyProof() {
        return emptyStuReplyProof;
    }

    public void setEmptyStuReplyProof(int emptyStuReplyProof) {
        this.emptyStuReplyProof = emptyStuReplyProof;
    }

    public List<SheetPhotoInfo> getAnswerPhotos() {
        return answerPhotos;
    }

    public void setAnswerPhotos(List<SheetPhotoInfo> answerPhotos) {
        this.answerPhotos = answerPhotos;
    }

    public boolean isDoNot() {
        return doNot;
    }

    /**
     * Returns the same field as isDoNot.
     */
    public boolean getDoNot() {
        return doNot;
    }

    public void setDoNot(boolean doNot) {
        this.doNot = doNot;
    }

    public String getStuEmendAnswer() {
        return stuEmendAnswer;
    }

    public void setStuEmendAnswer(String stuEmendAnswer) {
        this.stuEmendAnswer = stuEmendAnswer;
    }

    public String getAuxiliary() {
        return auxiliary;
    }

    public void setAuxiliary(String auxiliary) {
        this.auxiliary = auxiliary;
    }

    public HashMap<String, String> getQuestionNumMap() {
        return questionNumMap;
    }

    /**
     * The given map is kept by reference, not copied, so later changes by the caller show here.
     */
    public void setQuestionNumMap(HashMap<String, String> questionNumMap) {
        this.questionNumMap = questionNumMap;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChange() {
        return change;
    }

    public boolean getChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public boolean getNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getTempItemLevel() {
        return tempItemLevel;
    }

    public void setTempItemLevel(int tempItemLevel) {
        this.tempItemLevel = tempItemLevel;
    }

    /**
     * Read back through the getStuReply override, which has no plain getter of its own.
     */
    public void setStuReply(String stuReply) {
        this.stuReply = stuReply;
    }

    public void setTchCorrect(String tchCorrect) {
        this.tchCorrect = tchCorrect;
    }

    public Long getWriteScore() {
        return writeScore;
    }

    /**
     * Boxed, so null stands apart from a written score of 0.
     */
    public void setWriteScore(Long writeScore) {
        this.writeScore = writeScore;
    }

    public String getWriteCorrect() {
        return writeCorrect;
    }

    public void setWriteCorrect(String writeCorrect) {
        this.writeCorrect = writeCorrect;
    }

    public List<SheetPhotoInfo> getPhotoInfo() {
        return photoInfo;
    }

    /**
     * The list is kept by reference; only cloneOrThrow makes a copy of it.
     */
    public void setPhotoInfo(List<SheetPhotoInfo> photoInfo) {
        this.photoInfo = photoInfo;
    }

    @Override
    public JudgeResult getJudgeResult() {
        return judgeResult;
    }

    public void setJudgeResult(JudgeResult judgeResult) {
        this.judgeResult = judgeResult;
    }

    public boolean isAllEmpty() {
        return allEmpty;
    }

    public void setAllEmpty(boolean allEmpty) {
        this.allEmpty = allEmpty;
    }
}
