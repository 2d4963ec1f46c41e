/*
 * Carries one topic's handwriting data for copying, and resolves the trace source in two ways.
 * getFinalContent returns the raw trace or merges it with the converted strokes. getLocalContent
 * picks inline JSON or a file read, depending on the work version. Apart from those two methods,
 * the class only stores ids, a path, an update time and a network flag.
 */
package com.xh.acldtch.module.work.bean;

import android.text.TextUtils;

import com.xh.acldlib.utils.WorkVersion;
import com.xh.acldtch.module.work.widget.DataPacketUtils;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

public class CopyTopicAllV1Bean {
    private String topicId;
    private String jsonPath;
    private long updateTime;
    private String content;// trace 内容
    private String converContent;// 转换笔迹
    private int converType;// 转换类型
    // 是否来自网络
    private boolean isFromNet;

    private String workId;//作品id
    private int workVersion;// 作业版本
    private String jsonContent;// json 模式

    public CopyTopicAllV1Bean() {
    }

    /**
     * Fills the id, path, time, version and JSON fields used by getLocalContent. content,
     * converContent, converType and isFromNet keep their defaults until their setters run.
     */
    public CopyTopicAllV1Bean(String topicId, String jsonPath, long updateTime, String workId, int workVersion, String jsonContent) {
        this.topicId = topicId;
        this.jsonPath = jsonPath;
        this.updateTime = updateTime;
        this.workId = workId;
        this.workVersion = workVersion;
        this.jsonContent = jsonContent;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConverContent() {
        return converContent;
    }

    public void setConverContent(String converContent) {
        this.converContent = converContent;
    }

    public int getConverType() {
        return converType;
    }

    public void setConverType(int converType) {
        this.converType = converType;
    }

    /**
     * Returns content unchanged when converContent is null or empty, or when converType is 0.
     * Otherwise it hands mergeStrokes the pair with content first, e.g. converType 1 with both
     * strings set returns the merged result. Because the empty check runs first, a non-zero type
     * with no converted strokes never reaches the merge.
     */
    public String getFinalContent() {
        if (TextUtils.isEmpty(converContent)) return content;


        if (converType == 0)
            return content;

        // 合并笔迹数据
        String[] traceArray = new String[]{content, converContent};
        return HandWritingViewHelper.mergeStrokes(traceArray);

    }

    public boolean isFromNet() {
        return isFromNet;
    }

    public void setFromNet(boolean fromNet) {
        isFromNet = fromNet;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWorkVersion() {
        return workVersion;
    }

    public void setWorkVersion(int workVersion) {
        this.workVersion = workVersion;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    /**
     * 获取本地做题笔迹数据，低版本作业需读取 json文件
     *
     * @return 本地做题数据内容
     */
    public String getLocalContent() {
        // Versions at or above WORK_V4 keep the data inline in jsonContent and skip the file.
        // Older versions read jsonPath through DataPacketUtils, so for them jsonPath is the field
        // that matters.
        if (workVersion >= WorkVersion.WORK_V4) {
            return jsonContent;
        } else {
            return DataPacketUtils.readString(jsonPath);
        }
    }
}
