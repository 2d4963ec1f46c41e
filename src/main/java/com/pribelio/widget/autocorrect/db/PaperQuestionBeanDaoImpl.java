/*
 * Singleton that gives BaseWorkDao the greenDAO DAO for PaperQuestionBean, keyed by String. The
 * instance is created on the first getInstance call.
 */
package com.pribelio.widget.autocorrect.db;

import com.pribelio.widget.autocorrect.bean.PaperQuestionBean;
import com.pribelio.widget.autocorrect.db.core.BaseWorkDao;
import com.pribelio.widget.autocorrect.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;

/**
 * 试卷-题目
 */
public class PaperQuestionBeanDaoImpl extends BaseWorkDao {

    public static PaperQuestionBeanDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PaperQuestionBeanDaoImpl() {
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        // The generic session is cast to the generated DaoSession. Any other session type throws
        // ClassCastException.
        return getDao((DaoSession) session);
    }

    protected AbstractDao<PaperQuestionBean, String> getDao(DaoSession session) {
        return session.getPaperQuestionBeanDao();
    }

    /**
     * Class initialization guarantees a single instance, even when the first calls are concurrent.
     */
    private static final class InstanceHolder {
        static final PaperQuestionBeanDaoImpl INSTANCE = new PaperQuestionBeanDaoImpl();
    }
}
