/*
 * A bottom-sheet dialog lets the user pick one teacher from a member list and reports the pick
 * through callBack when confirm is tapped. The caller fills datas, current, userId and callBack
 * before the view is built, because convertView reads them once when it wires the buttons and the
 * list. The nested Adapter owns the selection as an index and turns it back into a member on
 * confirm. Each row shows its 1-based number, its school, the teacher's name and an optional tag
 * for the sponsor or the signed-in user.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class SelectTeacherDialog : BaseDialog() {

    var datas: List<ExamWorkDetailBean.MembersBean>? = null
    var current: ExamWorkDetailBean.MembersBean? = null
    /**
     * Confirm passes adapter.current, which is null when no row was ever selected.
     */
    var callBack: ((ExamWorkDetailBean.MembersBean?) -> Unit)? = null
    /**
     * Read only once, when the lazy adapter is first created, so changing it afterwards does not
     * change the row tags.
     */
    var userId: Long? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_bottom_select_teacher
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies full screen width on rotation, since the width from the last layout may no
        // longer match the screen.
        initConfiguration()
    }

    private fun initConfiguration() {
        // Any Throwable here is caught and dropped, leaving the window as it was.
        try {
            this.dialog?.window?.let { window ->
                val layoutParams = window.attributes
                layoutParams.width = XHScreenUtil.getScreenWidth()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.BOTTOM
                window.attributes = layoutParams
            }
        } catch (e: Throwable) {
        }
    }

    override fun convertView(holder: BaseDialog.ViewHolder, dialog: BaseDialog) {
        val tvCancel = holder.getView<TextView>(R.id.tv_cancel)
        val tvConfirm = holder.getView<TextView>(R.id.tv_confirm)
        val rcv = holder.getView<RecyclerView>(R.id.rcv)
        tvCancel.shakeClickNoMsg { dismiss() }
        tvConfirm.shakeClickNoMsg {
            callBack?.invoke(adapter.current)
            dismiss()
        }
        rcv.layoutManager = LinearLayoutManager(activity)
        rcv.setHasFixedSize(true)
        // With no item animator, notifyItemChanged rebinds a row without a change animation.
        rcv.itemAnimator = null
        rcv.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#FFEEEEEE"))
                .size(DensityUtil.dp2px(1f))
                .margin(DensityUtil.dp2px(30f))
                .build()
        )
        rcv.adapter = adapter
        // The preselected member is matched by teacherId, not by reference, so an equal copy of a
        // list entry still preselects its row.
        adapter.setDatas(current, datas)
    }

    override fun onStart() {
        setWidth(XHScreenUtil.getScreenWidth())
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setShowBottom(true)
        super.onStart()
    }

    /**
     * Created on first access, in convertView, so it captures userId and the activity at that
     * moment; requireActivity throws if the fragment is not attached.
     */
    private val adapter: Adapter by lazy { Adapter(requireActivity(), userId) }

    class Adapter(var context: Context, var sponsorId: Long?) : RecyclerView.Adapter<Adapter.Holder>() {

        private var datas: List<ExamWorkDetailBean.MembersBean>? = null

        // Index of the selected teacher, -1 when none is selected
        private var selectedPosition = -1

        /**
         * For example, with selectedPosition 2 this returns datas[2], and with -1 it returns null.
         */
        val current: ExamWorkDetailBean.MembersBean?
            get() = if (-1 == selectedPosition) {
                null
            } else {
                datas?.get(selectedPosition)
            }

        @SuppressLint("NotifyDataSetChanged")
        fun setDatas(current: ExamWorkDetailBean.MembersBean?, datas: List<ExamWorkDetailBean.MembersBean>?) {
            this.datas = datas
            if (current != null && datas != null) {
                // The last teacher with a matching teacherId wins. If there is no match, or
                // current or datas is null, selectedPosition keeps its previous value.
                datas.forEachIndexed { index, bean ->
                    if (bean.teacherId == current.teacherId) selectedPosition = index
                }
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(context).inflate(R.layout.item_select_teacher, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = datas?.get(position)
            // A null sponsorId never marks a host, even for rows whose teacherId is null.
            val isHost = if (sponsorId == null || item?.teacherId != sponsorId) {
                false
            } else {
                true
            }

            val currentUserId = XhTchApplication.getXhApplication().getUserIdLong()
            val isSelf = if (item?.teacherId != currentUserId) {
                false
            } else {
                true
            }

            // The sponsor tag takes precedence, so a row that is both the sponsor and the
            // signed-in user shows only the sponsor tag.
            holder.setData(selectedPosition == position, item, if (isHost) {
                "发起人"
            } else if (isSelf) {
                "我"
            } else {
                ""
            }, position) {
                // Only the previously selected row is refreshed, because the tapped row already
                // updated its own views in the click handler. Tapping row 3 while row 1 is
                // selected sets last to 1 and selectedPosition to 3, then rebinds row 1 so it is
                // shown unchecked.
                val last = selectedPosition
                this.selectedPosition = it
                if (-1 != last) {
                    notifyItemChanged(last)
                }
            }
        }

        override fun getItemCount(): Int {
            // A null list shows no rows.
            return datas?.size ?: 0
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var cb: CheckBox? = null
            var tvNum: TextView? = null
            var tvSchool: TextView? = null
            var tvName: TextView? = null
            var tvDescribe: TextView? = null
            var llParent: LinearLayout? = null
            init {
                cb = itemView.findViewById(R.id.cb)
                tvNum = itemView.findViewById(R.id.tv_num)
                tvSchool = itemView.findViewById(R.id.tv_school)
                tvName = itemView.findViewById(R.id.tv_name)
                tvDescribe = itemView.findViewById(R.id.tv_describe)
                llParent = itemView.findViewById(R.id.ll_parent)
            }

            @SuppressLint("SetTextI18n")
            fun setData(isCurrent: Boolean, item: ExamWorkDetailBean.MembersBean?, text: String, position: Int, block: (Int) -> Unit) {
                // Positions are 0-based, so the first row shows 1.
                tvNum?.text = "${position + 1}"
                // A member whose schoolId equals the app's school id gets the same-school label,
                // and any other member gets its schoolName.
                tvSchool?.text = if (item != null && XhTchApplication.getXhApplication().getSchoolIdOfApp() == item.schoolId) {
                    "本校"
                } else {
                    item?.schoolName
                }
                tvName?.text = item?.teacherName
                tvDescribe?.text = text
                llParent?.isSelected = isCurrent
                cb?.isChecked = isCurrent
                // The listener is replaced on every bind, so it always carries the position of the
                // current binding.
                llParent?.shakeClickNoMsg {
                    // A tap on the selected row does nothing, so once something is picked the
                    // selection can move but never go back to none (selectedPosition never returns to -1).
                    if (llParent?.isSelected == true) {
                        return@shakeClickNoMsg
                    }
                    // The tapped row sets its own selected state before the adapter is told, so it
                    // looks selected without waiting for a rebind.
                    llParent?.isSelected = true
                    cb?.isChecked = true
                    block.invoke(position)
                }
            }
        }
    }
}
