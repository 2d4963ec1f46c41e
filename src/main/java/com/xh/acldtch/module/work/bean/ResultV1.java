/*
 * Holds one student's result for one question and exposes it to two scoring interfaces,
 * IJudgeResult and IResult. The judgement comes from teacherProof, with studentProof as the
 * fallback. The custom score comes from the handwritten score, and only when both its text and its
 * value are present. The area getter and setter accept only 1, 2 or 3. Everything else, including
 * teacher review data, image placement and reply photos, is stored as plain fields.
 */
package com.xh.acldtch.module.work.bean;

import android.text.TextUtils;

import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.IJudgeResult;
import com.xh.acldlib.score.JudgeResult;
import com.pribelio.component.base.bean.PhotoResultBean;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.lib.score_calc.IResult;
import com.pribelio.lib.score_calc.Judge;

import java.util.List;

public class ResultV1 implements IJudgeResult, IResult {
    /**
     * Boxed so it can stay null; in this class only setId assigns it.
     */
    private Long id;
    /**
     * The string fields studentWorkId, topicId and stuDoing start as empty strings rather than
     * null.
     */
    private String studentWorkId = "";
    private String topicId = "";
    private int num;
    private int score;
    /**
     * Raw area code. getQuestionWidgetArea and setQuestionWidgetArea check it against 1 to 3,
     * while getArea and setArea pass any value through unchecked.
     */
    private int area;

    /**
     * getJudge maps proof codes 0 to 3 to Judge NONE, RIGHT, ERROR and HALF. The teacher's code
     * wins whenever it is non-zero.
     */
    private int studentProof = 0;
    private int teacherProof = 0;
    private boolean showImage;
    private String stuDoing = "";
    /**
     * 新增字段 用来区分 作题状态
     * 放在 doing ，完成放在photo中
     * 0：作答完成，1：线上批阅中， 2：批阅完成
     */
    private int doneStatus;
    /**
     * Read by both isProofreadResultChanged and getProofreadResultChanged.
     */
    private boolean proofreadResultChanged;

    /**
     * 手写分数
     */
    private Double writeScore;
    /**
     * 手写分数 文本显示
     */
    private String writeScoreText;

    /**
     * 上次题目分数
     */
    private long lastTopicScore;
    /**
     * 是否正确
     */
    private boolean isCorrect;

    /**
     * 老师批阅结果
     */
    private byte tchProofreadResult;

    /**
     * 老师评语格式 [{"score":7,"sco":[{"px":0.7253788610362251,"py":0.187568452380952,"type":0}]},{"score":-14,"sco":[{"px":0.705233776020522,"py":0.2012234126984127,"type":1}]}]
     */
    private String tchCorrectScore = "";
    /**
     * 老师成绩
     */
    private double tchScore = -1.0;

    /**
     * 是否老师回评标识
     */
    public boolean  isTchRestRevise;

    /**
     * 老师回评标识 本地使用
     */
    public boolean localRestRevise;


    /**
     * 图片作答-PDF左边距
     */
    private Integer answerImgLeftMargin;
    /*
     * 图片作答-PDF上边距
     */
    private Integer answerImgTopMargin;
    /*
     * 图片作答-PDF缩放比例
     */
    private Float answerImgScale;

    /*
     * 图片批阅使用
     * 学生回执文件列表
     */
    private List<PhotoResultBean> photoStuReply;

    /**
     * 教师批阅结果改变
     */
    private int emendState;

    public ResultV1() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getStudentProof() {
        return studentProof;
    }

    public void setStudentProof(int studentProof) {
        this.studentProof = studentProof;
    }

    public int getTeacherProof() {
        return teacherProof;
    }

    public void setTeacherProof(int teacherProof) {
        this.teacherProof = teacherProof;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    /**
     * Reads the same field as isShowImage; both accessor forms return one value.
     */
    public boolean getShowImage() {
        return showImage;
    }

    public String getStuDoing() {
        return stuDoing;
    }

    public void setStuDoing(String stuDoing) {
        this.stuDoing = stuDoing;
    }

    public int getDoneStatus() {
        return doneStatus;
    }

    public void setDoneStatus(int doneStatus) {
        this.doneStatus = doneStatus;
    }

    /**
     * Answers false only when doneStatus is 2, and null for every other value, so it never returns
     * true.
     */
    @Override
    public Boolean isDone() {
        // 2：批阅完成
        if (doneStatus == 2) {
            return false;
        } else {
            return null;
        }
    }

    /**
     * Maps teacherProof through JudgeResult.getType, and falls back to studentProof only when the
     * teacher's code maps to NONE. A teacher type other than NONE is kept whatever the student
     * marked.
     */
    @Override
    public JudgeResult getJudgeResult() {
        JudgeResult type = JudgeResult.Companion.getType(teacherProof);
        if (type == JudgeResult.NONE) {
            type = JudgeResult.Companion.getType(studentProof);
        }
        return type;
    }

    @Override
    public String getQuestionId() {
        return topicId;
    }

    /**
     * The answer index is the num field.
     */
    @Override
    public int getAnswerIndex() {
        return num;
    }

    public Double getWriteScore() {
        return writeScore;
    }

    public void setWriteScore(Double writeScore) {
        this.writeScore = writeScore;
    }

    public String getWriteScoreText() {
        return writeScoreText;
    }

    public void setWriteScoreText(String writeScoreText) {
        this.writeScoreText = writeScoreText;
    }

    /**
     * Returns null unless writeScoreText is non-empty and writeScore is set. Both checks run
     * before the value goes to Convert.INSTANCE.format, whose result is then narrowed to long.
     */
    @Override
    public Long getHandWriteScore() {
        if (TextUtils.isEmpty(writeScoreText)) return null;
        if (writeScore == null) return null;
        return (long) Convert.INSTANCE.format(writeScore);
    }

    public boolean isProofreadResultChanged() {
        return proofreadResultChanged;
    }

    public void setProofreadResultChanged(boolean proofreadResultChanged) {
        this.proofreadResultChanged = proofreadResultChanged;
    }

    public boolean getProofreadResultChanged() {
        return proofreadResultChanged;
    }

    public int getEmendState() {
        return emendState;
    }

    public void setEmendState(int emendState) {
        this.emendState = emendState;
    }

    public boolean isTchRestRevise() {
        return isTchRestRevise;
    }

    public void setTchRestRevise(boolean tchRestRevise) {
        isTchRestRevise = tchRestRevise;
    }

    /**
     * Lists the identity, proof, status and handwriting fields. The teacher score, review flags,
     * margins and photos are not included.
     */
    @Override
    public String toString() {
        return "ResultV1{" +
                "studentWorkId='" + studentWorkId + '\'' +
                ", topicId='" + topicId + '\'' +
                ", num=" + num +
                ", score=" + score +
                ", area=" + area +
                ", studentProof=" + studentProof +
                ", teacherProof=" + teacherProof +
                ", showImage=" + showImage +
                ", stuDoing='" + stuDoing + '\'' +
                ", doneStatus=" + doneStatus +
                ", proofreadResultChanged=" + proofreadResultChanged +
                ", writeScore=" + writeScore +
                ", writeScoreText='" + writeScoreText + '\'' +
                '}';
    }

    /**
     * Returns the stored area only when it is 1, 2 or 3. Any other value, including the 0 of a
     * fresh instance, is logged and raises SecurityException, so the area must be set before this
     * is called.
     */
    public int getQuestionWidgetArea() {
        switch (area) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                LogUtils.INSTANCE.e(this.getClass().getSimpleName(), "异常区域，不在指定值范围内");
                throw new SecurityException("异常区域，不在指定值范围内");
        }
    }

