/*
 * Presenter contract for the correction detail screen; it adds nothing beyond IBasePresenter.
 */
package com.xh.acldtch.module.lookcorrection.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface ICorrectionDetailPresenter: IBasePresenter {


}
