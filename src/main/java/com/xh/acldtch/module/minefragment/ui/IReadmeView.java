/*
 * Declares no methods of its own; ReadmePresenter supplies the page url instead.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IReadmeView extends IBaseActView {
}
