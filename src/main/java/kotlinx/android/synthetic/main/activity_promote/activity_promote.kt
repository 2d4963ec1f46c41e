// Views of layout activity_promote, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_promote.*" gives PromoteActivity.
package kotlinx.android.synthetic.main.activity_promote

import android.app.Activity
import android.webkit.WebView
import com.xh.acldtch.R

val Activity.webView: WebView get() = findViewById(R.id.webView)
