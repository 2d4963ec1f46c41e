package com.pribelio.component.base.coil

import android.content.Context
import java.io.File

/**
 * Where the images of one work are cached, so the cache goes with the work when it is deleted.
 */
object YzyCoilManager {

    @JvmStatic
    fun getTaskCacheFile(workId: String, context: Context): File =
        File(context.cacheDir, "image_cache" + File.separator + "task" + File.separator + workId)
}
