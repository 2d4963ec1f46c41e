package com.pribelio.component.base.utils.animat

import android.animation.Animator
import android.view.View
import android.view.animation.Interpolator

/**
 * Plays a ViewAnimator on a view: YoYo.with(animator).duration(ms).interpolate(...)
 * .withListener(...).playOn(view); the returned handle stops it.
 */
class YoYo private constructor(private val viewAnimator: ViewAnimator) {

    private var duration = 1000L
    private var interpolator: Interpolator? = null
    private var listener: Animator.AnimatorListener? = null

    fun duration(duration: Long): YoYo = apply { this.duration = duration }

    fun interpolate(interpolator: Interpolator): YoYo = apply { this.interpolator = interpolator }

    fun withListener(listener: Animator.AnimatorListener): YoYo = apply { this.listener = listener }

    fun playOn(target: View): YoYoString {
        val animator = viewAnimator.animatorOn(target)
        animator.duration = duration
        interpolator?.let { animator.interpolator = it }
        listener?.let { animator.addListener(it) }
        animator.start()
        return YoYoString(animator, target)
    }

    /** The handle of a playing animation. */
    class YoYoString internal constructor(private val animator: Animator, private val target: View) {

        fun isRunning(): Boolean = animator.isRunning

        /** Stops it; with [reset] the view goes back to where it started. */
        fun stop(reset: Boolean) {
            animator.cancel()
            if (reset) {
                target.translationX = 0f
                target.translationY = 0f
            }
        }
    }

    companion object {
        @JvmStatic
        fun with(animator: ViewAnimator): YoYo = YoYo(animator)
    }
}
