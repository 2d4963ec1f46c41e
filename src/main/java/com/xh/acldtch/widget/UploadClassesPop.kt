/*
 * Shows a popup list of classes with marking progress and reports the class the user taps. Each
 * setData call builds a new Adapter, fills its list, optional highlighted name and callback, and
 * then attaches it. The adapter must be fully set up before it is attached, because each Holder
 * copies the callback when it is created. initPopupView must run before setData, since rvContent
 * is null until then and the adapter would not be attached.
 */
package com.xh.acldtch.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.questiontype.widget.RecyclerViewExt
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class UploadClassesPop(context: Context) : BasePopupWindow(context) {

    private var rvContent: RecyclerViewExt? = null

    override fun getLayoutResId(): Int = R.layout.popup_classes_upload

    override fun initPopupView(rootView: View) {
        rvContent = rootView.findViewById(com.xh.widget.login.R.id.rv_content)
        RecyclerViewUtils.configVertical(rvContent)
        // With no item animator, rebound rows update in place without the default change
        // animation.
        rvContent?.itemAnimator = null
    }

    /**
     * Same as the three-argument form, except that select stays null.
     */
    fun setData(classes: List<ClassParams>, listener: (ClassParams) -> Unit) {
        val adapter = Adapter()
        adapter.list = classes
        adapter.listener = listener
        rvContent?.adapter = adapter
    }

    /**
     *  select: 高亮显示的班级名称
     */
    fun setData(classes: List<ClassParams>, select: String, listener: (ClassParams) -> Unit) {
        val adapter = Adapter()
        adapter.list = classes
        adapter.select = select
        adapter.listener = listener
        rvContent?.adapter = adapter
    }

    /**
     * Binds each ClassParams to one row. list, select and listener are plain fields and are read
     * only when rows are created or bound.
     */
    class Adapter : RecyclerView.Adapter<Adapter.Holder>() {

        var select: String? = null

        var list: List<ClassParams> = arrayListOf()
            set(value) {
                field = value
            }

        /* item事件 */

        var listener: ((ClassParams) -> Unit)? = null

        /**
         * The callback is copied into the holder here. Changing adapter.listener afterwards does
         * not reach holders that already exist.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_classes_upload, parent, false)
            val holder = Holder(view)
            holder.listener = listener
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // A row is highlighted when its name equals select. For example, with select "Class
            // 2", only rows named "Class 2" get the highlight colour.
            holder.setData(list[position], list[position].name == select)
        }

        override fun getItemCount(): Int = list.size

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val name: TextView
            private val number: TextView

            /* item事件 */
            var listener: ((ClassParams) -> Unit)? = null

            init {
                name = itemView.findViewById(com.xh.widget.login.R.id.tv_class_name)
                number = itemView.findViewById(R.id.tv_number)
            }

            fun setData(params: ClassParams, select: Boolean) {
                name.text = params.name
                // The submitted figure is submit plus done. For example, correct 3, submit 4, done
                // 1 and total 10 show as "( 批3 / 交5 / 总10 )".
                number.text = "( 批${params.correct} / 交${params.submit + params.done} / 总${params.total} )"
                if (select) {
                    name.setTextColor(ContextCompat.getColor(number.context, R.color.color_14C49B))
                    number.setTextColor(ContextCompat.getColor(number.context, R.color.color_14C49B))
                } else {
                    name.setTextColor(ContextCompat.getColorStateList(number.context, R.color.switch_text_color))
                    number.setTextColor(ContextCompat.getColorStateList(number.context, R.color.switch_text_color))
                }

                // 已提交的全部批改完成时标记为选中状态
                val states = params.correct == params.submit && params.submit != 0
                // For example, submit 0 and correct 0 give false, while correct 4 and submit 4
                // give true. Only the non-highlight branch uses a colour state list, so only that
                // branch can react to this selected flag.
                name.isSelected = states
                number.isSelected = states

                // The click handler is reset on every bind, so a recycled holder reports the
                // params it is showing now.
                itemView.shakeClickNoMsg { listener?.invoke(params) }
            }
        }
    }
}
