package com.pribelio.component.base.utils

import android.content.Context
import com.zalnerex.provider.core.db.CPVDUserData

/**
 * The platform environment the signed-in user belongs to (1 production, 2 test, 3 development).
 */
object EnvironmentUtils {

    private const val ENVIRONMENT_TEST = 2

    fun isTest(context: Context): Boolean = CPVDUserData.getUser(context)?.environment == ENVIRONMENT_TEST
}
