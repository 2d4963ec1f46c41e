/*
 * Asks for focus to move to an input span at the point (x, y).
 */
package com.daltezo.text.listener

interface InputTextViewCallback {

    fun updateFocus(inputSpan: InputSpanListener, x: Float, y: Float)
}
