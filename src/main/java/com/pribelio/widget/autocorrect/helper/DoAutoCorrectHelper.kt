/*
 * Opens the auto-correct and AI result screens through intents, and removes stored per-work
 * records when a work is exited. The work launcher always sends the fixed demo key as the paper
 * id. When the context implements IUpload, the launcher also stores that context in a static field
 * of DoAutoCorrectWorkAct before it starts the activity. The two AI launchers differ only in the
 * target activity and send the params bean under one shared extra key. The cleanup method hands
 * its deletes to Task's executor.
 */
package com.pribelio.widget.autocorrect.helper

import android.content.Context
import android.content.Intent
import com.pribelio.component.base.consts.ClientTypeEnum
import com.pribelio.component.base.utils.CommonUtils
import com.pribelio.component.base.utils.Task
import com.pribelio.widget.autocorrect.bean.AiViewParamsBean
import com.pribelio.widget.autocorrect.ui.AiActionResultContentAct
import com.pribelio.widget.autocorrect.ui.AiEvaluationAct
import com.pribelio.widget.autocorrect.ui.DoAutoCorrectWorkAct
import com.pribelio.widget.autocorrect.ui.IUpload
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl

object DoAutoCorrectHelper {

    const val KEY_CLIENT_TYPE_VALUE = "keyClientTypeValue"
    const val KEY_PAPER_ID_VALUE = "keyPaperId"

    const val KEY_PARAMS_BEAN_VALUE = "KeyParamsBean"

    /**
     * 做答
     */
    @JvmStatic
    fun startDoAutoCorrectWorkAct(
        context: Context?,
        clientTypeEnum: ClientTypeEnum
    ) {
        // A null context makes the launch a silent no-op, and the same guard is used in each
        // launcher.
        if (context == null) return

        val intent = Intent(context, DoAutoCorrectWorkAct::class.java)
        intent.putExtra(KEY_CLIENT_TYPE_VALUE, clientTypeEnum.value)
        // Every launch sends the same constant key, so it is also the key to pass to
        // onExitCleanAiData for this work.
        intent.putExtra(KEY_PAPER_ID_VALUE, genDemoWorkKey())

        // The static field is assigned before startActivity. A context that is not an IUpload
        // leaves any earlier value in place.
        if (context is IUpload) {
            DoAutoCorrectWorkAct.upload = context
        }

        context.startActivity(intent)
    }

    /**
     * 跳转到ai教辅结果
     */
    @JvmStatic
    fun toAiEvaluation(
        context: Context?,
        paramsBean: AiViewParamsBean
    ) {
        if (context == null) return

        val intent = Intent(context, AiEvaluationAct::class.java)
        // AiViewParamsBean must be Parcelable or Serializable for this putExtra overload to
        // compile.
        intent.putExtra(KEY_PARAMS_BEAN_VALUE, paramsBean)
        context.startActivity(intent)
    }

    /**
     * 跳转到ai教辅内容扩展
     */
    @JvmStatic
    fun toAiActionResultContent(
        context: Context?,
        paramsBean: AiViewParamsBean
    ) {

        if (context == null) return

        val intent = Intent(context, AiActionResultContentAct::class.java)
        intent.putExtra(KEY_PARAMS_BEAN_VALUE, paramsBean)
        context.startActivity(intent)
    }

    /**
     * 退出清除ai相关数据
     *
     * @param workKey   作业Key
     * @param isClearData 是否清除数据，默认true：清除；false：不清除
     */
    @JvmStatic
    fun onExitCleanAiData(workKey: String?, isClearData: Boolean = true) {
        // Both guards return before anything is scheduled, so passing false or a null key does
        // nothing.
        if (!isClearData) return
        if (workKey == null) return
        // The deletion is submitted as a block to Task's executor instead of running in the
        // caller's code path.
        Task.getInstance().executor {
            val workList = ArrayList<String>()
            workList.add(workKey)

            // 删除个人作业条件
            CommonUtils.deleteList(workList) {
                // 删除空白题
                EmptyDataDaoImpl.delete(it)
                // 删除手写
                HandwritingDaoImpl.delete(it)
                // The callback's result is null, so the deletes are its only effect.
                null
            }
        }
    }

    /**
     * Returns a constant, so it always matches the paper id sent by startDoAutoCorrectWorkAct.
     */
    @JvmStatic
    fun genDemoWorkKey(): String {
        return "AiCorrectDemoWorkKey"
    }
}
