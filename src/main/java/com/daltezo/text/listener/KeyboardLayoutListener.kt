/*
 * Notified when the keyboard opens or closes, with the focus y and keyboard height.
 */
package com.daltezo.text.listener

interface KeyboardLayoutListener {
    fun onKeyboardStateChanged(isActive: Boolean, focusY: Float, keyboardHeight: Int)
}
