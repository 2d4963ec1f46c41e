/*
 * Receives the teacher's stored TchShareSet row so its share options can be shown.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.xh.acldtch.bean.TchShareSet;
import com.pribelio.component.base.baseview.IBaseActView;

public interface IWorkShareSetView extends IBaseActView {

    void setDBShareSetting(TchShareSet shareSet);

}
