/*
 * Shows one picture, passed in the launching intent under "ImgStr", in a zoomable PhotoView and
 * lets the user save a copy of it when it is remote. initView reads the picture address and the
 * minScale and maxScale extras, closes the screen when the address is empty, then wires the save
 * button and starts the Glide load. Saving is refused for non-URL paths and for URLs whose stored
 * record still points to an existing file. Otherwise the file is downloaded, copied through
 * FileUtil, and recorded in UploadFileDaoImpl with state SUCCESS, so the next tap reports it as
 * already downloaded.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.xh.acldlib.image.photoview.PhotoView
import com.xh.acldlib.utils.FileUtils
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.exercise.presenter.DefaultPresenter
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.wrapper.check
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import com.pribelio.widget.ftp.constants.FtpState
import com.pribelio.widget.ftp.data.bean.UploadFileBean
import com.pribelio.widget.ftp.data.db.UploadFileDaoImpl

import java.io.File

class ShowPaperPicAct : BaseActivity<IBaseActView, DefaultPresenter<IBaseActView>>() {

    override fun initPresenter(): DefaultPresenter<IBaseActView> {
        return DefaultPresenter<IBaseActView>()
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).shakeClickNoMsg{
            finish()
        }
        // The address may be a local path or a remote URL; the save handler tells them apart with
        // FileUtils.isUrl.
        val url = intent.getStringExtra("ImgStr")
        val minScale = intent.getFloatExtra("minScale", 1.0F)
        val maxScale = intent.getFloatExtra("maxScale", 2.0F)
        // A missing or empty address ends the activity before any click handler or image load is
        // set up.
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        findViewById<LinearLayout>(R.id.ll_save).shakeClickNoMsg {
            if(!FileUtils.isUrl(url)){
                toast("本地文件不需要下载")
                return@shakeClickNoMsg
            }
            // A stored record counts as a duplicate only while its path still exists, so a deleted
            // file is downloaded again.
            val fileBean = UploadFileDaoImpl.readDataByUrl(url)
            if (fileBean != null && FileUtils.isExist(fileBean.path)) {
                toast("已下载")
                return@shakeClickNoMsg
            }
            // The progress indicator shown here is hidden in both onSuccess and onFailed,
            // whichever the download manager calls.
            showProgress("下载中")
            DownloadFileManager.getInstance().download(url, object : AbstractDownloadResultCallback() {
                override fun onSuccess(downloadFileMap: Map<String, String>) {
                    super.onSuccess(downloadFileMap)
                    hideProgress()
                    // The result map is looked up by the requested URL to find the local path of
                    // the downloaded file.
                    var filePath: String? = downloadFileMap[url]
                    val file = File(filePath)
                    // 复制文件
                    try {
                        // A failed copy is logged and reported, and no download record is saved.
                        FileUtil.copyFileUsingFileChannels(this@ShowPaperPicAct, file, file.name);
                    } catch (e: Exception) {
                        e.printStackTrace();
                        toast("下载失败")
                        return
                    }
                    // The record keeps the downloaded path, not the copy's, and is what
                    // readDataByUrl finds on the next tap.
                    val info = UploadFileBean()
                    info.path = filePath
                    info.url = url
                    info.state = FtpState.SUCCESS
                    info.modifyTime = System.currentTimeMillis()
                    UploadFileDaoImpl.saveData(info)
                }

                override fun onFailed(failMsg: String) {
                    super.onFailed(failMsg)
                    hideProgress()
                    toast("下载失败")
                }
            })
        }
        try {
            Glide.with(this)
                .load(url)
                .asBitmap()
                .fitCenter()
                .check(url)
                .listener(object : RequestListener<String?, Bitmap?> {
                    override fun onException(
                        e: Exception,
                        model: String?,
                        target: Target<Bitmap?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide itself.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: String?,
                        target: Target<Bitmap?>,
                        isFromMemoryCache: Boolean,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Zoom limits are set only once a bitmap arrives; with no extras they stay
                        // 1.0 to 2.0. A null bitmap closes the screen.
                        if (null != resource) {
                            findViewById<PhotoView>(R.id.activity_show_question_img_content_iv)
                                .minimumScale = minScale    //最小缩放
                            findViewById<PhotoView>(R.id.activity_show_question_img_content_iv)
                                .maximumScale = maxScale  //最大缩放
                        } else {
                            finish()
                        }
                        // Returning false lets Glide still put the bitmap into the PhotoView
                        // target.
                        return false
                    }
                })
                .into(findViewById<PhotoView>(R.id.activity_show_question_img_content_iv))
        } catch (throwable: Throwable) {
        }
    }

    /**
     * The layout must provide ivBack, ll_save and the PhotoView ids that initView looks up.
     */
    override fun getLayoutResId(): Int {
        return R.layout.activity_show_paper_pic
    }

    override fun getStatusBarTintResource(): Int {
        return R.color.color_F6F6F8
    }

    /**
     * Only passes the focus change on to the base class.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
