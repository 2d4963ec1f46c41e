/*
 * Plays question-explanation recordings through the shared AccessoryPlayer instance, remembers
 * per-recording playback positions in MMKV, and queues recording files for deletion in the
 * background. Both onPlayRecording overloads hide any showing player before resetting and
 * reconfiguring the shared instance, so only one recording is on screen at a time. Position keys
 * take the form "KeyRecordingAccessoryTime_<workKey>_<topicId>", and the per-recording key is
 * "<id>_<MD5 of path>". Queued paths are shared state, guarded by locking on this object, and
 * onDeleteRecordingFileSync drains them on the Task executor.
 */
package com.xh.acldtch.manager

import android.content.Context
import com.xh.acldlib.base.Task
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.widget.AccessoryPlayer
import com.xh.xhcore.common.http.archi.MD5Util
import com.pribelio.component.base.manager.MMKVRecordingPlayPositionManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.component.base.wrapper.toast
import kotlin.jvm.JvmStatic

/**
 * 讲题录音管理类
 */
object RecordingManager {

    /**
     * MMKV保存的播放进度key
     */
    private val KEY_RECORDING_ACCESSORY_TIME = "KeyRecordingAccessoryTime"

    /**
     * 待删除的录音文件路径
     */
    private var deleteRecordingFilePath: MutableList<String>? = null

    /** 启动一个播放器播放录音 */
    @JvmStatic
    fun onPlayRecording(context: Context?, workKey: String?, bean: SheetQuestionBean, path: String) {
        context ?: return
        if (path.isEmpty()) {
            toast("没有可以播放的文件")
            return
        }
        // When workKey is null or empty, it falls back to the per-recording key, so a recording
        // opened without a work still gets its own slot. For example, bean id "q1" gives
        // "q1_<md5>" for both setParams arguments.
        var workKey = workKey
        val key: String = bean.id + "_" + MD5Util.encode(path)
        if (workKey.isNullOrEmpty()) {
            workKey = key
        }
        // Hides the previously shown recording before the shared instance is reset and pointed at
        // the new path.
        closeAccessoryPlayer()
        AccessoryPlayer.getInstance()
            .reset()
            .initContext(context)
            .initView()
            .setAccessoryUrl(path)
            .setParams(workKey, key)
            .setRecordingTopic()
            .setAutoPlay()//设置自动播放
            .setProgressSavable()//播放保存进度
            .show()
    }

    /**
     * 启动一个播放器预览使用
     */
    @JvmStatic
    fun onPlayRecording(context: Context?, topicId: String, path: String) {
        context ?: return
        if (path.isEmpty()) {
            toast("没有可以播放的文件")
            return
        }
        // The preview passes the same topicId-based key as both setParams arguments, so its
        // position never shares a slot with a work.
        val key: String = topicId + "_" + MD5Util.encode(path)
        closeAccessoryPlayer()
        AccessoryPlayer.getInstance()
            .reset()
            .initContext(context)
            .initView()
            .setAccessoryUrl(path)
            .setParams(key, key)
            .setRecordingTopic()
            .setAutoPlay()//设置自动播放
            .setProgressSavable()//播放保存进度
            .show()
    }

    /** 销毁播放器 */
    @JvmStatic
    fun closeAccessoryPlayer() {
        AccessoryPlayer.getInstance()
            .hide()
    }

    /**
     * 获取播放进度的MMKV保存Key
     */
    @JvmStatic
    fun getPlayPositionKey(workKey: String, topicId: String): String {
        // For example, workKey "w1" and topicId "t1" give "KeyRecordingAccessoryTime_w1_t1".
        val key: String = KEY_RECORDING_ACCESSORY_TIME + "_" + workKey + "_" + topicId
        return key
    }

    /**
     * 保存播放进度（MMKV）
     */
    @JvmStatic
    fun onSavePlayPosition(workKey: String?, topicId: String?, playPosition: Int) {
        // Null or blank ids skip the save, so nothing is stored under a partial key.
        if (null == workKey || workKey.isBlank() || topicId.isNullOrBlank()) return
        val key: String = getPlayPositionKey(workKey, topicId)
        MMKVRecordingPlayPositionManager.put(key, playPosition)
    }

    /**
     * 获取保存进度的进度（MMKV）
     */
    @JvmStatic
    fun getSavePlayPosition(workKey: String?, topicId: String?, defaultPosition: Int): Int {
        // Blank ids return 0 rather than defaultPosition. defaultPosition applies only when the
        // key is missing from MMKV.
        if (null == workKey || workKey.isBlank() || topicId.isNullOrBlank()) return 0
        val key: String = getPlayPositionKey(workKey, topicId)

        return MMKVRecordingPlayPositionManager.getInt(key, defaultPosition)
    }

    /**
     * 删除保存的题目录音达到开始位置
     */
    @JvmStatic
    fun clearTopicRecordingPlayPosition(workKey: String?, path: String, bean: SheetQuestionBean) {
        if (path.isBlank()) return
        val key: String = bean.id + "_" + MD5Util.encode(path)
        // Rebuilds the same workKey/key pair that the first onPlayRecording overload passes to
        // setParams, with workKey falling back to the per-recording key, so that recording
        // restarts from the beginning.
        val saveKey: String = getPlayPositionKey(if (workKey.isNullOrEmpty()) key else workKey, key)

        MMKVRecordingPlayPositionManager.remove(saveKey)
    }

    /**
     * 清空所有保存的讲题录音保存的进度（MMKV）
     */
    @JvmStatic
    fun clearRecordingPlayPosition() {
        // Takes no key, so the clear is not scoped to any one work or topic.
        MMKVRecordingPlayPositionManager.clear()
    }

    /** 添加将要删除的录音 */
    @JvmStatic
    fun addRecordingFilePath(path: String?) {
        // The list is created lazily under the same lock the deletion uses. Null paths are ignored
        // and duplicates are kept.
        synchronized(RecordingManager) {
            if (null == deleteRecordingFilePath) {
                deleteRecordingFilePath = ArrayList();
            }
            path?.let {
                deleteRecordingFilePath?.add(it)
            }
        }
    }


    /**
     * 在后台删除待删除的录音文件，以及作品的录音记录
     *
     */
    @JvmStatic
    fun onDeleteRecordingFileSync(workKey: String? = null) {
        // The list is copied under the lock and the files are deleted outside it. Paths added
        // meanwhile stay queued for a later call. The result of FileUtil.deleteFile is not
        // checked, so every copied path leaves the queue, one occurrence each.
        Task.getInstance().executor {
            deleteRecordingFilePath?.let { deletePath ->
                // 先复制集合
                val copyDeletePath = ArrayList<String>()
                synchronized(RecordingManager) {
                    copyDeletePath.addAll(deletePath)
                }
                copyDeletePath.forEach {
                    FileUtil.deleteFile(it)
                }
                // 从待删除列表中移除已删除的路径
                if (copyDeletePath.isNotEmpty()) {
                    synchronized(RecordingManager) {
                        copyDeletePath.forEach {
                            deletePath.remove(it)
                        }
                    }
                }
            }

            // 有作品唯一标识时，删除该作品的录音记录
            if (null != workKey) {
                // The work's records are deleted even when no file paths were queued.
                FileUtils.getInstance().deleteRecordByWorkKey(workKey)
            }
        }
    }
}
