/*
 * Holds the parameters handed to the landscape screen and flattens them into an Android Parcel so
 * they can travel inside an Intent or Bundle. writeToParcel and the Parcel constructor form a
 * pair: the constructor reads each field back in exactly the order writeToParcel wrote it, and
 * CREATOR routes unparceling through that constructor.
 */
package com.xh.acldtch.module.landscape.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xh.acldlib.utils.WorkVersion;

import java.util.List;

/**
 * @describe 横屏页面使用的参数类
 */


public class LandscapeParamsEntity implements Parcelable {


    /**
     * 作业ID
     */
    private String workId;
    /**
     * 题目ID列表
     */
    private List<String> topicIds;
    /**
     * 是否正确
     */
    private boolean isCorrect;
    /**
     * 作业topicId
     */
    private String topicId;
    /**
     * 作业解析位置
     */
    private int resultIndex;
    /**
     * 是否展示答案
     */
    private boolean isShowAnswer = false;

    /**
     * 作业版本
     */
    private int workVersion = WorkVersion.WORK_OLD;

    public LandscapeParamsEntity() {
    }

    /**
     * Read order must match writeToParcel field for field. Reordering or adding a field on only
     * one side shifts every later value, for example reading resultIndex from bytes written for a
     * string. A null topicIds written by writeStringList comes back as null here.
     */
    protected LandscapeParamsEntity(Parcel in) {
        workId = in.readString();
        topicIds = in.createStringArrayList();
        // Booleans travel as a single byte of 1 or 0, and any nonzero byte reads back as true.
        isCorrect = in.readByte() != 0;
        topicId = in.readString();
        resultIndex = in.readInt();
        isShowAnswer = in.readByte() != 0;
        // Replaces the WORK_OLD default with whatever value the sender held.
        workVersion = in.readInt();
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getResultIndex() {
        return resultIndex;
    }

    public void setResultIndex(int resultIndex) {
        this.resultIndex = resultIndex;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workId);
        dest.writeStringList(topicIds);
        dest.writeByte((byte) (isCorrect ? 1 : 0));
        dest.writeString(topicId);
        dest.writeInt(resultIndex);
        dest.writeByte((byte) (isShowAnswer ? 1 : 0));
        dest.writeInt(workVersion);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parceled contents carry no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this public static field named CREATOR, which the framework looks up to
     * rebuild instances.
     */
    public static final Creator<LandscapeParamsEntity> CREATOR = new Creator<LandscapeParamsEntity>() {


        @Override
        public LandscapeParamsEntity createFromParcel(Parcel in) {
            return new LandscapeParamsEntity(in);
        }

        @Override
        public LandscapeParamsEntity[] newArray(int size) {
            return new LandscapeParamsEntity[size];
        }

    };
}
