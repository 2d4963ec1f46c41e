/*
 * A popup that shows a list of question-index items in a TakeLiftRecyclerView and places itself
 * along the left edge of the screen. initPopupView finds the list view in the inflated layout, and
 * until it has run, setData does nothing. setData passes the items to that view together with the
 * current onLiftItemClickListener.
 */
package com.xh.acldtch.module.exercise.pop

import android.content.Context
import android.view.View

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.liftview.CommonDecoration
import com.xh.acldlib.liftview.TakeLiftRecyclerView
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.utils.DensityHelper
import com.xh.acldtch.R
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.VirtualKeyUtil

class QuestionIndexPopUp(context: Context) : BasePopupWindow(context)
{

    override fun getLayoutResId(): Int
    {
        return R.layout.popup_question_index
    }

    private var question_index: TakeLiftRecyclerView? = null

    /**
     * Only read inside setData, so it must be assigned before setData is called to receive item
     * clicks.
     */
    var onLiftItemClickListener: TakeLiftRecyclerView.IOnLiftItemClickListener? = null

    override fun initPopupView(rootView: View)
    {
        question_index = rootView.findViewById(R.id.question_index)
    }

    /**
     * The listener is handed over at call time, so replacing it later needs another setData call
     * to take effect.
     */
    fun setData(list: MutableList<BaseLiftBean>?, liftScene: Int = 0)
    {
        question_index?.setData(
            list, 5, liftScene, CommonDecoration(null), onLiftItemClickListener
        )
    }

    override fun show(view: View)
    {
        // Shown on the left, filling the screen height minus the navigation bar and a 40dp margin
        super.showLeft(
            view,
            XHScreenUtil.getScreenHeight() - VirtualKeyUtil.getNavigationBarHeight(view.context)
                    - DensityHelper.dp2px(40f)
        )
    }
}
