package com.xh.acldlib.db;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * The common table operations of one greenDAO entity T with key K, over its generated dao.
 * The app's *Function classes name T and K and hand in their dao. insertOrUpdate writes a row
 * whether or not its key is already there (the row is replaced); lists are written in one
 * transaction. A null entity or an empty list writes nothing.
 */
public class BaseFunction<T, K> {

    protected AbstractDao<T, K> mDao;

    @SuppressWarnings("unchecked")
    public BaseFunction(AbstractDao mDao) {
        this.mDao = (AbstractDao<T, K>) mDao;
    }

    public void insertOrUpdate(T entity) {
        if (entity != null) {
            mDao.insertOrReplace(entity);
        }
    }

    public void insertOrUpdate(List<T> entities) {
        if (entities != null && !entities.isEmpty()) {
            mDao.insertOrReplaceInTx(entities);
        }
    }

    @SafeVarargs
    public final void insertOrUpdate(T... entities) {
        if (entities != null && entities.length > 0) {
            mDao.insertOrReplaceInTx(entities);
        }
    }

    /** The number of rows. */
    public long count() {
        return mDao.count();
    }

    public void update(T entity) {
        if (entity != null) {
            mDao.update(entity);
        }
    }

    public void update(List<T> entities) {
        if (entities != null && !entities.isEmpty()) {
            mDao.updateInTx(entities);
        }
    }

    /** The row with this key, or null. */
    public T query(K key) {
        if (key == null) {
            return null;
        }
        return mDao.load(key);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }

    public void delete(T entity) {
        if (entity != null) {
            mDao.delete(entity);
        }
    }

    public void delete(List<T> entities) {
        if (entities != null && !entities.isEmpty()) {
            mDao.deleteInTx(entities);
        }
    }

    public void deleteByKey(K key) {
        if (key != null) {
            mDao.deleteByKey(key);
        }
    }

    public void deleteAll() {
        mDao.deleteAll();
    }
}
