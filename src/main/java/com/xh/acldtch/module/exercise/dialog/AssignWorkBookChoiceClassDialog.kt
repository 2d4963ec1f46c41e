/*
 * Shows a dialog where the user picks classes from a tag list and submits them through
 * AssignWorkBookPresenter, while classes already assigned appear in a second, disabled tag list.
 * The companion functions build the dialog, store the preset class data and the success callback,
 * then show it. convertView binds the views and either renders the preset data or asks the
 * presenter to load it by answerSheetId. The presenter later calls back into bindData,
 * startLoading/endLoading and onAssignWorkSuccess. Tag clicks toggle entries in
 * currentCheckedClassList, which onCreateHomework submits.
 */
package com.xh.acldtch.module.exercise.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.xh.acldlib.base.BasePresenter
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.module.exercise.bean.AssignClassBean
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean
import com.xh.acldtch.module.exercise.bean.convertToAssignClassForClassBean
import com.xh.acldtch.module.exercise.contract.AssignWorkBookContract
import com.xh.acldtch.module.exercise.event.AssignWorkBookSuccessEvent
import com.xh.acldtch.module.exercise.presenter.AssignWorkBookPresenter
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.dialogs.base.BaseLoadingDialog
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pribelio.component.base.wrapper.show
import com.pribelio.component.base.wrapper.toast

import org.greenrobot.eventbus.EventBus

/**
 * manager is kept so the success dialog can be shown after this dialog finishes assigning.
 */
class AssignWorkBookChoiceClassDialog(private val manager: FragmentManager, private val examId: String, private val answerSheetId: String, private val subjectId: Int) : BaseLoadingDialog<AssignWorkBookContract.IAssignWorkBookView, BasePresenter<AssignWorkBookContract.IAssignWorkBookView>>(), AssignWorkBookContract.IAssignWorkBookView {

    /**
     * When null, a successful assignment posts AssignWorkBookSuccessEvent instead of calling this
     * callback.
     */
    private var assignWorkSuccessAction: ((MutableList<WorkBookClassBean>) -> Unit)? = null

    /**
     * Set by the companion before show; a null bean or an empty classList makes convertView fetch
     * the data from the presenter.
     */
    private var assignClassBean: AssignClassBean? = null
    private var tvOk: TextView? = null
    private var fllClassTag: TagFlowLayout? = null
    private var tvClassTagTitle: TextView? = null
    private var tvSelectedClassTagTitle: TextView? = null
    private var fllSelectedClassTag: TagFlowLayout? = null
    private var flUploadBg: FrameLayout? = null
    private var flParentView: FrameLayout? = null

    /**
     * Created on the first toggled class, it holds the classes that onCreateHomework submits; it
     * is cleared whenever the flow layout reports no selection.
     */
    private var currentCheckedClassList: MutableList<WorkBookClassBean>? = null

    override fun initPresenter(): BasePresenter<AssignWorkBookContract.IAssignWorkBookView> = createAssignWorkBookPresenter()

    override fun intLayoutId(): Int = R.layout.dialog_work_book_selected_class

    override fun convertView(holder: BaseDialog.ViewHolder?, dialog: BaseDialog?) {
        tvOk = holder?.getView(R.id.tvOk) as TextView?
        fllClassTag = holder?.getView(R.id.fllClassTag) as TagFlowLayout?
        tvClassTagTitle = holder?.getView(R.id.tvClassTagTitle) as TextView?
        tvSelectedClassTagTitle = holder?.getView(R.id.tvSelectedClassTagTitle) as TextView?
        fllSelectedClassTag = holder?.getView(R.id.fllSelectedClassTag) as TagFlowLayout?
        flUploadBg = holder?.getView(R.id.flUploadBg) as FrameLayout?
        flParentView = holder?.getView(R.id.flParentView) as FrameLayout?
        holder?.getView<TextView>(R.id.tvCancel).shakeClickNoMsg { dismiss() }
        tvOk.shakeClickNoMsg { onCreateHomework() }
        fllClassTag?.setMaxSelectCount(-1)
        fllSelectedClassTag?.setMaxSelectCount(-1)
        fllSelectedClassTag?.setDisableClickChecked(true)

        // OK starts disabled, and the assigned section stays hidden until data with assigned
        // classes is bound.
        switchSubmitState(false)
        showAssignClassTag(false)

        // The property is copied to a local so the null and empty checks smart-cast for bindData.
        val tempBean = assignClassBean
        if (tempBean == null || tempBean.classList.isNullOrEmpty()) {
            (presenter as AssignWorkBookPresenter).getAssignClass(answerSheetId)
        } else {
            bindData(tempBean)
        }
    }

