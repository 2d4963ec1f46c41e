/*
 * Runs file downloads one request at a time as an Android bound service and reports results
 * through each request's callback. startTask first answers from the url-to-path cache when it can,
 * otherwise demotes any waiting high-priority request to mQueue and puts the new one alone in
 * highQueue. startDownloading takes from highQueue first, then from mQueue, and sends the entity
 * to one of three downloaders by mode. Each downloader's finish listener clears isRunning and
 * calls startDownloading again, which chains the queue until mQueue is empty. Clients reach the
 * instance through DownloadFilesBinder.getService.
 */
package com.xh.acldtch.common.file.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.pribelio.component.base.utils.FileUtils;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.PriorityBlockingQueue;

public class DownloadFilesService extends Service{

    private static final String TAG = "DownloadFilesService";

    /**
     * Both queues use DownloadEntity's natural ordering, because no comparator is given.
     */
    private final PriorityBlockingQueue<DownloadEntity> mQueue;  //下载队列(低优先级)
    private final PriorityBlockingQueue<DownloadEntity> highQueue;  //下载队列(高优先级)
    /**
     * Maps URL to saved path for downloads finished since mQueue last ran empty; startTask reads
     * it to answer repeat requests without downloading again.
     */
    private final Map<String,String> mResultMap;
    /**
     * Stays true while one entity's download is in flight, so startDownloading starts only one
     * entity at a time; every downloader listener clears it before moving on.
     */
    private boolean isRunning;
    /**
     * Only offerEntity takes this lock.
     */
    private final Object mLock;

    /**
     * When set, startDownloading still starts high-priority entities but does not poll mQueue.
     */
    private boolean isStop;
    /**
     * Setting the flag does not cancel the current download, it only blocks the next poll of
     * mQueue; clearing it resumes at once through startDownloading.
     */
    public void setIsStop(boolean isStop)
    {
        this.isStop = isStop;
        if(!this.isStop) startDownloading();

    }

    public DownloadFilesService() {
        this.mQueue = new PriorityBlockingQueue<>();
        this.highQueue = new PriorityBlockingQueue<>();
        this.mResultMap = new ConcurrentHashMap<>();
        this.isRunning = false;
        this.mLock = new Object();
        this.isStop = false;


    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.INSTANCE.i(TAG, "文件下载服务已启动");
    }

    public void download(DownloadEntity etity) {
        startTask(etity);
    }

    class DownloadFilesBinder extends Binder {
        DownloadFilesService getService() {
            return DownloadFilesService.this;
        }
    }

    /**
     * Each bind returns a new binder, but all of them point to this same service instance.
     */
    @Override
    public IBinder onBind(Intent intent) {
        DownloadFilesBinder binder = new DownloadFilesBinder();
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed, but the queues
        // and cache live in fields of the instance, so they come back empty.
        return Service.START_STICKY;
    }

    /**
     * Rejects entities without URLs, serves fully cached ones straight away, and queues the rest
     * as the new high-priority request.
     */
    private void startTask(DownloadEntity entity)
    {
        final AbstractDownloadResultCallback callback = entity.getCallback();
        Set<String> urls = entity.getUrls();
        if (urls == null || urls.isEmpty()) {
            LogUtils.INSTANCE.i(TAG, "没有可下载的文件");
            if (callback != null) {
                callback.onFailed("没有可下载的文件");
            }
            return;
        }


        Map<String,String> returnMap = new HashMap<>();

        // Only answers from the cache when every URL has a non-empty cached path whose file still
        // exists. For urls {a, b} with a cached and b missing, the loop breaks at b, the partial
        // returnMap is dropped, and the whole entity is downloaded again.
        if(!mResultMap.isEmpty())
        {
            boolean isNotDown = true;

            for (String url : urls) {
                if(!mResultMap.containsKey(url) || TextUtils.isEmpty(mResultMap.get(url))
                        || !FileUtils.Companion.isExist(mResultMap.get(url)))
                {
                    isNotDown= false;
                    break;
                }
                returnMap.put(url, mResultMap.get(url));
            }

            if(isNotDown)
            {
                LogUtils.INSTANCE.i(TAG, "需要下载的文件已下载完成了");
                if (callback != null) {
                    callback.onSuccess(returnMap);
                }
                return;
            }
        }

        // The order matters: highToLow moves the previous high-priority entity into mQueue first,
        // so the new entity becomes the only entry in highQueue.
        highToLow();
        offerEntity(entity);
        // Gives queued entities of the same workId fresh times that follow the order of these
        // topicIds.
        List<String> topicIds = entity.getTopicIds();
        if (!Utils.isListEmpty(topicIds)) {
            updateTime(entity.getWorkId(), topicIds);
        }
        startDownloading();
    }

