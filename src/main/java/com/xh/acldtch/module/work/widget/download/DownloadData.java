/*
 * Holds one queued download request: the resource URLs of one work and topic, the caller's
 * callback, and a timestamp that orders the queue. Requests with the same work and topic share a
 * key, which DownloadQueue uses to replace older entries.
 */
package com.xh.acldtch.module.work.widget.download;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberUtil;

import java.util.Set;

public class DownloadData implements Comparable<DownloadData> {

    private String workId;
    private String topicId;
    private Set<String> urls;
    private OnDownloadCallback callback;
    /**
     * Priority stamp, set to the creation time and later overwritten by setTime when topic order
     * changes.
     */
    private long time;

    DownloadData(String workId, String topicId, Set<String> urls, OnDownloadCallback callback) {
        AppMethodBeat.i(20683);
        this.workId = workId;
        this.topicId = topicId;
        this.urls = urls;
        this.callback = callback;
        this.time = System.currentTimeMillis();
        AppMethodBeat.o(20683);
    }

    /**
     * Joins the ids with an underscore: work "w1" and topic "t2" give "w1_t2". A null id is
     * written as "null" by string concatenation.
     */
    public static String getKey(String workId, String topicId) {
        AppMethodBeat.i(20685);
        String s = workId + "_" + topicId;
        AppMethodBeat.o(20685);
        return s;
    }

    public String getKey() {
        AppMethodBeat.i(20686);
        String key = getKey(workId, topicId);
        AppMethodBeat.o(20686);
        return key;
    }

    public String getWorkId() {
        return workId;
    }

    public String getTopicId() {
        return topicId;
    }

    public Set<String> getUrls() {
        return urls;
    }

    public OnDownloadCallback getCallback() {
        return callback;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 时间越晚越靠前
     * @param o the object to be compared.
     * @return 比较结果
     */
    @Override
    public int compareTo(DownloadData o) {
        AppMethodBeat.i(20692);
        // Passes other-minus-this to NumberUtil.compare, so the argument is positive when the
        // other request is newer.
        int compare = NumberUtil.compare(o.time - time);
        AppMethodBeat.o(20692);
        return compare;
    }
}
