/*
 * Plays a short upvote animation over a transparent theme and then closes itself after 900 ms with
 * a fade-out.
 */
package com.xh.acldtch.module.book.ui.impl

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication

class UpvoteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Transparent_Fade_Transparent)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upvote)

        // The image's drawable must be an AnimationDrawable, or this cast throws.
        val an=findViewById<ImageView>(R.id.img).drawable as AnimationDrawable
        an.start()

        // The close is posted on the application's shared main handler, so no user action is
        // needed to dismiss the screen.
        XhTchApplication.mMainHandler.postDelayed({
            finish()
        },900)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0,R.anim.fade_out)
    }
}
