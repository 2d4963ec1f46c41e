/*
 * Loaders that the page supplies for the per-question correction list: initial load, refresh and
 * load-more. Each returns the entries or null and is called off the main thread.
 */
package com.pribelio.widget.question.scene.worker

import com.pribelio.widget.question.scene.bean.YzyCRSQConfig
import com.pribelio.widget.question.scene.bean.YzyCorrectReviseEntity

/**
 * 按题批订正的学生订正列表由页面加载（在后台线程调用）
 */
interface ICRSQLoadDataListener {
    fun getYzyInitData(config: YzyCRSQConfig): List<YzyCorrectReviseEntity>?

    fun getYzyRefreshData(config: YzyCRSQConfig): List<YzyCorrectReviseEntity>?

    fun getYzyLoadData(config: YzyCRSQConfig): List<YzyCorrectReviseEntity>?
}
