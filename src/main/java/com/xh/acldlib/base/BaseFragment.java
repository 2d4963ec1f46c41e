package com.xh.acldlib.base;

import com.xh.xhcore.common.base.XhBaseFragment;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 * MVP的Fragment如果不需要传入其他的成员变量，
 * 则可使用该类作为父类
 */

public abstract class BaseFragment<V, T extends XhBasePresenter<V>> extends XhBaseFragment<V, T> {

}
