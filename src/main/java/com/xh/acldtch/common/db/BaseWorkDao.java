/*
 * Holds one DaoSession in a static field shared by every subclass; DbServiceImpl fills it, and
 * isInit lets that service skip reopening the database.
 */
package com.xh.acldtch.common.db;

import com.xh.acldtch.greendao.DaoSession;
import com.pribelio.component.base.db.AbstractBaseDao;

public abstract class BaseWorkDao<B, K> extends AbstractBaseDao<B, K, DaoSession> {

    private static DaoSession daoSession;

    public static void setDaoSession(DaoSession daoSession) {
        BaseWorkDao.daoSession = daoSession;
    }

    public static boolean isInit() {
        return daoSession != null;
    }


    /**
     * Final, so every DAO subclass reads the same shared session.
     */
    @Override
    final protected DaoSession getDaoSession() {
        return daoSession;
    }

}
