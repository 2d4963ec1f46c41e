/*
 * Shows a bottom-anchored dialog with an entered answer, a count of student works and a list where
 * each work can be marked right or wrong. The caller sets `answer`, `answerPics` and `callBack`
 * before the dialog is shown, because `convertView` reads them once to fill the header and build
 * the adapter. Each row takes its state from the first scan-work bean of its `SheetStudentWork`. A
 * tap that changes a row's mark is passed to `callBack.callbackBlankCorrectData` along with the
 * adapter's whole list. Every method is wrapped in `AppMethodBeat.i`/`o` calls that share one id
 * per method.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.score.JudgeResult
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.photoplus.util.ScreenUtils
import com.xh.xhcore.common.util.DensityUtil
import com.xh.xhcore.common.util.XHScreenUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.pribelio.component.base.widget.FontAdjustTextView
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * 描述：输入答案 查看图片
 *
 */
class KeyInputAnswerPicsDialog : BaseDialog() {
    /**
     * Copied into the adapter when `convertView` runs, so assigning a new listener afterwards does
     * not reach the rows.
     */
    var callBack: AllCorrectQuestionAdapter.OnCallbackCorrectDataListener? = null

    /**
     * Each entry becomes one row. Its size is the count shown in the header.
     */
    var answerPics: List<SheetStudentWork> = arrayListOf()
    //输入的答案
    var answer: String = ""

