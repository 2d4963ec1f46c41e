/*
 * A presenter for the answer question detail contract, combining BasePresenter with that
 * contract's presenter interface and adding nothing.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldtch.module.exercise.contract.ExerciseAnswerQuestionDetailContract

class ExerciseAnswerQuestionDetailPresenter :
    BasePresenter<ExerciseAnswerQuestionDetailContract.View>(), ExerciseAnswerQuestionDetailContract.Presenter
{}
