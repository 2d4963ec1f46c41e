/*
 * Shows a web-based exercise report inside a fragment. newInstance builds the report URL from a
 * cached base address plus paper, school, teacher and option parameters and stores it in the
 * arguments, and getBundleData copies it into path. initView configures the WebView, sets a token
 * cookie for that URL and loads it, while the inner clients drive the progress bar and the error
 * panel. Tapping the error text, or calling refresh, reloads the current page.
 */
package com.xh.acldtch.module.exercise.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.bugly.crashreport.CrashReport
import com.xh.acldlib.base.DefPresenter
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseFragment
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.provider.core.db.CPVDUserData
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import com.pribelio.component.base.wrapper.visible

class ReportWebFragment : BaseFragment<com.pribelio.component.base.baseview.IBaseActView, DefPresenter>() {

    companion object {

        private const val EXT_PATH = "ext_path"

        private const val TAG = "ReportWebFragment"

        fun newInstance(
                workId: String,
                isOnlyWorkBook: Boolean,
                openAi: Boolean
        ): ReportWebFragment {
            val bundle = Bundle()
            // If the cached base is blank, nothing goes into the bundle, so path stays null and
            // load only shows the empty-address toast.
            val builder = StringBuilder(getHtml())
            if (builder.isNotBlank()) {
                // A "?" is added unless the base already ends with one; e.g. base "…/report" with
                // workId 7 becomes "…/report?paperId=7&schoolId=…".
                if (!builder.endsWith("?")) {
                    builder.append("?")
                }
                val userService = UserFactory.getInstance().userService
                bundle.putString(EXT_PATH, builder.append("paperId=$workId")
                        .append("&schoolId=${userService.schoolId}")
                        .append("&teacherId=${userService.userId}")
                        .append("&answerState=1")
                        .append("&showSimilarQuestion=${if (isOnlyWorkBook) 1 else 0}")
                        .append("&openAi=${if (openAi) 1 else 0}")
                        .toString())
            }
            val reportWebFragment = ReportWebFragment()
            reportWebFragment.arguments = bundle
            return reportWebFragment
        }

        private fun getHtml(): String {
            // Returns an empty string when the key has never been cached.
            return MMKVCacheManager.getString("CONFIG_H5_EXERCISE_REPORT", "")
        }
    }

    /**
     * Filled by getBundleData; null when the arguments carry no URL, which load and reLoad treat
     * as blank.
     */
    private var path: String? = null

    /**
     * Kotlin lazy caches the first result, so reading this before mRootView exists would keep null
     * for the fragment's lifetime.
     */
    private val webView: WebView? by lazy {
        mRootView?.findViewById(R.id.web_view)
    }

    private val loadingView: ProgressBar? by lazy {
        mRootView?.findViewById(R.id.loading)
    }

    private val errorView: View? by lazy {
        mRootView?.findViewById(R.id.v_error)
    }

    private val errorInfoView: TextView? by lazy {
        mRootView?.findViewById(R.id.tv_error_info)
    }

    override fun getBundleData() {
        val data = arguments
        path = data?.getString(EXT_PATH)
    }

    override fun initView() {
        super.initView()
        // Clients must be attached before load so the first page start and progress events reach
        // them.
        initWebView()
        load()

        //错误点击重新加载
        errorInfoView?.let {
            it.shakeClickNoMsg {
                reLoad()
            }
        }
    }

    fun refresh() {
        reLoad()
    }

    /**
     * runCatching swallows any exception, so a failing WebView keeps whatever settings were
     * applied before the failure instead of crashing the fragment.
     */
    private fun initWebView() = runCatching {
        webView?.let {
            it.settings?.let { settings ->
                initSetting(settings)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }

            //webview 基础设置
            it.webViewClient = MyWebViewClient()
            it.webChromeClient = MyWebChromeClient()
            it.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Returning true consumes every long press on the WebView.
            it.setOnLongClickListener(View.OnLongClickListener { true })
        }
    }