    private fun bindClassList(classList: List<WorkBookClassBean>?) {
        fllClassTag?.adapter = object : AbstractTagAdapter<WorkBookClassBean>(classList) {
            override fun getView(parent: FlowLayout?, position: Int, t: WorkBookClassBean?): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_select_dialog_tag, parent, false)
                (view as? TextView)?.text = t?.groupName
                return view
            }
        }
        // Each click first disables OK, then syncs our list with the flow layout. Example: click A
        // gives [A] and enables OK, click B gives [A, B], click A again gives [B], and clicking B
        // leaves zero selected, so the list is cleared and OK stays off.
        fllClassTag?.setOnTagClickListener { _, pos, _ ->
            switchSubmitState(false)
            val size = fllClassTag?.selectedList?.size ?: 0
            if (size <= 0) {
                clearSelectedItem()
            } else {
                // The class at the clicked position is toggled in the list that onCreateHomework
                // submits.
                putSelectedItem(classList?.get(pos))
                if(hasCheckedItem()){
                    switchSubmitState(true)
                }
            }
            true
        }
        // The class title and tags are hidden when the list is null or empty.
        showClassTag(!classList.isNullOrEmpty())
    }

    private fun bindAssignClassList(assignClassList: List<WorkBookClassBean>?) {
        fllSelectedClassTag?.adapter = object : AbstractTagAdapter<WorkBookClassBean>(assignClassList) {
            override fun getView(parent: FlowLayout?, position: Int, t: WorkBookClassBean?): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_select_dialog_tag, parent, false)
                (view as? TextView)?.apply {
                    text = t?.groupName
                    // Assigned classes are drawn in a faded text colour, and the layout is
                    // disabled below, so they are shown but not picked.
                    setTextColor(ContextCompat.getColor(view.context, R.color.alpha_40_000000))
                }
                return view
            }
        }
        fllSelectedClassTag?.isEnabled = false
        showAssignClassTag(!assignClassList.isNullOrEmpty())
    }

    override fun showClassTag(show: Boolean) {
        tvClassTagTitle?.show(show)
        fllClassTag?.show(show)
    }

    override fun showAssignClassTag(show: Boolean) {
        tvSelectedClassTagTitle?.show(show)
        fllSelectedClassTag?.show(show)
    }

    /**
     * Called from convertView with preset data or by the presenter after loading; it rebuilds both
     * tag sections from the same bean.
     */
    override fun bindData(data: AssignClassBean?) {
        bindClassList(data?.classList)
        bindAssignClassList(data?.assignClassList)
    }

    /**
     * Loading views from the base dialog are attached inside flParentView.
     */
    override fun attachLoadingParentView(): ViewGroup? {
        return flParentView;
    }

    fun createAssignWorkBookPresenter(): AssignWorkBookPresenter {
        return AssignWorkBookPresenter()
    }

    private fun showUploadBg(show: Boolean) {
        flUploadBg?.show(show)
    }

    /**
     * Loading is shown by the flUploadBg overlay, both here and in endLoading.
     */
    override fun startLoading() {
        showUploadBg(true)
    }

    override fun endLoading() {
        showUploadBg(false)
    }

    /**
     * Acts as a toggle: remove returns true only if the bean was present, so an absent bean is
     * added and a present one is dropped. This relies on WorkBookClassBean equality.
     */
    private fun putSelectedItem(bean: WorkBookClassBean?) {
        if(bean == null){
            return
        }
        if(null == currentCheckedClassList){
            currentCheckedClassList = ArrayList()
        }
        if (currentCheckedClassList?.remove(bean) != true) {
            currentCheckedClassList?.add(bean)
        }
    }

    private fun clearSelectedItem() {
        currentCheckedClassList?.clear()
    }

    private fun hasCheckedItem(): Boolean{
        return !currentCheckedClassList.isNullOrEmpty()
    }

    /**
     * Lets the presenter switch the OK button through the same path as local clicks.
     */
    override fun setConfirmButtonEnabled(enabled: Boolean) {
        switchSubmitState(enabled)
    }

    /**
     * Colour, clickability and enabled state are changed together, so a greyed OK button never
     * accepts clicks.
     */
    private fun switchSubmitState(checked: Boolean) {
        tvOk?.apply {
            setTextColor(ContextCompat.getColor(context, if (checked) R.color.question_pool else R.color.color_line_drivier))
            isClickable = checked
            isEnabled = checked
        }
    }

    /**
     * The toast covers a tap with nothing selected; otherwise the non-null assertion follows the
     * emptiness check, and the list goes to the presenter with the constructor's ids.
     */
    private fun onCreateHomework() {
        if (currentCheckedClassList.isNullOrEmpty()) {
            toast("请选择布置班级")
            return
        }
        (presenter as AssignWorkBookPresenter).onAssignWork(examId, answerSheetId, subjectId, currentCheckedClassList!!)
    }

    /**
     * Either the callback or the event is used, never both. The refresh-list event is posted in
     * every case, the success dialog opens only for a non-blank workId, and this dialog dismisses
     * last.
     */
    override fun onAssignWorkSuccess(workId: String, checkedClassList: MutableList<WorkBookClassBean>) {
        if(assignWorkSuccessAction == null){
            EventBus.getDefault().post(AssignWorkBookSuccessEvent(examId, checkedClassList))
        }else{
            assignWorkSuccessAction?.invoke(checkedClassList)
        }
        EventBus.getDefault().post(MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null))
        //发放成功弹框
        if (workId.isNotBlank()) {
            AssignWorkBookWorkSuccessDialog.showAssignSuccessDialog(manager, workId)
        }
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        /**
         * @param assignWorkSuccessAction 当指定了 assignWorkSuccessAction 的时候，点击布置后不会自动发送 [AssignWorkBookSuccessEvent] 事件，
         * 需要在 assignWorkSuccessAction 中自己发送 EventBus
         */
        @JvmStatic
        fun showChoiceClassDialog(manager: FragmentManager, examId: String, answerSheetId: String, subjectId: Int, originClassList: List<WorkBookClassBean>? = null, assignWorkSuccessAction: ((MutableList<WorkBookClassBean>) -> Unit)? = null) {
            // Converts the plain class list into an AssignClassBean and delegates to the overload
            // below.
            showChoiceClassDialog(manager, examId, answerSheetId, subjectId, originClassList.convertToAssignClassForClassBean(), assignWorkSuccessAction)
        }


        @JvmStatic
        fun showChoiceClassDialog(manager: FragmentManager, examId: String, answerSheetId: String, subjectId: Int, classBean: AssignClassBean?, assignWorkSuccessAction: ((MutableList<WorkBookClassBean>) -> Unit)? = null) {
            // Both fields are set before show(manager), so convertView finds them when it runs.
            newInstance(manager, examId, answerSheetId, subjectId).also {
                it.assignClassBean = classBean
                it.assignWorkSuccessAction = assignWorkSuccessAction
            }.show(manager)
        }

        @JvmStatic
        private fun newInstance(manager: FragmentManager, examId: String, answerSheetId: String, subjectId: Int): AssignWorkBookChoiceClassDialog {
            // Every dialog gets the large fixed width and cannot be cancelled by touching outside
            // it.
            return AssignWorkBookChoiceClassDialog(manager, examId, answerSheetId, subjectId).also {
                it.setWidth(Constants.LARGE_TANCHUANG_WIDTH)
                it.setOutCancel(false)
            }
        }
    }
}
