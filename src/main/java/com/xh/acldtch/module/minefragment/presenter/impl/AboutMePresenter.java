/*
 * Supplies the about screen's version label by prefixing the app's version name with a fixed
 * label; the presenter holds no state and does no other work.
 */
package com.xh.acldtch.module.minefragment.presenter.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.module.minefragment.presenter.IAboutMePresenter;
import com.xh.acldtch.module.minefragment.ui.IAboutMeView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHAppUtil;

/**
 * @描述: 关于我具体实现
 */
public class AboutMePresenter extends XhBasePresenter<IAboutMeView> implements IAboutMePresenter {


    /**
     * Returns the version name, not a numeric code, e.g. "版本号:" followed by the name string.
     */
    public String getVersionCode() {
        AppMethodBeat.i(24831);
        String versionName = "版本号:" + XHAppUtil.getVersionName();
        AppMethodBeat.o(24831);
        return versionName;
    }
}
