/*
 * Lets the user pick or shoot images with Matisse, then shrinks each chosen file on a background
 * thread and returns the new paths. onChooseFromAlbum starts the picker with request code 23. The
 * host must forward its activity result to onPhotographEngineResult, which passes the path list to
 * asyncCompress. compressImage subsamples each image toward the screen size, lowers JPEG quality
 * toward 200 KB, applies the EXIF rotation and writes the result to the temp pictures directory.
 * An image that cannot be decoded or written is reported by its original path instead.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.R
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.module.questionlibfragment.ui.PhotographEngine
import com.xh.xhcore.common.util.XHScreenUtil
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.log
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.round

class PhotographEngineImpl : PhotographEngine {

    companion object {
        private const val REQUEST_CODE_CHOOSE = 23
    }

    /**
     * Screen size is read once at construction and used as the maximum bounds for every image.
     */
    private val screenWidth = XHScreenUtil.getScreenWidth()
    private val screenHeight = XHScreenUtil.getScreenHeight()

    /**
     * Read when the picker opens, so setMaxSelectable must be called before onChooseFromAlbum to
     * take effect.
     */
    private var maxSelectable = 3
    override fun setMaxSelectable(maxSelectable: Int) {
        this.maxSelectable = maxSelectable
    }

    override fun getMaxSelectable(): Int {
        return maxSelectable
    }

    override fun onChooseFromAlbum(activity: Activity){
         Matisse.from(activity)
            .choose(MimeType.ofImage())
            .theme(R.style.Matisse_CustomStyle)
            .countable(true)
            .capture(true)
            .captureStrategy(CaptureStrategy(true, "com.xh.acldtch.fileprovider","CloudWorkPhoto"))
            .maxSelectable(getMaxSelectable())
            .gridExpectedSize(activity.resources.getDimensionPixelSize(R.dimen.dp_120))
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .autoHideToolbarOnSingleTap(true)
            .forResult(REQUEST_CODE_CHOOSE)
    }

    override fun onPhotographEngineResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: RequestCallback<List<String>>
    ) {
        // Any other request code, a cancel, or an error result is ignored, and the callback is
        // never invoked.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val arrayListExtra = Matisse.obtainPathResult(data)
            asyncCompress(arrayListExtra, callback)
        }
    }

    private val SIZE = 200F //压缩到200kb
    private fun asyncCompress(paths: List<String?>, callback: RequestCallback<List<String>>) {
        // Both the progress and success callbacks run on this new thread, not on the caller's
        // thread.
        Thread {
            callback.callbackShowProgress("压缩中")
            val compressedPicturePaths = ArrayList<String>()
            paths.forEachIndexed { i, path ->
                if (path == null) return@forEachIndexed
                val index = path.lastIndexOf(File.separator)
                // The output keeps the source file name in the temp directory, prefixed with its
                // position so two inputs with the same name stay separate.
                val fileName = "${i}_" + path.substring(index + 1, path.length)

                compressedPicturePaths.add(
                    compressImage(
                        path,
                        FileUtil.getTempPicturesFileDir() + fileName,
                        screenWidth,
                        screenHeight,
                        SIZE.toLong()
                    )
                )
            }
            // Entries are either new temp paths or, where compression failed, the original paths.
            callback.callbackSuccess(compressedPicturePaths)
        }.start()
    }

    private fun readDegree(path: String): Int {
        var rotate = 0
        try {
            val exifInterface = ExifInterface(path)
            // Only 90, 180 and 270 are mapped, so any other orientation, including mirrored ones,
            // and any IOException give 0.
            val rc = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            when (rc) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
                else -> {
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotate
    }

    /**
     * @param path       图片路径（原图路径）
     * @param newPath    图片路径 (压缩后保存的路径)
     * @param newWidth   压缩图片最大宽度
     * @param newHeight  压缩图片最大高度
     * @param maxKb      压缩大小 单位kb
     */
    private fun compressImage(path: String, newPath: String, newWidth: Int, newHeight: Int, maxKb: Long): String {
        val degree = readDegree(path) //读取图片文件旋转的角度

        val bitmapOptions = BitmapFactory.Options()
        bitmapOptions.inJustDecodeBounds = true
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. These are the
        // stored dimensions before the EXIF rotation is applied.
        BitmapFactory.decodeFile(path, bitmapOptions) //查询图片的宽高 但不返回 Bitmap

        val picWidth = bitmapOptions.outWidth
        val picHeight = bitmapOptions.outHeight

        //定义压缩输出格式
        val compressFormat = when {
            // The match is case-sensitive, so ".PNG" falls through to JPEG.
            path.endsWith(".jpg") -> Bitmap.CompressFormat.JPEG
            path.endsWith(".jpeg") -> Bitmap.CompressFormat.JPEG
            path.endsWith(".png") -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
        }

        var widthRatio = 0f
        var heightRatio = 0f

        // 如果实际尺寸超过 预设尺寸
        if (picWidth > newWidth || picHeight > newHeight) {
            widthRatio = picWidth * 1f / newWidth
            heightRatio = picHeight * 1f / newHeight
        }

        bitmapOptions.inJustDecodeBounds = false
        val widthHeightScale = max(widthRatio, heightRatio)
        // The sample size is 2 raised to the rounded log2 of the larger ratio. For 4000x3000 on a
        // 1080x1920 screen the ratios are 3.70 and 1.56, log2(3.70) is 1.89, which rounds to 2,
        // giving a sample size of 4 and a decode of about 1000x750. A ratio of 1.3 rounds to 0,
        // which gives a sample size of 1 and a full-size decode.
        bitmapOptions.inSampleSize = 2.0.pow(
            round(
                (log(widthHeightScale.toDouble(), Math.E) / log(2.0, Math.E))
            )
        ).toInt()

        // If the image cannot be decoded, the source path is returned and nothing is written.
        var bitmap = BitmapFactory.decodeFile(path, bitmapOptions) ?: return path
        var quality = 100

        // PNG is skipped because PNG encoding is lossless and ignores quality.
        if (compressFormat != Bitmap.CompressFormat.PNG && maxKb > 0) {
            var options = 100

            val baos = ByteArrayOutputStream()

            //循环判断如果压缩后图片是否大于指定大小,大于继续压缩
            bitmap.compress(compressFormat, options, baos)
            // Quality drops 100, 90, ... down to 10 at the lowest, and stops once the integer KB
            // size is at most maxKb. For example, 205,823 bytes counts as 200 KB.
            while ((baos.toByteArray().size / 1024) > maxKb && options >= 11) {
                //重置baos即清空baos
                baos.reset()
                options -= 10
                // 这里压缩options%，把压缩后的数据存放到baos中
                bitmap.compress(compressFormat, options, baos)
            }
            quality = options
            // The bitmap is replaced by the decoded lossy bytes, and it is encoded again at the
            // same quality when written out.
            BitmapFactory.decodeStream(ByteArrayInputStream(baos.toByteArray()))?.let {
                if (bitmap != it) bitmap.recycle()
                bitmap = it
            }
        }

        // Rotation comes after the quality loop, so the loop measured the unrotated image.
        if (degree != 0) {
            //创建操作图片用的 Matrix 对象
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            var rotatedBitmap: Bitmap? = null
            //创建并返回旋转后的位图
            try {
                // If this throws OutOfMemoryError, the unrotated bitmap is kept and still written.
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0,0, bitmap.width, bitmap.height, matrix, true)
            } catch (outOfMemoryError: OutOfMemoryError) {
                outOfMemoryError.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (rotatedBitmap != null) {
                if (bitmap != rotatedBitmap) bitmap.recycle()
                bitmap = rotatedBitmap
            }
        }


        // 不存在则创建
        try {
            val file = File(newPath)
            if (!file.exists())
                file.createNewFile()

            val fileOutputStream = FileOutputStream(File(newPath))

            // quality stays 100 for PNG or when maxKb is 0 or less.
            val written = bitmap.compress(compressFormat, quality, fileOutputStream)
            fileOutputStream.flush()
            fileOutputStream.close()

            // The bitmap is recycled whether or not the write succeeded.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
                System.gc()
            }
            if (!written) return path
        } catch (e: Exception) {
            e.printStackTrace()
            return path
        }

        // When the write above fails, the original path is returned instead.
        return newPath
    }

}
