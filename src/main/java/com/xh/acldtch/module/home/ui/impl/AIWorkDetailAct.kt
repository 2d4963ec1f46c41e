/*
 * Shows one AI-graded student work at a time in a WebView, walking through a student list handed
 * over via StaticData and a start index from the intent. initView wires the back, right-hand and
 * previous/next controls, sets up the WebView, then calls load for the current index. load builds
 * the page URL from the base address returned by XHMicroServer, stores that base in pageBaseUrl,
 * and sets the right-hand button to retry or re-grade. That button sends one of the Net requests
 * through Model; either way the request ends, it hides the progress and refreshes. The JS bridge
 * hands out the user token only while the page started in MyWebViewClient matches pageBaseUrl.
 */
package com.xh.acldtch.module.home.ui.impl

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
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

import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import com.xh.acldlib.image.ReviewImageAct
import com.xh.acldtch.R
import com.xh.acldtch.bean.StudentWorkStatistic
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.v4.widget.CorrectWidget
import com.xh.acldtch.utils.StaticData
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.http.XHMicroServer
import com.xh.xhcore.common.http.strategy.LogUtils
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.baseview.LibBaseActivity
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.request
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import com.pribelio.component.base.wrapper.visible
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * AI作业批改详细页面
 */
class AIWorkDetailAct : LibBaseActivity<LibBaseViewModel>() {

    /**
     * Both methods call block on success and on error alike, so the caller's progress is always
     * closed and the page refreshed whether or not the request went through; the response body is
     * ignored.
     */
    object Model : LibBaseViewModel() {
        fun retry(studentWorkId: String, block: () -> Unit) {
            request(Net.retryNet(studentWorkId)) {
                success {
                    block()
                }

                error {
                    block()
                }
            }
        }

        fun retryCorrect(studentWorkId: String, block: () -> Unit) {
            request(Net.retryCorrectNet(studentWorkId)) {
                success {
                    block()
                }

                error {
                    block()
                }
            }
        }
    }

    /**
     * Builds POST requests carrying studentWorkId. Each returns a cold Flow, so nothing is sent
     * until request collects it, and failures pass through catchXhNetTip with the shared failure
     * text.
     */
    object Net : LibBaseRequestModel() {
        fun retryNet(studentWorkId: String): Flow<String> {
            val request = getRequest(HttpRequestMethod.POST, "/api/v1/inner-api/ai/student/retry").addParams(
                "studentWorkId", studentWorkId
            )
            return flow {
                emit(ApiRequestHelper.sendAsSuspend<String>(request, object :
                    TypeToken<String>() {}.type))
            }.catchXhNetTip("重批失败")
        }

        /**
         * Same as retryNet but posts to the /retry/correct path, used when the student's
         * correctState is not 0.
         */
        fun retryCorrectNet(studentWorkId: String): Flow<String> {
            val request =
                getRequest(HttpRequestMethod.POST, "/api/v1/inner-api/ai/student/retry/correct").addParams(
                    "studentWorkId", studentWorkId
                )
            return flow {
                emit(ApiRequestHelper.sendAsSuspend<String>(request, object :
                    TypeToken<String>() {}.type))
            }.catchXhNetTip("重批失败")
        }
    }


    private val webView: WebView? by lazy { findViewById(R.id.web_view) }
    private val loadingView: ProgressBar? by lazy { findViewById(R.id.loading) }
    private val errorView: View? by lazy { findViewById(R.id.v_error) }
    private val errorInfoView: TextView? by lazy { findViewById(R.id.tv_error_info) }
    private val tvName: TextView? by lazy { findViewById(R.id.tvName) }
    private val tvTitle: TextView? by lazy { findViewById(com.pribelio.http.R.id.tvTitle) }
    private val ivBack: ImageView? by lazy { findViewById(com.xh.widget.login.R.id.ivBack) }
    private val correctWidget: CorrectWidget? by lazy { findViewById(R.id.single_person_correctWidget) }
    private val tvRight: TextView? by lazy { findViewById(R.id.tvRight) }

    /**
     * A copy of the list taken from StaticData in initView; null when StaticData held nothing or
     * something that is not an ArrayList.
     */
    var datas: MutableList<StudentWorkStatistic>? = null
    var position = 0

    /**
     * Volatile because WebView callbacks write these URLs on the main thread while
     * JavascriptInterface methods read them on a WebView background thread.
     */
    @Volatile
    private var pageBaseUrl: String? = null

    @Volatile
    private var currentPageUrl: String? = null

