/*
 * Cleans up stale data and files on the IntentService worker thread whenever it receives an intent
 * whose action is ACTION_START. It deletes WorkRollDetail rows with a null UpdateTime, then
 * expired files recorded in the upload and download tables along with their rows, then old files
 * in the log, book, picture, audio and temp picture folders, and finally runs
 * WorkCacheHelper.check. Progress goes out as WHAT_START, WHAT_PROCESSING and WHAT_END messages
 * through a GlHandler whose Callback is this service. handleMessage passes them on to the
 * callbacks that a bound client sets through FileCacheBinder.
 */
package com.xh.acldtch.common.file.cache;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.download.DownloadFileBean;
import com.xh.acldtch.common.file.upload.UploadFileBean;
import com.xh.acldtch.greendao.DownloadFileBeanDao;
import com.xh.acldtch.greendao.UploadFileBeanDao;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.helper.WorkCacheHelper;
import com.xh.acldtch.module.XhTchApplication;
import com.pribelio.component.base.log.UserEventUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 此类负责清理过期的文件及数据
 * 数据库部分：
 * 1.清理UpdateTime为空的workRoll脏数据
 * 2.上传、下载表中超过90天的数据，本地文件删除后同时删除数据库数据
 *
 * 文件资源部分：
 * 清理日志、老版本资源、音频资源、临时拍照目录下的过期文件
 */
public class FileCacheService extends IntentService implements GlHandler.Callback {
    /**
     * Intents with any other non-null action still post the start and end messages, but nothing is
     * cleaned.
     */
    public static final String ACTION_START = "ActionStart";

    private static final String TAG = "FileCacheService";

    // 文件保留最长时间
    private static final int MAX_CACHE_DAY = 90;
    /**
     * Applies to ordinary logs; mixed-use logs are pruned after a fixed 7 days in
     * cleanupCacheFiles.
     */
    private static final int MAX_LOG_CACHE_DAY = 30;
    /**
     * Message codes posted from onHandleIntent and dispatched in handleMessage, always in the
     * order start, processing, end.
     */
    private static final int WHAT_START = 0;
    private static final int WHAT_PROCESSING = 1;
    private static final int WHAT_END = 2;
    // 混用日志
    private static final String KEY_MIX = "混用日志";
    /**
     * Receives this service as its Callback, so the empty messages posted below come back into
     * handleMessage.
     */
    private final GlHandler<FileCacheService> mHandler;
    /**
     * Null until a bound client sets it; while null, progress messages are only logged.
     */
    private OnCleanupFileCacheCallback mCallback;
    private OnAutoUnbindServiceCallback mAutoUnbindCallback;

    public FileCacheService(String name) {
        super(name);
        mHandler = new GlHandler<>(this, this);
        mCallback = null;
        mAutoUnbindCallback = null;
    }

    /**
     * A public no-argument constructor lets the system create the service; the name passed to the
     * other constructor names the worker thread.
     */
    public FileCacheService() {
        this(TAG);
    }

    public void setCallback(OnCleanupFileCacheCallback callback) {
        mCallback = callback;
    }

    public void setAutoUnbindCallback(OnAutoUnbindServiceCallback callback) {
        mAutoUnbindCallback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logI("启动文件清理服务Start");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is built on each bind; its only use is to hand back this instance so the
        // client can set the callbacks.
        return new FileCacheBinder();
    }

