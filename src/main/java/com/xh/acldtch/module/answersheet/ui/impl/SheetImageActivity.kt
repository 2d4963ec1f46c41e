/*
 * Shows a processing screen that turns captured answer-sheet pages, or image URLs it is given,
 * into a sheet through the presenter, then passes the result to SheetCreateFileHelper. Without
 * URLs, several pages are first stacked into one JPEG when memory allows. The local file or files
 * are then uploaded, and the returned URLs go to createSheetByUrl. A GIF loading overlay runs
 * meanwhile, and its visibility decides whether leaving needs confirmation. Failures show a retry
 * panel that reruns doWork, reusing whatever path or urls were already obtained; local paths are
 * deleted in onDestroy.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.xh.acldlib.base.Task
import com.xh.acldlib.exception.request
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.answersheet.adapter.SheetImageAdapter
import com.xh.acldtch.module.answersheet.cratefile.SheetCrateFileParams
import com.xh.acldtch.module.answersheet.cratefile.SheetCreateFileHelper
import com.xh.acldtch.module.answersheet.presenter.impl.SheetImagePreImpl
import com.xh.acldtch.module.answersheet.ui.ISheetImageView
import com.xh.lib.camera.YzyPPListener.DataBean
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toast

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SheetImageActivity : BaseActivity<ISheetImageView, SheetImagePreImpl>(), ISheetImageView{

    /**
     * Local images to upload. getPath sets them once, retries reuse them, and onDestroy deletes
     * them.
     */
    private var path: List<String>? = null
    /**
     * Remote image URLs. When non-null, doWork skips merging and uploading. They come from the
     * Intent or from a successful upload.
     */
    private var urls: List<String>? = null
    private val loadingTv: TextView? by lazy { findViewById(R.id.tv_loading) }
    private val ocrLoadingView: View? by lazy { findViewById(R.id.v_ocr_loading) }
    private val ocrLoadingIv: ImageView? by lazy { findViewById(R.id.v_ocr_iv) }
    private val img: ImageView? by lazy { findViewById(com.xh.widget.login.R.id.img) }
    private val ivBack: ImageView? by lazy { findViewById(com.xh.widget.login.R.id.ivBack) }
    private val llFail: LinearLayout? by lazy { findViewById(R.id.ll_fail) }
    private val tvRetry: TextView? by lazy { findViewById(R.id.tv_retry) }
    private val tvError: TextView? by lazy { findViewById(com.xh.acldlib.R.id.tv_error) }
    private val rcv: RecyclerView? by lazy { findViewById(R.id.imgs) }
    private var titleText = "识别中"
    /**
     * Sheet type from the Intent, passed unchanged to createSheetByUrl and SheetCrateFileParams;
     * defaults to 1.
     */
    private var type = 1
    private val adapter by lazy { SheetImageAdapter() }

    override fun initPresenter() = SheetImagePreImpl()

    override fun getLayoutResId() = R.layout.act_sheet_image

    override fun getStatusBarTintResource() = R.color.color_F6F6F8

    override fun initView() {
        rcv?.layoutManager = LinearLayoutManager(this)
        rcv?.itemAnimator = null
        rcv?.adapter = adapter

        // A missing or mistyped extra gives an empty list, which getPath turns into a single empty
        // path.
        val datas = intent?.getSerializableExtra(PARAMS) as? ArrayList<DataBean> ?: arrayListOf()
        type = intent?.getIntExtra(TYPE, 1) ?: 1
        urls = (intent?.getSerializableExtra(URL) as? ArrayList<String>)?.toMutableList()

        ivBack?.shakeClickNoMsg {
            if (checkCanBack()) {
                finish()
            }
        }

        tvRetry?.shakeClickNoMsg {
            llFail?.gone()
            doWork(datas)
        }
        // Given URLs are listed at once, while local paths are listed only after getPath has run.
        urls?.let {
            adapter.addPathList(it)
        }
        doWork(datas)
    }

    /**
     * Shows the overlay, then does the rest through Task.getInstance().executor. Given or uploaded
     * URLs go straight to sheet creation. A path left by a failed upload is uploaded again without
     * re-merging. Otherwise the pages are merged first.
     */
    private fun doWork(datas: List<DataBean>) {
        startLoading()
        Task.getInstance().executor {
            if (urls != null) {
                createSheetByUrl()
            } else {
                if (path != null) {
                    upload()
                } else {
                    path = getPath(datas)
                    // The adapter is updated on the UI thread, while upload continues in the
                    // executor block.
                    runOnUiThread {
                        adapter.addPathList(path!!)
                    }
                    upload()
                }
            }
        }
    }

    private fun createSheetByUrl() {
        // urls must be set before this call. isOk with an empty json still counts as failure. When
        // isOk is false, the third callback value is shown as the error text.
        presenter.createSheetByUrl(urls!!, type) { isOk, json, scanId ->
            if (isOk) {
                if (TextUtils.isEmpty(json)) {
                    toast("返回数据为空")
                    fail("制卡失败，")
                } else {
                    success(json, scanId)
                }
            } else {
                fail(scanId)
            }
        }
    }

    private fun upload() {
        // On success the returned URLs replace urls, so a later retry goes straight to
        // createSheetByUrl.
        presenter.uploadPic(path!!) { success, data ->
            if (success) {
                urls = data
                createSheetByUrl()
            } else {
                fail("识别失败，")
            }
        }
    }

    /**
     * Posts to the UI thread because it is reached from the executor block and from presenter
     * callbacks. Calling it also ends isLoading, so back works without the dialog.
     */
    private fun fail(error: String) {
        runOnUiThread {
            stopLoading()
            llFail?.visible()
            tvError?.text = error
        }
    }

    private fun success(json: String, scanId: String) {
        runOnUiThread {
            // urls holds the URLs the sheet was built from, either given or uploaded.
            val params = SheetCrateFileParams(type, urls!!, scanId, json)
            presenter.request(SheetCreateFileHelper.startCrateCheck(params)) {
                success {
                    SheetCreateFileHelper.startCrate(this@SheetImageActivity, it)
                    // The activity closes only after the check succeeds. On any other outcome,
                    // completion stops the loading view and shows the failure panel.
                    this@SheetImageActivity.finish()
                }
                completion {
                    stopLoading()
                    // A passed check has already called finish, so this guard keeps the failure
                    // panel off a closing screen.
                    if (!this@SheetImageActivity.isFinishing) {
                        fail("制卡失败，")
                    }
                }
            }

        }
    }

    override fun setTitleText(titleText: String) {
        this.titleText = titleText
    }

    override fun onDestroy() {
        // For a single page this deletes the captured file itself. For merged pages it deletes the
        // JPEG written by saveBitmapToLocal.
        path?.forEach {
            FileUtils.deleteFile(File(it))
        }
        super.onDestroy()
    }

    companion object {

        const val PARAMS = "params"

        const val URL = "url"

        const val TYPE = "type"

        fun toSheetImageActivity(context: Context, list: ArrayList<DataBean>, type: Int, url: ArrayList<String>? = null) {
            val intent = Intent(context, SheetImageActivity::class.java)
            intent.putExtra(PARAMS, list)
            intent.putExtra(TYPE, type)
            // Leaving URL out keeps urls null in initView, which selects the merge-and-upload
            // route.
            if (url != null) {
                intent.putExtra(URL, url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Returns the images to upload. Zero pages give one empty path, and one page gives its own
     * path. Several pages give one merged image, or every page path when the merged bitmap would
     * be too tall.
     */
    private fun getPath(datas: List<DataBean>): List<String> {
        when (datas.size) {
            0 -> return mutableListOf("")
            1 -> return mutableListOf(datas[0].path ?: "")
            else -> {
                val path = arrayListOf<String>()
                var height = 0
                var maxWidth = 0
                datas.forEach {
                    val sPath = it.path ?: ""
                    path.add(sPath)
                    height += it.height
                    maxWidth = maxWidth.coerceAtLeast(it.width)
                }
                // 保护内存
                if (height > getMaxHeight(maxWidth)) {
                    return path
                }
                // RGB_565 takes 2 bytes per pixel. Under the height limit the bitmap stays within
                // maxMemory / 32 bytes.
                val localDst = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.RGB_565)
                val canvas = Canvas(localDst)
                canvas.drawColor(Color.WHITE)
                val paint = Paint()
                var h = 0f
                datas.forEach {
                    // Pages are drawn at the left edge, each below the sum of the previous
                    // heights. Narrower pages leave white space on the right.
                    val bitmapTemp = BitmapFactory.decodeFile(it.path)
                    canvas.drawBitmap(bitmapTemp, 0f, h, paint)
                    h += it.height
                    bitmapTemp.recycle()
                }
                // An empty string here means saving failed, and that empty path is what gets
                // uploaded.
                return mutableListOf(saveBitmapToLocal(localDst))
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into the camera directory and returns its path. It returns an
     * empty string for a null bitmap, a missing directory name or a write error.
     */
    fun saveBitmapToLocal(bmp: Bitmap?): String {
        if (bmp == null) {
            return ""
        }
        var filePath = ""
        val dir = FileUtils.getInstance().xhCameraDir
        val file = kotlin.run {
            if (TextUtils.isEmpty(dir)) {
                return@run null
            }
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return@run file
        }
        if (file == null) {
            LogManager.getInstance().writeException("创建图片文件夹失败")
            return filePath
        }
        // Names resolve only to the second, so two saves within one second write to the same file.
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = String.format("%s.jpg", timeStamp)
        val imgFile = if (!TextUtils.isEmpty(imageFileName)) File(file, imageFileName) else null
        if (imgFile == null) {
            LogManager.getInstance().writeException("图片文件创建失败")
            return filePath
        }

        var fOut: FileOutputStream? = null
        try {
            fOut = FileOutputStream(imgFile.path)
            // Quality 70 of 100 trades detail for a smaller upload.
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fOut)
            filePath = imgFile.path
        } catch (e: Exception) {
            e.printStackTrace()
            LogManager.getInstance().writeException("保存图片到文件时异常---->$e")
        } finally {
            fOut?.close()
        }
        return filePath
    }

    /**
     * Clears any running animation first, so repeated calls (such as retries) restart one GIF at
     * full size with no disk cache.
     */
    private fun startLoading() {
        stopLoading()
        ocrLoadingView?.show(true)
        ocrLoadingIv?.run {
            Glide.with(this.context)
                .load(R.drawable.scan_ai_loading)
                .asGif()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(this)
        }
    }

    private fun stopLoading() {
        ocrLoadingView?.show(false)
        ocrLoadingIv?.run {
            (this.drawable as? Animatable)?.stop()
            this.setImageDrawable(null)
        }
    }

    /**
     * Rows that fit in maxMemory / 64 bytes at this width. Used only to cap the merged bitmap
     * height.
     */
    private fun getMaxHeight(maxWidth: Int) = Runtime.getRuntime().maxMemory() / maxWidth / 64

    /**
     * The overlay's visibility is the only state that marks work in progress.
     */
    private fun isLoading() = ocrLoadingView?.visibility == View.VISIBLE

    /**
     * While loading, back opens the confirmation dialog instead of leaving.
     */
    override fun onBackPressed() {
        if(checkCanBack()) {
            super.onBackPressed()
        }
    }

    /**
     * 检查能否返回
     */
    private fun checkCanBack(): Boolean {
        if (isLoading()) {
            showBackConfirmDialog()
            return false
        }
        return true
    }

    /**
     * The positive button is labelled as cancel and does nothing. The negative button is labelled
     * as exit and reaches onClickCancel, which closes the screen and stops card creation.
     */
    private fun showBackConfirmDialog() {
        BaseTipDialog.newInstance(this).setMainBodyTextString("退出后，将停止制卡且无法恢复").setTitleNameText("是否确认退出")
            .setPositiveText("取消").setPositiveButtonTextColor(R.color.green_light)
            .setNegativeText("退出").setNegativeButtonTextColor(R.color.gray)
            .setOutsideCancel(true)
            .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                override fun onClickConfirm() {

                }

                override fun onClickCancel() {
                    finish()
                }
            })
            .setShowType(BaseCustomDialog.DialogShowType.DEFAULT_SHOW).showDialog()
    }
}
