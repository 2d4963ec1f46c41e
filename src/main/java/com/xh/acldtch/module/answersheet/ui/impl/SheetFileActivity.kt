/*
 * Shows the resource centre's document list page in a WebView and lets that page hand back a file
 * address, which opens SheetImageActivity and closes this screen. initView reads the type extra
 * and sets up the WebView's settings, clients and JavaScript bridge. load then picks an address
 * from the stored user's environment, writes a token cookie for it and opens it. Page start,
 * progress and error callbacks drive the progress bar and a tappable error panel. baseUrl and
 * pageUrl are shared with the bridge, whose getToken answers only while the current page's host
 * matches the loaded address.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.tencent.bugly.crashreport.CrashReport
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.exercise.presenter.DefaultPresenter
import com.xh.xhcore.common.http.strategy.LogUtils
import com.zalnerex.provider.core.db.CPVDUserData
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import com.pribelio.component.base.wrapper.visible

class SheetFileActivity: BaseActivity<IBaseActView, DefaultPresenter<IBaseActView>>(), IBaseActView {
    override fun getLayoutResId() = R.layout.act_sheet_file

    private val webView: WebView? by lazy {
        findViewById<WebView>(R.id.web_view)
    }
    private val loadingView: ProgressBar? by lazy {
        findViewById<ProgressBar>(R.id.loading)
    }
    private val errorView: View? by lazy {
        findViewById<View>(R.id.v_error)
    }
    private val errorInfoView: TextView? by lazy {
        findViewById<TextView>(R.id.tv_error_info)
    }
    /**
     * Read once, on first use; a missing user or any failure while reading gives an empty token,
     * which initCookie writes as it is.
     */
    private val token: String by lazy {
        try{
            CPVDUserData.getUser(this)?.accessToken?:""
        }catch (t: Throwable){
            ""
        }
    }
    /**
     * Same fallback as token: a missing user or a failure yields 0, and load picks the second
     * address for every value other than 2.
     */
    private val environment: Int by lazy {
        try{
            CPVDUserData.getUser(this)?.environment?:0
        }catch (t: Throwable){
            0
        }
    }

    companion object{
        const val TYPE = "type"

        fun toSheetFileActivity(context: Context, type: Int){
            val intent = Intent(context, SheetFileActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }

    private var type: Int = 0

    /** The resource centre's address and the page now shown; getToken reads them on the WebView's own thread. */
    @Volatile
    private var baseUrl: String? = null

    @Volatile
    private var pageUrl: String? = null

    override fun initPresenter(): DefaultPresenter<IBaseActView> = DefaultPresenter<IBaseActView>()

    override fun getStatusBarTintResource(): Int = R.color.color_F6F6F8

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        // Keeps the field's starting 0 when the extra is absent; the value is later passed on to
        // SheetImageActivity.
        type = intent.getIntExtra(TYPE, type)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }

        // Settings, clients and bridge must be in place before load starts the first request, or
        // that page would load without JavaScript or the bridge.
        initWebView()

        load()

        // Tapping the error text reloads the page now shown rather than calling load again, so the
        // cookie is not rewritten.
        errorInfoView?.shakeClickNoMsg {
            reLoad()
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        // Any failure during setup is swallowed, and load still runs afterwards.
        try{
            webView?.let {webView: WebView ->
                //设置webview的一些必要属性
                webView.settings?.let { settings ->
                    initSetting(settings)
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }

                //给webview设置上我们的webClient与chromeClient
                webView.webViewClient = MyWebViewClient()
                webView.webChromeClient = MyWebChromeClient()

                //开启硬件加速
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                // Returning true consumes long presses, so the WebView shows no default long-press
                // handling such as text selection.
                webView.setOnLongClickListener{ true }

                WebJsInterface().run {
                    // Called from the page through toMakeSheet. A null or blank address shows a
                    // toast and keeps the screen; otherwise SheetImageActivity gets an empty first
                    // list, the type and a one-item list holding the address, and this screen
                    // finishes.
                    block = {url: String? ->
                        if(url.isNullOrBlank()) {
                            toast("找不到文件")
                        }else {
                            SheetImageActivity.toSheetImageActivity(this@SheetFileActivity,  ArrayList(), type, arrayListOf(url))
                            finish()
                        }
                    }

                    // The same object is exposed under two names, so the page can reach
                    // toMakeSheet and getToken through either.
                    webView.addJavascriptInterface(this, "zalnerex")
                    webView.addJavascriptInterface(this, "webView")
                }
            }
        }catch (t:Throwable){
        }
    }

    private fun initSetting(settings: WebSettings){
        settings.run {
            textZoom = 100

            // Below KitKat, images stay off while the page loads, and onPageFinished turns them on
            // once it is done; on KitKat and later they load at once.
            loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }

            cacheMode = WebSettings.LOAD_DEFAULT

            domStorageEnabled = true

            //支持js
            javaScriptEnabled = true
            //设置字符编码
            defaultTextEncodingName = "UTF-8"
            //设置 javascript 可以打开窗口
            javaScriptCanOpenWindowsAutomatically = true
        }
    }


    private inner class MyWebChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Runs on each progress step, before the progress bar is updated.
            CrashReport.setJavascriptMonitor(view, true)
            super.onProgressChanged(view, newProgress)
            updateLoading(newProgress < 100, newProgress)
        }
    }


    inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Recorded for getToken's host check. Starting any page also hides the error panel, so
            // a retry clears the old error.
            pageUrl = url
            errorView?.gone()
        }

        /**
         * Below O, the address is loaded into this same view and the event is consumed; from O on,
         * returning false lets the WebView load it itself. Either way, links stay inside this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String) =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url)
                true
            }else{
                false
            }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Flips the setting only when it is off, which per initSetting happens just below
            // KitKat.
            if (!view.settings.loadsImagesAutomatically) {
                view.settings.loadsImagesAutomatically = true
            }
        }


        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            LogUtils.e("SheetFileActivity", "onReceivedError(23), url = ${request.url}, errorCode = ${error.errorCode}, description = ${error.description}")
            // Failures of sub-resources are only logged; only a failed main page shows the error
            // panel.
            if (request.isForMainFrame) showError(error.errorCode, error.description.toString())
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            // HTTP error statuses are only logged, with 0 and an empty reason when there is no
            // response; no panel is shown for them.
            val errorCode = errorResponse?.statusCode?:0
            val desc = errorResponse?.reasonPhrase?:""
            LogUtils.e("SheetFileActivity", "onReceivedHttpError, url = ${request?.url}, errorCode = $errorCode, description = $desc")
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            try{
                // Cancelling stops the load over the failed certificate; the panel then shows
                // SslError's primary error code.
                handler.cancel()
            }catch (t:Throwable){
            }
            showError(error.primaryError, error.toString())
        }
    }

    private fun updateLoading(loading: Boolean, newProgress: Int){
        // Example: progress 40 shows the bar if it is hidden and sets it to 40; progress 100 hides
        // it.
        if(newProgress >= 100){
            loadingView?.gone()
        }else{
            if(loadingView?.visibility == View.GONE){
                loadingView?.visible()
            }
            loadingView?.progress = newProgress
        }
    }

    private fun showError(code: Int, msg: String){
        errorView?.visible()
        errorInfoView?.text = "code：$code\nmsg：$msg，点我重试"
    }

    private fun load(){
        // An environment of 2 selects the first address and any other value the second. The choice
        // is kept in baseUrl for getToken, and the cookie is set before loadUrl so that the first
        // request carries it.
        val url =  if(2 == environment){
            "https://resource-a.example/#/myDocument/files"
        }else{
            "https://resource-b.example/#/myDocument/files"
        }
        baseUrl = url
        initCookie(url)
        webView?.loadUrl(url)
    }

    private fun reLoad(){
        webView?.reload()
    }

    private fun initCookie(url: String){
        try{
            CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Clearing happens before setCookie, so the new token cookie is not removed along with
            // cookies left from earlier sessions.
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            cookieManager.setCookie(url, "token=$token; Secure")
            // Persists the cookie with flush on Lollipop and later and with CookieSyncManager on
            // older versions, which is why its instance is created above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        }catch (t: Throwable){
        }
    }

    inner class WebJsInterface {
        // 暴露给JS调组卷
        var block: ((url: String?) -> Unit)?= null

        @JavascriptInterface
        fun toMakeSheet(url: String?) {
            // Does nothing while no block is set; initWebView sets it before the interface is
            // added.
            block?.invoke(url)
        }

        @JavascriptInterface
        fun getToken(): String {
            // Only the resource centre's own pages get the token, not a page a link led to.
            val host = Uri.parse(baseUrl ?: "").host
            // Hosts compare case-insensitively, so "A.example" matches "a.example". An unset
            // address gives no host, the check fails and an empty string is returned.
            if (host == null || !host.equals(Uri.parse(pageUrl ?: "").host, true)) return ""
            // This token comes from UserFactory's user service, not from the CPVDUserData value
            // that was written into the cookie.
            return "Bearer ${UserFactory.getInstance().userService.token}"
        }
    }
}
