package com.xh.acldlib.sheet;

import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.sheet.bean.Auxiliary;
import com.xh.acldlib.sheet.bean.SheetPhotoInfo;
import com.xh.acldlib.sheet.bean.SheetQuestionType;
import com.xh.acldlib.sheet.bean.SheetRecordingAudioBean;
import com.xh.acldlib.sheet.bean.SheetStatisticsInfo;

import java.util.List;

/**
 * The data of one answer slot of an answer sheet that the sheet list shows: where it sits (question,
 * second, third and fourth index, level), its type, and what the teacher set or the student and
 * teacher wrote. A slot that holds no such part answers null (or the neutral value).
 */
public abstract class SheetWorkData {

    public abstract int getSheetQuestionIndex();

    public abstract int getSonQuestionIndex();

    public abstract int getThreeQuestionIndex();

    public abstract int getFourQuestionIndex();

    public abstract int getQuestionLevel();

    public abstract SheetQuestionType getQuestionType();

    /** The key of the slot by its four indices (see {@code SheetQuestionBean.getKey(int, int, int, int)}). */
    public String getKey() {
        return com.xh.acldlib.sheet.bean.SheetQuestionBean.getKey(getSheetQuestionIndex(), getSonQuestionIndex(),
                getThreeQuestionIndex(), getFourQuestionIndex());
    }

    public String getStuReply() {
        return null;
    }

    public String getStuRevise() {
        return null;
    }

    public String getTchCorrect() {
        return null;
    }

    public Long getTeacherWriteScore() {
        return null;
    }

    public String getTeacherWriteHand() {
        return null;
    }

    public SheetStatisticsInfo getStatisticsInfo() {
        return null;
    }

    /** How the slot is judged (right, wrong, half right); null when it is not. */
    public JudgeResult getJudgeResult() {
        return null;
    }

    /** How a slot the student left empty is judged: a {@link JudgeResult} value. */
    public int getNoStuAnswerProof() {
        return JudgeResult.NONE.getValue();
    }

    public List<SheetPhotoInfo> getStuPhotoReply() {
        return null;
    }

    public List<SheetPhotoInfo> getTeaAnswerPhotos() {
        return null;
    }

    public Auxiliary getAuxiliaryImage() {
        return null;
    }

    public SheetRecordingAudioBean getRecordingAudioAnswerBean() {
        return null;
    }

    public SheetRecordingAudioBean getRecordingAudioStuAnswerBean() {
        return null;
    }

    public SheetRecordingAudioBean getRecordingAudioStuReviseBean() {
        return null;
    }

    /** The longest recording allowed, in seconds. */
    public long getRecordingMaxDuration() {
        return 60L;
    }
}