    private void logI(String msg) {
        UserEventUtil.printEventLog(TAG, msg);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent returns before any message is posted, so no callback or auto-unbind fires.
        if (intent == null) {
            return;
        }
        // Sent before the action check, so a client hears start and end even when the action does
        // not match.
        mHandler.sendEmptyMessage(WHAT_START);

        String action = intent.getAction();
        if (ACTION_START.equals(action)) {
            mHandler.sendEmptyMessage(WHAT_PROCESSING);
            long startTime = System.currentTimeMillis();
            logI("开始执行文件清理...");
            // 清理数据库垃圾数据
            logI("开始清理本地脏数据...");
            // Steps run one after another on the worker thread; each finishes before the next
            // begins.
            cleanupDirtyData();
            logI("清理本地脏数据结束...");

            // 清理文件上传表数据
            logI("开始清理文件上传表数据...");
            cleanupUploadFiles();
            logI("清理文件上传表数据结束...");

            // 清理文件下载表数据
            logI("开始清理文件下载表数据...");
            cleanupDownloadFiles();
            logI("清理文件下载表数据结束...");

            // 清理文件夹缓存数据
            logI("开始清理文件夹缓存数据...");
            cleanupCacheFiles();
            logI("清理文件夹缓存数据结束...");

            //清理作业缓存数据
            logI("开始清理作业缓存数据...");
            WorkCacheHelper.check(XhTchApplication.getXhApplication());
            logI("清理清理作业缓存结束...");

            long endTime = System.currentTimeMillis();
            // The elapsed time is a millisecond difference, e.g. 12000 means the run took 12
            // seconds.
            logI("文件清理结束..." + "开始时间：" + DateTimeUtil.format(startTime, "MM月dd日 HH:mm:ss")
                    + "，结束时间：" + DateTimeUtil.format(endTime, "MM月dd日 HH:mm:ss")
                    + "，耗时：" + (endTime-startTime));
        }
        // Posted after every non-null intent, whether or not any cleanup ran.
        mHandler.sendEmptyMessage(WHAT_END);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_START:
                LogUtils.INSTANCE.i(TAG,"开始清理");
                if (mCallback != null) {
                    mCallback.onStartCleanup();
                }
                break;
            case WHAT_PROCESSING:
                LogUtils.INSTANCE.i(TAG,"清理中");
                if (mCallback != null) {
                    mCallback.onProcessing();
                }
                break;
            case WHAT_END:
                LogUtils.INSTANCE.i(TAG,"清理完成");
                if (mCallback != null) {
                    mCallback.onStopCleanup();
                }
                // Runs after onStopCleanup, so the client gets the stop notice before it is asked
                // to unbind.
                if (mAutoUnbindCallback != null) {
                    mAutoUnbindCallback.onAutoUnbind();
                }
                break;
            default:
                break;
        }
    }

    private void cleanupDirtyData() {
        deleteWorkRollNotUpdateTimeData();
    }

    /**
     * A row is removed only if its file was actually deleted. A row modified 100 days ago whose
     * file was touched 10 days ago keeps both the file and the row. A row whose file is already
     * missing also stays, because deleteExpiredFile returns false for it.
     */
    private void cleanupUploadFiles() {
        List<UploadFileBean> list = queryUploadFiles();
        if (!Utils.isListEmpty(list)) {
            List<UploadFileBean> tempList = new ArrayList<>();
            for (UploadFileBean bean : list) {
                String filePath = bean.getPath();
                if (deleteExpiredFile(filePath)) {
                    tempList.add(bean);
                }
            }
            LogUtils.INSTANCE.i(TAG,"清理上传文件" + tempList.size() + "条");
            deleteUploadFile(tempList);
        }
    }

    /**
     * Works like cleanupUploadFiles, but every download row older than the cutoff is a candidate,
     * whatever its state.
     */
    private void cleanupDownloadFiles() {
        List<DownloadFileBean> list = queryDownloadFiles();
        if (!Utils.isListEmpty(list)) {
            List<DownloadFileBean> tempList = new ArrayList<>();
            for (DownloadFileBean bean : list) {
                String filePath = bean.getPath();
                if (deleteExpiredFile(filePath)) {
                    tempList.add(bean);
                }
            }
            LogUtils.INSTANCE.i(TAG,"清理下载文件" + tempList.size() + "条");
            deleteDownloadFile(tempList);
        }
    }

    /**
     * The first pass removes mixed-use log files older than 7 days. The second removes any log
     * file older than 30 days. Because false is passed for the top folders, the log, audio and
     * temp picture folders themselves are kept even when empty.
     */
    private void cleanupCacheFiles() {
        // 清理日志
        String localLogPath = FileUtil.getLocalLogPath();

        // 清理混用日志
        deleteFiles(new File(localLogPath), false, 7, KEY_MIX);
        // 清理非混用日志
        deleteFiles(new File(localLogPath), false, MAX_LOG_CACHE_DAY);

        // 清理老版本资源
        cleanupOldVersionFiles();

        // 清理音频资源
        String audioAssetsFileDir = FileUtil.getAudioAssetsPath();
        // Uses the default 90-day limit.
        deleteFiles(new File(audioAssetsFileDir), false);

        // 清理临时拍照目录
        String tempPicturePath = FileUtil.getTempPicturesFileDir();
        deleteFiles(new File((tempPicturePath)), false);
    }

    /**
     * Passing true removes the book and PictureAssets folders themselves once nothing is left in
     * them.
     */
    private void cleanupOldVersionFiles() {
        // 清理book书籍数据, 路径：根目录/book/
        String bookPath = FileUtil.getBaseFilePath() + File.separator + "book" + File.separator;
        deleteFiles(new File(bookPath), true);
        String waitDeletePicturePath = FileUtil.getBaseDatabasePath() + "/PictureAssets";
        deleteFiles(new File(waitDeletePicturePath), true);
    }

    /**
     * 删除过期文件,使用默认过期时间（当前时间前90天）
     *
     * @param file             文件信息
     * @param isDeleteEmptyDir 对于文件夹，文件都被删除后，是否删除文件夹本身
     */
    private void deleteFiles(File file, boolean isDeleteEmptyDir) {
        deleteFiles(file, isDeleteEmptyDir, MAX_CACHE_DAY);
    }

    /**
     * 删除过期文件
     *
     * @param file             文件信息
     * @param isDeleteEmptyDir 对于文件夹，文件都被删除后，是否删除文件夹本身
     * @param lastDay          保留文件天数,超过这个时间值被移除
     */
    private void deleteFiles(File file, boolean isDeleteEmptyDir, int lastDay) {
        deleteFiles(file, isDeleteEmptyDir, lastDay, null);
    }

    /**
     * 删除过期文件
     *
     * @param file             文件信息
     * @param isDeleteEmptyDir 对于文件夹，文件都被删除后，是否删除文件夹本身
     * @param lastDay          保留文件天数,超过这个时间值被移除
     * @param filePrefix       文件名前缀
     */
    private void deleteFiles(File file, boolean isDeleteEmptyDir, int lastDay, String filePrefix) {
        // The filter keeps every subdirectory, plus files that are expired and, when a prefix is
        // given, start with it. Each kept child is recursed into with isDeleteEmptyDir set to
        // true, so a subdirectory is removed once it ends up empty, even if it was empty from the
        // start.
        if (file.isDirectory()) {
            File[] children = file.listFiles(pathname -> {
                if (pathname.isDirectory()) {// 文件夹全部保留
                    return true;
                } else if (!TextUtils.isEmpty(filePrefix)) {
                    return isExpiredFile(pathname.lastModified(), lastDay) && pathname.getName().startsWith(filePrefix);
                } else {
                    return isExpiredFile(pathname.lastModified(), lastDay);
                }
            });

            // listFiles returns null when the directory cannot be read; in that case no children
            // are visited.
            if (children != null) {
                for (File child : children) {
                    deleteFiles(child, true, lastDay, filePrefix);
                }
            }

            // A null from list() is treated like an empty folder.
            if (isDeleteEmptyDir && (file.list() == null || file.list().length <= 0)) {
                file.delete();
            }
        } else if (file.exists() && isExpiredFile(file.lastModified(), lastDay)) {
            file.delete();
        }
    }

    /**
     * @param absolutePath 文件绝对路径
     * @return true:已被删除, false:未被删除
     */
    private boolean deleteExpiredFile(String absolutePath) {
        // Null or empty paths count as not deleted, so the matching row is kept.
        if (TextUtils.isEmpty(absolutePath)) {
            return false;
        }

        File file = new File(absolutePath);
        // The ternary binds looser than &&, so file.delete() runs only when the path is an
        // existing regular file past the 90-day limit.
        return file.isFile() && file.exists() &&
                isExpiredFile(file.lastModified()) ? file.delete() : false;
    }

    /**
     * A file is expired when DateTimeUtil.isDays is false for the 90-day window.
     */
    private boolean isExpiredFile(long milliseconds) {
        return !DateTimeUtil.isDays(milliseconds, MAX_CACHE_DAY);
    }

    private boolean isExpiredFile(long milliseconds, int lastDay) {
        return !DateTimeUtil.isDays(milliseconds, lastDay);
    }

    /**
     * Runs the query first and issues the bulk delete only when at least one row has a null
     * UpdateTime. Because the delete skips detaching, entities already held in the DAO session are
     * not evicted.
     */
    public static void deleteWorkRollNotUpdateTimeData(){
        if (!Utils.isListEmpty(DBUtil.getWorkRollDetailService().queryBuilder()
                .where(WorkRollDetailDao.Properties.UpdateTime.isNull())
                .list())) {
            DBUtil.getWorkRollDetailService().queryBuilder()
                    .where(WorkRollDetailDao.Properties.UpdateTime.isNull())
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Only rows with State 2 and a ModifyTime before the 90-day cutoff are returned, newest first
     * and capped at 900. With 1000 matching rows, the 100 oldest are left for a later run.
     */
    private List<UploadFileBean> queryUploadFiles() {
        return DBUtil.getUploadFileBeanService().queryBuilder()
                .where(UploadFileBeanDao.Properties.State.in(Integer.valueOf(2)))// 已上传
                .where(UploadFileBeanDao.Properties.ModifyTime.lt(DateTimeUtil.getBeforeAssigndaysTime(MAX_CACHE_DAY)))
                .orderDesc(UploadFileBeanDao.Properties.ModifyTime)
                .limit(900) // 每次最多只查询900条数据, 防止查询数量太大导致内存不足
                .list();
    }

    /**
     * Same cutoff, order and 900-row cap as queryUploadFiles, but without a state filter.
     */
    private List<DownloadFileBean> queryDownloadFiles() {
        return DBUtil.getDownloadFileBeanService().queryBuilder()
                .where(DownloadFileBeanDao.Properties.ModifyTime.lt(DateTimeUtil.getBeforeAssigndaysTime(MAX_CACHE_DAY)))// 过去90天以前的数据
                .orderDesc(DownloadFileBeanDao.Properties.ModifyTime)
                .limit(900) // 每次最多只查询900条数据, 防止查询数量太大导致内存不足
                .list();
    }

    /**
     * An empty list returns early, so no delete call reaches the DAO.
     */
    private void deleteUploadFile(List<UploadFileBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }

        DBUtil.getUploadFileBeanService().delete(list);
    }

    private void deleteDownloadFile(List<DownloadFileBean> list) {
        if (Utils.isListEmpty(list)) {
            return;
        }

        DBUtil.getDownloadFileBeanService().delete(list);
    }

    /**
     * IntentService stops itself once its queued intents are handled, which leads here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.INSTANCE.i(TAG,"停止文件清理服务End");
    }

    /**
     * Called from handleMessage; onProcessing fires only for ACTION_START intents.
     */
    public interface OnCleanupFileCacheCallback {
        void onStartCleanup();

        void onProcessing();

        void onStopCleanup();
    }

    /**
     * Fired right after onStopCleanup so a bound client can release its binding.
     */
    public interface OnAutoUnbindServiceCallback {
        void onAutoUnbind();
    }

    /**
     * getService is package-private, so only classes in this package can reach the service through
     * the binder.
     */
    class FileCacheBinder extends Binder {
        FileCacheService getService() {
            return FileCacheService.this;
        }
    }
}
