/*
 * An empty presenter: it binds IVersionSettingView through XhBasePresenter and adds nothing beyond
 * its base class and interface.
 */
package com.xh.acldtch.module.questionlibfragment.presenter.impl;

import com.xh.acldtch.module.questionlibfragment.presenter.IVersionSettingPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.IVersionSettingView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class VersionSettingPresenter extends XhBasePresenter<IVersionSettingView> implements IVersionSettingPresenter {

}
