package com.pribelio.component.base.widget.expand

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A panel that folds away: [hide] fades it out and leaves it GONE.
 */
class ExpandAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun hide() {
        if (visibility == GONE) return
        animate().alpha(0f).setDuration(200).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = GONE
                alpha = 1f
                animate().setListener(null)
            }
        }).start()
    }
}
