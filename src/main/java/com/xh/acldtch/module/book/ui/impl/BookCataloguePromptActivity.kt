/*
 * A two-step full-screen hint shown over the catalogue. It reads the catalog list from the intent
 * and fills the name and count fields from its second entry. The first tap on the root frame swaps
 * the first hint panel for the second, and the next tap closes the screen. The `first` flag is the
 * only state that carries from one tap to the next.
 */
package com.xh.acldtch.module.book.ui.impl

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.questiontype.ext.ViewExt
import com.pribelio.component.base.widget.DottedLine
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 *<p>课本选目录
 */
class BookCataloguePromptActivity : AppCompatActivity() {
    /**
     * Starts true and is set to false once, on the first tap, so every later tap finishes the
     * activity.
     */
    private var first = true

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(5646)
        setTheme(R.style.Fullscreen_Fade)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_book_catalogue_prompt)
        // Both dotted lines get the same halfType and a white color.
        findViewById<DottedLine>(R.id.line).halfType = 0
        findViewById<DottedLine>(R.id.line).color = Color.WHITE
        findViewById<DottedLine>(R.id.line2).halfType = 0
        findViewById<DottedLine>(R.id.line2).color = Color.WHITE
        // Both extras are cast with no null check, so starting this screen without "list" or "ids"
        // throws here.
        val list = intent.getSerializableExtra("list") as List<Catalog>
        val intercept = intent.getSerializableExtra("ids") as List<String>
        // Index 1 means the list must hold at least two catalogs; a list of one throws
        // IndexOutOfBoundsException.
        val catalog = list[1]
        findViewById<TextView>(R.id.tv_name).text = catalog.name
        findViewById<TextView>(R.id.tv_count).text = "${catalog.count}"
        // 第一次点击切换到第二步提示，再次点击关闭
        findViewById<FrameLayout>(R.id.ll_parent).shakeClickNoMsg {
            if (first) {
                ViewExt.gone(findViewById<LinearLayout>(R.id.ll_first))
                ViewExt.visible(findViewById<LinearLayout>(R.id.ll_second))
                first = false
            } else {
                finish()
            }
        }
        AppMethodBeat.o(5646)
    }

    override fun finish() {
        AppMethodBeat.i(5647)
        super.finish()
        // Called after super.finish() so it applies to this exit: no enter animation for the
        // screen beneath, and a fade-out for this one.
        overridePendingTransition(0, R.anim.fade_out)
        AppMethodBeat.o(5647)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports the focus change to the Matrix trace, which also records the method timing
        // through the AppMethodBeat.i/o pairs.
        AppMethodBeat.at(this, hasFocus)
    }
}
