package com.xh.acldlib.sheet.helper

import android.content.Context
import android.content.Intent
import com.tom.player.PlayerActivity
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.usePathAutoDownDir
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldlib.sheet.bean.SheetParsingBean
import com.xh.acldlib.sheet.bean.SheetParsingCwpBean
import com.xh.acldlib.sheet.bean.SheetParsingPhotoBean
import com.xh.acldlib.utils.ToastHelper

/** Shows the parsing (解析) of a title or question: its photos, or its micro-lesson played. */
object SheetParsingDataViewHelper {

    /** Plays the parsing's micro-lesson, fetched first when it is only online. */
    fun playParsingCwp(presenter: BasePresenter<*>, context: Context, cwp: SheetParsingCwpBean, parsingBean: SheetParsingBean) {
        val path = cwp.path
        if (path.isNullOrEmpty()) {
            ToastHelper.showShort("微课地址为空")
            return
        }
        presenter.usePathAutoDownDir(path, authenticity = true) { usePath, error ->
            if (error != null || usePath.isEmpty()) {
                ToastHelper.showShort("微课下载失败")
            } else {
                playCwp(context, usePath)
            }
        }
    }

    /** Plays a micro-lesson file in the player. */
    fun playCwp(context: Context, path: String) {
        val intent = Intent(context, PlayerActivity::class.java)
            .putExtra("path", path)
            .putExtra("play_lecture_key", "")
            .putExtra("supportDragSpeed", true)
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** Shows the parsing's photos, from the first. */
    fun playParsingPhoto(context: Context, photoList: List<SheetParsingPhotoBean>, parsingBean: SheetParsingBean, canEdit: Boolean) {
        val paths = ArrayList(photoList.mapNotNull { it.path })
        if (paths.isEmpty()) {
            ToastHelper.showShort("解析图片为空")
            return
        }
        ReviewImageAct.toReviewImage(context, 0, paths, "解析", "")
    }
}
