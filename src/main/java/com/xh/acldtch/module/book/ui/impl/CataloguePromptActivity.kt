/*
 * Shows the catalogue in a RecyclerView backed by CatalogAdapter1V4, with clicks enabled and data
 * taken from the "list" and "ids" intent extras. A global-layout listener runs once after the
 * first layout pass. It sizes a spacer from half the list's height, less an 80dp minimum, and then
 * shows the "more" panel. The back key does nothing here. The sure button closes the screen
 * through the default back handling, which ends in the overridden finish and its fade-out.
 * minSpaceHeight is loaded in onCreate before the listener reads it.
 */
package com.xh.acldtch.module.book.ui.impl

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.module.book.adapter.holder.CatalogAdapter1V4
import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.module.work.utils.RecyclerViewUtils

/**
 *<p>课本选目录
 */
class CataloguePromptActivity : AppCompatActivity() {
    /**
     * Built with the activity; onCreate enables clicking and passes it both the catalogs and the
     * id list before the first layout.
     */
    private val adapter = CatalogAdapter1V4(false)
    /**
     * Pixel value of R.dimen.dp_80, loaded in onCreate; it stays 0 until then.
     */
    private var minSpaceHeight = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(5622)
        setTheme(R.style.Fullscreen_Fade)
        super.onCreate(savedInstanceState)
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        minSpaceHeight = resources.getDimensionPixelOffset(R.dimen.dp_80)
        adapter.setCanClick(true)
        setContentView(R.layout.activity_catalogue_prompt)
        RecyclerViewUtils.configVertical(findViewById<RecyclerView>(R.id.recycleView), null)
        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
        val list = intent.getSerializableExtra("list") as List<Catalog>
        val intercept = intent.getSerializableExtra("ids") as List<String>
        adapter.setData(list, intercept)
        // Registered before the first layout pass, so that pass triggers it.
        findViewById<RecyclerView>(R.id.recycleView).viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                AppMethodBeat.i(5712)
                // If there is no layout manager, the height falls back to 0, i becomes 0, and the
                // spacer is left unchanged.
                val measuredHeight = findViewById<RecyclerView>(R.id.recycleView).layoutManager?.height ?: 0
                val i = measuredHeight / 2
                // Example: a height of 1000px and minSpaceHeight of 160px give i = 500, so the
                // spacer becomes 340px. When i is 160 or less, the spacer keeps its height from
                // the layout.
                if (i > minSpaceHeight) {
                    findViewById<View>(R.id.space).layoutParams.apply {
                        height = i - minSpaceHeight
                    }
                }
                // The panel is shown whether or not the spacer was resized.
                findViewById<LinearLayout>(R.id.more).setVisibility(View.VISIBLE)
                // 只在首次布局完成后调整一次
                findViewById<RecyclerView>(R.id.recycleView)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                AppMethodBeat.o(5712)
            }

        })
        findViewById<TextView>(R.id.sure).setOnClickListener {
            AppMethodBeat.i(5640)
            // Calling super skips the empty onBackPressed override below. The default handling
            // finishes the activity, which passes through finish() and its fade-out.
            super.onBackPressed()
            AppMethodBeat.o(5640)
        }
        AppMethodBeat.o(5622)
    }

    private fun initWindow() {
        AppMethodBeat.i(5625)
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        AppMethodBeat.o(5625)
    }

    override fun finish() {
        AppMethodBeat.i(5628)
        super.finish()
        // Same exit transition as the other prompt: no enter animation, and this screen fades out.
        overridePendingTransition(0, R.anim.fade_out)
        AppMethodBeat.o(5628)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    // 屏蔽返回键，只能通过确认按钮关闭
    override fun onBackPressed() {
    }
}
