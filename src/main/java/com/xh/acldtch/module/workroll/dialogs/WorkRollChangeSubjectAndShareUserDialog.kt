/*
 * Shows a dialog with two single-choice tag rows, one for subjects and one for share users, and
 * hands the chosen pair to a callback. showChangeDialog builds an instance through newInstance,
 * which stores the preselected ids, both lists and the callback before the dialog is shown.
 * convertView then binds views, adapters and click listeners and preselects matching tags. Each
 * tag click records its item in mCurrentSelectedSubject or mCurrentSelectedShareUser, and the OK
 * button is enabled only once both are set; OK passes both to the callback and dismisses.
 */
package com.xh.acldtch.module.workroll.dialogs

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.xh.acldtch.module.workroll.listeners.OnSchoolCatalogSubjectChangedCallback
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.xhcore.common.util.XHScreenUtil

/**
 * 讲评单🎴 - 切换校本目录科目对话框
 */
@Deprecated(message = "不在使用")
class WorkRollChangeSubjectAndShareUserDialog : BaseDialog() {

    /** 当前选中的科目信息 */
    private var mCurrentSelectedSubject:AllRelationBean? = null

    /** 当前选中的分享人信息 */
    private var mCurrentSelectedShareUser:WorkRollShareUserListBean? = null

    /** 当前选中的科目id */
    private var mSelectedSubjectId:Int = 0

    /** 科目列表 */
    private var mSubjectList:List<AllRelationBean>? = null

    /** 当前选中的分享人ID */
    private var mSelectedShareUserId:Long = 0

    /** 分享人列表 */
    private var mSchoolShareUserList:List<WorkRollShareUserListBean>? = null

    /** 校本目录科目改变回调 */
    private var onChangedCallback: OnSchoolCatalogSubjectChangedCallback? = null

    /** 科目标签布局容器 */
    private var fllSubjectTag:TagFlowLayout? = null

    /** 使用人标签布局容器 */
    private var fllShareUserTag:TagFlowLayout? = null

    /** 确定按钮 */
    private var tvOK:TextView? = null

    /** 取消按钮*/
    private var tvCancel:TextView? = null

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        // Views must be looked up first, because setListener and switchSubmitState act on tvOK and
        // tvCancel and do nothing while those are null.
        fllSubjectTag = holder?.getView(R.id.fllSubjectTag) as TagFlowLayout?
        fllShareUserTag = holder?.getView(R.id.fllShareUserTag) as TagFlowLayout?
        tvOK = holder?.getView(R.id.tvOk) as TextView?
        tvCancel = holder?.getView(R.id.tvCancel) as TextView?
        //监听器
        setListener()
        //默认不可点击
        switchSubmitState(false)

        fllSubjectTag?.setMaxSelectCount(1) //单选
        fllShareUserTag?.setMaxSelectCount(1)//单选

        //设置科目标签数据源
        fllSubjectTag?.adapter = object:AbstractTagAdapter<AllRelationBean>(mSubjectList){
            override fun getView(parent: FlowLayout?, position: Int, t: AllRelationBean?): View {
                // With attachToRoot false the item is not added to parent here; the returned view
                // is handed back to the flow layout, and its text is set only if the layout's root
                // is a TextView.
                val item = LayoutInflater.from(context).inflate(R.layout.item_select_dialog_tag, parent as ViewGroup, false)
                (item as? TextView)?.run {
                    text = t?.subjectName
                }
                return item
            }
        }
        //监听科目标签的点击事件
        fllSubjectTag?.setOnTagClickListener { _, position, _ ->
            //切换设置选择按钮是否可点击
            switchSubmitState(false)

            // The button is disabled first and re-enabled below only when both sides hold a
            // choice; an empty selection, as after deselecting a tag, clears the stored subject.
            val selectedCount = fllSubjectTag?.selectedList?.size ?: 0
            if (selectedCount <= 0) {
                mCurrentSelectedSubject= null
                true
            } else {
                // position indexes mSubjectList, the same list the adapter above was built from.
                mCurrentSelectedSubject = mSubjectList?.get(position)
                //如果另一个也已经被选中了，则设置按钮可点击
                if (mCurrentSelectedShareUser != null) {
                    switchSubmitState(true)
                }
                true
            }
        }
        //设置分享人标签数据源
        fllShareUserTag?.adapter = object: AbstractTagAdapter<WorkRollShareUserListBean>(mSchoolShareUserList){
            override fun getView(parent: FlowLayout?, position: Int, t: WorkRollShareUserListBean?): View {
                val item = LayoutInflater.from(context).inflate(R.layout.item_select_dialog_tag, parent as ViewGroup, false)
                (item as? TextView)?.run {
                    text = t?.teacherName
                }
                return item
            }
        }
        //监听分享人标签点击事件
        fllShareUserTag?.setOnTagClickListener { _, position, _ ->
            //切换可点击状态
            switchSubmitState(false)

            // Mirrors the subject handler: an empty selection clears the share user, otherwise the
            // clicked item is stored and the button is enabled only if a subject is already held.
            val selectedCount = fllShareUserTag?.selectedList?.size ?: 0
            if (selectedCount <= 0) {
                //清空
                mCurrentSelectedShareUser = null
                true
            } else {
                mCurrentSelectedShareUser = mSchoolShareUserList?.get(position)
                //如果另一个也已经被选中了，则设置按钮可点击
                if (mCurrentSelectedSubject != null) {
                    switchSubmitState(true)
                }
                true
            }
        }

