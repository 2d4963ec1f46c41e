/*
 * Shows a promotional web page in its own activity, with no transition animations. open() joins a
 * configured base URL with a path stored in shared preferences and the current user id, clears the
 * stored path, then starts this activity with the result as an extra. onCreate hands that address
 * to a WebController; when the controller reports finish, the activity closes.
 */
package com.xh.acldtch.module.homework.ui.impl

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.xh.acldlib.utils.WebCallback
import com.xh.acldlib.utils.WebController
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.BaseApplication
import com.pribelio.component.base.config.AppConfigUtil
import kotlinx.android.synthetic.main.activity_promote.*

class PromoteActivity : Activity(), WebCallback {
    companion object {

        const val KEY_PROMOTE_ACTIVITY_URL = "KEY_PROMOTE_ACTIVITY_URL"

        fun open(activity: Activity) {
            val baseUrl = AppConfigUtil.getBaseUrl(XhTchApplication.getXhApplication() as BaseApplication,
                    "SA103001")
            val url = XHSPUtil.getString(KEY_PROMOTE_ACTIVITY_URL)

            // Returns without launching if either part is null or blank, and the stored path is
            // left unchanged.
            if (baseUrl.isNullOrBlank() || url.isNullOrBlank()) {
                return
            }

            // 设置数据为空,为了防止load完一次后，又被再次load
            XHSPUtil.put(KEY_PROMOTE_ACTIVITY_URL, "")

            val intent = Intent(activity, PromoteActivity::class.java)
            // Base B and path P give B + P + "?userId=" + id, with no separator inserted between B
            // and P.
            intent.putExtra(KEY_PROMOTE_ACTIVITY_URL, "${baseUrl}${url}?userId=${XhTchApplication.getXhApplication().getUserIdStr()}")
            activity.startActivity(intent)
            // Zero for both animations turns off the opening transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_promote)

        // Colour 0 and background alpha 0 make the view transparent behind the page content.
        webView.setBackgroundColor(0)
        webView.background?.alpha = 0
        webController = WebController(this, webView, null, this)
        // A missing extra passes null on to loadUrl.
        webController?.loadUrl(intent?.getStringExtra(KEY_PROMOTE_ACTIVITY_URL))

    }

    private var webController: WebController? = null

    override fun loading(show: Boolean) {
    }

    override fun onFinish() {
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Suppresses the transition animation each time the activity pauses, including when it
        // finishes.
        overridePendingTransition(0, 0)
    }
}
