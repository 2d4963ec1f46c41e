/*
 * Hosts a remote web page in a WebView and connects it to the native question pool and the
 * homework assignment flow. initView configures the WebView, sets a bearer-token cookie and loads
 * the page, while the client classes track the current URL, the progress bar and certificate
 * errors. The page calls methods on WebJsInterface, which either edits question-pool rows through
 * DBUtils directly or passes a string to its block callback to close the screen, open the pool, or
 * fetch the chosen questions. A successful fetch caches the trimmed questions and opens the
 * assignment dialog. Its buttons lead through checkSubject to toArrange, which reads the id, title
 * and isAllAutoCheck left by handlerQuestion.
 */
package com.xh.acldtch.module.book.ui.impl

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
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
import android.widget.ProgressBar
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.SubjectEnum
import com.xh.acldtch.helper.QuestionPollHelper
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.support.HomeworkSupport
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity
import com.xh.acldtch.module.work.helper.WorkSettingSubjectHelper
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl
import com.xh.acldtch.widget.dialogs.HomeworkAssignmentDialog
import com.xh.acldtch.widget.dialogs.HomeworkDialogEnum
import com.xh.xhcore.common.http.strategy.LogUtils
import com.xh.xhcore.common.util.JsonUtil
import com.zalnerex.provider.core.db.CPVDUserData
import com.pribelio.component.base.baseview.LibBaseActivity
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.manager.MMKVCacheManager
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.Task
import com.pribelio.component.base.utils.string2ListWithEmptyCheck
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.toast
import com.pribelio.component.base.wrapper.visible

class AIListenerActivity : LibBaseActivity<LibBaseViewModel>() {

    companion object {
        /**
         * Cache key under which handlerQuestion stores the selected questions as JSON before
         * opening the assignment dialog.
         */
        const val QUESTIONS_PARAMS = "questions_params"
    }

    /**
     * Views are looked up on first use, so they must not be read before the layout from
     * getLayoutResId is set, or a null would be cached; each may be null, hence the safe calls
     * below.
     */
    private val webView by lazy { findViewById<WebView>(R.id.web_view) }
    private val loadingView by lazy { findViewById<ProgressBar>(R.id.loading) }
    private val errorView by lazy { findViewById<View>(R.id.v_error) }
    private val errorInfoView by lazy { findViewById<TextView>(R.id.tv_error_info) }

    /**
     * Read once from the stored user on first access and then cached; a missing user or any thrown
     * error gives an empty string, which initCookie would then send as "Bearer " with nothing
     * after it.
     */
    private val token: String by lazy {
        try {
            CPVDUserData.getUser(this)?.accessToken ?: ""
        } catch (_: Throwable) {
            ""
        }
    }

    /**
     * Only compared against 2 in pageDomain; it is 0 when the user is missing or the read fails,
     * which selects the second domain there.
     */
    private val environment: Int by lazy {
        try {
            CPVDUserData.getUser(this)?.environment ?: 0
        } catch (_: Throwable) {
            0
        }
    }

    /**
     * schoolId and userId are used only in the query string built by load, and fall back to 0 like
     * the other user fields.
     */
    private val schoolId: Int by lazy {
        try {
            CPVDUserData.getUser(this)?.schoolId ?: 0
        } catch (_: Throwable) {
            0
        }
    }

    private val userId: Long by lazy {
        try {
            CPVDUserData.getUser(this)?.userId ?: 0L
        } catch (_: Throwable) {
            0L
        }
    }

    // 是否全部不需要人工批改的标记
    private var isAllAutoCheck = true

