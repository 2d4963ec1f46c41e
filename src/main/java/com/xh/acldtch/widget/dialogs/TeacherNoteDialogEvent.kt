/*
 * Carries a request code, result code and optional result Intent together.
 */
package com.xh.acldtch.widget.dialogs

import android.content.Intent

data class TeacherNoteDialogEvent(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
