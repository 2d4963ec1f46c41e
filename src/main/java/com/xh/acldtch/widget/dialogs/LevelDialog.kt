/*
 * Shows a dialog listing accuracy ranges and their level names, taken from a JSON list stored in
 * config under LEVEL_LIST_KEY. newInstance stores the optional cancel and confirm listeners and
 * sets the size before the dialog is shown. convertView then wires both buttons, parses the stored
 * list into LevelBean items and hands them to LevelAdapter, which builds one row per item. The
 * height is 59% of the screen height, set at creation and set again on each configuration change.
 */
package com.xh.acldtch.widget.dialogs

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.home.bean.LevelBean
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.widget.FontTextView

class LevelDialog : BaseDialog() {
    private var onCancelListener: View.OnClickListener? = null
    private var onConfirmListener: View.OnClickListener? = null

    override fun intLayoutId(): Int {
        return R.layout.dialog_level_info
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        // Dismisses first and then forwards the clicked view to the caller's listener, if any.
        // Cancel and confirm differ only in which listener runs.
        holder?.getView<TextView>(R.id.tvCancel)?.setOnClickListener {
            dismiss()
            onCancelListener?.onClick(it)
        }
        holder?.getView<TextView>(R.id.tvOk)?.setOnClickListener {
            dismiss()
            onConfirmListener?.onClick(it)
        }
        val levelRecyclerView = holder?.getView<RecyclerView>(R.id.levelRecyclerView)
        val string =
            ConstConfigHelper.getValue(Constants.LEVEL_LIST_KEY, "") as String
        // If parsing yields null, an empty mutable list is used so the adapter always receives a
        // list.
        val list = Gson().fromJson<MutableList<LevelBean>?>(
            string,
            object : TypeToken<MutableList<LevelBean?>?>() {
            }.type
        ) ?: mutableListOf<LevelBean>()

        val levelAdapter = LevelAdapter(list)
        levelRecyclerView?.layoutManager = LinearLayoutManager(context)
        levelRecyclerView?.adapter = levelAdapter
        levelAdapter.notifyDataSetChanged()
    }

    /**
     * Binds each LevelBean to one item_level_info row. The row count equals the list size.
     */
    inner class LevelAdapter(var list: MutableList<LevelBean>) :
        RecyclerView.Adapter<LevelViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): LevelViewHolder {
            return LevelViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_level_info,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
            val fontTextView =
                holder.itemView.findViewById<FontTextView>(R.id.accuracyText)
            val model = list[position]
            // Only the first row closes its upper bound. With rateMin 80 and rateMax 100, position
            // 0 reads "80%≤正确率≤100%". With 60 and 80, position 1 reads "60%≤正确率<80%".
            val s = if (position == 0) {
                "≤"
            } else {
                "<"
            }
            fontTextView.text = "${model.rateMin}%≤正确率${s}${model.rateMax}%"
            val levelView = holder.itemView.findViewById<FontTextView>(R.id.levelText)
            levelView.text = model.level
        }

        override fun getItemCount(): Int {
            return list.size
        }

    }

    /**
     * Holds no view references, so onBindViewHolder looks up both text views on every bind.
     */
    inner class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Recomputes the height from the current screen height, because that value can change
        // after a configuration change.
        setHeight((XHScreenUtil.getScreenHeight() * 0.59f).toInt())
        super.onConfigurationChanged(newConfig)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            onCancelListener: View.OnClickListener? = null,
            onConfirmListener: View.OnClickListener? = null
        ): LevelDialog {
            val dialog = LevelDialog()
            dialog.onCancelListener = onCancelListener
            dialog.onConfirmListener = onConfirmListener
            // Width and height must be set here, before showing, so the dialog opens at the
            // intended size.
            dialog.setWidth(Constants.TANCHUANG_WIDTH)
            dialog.setHeight((XHScreenUtil.getScreenHeight() * 0.59f).toInt())
            return dialog
        }
    }
}
