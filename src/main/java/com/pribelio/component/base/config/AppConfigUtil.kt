package com.pribelio.component.base.config

import android.content.Context
import com.pribelio.component.base.BaseApplication
import com.xh.xhcore.common.config.BaseXHAppConfig
import com.xh.xhcore.common.http.XHMicroServer

/**
 * The configuration the base library hands the core library, and the root addresses of the
 * platform's services.
 */
object AppConfigUtil {

    @JvmStatic
    fun getXHConfig(context: Context): BaseXHAppConfig = BaseXHAppConfig()

    /**
     * Root address of the service [serverType] (e.g. "SA103001"), as service discovery knows it;
     * null when it names none.
     */
    @JvmStatic
    fun getBaseUrl(application: BaseApplication, serverType: String): String? =
        XHMicroServer.getInstance().getActualIp(serverType)
}
