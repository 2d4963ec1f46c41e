/*
 * Declares what a host application must report to this base component, such as its identity, build
 * and debug details, user and network status and work-group naming, and gives it a way to exit the
 * app; it holds no logic of its own.
 */
package com.pribelio.component.base

import com.pribelio.component.base.consts.ClientTypeEnum

interface OnApplicationListener {

    /**
     * 包名
     */
    fun getApplicationId(): String

    /**
     * 当前所在包对应的客户端类型
     */
    fun getClientType(): ClientTypeEnum

    /**
     * 是否是Debug模式
     */
    fun isDebugMode(): Boolean

    /**
     * 构建时间
     */
    fun getBuildTimeMillisFormatted(): String

    /**
     * 获取渠道Bugly的key 用于Bugly初始化中使用
     */
    fun getBuglyAppkey(): String

    /**
     * 用户是否处于异常（下线）状态
     */
    fun isUserOffline(): Boolean

    /**
     * 当前状态是否是在网络断开的情况下
     */
    fun isNetworkNotConnected(): Boolean


    /**
     * 获取工作组名字
     */
    fun getWorkName(workId: String?): String?


    /**
     * 获取主窗口地址 过滤用 ActivityLifecycleCallback
     */
    fun getSplashActivities(): String

    fun exitApp()

}