    private void startDownloading() {

        // A call made while a download runs does nothing; the running download's listener calls
        // back in here when it finishes.
        if (isRunning) {
            LogUtils.INSTANCE.i(TAG, "正在下载中,等一会再来试试吧~");
            return;
        }

        // The high-priority entity runs even when isStop is set.
        final DownloadEntity tmpEntity = highQueue.poll();
        if(null != tmpEntity)
        {
            isRunning = true;

            switch (tmpEntity.getDownloadMode())
            {
                case 100: // 单个下载
                    downloadSingle(tmpEntity);
                    break;
                case 101: // 队列下载
                    downloadQueue(tmpEntity);
                    break;
                case 102: // 批量下载
                    downloadBatch(tmpEntity);
                    break;
                default:break;
            }
            return;
        }

        if(isStop)
        {
            return;
        }

        // This path runs only when no high-priority entity was started above.
        isRunning = true;
        LogUtils.INSTANCE.i(TAG, "开始下载文件");
        DownloadEntity entity = pollEntity();

        // When mQueue is empty the cache is cleared, so later requests for the same URLs download
        // again.
        if (entity == null) {
            mResultMap.clear();
            isRunning = false;
            LogUtils.INSTANCE.i(TAG, "当前队列已下载完成");
            return;
        }

        // 根据下载的类型，循环下载
        switch (entity.getDownloadMode()) {
            case 100: // 单个下载
                downloadSingle(entity);
                break;
            case 101: // 队列下载
                downloadQueue(entity);
                break;
            case 102: // 批量下载
                downloadBatch(entity);
                break;
            default:break;
        }
    }

