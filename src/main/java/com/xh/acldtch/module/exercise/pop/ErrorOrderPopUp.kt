/*
 * Popup for choosing the question order: high to low, low to high, and an optional default row.
 * The only state is the isSelected flag on three TextViews. setData seeds the flags, and each
 * click handler selects one row and then dismisses. dismiss reads the flags and passes the
 * matching constant to listener. setData has to run after initPopupView, because the views are
 * null until then.
 */
package com.xh.acldtch.module.exercise.pop

import android.content.Context
import android.view.View
import android.widget.TextView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldlib.utils.OnClickHelper
import com.xh.acldtch.R
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

/**
 * Description:错题，自由练习时，选择题目排序类型
 */
class ErrorOrderPopUp(context: Context, private var showAll: Boolean = false) :
    BasePopupWindow(context) {
    private var lowTohigh: TextView? = null
    private var highToLow: TextView? = null
    private var tv_default: TextView? = null
    private var view1: View? = null

    //0 代表从高到低
    //1 从低到高
    var listener: ((Int) -> Unit)? = null

    override fun initPopupView(rootView: View) {
        tv_default = rootView.findViewById(R.id.tv_default)
        // view1 is shown and hidden together with tv_default in setData.
        view1 = rootView.findViewById(com.xh.widget.login.R.id.view1)
        highToLow = rootView.findViewById(R.id.highToLow)
        lowTohigh = rootView.findViewById(R.id.lowTohigh)
        tv_default?.setOnClickListener {
            // A quick repeat tap is ignored, so the selection and dismiss do not run twice.
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
            // Exactly one row is left selected, so dismiss reports that row's constant.
            tv_default?.isSelected = true
            highToLow?.isSelected = false
            lowTohigh?.isSelected = false
            dismiss()
        }

        highToLow?.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
            highToLow?.isSelected = true
            lowTohigh?.isSelected = false
            tv_default?.isSelected = false
            dismiss()
        }

        lowTohigh?.setOnClickListener {
            if (OnClickHelper.isFastDoubleClick()) {
                return@setOnClickListener
            }
            highToLow?.isSelected = false
            lowTohigh?.isSelected = true
            tv_default?.isSelected = false
            dismiss()
        }
    }

    companion object {
        /**
         * These codes are both the input of setData and the value passed to listener.
         */
        const val DEFAULT = -1
        const val HIGH_TO_LOW = 0
        const val LOW_TO_HIGH = 1
    }

    /**
     * showAll decides whether the default row is visible. Any state other than LOW_TO_HIGH or
     * DEFAULT falls to the else branch; for example, setData(5) selects high to low.
     */
    fun setData(state: Int = HIGH_TO_LOW) {
        if (!showAll) {
            tv_default?.gone()
            view1?.gone()
        } else {
            tv_default?.visible()
            view1?.visible()
        }
        when (state) {
            LOW_TO_HIGH -> {
                highToLow?.isSelected = false
                lowTohigh?.isSelected = true
                tv_default?.isSelected = false
            }
            DEFAULT -> {
                tv_default?.isSelected = true
                highToLow?.isSelected = false
                lowTohigh?.isSelected = false
            }
            else -> {
                highToLow?.isSelected = true
                lowTohigh?.isSelected = false
                tv_default?.isSelected = false
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // highToLow is checked before lowTohigh, and DEFAULT is the fallback when neither is set.
        // Closing without a tap reports whatever setData left.
        listener?.invoke(
            when {
                highToLow?.isSelected == true -> {
                    HIGH_TO_LOW
                }
                lowTohigh?.isSelected == true -> {
                    LOW_TO_HIGH
                }
                else -> {
                    DEFAULT
                }
            }
        )
    }

    override fun show(view: View) {
        // Anchored with showLeft, using the same height as the class popup: screen height minus
        // navigation bar minus 40dp.
        super.showLeft(
            view,
            XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(view.context) - DensityHelper.dp2px(
                40f
            )
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_order_display
    }
}
