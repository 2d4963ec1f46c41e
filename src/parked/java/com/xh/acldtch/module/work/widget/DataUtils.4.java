package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.SheetShowBoardTopicBeanDao;
import com.xh.acldtch.greendao.ShowBoardTopicBeanDao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.pribelio.component.base.utils.CommonUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库查询帮助类
 */
public final class DataUtils {

    private static List<ShowBoardTopicBean> queryShowBoardByTopic(String workId, String topicId) {
        return DBUtil.getShowBoardService().queryBuilder()
                .where(
                        ShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        ShowBoardTopicBeanDao.Properties.TopicId.eq(topicId))
                .list();
    }

    private static List<ShowBoardTopicBean> queryShowBoardByTopic(String workId) {
        return DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId))
                .list();
    }

    /**
     * 查询投屏记录Map
     */
    public static Map<String, ShowBoardTopicBean> queryShowBoardMap(String workId, String topicId) {
        List<ShowBoardTopicBean> list = queryShowBoardByTopic(workId, topicId);
        if (list == null) {
            return null;
        }
        Map<String, ShowBoardTopicBean> map = new HashMap<>();
        for (int i = 0, imax = list.size(); i < imax; i++) {
            ShowBoardTopicBean showBoardTopic = list.get(i);
            // The key repeats workId and topicId even though they are the same for every row. This
            // keeps it the same format as getShowBoardTopicKey, and a duplicate key keeps the
            // later row.
            map.put(getShowBoardTopicKey(workId, topicId, showBoardTopic.getTopicBranchNo(), showBoardTopic.getStudentId()), showBoardTopic);
        }
        return map;
    }

    /**
     * 查询投屏记录 按workId作用域
     *
     * @param workId 作业id
     */
    public static Map<String, Map<String, ShowBoardTopicBean>> queryShowBoardMap(String workId) {
        List<ShowBoardTopicBean> list = queryShowBoardByTopic(workId);
        if (list == null) {
            return null;
        }
        Map<String, Map<String, ShowBoardTopicBean>> map = new HashMap<>();
        Map<String, ShowBoardTopicBean> item;
        for (int i = 0, imax = list.size(); i < imax; i++) {
            ShowBoardTopicBean showBoardTopic = list.get(i);
            // Rows are grouped by topicId. Each group is keyed with getShowBoardTopicKey, so
            // callers can look a row up with the same helper.
            item = map.get(showBoardTopic.getTopicId());
            if (item == null) {
                item = new HashMap<>();
            }
            int branch = showBoardTopic.getTopicBranchNo();
            long studentId = showBoardTopic.getStudentId();
            item.put(getShowBoardTopicKey(workId, showBoardTopic.getTopicId(), branch, studentId), showBoardTopic);
            // The put is needed every time, because a newly created inner map is only stored in
            // the outer map here.
            map.put(showBoardTopic.getTopicId(), item);
        }
        return map;
    }

    /**
     * Adds the branch number to the workId and topicId filter.
     */
    public static List<ShowBoardTopicBean> queryShowBoardByTopic(String workId, String topicId, int topicBranchNo) {
        return DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        ShowBoardTopicBeanDao.Properties.TopicId.eq(topicId),
                        ShowBoardTopicBeanDao.Properties.TopicBranchNo.eq(topicBranchNo)
                ).list();
    }

    /**
     * For example, ("w1", "t2", 3, 45) gives "w1_t2_3_45".
     */
    public static String getShowBoardTopicKey(String workId, String topicId, int topicBranchNo, long studentId) {
        return workId + "_" + topicId + "_" + topicBranchNo + "_" + studentId;
    }

    public static void delShowBoardByTopic(String workId, String topicId, int topicBranchNo, long studentId) {
        // Nothing is deleted when no matching record exists.
        ShowBoardTopicBean showBoardTopicBean = queryShowBoardByStudent(workId, topicId, topicBranchNo, studentId);
        if (showBoardTopicBean != null) {
            DBUtil.getShowBoardService().delete(showBoardTopicBean);
        }
    }


    /**
     * 根据workId删除
     */
    private static void delShowBoardByWorkId(String workId) {
        List<ShowBoardTopicBean> list = DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId))
                .list();
        // delete is called only when rows were found.
        if (!Utils.isListEmpty(list)) {
            DBUtil.getShowBoardService().delete(list);
        }
    }

    /**
     * 保存投屏批阅记录
     */

    public static void saveSheetShowBoard(String workId, List<SheetShowBoardTopicBean> list) {
        // The whole set for this workId is replaced: old rows are deleted first. A null or empty
        // list therefore leaves no records stored for the work.
        delSheetShowBoardByWorkId(workId);
        if (!Utils.isListEmpty(list)) {
            list.size();
            DBUtil.getSheetShowBoardService().insertOrUpdate(list);
        }
    }

    /**
     * 保存单条投屏信息
     */
    public static void saveSheetShowBoard(SheetShowBoardTopicBean bean) {
        if(bean!=null){
            // unique() fails if more than one row matches, so these six fields must identify at
            // most one record. Copying the existing id makes insertOrUpdate overwrite that record
            // instead of adding a second one.
            SheetShowBoardTopicBean bean_ = querySheetShowBoardByStudent(bean.getWorkId(),bean.getTopicNo(),bean.getIndex(),bean.getThreeIndex(),bean.getFourIndex(),bean.getStudentId());
            if (bean_!=null){
                bean.setId(bean_.getId());
            }
            DBUtil.getSheetShowBoardService().insertOrUpdate(bean);
        }
    }

    /**
     * 查询学生作业答题卡
     *
     * @param topicNo     题号
     */
    public static SheetShowBoardTopicBean querySheetShowBoardByStudent(String workId, int topicNo, int index, int threeIndex, int fourIndex, long studentId) {
        return DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        SheetShowBoardTopicBeanDao.Properties.TopicNo.eq(topicNo),
                        SheetShowBoardTopicBeanDao.Properties.Index.eq(index),
                        SheetShowBoardTopicBeanDao.Properties.ThreeIndex.eq(threeIndex),
                        SheetShowBoardTopicBeanDao.Properties.FourIndex.eq(fourIndex),
                        SheetShowBoardTopicBeanDao.Properties.StudentId.eq(studentId)
                ).unique();
    }

    /**
     * 查询学生作业答题卡
     *
     * @param topicNo 题号
     */
    private static List<SheetShowBoardTopicBean> querySheetShowBoardByTopic(String workId, int topicNo) {
        return DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId),
                        SheetShowBoardTopicBeanDao.Properties.TopicNo.eq(topicNo)
                ).list();
    }

    /**
     * 查询本地的批阅记录
     */
    private static List<SheetShowBoardTopicBean> querySheetShowBoardByWork(String workId) {
        // workId must not be null. An empty id returns null without querying.
        if (workId.isEmpty()) {
            return null;
        }
        return DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId)
                ).list();
    }

    /**
     * 查询投屏记录
     *
     * @param workId         作业id
     * @param containNegOnes true：小于0的序号按0处理，key包含全部序号；false：key只含题号和学生。
     */
    public static Map<String, SheetShowBoardTopicBean> querySheetShowBoardMap(String workId, boolean containNegOnes) {
        // workId must not be null. Null is returned for an empty id, never an empty map.
        if (workId.isEmpty()) {
            return null;
        }
        List<SheetShowBoardTopicBean> list = querySheetShowBoardByWork(workId);
        if (list == null) {
            return null;
        }
        Map<String, SheetShowBoardTopicBean> map = new HashMap<>();
        SheetShowBoardTopicBean bean;
        for (int i = 0, imax = list.size(); i < imax; i++) {
            bean = list.get(i);
            int index = bean.getIndex();
            int topicNo = bean.getTopicNo();
            int threeIndex = bean.getThreeIndex();
            int fourIndex = bean.getFourIndex();
            // Negative numbers become 0 only when containNegOnes is true, so a lookup key must be
            // built with the same clamping. A row stored with index -1 and one stored with 0 then
            // share a key, and the later row in the list replaces the earlier.
            if(containNegOnes){
                if(topicNo < 0){
                    topicNo = 0;
                }
                if(index < 0){
                    index = 0;
                }
                if(threeIndex < 0){
                    threeIndex = 0;
                }
                if(fourIndex < 0){
                    fourIndex = 0;
                }
            }
            // With containNegOnes false the key holds only topic and student, so several records
            // of one student on one topic collapse to the last one in the list.
            map.put(getSheetShowBoardTopicKey(workId, topicNo, index, threeIndex, fourIndex, bean.getStudentId(),containNegOnes), bean);
        }
        return map;
    }

    /**
     * 根据list生成map
     *
     * @param workId         作业id
     * @param list           答案投屏记录
     * @param containNegOnes true有容错，-1转换为0返回;false无容错校验。
     */
    public static Map<String, SheetShowBoardTopicBean> querySheetShowBoardMap(String workId, List<SheetShowBoardTopicBean> list, boolean containNegOnes) {
        if (list == null) {
            return null;
        }
        Map<String, SheetShowBoardTopicBean> map = new HashMap<>();
        SheetShowBoardTopicBean bean;
        for (int i = 0, imax = list.size(); i < imax; i++) {
            bean = list.get(i);
            int topicNo = bean.getTopicNo();
            int index = bean.getIndex();
            int threeIndex = bean.getThreeIndex();
            int fourIndex = bean.getFourIndex();
            long studentId = bean.getStudentId();
            if (containNegOnes) {
                if (topicNo < 0) {
                    topicNo = 0;
                }
                if (index < 0) {
                    index = 0;
                }
                if (threeIndex < 0) {
                    threeIndex = 0;
                }
                if (fourIndex < 0) {
                    fourIndex = 0;
                }
            }
            // Same collapsing as in the workId overload: with containNegOnes false, only the last
            // record per topic and student survives.
            map.put(getSheetShowBoardTopicKey(workId, topicNo, index, threeIndex, fourIndex, studentId, containNegOnes), bean);
        }
        return map;
    }


    /**
     * 作用域 workId,topicNo
     *
     * @param topicNo        题号
     * @param containNegOnes true时key包含index、threeIndex、fourIndex;false时只含题号和学生。
     */
    public static String getSheetShowBoardTopicKey(String workId, int topicNo, int index, int threeIndex, int fourIndex, long studentId, boolean containNegOnes) {
        // The key order is workId, topicNo, studentId, then the indices. For example, ("w1", 5, 1,
        // 0, 2, 45, true) gives "w1_5_45_1_0_2", and with false it gives "w1_5_45_". Lookups must
        // use the same flag that built the map.
        if (containNegOnes) {
            return workId + "_" + topicNo + "_" + studentId + "_" + index + "_" + threeIndex + "_" + fourIndex;
        } else {
            return workId + "_" + topicNo + "_" + studentId + "_";
        }
    }

    /**
     * 删除Sheet Board
     */
    public static void delSheetShowBoardByTopic(String workId, int topicNo, int index, int threeIndex, int fourIndex, long studentId) {
        // Nothing is deleted when no record matches all six fields.
        SheetShowBoardTopicBean bean = querySheetShowBoardByStudent(workId, topicNo, index, threeIndex, fourIndex, studentId);
        if (bean != null) {
            DBUtil.getSheetShowBoardService().delete(bean);
        }
    }

    /**
     * 根据workId删除
     */
    private static void delSheetShowBoardByWorkId(String workId) {
        List<SheetShowBoardTopicBean> list = DBUtil.getSheetShowBoardService().queryBuilder()
                .where(SheetShowBoardTopicBeanDao.Properties.WorkId.eq(workId))
                .list();
        // delete is called only when rows were found.
        if (!Utils.isListEmpty(list)) {
            DBUtil.getSheetShowBoardService().delete(list);
        }
    }

    /////////////////////////////////////////////////////////////// Student Board Start ////////////////////////////////////////////////////////////////

    /**
     * 查询所有做题的题目
     */
    public static List<TopicV1> queryTopics(String topicId, Collection<String> studentIds) {
        // An empty or null studentIds returns null, so no query with an empty IN list is built.
        if (TextUtils.isEmpty(topicId) || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        return DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.in(studentIds),
                        TopicV1Dao.Properties.TopicId.eq(topicId))
                .list();
    }


    /**
     * 查询所有点击已帮助按钮的学生
     */
    public static Set<String> queryStudentWorkIdByHelped(String topicId, Collection<String> studentIds) {
        // Only topicId is checked here; studentIds goes to queryList unchecked. Null is returned,
        // not an empty set, when no student has Help set.
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<TopicV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        TopicV1Dao.Properties.TopicId.eq(topicId),
                        TopicV1Dao.Properties.Help.eq(true))
                .list());
        if (list == null || list.size() <= 0) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        for (TopicV1 topicV1 : list) {
            ids.add(topicV1.getStudentWorkId());
        }
        return ids;
    }

    /**
     * 查询学生是否点击已帮助
     */
    public static Map<String, Set<String>> queryStudentWorkIdByHelped(Set<String> topicIds, Collection<String> studentIds) {
        // All topics and students are queried at once. The result maps each topicId to the
        // studentWorkIds that set Help, or is null when none did.
        if (topicIds == null || topicIds.size() <= 0 || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        List<TopicV1> list = DBUtil.getTopicV1Service().queryBuilder()
                .where(TopicV1Dao.Properties.StudentWorkId.in(studentIds),
                        TopicV1Dao.Properties.TopicId.in(topicIds),
                        TopicV1Dao.Properties.Help.eq(true)
                ).list();
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, Set<String>> map = new HashMap<>();
        Set<String> student;
        for (TopicV1 topicV1 : list) {
            student = map.get(topicV1.getTopicId());
            if (student == null) {
                student = new HashSet<>();
            }
            student.add(topicV1.getStudentWorkId());
            // The put stores a newly created set; for an existing set it puts back the same
            // instance.
            map.put(topicV1.getTopicId(), student);
        }
        return map;
    }
    /////////////////////////////////////////////////////////////// Student Board End ////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////// Answer Board Start ////////////////////////////////////////////////////////////////

    /**
     * 查询所有错题
     */
    private static List<ResultV1> queryWrongResults(String topicId, Collection<String> studentIds) {
        if (TextUtils.isEmpty(topicId) || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        QueryBuilder<ResultV1> queryBuilder = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId)
                );
        // TeacherProof takes precedence here: StudentProof is consulted only for rows whose
        // TeacherProof is 0. This whereOr is ANDed with the Area, StudentWorkId and TopicId
        // conditions above, so the result stays limited to this topic and these students.
        return queryBuilder.whereOr(
                ResultV1Dao.Properties.TeacherProof.in(3, 2),
                queryBuilder.and(ResultV1Dao.Properties.TeacherProof.eq(0), ResultV1Dao.Properties.StudentProof.in(3, 2))
        ).list();
    }

    public static List<ResultV1> queryResultsByAnswer(String topicId, Collection<String> studentIds) {
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId)
                )
                .list());
        return list;
    }

    /**
     * This counts answers whose TeacherProof is 0. It returns 0 both for an empty topicId and when
     * nothing matches.
     */
    public static int queryResultsByAnswerNum(String topicId, Collection<String> studentIds) {
        if (TextUtils.isEmpty(topicId)) {
            return 0;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.TeacherProof.eq(0)
                )
                .list());
        if (Utils.isListEmpty(list)) {
            return 0;
        }
        return list.size();
    }

    /**
     * Like the two-argument overload, but limited to rows whose IsCorrect equals correct.
     */
    public static List<ResultV1> queryResultsByAnswer(String topicId, Collection<String> studentIds, boolean correct) {
        if (TextUtils.isEmpty(topicId)) {
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.IsCorrect.eq(correct)
                )
                .list());
        return list;
    }

    public static List<ResultV1> queryResultsByAnswer(List<String> studentIds) {
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(20, studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.Area.eq(2)
                )
                .list());
        return list;
    }

    /**
     * Limited to one attempt number, the same for every student.
     */
    public static List<ResultV1> queryResultsByAnswer(Collection<String> studentIds, String topicId, int num) {
        if (TextUtils.isEmpty(topicId) || studentIds == null || studentIds.size() <= 0) {
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(studentIds, studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.Num.eq(num)
                )
                .list());
        return list;
    }

    /**
     * 查询多个学生同一道题的答案
     *
     * @param studentIdAndNum key-studentWorkId，value-num
     * @param topicId         题目id
     */
    public static List<ResultV1> queryResultsByAnswer(Map<String, Integer> studentIdAndNum, String topicId) {
        if (TextUtils.isEmpty(topicId) || studentIdAndNum == null || studentIdAndNum.size() <= 0) {
            return null;
        }
        List<ResultV1> answers = CommonUtils.INSTANCE.queryList(studentIdAndNum.keySet(), studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId)
                )
                .list());
        // Past the argument checks, the result is an empty list rather than null when nothing
        // matches.
        List<ResultV1> list = new ArrayList<>();
        if (answers != null) {
            for (ResultV1 result : answers) {
                // Each value in studentIdAndNum must be non-null, because it is unboxed to int
                // here. Only rows whose Num equals that student's value are kept, so one query
                // covers students on different attempts.
                int num = studentIdAndNum.get(result.getStudentWorkId());
                if (num == result.getNum()) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    /**
     * 查询多个学生同一道题的答案（根据正误过滤）
     *
     * @param studentIdAndNum key-studentWorkId，value-num
     * @param topicId         题目id
     * @param correct         true-正确
     */
    public static List<ResultV1> queryResultsByAnswer(Map<String, Integer> studentIdAndNum, String topicId, boolean correct) {
        // Null is returned for an empty topicId or an empty map. Otherwise the result is a list,
        // possibly empty.
        if (TextUtils.isEmpty(topicId) || studentIdAndNum == null || studentIdAndNum.size() <= 0) {
            return null;
        }
        List<ResultV1> answers = CommonUtils.INSTANCE.queryList(studentIdAndNum.keySet(), studentWorkIds -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.Area.eq(2),
                        ResultV1Dao.Properties.StudentWorkId.in(studentWorkIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.IsCorrect.eq(correct)
                )
                .list());
        List<ResultV1> list = new ArrayList<>();
        if (answers != null) {
            for (ResultV1 result : answers) {
                // Same rule as the overload without correct: each map value must be non-null, and
                // a row is kept only if its Num matches that student's entry.
                int num = studentIdAndNum.get(result.getStudentWorkId());
                if (num == result.getNum()) {
                    list.add(result);
                }
            }
        }
        return list;
    }
    /////////////////////////////////////////////////////////////// Answer Board End ////////////////////////////////////////////////////////////////


}
