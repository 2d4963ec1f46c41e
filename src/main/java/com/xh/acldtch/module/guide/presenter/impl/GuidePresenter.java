/*
 * Reads the guide page list from the launching intent's extras at construction, and hands it to
 * the attached view when asked to build the pager.
 */
package com.xh.acldtch.module.guide.presenter.impl;

import android.content.Intent;

import com.xh.acldtch.module.guide.bean.GuideBean;
import com.xh.acldtch.module.guide.presenter.IGuidePresenter;
import com.xh.acldtch.module.guide.ui.IGuideView;
import com.xh.acldtch.module.guide.ui.impl.GuideAct;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class GuidePresenter extends XhBasePresenter<IGuideView> implements IGuidePresenter {
    /**
     * Stays null if the intent, its extras or the extra itself is missing, and that null is passed
     * on to the view unchanged.
     */
    private List<GuideBean> mGuideBeans = null;

    public GuidePresenter(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Unchecked cast: a non-List extra fails here, while a list of other element types
            // fails later, when items are read.
            mGuideBeans = (List<GuideBean>) intent.getExtras().get(GuideAct.INTENT_GUIDE_PARAMS);
        }
    }

    @Override
    public void initGuideData() {
        // mView is null when no view is attached, and then nothing happens.
        if (mView != null) {
            mView.initViewPager(mGuideBeans);
        }
    }
}
