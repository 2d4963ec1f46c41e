/*
 * Base for FTP DAOs; setDaoSession and isInit are package-private, so classes in this package such
 * as FtpDbServiceImpl set and check the static session.
 */
package com.pribelio.widget.ftp.data.db.core;

import com.pribelio.component.base.db.AbstractBaseDao;
import com.pribelio.widget.ftp.greendao.DaoSession;

import java.util.List;

/**
 * All FTP DAOs share the one session that FtpDbServiceImpl.init opens.
 */
public abstract class BaseFtpDao<B, K> extends AbstractBaseDao<B, K, DaoSession> {

    /**
     * Null until init sets it; getDaoSession returns it as is, so DAO calls must come after init.
     */
    private static DaoSession daoSession;

    static void setDaoSession(DaoSession daoSession) {
        BaseFtpDao.daoSession = daoSession;
    }

    static boolean isInit() {
        return daoSession != null;
    }

    /**
     * 删除这些记录
     */
    public void delete(List<B> beans) {
        // Deletes the given rows in one transaction.
        dao().deleteInTx(beans);
    }

    @Override
    protected final DaoSession getDaoSession() {
        return daoSession;
    }
}
