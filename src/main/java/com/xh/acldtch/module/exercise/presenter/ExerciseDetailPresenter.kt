/*
 * Holds one Exercise and drives the detail view: init stores it, shows it and loads its questions
 * with the loading indicator on, and loadDate re-requests the questions by the exercise id and
 * calls refreshOver in the completion callback. With no exercise held, init and loadDate make the
 * view exit with a message, while useExercise does nothing.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.http.res.Exercise
import com.xh.acldtch.module.exercise.contract.ExerciseDetailContract
import com.xh.acldtch.module.exercise.model.ExerciseDetailModel

class ExerciseDetailPresenter : BasePresenter<ExerciseDetailContract.View>(), ExerciseDetailContract.Presenter {

    private val model: ExerciseDetailContract.Model = ExerciseDetailModel()
    private var exercise: Exercise? = null

    override fun init(exercise: Exercise?) {
        this.exercise = exercise
        checkExercise {
            mView?.showExercise(it)
            loadDate(true)
        }
    }

    override fun loadDate(loading: Boolean) {
        checkExercise {
            request(model.loadQuestion(it.id), isLoading = loading) {
                success {
                    mView?.showQuestion(it)
                }
                completion {
                    mView?.refreshOver()
                }
            }
        }
    }

    override fun useExercise(block: (Exercise) -> Unit) {
        exercise?.let { block(it) }
    }

    private fun checkExercise(block: (Exercise) -> Unit) {
        // let returns the block's Unit, which is non-null, so the run branch fires only when
        // exercise is null.
        exercise?.let { block(it) } ?: run {
            mView?.exit("缺少必要参数")
        }
    }

}
