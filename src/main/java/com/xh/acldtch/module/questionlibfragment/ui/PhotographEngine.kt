/*
 * Contract for choosing images from the album and getting their processed paths back through a
 * callback, with an adjustable selection limit.
 */
package com.xh.acldtch.module.questionlibfragment.ui

import android.app.Activity
import android.content.Intent
import com.xh.acldlib.http.RequestCallback

interface PhotographEngine {
    fun onChooseFromAlbum(activity: Activity)

    fun onPhotographEngineResult(requestCode:Int,resultCode:Int,data: Intent?,callback: RequestCallback<List<String>>)

    fun setMaxSelectable(maxSelectable:Int)

    fun getMaxSelectable():Int

}
