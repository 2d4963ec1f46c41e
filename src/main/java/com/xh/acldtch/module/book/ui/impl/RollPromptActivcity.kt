/*
 * A full-screen prompt that can be dismissed only with its next button, because back presses are
 * swallowed. Closing it plays a fade-out instead of the default exit animation.
 */
package com.xh.acldtch.module.book.ui.impl

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.xh.acldtch.R
import com.zalnerex.provider.core.font.FontProvider
import com.zalnerex.provider.core.font.FontType

class RollPromptActivcity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_roll_prompt)
        findViewById<TextView>(R.id.next).typeface= FontProvider.getTypeface(FontType.SANS_MEDIUM)
        findViewById<TextView>(R.id.next).setOnClickListener {
            finish()
        }
    }
    /**
     * Every way of closing the screen goes through here, so the fade-out always applies.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.fade_out)
    }
    /**
     * Left empty on purpose so the back key does nothing and the next button stays the only way
     * out.
     */
    override fun onBackPressed() {
    }

}
