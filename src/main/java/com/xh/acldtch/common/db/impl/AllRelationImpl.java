/*
 * Data access for AllRelationBean rows through greenDAO: one lazily created instance gives
 * BaseWorkDao the entity's DAO from the session, and getSubjectList passes a raw where clause to
 * the inherited queryRaw.
 */
package com.xh.acldtch.common.db.impl;

import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.common.db.BaseWorkDao;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.greendao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

public class AllRelationImpl extends BaseWorkDao {
    /**
     * 静态内部类
     */
    private static final class InstanceHolder {
        /**
         * The holder class is initialised only on the first getInstance call, so the single
         * instance is built then and exactly once.
         */
        static final AllRelationImpl INSTANCE = new AllRelationImpl();
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        // The cast makes this call bind at compile time to the DaoSession overload below, so the
        // method does not call itself.
        return getDao((DaoSession) session);
    }

    public static AllRelationImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 私有构造
     */
    private AllRelationImpl() {

    }

    protected AbstractDao<AllRelationBean, String> getDao(DaoSession session) {
        return session.getAllRelationBeanDao();
    }

    /**
     * 获取所有科目（去重）
     */
    public List<AllRelationBean> getSubjectList() {
        // Rows with no subject name are skipped and one row is kept per SubjectId, sorted by it;
        // which row of a group supplies the other columns is up to the database.
        String sql = " where "
                + AllRelationBeanDao.Properties.SubjectName.columnName
                + " is not null "
                + " group by "
                + AllRelationBeanDao.Properties.SubjectId.columnName
                + " order by "
                + AllRelationBeanDao.Properties.SubjectId.columnName
                + " ";
        return queryRaw(sql);
    }


}
