/*
 * Static helpers for the QuestionBean table, which run through a singleton that supplies the DAO
 * to the inherited builder(). Reads are ordered ascending by question index. Null or empty input
 * returns null, or does nothing for delete, before any query is built.
 */
package com.pribelio.widget.autocorrect.db;

import android.text.TextUtils;

import com.pribelio.component.base.utils.DbQueryUtils;
import com.pribelio.widget.autocorrect.bean.QuestionBean;
import com.pribelio.widget.autocorrect.db.core.BaseWorkDao;
import com.pribelio.widget.autocorrect.greendao.DaoSession;
import com.pribelio.widget.autocorrect.greendao.QuestionBeanDao;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.DeleteQuery;

/**
 * 题目信息
 */
public class QuestionBeanDaoImpl extends BaseWorkDao {

    public static QuestionBeanDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final QuestionBeanDaoImpl INSTANCE = new QuestionBeanDaoImpl();
    }

    private QuestionBeanDaoImpl() {
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        return getDao((DaoSession) session);
    }

    protected AbstractDao<QuestionBean, String> getDao(DaoSession session) {
        return session.getQuestionBeanDao();
    }

    public static List<QuestionBean> getQuestionList(Collection<String> questionIdList) {
        // Returns null, not an empty list, so callers must check the result.
        if (questionIdList == null || questionIdList.size() <= 0) {
            return null;
        }
        // The lambda runs an IN query over whatever id collection queryList hands it, with each
        // result sorted by question index.
        return DbQueryUtils.queryList(questionIdList, questList -> getInstance().builder().where(QuestionBeanDao.Properties.QuestionId.in(questList)).orderAsc(QuestionBeanDao.Properties.QuestionIndex).list());
    }

    public static List<QuestionBean> getChildQuestionList(String parentQuestionId) {
        if (TextUtils.isEmpty(parentQuestionId)) {
            return null;
        }
        // Matches children by exact parent id. For example, parent "A" returns every row whose
        // parent id is "A", in index order.
        return getInstance().builder().where(QuestionBeanDao.Properties.ParentQuestionId.eq(parentQuestionId)).orderAsc(QuestionBeanDao.Properties.QuestionIndex).list();
    }

    public static void delete(Collection<String> ids) {
        // Returning early avoids building an IN clause with no values.
        if (ids == null || ids.size() <= 0) {
            return;
        }
        try {
            DeleteQuery tableDeleteQuery = getInstance().builder().where(QuestionBeanDao.Properties.QuestionId.in(ids)).buildDelete();
            // Deletes the rows in the database but leaves any already loaded entities in the
            // session cache.
            tableDeleteQuery.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            // Failures are only printed, so callers cannot tell whether the delete happened.
            e.printStackTrace();
        }
    }
}
