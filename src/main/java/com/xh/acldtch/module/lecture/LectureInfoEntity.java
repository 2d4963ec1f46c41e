/*
 * Holds one lecture's display data (recorded flag, ownership, creator name, date text, last
 * creation time, last lecture id, original file path, question id, name and length) and carries it
 * between Android components as a Parcelable. The Parcel constructor reads the fields in the same
 * order that writeToParcel writes them, so the two must change together. Each boolean travels
 * through the parcel as a single byte.
 */
package com.xh.acldtch.module.lecture;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 微课-信息实体
 */
public class LectureInfoEntity implements Parcelable {
    /**
     * Flag set through setRecorded and sent through the parcel as one byte.
     */
    private boolean isRecorded;
    private boolean currentUserMakedCwp;//是否是我的微课
    private String createUserName;
    private String currentDate;
    /**
     * Numeric timestamp; currentDate holds a separate text form.
     */
    private long lastCwpCreatTime;
    private String lastLectureId;
    private String cwpOriginalPath;
    private String questionId;
    private String lectureName;
    private int lectureLength;

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public boolean isCurrentUserMakedCwp() {
        return currentUserMakedCwp;
    }

    public void setCurrentUserMakedCwp(boolean currentUserMakedCwp) {
        this.currentUserMakedCwp = currentUserMakedCwp;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }


    public long getLastCwpCreatTime() {
        return lastCwpCreatTime;
    }

    public void setLastCwpCreatTime(long lastCwpCreatTime) {
        this.lastCwpCreatTime = lastCwpCreatTime;
    }

    public String getLastLectureId() {
        return lastLectureId;
    }

    public void setLastLectureId(String lastLectureId) {
        this.lastLectureId = lastLectureId;
    }

    public String getCwpOriginalPath() {
        return cwpOriginalPath;
    }

    public void setCwpOriginalPath(String cwpOriginalPath) {
        this.cwpOriginalPath = cwpOriginalPath;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public int getLectureLength() {
        return lectureLength;
    }

    public void setLectureLength(int lectureLength) {
        this.lectureLength = lectureLength;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(24276);
        dest.writeByte(this.isRecorded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.currentUserMakedCwp ? (byte) 1 : (byte) 0);
        dest.writeString(this.createUserName);
        dest.writeString(this.currentDate);
        dest.writeLong(this.lastCwpCreatTime);
        dest.writeString(this.lastLectureId);
        dest.writeString(this.cwpOriginalPath);
        dest.writeString(this.questionId);
        dest.writeString(this.lectureName);
        dest.writeInt(this.lectureLength);
        AppMethodBeat.o(24276);
    }

    public LectureInfoEntity() {
    }

    /**
     * Reads in writeToParcel's order, and any non-zero byte becomes true. A new field has to go at
     * the same position in both methods.
     */
    protected LectureInfoEntity(Parcel in) {
        AppMethodBeat.i(24282);
        this.isRecorded = in.readByte() != 0;
        this.currentUserMakedCwp = in.readByte() != 0;
        this.createUserName = in.readString();
        this.currentDate = in.readString();
        this.lastCwpCreatTime = in.readLong();
        this.lastLectureId = in.readString();
        this.cwpOriginalPath = in.readString();
        this.questionId = in.readString();
        this.lectureName = in.readString();
        this.lectureLength = in.readInt();
        AppMethodBeat.o(24282);
    }

    /**
     * The static CREATOR that Android uses to rebuild instances from a Parcel; newArray gives an
     * array of nulls of the requested size.
     */
    public static final Creator<LectureInfoEntity> CREATOR = new Creator<LectureInfoEntity>() {

        @Override
        public LectureInfoEntity createFromParcel(Parcel source) {
            AppMethodBeat.i(24288);
            LectureInfoEntity entity = new LectureInfoEntity(source);
            AppMethodBeat.o(24288);
            return entity;
        }

        @Override
        public LectureInfoEntity[] newArray(int size) {
            return new LectureInfoEntity[size];
        }
    };
}
