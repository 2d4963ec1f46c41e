/*
 * Declares the client-specific values and actions an application must supply: client type, app id,
 * Bugly key, work names, network and offline checks, and exit handling.
 */
package com.xh.acldlib.base

interface OnApplicationListener {
    /**客户端类型*/
    val clientType: ClientTypeEnum

    /**判断用户是否已离线*/
    val isUserOffline : Boolean

    /**退出程序*/
    fun exitApp()

    /**判断网络是否未连接*/
    fun isNetworkNotConnected(): Boolean

    /**根据workId获取名称*/
    fun getWorkName(workId:String?): String

    /**获取当前应用的ID*/
    val applicationId: String

    /**获取Bugly的appKey*/
    val buglyAppkey: String
}
