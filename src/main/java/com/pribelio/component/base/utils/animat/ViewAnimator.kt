package com.pribelio.component.base.utils.animat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

/**
 * A move of a view by translation, from (fromX, fromY) to (toX, toY) px, set with [setParams].
 */
class ViewAnimator {

    private var fromX = 0f
    private var fromY = 0f
    private var toX = 0f
    private var toY = 0f

    fun setParams(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        this.fromX = fromX
        this.fromY = fromY
        this.toX = toX
        this.toY = toY
    }

    internal fun animatorOn(target: View): Animator = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(target, View.TRANSLATION_X, fromX, toX),
            ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, fromY, toY)
        )
    }
}