        //设置默认先中的科目，未找到时选中第一个
        val subjectIndex = run {
            // The labeled return exits run with the first index whose subjectId equals
            // mSelectedSubjectId and stores that item; for subject ids 3, 7, 9 and a selected id
            // of 7 the index is 1. With no match or a null list the result is 0 and
            // mCurrentSelectedSubject is left as it was.
            mSubjectList?.forEachIndexed { index, allRelationBean ->
                if (allRelationBean.subjectId == mSelectedSubjectId) {
                    mCurrentSelectedSubject = allRelationBean
                    return@run index
                }
            }
            0
        }
        fllSubjectTag?.setSelected(subjectIndex)
        //设置默认选中的分享人，未找到时选中第一个
        val shareUserIndex = run {
            // Same lookup for share users, comparing the Long teacherId with mSelectedShareUserId
            // and falling back to index 0.
            mSchoolShareUserList?.forEachIndexed { index, workRollShareUserListBean ->
                if (workRollShareUserListBean.teacherId == mSelectedShareUserId) {
                    mCurrentSelectedShareUser = workRollShareUserListBean
                    return@run index
                }
            }
            0
        }
        fllShareUserTag?.setSelected(shareUserIndex)
    }

    /**
     * Both handlers use the view fields, so this must run after they are assigned in convertView.
     */
    private fun setListener() {
        tvOK?.setOnClickListener {
            // The null check keeps the non-null assertions below from throwing, whatever state the
            // button is in.
            if (mCurrentSelectedSubject != null && mCurrentSelectedShareUser != null){
                //回调通知科目改变和分享人改变
                onChangedCallback?.onSchoolCatalogChanged(mCurrentSelectedSubject!!,mCurrentSelectedShareUser!!)

                // Dismisses only after the callback has received the selection.
                dismiss()
            }
        }

        tvCancel?.setOnClickListener { dismiss() }
    }

    /**
     * 切换确定按钮可点击状态
     *
     * @param enable true 可点击，并设置文本颜色  | false 不可点击，并设置文本颜色
     */
    private fun switchSubmitState(enable: Boolean) {
        // Does nothing while tvOK is null; text color, clickability and enabled state always
        // change together.
        tvOK?.run {
            val colorResId = if (enable) R.color.question_pool else R.color.color_line_drivier
            setTextColor(ContextCompat.getColor(context,colorResId))
            isClickable = enable
            isEnabled = enable
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait uses the larger screen side and landscape the smaller, scaled by 0.6 and
        // truncated; on a 1080 by 1920 screen that gives 1152 in portrait and 648 in landscape.
        val height = (if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            XHScreenUtil.getScreenWidth().coerceAtLeast(XHScreenUtil.getScreenHeight())
        } else {
            XHScreenUtil.getScreenWidth().coerceAtMost(XHScreenUtil.getScreenHeight())
        } * 0.6f).toInt()
        // Skipped when there is no dialog or window yet; the attributes are assigned back so the
        // window applies the new height.
        dialog?.window?.run {
            val lp = attributes
            lp.height = height
            attributes = lp
        }
    }

    /**
     * Layout inflated by the base dialog; it must contain the four ids read in convertView.
     */
    override fun intLayoutId(): Int {
        return R.layout.dialog_change_subject_and_share_user
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Construction goes through showChangeDialog, so the fields are filled before convertView
     * reads them.
     */
    companion object {

        /**
         * 显示讲评单 - 切换科目和分享人对话框
         *
         * @param manager
         * @param selectedSubjectId 选中的科目ID
         * @param subjectList 科目列表
         * @param selectedShareUserId 选中的分享人ID
         * @param schoolShareUserList 分享人列表
         * @param callback 科目、分享人切换回调
         */
        fun showChangeDialog(
                manager: FragmentManager,
                selectedSubjectId:Int,
                subjectList:List<AllRelationBean>?,
                selectedShareUserId:Long,
                schoolShareUserList:List<WorkRollShareUserListBean>?,
                callback: OnSchoolCatalogSubjectChangedCallback?
        ) {
            newInstance(selectedSubjectId, subjectList, selectedShareUserId, schoolShareUserList, callback).show(manager)
        }

        private fun newInstance(
                selectedSubjectId:Int,
                subjectList:List<AllRelationBean>?,
                selectedShareUserId:Long,
                schoolShareUserList:List<WorkRollShareUserListBean>?,
                callback: OnSchoolCatalogSubjectChangedCallback?
        ) :WorkRollChangeSubjectAndShareUserDialog {
            return WorkRollChangeSubjectAndShareUserDialog().apply {
                // Sets the starting height to 60% of the screen height; onConfigurationChanged
                // recomputes it from orientation later.
                setHeight((XHScreenUtil.getScreenHeight() * 0.6f).toInt())
                setWidth(Constants.LARGE_TANCHUANG_WIDTH)
                mSelectedSubjectId = selectedSubjectId//选中的科目ID
                mSubjectList = subjectList//科目列表

                mSelectedShareUserId = selectedShareUserId//选中的分享人ID
                mSchoolShareUserList = schoolShareUserList//分享人列表

                onChangedCallback = callback//回调
            }
        }
    }
}
