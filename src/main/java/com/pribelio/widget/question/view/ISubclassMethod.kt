/*
 * A contract that question view subclasses fulfil; initializedView follows layout inflation.
 * isFlag tests bits as (flag and value) == value, so flag 6 gives true for value 2, false for
 * value 3, and true for value 0 with any flag.
 */
package com.pribelio.widget.question.view

import com.pribelio.component.base.consts.WorkVersionEnum
import com.pribelio.widget.question.data.read.IReadData
import com.pribelio.widget.question.data.write.IWriteData

/**
 * 题目控件子类提供的配置：布局、作业版本、读写数据、客户端与场景类型
 */
interface ISubclassMethod {

    fun getLayoutId(): Int

    fun getWorkVersion(): WorkVersionEnum

    /**
     * 读取器：绑定题目时把接口与本地数据合并进题目
     */
    fun getReadData(): IReadData?

    /**
     * 存储器：题目控件的数据变化时写入本地
     */
    fun getWriteData(): IWriteData?

    /**
     * 布局加载完成后调用
     */
    fun initializedView()

    /**
     * 客户端类型（1 老师 2 学生）
     */
    fun getClientType(): Int

    /**
     * 题目控件的场景类型（QTQuestion.sceneType）
     */
    fun getSceneType(): Int

    /**
     * flag 是否含有 value 这一位
     */
    fun isFlag(flag: Int, value: Int): Boolean = flag and value == value
}
