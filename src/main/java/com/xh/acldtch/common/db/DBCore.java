/*
 * Keeps a static copy of the session that DbServiceImpl.initDaoSession sets, for callers outside
 * the DAO classes.
 */
package com.xh.acldtch.common.db;

import com.xh.acldtch.greendao.DaoSession;
import com.xh.acldtch.module.XhTchApplication;
import com.pribelio.component.base.utils.LogUtils;

public class DBCore {

    private static DaoSession daoSession;

    public static void init(DaoSession daoSession) {
        DBCore.daoSession = daoSession;
    }

    private static final String TAG = DBCore.class.getSimpleName();

    public static DaoSession getDaoSession() {
        // A missing session is logged and the app is asked to exit, but null is still returned, so
        // init must run before the first read.
        if (daoSession == null) {
            LogUtils.INSTANCE.e(TAG, "daoSession is null");
            if (XhTchApplication.getXhApplication() != null) {
                XhTchApplication.getXhApplication().exitApp();
            }
        }
        return daoSession;
    }
}
