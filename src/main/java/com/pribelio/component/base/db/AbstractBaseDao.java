package com.pribelio.component.base.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * A table's DAO on a session the subclass supplies: queries, raw where-clauses and saves of
 * beans B keyed by K.
 */
public abstract class AbstractBaseDao<B, K, S extends AbstractDaoSession> {

    /** The session the module's database service opened. */
    protected abstract S getDaoSession();

    /** The greenDAO DAO of this table in [session]. */
    protected abstract AbstractDao<B, K> getDao(AbstractDaoSession session);

    protected AbstractDao<B, K> dao() {
        return getDao(getDaoSession());
    }

    public QueryBuilder<B> builder() {
        return dao().queryBuilder();
    }

    /** The bean with primary key [key], or null. */
    public B query(K key) {
        return dao().load(key);
    }

    /** The beans matching a raw SQL tail such as " where X is not null order by Y". */
    public List<B> queryRaw(String where, String... selectionArg) {
        return dao().queryRaw(where, selectionArg);
    }

    /** Inserts or replaces each bean, in one transaction. */
    public void save(List<B> beans) {
        if (beans == null || beans.isEmpty()) {
            return;
        }
        dao().insertOrReplaceInTx(beans);
    }

    public void save(B bean) {
        if (bean != null) {
            dao().insertOrReplace(bean);
        }
    }
}
