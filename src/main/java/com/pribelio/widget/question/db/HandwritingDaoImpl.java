/*
 * Stores handwriting strokes for a source key (workKey), keyed further by question id, blank
 * index, area and handwriting type. Saves clear the id and go to the one shared DAO. Reads use
 * query() with different filter sets, and several thin readers route through first(), which
 * returns the row with the lowest blank index. The header note is written by saveHeadHandwriting
 * and read back by readMpHandwriting with the same fixed question id, area and type constants.
 * Deletes run as bulk deletes and then clear the session so cached entities are dropped.
 */
package com.pribelio.widget.question.db;

import android.text.TextUtils;

import com.pribelio.widget.question.bean.HandwritingBean;
import com.pribelio.widget.question.constants.Area;
import com.pribelio.widget.question.constants.Constants;
import com.pribelio.widget.question.constants.HandwritingType;
import com.pribelio.widget.question.db.core.BaseWorkDao;
import com.pribelio.widget.question.greendao.DaoSession;
import com.pribelio.widget.question.greendao.HandwritingBeanDao;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 手写数据。一条手写由 workKey（源ID）、题目ID、空序号、区域、手写类型确定，保存同一位置的手写会替换原有的。
 */
public class HandwritingDaoImpl extends BaseWorkDao {

    private static final class InstanceHolder {
        final static HandwritingDaoImpl INSTANCE = new HandwritingDaoImpl();
    }

    public static HandwritingDaoImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    protected AbstractDao getDao(AbstractDaoSession session) {
        // The cast selects the DaoSession overload, not this method, so there is no recursion.
        return getDao((DaoSession) session);
    }

    protected AbstractDao<HandwritingBean, Long> getDao(DaoSession daoSession) {
        return daoSession.getHandwritingBeanDao();
    }

    public static void saveData(HandwritingBean bean) {
        if (bean == null) return;
        // Unlike EmptyDataDaoImpl.saveData, no modify time is set here; the bean keeps whatever
        // ModifyTime it already holds, which readAllCorrectByTopicIds later sorts on.
        bean.setId(null);
        getInstance().save(bean);
    }

    public static void saveData(List<? extends HandwritingBean> beans) {
        if (beans == null || beans.isEmpty()) return;
        for (HandwritingBean bean : beans) {
            bean.setId(null);
        }
        getInstance().save(beans);
    }

    /**
     * 某个源的全部手写
     */
    public static List<HandwritingBean> readData(String workKey) {
        if (TextUtils.isEmpty(workKey)) return null;
        return query().where(HandwritingBeanDao.Properties.WorkKey.eq(workKey)).list();
    }

    /**
     * 某个源某道题的全部手写
     */
    public static List<HandwritingBean> readData(String workKey, String questionId) {
        if (TextUtils.isEmpty(workKey) || TextUtils.isEmpty(questionId)) return null;
        return query().where(HandwritingBeanDao.Properties.WorkKey.eq(workKey),
                HandwritingBeanDao.Properties.QuestionId.eq(questionId)).list();
    }

    /**
     * Only the key collection is checked; questionId is matched exactly as given.
     */
    public static List<HandwritingBean> readData(Collection<String> workKeys, String questionId, int area, int handwritingType) {
        if (workKeys == null || workKeys.isEmpty()) return null;
        return query().where(HandwritingBeanDao.Properties.WorkKey.in(workKeys),
                HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                HandwritingBeanDao.Properties.Area.eq(area),
                HandwritingBeanDao.Properties.HandwritingType.eq(handwritingType)).list();
    }

    /**
     * 学生在答案区的作答手写
     */
    public static HandwritingBean readStuDoing(String workKey, String questionId) {
        return first(workKey, questionId, Area.ANSWER, HandwritingType.STUDENT_DO);
    }

