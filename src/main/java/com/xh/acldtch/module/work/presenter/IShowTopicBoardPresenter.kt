/*
 * Declares an empty presenter contract that only extends the base presenter.
 */
package com.xh.acldtch.module.work.presenter

import com.xh.xhcore.common.base.IBasePresenter

interface IShowTopicBoardPresenter : IBasePresenter {

}