    /**
     * Starts one DownloadSingle per URL, all in the same loop, and passes each result or failure
     * to the entity's callback separately.
     */
    private void downloadSingle(DownloadEntity tmpEntity)
    {

        final Set<String> tmpUrls = tmpEntity.getUrls();
        final AbstractDownloadResultCallback callback = tmpEntity.getCallback();
        // The counter is shared by every per-URL listener and counts failures as well as
        // successes. With 3 URLs, 2 successes and 1 failure, the third decrement reaches 0, and
        // only that listener moves the queue on.
        final AtomicInteger remaining = new AtomicInteger(tmpUrls.size());
        for (final String tmpUrl : tmpUrls) {
            DownloadSingle.
                    download(tmpUrl).
                    setDir(tmpEntity.getSaveDir()).
                    setSavePath(tmpEntity.getSavePath()).
                    setFileNameByUrl(tmpEntity.isFileNameByUrl()).
                    setOnSuccessListener(new DownloadSingle.OnSuccessListener() {
                        @Override
                        public void onSuccess(boolean fromCache, String path) {

                            // Each URL reports its own one-entry map, and the last completion clears
                            // isRunning and advances the queue.
                            Map<String,String> returnMap = new HashMap<>();
                            returnMap.put(tmpUrl,path);
                            mResultMap.putAll(returnMap);
                            if (callback != null) {
                                callback.onSuccess(returnMap);
                            }

                            if (remaining.decrementAndGet() == 0) {
                                isRunning  = false;
                                startDownloading();
                            }
                        }
                    })
                    .setOnProgressListener(new DownloadSingle.OnProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            if (callback != null) {
                                // Progress is passed through with an empty message.
                                callback.onProgress(progress, "");
                            }
                        }
                    })
                    .setOnFailedListener(new DownloadSingle.OnFailedListener() {
                                @Override
                                public void onFailed(String msg) {
                                    if (callback != null) {
                                        callback.onFailed(msg);
                                    }

                                    if (remaining.decrementAndGet() == 0) {
                                        isRunning  = false;
                                        startDownloading();
                                    }
                                }

                            })
                    .start();
        }

    }

    /**
     * Sends the whole URL set to a single DownloadMultiBatch. Its success map is merged into the
     * cache and passed on as it is, and either outcome clears isRunning and moves to the next
     * entity.
     */
    private void downloadBatch(DownloadEntity tmpEntity)
    {

        final Set<String> tmpUrls = tmpEntity.getUrls();
        final AbstractDownloadResultCallback callback = tmpEntity.getCallback();
        DownloadMultiBatch.
                download(tmpUrls).
                setDir(tmpEntity.getSaveDir()).
                setSavePath(tmpEntity.getSavePath()).
                setOnSuccessListener(new DownloadMultiBatch.OnSuccessListener() {
                    @Override
                    public void onSuccess(Map<String, String> updateMap) {
                        mResultMap.putAll(updateMap);
                        if (callback != null) {
                                callback.onSuccess(updateMap);
                        }
                        isRunning  = false;
                        startDownloading();
                    }

                }).setOnProgressListener(new DownloadMultiBatch.OnProgressListener() {
            @Override
            public void onProgress(int progress, String msg) {
                if (callback != null) {
                    callback.onProgress(progress, msg);
                }
            }
        }).setOnFailedListener(new DownloadMultiBatch.OnFailedListener() {
            @Override
            public void onFailed(String msg) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
                isRunning  = false;
                startDownloading();
            }

        }).startSync();


    }

    /**
     * The set is copied into a list for DownloadMultiQueue, which runs with the entity's own
     * thread limit.
     */
    private void downloadQueue(DownloadEntity tmpEntity)
    {

        final List<String> tmpUrls = new ArrayList<>(tmpEntity.getUrls());
        final AbstractDownloadResultCallback callback = tmpEntity.getCallback();
        DownloadMultiQueue
                .download(tmpUrls) // 要下载的URLs
                .maxThread(tmpEntity.getMaxThread()) // 最大下载线程
                .setDir(tmpEntity.getSaveDir()) // 下载路径
                .setSavePath(tmpEntity.getSavePath())
                .setFileNameByUrl(tmpEntity.isFileNameByUrl())
                .setOnCompleteListener(new DownloadMultiQueue.OnCompleteListener() {
                    @Override
                    public void onComplete(Map<String, String> map, List<String> failedUrl) {
                        // A null map becomes an empty one, so the cache merge and the callback
                        // never receive null.
                        map = map ==null?new HashMap<>():map;
                        if(!map.isEmpty())
                        {
                            mResultMap.putAll(map);
                        }

                        if (callback != null) {
                            callback.onSuccess(map);
                        }

                        isRunning  = false;
                        startDownloading();
                    }
                })
                .setOnProgressListener(new DownloadMultiQueue.OnProgressListener() {
            @Override
            public void onProgress(String url, int percent) {
                if (callback != null) {
                    callback.onProgress(percent,"");
                }
            }
        })
                .setOnFailedListener(new DownloadMultiQueue.OnFailedListener() {
                    // A failure reports its message, then clears isRunning and moves to the next
                    // entity, the same as completion does.
                    @Override
                    public boolean onFailed(String errUrl, String msg) {
                        if (callback != null) {
                            callback.onFailed(msg);
                        }

                        //下载失败接着下载下一个
                        isRunning  = false;
                        startDownloading();
                        return false;
                    }
                })
                .start();
    }

    /**
     * Drops from mQueue any entity whose non-empty key equals the new entity's key, so a
     * re-requested item is not downloaded twice. The queue's iterator is weakly consistent, so
     * removing inside the loop does not throw.
     */
    private void offerEntity(DownloadEntity entity) {
        synchronized (mLock) {
            String key = entity.getKey();
            for (DownloadEntity tmpEntity : mQueue) {
                if (tmpEntity != null && !TextUtils.isEmpty(tmpEntity.getKey()) && tmpEntity.getKey().equals(key)) {
                    mQueue.remove(tmpEntity);
                }
            }
            highQueue.offer(entity);
        }
    }

    //把高优先级队列任务交给普通的
    private void highToLow()
    {
        // contains works by equals, so an equal entity already in mQueue is not added twice. put
        // never blocks because the queue is unbounded.
        for (DownloadEntity item : highQueue)
        {
            if(!mQueue.contains(item))
            {
                mQueue.put(item);
            }
        }
        highQueue.clear();
    }

    private DownloadEntity pollEntity() {
        return mQueue.poll();
    }

    /**
     * Walks topicIds backwards and adds one to the time for each step, so earlier topics get
     * larger times. With now=1000 and [A, B, C], C gets 1001, B gets 1002 and A gets 1003.
     */
    private void updateTime(String workId, List<String> topicIds) {
        Map<String, Long> timeMap = new HashMap<>();
        long defauleTime = System.currentTimeMillis();
        for (int i = topicIds.size() - 1; i >= 0; i--) {
            String topicId = topicIds.get(i);
            ++defauleTime;
            timeMap.put(topicId, defauleTime);
        }
        Set<DownloadEntity> updateSet = new HashSet<>();
        for (DownloadEntity item : mQueue) {
            if (item ==null) continue;
            String tmpWorkId = item.getWorkId();
            String topicId = item.getTopicId();
            if (TextUtils.isEmpty(tmpWorkId) || TextUtils.isEmpty(topicId) ) {
                continue;
            }
            if (tmpWorkId.equals(workId)) {
                Long newTime = timeMap.get(topicId);
                if (newTime != null && newTime > 0) {
                    // A PriorityBlockingQueue places an element only when it is inserted, so each
                    // changed entity is removed and offered again after the loop to put it back in
                    // order.
                    item.setTime(newTime);
                    mQueue.remove(item);
                    updateSet.add(item);
                }
            }
        }
        for (DownloadEntity updateItem : updateSet) {
            if (updateItem ==null) continue;
            this.mQueue.offer(updateItem);
        }
    }

    /**
     * Only logs; queued entities and running downloads are left as they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.INSTANCE.i(TAG, "停止文件下载服务");
    }
}