    /**
     * Stores widgetArea only for 1, 2 or 3. Other values are logged and throw SecurityException
     * before area is touched, so the previous value is kept.
     */
    public void setQuestionWidgetArea(int widgetArea) {
        switch (widgetArea) {
            case 1:
                area = 1;
                break;
            case 2:
                area = 2;
                break;
            case 3:
                area = 3;
                break;
            default:
                LogUtils.INSTANCE.e(this.getClass().getSimpleName(), "异常区域，不在指定值范围内");
                throw new SecurityException("异常区域，不在指定值范围内");
        }
    }

    /**
     * The custom score is the handwritten score, so it is null in exactly the same cases as
     * getHandWriteScore.
     */
    @Override
    public Long getCustomScore() {
        return getHandWriteScore();
    }

    /**
     * Uses teacherProof when it is non-zero, otherwise studentProof. For example, teacher 0 with
     * student 3 gives HALF, and teacher 2 with student 1 gives ERROR. Codes outside 0 to 3 return
     * null.
     */
    @Override
    public Judge getJudge() {
        // 老师未批阅时取学生自批结果
        Integer proof = teacherProof != 0 ? teacherProof: studentProof;
        if (proof == null) return null;
        switch (proof) {
            case 0: {
                return Judge.NONE;
            }
            case 1: {
                return Judge.RIGHT;
            }
            case 2: {
                return Judge.ERROR;
            }
            case 3: {
                return Judge.HALF;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Reads the same public field as isTchRestRevise. Code outside the class can also write that
     * field directly, bypassing both setters.
     */
    public boolean getIsTchRestRevise() {
        return isTchRestRevise;
    }

    public void setIsTchRestRevise(boolean tchRestRevise) {
        isTchRestRevise = tchRestRevise;
    }

    public boolean isLocalRestRevise() {
        return localRestRevise;
    }

    public void setLocalRestRevise(boolean localRestRevise) {
        this.localRestRevise = localRestRevise;
    }

    public Integer getAnswerImgLeftMargin() {
        return answerImgLeftMargin;
    }

    public void setAnswerImgLeftMargin(Integer answerImgLeftMargin) {
        this.answerImgLeftMargin = answerImgLeftMargin;
    }

    public Integer getAnswerImgTopMargin() {
        return answerImgTopMargin;
    }

    public void setAnswerImgTopMargin(Integer answerImgTopMargin) {
        this.answerImgTopMargin = answerImgTopMargin;
    }

    public Float getAnswerImgScale() {
        return answerImgScale;
    }

    public void setAnswerImgScale(Float answerImgScale) {
        this.answerImgScale = answerImgScale;
    }

    public List<PhotoResultBean> getPhotoStuReply() {
        return photoStuReply;
    }

    public void setPhotoStuReply(List<PhotoResultBean> photoStuReply) {
        this.photoStuReply = photoStuReply;
    }

    /**
     * Starts at -1.0 rather than 0 until a setter assigns it.
     */
    public double getTchScore() {
        return tchScore;
    }

    public void setTchScore(double tchScore) {
        this.tchScore = tchScore;
    }

    public String getTchCorrectScore() {
        return tchCorrectScore;
    }

    public void setTchCorrectScore(String tchCorrectScore) {
        this.tchCorrectScore = tchCorrectScore;
    }

    public byte getTchProofreadResult() {
        return tchProofreadResult;
    }

    public void setTchProofreadResult(byte tchProofreadResult) {
        this.tchProofreadResult = tchProofreadResult;
    }

    public long getLastTopicScore() {
        return lastTopicScore;
    }

    public void setLastTopicScore(long lastTopicScore) {
        this.lastTopicScore = lastTopicScore;
    }

    public boolean getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(boolean correct) {
        isCorrect = correct;
    }

}
