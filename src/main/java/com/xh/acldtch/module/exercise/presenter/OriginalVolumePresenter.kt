package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldtch.module.exercise.contract.OriginalVolumeContract

/**
 * 获取原卷的P实现
 */
class OriginalVolumePresenter :
    BasePresenter<OriginalVolumeContract.IOriginalVolumeView>(),
    OriginalVolumeContract.IOriginalVolumePresenter
