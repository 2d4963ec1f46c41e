package com.xh.acldtch.common.file.download;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One download job for DownloadFilesService: the urls, how they are fetched (100 one by one, 101
 * as a queue with maxThread threads, 102 as a batch), where they are saved, and for a work's
 * topic its work and topic ids. Jobs with a later time are taken first.
 */
public class DownloadEntity implements Comparable<DownloadEntity> {
    private final int downloadMode;
    private final Set<String> urls;
    private AbstractDownloadResultCallback callback;
    private int maxThread = 1;
    private String saveDir;
    private String savePath;
    private boolean fileNameByUrl = true;
    private String workId;
    private String topicId;
    private List<String> topicIds;
    private Long time = System.currentTimeMillis();

    /**
     * A single file.
     */
    public DownloadEntity(String url) {
        this(100, Collections.singleton(url));
    }

    public DownloadEntity(int downloadMode, Collection<String> urls) {
        this.downloadMode = downloadMode;
        this.urls = urls == null ? new LinkedHashSet<>() : new LinkedHashSet<>(urls);
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public Set<String> getUrls() {
        return urls;
    }

    public AbstractDownloadResultCallback getCallback() {
        return callback;
    }

    public void setCallback(AbstractDownloadResultCallback callback) {
        this.callback = callback;
    }

    public int getMaxThread() {
        return maxThread;
    }

    public void setMaxThread(int maxThread) {
        this.maxThread = maxThread;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public boolean isFileNameByUrl() {
        return fileNameByUrl;
    }

    public void setFileNameByUrl(boolean fileNameByUrl) {
        this.fileNameByUrl = fileNameByUrl;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * The job of one topic of a work; "" for other jobs, which are never replaced by a later one.
     */
    public String getKey() {
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            return "";
        }
        return workId + "_" + topicId;
    }

    @Override
    public int compareTo(DownloadEntity other) {
        return Long.compare(other.time == null ? 0 : other.time, time == null ? 0 : time);
    }
}
