/*
 * Kotlin extension functions on EditText that show the soft keyboard, hide it, or drop focus and
 * hide it, all through the InputMethodManager of the given context. They can also turn off the
 * text selection and insertion menus.
 */
@file:JvmName("EditTextExtendKt")

package com.xh.component.base.ext

import android.content.Context
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Keyboard and clipboard helpers for input fields.
 */

fun EditText.setFocusAndShowKeyboard(context: Context) {
    // The field is made focusable first, because requestFocus does nothing on a view that cannot
    // take focus.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.closeKeyboard(context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Hides whatever keyboard is open for the field's window; with no window attached, the token
    // is null.
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.clearFocusAndCloseKeyboard(context: Context) {
    clearFocus()
    closeKeyboard(context)
}

/**
 * No text selection menu and no long press, so nothing can be copied into or out of the field.
 */
fun EditText.disableCopyAndPaste() {
    isLongClickable = false
    setTextIsSelectable(false)
    // An action mode callback whose onCreateActionMode returns false cancels the mode, so the
    // selection menu with copy and cut never opens; the insertion callback below does the same for
    // the paste menu.
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
    customInsertionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
    }
}