    private fun isPageFromBase(): Boolean {
        val page = currentPageUrl
        val base = pageBaseUrl
        if (page.isNullOrEmpty() || base.isNullOrEmpty()) return false
        val pageUri = Uri.parse(page)
        val baseUri = Uri.parse(base)
        return pageUri.scheme.equals(baseUri.scheme, true)
                && pageUri.host.equals(baseUri.host, true)
                && pageUri.port == baseUri.port
    }

    companion object {
        const val TITLE = "title"
        const val POSITION = "position"
    }


    override fun getStatusBarTintResource(): Int = R.mipmap.nav_question_bank
    override fun isDark() = false


    override fun getLayoutResId(): Int = R.layout.act_ai_work_detail

    override fun initView() {
        super.initView()
        val title = intent.getStringExtra(TITLE)
        tvTitle?.text = title ?: ""
        ivBack?.shakeClickNoMsg { finish() }
        // The progress text is the button label plus a suffix. A null item makes correctState != 0
        // true, so that case takes the re-grade branch with an empty id.
        tvRight?.shakeClickNoMsg {
            showProgress("${tvRight?.text?.toString()}中")
            val item = datas?.get(position)
            val studentWorkId = item?.studentWorkId ?: ""
            if (item?.correctState != 0) {
                // After re-grading, the entry is marked correctState 0 and reloaded, which turns
                // the button into retry with the one-hour timing in load.
                Model.retryCorrect(studentWorkId) {
                    hideProgress()
                    datas?.get(position)?.correctState = 0
                    runCatching {
                        load(datas?.get(position))
                    }
                }
            } else {
                // A plain retry keeps the list entry unchanged and only reloads the current page.
                Model.retry(studentWorkId) {
                    hideProgress()
                    reLoad()
                }
            }
        }

        initWebView()

        // The list is copied and StaticData cleared so the handed-over list is not kept globally;
        // runCatching absorbs the IndexOutOfBoundsException when position is outside datas.
        position = intent.getIntExtra(POSITION, 0)
        val data = StaticData.getData() as? ArrayList<StudentWorkStatistic>
        datas = data?.toMutableList()
        StaticData.setData(null)
        runCatching {
            load(datas?.get(position))
        }

        //错误页面重试
        errorInfoView?.shakeClickNoMsg {
            reLoad()
        }

        correctWidget?.setSceneType(100)
        correctWidget?.setWidgetItemClick(object : CorrectWidget.CorrectWidgetItemClick() {
            //相当于上一个
            override fun onPreClick() {
                super.onPreClick()
                toNextStu(true)
            }

            override fun onNextClick() {
                super.onNextClick()
                toNextStu()
            }
        })
    }

    /**
     * Moves position by one and loads that student; at either end it toasts and leaves position
     * unchanged. With 3 students at position 2, next gives 2+1 == 3 and stops. When datas is null
     * the size counts as 0, the end check never matches, and load(null) runs with an empty name
     * and id.
     */
    private fun toNextStu(isPre: Boolean = false) {
        if (isPre) {
            if (position == 0) {
                toast("已经没有了")
                return
            } else {
                position--
            }
        } else {
            if (position + 1 == (datas?.size ?: 0)) {
                toast("已经没有了")
                return
            } else {
                position++
            }
        }
        runCatching {
            load(datas?.get(position))
        }
    }


    /**
     * Any exception during setup is swallowed, so the activity continues without a configured
     * WebView.
     */
    private fun initWebView() {
        runCatching {
            webView?.apply {
                settings?.let { initSetting(it) }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                webViewClient = MyWebViewClient()
                webChromeClient = MyWebChromeClient()
                // Set after the software layer above, so hardware is the layer type left in
                // effect.
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                // Consuming long clicks suppresses the WebView's default long-press handling.
                setOnLongClickListener { true }
                val wji = WebJsInterface()
                // The same bridge object is registered under two names, so page scripts can reach
                // it through either.
                addJavascriptInterface(wji, "zalnerex")
                addJavascriptInterface(wji, "webView")
            }
        }
    }

