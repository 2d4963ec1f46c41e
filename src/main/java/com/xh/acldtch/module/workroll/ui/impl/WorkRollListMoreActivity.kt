/*
 * Reads the list kind, count, search text, share filter and title from the launching intent. It
 * then builds a title bar over a fragment container in code and adds the list fragment on first
 * creation. The kind falls back to MINE when the extra is missing or holds a value no
 * WorkRollTypeEnum matches.
 */
package com.xh.acldtch.module.workroll.ui.impl

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum

/**
 * The list of all work rolls of one kind, optionally searched (RouteManager.toWorkRollListMoreAct
 * and toWorkRollListMoreActSearch): a title over a WorkRollListMoreFragment, which loads and shows
 * the rolls.
 */
class WorkRollListMoreActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = WorkRollTypeEnum.valuesOf(
            intent.getIntExtra(WorkRollListMoreFragment.INTENT_WORK_ROLL_TYPE, WorkRollTypeEnum.MINE.value)
        )
        val count = intent.getIntExtra("intent_work_roll_count", 0)
        val search = intent.getStringExtra(WorkRollListMoreFragment.INTENT_WORK_ROLL_SEARCH)
        // share is null when no filter was passed; -1 only appears when the extra exists but holds
        // no int.
        val share = if (intent.hasExtra(WorkRollListMoreFragment.INTENT_WORK_ROLL_SEARCH_SHARE))
            intent.getIntExtra(WorkRollListMoreFragment.INTENT_WORK_ROLL_SEARCH_SHARE, -1) else null
        val title = intent.getStringExtra("INTENT_WORK_ROLL_TITLE")

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val tvTitle = TextView(this)
        // 12dp converted to pixels: at a density of 2.0 this gives 24 px, with any fraction
        // dropped by toInt.
        val padding = (12 * resources.displayMetrics.density).toInt()
        tvTitle.setPadding(padding, padding, padding, padding)
        tvTitle.textSize = 18f
        // An empty title counts as missing, so with no title and a count of 5 the text reads
        // 作业卷（5）.
        tvTitle.text = if (title.isNullOrEmpty()) "作业卷（$count）" else title
        root.addView(tvTitle)
        val container = FrameLayout(this)
        // The container needs an id before the transaction below can replace into it.
        container.id = View.generateViewId()
        // Height 0 with weight 1 makes the container take all the height the title leaves.
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, WorkRollListMoreFragment.newInstance(type, search, share))
                .commit()
        }
    }
}
