/*
 * A popup window that offers a single action, either record or delete-recording, depending on
 * which init method is called. Callers pass a block to setUpView that calls initRecord or
 * initPlay, then show the popup. show(view) lets the base class place it, while show(view, x, y)
 * measures the content and positions it next to the anchor. Both actions dismiss the popup before
 * running the caller's click.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show as showView

/**
 * @Package:        com.xh.acldtch.module.answersheet.dialogs
 * @ClassName:      RecordPopup
 * @Description:     录音窗口
 */

class RecordPopup(context: Context) : BasePopupWindow(context) {
    var doNot = false
    override fun getLayoutResId(): Int = R.layout.popup_record

    private var vRecord: View? = null
    private var vDeleteRecord: View? = null
    private var llContent: View? = null
    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)
        vRecord = rootView.findViewById<TextView>(R.id.v_record)
        vDeleteRecord = rootView.findViewById<TextView>(R.id.v_delete_record)
        llContent = rootView.findViewById<LinearLayout>(R.id.llContent)
    }

    /**
     * Runs the block with this popup as its receiver, so the caller can call initRecord or
     * initPlay directly inside it.
     */
    fun setUpView(call: RecordPopup.() -> Unit) {
        call()
    }

    override fun show(view: View) {
        showAutoAdjustContentViewPosition(view)
    }

    //录音操作
    fun initRecord(click: () -> Unit) {
        vRecord?.showView(true)
        vDeleteRecord?.showView(false)
        // Dismissing first means the popup is already closed when the caller's action starts.
        vRecord?.shakeClickNoMsg {
            dismiss()
            click.invoke()
        }
    }

    //播放操作
    fun initPlay(click: (index: Int) -> Unit) {
        vRecord?.showView(false)
        vDeleteRecord?.showView(true)

        vDeleteRecord?.shakeClickNoMsg {
            dismiss()
            // The callback is always given 1.
            click.invoke(1)
        }
    }

    //设置显示录音
    fun show(view: View, x: Int, y: Int) {
        if (mRootView == null) {
            return
        }
        //测量 ContentView 的宽高
        view.post {
            // mRootView is nullable, so it is read again inside the posted block.
            val rootView = mRootView ?: return@post
            // A spec of 0 is UNSPECIFIED, so the content reports its natural size, and that size
            // becomes the popup's width and height.
            rootView.measure(0, 0)
            width = rootView.measuredWidth
            height = rootView.measuredHeight
            val vto = rootView.viewTreeObserver
            // The listener removes itself on the first layout pass and does nothing else.
            vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })

            //自动判断位置
            val offsetX = x - width //x轴方向的偏移
            // offsetX puts the popup's right edge at x. For example, with an anchor height of 100
            // and y of 80, offsetY is 20. It is raised to 27 when the popup opens upward and to 35
            // when it opens downward.
            var offsetY = view.height - y //y轴方向的偏移
            // The popup opens upward only when the helper says so and the anchor is shorter than
            // the popup.
            if (PopupWindowUtil.isShowUp(view, rootView) && view.height < height) {
                //如果向上
                if (offsetY < 27) {
                    offsetY = 27
                }
                animationStyle = R.style.PopupAnimationUp
            } else {
                if (offsetY < 35) {
                    offsetY = 35
                }
                animationStyle = R.style.PopupAnimationDown
            }

            // height - offsetY - height equals -offsetY, so the popup is lifted by offsetY from
            // the anchor's bottom. For example, an offsetY of 35 gives a y offset of -35.
            showAsDropDown(view, offsetX, height - offsetY - height)
        }


    }

}
