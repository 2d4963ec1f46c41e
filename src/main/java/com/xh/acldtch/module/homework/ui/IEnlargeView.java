/*
 * Empty view contract: it declares no methods beyond IBaseView.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IEnlargeView extends IBaseView {


}