    /**
     * 总批时老师在题干区的批改手写（存于作业ID下）
     */
    public static HandwritingBean readAllCorrect(String workId, String questionId) {
        // Teacher marking is looked up with the work id in the workKey column, so it must have
        // been saved under the work id, not a student key.
        return first(workId, questionId, Area.STEM, HandwritingType.TEACHER_CORRECT);
    }

    /**
     * 多道题的总批手写；getAllVersion 为 true 时包括其他作业中这些题的总批手写
     */
    public static List<HandwritingBean> readAllCorrectByTopicIds(Collection<String> questionIds, String workId, boolean getAllVersion) {
        if (questionIds == null || questionIds.isEmpty()) return null;
        // where() can be called again on this builder, and each call adds a condition joined by
        // AND.
        QueryBuilder<HandwritingBean> builder = query().where(HandwritingBeanDao.Properties.QuestionId.in(questionIds),
                HandwritingBeanDao.Properties.Area.eq(Area.STEM),
                HandwritingBeanDao.Properties.HandwritingType.eq(HandwritingType.TEACHER_CORRECT));
        // Without this filter, rows for these questions under every workKey are returned.
        if (!getAllVersion) {
            builder.where(HandwritingBeanDao.Properties.WorkKey.eq(workId));
        }
        // Newest ModifyTime comes first, so index 0 is the most recently modified marking.
        return builder.orderDesc(HandwritingBeanDao.Properties.ModifyTime).list();
    }

    /**
     * 眉批手写
     */
    public static HandwritingBean readMpHandwriting(String workKey) {
        // Uses the same question id, area and type constants that saveHeadHandwriting writes, so a
        // header note saved under a workKey is found again by that workKey.
        return first(workKey, Constants.MP_HANDWRITING_QUESTION_ID, Constants.MP_HANDWRITING_AREA, Constants.MP_HANDWRITING_TYPE);
    }

    /**
     * 保存眉批手写
     */
    public static void saveHeadHandwriting(String workId, String workKey, String stroke) {
        HandwritingBean bean = new HandwritingBean();
        bean.setWorkId(workId);
        bean.setWorkKey(workKey);
        bean.setQuestionId(Constants.MP_HANDWRITING_QUESTION_ID);
        bean.setEmptyIndex(Constants.MP_HANDWRITING_EMPTY_INDEX);
        bean.setArea(Constants.MP_HANDWRITING_AREA);
        bean.setHandwritingType(Constants.MP_HANDWRITING_TYPE);
        bean.setContent(stroke);
        // saveData clears the id before saving, so this fresh bean goes in with no row id.
        saveData(bean);
    }

    private static HandwritingBean first(String workKey, String questionId, int area, int handwritingType) {
        if (TextUtils.isEmpty(workKey) || TextUtils.isEmpty(questionId)) return null;
        // Ordering by blank index ascending with limit(1) returns the lowest-indexed blank when a
        // question has several rows of this area and type.
        List<HandwritingBean> list = query().where(HandwritingBeanDao.Properties.WorkKey.eq(workKey),
                HandwritingBeanDao.Properties.QuestionId.eq(questionId),
                HandwritingBeanDao.Properties.Area.eq(area),
                HandwritingBeanDao.Properties.HandwritingType.eq(handwritingType))
                .orderAsc(HandwritingBeanDao.Properties.EmptyIndex).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 删除源ID下的全部手写
     */
    public static void delete(Collection<String> workKeys) {
        if (workKeys == null || workKeys.isEmpty()) return;
        delete(query().where(HandwritingBeanDao.Properties.WorkKey.in(workKeys)));
    }

    public static void delete(QueryBuilder<HandwritingBean> builder) {
        // The session is cleared after the bulk delete so the identity scope does not keep
        // returning the deleted handwriting.
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
        getInstance().getDaoSession().clear();
    }

    @SuppressWarnings("unchecked")
    public static QueryBuilder<HandwritingBean> query() {
        return getInstance().builder();
    }
}
