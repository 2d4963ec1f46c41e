/*
 * Sets a request builder's success callback to start file creation with the received params, then
 * finish the calling screen.
 */
package com.xh.acldtch.module.answersheet.cratefile

import android.app.Activity
import android.content.Context

import com.xh.acldlib.exception.ViewModelReqBuilder

internal class StartCrateByTest(private val context:Context) : (ViewModelReqBuilder<SheetCrateFileParams>) -> Unit {
    override fun invoke(builder: ViewModelReqBuilder<SheetCrateFileParams>) {
        builder.success {
            SheetCreateFileHelper.startCrate(context, it)
            // Only an Activity can be finished, so any other kind of context is left as it is.
            if (context is Activity) {
                context.finish()
            }
        }
    }
}
