/*
 * Loads the classes for an answer sheet and submits a workbook assignment, sending each result to
 * the attached view. Both requests are stored in currentJob, so starting either one cancels any
 * request still in flight, even one of the other kind.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.exercise.bean.WorkBookClassBean
import com.xh.acldtch.module.exercise.contract.AssignWorkBookContract
import com.xh.acldtch.module.exercise.model.AssignWorkBookModel

import kotlinx.coroutines.Job

class AssignWorkBookPresenter : BasePresenter<AssignWorkBookContract.IAssignWorkBookView>()
{
    /**
     * Holds the single pending request; there is at most one at a time.
     */
    private var currentJob: Job? = null

    private val assignModel by lazy { AssignWorkBookModel() }
    fun getAssignClass(answerSheetId: String)
    {
        currentJob?.cancel()

        val classFlow = assignModel.getAssignClass(answerSheetId)

        currentJob = request(classFlow, builder = {
            success {
                mView?.bindData(it)
            }
            error {
                // On a failed load the class tag is hidden rather than an error being shown.
                mView?.showAssignClassTag(false)
            }
        })
    }

    fun onAssignWork(
        examId: String,
        answerSheetId: String,
        subjectId: Int,
        checkedClassList: List<WorkBookClassBean>
    )
    {
        currentJob?.cancel()

        val flow = assignModel.onAssignWorkBookWork(examId, answerSheetId, subjectId, checkedClassList)

        currentJob = request(flow,builder = {
            start {
                mView?.startLoading()
                // The confirm button stays disabled while the submission runs, and completion
                // re-enables it, which blocks repeated submits.
                mView?.setConfirmButtonEnabled(false)
            }
            success {
                // The view receives a new mutable copy of the classes that were submitted.
                mView?.onAssignWorkSuccess(it,checkedClassList.toMutableList())
            }
            completion {
                mView?.endLoading()
                mView?.setConfirmButtonEnabled(true)
            }
        })
    }
}
