/*
 * Declares nothing of its own; IBaseActView members are the whole contract.
 */
package com.xh.acldtch.module.book.ui;

import com.pribelio.component.base.baseview.IBaseActView;

public interface IBookDetailsActView extends IBaseActView {
}
