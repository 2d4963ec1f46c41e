/*
 * Builds the app's non-cancelable prompt dialogs. Each method shows a themed AlertDialog, swaps in
 * its own content layout and then wires the buttons found in that layout. Back presses and outside
 * taps do not close them, so they close only through their buttons.
 */
package com.xh.acldtch.widget

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.xh.acldtch.R

object CommonDialog {
  fun showOptionalPromptDialog(context: Context,
                               callback: DialogCallback?) {
    AlertDialog.Builder(context, R.style.DialogTransparent).apply {
      setCancelable(false)
    }.show().apply {
      // The content is set after show(), which replaces the builder's default view, so the buttons
      // can be looked up in it.
      setContentView(R.layout.dialog_optional_prompt)
      findViewById<TextView>(com.tom.player.R.id.tv_confirm).setOnClickListener {
        // The callback runs before the dialog is dismissed.
        callback?.onConfirm()
        dismiss()
      }
    }
  }
  fun showToArchivedDialog(context: Context,selectedText:String,mode:Int, block: () -> Unit) {
    AlertDialog.Builder(context, R.style.DialogTransparent).apply {
      setCancelable(false)
    }.show().apply {
      setContentView(R.layout.dialog_to_archived)

      findViewById<TextView>(com.pribelio.http.R.id.tv_content).apply {
        // Builds a message in which the selectedText part is highlighted by the span below.
        val content = SpannableStringBuilder().also {
          it.append("归档")
          it.append(selectedText)
          // The span covers exactly selectedText, e.g. a 3-character selectedText colors [2, 5). EXCLUSIVE_EXCLUSIVE
          // keeps the later appended text uncolored.
          it.setSpan(
              ForegroundColorSpan(Color.parseColor("#F3352F")),
              2,  // `2`前面为`归档`两个字
              2 + selectedText.length,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )

          it.append("的所有")
          // A mode of 1 picks the first word, and any other value picks the second.
          it.append(if(1==mode) "作业" else "考试")
          it.append("，归档后作业列表将不再显示且不可使用")

        }
        text = content
      }
      findViewById<TextView>(com.tom.player.R.id.tv_confirm).setOnClickListener {
        // The dialog is dismissed first and then block runs, so block sees the dialog already
        // closed.
        dismiss()
        block()
      }

      findViewById<TextView>(com.tom.player.R.id.tv_cancel).setOnClickListener {
        dismiss()
      }
    }
  }

  fun showArchivedFinishDialog(context: Context,confirmText:String? = "确定并退出", block: () -> Unit) {
    AlertDialog.Builder(context, R.style.DialogTransparent).apply {
      setCancelable(false)
    }.show().apply {
      setContentView(R.layout.dialog_archived_finish)

      findViewById<TextView>(com.tom.player.R.id.tv_confirm).apply {
        // The default label applies unless the caller passes another one, and an explicit null
        // leaves the button text empty.
        text =confirmText
        setOnClickListener {
          dismiss()
          block()
        }
      }

    }
  }

  fun showPromptUncorrectDialog(context: Context, content: String) {
    AlertDialog.Builder(context, R.style.DialogTransparent).apply {
      setCancelable(false)
    }.show().apply {
      setContentView(R.layout.dialog_prompt_uncorrect)
      // Shows the caller's message, and the confirm button only dismisses the dialog.
      findViewById<TextView>(com.pribelio.http.R.id.tv_content).text = content
      findViewById<TextView>(com.tom.player.R.id.tv_confirm).setOnClickListener {
        dismiss()
      }
    }
  }
}
