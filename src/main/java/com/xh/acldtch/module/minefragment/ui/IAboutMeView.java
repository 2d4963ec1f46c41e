/*
 * Declares no methods of its own, so a presenter can use only what IBaseActView provides.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IAboutMeView extends IBaseActView {
}
