package com.xh.acldtch.utils;

import static org.junit.Assert.assertEquals;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.DbServiceImpl;
import com.xh.acldtch.module.XhTchApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The correction screens show a student's score, computed on a 100 scale, on the
 * total of the work as stored in the work list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XhTchApplication.class)
public class CommonUtilTest {

    @Test
    public void scoreOnTheHundredScaleIsShownOnTheStoredWorkTotal() {
        DbServiceImpl.newInstance().init(RuntimeEnvironment.getApplication());
        HomeWorkListBean work = new HomeWorkListBean();
        work.setWorkId("w-20");
        work.setTotalScore(20);
        DBUtil.getHomeWorkListBeanService().insertOrUpdate(work);

        // 72.35 of 100 is 14.47 of 20, kept to one place (14.5), whole points round that up
        assertEquals("14.5", CommonUtil.formatScore(72.35, false, "w-20"));
        assertEquals("15", CommonUtil.formatScore(72.35, true, "w-20"));
        // stored scores (1000 and up) are ten-thousandths: 850000 is 85 of 100, 17 of 20
        assertEquals("17", CommonUtil.formatScore(850000.0, false, "w-20"));
        // a work not stored keeps the 100 scale
        assertEquals("72.4", CommonUtil.formatScore(72.35, false, "w-none"));
    }
}
