/*
 * Records when each work was last used and removes the cached data of stale works. useWork writes
 * a WorkUseTime row keyed by workId. check, or checkWithIO on the IO dispatcher, takes up to five
 * of the least recently used rows older than ten days. For each one it deletes the task cache
 * directory, then the handwriting and key-version rows, and last the use-time row. Database access
 * goes through the nested DB object, and each step is logged through UserEventUtil with its
 * elapsed time.
 */
package com.xh.acldtch.helper

import android.content.Context

import com.xh.acldtch.bean.db.WorkUseTime
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.greendao.HandwritingBeanDao
import com.xh.acldtch.greendao.WorkKeyVersionTagBeanDao
import com.xh.acldtch.greendao.WorkUseTimeDao
import com.xh.xhcore.common.util.XHFileUtil
import com.pribelio.component.base.coil.YzyCoilManager
import com.pribelio.component.base.log.UserEventUtil

import java.io.File

import kotlin.time.TimeSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.joda.time.DateTime

object WorkCacheHelper {



    private const val TAG = "WorkCacheHelper"

    /** 删除几天前的记录 */
    private const val DELETE_WORK_DAY = 10
    /** 最大删除数量 */
    private const val DELETE_MAX_COUNT = 5
    /**
     * 使用作业记录
     */
    @JvmStatic
    fun useWork(workId: String?) {
        // Null or empty ids are ignored rather than stored.
        if (workId.isNullOrEmpty()) return
        val time = DateTime.now()
        log("使用作业>>workId：$workId  time>>$time")
        // Saved with insertOrUpdate, so using the same work again overwrites its timestamp and
        // keeps one row per workId.
        DB.save(
            WorkUseTime(
                workId, time.toDate().time
            )
        )
    }

    /**
     * 使用IO检查作业
     */
    @JvmStatic
    fun checkWithIO(context: Context) {
       // GlobalScope is not tied to any lifecycle, so the check keeps running after the caller is
       // gone.
       GlobalScope.launch(Dispatchers.IO) {
            check(context)
        }
    }

    /**
     * 检查，并删除
     */
    @JvmStatic
    fun check(context: Context?) {
        if (context == null) return
        log("开始检查作业数据缓存")
        val markNow = TimeSource.Monotonic.markNow()
        innerCheck(context)
        val elapsedNow = markNow.elapsedNow()
        log("作业数据检查完成 耗时(${elapsedNow})")
    }


    /**
     * 查询最久未使用且早于指定时间的作业（最多 deleteMaxCount 个），并删除其缓存数据
     */
    private fun innerCheck(
        context: Context,
        lastWorkTime: DateTime = DateTime.now().minusDays(DELETE_WORK_DAY),
        deleteMaxCount: Int = DELETE_MAX_COUNT,
    ) {
        log("开始检查作业数据删除(innerCheck)")
        log("删除小于的时间：$lastWorkTime")
        log("最多删除的作业个数：$deleteMaxCount")
        // Any Throwable is caught, so a failed query or deletion ends the pass with a log entry
        // instead of reaching the caller. Works after the failing one are left for a later pass.
        try {
            val timeFilterList =
                DB.queryDelete(
                    lastWorkTime.toDate().time,
                    deleteMaxCount
                )
            log("需要删除的文件个数：${timeFilterList.size}")
            timeFilterList.forEach {
                innerDelete(it.workId, context)
            }
        } catch (e: Throwable) {
            log("检查作业删除数据失败>>${e.message}")
            e.printStackTrace()
        }
    }

    private fun innerDelete(workId: String?, context: Context) {
        if (workId == null) return
        val markNow = TimeSource.Monotonic.markNow()
        log("开始删除单份作业数据 workId($workId)")
        // 1.删除文件
        getWorkDeleteFile(workId, context).forEach {
            val markNow1 = TimeSource.Monotonic.markNow()
            log("开始删除文件 >> ${it.path}")
            val deleteDir = XHFileUtil.deleteDir(it)
            log("删除文件结束 >> 结果($deleteDir)  地址：${it.path}")
            val elapsedNow = markNow1.elapsedNow()
            log("删除耗时(${elapsedNow}) 文件(${it.path})")
        }
        // 2. 删除Handbean及作业版本标记数据
        log("删除笔记数据增量更新相关($workId)")
        // The use-time row is removed last, so if an earlier step throws, the work stays in the
        // table and is selected again by a later check.
        deleteHandBean(workId)
        // 3. 删除自身的使用时间表
        log("删除任务使用时间表数据($workId)")
        deleteWorkUseTimeDB(workId)

        val elapsedNow = markNow.elapsedNow()
        log("删除单份作业数据结束 workId($workId) 耗时(${elapsedNow})")
    }

    private fun getWorkDeleteFile(workId: String, context: Context): List<File> {
        // Each File here is removed with XHFileUtil.deleteDir; the list holds only the task cache
        // directory from YzyCoilManager.
        return arrayListOf(
            YzyCoilManager.getTaskCacheFile(workId, context),
        )
    }

    /**
     * 删除使用时间表数据
     */
    private fun deleteWorkUseTimeDB(workId: String) {
        DB.delete(workId)
    }

    private fun deleteHandBean(workId: String){
        val recognitionService = DBUtil.getHandwritingService()
        // Loads every HandwritingBean with this workId and deletes that list; the version-tag rows
        // below are removed the same way.
        recognitionService.delete(
            recognitionService.queryBuilder()
                .where(HandwritingBeanDao.Properties.WorkId.eq(workId))
                .list()
        )

        val workKeyVersionService = DBUtil.getWorkKeyVersionTagService()
        workKeyVersionService.delete(
            workKeyVersionService.queryBuilder()
                .where(WorkKeyVersionTagBeanDao.Properties.WorkId.eq(workId))
                .list()
        )
    }

    object DB{
        /**
         * Resolved on first use, so the use-time service is fetched only when a save, delete or
         * query first runs.
         */
        private val db by lazy {
            DBUtil.getWorkUseTimeService()
        }

        fun save(bean: WorkUseTime) {
            db.insertOrUpdate(bean)
        }

        fun delete(workId: String) {
            // deleteByKey takes the workId, so this removes that work's use-time row.
            db.deleteByKey(workId)
        }

        fun queryDelete(time:Long, limit: Int): List<WorkUseTime> {
            // The limit is applied before the time filter. With limit 5, the five oldest rows are
            // fetched and only those with lastUseTime below time are kept. If two of them are
            // older than the cutoff, two works are deleted, and none are deleted when even the
            // oldest row is newer than the cutoff.
            val list = db.queryBuilder()
                .orderAsc(WorkUseTimeDao.Properties.LastUseTime)
                .limit(limit)
                .list()
            return list.filter { it.lastUseTime < time }
        }
    }

    private fun log(msg:String){
        UserEventUtil.printEventLog(TAG,msg)
    }
}
