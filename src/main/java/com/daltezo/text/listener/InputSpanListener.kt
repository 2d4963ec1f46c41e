/*
 * A touchable span that takes text input. It exposes its text and limitLength, accepts focus at an
 * x position, and handles editing and cursor moves.
 */
package com.daltezo.text.listener

import android.widget.TextView

interface InputSpanListener : OnSpanTouchListener {

    val text: String

    val limitLength: Int

    fun setFocus(isFocus: Boolean, x: Float)

    fun dpadLeft()

    fun dpadRight()

    fun delChar()

    fun forwardDelChar()

    /**
     * Both text methods take the TextView being edited and return a Boolean result to the caller.
     */
    fun commitText(textView: TextView, text: String): Boolean

    fun setComposingText(textView: TextView, text: String): Boolean

    fun finishComposingText()
}
