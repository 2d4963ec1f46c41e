/*
 * Activates a RecognitionEngine and then builds a single recognition editor from it, with both
 * steps running on the executor from Task. checkAndInit stores the engine in the engine field.
 * createEditor first asks for the engine. Unless RecognitionUtils already holds an editor or
 * another build is in progress, it then passes the engine's editor to
 * RecognitionUtils.setRecognitionEditor. A failure, including UnsatisfiedLinkError, is logged with
 * the elapsed time and leaves the state as it was, so a later call tries again.
 */
package com.xh.acldtch.helper

import com.xh.acldlib.base.Task
import com.xh.acldtch.module.XhTchApplication
import com.xh.questiontype.utils.RecognitionUtils
import com.xh.recognition.RecognitionEngine
import com.pribelio.component.base.utils.LogUtils

import java.util.concurrent.atomic.AtomicBoolean

object RecognitionUtilsHelper {

    private const val TAG = "RecognitionUtilsHelper"
    /**
     * Stays null until authEngine succeeds; once it is non-null, checkAndInit returns at once and
     * schedules nothing.
     */
    private var engine: RecognitionEngine? = null
    /**
     * True from the moment a build task is claimed until that task finishes; the finally block
     * resets it, so a failed build does not block later calls.
     */
    private val isActivating = AtomicBoolean(false)

    @JvmStatic
    fun checkAndInit() {
        if (engine != null) return
        Task.getInstance().executor {
            val start = System.currentTimeMillis()
            LogUtils.i(TAG, "开始激活 手写打分控件")
            try {
                engine = RecognitionEngine.authEngine(XhTchApplication.getXhApplication())
                LogUtils.i(TAG, "激活手写打分控件成功 耗时：" + (System.currentTimeMillis() - start) + "ms")
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "激活手写打分控件失败，Exception：" + e.message + "  耗时：" + (System.currentTimeMillis() - start) + "ms")
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
                LogUtils.e(TAG, "激活手写打分控件失败，UnsatisfiedLinkError：" + e.message + "  耗时：" + (System.currentTimeMillis() - start) + "ms")
            }
        }
    }

    fun createEditor() {
        //如果engine未初始化，则初始化
        if (engine == null) checkAndInit()
        //如果编辑器已初始化，则不再初始化
        if (RecognitionUtils.getRecognitionEditor() != null) return
        //AtomicBoolean 进行 compareAndSet 操作，如果返回 false 则跳过。
        if (!isActivating.compareAndSet(false, true)) return
        Task.getInstance().executor {
            val start = System.currentTimeMillis()
            LogUtils.i(TAG, "开始激活 手写打分控件编辑器")
            try {
                //调用engine的createEditor方法，初始化手写打分控件编辑器
                RecognitionUtils.setRecognitionEditor(engine?.createEditor(XhTchApplication.getXhApplication()))
                LogUtils.i(TAG, "激活手写打分控件编辑器成功 耗时：" + (System.currentTimeMillis() - start) + "ms")
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "激活手写打分控件编辑器失败，Exception：" + e.message + "  耗时：" + (System.currentTimeMillis() - start) + "ms")
            } catch (e: UnsatisfiedLinkError) {
                e.printStackTrace()
                LogUtils.e(TAG, "激活手写打分控件编辑器失败，UnsatisfiedLinkError：" + e.message + "  耗时：" + (System.currentTimeMillis() - start) + "ms")
            } finally {
                isActivating.set(false)
            }
        }
    }
}
