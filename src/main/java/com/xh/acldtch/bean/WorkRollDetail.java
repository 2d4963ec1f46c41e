/*
 * Parcelable record of one work roll, holding ids, author and teacher details, times, share and
 * upload status, a local file path, topic JSON and attachments. writeToParcel and the protected
 * Parcel constructor serialize a fixed subset of fields in one shared order, and CREATOR rebuilds
 * instances from that stream. teacherName, teacherId, attachments and needCheckLock are not
 * parcelled, so they return to their defaults after a round trip. getAttachments lazily creates
 * its list, while every other accessor is a plain get or set.
 */
package com.xh.acldtch.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xh.acldlib.bean.AttachData;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业卷详情的bean
 */

public class WorkRollDetail implements Parcelable {
    /***上传状态信息****/
    public static final int UPLOAD_STATE_SUCCESS = 1;
    /**
     * Nothing in this class ties isUploadSuccess to these values. That field takes any int and
     * defaults to 0, which matches neither constant.
     */
    public static final int UPLOAD_STATE_FAILED = 2;


    /**
     * Codes for shareStatus. Its default of 0 equals SHARE_STATUS_NORMAL, so an unset record reads
     * as not public.
     */
    public static final int SHARE_STATUS_NORMAL = 0;  //不公开的
    public static final int SHARE_STATUS_PUBLIC = 1;  //公开的
    public static final int SHARE_STATUS_PRIVATE = 2;  //指定老师分享
    public static final int SHARE_STATUS_ALL = 3;
    /**
     * The ids and times are boxed Long and may be null. They are parcelled with writeValue and
     * readValue, so a null survives the round trip, while int fields use writeInt.
     */
    private Long id;
    private String workVolumeId;
    private Long authorId;
    private String teacherName;
    private Long teacherId;

    private Long createTime;
    private String name;
    private int state;
    private int shareStatus;
    private String contentUrl;
    private String authorName;
    private Long updateTime;

    private int topicNum;

    private int subject;
    private int period;
    private int workFlag;
    private String localFilePath; //本地的作业卷路径
    private int isWrongQuestion; //是否是错题卷
    private int isUploadSuccess; //是否上传成功
    private int favorite; //是否收藏
    private int workRollType;
    private String workVolumeCollectId;
    /**
     * Starts as an empty string, but the Parcel constructor overwrites it with whatever readString
     * returns, which is null if null was written.
     */
    private String topicJson = "";
    /**
     * Stays null until it is set or first read through getAttachments, and it is never written to
     * the parcel.
     */
    private List<AttachData> attachments;
    /**
     * Like teacherName and teacherId, this field is left out of writeToParcel, so a parcelled copy
     * always reads 0.
     */
    private int needCheckLock;

    /**
     * Declaring the protected Parcel constructor removes the implicit no-arg one, so this
     * constructor keeps plain construction available with all fields at their defaults.
     */
    public WorkRollDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWorkVolumeId() {
        return workVolumeId;
    }

