/*
 * Callback for editing events: deleting backward and forward, committing and composing text, and
 * moving left or right.
 */
package com.daltezo.text.listener

interface InputConnectionCallback {
    fun delChar()
    fun forwardDelChar()
    fun commitText(text: String)
    fun setComposingText(text: String)
    fun finishComposingText()
    fun dpadLeft()
    fun dpadRight()
}
