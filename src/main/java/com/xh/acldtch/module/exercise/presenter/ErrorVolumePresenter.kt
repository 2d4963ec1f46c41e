/*
 * A presenter typed to the OriginalVolume view contract, implementing that contract's presenter
 * interface with no body.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldtch.module.exercise.contract.OriginalVolumeContract

class ErrorVolumePresenter : BasePresenter<OriginalVolumeContract.IOriginalVolumeView>(),
    OriginalVolumeContract.IOriginalVolumePresenter
