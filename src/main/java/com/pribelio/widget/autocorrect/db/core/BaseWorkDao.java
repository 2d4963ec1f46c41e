/*
 * Holds one DaoSession in a static field shared by every subclass DAO.
 * AutoCorrectWorkDbServiceImpl.init must set it first, or getDaoSession returns null.
 */
package com.pribelio.widget.autocorrect.db.core;

import com.pribelio.component.base.db.AbstractBaseDao;
import com.pribelio.widget.autocorrect.greendao.DaoSession;

public abstract class BaseWorkDao<B, K> extends AbstractBaseDao<B, K, DaoSession> {

    private static DaoSession daoSession;

    public static void setDaoSession(DaoSession daoSession) {
        BaseWorkDao.daoSession = daoSession;
    }

    public static boolean isInit() {
        return daoSession != null;
    }

    @Override
    protected final DaoSession getDaoSession() {
        return daoSession;
    }

}
