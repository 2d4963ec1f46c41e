/*
 * Gives callers one lazily created ApiWidgetQuestion through getInstance or instance, so they
 * share its student, teacher and homework-test data services.
 */
package com.pribelio.widget.question.api

import com.pribelio.widget.question.api.impl.StuDataService
import com.pribelio.widget.question.api.impl.TchDataService
import com.pribelio.widget.question.api.impl.TestDataService

/**
 * 题目控件的接口服务
 **/
class ApiWidgetQuestion {

    /**
     * The JVM initializes Holder on first access, so the instance is built once even when threads
     * race.
     */
    private object Holder {
        internal val INSTANCE = ApiWidgetQuestion()
    }

    companion object {
        fun getInstance() = Holder.INSTANCE

        /** Kotlin callers use this form. */
        val instance: ApiWidgetQuestion @JvmName("instance") get() = Holder.INSTANCE
    }

    /**
     * 学生数据服务
     */
    val stuDataService: IStuDataService = StuDataService()

    /**
     * 教师数据服务
     */
    val tchDataService: ITchDataService = TchDataService()

    /**
     * 作业测试数据服务
     */
    val testDataService: ITestDataService = TestDataService()

}
