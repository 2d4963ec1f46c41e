package com.xh.acldlib.exception

import android.content.res.Resources
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.utils.ToastHelper
import com.xh.xhcore.common.base.IBaseView
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.http.XHMicroServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * What a [request] does at each step: start before the flow runs, success with each value,
 * error when it fails (by default the failure's message is shown as a toast), completion at the
 * end whatever happened.
 */
class ViewModelReqBuilder<T> {
    internal var onStart: (() -> Unit)? = null
    internal var onSuccess: ((T) -> Unit)? = null
    internal var onError: ((Throwable) -> Unit)? = null
    internal var onCompletion: (() -> Unit)? = null

    fun start(block: () -> Unit) {
        onStart = block
    }

    fun success(block: (T) -> Unit) {
        onSuccess = block
    }

    fun error(block: (Throwable) -> Unit) {
        onError = block
    }

    fun completion(block: () -> Unit) {
        onCompletion = block
    }
}

/**
 * Collects flow in the presenter's scope on the main thread, showing the view's progress while it
 * runs when isLoading, and reports to the builder's steps.
 */
fun <T> BasePresenter<*>.request(
    flow: Flow<T>,
    isLoading: Boolean = true,
    builder: ViewModelReqBuilder<T>.() -> Unit
): Job {
    val steps = ViewModelReqBuilder<T>().apply(builder)
    val view = mView as? IBaseView
    return presenterScope.launch {
        flow.onStart {
            if (isLoading) view?.showProgress("加载中")
            steps.onStart?.invoke()
        }.onCompletion {
            if (isLoading) view?.hideProgress()
            steps.onCompletion?.invoke()
        }.catch { e ->
            val onError = steps.onError
            if (onError != null) onError(e) else ToastHelper.showShort(e.message ?: "请求失败")
        }.collect { value ->
            steps.onSuccess?.invoke(value)
        }
    }
}

/** [request] without the progress view. */
fun <T> BasePresenter<*>.requestNoLoading(flow: Flow<T>, builder: ViewModelReqBuilder<T>.() -> Unit): Job =
    request(flow, false, builder)

/** Shows the view's progress with text. */
fun BasePresenter<*>.showProgress(text: String) {
    (mView as? IBaseView)?.showProgress(text)
}

fun BasePresenter<*>.hideProgress() {
    (mView as? IBaseView)?.hideProgress()
}

/**
 * The local path to use a file at: a local path as it is; a URL is first downloaded into the
 * shared download folder (once; a file already there is used again). block gets the path, or ""
 * and the error. authenticity asks for the file's full content (a partial file is never used).
 */
fun BasePresenter<*>.usePathAutoDownDir(
    path: String,
    authenticity: Boolean = false,
    block: (usePath: String, error: Throwable?) -> Unit
): Job = presenterScope.launch {
    if (!path.startsWith("http://") && !path.startsWith("https://")) {
        block(path, null)
        return@launch
    }
    try {
        val file = withContext(Dispatchers.IO) {
            val dir = File(XhBaseApplication.mContext.getExternalFilesDir(null) ?: XhBaseApplication.mContext.filesDir, "autoDown")
            dir.mkdirs()
            val target = File(dir, path.substringAfterLast('/').substringBefore('?').ifEmpty { path.hashCode().toString() })
            if (!target.exists() || target.length() == 0L) {
                val part = File(dir, target.name + ".part")
                val connection = URL(XHMicroServer.resolveUrl(path)).openConnection() as HttpURLConnection
                try {
                    if (connection.responseCode !in 200..299) throw ShowException("下载失败：${connection.responseCode}")
                    connection.inputStream.use { input -> part.outputStream().use { input.copyTo(it) } }
                } finally {
                    connection.disconnect()
                }
                if (authenticity && connection.contentLengthLong > 0 && part.length() != connection.contentLengthLong) {
                    part.delete()
                    throw ShowException("下载不完整")
                }
                part.renameTo(target)
            }
            target
        }
        block(file.path, null)
    } catch (e: Exception) {
        block("", e)
    }
}

/** dp to px, as Int or Float to suit where it is used. */
inline fun <reified T : Number> dp2px(dp: Float): T {
    val px = dp * Resources.getSystem().displayMetrics.density
    return when (T::class) {
        Int::class -> (px + if (px >= 0) 0.5f else -0.5f).toInt() as T
        Long::class -> (px + if (px >= 0) 0.5f else -0.5f).toLong() as T
        Double::class -> px.toDouble() as T
        else -> px as T
    }
}

@JvmName("floatDp2px")
inline fun <reified T : Number> Float.dp2px(): T = dp2px<T>(this)
