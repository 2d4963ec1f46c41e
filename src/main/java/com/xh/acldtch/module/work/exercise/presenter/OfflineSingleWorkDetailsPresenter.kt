/*
 * Presenter for the offline single work details contract; it adds only a mutable list of card
 * strings that starts empty.
 */
package com.xh.acldtch.module.work.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldtch.module.work.exercise.contract.OfflineSingleWorkDetailsContract

class OfflineSingleWorkDetailsPresenter: BasePresenter<OfflineSingleWorkDetailsContract.View>(), OfflineSingleWorkDetailsContract.Presenter {
    var cards:ArrayList<String> = arrayListOf()
}
