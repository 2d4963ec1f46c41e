/*
 * Contract for the home screen view, adding a single boolean callback.
 */
package com.xh.acldtch.module.home.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IMainView extends IBaseActView {

    void setShowRes(boolean res);

}
