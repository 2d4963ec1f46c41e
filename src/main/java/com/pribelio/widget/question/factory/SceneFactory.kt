package com.pribelio.widget.question.factory

import com.pribelio.widget.question.api.view.listener.OnExcellentListener
import com.pribelio.widget.question.scene.CorrectReviseAllScene
import com.pribelio.widget.question.scene.CorrectSingleQuestionScene
import com.pribelio.widget.question.scene.OnSceneListener
import com.pribelio.widget.question.scene.OnViewClickListener
import com.pribelio.widget.question.scene.OnStatisticChangeListener
import com.pribelio.widget.question.view.IReflectLabelListener
import com.xh.questiontype.AbsSceneFactory
import com.xh.questiontype.bean.QTQuestion
import com.xh.questiontype.scene.QTBaseScene

/**
 * 题目控件的场景方案：带着作业、校对方式与各场景回调；
 * 没有本控件自己的场景时返回 null，由 QTQuestionView 按题目的 sceneType 使用自带场景
 */
open class SceneFactory : AbsSceneFactory() {

    var workId: String? = null

    var onSceneListener: OnSceneListener? = null

    /** 是否按错题方式校对 */
    var isErrorProof = false
        private set

    var onExcellentListener: OnExcellentListener? = null
        private set

    var onStatisticChangeListener: OnStatisticChangeListener? = null
        private set

    var reflectLabelListener: IReflectLabelListener? = null
        private set

    fun setErrorProof(errorProof: Boolean) {
        isErrorProof = errorProof
    }

    fun setOnExcellentListener(listener: OnExcellentListener?) {
        onExcellentListener = listener
    }

    fun setOnStatisticChangeListener(listener: OnStatisticChangeListener?) {
        onStatisticChangeListener = listener
    }

    fun setReflectLabelListener(listener: IReflectLabelListener?) {
        reflectLabelListener = listener
    }

    /** 综合批订正场景中统计项的点击 */
    var onViewClickListener: OnViewClickListener? = null

    /**
     * 单题批改（sceneType 7）与综合检查批改（10）使用本控件的场景
     */
    override fun createScene(question: QTQuestion): QTBaseScene? = when (question.sceneType) {
        7 -> CorrectSingleQuestionScene()
        10 -> CorrectReviseAllScene(onViewClickListener)
        else -> null
    }
}
