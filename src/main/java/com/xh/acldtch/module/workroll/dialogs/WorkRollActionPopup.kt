/*
 * Shows a popup menu next to a tapped work-roll view, offering public sharing, school sharing,
 * delete, or cancel collection. Callers set workRollTypeEnum, workRollShareStatus and
 * onActionItemCallback before calling show. Both show overloads call showView to pick the visible
 * items and labels, then place the window. The two-argument overload places it at once, half the
 * root width to the left. The three-argument overload waits for a posted layout pass and puts the
 * window above or below a point. onClick turns the current status into a ShareTypeEnum, closes the
 * popup, then calls the callback.
 */
package com.xh.acldtch.module.workroll.dialogs

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.visible

/**
 * Popup删除和分享的菜单选项
 */

class WorkRollActionPopup(context: Context) : BasePopupWindow(context),
  View.OnClickListener {

  private var ivUpArrow: ImageView? = null
  private var ivDownArrow: ImageView? = null

  private var tvRollPublic: TextView? = null
  private var viewRollPublicLine: View? = null

  private var tvRollSchoolShare: TextView? = null
  private var viewRollSchoolShareLine: View? = null

  private var tvDelete: TextView? = null

  private var tvRollCancelCollection: TextView? = null
  private var viewRollCancelCollectionLine: View? = null

  var llContent: LinearLayout? = null

  /**
   * Read by showView when the popup is shown. It decides which of the three layouts the menu uses.
   */
  var workRollTypeEnum: WorkRollTypeEnum = WorkRollTypeEnum.MINE

  /**
   * Read both when labels are chosen and on click, so it should not change while the popup is
   * open.
   */
  var workRollShareStatus: ShareStatusEnum = ShareStatusEnum.SHARE_STATUS_NORMAL

  var onActionItemCallback: OnActionItemCallback? = null

  interface OnActionItemCallback {
    fun onDeleteItem()
    fun onPublicShare(isShare: ShareTypeEnum)
    fun onSchoolShare(isSchoolShare: ShareTypeEnum)
    fun onCancelCollection()
  }

  /**
   * Sets the same defaults the property initializers already gave. AppMethodBeat.i and
   * AppMethodBeat.o bracket each method for tracing, and every return path calls o.
   */
  init {
    AppMethodBeat.i(11741)
    workRollTypeEnum = WorkRollTypeEnum.MINE
    workRollShareStatus = ShareStatusEnum.SHARE_STATUS_NORMAL
    AppMethodBeat.o(11741)
  }

  /**
   * Finds the child views and sends all four menu items to this class's onClick. Safe calls skip
   * any view that is missing from the layout.
   */
  override fun initPopupView(rootView: View) {
    AppMethodBeat.i(11748)
    setAlphaBackground(true)
    ivUpArrow = rootView.findViewById(R.id.ivUpArrow)
    ivDownArrow = rootView.findViewById(R.id.ivDownArrow)

    tvRollPublic = rootView.findViewById(R.id.tvRollPublic)
    viewRollPublicLine = rootView.findViewById(R.id.viewRollPublicLine)

    tvRollSchoolShare = rootView.findViewById(R.id.tvRollSchoolShare)
    viewRollSchoolShareLine = rootView.findViewById(R.id.viewRollSchoolShareLine)

    tvRollCancelCollection = rootView.findViewById(R.id.tvRollCancelCollection)
    viewRollCancelCollectionLine = rootView.findViewById(R.id.viewRollCancelCollectionLine)

    tvDelete = rootView.findViewById(R.id.tvDelete)
    llContent = rootView.findViewById(R.id.llContent)
    tvDelete?.setOnClickListener(this)
    tvRollPublic?.setOnClickListener(this)
    tvRollSchoolShare?.setOnClickListener(this)
    tvRollCancelCollection?.setOnClickListener(this)
    AppMethodBeat.o(11748)
  }

  override fun getLayoutResId(): Int {
    return R.layout.popup_work_roll_action_item
  }

  override fun getUpArrowImage(): ImageView? {
    return ivUpArrow
  }

  override fun getDownArrowImage(): ImageView? {
    return ivDownArrow
  }

  /**
   * Shows or hides items and sets labels. For example, MINE with SHARE_STATUS_PUBLIC shows the
   * cancel-public label and the plain school-share label. SHARE shows only cancel collection,
   * without its divider. Any other type hides the whole content.
   */
  private fun showView() {
    AppMethodBeat.i(11749)
    llContent?.visible()
    when (workRollTypeEnum) {
      WorkRollTypeEnum.MINE -> {
        tvRollPublic?.visible()
        viewRollPublicLine?.visible()
        tvRollSchoolShare?.visible()
        viewRollSchoolShareLine?.visible()
        tvDelete?.visible()
        tvRollCancelCollection?.gone()
        viewRollCancelCollectionLine?.gone()
        tvDelete?.text = context.getString(R.string.delete)
        when (workRollShareStatus) {
          ShareStatusEnum.SHARE_STATUS_NORMAL -> { // 未公开亦未分享
            tvRollPublic?.text = context.getString(R.string.roll_public)
            tvRollSchoolShare?.text = context.getString(R.string.roll_school_share)
          }
          ShareStatusEnum.SHARE_STATUS_PUBLIC -> { // 已公开
            tvRollPublic?.text = context.getString(R.string.roll_cancel_public)
            tvRollSchoolShare?.text = context.getString(R.string.roll_school_share)
          }
          ShareStatusEnum.SHARE_STATUS_PRIVATE -> { // 已分享
            tvRollPublic?.text = context.getString(R.string.roll_public)
            tvRollSchoolShare?.text = context.getString(R.string.roll_cancel_school_share)
          }
          ShareStatusEnum.SHARE_STATUS_ALL -> { // 已公开，已分享
            tvRollPublic?.text = context.getString(R.string.roll_cancel_public)
            tvRollSchoolShare?.text = context.getString(R.string.roll_cancel_school_share)
          }
        }
      }
      WorkRollTypeEnum.SHARE -> {
        tvRollPublic?.gone()
        viewRollPublicLine?.gone()
        tvRollSchoolShare?.gone()
        viewRollSchoolShareLine?.gone()
        tvDelete?.gone()
        tvRollCancelCollection?.visible()
        viewRollCancelCollectionLine?.gone()
      }
      else -> {
        tvRollPublic?.gone()
        viewRollPublicLine?.gone()
        tvRollSchoolShare?.gone()
        viewRollSchoolShareLine?.gone()
        tvDelete?.gone()
        tvRollCancelCollection?.gone()
        viewRollCancelCollectionLine?.gone()
        llContent?.gone()
      }
    }
    AppMethodBeat.o(11749)
  }

  override fun show(view: View) {
    AppMethodBeat.i(11751)
    showView()
    // A root measured at 300 px wide gives an x offset of -150, which shifts the popup left by
    // half its width.
    showAsDropDown(view, (-mRootView!!.measuredWidth * 5) / 10, 0)
    AppMethodBeat.o(11751)
  }

  /**
   * Here x and y are a point inside view. The window is centred on x and has its near edge at y.
   */
  fun show(view: View, x: Int, y: Int) {
    AppMethodBeat.i(11752)
    if (mRootView == null) {
      AppMethodBeat.o(11752)
      return
    }
    showView()
    // Waits for the anchor to lay out so that view.height is known. measure(0, 0) uses unspecified
    // specs, so width and height become the content's natural size.
    view.post {
      AppMethodBeat.i(11756)
      if (mRootView == null) {
        AppMethodBeat.o(11756)
        return@post
      }
      mRootView?.measure(0, 0)
      width = mRootView?.measuredWidth!!
      height = mRootView?.measuredHeight!!
      // Runs once, because the listener removes itself. For SHARE only, it clears the padding of
      // the content.
      mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          AppMethodBeat.i(11767)
          mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
          if (workRollTypeEnum == WorkRollTypeEnum.SHARE) {
            llContent?.setPadding(0, 0, 0, 0)//收藏项
          }
          AppMethodBeat.o(11767)
        }
      })
      val viewHeight = view.height

      val isShowUp = PopupWindowUtil.isShowUp(view, mRootView)
      // This is the distance from y to the anchor's bottom edge, where showAsDropDown starts. For
      // example, a height of 200 and y of 50 give 150.
      var offsetY = viewHeight - y
      val offsetX = x - width / 2
      // Above the point, the down arrow is shown so it points at the point. The offset -height -
      // offsetY puts the popup's bottom edge at y, and that edge is kept at least 27 px above the
      // anchor's bottom.
      if (isShowUp) {
        if (offsetY < 27) {
          offsetY = 27
        }

        animationStyle = R.style.PopupAnimationUp
        ivUpArrow?.visibility = View.GONE
        ivDownArrow?.visibility = View.VISIBLE

        showAsDropDown(view, offsetX, -height - offsetY)

      } else {
        if (offsetY < 35) {
          offsetY = 35
        }

        animationStyle = R.style.PopupAnimationDown
        ivUpArrow?.visibility = View.VISIBLE
        ivDownArrow?.visibility = View.GONE

        // The expression comes to -offsetY, so the popup's top edge sits at y. With the example
        // above, that is -150, and the top edge is kept at least 35 px above the anchor's bottom.
        showAsDropDown(view, offsetX, height - offsetY - height)
      }
      AppMethodBeat.o(11756)
    }
    AppMethodBeat.o(11752)
  }

  /**
   * Every branch dismisses the popup before it calls the callback.
   */
  override fun onClick(v: View?) {
    AppMethodBeat.i(11755)
    when (v?.id) {
      R.id.tvDelete -> {
        dismiss()
        onActionItemCallback?.onDeleteItem()
      }
      R.id.tvRollPublic -> {
        // Not yet public (NORMAL or PRIVATE) requests SHARED, and already public requests
        // SHARE_CANCEL. This matches the label chosen in showView. Because the when is exhaustive,
        // a new ShareStatusEnum value needs a branch here.
        val shareType = when (workRollShareStatus) {
          ShareStatusEnum.SHARE_STATUS_NORMAL, ShareStatusEnum.SHARE_STATUS_PRIVATE -> ShareTypeEnum.SHARED
          ShareStatusEnum.SHARE_STATUS_PUBLIC, ShareStatusEnum.SHARE_STATUS_ALL -> ShareTypeEnum.SHARE_CANCEL
        }
        dismiss()
        onActionItemCallback?.onPublicShare(shareType)
      }
      R.id.tvRollSchoolShare -> {
        // The same rule applies to school sharing. NORMAL and PUBLIC are not yet shared with the
        // school, so they request SHARED.
        val shareType = when (workRollShareStatus) {
          ShareStatusEnum.SHARE_STATUS_NORMAL, ShareStatusEnum.SHARE_STATUS_PUBLIC -> ShareTypeEnum.SHARED
          ShareStatusEnum.SHARE_STATUS_PRIVATE, ShareStatusEnum.SHARE_STATUS_ALL -> ShareTypeEnum.SHARE_CANCEL
        }
        dismiss()
        onActionItemCallback?.onSchoolShare(shareType)
      }
      R.id.tvRollCancelCollection -> {
        dismiss()
        onActionItemCallback?.onCancelCollection()
      }
    }
    AppMethodBeat.o(11755)
  }
}
