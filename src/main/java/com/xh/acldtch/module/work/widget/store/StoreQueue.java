/*
 * Saves question data on a background thread in arrival order, while letting readers take data
 * that has not been saved yet. write queues an item and starts a worker thread unless one is
 * running. The worker takes items through next(), saves each by scene type and then settles any
 * waiting callback. getMemoryData hands back a queued item directly, or waits on the item being
 * saved, or reports null. callbackMap holds either a waiting reader's callback or a null marker
 * meaning the current item was saved with nobody waiting.
 */
package com.xh.acldtch.module.work.widget.store;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.questiontype.bean.QTQuestion;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 数据库存储队列
 * 功能：数据库存储；提供未存储数据获取方法（获取后从队列中删除该数据）。
 * 队列特点：先进先出
 */
public class StoreQueue {

    private static StoreQueue instance;
    /**
     * Changed only under this object's lock, in write and next, so a second worker is not started
     * while it is true.
     */
    private boolean isWriting = false;
    private final Queue<StoreData<QTQuestion>> queue;
    private final Map<String, OnStoreDataCallback<QTQuestion>> callbackMap;

    /**
     * Item the worker is saving now; getMemoryData compares against it to tell in-progress data
     * from finished data.
     */
    private StoreData<QTQuestion> currStoreData = null;

    static {
        AppMethodBeat.i(20715);
        instance = new StoreQueue();
        AppMethodBeat.o(20715);
    }

    private StoreQueue() {
        AppMethodBeat.i(20704);
        this.queue = new LinkedBlockingQueue<>();
        this.callbackMap = new HashMap<>();
        AppMethodBeat.o(20704);
    }

    public static StoreQueue getInstance(){
        return instance;
    }

    /**
     * 加入待存储数据
     */
    public synchronized void write(final StoreData<QTQuestion> data) {
        AppMethodBeat.i(20706);
        // Items without a work or topic id are ignored.
        if (data == null || TextUtils.isEmpty(data.getWorkId()) || TextUtils.isEmpty(data.getTopicId())) {
            AppMethodBeat.o(20706);
            return;
        }

        // Offered before checking isWriting so that a running worker picks it up; the blocking
        // queue is itself thread-safe.
        queue.offer(data);
        if(isWriting){
            AppMethodBeat.o(20706);
            return;
        }else {
            isWriting = true;
        }

        // 开启线程执行数据库存储
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(20691);
                while (next() != null) {
                    // 存储数据库
                    QTQuestion data = currStoreData.getData();
                    try {
                        // Scenes 2 and 3 use different save routines; any other scene is dequeued
                        // unsaved but still settles callbacks.
                        switch (currStoreData.getSceneType()){
                            case 2:
                                DataUtils.saveSingleTopicCorrect(data, currStoreData.getWorkId(),DataUtils.getAnswerIndexMap(currStoreData.getResourceBean()));
                                break;
                            case 3:
                                DataUtils.saveSingleTopicCorrectRevise(data, currStoreData.getWorkId(),DataUtils.getAnswerIndexMap(currStoreData.getResourceBean()));
                                break;
                        }
                    } catch (TypeException e) {
                        e.printStackTrace();
                    }

                    // 判断是否有callback
                    String key = currStoreData.getKey();
                    synchronized (callbackMap) {
                        // A waiting reader gets the data on this worker thread and its entry is
                        // removed; with none waiting, a null marker tells a later putCallback that
                        // saving is already done.
                        OnStoreDataCallback<QTQuestion> callback = callbackMap.get(key);
                        if(callback != null) {
                            callback.onStoreDataComplete(data);
                            callbackMap.remove(key);
                        } else {
                            callbackMap.put(key, null);
                        }
                    }
                }
                AppMethodBeat.o(20691);
            }
        }).start();
        AppMethodBeat.o(20706);
    }

    /**
     * Takes the next item under the queue lock, so getMemoryData sees it either queued or in
     * progress, and drops an earlier saved mark for its key. With none, the worker stops under
     * write()'s lock.
     */
    private StoreData<QTQuestion> next() {
        while (true) {
            synchronized (queue) {
                currStoreData = queue.poll();
                if (currStoreData != null) {
                    synchronized (callbackMap) {
                        String key = currStoreData.getKey();
                        // Drops a stale null marker for the new item's key so a later reader waits
                        // instead of getting null at once; a real waiting callback is kept.
                        if (callbackMap.get(key) == null) {
                            callbackMap.remove(key);
                        }
                    }
                    return currStoreData;
                }
            }
            // write may add an item between the poll and this lock while isWriting is still true;
            // rechecking keeps that item from being stranded.
            synchronized (this) {
                if (queue.isEmpty()) {
                    isWriting = false;
                    return null;
                }
            }
        }
    }

    /**
     * 获取内存中未存储的数据
     * @param workId 作业id
     * @param topicId 题目id
     * @param sceneType 场景类型
     */
    public void getMemoryData(final String workId, String topicId, int sceneType, OnStoreDataCallback<QTQuestion> callback) {
        AppMethodBeat.i(20709);
        // 获取key
        final String key = StoreData.getKey(workId, topicId, sceneType);

        // 验证队列中是否有数据
        synchronized (queue) {
            // Taking a queued item here means the worker never saves it; the reader owns it from
            // now on.
            for (StoreData<QTQuestion> data : queue) {
                if (TextUtils.equals(key, data.getKey())) {
                    callback.onStoreDataComplete(data.getData());
                    queue.remove(data);
                    AppMethodBeat.o(20709);
                    return;
                }
            }
            // The item being saved is not returned now; the callback fires after its save, or at
            // once with null if the save already finished.
            if ((currStoreData != null) && TextUtils.equals(currStoreData.getKey(), key)) {
                putCallback(key, callback);
                AppMethodBeat.o(20709);
                return;
            }
        }
        // Neither queued nor in progress: the reader gets null.
        callback.onStoreDataComplete(null);
        AppMethodBeat.o(20709);
    }

    /**
     * Example: once the worker marks key k done, putCallback(k, cb) calls cb with null and removes
     * k; if k is absent, cb is stored for the worker.
     */
    private void putCallback(String key, OnStoreDataCallback<QTQuestion> callback) {
        AppMethodBeat.i(20711);
        synchronized (callbackMap) {
            if (callbackMap.containsKey(key)) {
                OnStoreDataCallback<QTQuestion> callback1 =
                        callbackMap.get(key);
                if (callback1 == null) {
                    // 该key的数据已存储完成，直接返回null
                    callback.onStoreDataComplete(null);
                    // 删除key完成一次答案获取
                    callbackMap.remove(key);
                } else {
                    // A second reader for the same key replaces the first one's callback.
                    callbackMap.put(key, callback);
                }
            } else {
                callbackMap.put(key, callback);
            }
        }
        AppMethodBeat.o(20711);
    }

    public interface OnStoreDataCallback<T>{
        /**
         * 数据获取完成回调
         */
        void onStoreDataComplete(T data);
    }
}
