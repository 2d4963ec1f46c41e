/*
 * Wraps a WorkSelectedClassView in a popup, and builds its class list once in setClassData. The
 * list can gain two extra entries before it is handed to the view. Choosing a row closes the
 * popup, then forwards the chosen bean to onWorkSelectedClassCallback.
 */
package com.xh.acldtch.module.work.dialogs

import android.content.Context
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.module.work.bean.WorkInfoClassBean

/**
 * 选择一个班级的弹窗
 */
class WorkSelectedClassPopup(context: Context) : BasePopupWindow(context) {
    private var llSelectedClassView: WorkSelectedClassView? = null
    var onWorkSelectedClassCallback: OnWorkSelectedClassCallback? = null //选中班级的回调
    /**
     * Set by the first setClassData call, so every later call is ignored, even with different
     * data.
     */
    private var showClassData: Boolean = false
    override fun initPopupView(rootView: View) {
        AppMethodBeat.i(9833);
        setAlphaBackground(false)
        llSelectedClassView = rootView.findViewById(R.id.llSelectedClassView)
        AppMethodBeat.o(9833);
    }

    /**
     * For example, three classes with isExam true give five rows: the classId -1 entry, the three
     * classes, then the classId -999 entry. A single class gets no -1 entry. A null or empty list
     * gives no rows, even when isExam is true. A null isExam counts as false.
     */
    fun setClassData(selectedClassId: Long, beans: List<WorkInfoClassBean>?, isExam: Boolean? = false) {
        AppMethodBeat.i(9836);
        if (!showClassData) {
            //只处理一次
            showClassData = true
            val data = ArrayList<WorkInfoClassBean>()
            if (beans != null && beans.isNotEmpty()) {
                if (beans.size > 1) {
                    val wholeClassBean = WorkInfoClassBean()
                    wholeClassBean.classId = -1
                    wholeClassBean.className = "我的班级"
                    wholeClassBean.isChecked = false
                    data.add(wholeClassBean)
                }
                data.addAll(beans)
                if (isExam == true) {
                    val wholeClassBean = WorkInfoClassBean()
                    wholeClassBean.classId = -999
                    wholeClassBean.className = "本次联考班级"
                    wholeClassBean.isChecked = false
                    data.add(wholeClassBean)
                }
            }
            // selectedClassId is matched against classId, so passing -1 or -999 highlights one of
            // the added entries.
            llSelectedClassView?.initClassItemView(selectedClassId, data)
            llSelectedClassView?.onSelectedClassCallback = object : WorkSelectedClassView.OnSelectedClassCallback {

                override fun onSelectedClass(group: WorkInfoClassBean) {
                    AppMethodBeat.i(9823);
                    // The popup closes before the outer callback runs.
                    dismiss()
                    onWorkSelectedClassCallback?.onSelectedClass(group)
                    AppMethodBeat.o(9823);
                }

            }
        }
        AppMethodBeat.o(9836);
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_selected_class
    }

    /**
     * A fun interface, so a Kotlin lambda can be assigned to onWorkSelectedClassCallback.
     */
    fun interface OnWorkSelectedClassCallback {
        fun onSelectedClass(group: WorkInfoClassBean)
    }
}
