/*
 * Preload callbacks that report overall completion and a per-work result with its PreLoadState.
 */
package com.xh.acldtch.module.work.v4.pre

import com.xh.acldtch.module.work.v4.bean.PreLoadState

interface IPreLoadApiListener {
    fun onPreLoadCompete()
    fun onPreLoadResult(preWorkId: String, preLoadState: PreLoadState)
}
