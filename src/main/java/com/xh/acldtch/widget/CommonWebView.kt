/*
 * A FrameLayout that inflates a WebView and a ProgressBar and loads pages through a WebController.
 * The controller is rebuilt whenever the Activity or the JavaScript interface changes. This view
 * is passed to the controller as its callback, so loading(show) drives the progress bar. loadUrl
 * only logs and returns until an Activity is known, either from the constructing context or from
 * setActivity.
 */
package com.xh.acldtch.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.xh.acldlib.utils.WebCallback
import com.xh.acldlib.utils.WebController
import com.xh.acldlib.utils.WebJsInterface
import com.xh.acldtch.R

class CommonWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), WebCallback {

    private lateinit var webView: WebView
    private lateinit var progressBar: ProgressBar
    private var activity: Activity? = null
    private var webController: WebController? = null
    private var webJsInterface: WebJsInterface? = null

    init {
        View.inflate(context, R.layout.layout_common_webview, this)
        webView = findViewById(R.id.webView)
        progressBar = findViewById(R.id.progressBar)
        // A context that is not an Activity leaves activity null, so no controller exists until
        // setActivity is called.
        activity = context as? Activity
        initWebController()
    }

    /**
     * 设置Activity
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
        initWebController()
    }

    /**
     * 设置JavaScript接口
     */
    fun setWebJsInterface(jsInterface: WebJsInterface) {
        this.webJsInterface = jsInterface
        // Rebuilds the controller so the new interface is passed to it; set it before loadUrl so
        // the page loads through the rebuilt controller.
        initWebController()
    }

    private fun initWebController() {
        val act = activity
        if (act != null) {
            // Each call discards any previous controller and builds a new one over the same
            // webView and progressBar, with this view as callback.
            webController =
                WebController(act, webView, progressBar, this, webJsInterface, false)
        }
    }

    /**
     * 加载URL
     */
    fun loadUrl(url: String) {
        if (webController == null) {
            Log.w("CommonWebView", "WebController is null, cannot load url: $url")
            return
        }
        webController?.loadUrl(url)
    }

    /**
     * 返回上一页，无法返回时返回false
     */
    fun goBack(): Boolean {
        // Returning false when there is no history lets the caller handle the back press itself.
        if (!webView.canGoBack()) {
            return false
        }
        webView.goBack()
        return true
    }

    /**
     * WebCallback: 页面完成加载
     */
    override fun onFinish() {

    }

    /**
     * WebCallback: 显示/隐藏加载进度
     */
    override fun loading(show: Boolean) {
        progressBar.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 销毁WebView
     */
    fun destroy() {
        try {
            // After this the inner WebView is unusable, so no other method of this view should be
            // called.
            webView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除缓存和历史记录
     */
    fun clearCache() {
        // Passing true also deletes cached files on disk, not only the in-memory cache.
        webView.clearCache(true)
        webView.clearHistory()
    }

    fun getWebView(): WebView {
        return webView
    }
}
