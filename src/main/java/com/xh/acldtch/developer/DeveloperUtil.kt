/*
 * Keeps a process-wide developer flag, which reads as false until setDeveloper is called, and uses
 * it to decide whether DevWorkActivity may be opened with a work id extra.
 */
package com.xh.acldtch.developer

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * 开发者工具
 */
object DeveloperUtil{
    private var mIsDev = null as Boolean?
    fun isDeveloper() : Boolean{
        return mIsDev ?: false
    }
    fun setDeveloper(isDev : Boolean){
        mIsDev = isDev
    }
    fun isWorkBatchOperate() : Boolean{
       return isDeveloper()
    }
    fun toDevWorkActivity(context: Context,workId : String){
        // Only an Activity context starts the screen; any other context returns quietly.
        if (isWorkBatchOperate() &&
            (context is Activity)){
            context.startActivity(Intent(context,DevWorkActivity::class.java).putExtra(KEY_WORK_ID,workId))
        }
    }
}
