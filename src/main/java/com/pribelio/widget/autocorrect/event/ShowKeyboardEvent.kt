/*
 * Event carrying a single show flag, which is true unless the sender passes false.
 */
package com.pribelio.widget.autocorrect.event

data class ShowKeyboardEvent(val show: Boolean = true)
