/*
 * Runs the photo merge of the box picture files, with the title file passed along, inside a cold
 * flow that emits the merge's returned string once per collection.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.pribelio.component.base.helper.BitmapHelper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun consolidationPicFlow(boxPicFileList: List<String>, titleBoxPicFile: String): Flow<String> {
    return flow {
        // The merge runs each time the flow is collected, not when this function is called.
        val emit = BitmapHelper.mergePhotoAndSave(boxPicFileList, false, titleBoxPicFile)
        emit(emit)
    }
}
