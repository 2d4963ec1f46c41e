package com.pribelio.component.base.utils

import android.animation.ObjectAnimator
import android.view.View

object PropertyAnimatorUtil {

    /** Turns an expand arrow from [from] to [to] degrees (0 → 180 points it up). */
    @JvmStatic
    fun rotateExpandIcon(view: View, from: Float, to: Float) {
        ObjectAnimator.ofFloat(view, View.ROTATION, from, to).setDuration(200).start()
    }
}
