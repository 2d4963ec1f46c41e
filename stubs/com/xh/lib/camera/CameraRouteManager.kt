package com.xh.lib.camera

import android.app.Activity
import com.google.gson.Gson
import com.xh.photoplus.PPConfig
import com.xh.photoplus.PPListener
import com.xh.photoplus.PhotoPlus

/**
 * Stand-in for the camera library's screens, on the PhotoPlus stand-in: a capture is
 * answered with the pictures of `${xh.seed.dir}/camera/`, an album pick with those of
 * `${xh.seed.dir}/album/`.
 */
object CameraRouteManager {

    @JvmStatic
    fun toPhoto(activity: Activity?, listener: PPListener) {
        activity?.let { PhotoPlus.openCamera(it, config(1, listener)) }
    }

    @JvmStatic
    fun openAlbum(activity: Activity?, listener: PPListener) {
        activity?.let { PhotoPlus.openAlbum(it, config(Int.MAX_VALUE, listener)) }
    }

    @JvmStatic
    fun toMulitiPhoto(activity: Activity?, listener: PPListener) {
        activity?.let { PhotoPlus.openCamera(it, config(Int.MAX_VALUE, listener)) }
    }

    /**
     * The photographed pages of an AI homework, handed on as a JSON array of their paths.
     */
    @JvmStatic
    fun toDoAIWork(activity: Activity, callback: (String) -> Unit) {
        PhotoPlus.openCamera(activity, config(Int.MAX_VALUE, object : PPListener {
            override fun onComplete(imgLocalPath: String?, extra: Any?) {
                callback(Gson().toJson(listOf(imgLocalPath)))
            }

            override fun onAlbumComplete(imgLocalPaths: MutableList<String>?, extra: Any?) {
                callback(Gson().toJson(imgLocalPaths.orEmpty()))
            }

            override fun onRecognizeCutComplete(imgPathList: MutableList<String>?, extra: Any?) {
            }
        }))
    }

    private fun config(maxCount: Int, listener: PPListener) =
        PPConfig(null, null, false, false, false, false, null, null, maxCount, listener, null)
}
