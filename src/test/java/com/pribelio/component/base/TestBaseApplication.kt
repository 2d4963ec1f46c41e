/*
 * Supplies fixed answers to the BaseApplication hooks overridden here: teacher client type, debug
 * mode on, never offline, always connected, and a work name built from the id.
 */
package com.pribelio.component.base

import com.pribelio.component.base.consts.ClientTypeEnum

/** The host app the base-library tests run under. */
class TestBaseApplication : BaseApplication() {
    override fun getApplicationId(): String = "com.xh.acldtch"
    override fun getClientType(): ClientTypeEnum = ClientTypeEnum.TEACHER
    override fun isDebugMode(): Boolean = true
    override fun getBuildTimeMillisFormatted(): String = ""
    override fun getBuglyAppkey(): String = "test"
    override fun isUserOffline(): Boolean = false
    override fun isNetworkNotConnected(): Boolean = false
    /**
     * For example, getWorkName("7") gives "work-7", and a null id gives "work-null" through string
     * templating.
     */
    override fun getWorkName(workId: String?): String? = "work-$workId"
    override fun getSplashActivities(): String = ""
    override fun getC(): String = "1500"
    override fun getM(): String = ""
    override fun getS(): String = ""
}