    private fun initSetting(settings: WebSettings) {
        // Text is scaled to 130 percent.
        settings.textZoom = 130
        // From KitKat images load at once; on older versions they are held back until
        // onPageFinished turns loading on.
        settings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http resources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * Methods here are called by page JavaScript on a background thread, not the main thread.
     */
    inner class WebJsInterface {
        @JavascriptInterface
        fun getToken(): String {
            // Returns an empty string unless the current page matches pageBaseUrl; otherwise the
            // result is "Bearer " plus the user's token.
            if (!isPageFromBase()) return ""
            return "Bearer ${UserFactory.getInstance().userService.getToken()}"
        }

        @JavascriptInterface
        fun toImageScaleView(url: String) {
            ReviewImageAct.toReviewImage(this@AIWorkDetailAct, url)
        }
    }


    /**
     * At 100 or more the bar is hidden; otherwise it is shown if gone and set to the value, so 45
     * shows the bar at 45.
     */
    private fun updateLoading(newProgress: Int) {
        if (newProgress >= 100) {
            loadingView?.let { ViewExt.gone(it) }
        } else {
            if (View.GONE == loadingView?.visibility) {
                loadingView?.let { ViewExt.visible(it) }
            }
            loadingView?.progress = newProgress
        }
    }

    /**
     * Tapping the error text calls reLoad; the view is hidden again by onPageStarted on the next
     * load.
     */
    private fun showError(code: Int, msg: String) {
        errorView?.let { ViewExt.visible(it) }
        errorInfoView?.text = "code：$code\nmsg：$msg，点我重试"
    }

    inner class MyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Updated at every page start so getToken checks the page that is actually loading.
            currentPageUrl = url
            errorView?.let { ViewExt.gone(it) }
        }

        /**
         * Below Android O the URL is loaded here and true returned; from O on, false lets the
         * WebView load it itself. Either way navigation stays inside this WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url)
                return true
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Finishes the deferred image loading set up in initSetting.
            if (!view.settings.loadsImagesAutomatically) {
                view.settings.loadsImagesAutomatically = true
            }
        }


        //6.0之后错误回调
        override fun onReceivedError(
            view: WebView?, request: WebResourceRequest, error: WebResourceError
        ) {
            // Only logged; the error view is not shown for these errors.
            super.onReceivedError(view, request, error)
            LogUtils.e(
                "AIWorkDetailAct",
                "onReceivedError(170), url = " + request.url + ", errorCode = " + error.errorCode
                        + ", description = " + error.description
            )
        }

        //6.0之后错误回调
        override fun onReceivedHttpError(
            view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
        ) {
            // A null response is logged as status 0 with an empty reason.
            val errorCode = errorResponse?.statusCode ?: 0
            val errorInfo = errorResponse?.reasonPhrase ?: ""
            LogUtils.e(
                "AIWorkDetailAct", "onReceivedHttpError, url = " + request?.url
                        + ", errorCode = " + errorCode
                        + ", description = " + errorInfo
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }

        //证书错误时取消加载并提示
        override fun onReceivedSslError(
            view: WebView, handler: SslErrorHandler, error: SslError
        ) {
            // Cancelling stops the load; the error view then shows the SSL primary error code and
            // description.
            runCatching {
                handler.cancel()
            }
            showError(error.primaryError, error.toString())
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Turns on JavaScript monitoring on every progress change before updating the bar.
            CrashReport.setJavascriptMonitor(view, true)
            super.onProgressChanged(view, newProgress)
            updateLoading(newProgress)
        }
    }

    /**
     * Posted on the main handler by load to reveal the retry button once an hour has passed since
     * hand-in.
     */
    private val run = Runnable {
        tvRight?.visible()
    }

    fun load(student: StudentWorkStatistic?) {
        // The URL is the base address plus a hash route with the work id, e.g. base B and id 42
        // give B/#/correct?id=42.
        tvName?.text = student?.userName ?: ""
        val baseWebUrl = XHMicroServer.getInstance().getActualIp("SA011003")
        pageBaseUrl = baseWebUrl
        val url = "${baseWebUrl}/#/correct?id=${student?.studentWorkId ?: ""}"
        webView?.loadUrl(url)

        val systemTime = System.currentTimeMillis()
        runCatching {
            // Clears any reveal still pending from the previously shown student.
            XhTchApplication.mMainHandler.removeCallbacks(run)
        }
        if (student?.correctState == 0) {
            tvRight?.text = "重试"
            // 60 * 60 * 1000 is one hour in milliseconds. A null handInTime counts as 0, so the
            // button shows at once. Handed in 20 minutes ago, it is hidden and revealed after 40
            // minutes, 2,400,000 ms.
            if ((student.handInTime ?: 0) < systemTime - (60 * 60 * 1000)) {
                tvRight?.visible()
            } else {
                tvRight?.gone()
                //隐藏handInTime + 1小时 - systemTime
                val delayMillis = (student.handInTime
                    ?: 0) + (60 * 60 * 1000) - systemTime
                XhTchApplication.mMainHandler.postDelayed(run, delayMillis)
            }
        } else {
            // Any correctState other than 0 always shows the re-grade button.
            tvRight?.let {
                it.visible()
            }
            tvRight?.text = "重批"
        }
    }

    fun reLoad() {
        webView?.reload()
    }

    /**
     * Removes a pending reveal so it cannot run after the activity is destroyed.
     */
    override fun onDestroy() {
        XhTchApplication.mMainHandler.removeCallbacks(run)
        super.onDestroy()
    }
}