    private fun initSetting(settings: WebSettings) {
        settings.setTextZoom(100)
        // On API 19 and above images load at once; below that they wait until onPageFinished
        // switches this on.
        settings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= 19
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.javaScriptCanOpenWindowsAutomatically = true
    }

    private fun updateLoading(loading: Boolean, newProgress: Int) {
        // 100 or more hides the bar; any lower value shows it if hidden and sets its progress,
        // e.g. 40 shows the bar at 40.
        if (newProgress >= 100) {
            loadingView?.let {
                it.gone()
            }
        } else {
            if (loadingView?.visibility == View.GONE) {
                loadingView?.let {
                    it.visible()
                }
            }
            loadingView?.progress = newProgress
        }
    }

    private fun showError(code: Int, msg: String) {
        errorView?.let {
            it.visible()
        }
        // E.g. code 3 and msg "X" give the lines "code：3" and "msg：X，点我重试".
        errorInfoView?.text = "code：${code}\nmsg：${msg}，点我重试"
    }

    private fun load() {
        (path ?: "").let { url ->
            if (url.isBlank()) {
                toast("地址为空")
                return
            } else {
                // The cookie is set before loadUrl so the first request already carries the token.
                initCookie(url)
                webView?.loadUrl(url)
            }
        }
    }

    private fun reLoad() {
        (path ?: "").let { url ->
            if (url.isBlank()) {
                toast("地址为空")
                return
            } else {
                // Reloads whatever the WebView currently shows; path is only checked for blankness
                // here.
                webView?.reload()
            }
        }
    }

    private fun initCookie(url: String) {
        // Any failure here is swallowed and the page still loads, just without the token cookie.
        runCatching {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Clearing all cookies first leaves the token as the only cookie set by this method.
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()

            val userToken = "token=${token}"
            cookieManager.setCookie(url, userToken)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // flush persists cookies on API 21 and above; older versions sync through
                // CookieSyncManager.
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        }
    }

    /**
     * Read once per fragment; empty when there is no user or the lookup throws, giving the cookie
     * "token=".
     */
    private val token: String by lazy {
        return@lazy runCatching {
            CPVDUserData.getUser(requireContext())?.accessToken ?: ""
        }.getOrDefault("")
    }

    override fun layoutId(): Int {
        return R.layout.fragment_report_web
    }

    override fun initPresenter(): DefPresenter {
        return DefPresenter()
    }

    inner class MyWebViewClient : WebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Hides an earlier error at the start of every load, retries included.
            errorView?.let {
                it.gone()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // On API 26 and above returning false lets the WebView follow the link itself; below,
            // the link is loaded explicitly and reported as handled, so navigation stays in this
            // view either way.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                false
            } else {
                view.loadUrl(url)
                true
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            // Turns on the image loading held back below API 19.
            if (!view.settings.loadsImagesAutomatically) {
                view.settings.loadsImagesAutomatically = true
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Resource errors are only logged; the error panel is not shown for them.
            LogUtils.e(TAG, "onReceivedError(${Build.VERSION_CODES.M}), url = ${request.url}, errorCode = ${error.errorCode}, description = ${error.description}")
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            // A null response logs status 0 and an empty reason.
            LogUtils.e(TAG, "onReceivedHttpError, url = ${request?.url}, errorCode = ${errorResponse?.statusCode ?: 0}, description = ${errorResponse?.reasonPhrase ?: ""}")
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            runCatching {
                // Cancelling stops the connection that failed certificate checks, then the panel
                // shows the primary error code and the error text.
                handler.cancel()
            }
            showError(error.primaryError, error.toString())
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Registers the Bugly JavaScript monitor on the view at every progress update.
            CrashReport.setJavascriptMonitor(view, true)
            super.onProgressChanged(view, newProgress)
            // Only newProgress affects the bar; updateLoading decides between showing and hiding.
            updateLoading(newProgress < 100, newProgress)
        }
    }

}
