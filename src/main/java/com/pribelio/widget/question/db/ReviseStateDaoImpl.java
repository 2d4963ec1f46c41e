/*
 * Keeps local revise records for student work, read per student work and question and removed in
 * bulk per student work. query() is private, so readData and remove are the only ways this class
 * reaches the table. Removal clears the shared session afterwards, as EmptyDataDaoImpl and
 * HandwritingDaoImpl do after their bulk deletes.
 */
package com.pribelio.widget.question.db;

import android.text.TextUtils;

import com.pribelio.widget.question.bean.ReviseState;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.DaoSession;
import com.pribelio.widget.question.greendao.ReviseStateDao;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 本地订正记录：学生作业某题的哪些空已在本地订正
 */
public class ReviseStateDaoImpl extends BaseWorkDao {

    private static final class InstanceHolder {
        final static ReviseStateDaoImpl INSTANCE = new ReviseStateDaoImpl();
    }

    public static ReviseStateDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        return ((DaoSession) session).getReviseStateDao();
    }

    @SuppressWarnings("unchecked")
    private static QueryBuilder<ReviseState> query() {
        return getInstance().builder();
    }

    public static List<ReviseState> readData(String studentWorkId, String questionId) {
        // Blank ids give null, not an empty list. A real query with no matches gives an empty
        // list, so callers see two kinds of "nothing".
        if (TextUtils.isEmpty(studentWorkId) || TextUtils.isEmpty(questionId)) return null;
        return query().where(ReviseStateDao.Properties.StudentWorkId.eq(studentWorkId),
                ReviseStateDao.Properties.QuestionId.eq(questionId)).list();
    }

    /**
     * 删除这些学生作业的订正记录
     */
    public static void remove(Collection<String> studentWorkIds) {
        if (studentWorkIds == null || studentWorkIds.isEmpty()) return;
        query().where(ReviseStateDao.Properties.StudentWorkId.in(studentWorkIds)).buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete does not detach loaded entities, so the session is cleared to keep stale
        // ReviseState objects from being served again.
        getInstance().getDaoSession().clear();
    }
}
