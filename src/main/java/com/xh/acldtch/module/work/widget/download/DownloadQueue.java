/*
 * Runs resource downloads one request at a time, each time taking the head of a priority queue.
 * start first answers from a URL-to-result cache when every URL is already in it. Otherwise it
 * queues the request and reprioritises that work's topics. If no download is in flight, it begins
 * a chain in which each finished or failed download polls the next entry. The cache fills from
 * successful downloads and is cleared when the chain finds the queue empty.
 */
package com.xh.acldtch.module.work.widget.download;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.common.file.download.DownloadMultiBatch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载队列
 * 功能：加入队列，按优先级下载试题的资源文件。
 * 队列特点：会按key值进行去重，时间靠后的优先级高。
 */
@Deprecated
public class DownloadQueue {

    private static final DownloadQueue INSTANCE;
    /**
     * True while a download chain is active, so start does not begin a second one.
     */
    private boolean isRunning = false;
    // 优先级队列
    private final PriorityBlockingQueue<DownloadData> queue;
    // 缓存下载结果的map，用于同一份work资源多次回调
    private final Map<String, String> resultMap;

    static {
        AppMethodBeat.i(20703);
        INSTANCE = new DownloadQueue();
        AppMethodBeat.o(20703);
    }

    public DownloadQueue() {
        AppMethodBeat.i(20682);
        this.queue = new PriorityBlockingQueue<>();
        this.resultMap = new ConcurrentHashMap<>();
        AppMethodBeat.o(20682);
    }

    public static DownloadQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String workId, String topicId, Set<String> urls) {
        AppMethodBeat.i(20687);
        start(workId, topicId, urls, null, null);
        AppMethodBeat.o(20687);
    }

    public synchronized void start(String workId, String topicId, Set<String> urls, List<String> topicIds, final OnDownloadCallback callback) {
        AppMethodBeat.i(20690);
        // An empty URL set returns without calling the callback.
        if(urls.size() <= 0){
            AppMethodBeat.o(20690);
            return;
        }

        // 判断资源是否已下载过
        Map<String, String> resultMap = new HashMap<>();
        boolean isCached = true;
        // Stops at the first URL with no non-empty cached value, and then the whole set is queued.
        // Example: with urls {a, b} and only a cached, both a and b are downloaded.
        for (String url : urls) {
            if (this.resultMap.containsKey(url) && !TextUtils.isEmpty(this.resultMap.get(url))) {
                resultMap.put(url, this.resultMap.get(url));
            } else {
                isCached = false;
                break;
            }
        }
        if (isCached) {
            // 判断是否有callback, 已下载好资源，直接回调
            if (callback != null) {
                // Runs on the caller's thread with only the requested URLs, not the whole cache.
                callback.onSuccess(resultMap);
            }
            AppMethodBeat.o(20690);
            return;
        }

        // 将资源放入下载队列
        DownloadData data = new DownloadData(workId, topicId, urls, callback);
        // Offering before updateTime lets the new entry be reprioritised too if its topic is in
        // the list.
        offerData(data);
        // 更新时间
        if (topicIds != null && topicIds.size() > 0) {
            updateTime(workId, topicIds);
        }
        // 判断是否开启下载
        if (isRunning) {
            // 正在下载不做处理，下载完成时会读取队列中数据继续下载
            AppMethodBeat.o(20690);
            return;
        }
        // Set before download() so later start calls only queue; the chain clears it when the
        // queue runs dry.
        isRunning = true;
        download();
        AppMethodBeat.o(20690);
    }

    /**
     * 队列添加下载数据。去重，时间靠后的优先下载
     */
    private void offerData(DownloadData data) {
        AppMethodBeat.i(20694);
        // 去重
        String key = data.getKey();
        // An older entry with the same work and topic is dropped along with its callback, so only
        // the latest request for a key is served.
        for (DownloadData downloadData : queue) {
            if (downloadData.getKey().equals(key)) {
                queue.remove(downloadData);
            }
        }
        queue.offer(data);
        AppMethodBeat.o(20694);
    }

    /**
     * 下载
     */
    private void download() {
        AppMethodBeat.i(20696);
        // 获取队列中第一条数据
        final DownloadData data = queue.poll();
        // 无数据，清空解析map 停止下载
        if (data == null) {
            // Clearing here means cached results never outlive the chain that produced them.
            resultMap.clear();
            isRunning = false;
            AppMethodBeat.o(20696);
            return;
        }
        final OnDownloadCallback callback = data.getCallback();

        FileManager.downloadMultiBatch(data.getUrls()).setOnSuccessListener(new DownloadMultiBatch.OnSuccessListener() {
            @Override
            public void onSuccess(Map<String, String> result) {
                AppMethodBeat.i(20680);
                // 缓存下载结果，key：url
                resultMap.putAll(result);
                if (callback != null) {
                    callback.onSuccess(result);
                }
                // 下载下一份work资源
                download();
                AppMethodBeat.o(20680);
            }
        }).setOnProgressListener(new DownloadMultiBatch.OnProgressListener() {
            @Override
            public void onProgress(int num, String percent) {
                AppMethodBeat.i(20693);
                if (callback != null) {
                    callback.onProgress(num, percent);
                }
                AppMethodBeat.o(20693);
            }
        }).setOnFailedListener(new DownloadMultiBatch.OnFailedListener() {
            @Override
            public void onFailed(String msg) {
                AppMethodBeat.i(20677);
                if (callback != null) {
                    callback.onFailed(msg);
                }

                // 下载下一份work资源
                download();
                AppMethodBeat.o(20677);
            }
        }).startAsync();
        AppMethodBeat.o(20696);
    }

    /**
     * 更新时间
     * @param workId 作业id
     * @param topicIds 题目id列表，序号越小优先级越高
     */
    private void updateTime(String workId, List<String> topicIds) {
        AppMethodBeat.i(20698);
        // ids去重排序,从后往前，序号小的时间更晚
        Map<String, Long> timeMap = new HashMap<>();
        // Walks the list backwards adding one per step, so earlier ids get later stamps. Example:
        // ids [t1, t2, t3] at time T give t3 T+1, t2 T+2 and t1 T+3. A repeated id keeps the stamp
        // of its first position.
        long time = System.currentTimeMillis();
        for (int i = topicIds.size() - 1; i >= 0; i--) {
            String s = topicIds.get(i);
            time ++;
            timeMap.put(s,time);
        }
        // 修改优先级
        Set<DownloadData> changeSet = new HashSet<>();
        // Only this work's entries whose topic is listed are changed. Each is removed and
        // re-offered, since the queue does not re-sort entries in place.
        for (DownloadData data : queue) {
            if(data.getWorkId().equals(workId)){
                Long newTime = timeMap.get(data.getTopicId());
                if (newTime != null && newTime > 0) {
                    data.setTime(newTime);
                    queue.remove(data);
                    changeSet.add(data);
                }
            }
        }
        for (DownloadData data : changeSet) {
            queue.offer(data);
        }
        AppMethodBeat.o(20698);
    }



}
