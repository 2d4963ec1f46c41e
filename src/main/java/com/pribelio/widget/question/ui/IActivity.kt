package com.pribelio.widget.question.ui

import com.pribelio.widget.question.bean.Path

/**
 * AI 批改详情页面对其中各页的服务：播放朗读音频、提交报告反馈
 */
interface IActivity {

    fun play(path: Path)

    /**
     * @param feedBack 反馈
     * @param type 反馈的内容类别
     * @param block 反馈完成后执行
     */
    fun feedback(feedBack: Int, type: Int, block: () -> Unit)
}