    override fun convertView(holder: ViewHolder, dialog: BaseDialog) {
        AppMethodBeat.i(1953)
        // When `answer` is empty, the answer view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(answer)) {
            holder.getView<TextView>(R.id.tv_answer).text = answer
        }
        // Counts list entries, so three works show "共3人".
        holder.getView<TextView>(R.id.tv_number).text = "共${answerPics.size}人"
        holder.getView<View>(com.xh.widget.login.R.id.iv_close).shakeClickNoMsg {
            dismiss()
        }
        val rvList = holder.getView<RecyclerView>(R.id.rv_list)
        // Uses the hosting activity as the layout manager's context.
        rvList.layoutManager = LinearLayoutManager(activity)
        rvList.setHasFixedSize(true)
        // With no item animator, the full refresh from `setData` redraws rows without change
        // animations.
        rvList.itemAnimator = null
        // `context` is null when the dialog is not attached, and then the list gets no divider.
        context?.let {
            // Passes 12 dp in white, replacing the 6 dp default.
            rvList.addItemDecoration(getItemDecoration(it, 12f, "#FFFFFF"))
        }
        // The adapter keeps its own reference to the listener as it is at this moment.
        val adapter =
            Adapter(callBack)
        rvList.adapter = adapter
        adapter.setData(answerPics)
        setOutCancel(false)
        AppMethodBeat.o(1953)
    }

    override fun intLayoutId(): Int = R.layout.dialog_key_input_answer_pics

    /**
     * Builds a horizontal divider of `size` dp converted to pixels. `Color.parseColor` throws on a
     * string it cannot parse, such as one without a leading '#'.
     */
    fun getItemDecoration(
        context: Context,
        size: Float = 6f,
        color: String,
    ): RecyclerView.ItemDecoration {
        AppMethodBeat.i(1959)
        val helper = HorizontalDividerItemDecoration.Builder(context)
        helper.color(Color.parseColor(color))
        helper.size(
            DensityUtil.dp2px(size)
        )
        val build = helper.build()
        AppMethodBeat.o(1959)
        return build
    }

    /**
     * Sets full screen width, content height and bottom placement before calling
     * `super.onStart()`.
     */
    override fun onStart() {
        AppMethodBeat.i(1962)
        setWidth(XHScreenUtil.getScreenWidth())
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        setShowBottom(true)
        super.onStart()
        AppMethodBeat.o(1962)
    }

    /**
     * Writes the screen width and bottom gravity straight into the window attributes, so the
     * layout can follow a new screen width after a configuration change. Any exception is
     * swallowed, and the dialog keeps its old size.
     */
    private fun initConfiguration() {
        AppMethodBeat.i(1966)
        try {
            val dialog = dialog
            if (dialog != null) {
                val window = dialog.window
                if (window == null) {
                    // The early return also closes the trace, so every `i` call stays paired with
                    // an `o`.
                    AppMethodBeat.o(1966)
                    return
                }
                val attributes = window.attributes
                attributes.width = XHScreenUtil.getScreenWidth()
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes.gravity = Gravity.BOTTOM
                window.attributes = attributes
            }
        } catch (e: Throwable) {
        }
        AppMethodBeat.o(1966)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppMethodBeat.i(1967)
        super.onConfigurationChanged(newConfig)
        // Runs after the superclass has handled the change, so the window is resized to the new
        // screen width.
        initConfiguration()
        AppMethodBeat.o(1967)
    }

    /**
     * Holds a list that `setData` replaces as a whole. Rows are never added or removed one at a
     * time.
     */
    inner class Adapter(//填涂答案手动更改
        var callBack: AllCorrectQuestionAdapter.OnCallbackCorrectDataListener? = null,
    ) :
        RecyclerView.Adapter<Adapter.Holder>() {

        var list: List<SheetStudentWork> = arrayListOf()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): Holder {
            AppMethodBeat.i(1914)
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_key_input_answer_pic, parent, false)
            val holder =
                Holder(view, parent.context, callBack)
            AppMethodBeat.o(1914)
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            AppMethodBeat.i(1916)
            // Assumes `position` lies within `list`, which holds because `getItemCount` returns
            // its size.
            holder.setData(list[position])
            AppMethodBeat.o(1916)
        }

        override fun getItemCount(): Int {
            AppMethodBeat.i(1917)
            val size = list.size
            AppMethodBeat.o(1917)
            return size
        }

        fun setData(list: List<SheetStudentWork>) {
            AppMethodBeat.i(1913)
            this.list = list
            // Refreshes every row because the list is swapped out entirely.
            notifyDataSetChanged()
            AppMethodBeat.o(1913)
        }

        fun getData(): List<SheetStudentWork> = list

        /**
         * Because this is an inner class, the `list` passed to the callbacks below is the
         * adapter's current list, not the row's own item.
         */
        inner class Holder(
            itemView: View,
            var context: Context,
            //填涂答案手动更改
            var callBack: AllCorrectQuestionAdapter.OnCallbackCorrectDataListener? = null,
        ) :
            RecyclerView.ViewHolder(itemView) {

            val w = ScreenUtils.getScreenWidth(context) -
                    context.resources.getDimensionPixelSize(R.dimen.dp_48)
            private val img = itemView.findViewById<ImageView>(R.id.img)
            private val tvName = itemView.findViewById<FontAdjustTextView>(R.id.tv_name)
            val checkWrong = itemView.findViewById<ImageView>(R.id.check_wrong) //标错
            val checkRight = itemView.findViewById<ImageView>(R.id.check_right) //标对

            fun setData(item: SheetStudentWork) {
                AppMethodBeat.i(1927)
                runCatching { }
                // Rows with no scan work keep whatever marks the recycled views last had, but
                // their mark taps report nothing.
                val studentScanWorkBeans = item.studentScanWorkBeanList
                if (studentScanWorkBeans.isEmpty()) {
                    checkRight.setOnClickListener(null)
                    checkWrong.setOnClickListener(null)
                    AppMethodBeat.o(1927)
                    return
                }
                // Only the first scan-work bean decides the row's marks and its callback
                // arguments. Any further beans are ignored.
                val studentScanWorkBean = studentScanWorkBeans[0]
                //是否标对
                if (studentScanWorkBean.proof == JudgeResult.RIGHT.value) {
                    checkRight.isSelected = true
                    checkWrong.isSelected = false
                } else {
                    checkRight.isSelected = false
                    checkWrong.isSelected = true
                }
                //标对
                checkRight.shakeClickNoMsg {
                    // Tapping a mark that is already selected returns early, so the callback fires
                    // only when the mark changes.
                    if (it.isSelected) {
                        return@shakeClickNoMsg
                    }
                    checkRight.isSelected = true
                    checkWrong.isSelected = false
                    //手动修改人工打分
                    callBack?.callbackBlankCorrectData(
                        JudgeResult.RIGHT.value,
                        studentScanWorkBean.topicNo,
                        studentScanWorkBean.sonQuestionIndex,
                        studentScanWorkBean.threeQuestionIndex,
                        studentScanWorkBean.fourQuestionIndex, list, false
                    )
                }
                //标为错误
                checkWrong.shakeClickNoMsg {
                    // Same guard as the right mark: a repeated tap on an already wrong row reports
                    // nothing.
                    if (it.isSelected) {
                        return@shakeClickNoMsg
                    }
                    checkRight.isSelected = false
                    checkWrong.isSelected = true
                    //手动修改人工打分
                    callBack?.callbackBlankCorrectData(
                        JudgeResult.ERROR.value,
                        studentScanWorkBean.topicNo,
                        studentScanWorkBean.sonQuestionIndex,
                        studentScanWorkBean.threeQuestionIndex,
                        studentScanWorkBean.fourQuestionIndex, list, true
                    )
                }
                AppMethodBeat.o(1927)
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour and the trace calls.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(1972)
        super.onDestroyView()
        AppMethodBeat.o(1972)
    }
}