    // 当前加载页面的地址
    @Volatile
    private var currentPageUrl: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.act_ai_listener
    }

    override fun getStatusBarTintResource(): Int {
        return R.color.transparent
    }

    /**
     * The order matters: settings, clients and JS bridges must be in place before load() starts
     * the first request, because interfaces added later are only visible to pages loaded after
     * them.
     */
    override fun initView() {
        super.initView()
        initWebView()
        load()
        // Tapping the error text reloads the current page, and onPageStarted then hides the error
        // panel again.
        errorInfoView?.shakeClickNoMsg {
            reLoad()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun initWebView() {
        try {
            webView?.apply {
                val set = settings
                set?.let { initSetting(it) }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                webViewClient = MyWebViewClient()
                webChromeClient = MyWebChromeClient()

                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                setOnLongClickListener { return@setOnLongClickListener true }
                // One bridge object is registered under two JavaScript names, so the page can
                // reach the same methods through either one; its block is the single route from
                // page calls back into the activity.
                val wji = WebJsInterface()
                // The string selects the action: an empty string (from back) closes the screen,
                // "toPoolAct" opens the question pool and closes, and anything else is treated as
                // selection JSON for handlerQuestion.
                wji.block = {
                    if (TextUtils.isEmpty(it)) {
                        finish()
                    } else if ("toPoolAct" == it) {
                        // 去题池
                        RouteManager.toQuestionPool(this@AIListenerActivity)
                        finish()
                    } else {
                        handlerQuestion(it)
                    }
                }
                addJavascriptInterface(wji, "zalnerex")
                addJavascriptInterface(wji, "webView")
            }
        } catch (_: Throwable) {

        }
    }

    /**
     * Parses the page's selection JSON into Data and fills three collections keyed by parent
     * question id: the id list for the request, the display name and the wanted child ids.
     * Example: content [A with children [a1], B with children [b1, b2]] yields ids [A, B], the
     * names "Text 1 <A name>" and "Text 2 <B name>", and childIds A→[a1], B→[b1, b2].
     */
    private fun handlerQuestion(json: String) {
        val data = JsonUtil.parseObject(json, Data::class.java)
        val ids = mutableListOf<String>()
        val names = mutableMapOf<String, String>()
        val childIds = mutableMapOf<String, List<String>>()
        // id and title are kept in fields because toArrange reads them later, when a button in the
        // assignment dialog is pressed.
        id = data.id
        title = data.title
        var index = 1
        data.content.forEach {
            ids.add(it.questionId)
            names[it.questionId] = "Text $index ${it.name}"
            childIds[it.questionId] = it.children
            index += 1
        }
        showProgress("获取题目信息中")
        CommonModel.getQuestionById(ids, true, object : RequestCallback<List<QuestionBean>>() {
            override fun onSuccess(questions: List<QuestionBean>?) {
                hideProgress()
                if (questions.isNullOrEmpty()) {
                    toast("没有题目数据")
                    return
                }
                // Each returned parent gets its display name from names and keeps only the
                // children the page listed; a parent missing from childIds ends up with an empty
                // child list.
                questions.forEach {
                    it.content = names[it.questionId]
                    // 只保留所选的小题
                    val wantedBeans: MutableList<QuestionBean> = mutableListOf()
                    val questionId = it.questionId
                    it.child?.forEach { bean ->
                        if (childIds[questionId]?.contains(bean.questionId) == true) {
                            wantedBeans.add(bean)
                            // Any kept child that is not objective clears isAllAutoCheck; nothing
                            // sets it back to true, so once cleared it stays cleared for this
                            // activity.
                            if (!HomeworkSupport.isObjective(bean)) {
                                isAllAutoCheck = false
                            }
                        }
                    }
                    it.child = wantedBeans
                }
                val json = JsonUtil.toJsonString(questions)
                // The filtered list is cached before the dialog is shown, so anything that reads
                // QUESTIONS_PARAMS afterwards sees the trimmed children rather than the full
                // server data.
                MMKVCacheManager.put(QUESTIONS_PARAMS, json)
                HomeworkAssignmentDialog.showHomeworkAssDialog(this@AIListenerActivity, HomeworkDialogEnum.AI_LISTENER, HomeworkAssImpl())
            }

            override fun onFail(code: Int, msg: String?, httpMsg: String?, showMsg: String?) {
                hideProgress()
                ToastHelper.showShort(showMsg)
            }
        })
    }

    /**
     * On KitKat and later, images load immediately; on older versions they start off and
     * onPageFinished turns them on, so images wait until the page has finished loading.
     */
    private fun initSetting(set: WebSettings) {
        set.textZoom = 100
        set.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            set.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        set.cacheMode = WebSettings.LOAD_DEFAULT
        set.domStorageEnabled = true
        set.javaScriptEnabled = true
        set.defaultTextEncodingName = "UTF-8"
        set.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * Only progress decides what is shown: 100 or more hides the bar, and any lower value makes it
     * visible if it was gone and sets its value.
     */
    private fun updateLoading(isLoading: Boolean, progress: Int) {
        if (progress >= 100) {
            loadingView?.gone()
        } else {
            if (loadingView?.visibility == View.GONE) {
                loadingView?.visible()
            }
            loadingView?.progress = progress
        }
    }

    /**
     * Only onReceivedSslError calls this; the panel stays visible until the next onPageStarted
     * hides it.
     */
    private fun showError(code: Int, msg: String) {
        errorView?.visible()
        errorInfoView?.text = "code：$code" + "\n" + "msg：$msg" + "，点我重试"
    }

    /**
     * Environment 2 selects the first base address; every other value, including the 0 fallback,
     * selects the second.
     */
    private fun pageDomain(): String {
        var domain = "http://staging.example"
        if (2 != environment) {
            // pro
            domain = "https://web.example"
        }
        return domain
    }

    /**
     * True only when scheme, host and port all match the base from pageDomain, with scheme and
     * host compared without regard to case; null, empty or unparsable URLs give false. Example:
     * with environment 2 the base uses http, so an https page on the same host fails the scheme
     * check.
     */
    private fun isDomainPage(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            val page = Uri.parse(url)
            val base = Uri.parse(pageDomain())
            page.scheme.equals(base.scheme, true) && page.host.equals(base.host, true) && page.port == base.port
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * Builds the start URL from the domain plus schoolId and userId as query parameters, so
     * schoolId 12 and userId 34 end it with "?schoolId=12&userId=34". The cookie is set for this
     * exact URL before loading, so the first request already carries it.
     */
    private fun load() {
        val domain = pageDomain()
        val url = domain + "/web/share-list?" + "schoolId=" + schoolId + "&" + "userId=" + userId
        initCookie(url)
        webView?.loadUrl(url)
    }

    private fun reLoad() {
        webView?.reload()
    }

    /**
     * Clears every stored cookie, session and persistent, then sets a single "token" cookie
     * holding "Bearer " plus the cached token for the given URL. createInstance comes first
     * because older versions require it before getInstance can be used. The write is flushed on
     * Lollipop and later or synced on older versions, and any failure is swallowed, so loading
     * goes on without the cookie.
     */
    private fun initCookie(url: String) {
        try {
            CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            cookieManager.removeSessionCookie()
            cookieManager.removeAllCookie()
            val oldCookie = "token" + "=" + "Bearer $token"
            cookieManager.setCookie(url, oldCookie)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.getInstance().sync()
            }
        } catch (_: Throwable) {

        }
    }

    inner class MyWebViewClient : WebViewClient() {

        /**
         * Records the URL that getToken checks against the domain; the field is volatile because
         * bridge methods read it from a thread other than the one running this callback.
         */
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            currentPageUrl = url
            errorView?.gone()
        }

        /**
         * Both branches keep navigation inside this WebView: below Android O the URL is loaded
         * here and true is returned, and from O on returning false lets the WebView load it
         * itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // 低版本跳转
                view.loadUrl(url)
                true
            } else {
                false
            }
        }

        /**
         * Turns image loading on after a page finishes if initSetting left it off (before KitKat);
         * later pages skip the write.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            val isOpen = view.settings.loadsImagesAutomatically
            if (!isOpen) {
                view.settings.loadsImagesAutomatically = true
            }
        }

        /**
         * Network failures are only logged and do not show the error panel.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            LogUtils.e(
                "AIListenerActivity",
                "onReceivedError(227), url = " + request.url + ", errorCode = " + error.errorCode + ", description = " + error.description
            )
        }

        /**
         * Logs status 0 and an empty reason when no response object is given, then hands the error
         * to the default handling.
         */
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            val errorCode = errorResponse?.statusCode ?: 0
            val description = errorResponse?.reasonPhrase ?: ""
            LogUtils.e(
                "AIListenerActivity",
                "onReceivedHttpError, url = ${request?.url}, errorCode = $errorCode, description = $description"
            )
            super.onReceivedHttpError(view, request, errorResponse)
        }

        // 证书校验失败时中止加载并显示错误
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            try {
                handler.cancel()
            } catch (_: Throwable) {

            }
            // The primary error code and the error's text become the message in the error panel.
            showError(error.primaryError, error.toString())
        }
    }

    private inner class MyWebChromeClient : WebChromeClient() {

        /**
         * The crash-report JavaScript monitor is attached on every progress step, and the progress
         * bar follows the page's load percentage.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            CrashReport.setJavascriptMonitor(view, true)
            super.onProgressChanged(view, newProgress)
            updateLoading(newProgress < 100, newProgress)
        }
    }

    inner class WebJsInterface {
        /**
         * Set in initWebView; back, generateHomeWork and toPoolAct do nothing while it is null.
         */
        var block: ((jsonStr: String) -> Unit)? = null

        @JavascriptInterface
        fun back() {
            block?.invoke("")
        }

        /**
         * Returns the token from UserFactory's user service, not the cached token used for the
         * cookie, and only while the current page is on the expected domain; any other page gets
         * an empty string.
         */
        @JavascriptInterface
        fun getToken(): String {
            if (!isDomainPage(currentPageUrl)) {
                return ""
            }
            return "Bearer ${UserFactory.getInstance().userService.token}"
        }

        @JavascriptInterface
        fun generateHomeWork(jsonParams: String?) {
            // A null parameter is forwarded as "error", which reaches handlerQuestion rather than
            // the empty-string branch that closes the screen.
            block?.invoke(jsonParams ?: "error")
        }

        /**
         * Serialises every pool row as a Content with the row's tag as questionId, its stored
         * child id string split into a list and an empty name; returns an empty string when the
         * pool query gives null.
         */
        @JavascriptInterface
        fun getPoolQuestionIds(): String {
            return DBUtils.queryQuestionPoolAll(false)?.let {
                return@let JsonUtil.toJsonString(mutableListOf<Content>().apply {
                    it.forEach {
                        val parentId = it.tag
                        val ids = it.childQuestionIds.string2ListWithEmptyCheck().toMutableList()
                        add(Content(questionId = parentId, children = ids, name = ""))
                    }
                })
            } ?: return ""
        }

        /**
         * Type 1 adds the listed children to the pool and any other type removes them. Every
         * entry's parent id is collected, including entries skipped by the limit check, so
         * setHasSubjetive can refresh the subjective flags afterwards.
         */
        @JavascriptInterface
        fun modifyQuestionState(type: Int, jsonParams: String, exerciseName: String) {
            val add = (1 == type)
            val questions = JsonUtil.parseToList<Content>(jsonParams, object : TypeToken<List<Content>>() {}.type)
            val ids = mutableListOf<String>()
            // Starts from the parent rows already in the pool and grows by one for each new parent
            // in this batch, so the limit applies across the whole batch.
            var currentQuestionPoolCount = DBUtils.queryParentQuestionPoolCount()
            questions?.forEach {
                val pool = DBUtils.queryQuestionPool(it.questionId)
                val childIds = it.children
                ids.add(it.questionId)
                if (add) {
                    // 添加
                    if (pool != null) {
                        // pool不为空才加
                        childIds.forEach { childId ->
                            pool.addSonQuestionId(childId)
                            // Each child id goes into both id lists of the existing row, and the
                            // row is then saved once.
                            pool.addAllDoQuestionId(childId)
                        }
                        DBUtils.insertOrUpdateQuestionPool(pool)
                    } else {
                        currentQuestionPoolCount += 1
                        // 题池上限200道，不全是客观题时为100道
                        if (currentQuestionPoolCount > 200 || (currentQuestionPoolCount > 100 && !DBUtils.isAllObject())) {
                            ToastHelper.showLong("题池题目数量达到极限了")
                            // return@forEach skips only this entry. Example: with 100 parents
                            // stored, the next new parent makes the count 101; it is refused when
                            // DBUtils.isAllObject() is false and accepted when it is true, up to
                            // 200.
                            return@forEach
                        }
                        // A new parent is stored with the same child id string given for both
                        // child arguments, along with the exercise name and the entry's name.
                        QuestionPollHelper.addQuestionToPoolByAIListener(
                            it.questionId,
                            CommonUtil.list2String(childIds),
                            CommonUtil.list2String(childIds),
                            exerciseName,
                            it.name
                        )
                    }
                } else {
                    // 移除
                    if (pool != null) {
                        // Removal drops only the listed children; the row is deleted once its
                        // child id string becomes empty and saved otherwise, and entries with no
                        // stored row are ignored.
                        childIds.forEach { childId ->
                            pool.removeSonQuestionId(childId)
                        }
                        if (TextUtils.isEmpty(pool.childQuestionIds)) {
                            DBUtils.deleteQuestionPool(pool)
                        } else {
                            DBUtils.insertOrUpdateQuestionPool(pool)
                        }
                    }
                }
            }
            setHasSubjetive(ids)
        }

        /**
         * Runs on the Task executor. After the questions are fetched, each pool row whose tag is
         * in ids gets every stored child that HomeworkSupport.isObjective rejects recorded as a
         * subjective id. Rows whose parent is missing from the response stay unchanged, and the
         * whole row list is saved back in one call.
         */
        private fun setHasSubjetive(ids: List<String>) {
            Task.getInstance().executor {
                // 更新主观题标记
                CommonModel.getQuestionById(ids, true, object : RequestCallback<List<QuestionBean>>() {
                    override fun onSuccess(questions: List<QuestionBean>?) {
                        DBUtils.queryQuestionPoolAll(false)?.let {
                            it.forEach { pool ->
                                if (ids.contains(pool.tag)) {
                                    val parentId = pool.tag
                                    val childIds = pool.childList
                                    // return@forEach moves on to the next pool row.
                                    val bean = questions?.firstOrNull { it.questionId == parentId } ?: return@forEach
                                    bean.child?.forEach { child ->
                                        if (childIds.contains(child.questionId)) {
                                            if (!HomeworkSupport.isObjective(child)) {
                                                // 添加主观题ID
                                                pool.addSubjectiveId(child.questionId)
                                            }
                                        }
                                    }
                                }
                            }
                            DBUtils.insertOrUpdateQuestionPool(it)
                        }
                    }
                })
            }
        }

        /**
         * Lets the page ask for the question pool screen; the block handles the navigation and
         * closes this screen.
         */
        @JavascriptInterface
        fun toPoolAct() {
            block?.invoke("toPoolAct")
        }
    }

    // 布置作业dialog接口
    private inner class HomeworkAssImpl : AbstractHomeworkAssImpl() {

        /**
         * Each button ignores fast double clicks and then dismisses the dialog; work and exam
         * assignment pass 1 and 4 as the homework type to checkSubject, while the paper button
         * only dismisses.
         */
        override fun onAssignmentWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) return
            dialog.dismiss()
            checkSubject(1)
        }

        override fun onAssignmentExamWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) return
            dialog.dismiss()
            checkSubject(4)
        }

        override fun onAssignmentPaperWork(dialog: Dialog) {
            if (OnClickHelper.isFastDoubleClickShowTips()) return
            dialog.dismiss()
        }
    }

    /**
     * Asks the helper to confirm an English subject and a grade, then continues to toArrange with
     * the ids it returns.
     */
    private fun checkSubject(homeWorkType: Int) {
        WorkSettingSubjectHelper.checkSubjectWithGradeId(this, SubjectEnum.ENGLISH.value) { subjectId, gradeId ->
            toArrange(homeWorkType, subjectId, gradeId)
        }
    }

    /**
     * Reads the id, title and isAllAutoCheck set by handlerQuestion, which always runs before the
     * dialog that leads here is shown; the activity closes once the homework screen is started.
     */
    private fun toArrange(homeWorkType: Int, subjectId: Int, gradeId: Int) {
        val entity = SetHomeworkParamsEntity(homeWorkType, 0, id).apply {
            from = 4
            workName = title
            showSelectSpeedDialog = true
            this.subjectId = subjectId
            this.gradeId = gradeId
            isAllNoNeedProofread = isAllAutoCheck
        }
        RouteManager.toSetHomeworkAct(this, entity)
        finish()
    }

    /**
     * Set by handlerQuestion and read by toArrange; both start empty.
     */
    private var id = ""
    private var title = ""

    /**
     * Shape of the selection JSON sent through generateHomeWork and parsed in handlerQuestion.
     */
    private data class Data(
        val id: String,
        val content: List<Content>,
        val title: String,
    )

    /**
     * One parent question with its chosen child ids; also the element type for getPoolQuestionIds
     * output and modifyQuestionState input.
     */
    private data class Content(
        val questionId: String,
        val name: String,
        val children: List<String>,
    )
}
