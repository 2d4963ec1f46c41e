/*
 * Shows one attachment as a row with its name and a delete icon. The owner fills it through
 * setData and gets the same attachment back when the icon is tapped.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.bean.AttachData
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class AttachTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
  private lateinit var tvName: TextView
  private lateinit var ivDelete: ImageView

  init {
    removeAllViews()
    // The row is inflated with no parent, so its root layout params are not applied, and it is
    // then added here directly.
    LayoutInflater.from(context).inflate(R.layout.view_attach_text, null, false).let {
      tvName = it.findViewById(R.id.tvName)
      ivDelete = it.findViewById(R.id.ivDelete)
      addView(it)
    }
  }

  fun setData(attachment: AttachData, block: (t: AttachData) -> Unit) {
    tvName.text = attachment.resourceName
    ivDelete.shakeClickNoMsg { block(attachment) }
  }

}
