/*
 * Marker interface that adds nothing to IBasePresenter; EnrollPresenter implements it.
 */
package com.xh.acldtch.module.examination.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IEnrollPresenter : IBasePresenter {
}
