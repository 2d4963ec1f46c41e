/*
 * Callback base: subclasses must implement onConfirm, and onCancel does nothing by default.
 */
package com.xh.acldtch.widget

abstract class DialogCallback {
    abstract fun onConfirm()
    open fun onCancel() {}
}
