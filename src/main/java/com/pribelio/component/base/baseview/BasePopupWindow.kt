package com.pribelio.component.base.baseview

import android.content.Context

/**
 * The base library's name for the app's popup base (content from getLayoutResId set up in
 * initPopupView, shown at an anchor or as a side panel); one class under both names.
 */
abstract class BasePopupWindow(context: Context) : com.xh.acldlib.base.BasePopupWindow(context)