    public void setWorkVolumeId(String workVolumeId) {
        this.workVolumeId = workVolumeId;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public void setAuthorId(Long authorId) {
        this.authorId = authorId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getWorkFlag() {
        return workFlag;
    }

    public void setWorkFlag(int workFlag) {
        this.workFlag = workFlag;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getIsWrongQuestion() {
        return isWrongQuestion;
    }

    public void setIsWrongQuestion(int isWrongQuestion) {
        this.isWrongQuestion = isWrongQuestion;
    }

    public int getIsUploadSuccess() {
        return isUploadSuccess;
    }

    public void setIsUploadSuccess(int isUploadSuccess) {
        this.isUploadSuccess = isUploadSuccess;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getWorkRollType() {
        return workRollType;
    }

    public void setWorkRollType(int workRollType) {
        this.workRollType = workRollType;
    }

    public String getWorkVolumeCollectId() {
        return workVolumeCollectId;
    }

    public void setWorkVolumeCollectId(String workVolumeCollectId) {
        this.workVolumeCollectId = workVolumeCollectId;
    }

    public int getSubject() {
        return subject;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getTopicJson() {
        return topicJson;
    }

    public void setTopicJson(String topicJson) {
        this.topicJson = topicJson;
    }

    public List<AttachData> getAttachments() {
        // Creates and stores an empty list on first access, so the result is never null and items
        // added to it stay on this object.
        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        return attachments;
    }

    public void setAttachments(List<AttachData> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        // Leaves out subject, period, teacherName, teacherId, topicJson, attachments and
        // needCheckLock, so logged output will not show them.
        return "WorkRollDetail{" +
                "id=" + id +
                ", workVolumeId='" + workVolumeId + '\'' +
                ", authorId=" + authorId +
                ", createTime=" + createTime +
                ", name='" + name + '\'' +
                ", state=" + state +
                ", shareStatus=" + shareStatus +
                ", contentUrl='" + contentUrl + '\'' +
                ", authorName='" + authorName + '\'' +
                ", updateTime=" + updateTime +
                ", topicNum=" + topicNum +
                ", workFlag=" + workFlag +
                ", localFilePath='" + localFilePath + '\'' +
                ", isWrongQuestion=" + isWrongQuestion +
                ", isUploadSuccess=" + isUploadSuccess +
                ", favorite=" + favorite +
                ", workRollType=" + workRollType +
                ", workVolumeCollectId='" + workVolumeCollectId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in WorkRollDetail(Parcel). Adding, removing or
        // reordering a field on one side only shifts every later read and yields wrong values.
        dest.writeValue(this.id);
        dest.writeString(this.workVolumeId);
        dest.writeValue(this.authorId);
        dest.writeValue(this.createTime);
        dest.writeString(this.name);
        dest.writeInt(this.state);
        dest.writeInt(this.shareStatus);
        dest.writeString(this.contentUrl);
        dest.writeString(this.authorName);
        dest.writeValue(this.updateTime);
        dest.writeInt(this.topicNum);
        dest.writeInt(this.subject);
        dest.writeInt(this.period);
        dest.writeInt(this.workFlag);
        dest.writeString(this.localFilePath);
        dest.writeInt(this.isWrongQuestion);
        dest.writeInt(this.isUploadSuccess);
        dest.writeInt(this.favorite);
        dest.writeInt(this.workRollType);
        dest.writeString(this.workVolumeCollectId);
        dest.writeString(this.topicJson);
    }

    protected WorkRollDetail(Parcel in) {
        // Must mirror writeToParcel step for step. Each Long is read with readValue to match
        // writeValue and may come back null, and fields that were never written keep their
        // defaults.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.workVolumeId = in.readString();
        this.authorId = (Long) in.readValue(Long.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.state = in.readInt();
        this.shareStatus = in.readInt();
        this.contentUrl = in.readString();
        this.authorName = in.readString();
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.topicNum = in.readInt();
        this.subject = in.readInt();
        this.period = in.readInt();
        this.workFlag = in.readInt();
        this.localFilePath = in.readString();
        this.isWrongQuestion = in.readInt();
        this.isUploadSuccess = in.readInt();
        this.favorite = in.readInt();
        this.workRollType = in.readInt();
        this.workVolumeCollectId = in.readString();
        this.topicJson = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. createFromParcel delegates
     * to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<WorkRollDetail> CREATOR = new Creator<WorkRollDetail>() {
        @Override
        public WorkRollDetail createFromParcel(Parcel source) {
            return new WorkRollDetail(source);
        }

        @Override
        public WorkRollDetail[] newArray(int size) {
            return new WorkRollDetail[size];
        }
    };

    public int getNeedCheckLock() {
        return needCheckLock;
    }

    public void setNeedCheckLock(int needCheckLock) {
        this.needCheckLock = needCheckLock;
    }
}
