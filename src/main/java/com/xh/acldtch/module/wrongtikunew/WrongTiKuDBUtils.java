/*
 * Static helpers over three local tables reached through DBUtil: work entries (LeftWorkBean),
 * wrong-question records (LeftQuestionIdsBean) and old-to-new question relation rows
 * (OldNewQuestionRealationBean). Work entries are paged, filtered by creation time or WorkMode,
 * and carry an IsChecked flag that the selection helpers set and read. Wrong-question reads first
 * turn each old ID into its new ID through the relation table, and then query in batches of at
 * most 100 IDs. The reviewed and showDialog flags live on the relation rows, not on the question
 * records. No state is held between calls, and each method opens with AppMethodBeat.i and closes
 * with AppMethodBeat.o using its own number on each normal return.
 */
package com.xh.acldtch.module.wrongtikunew;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.LeftQuestionIdsBeanDao;
import com.xh.acldtch.greendao.LeftWorkBeanDao;
import com.xh.acldtch.greendao.OldNewQuestionRealationBeanDao;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.wrongtikunew.bean.LeftQueryParam;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;
import com.xh.acldtch.widget.LeftQuestionIdsBean;
import com.xh.acldtch.widget.multitree.LeftWorkBean;
import com.pribelio.component.base.BaseApplication;
import com.pribelio.component.base.OnApplicationListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WrongTiKuDBUtils {
    /**
     * pageNo counts from zero, and rows come newest first. For example, pagesize 20 and pageNo 2
     * give offset 40, so rows 41 to 60 are returned.
     */
    public static List<LeftWorkBean> filterPage(int pagesize, int pageNo) {
        AppMethodBeat.i(23199);
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().orderDesc(LeftWorkBeanDao.Properties.CreateTime).offset(pageNo * pagesize).limit(pagesize).list();
        AppMethodBeat.o(23199);
        return leftBeans;

    }


    public static List<LeftWorkBean> getSelect() {
        AppMethodBeat.i(23201);
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.IsChecked.eq(1)).list();
        // When the query finds nothing, the caller gets a fresh ArrayList instead of the query
        // result.
        if (Utils.isListEmpty(leftBeans)) {
            List<LeftWorkBean> temp = new ArrayList<>();
            AppMethodBeat.o(23201);
            return temp;
        }
        AppMethodBeat.o(23201);
        return leftBeans;

    }

    public static List<LeftWorkBean> filterPageWithTime(LeftQueryParam param) {
        AppMethodBeat.i(23204);
        // A null param gives null, not an empty list, so callers must check for null.
        if (param == null) {

            AppMethodBeat.o(23204);
            return null;
        }
        // The range comes from getStartAndEnd(), which is read twice. greenDAO's between maps to
        // SQL BETWEEN, so rows that fall exactly on either bound are included.
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.CreateTime.between(param.getStartAndEnd().getFirst(), param.getStartAndEnd().getSecond())).orderDesc(LeftWorkBeanDao.Properties.CreateTime).list();
        AppMethodBeat.o(23204);
        return leftBeans;

    }

    /**
     * 获取普通模式（非考试模式）的最后更新时间，考试模式的最后更新时间由 getLastExamUpdateTime 获取
     */
    public static long getLastUpdateTime() {
        AppMethodBeat.i(23207);
        // Up to 20 rows are fetched, but only the first is read. The list is sorted by UpdateTime
        // descending, so that first row holds the largest value.
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.WorkMode.notEq(2)).orderDesc(LeftWorkBeanDao.Properties.UpdateTime).limit(20).list();
        if (leftBeans != null && leftBeans.size() > 0) {
            long max = leftBeans.get(0).getUpdateTime();
            AppMethodBeat.o(23207);
            return max;
        }
        AppMethodBeat.o(23207);
        // 0 means no rows with a WorkMode other than 2 exist.
        return 0l;

    }

    /**
     * Mirrors getLastUpdateTime but keeps only WorkMode 2 rows. It returns the newest UpdateTime,
     * or 0 when none exist.
     */
    public static long getLastExamUpdateTime(){
        AppMethodBeat.i(23209);
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.WorkMode.eq(2)).orderDesc(LeftWorkBeanDao.Properties.UpdateTime).limit(20).list();
        if (leftBeans != null && leftBeans.size() > 0) {
            long max = leftBeans.get(0).getUpdateTime();
            AppMethodBeat.o(23209);
            return max;
        }
        AppMethodBeat.o(23209);
        return 0l;
    }

    /**
     * 获取普通模式（非考试模式）的最早创建时间
     */
    public static long getNormalMinCreateTime() {
        AppMethodBeat.i(23215);
        // The sort is ascending, so the first row holds the earliest CreateTime. When no matching
        // rows exist, the result is 0.
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.WorkMode.notEq(2)).orderAsc(LeftWorkBeanDao.Properties.CreateTime).limit(20).list();
        if (leftBeans != null && leftBeans.size() > 0) {
            long max = leftBeans.get(0).getCreateTime();
            AppMethodBeat.o(23215);
            return max;
        }
        AppMethodBeat.o(23215);
        return 0l;

    }

    /**
     * Same as getNormalMinCreateTime, restricted to WorkMode 2 rows.
     */
    public static long getExamMinCreateTime() {
        AppMethodBeat.i(23216);
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.WorkMode.eq(2)).orderAsc(LeftWorkBeanDao.Properties.CreateTime).limit(20).list();
        if (leftBeans != null && leftBeans.size() > 0) {
            long max = leftBeans.get(0).getCreateTime();
            AppMethodBeat.o(23216);
            return max;
        }
        AppMethodBeat.o(23216);
        return 0l;

    }


    /**
     * Runs the same query as getNormalMinCreateTime, so both return the same value.
     */
    public static long getMinCreateTime() {
        AppMethodBeat.i(23220);
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.WorkMode.notEq(2)).orderAsc(LeftWorkBeanDao.Properties.CreateTime).limit(20).list();
        if (leftBeans != null && leftBeans.size() > 0) {
            long max = leftBeans.get(0).getCreateTime();
            AppMethodBeat.o(23220);
            return max;
        }
        AppMethodBeat.o(23220);
        return 0l;

    }

    public static LeftWorkBean unique(String workId) {
        AppMethodBeat.i(23223);
        // greenDAO's unique() returns null when no row has this WorkId and throws when more than
        // one does.
        LeftWorkBean bean = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.WorkId.eq(workId)).unique();
        AppMethodBeat.o(23223);
        return bean;

    }

    public static void delete(LeftWorkBean unique) {
        AppMethodBeat.i(23225);
        DBUtil.getLeftWorkBeanService().delete(unique);
        AppMethodBeat.o(23225);
    }

    public static void insertOrUpdate(LeftWorkBean info) {
        AppMethodBeat.i(23228);
        DBUtil.getLeftWorkBeanService().insertOrUpdate(info);
        AppMethodBeat.o(23228);
    }


    public static List<LeftQuestionIdsBean> queryAllLocalWrongTis() {
        AppMethodBeat.i(23231);
        List<LeftQuestionIdsBean> localOldQuestionIds = DBUtil.getLeftQuestionIdsBeanService().queryAll();
        AppMethodBeat.o(23231);
        return localOldQuestionIds;
    }

    public static void insertOrUpdateWrongTis(List<LeftQuestionIdsBean> infos) {
        AppMethodBeat.i(23234);
        DBUtil.getLeftQuestionIdsBeanService().insertOrUpdate(infos);
        AppMethodBeat.o(23234);
    }


    /**
     * Returns null when no record has this QuestionId.
     */
    public static LeftQuestionIdsBean uniqueLeftQuestion(String questionId) {
        AppMethodBeat.i(23235);
        LeftQuestionIdsBean leftQuestionIdsBean = DBUtil.getLeftQuestionIdsBeanService().queryBuilder().where(LeftQuestionIdsBeanDao.Properties.QuestionId.eq(questionId)).unique();
        AppMethodBeat.o(23235);
        return leftQuestionIdsBean;
    }

    public static void insertOrUpdateWrongIds(List<LeftQuestionIdsBean> leftQuestionIds) {
        AppMethodBeat.i(23239);
        DBUtil.getLeftQuestionIdsBeanService().insertOrUpdate(leftQuestionIds);
        AppMethodBeat.o(23239);
    }

    /**
     * 将题目ID映射为新题ID后，每次最多查询100个，按错误率降序读取错题
     */
    public static List<LeftQuestionIdsBean> queryLeftQuestionIdsBeansWithOrder(Set<String> questionIds) {
        AppMethodBeat.i(23244);
        List<String> asList = new ArrayList<>();

        // Tracks IDs already queued so that asList holds no duplicates. asList keeps the order in
        // which IDs were first seen.
        Set<String> newQuestions = new HashSet<>();

        // Each input ID is looked up as an OldQuestionId. When several relation rows match, only
        // the first row's NewQuestionId is used.
        for (String s : questionIds) {


            List<OldNewQuestionRealationBean> relacions = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.OldQuestionId.eq(s)).list();
            if (!Utils.isListEmpty(relacions)) {
                //旧题，使用对应的新题ID
                // Two old IDs that map to the same new ID both land here, but the new ID is only
                // queried once, so its row is returned once.
                if (newQuestions.add(relacions.get(0).getNewQuestionId())) {
                    asList.add(relacions.get(0).getNewQuestionId());
                }
            } else {
                //没有映射关系，直接使用原ID
                if (newQuestions.add(s)) {
                    asList.add(s);
                }
            }

        }

        List<LeftQuestionIdsBean> data = new ArrayList<>();
        // Each round queries at most 100 IDs. For example, 250 IDs run as batches of 100, 100 and
        // 50.
        while (asList.size() > 0) {
            List<String> temp;
            if (asList.size() > 100) {
                // subList is a view of asList, so the later temp.clear() removes these 100 IDs
                // from asList itself and shrinks it for the next round.
                temp = asList.subList(0, 100);
            } else {
                // With 100 or fewer IDs left, temp is asList itself, so clearing it empties asList
                // and ends the loop.
                temp = asList;
            }
            // Results are sorted by ErrorRate only within each batch. With more than 100 IDs, the
            // combined list is not sorted as a whole.
            List<LeftQuestionIdsBean> infos = DBUtil.getLeftQuestionIdsBeanService().queryBuilder().where(LeftQuestionIdsBeanDao.Properties.QuestionId.in(temp)).orderDesc(LeftQuestionIdsBeanDao.Properties.ErrorRate).list();
            if (!Utils.isListEmpty(infos)) data.addAll(infos);
            temp.clear();
        }
        AppMethodBeat.o(23244);
        return data;
    }

    public static QuestionBean queryQuestionBean(String questionId) {
        AppMethodBeat.i(23245);
        // Passes the ID straight to DBUtils.queryQuestion, with no old-to-new mapping.
        QuestionBean questionBean = DBUtils.queryQuestion(questionId);
        AppMethodBeat.o(23245);
        return questionBean;
    }

    public static List<LeftWorkBean> queryAllChoicedWorks(LeftWorkBean bean) {
        AppMethodBeat.i(23247);
        // Returns every work entry that shares the given bean's TimeBelongTag, newest first. The
        // bean itself is included if it is stored.
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().
                where(LeftWorkBeanDao.Properties.TimeBelongTag.eq(bean.getTimeBelongTag())).
                orderDesc(LeftWorkBeanDao.Properties.CreateTime).list();
        AppMethodBeat.o(23247);
        return leftBeans;
    }

    public static void insertOrUpdate(List<LeftWorkBean> allC) {
        AppMethodBeat.i(23250);
        DBUtil.getLeftWorkBeanService().insertOrUpdate(allC);
        AppMethodBeat.o(23250);
    }

    public static boolean isAllChoiced(String belongTag) {
        AppMethodBeat.i(23252);
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryBuilder().where(LeftWorkBeanDao.Properties.TimeBelongTag.eq(belongTag)).list();
        // An empty tag group has no unchecked rows, so it counts as all chosen and returns true.
        for (LeftWorkBean bean : leftBeans) {
            if (bean.getIsChecked() != 1) {
                AppMethodBeat.o(23252);
                return false;
            }
        }
        AppMethodBeat.o(23252);
        return true;
    }

    public static int queryLeftWorkBeanChecked(long pkId) {
        AppMethodBeat.i(23254);
        // Looks up the row by primary key. AppMethodBeat.o is recorded before getIsChecked() is
        // read.
        LeftWorkBean bean =DBUtil.getLeftWorkBeanService().query(pkId);
        AppMethodBeat.o(23254);
        return bean.getIsChecked();

    }

    public static List<LeftQuestionIdsBean> queryLeftQuestionIdsBeans() {
        AppMethodBeat.i(23255);
         // Unlike queryLeftQuestionIdsBeansWithOrder, this reads every record with no ID mapping
         // and one global ErrorRate sort.
         List<LeftQuestionIdsBean> data = DBUtil.getLeftQuestionIdsBeanService().queryBuilder().orderDesc(LeftQuestionIdsBeanDao.Properties.ErrorRate).list();
        AppMethodBeat.o(23255);
        return data;
    }

    /**
     * 将这些新题ID对应的 OldNewQuestionRealation 的 showDialog 置为0
     */
    public static void updateReviewedNewQuestions(Set<String> oldQuestions) {
        AppMethodBeat.i(23257);
        // The IDs are matched against NewQuestionId, so every relation row that points to one of
        // these new questions is updated.
        List<OldNewQuestionRealationBean> beans = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.NewQuestionId.in(oldQuestions)).list();
        for (OldNewQuestionRealationBean bean : beans) {
            bean.setShowDialog(0);
        }
        DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(beans);
        AppMethodBeat.o(23257);

    }

    public static void deletLeftQuestionIdsBeanInQuestionIds(Collection<String> questionIds) {
        AppMethodBeat.i(23260);
        // The IDs are copied so that the subList clears below only empty this copy, never the
        // caller's collection.
        List<String> data1 = new ArrayList<>(questionIds);
        //每次最多删除100个
        while (data1.size() > 0) {
            List<String> temp;
            if (data1.size() > 100) {
                temp = data1.subList(0, 100);
            } else {
                temp = data1;
            }
            try {
                // Deletes in SQL without detaching entities, so any copies already loaded in the
                // session cache stay attached.
                DBUtil.getLeftQuestionIdsBeanService().queryBuilder().where(LeftQuestionIdsBeanDao.Properties.QuestionId.in(temp)).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                // When a batch fails, the remaining batches are not attempted.
                e.printStackTrace();
                //删除失败时退出应用
                OnApplicationListener onApplicationListener = BaseApplication.getApplication();
                if (onApplicationListener != null) onApplicationListener.exitApp();
                AppMethodBeat.o(23260);
                return;
            }
            temp.clear();
        }
        AppMethodBeat.o(23260);
    }

    public static boolean isQuestionReviewed(String newQuestionId) {
        AppMethodBeat.i(23264);
        List<OldNewQuestionRealationBean> list = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.NewQuestionId.eq(newQuestionId)).list();
        boolean hasReviewd = false;
        // A question with no relation row counts as reviewed. Otherwise, the first matching row's
        // flag decides.
        if (Utils.isListEmpty(list)) {
            hasReviewd = true;
        } else {
            hasReviewd = list.get(0).isReviewed();
        }
        AppMethodBeat.o(23264);
        return hasReviewd;
    }

    /**
     * 将新题标记为已复习
     */
    public static void updateQuestionReviewed(String newQuestionId) {
        AppMethodBeat.i(23267);
        List<OldNewQuestionRealationBean> list = DBUtil.getOldNewQuestionRealationBeanFunction().queryBuilder().where(OldNewQuestionRealationBeanDao.Properties.NewQuestionId.eq(newQuestionId)).list();
        // Every relation row that shares this new ID is marked with reviewed = 1, not only the
        // first.
        for (OldNewQuestionRealationBean bean : list) bean.setReviewed(1);
        DBUtil.getOldNewQuestionRealationBeanFunction().insertOrUpdate(list);
        AppMethodBeat.o(23267);
    }

    public static void setChecked(long start, long end) {
        AppMethodBeat.i(23271);
        // Loads every work entry and rewrites all of them, so any earlier selection outside the
        // range is cleared.
        List<LeftWorkBean> leftBeans = DBUtil.getLeftWorkBeanService().queryAll();
        for (LeftWorkBean bean : leftBeans) {
            // Both bounds are exclusive. For example, with start 100 and end 200, CreateTime 100
            // becomes 0, 150 becomes 1 and 200 becomes 0.
            if (bean.getCreateTime() > start && bean.getCreateTime() < end) {
                bean.setIsChecked(1);
            } else {
                bean.setIsChecked(0);
            }
        }
        DBUtil.getLeftWorkBeanService().insertOrUpdate(leftBeans);
        AppMethodBeat.o(23271);
    }

    public static void insertLeftBeans(List<LeftWorkBean> list) {
        AppMethodBeat.i(23273);
        List<LeftWorkBean> temp = new ArrayList<>();
        for (LeftWorkBean bean : list) {
            // Rows with a non-zero IsMonthTag are dropped, and only rows with IsMonthTag 0 are
            // saved.
            if (bean.getIsMonthTag() == 0) {
                temp.add(bean);
            }
        }
        DBUtil.getLeftWorkBeanService().insertOrUpdate(temp);
        AppMethodBeat.o(23273);
    }

    public static boolean hasSelectedWorkItem() {
        AppMethodBeat.i(23275);
        // True when at least one work entry has IsChecked equal to 1. This is the same query
        // getSelect uses.
        List<LeftWorkBean> list = DBUtil.getLeftWorkBeanService().queryBuilder().
                where(LeftWorkBeanDao.Properties.IsChecked.eq(1)).list();
        AppMethodBeat.o(23275);
        return !Utils.isListEmpty(list);
    }
}
