/*
 * Holds the one DaoSession in a static field that every subclass reads through getDaoSession.
 */
package com.pribelio.widget.question.db.core;

import com.pribelio.component.base.db.AbstractBaseDao;
import com.pribelio.widget.question.greendao.DaoSession;

/**
 * All question-widget DAOs share the one session that WorkDbServiceImpl.init opens.
 */
public abstract class BaseWorkDao<B, K> extends AbstractBaseDao<B, K, DaoSession> {

    private static DaoSession daoSession;

    /**
     * The setter and isInit are package-private, so only code in db.core can set the session.
     * Until then getDaoSession returns null.
     */
    static void setDaoSession(DaoSession daoSession) {
        BaseWorkDao.daoSession = daoSession;
    }

    static boolean isInit() {
        return daoSession != null;
    }

    @Override
    protected final DaoSession getDaoSession() {
        return daoSession;
    }
}
