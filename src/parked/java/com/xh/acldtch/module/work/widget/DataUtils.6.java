package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.greendao.StudentWorkV1Dao;
import com.xh.acldtch.greendao.TopicV1Dao;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.v4.utils.MergeUtils;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据处理
 */
public final class DataUtils {

    public static Map<String, StudentWorkV1> queryStudentWorkMap(Set<String> workIds) {
        // Every exit calls AppMethodBeat.o with the same id as the matching i; keep them paired
        // when adding a return.
        AppMethodBeat.i(21709);
        // Null or empty input gives null, not an empty map.
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21709);
            return null;
        }
        List<StudentWorkV1> list = DBUtil
                .getStudentWorkV1Service()
                .queryBuilder()
                .where(StudentWorkV1Dao.Properties.StudentWorkId.in(workIds))
                .list();
        if (list == null) {
            AppMethodBeat.o(21709);
            return null;
        }
        Map<String, StudentWorkV1> map = new HashMap<>();
        for (StudentWorkV1 studentWorkV1 : list) {
            // Keyed by student work id; a duplicate id keeps the last row read.
            map.put(studentWorkV1.getStudentWorkId(), studentWorkV1);
        }
        AppMethodBeat.o(21709);
        return map;
    }

    public static List<StudentWorkV1> queryStudentWorks(Set<String> workIds) {
        AppMethodBeat.i(21710);
        // The database query runs on the ids that queryList passes to the lambda, not directly on
        // workIds.
        List<StudentWorkV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21831);
            List<StudentWorkV1> queried = DBUtil
                    .getStudentWorkV1Service()
                    .queryBuilder()
                    .where(StudentWorkV1Dao.Properties.StudentWorkId.in(input))
                    .list();
            AppMethodBeat.o(21831);
            return queried;
        });
        AppMethodBeat.o(21710);
        return list;
    }

    public static Map<String, StudentWorkV1> queryStudentWorkMap(String workId, Set<Long> studentIds) {
        AppMethodBeat.i(21714);
        // The map is keyed by student work id, not by student id.
        List<StudentWorkV1> list = queryStudentWorks(workId, studentIds);
        if (list == null) {
            AppMethodBeat.o(21714);
            return null;
        }
        Map<String, StudentWorkV1> map = new HashMap<>();
        for (StudentWorkV1 studentWorkV1 : list) {
            map.put(studentWorkV1.getStudentWorkId(), studentWorkV1);
        }
        AppMethodBeat.o(21714);
        return map;
    }


    public static Map<String, StudentWorkV1> queryNoCorrectStuWork(String workId, Set<Long> studentIds) {
        AppMethodBeat.i(21717);
        // Same query and keying as queryStudentWorkMap(workId, studentIds).
        List<StudentWorkV1> list = queryStudentWorks(workId, studentIds);
        if (list == null) {
            AppMethodBeat.o(21717);
            return null;
        }
        Map<String, StudentWorkV1> map = new HashMap<>();
        for (StudentWorkV1 studentWorkV1 : list) {
            map.put(studentWorkV1.getStudentWorkId(), studentWorkV1);
        }
        AppMethodBeat.o(21717);
        return map;
    }

    private static List<StudentWorkV1> queryStudentWorks(String workId, Set<Long> studentIds) {
        AppMethodBeat.i(21720);
        // Both a work id and at least one student id are needed; otherwise the result is null.
        if (TextUtils.isEmpty(workId) || studentIds == null || studentIds.size() <= 0) {
            AppMethodBeat.o(21720);
            return null;
        }
        List<StudentWorkV1> list = DBUtil
                .getStudentWorkV1Service()
                .queryBuilder()
                .where(
                        StudentWorkV1Dao.Properties.WorkId.eq(workId),
                        StudentWorkV1Dao.Properties.StudentId.in(studentIds))
                .list();
        AppMethodBeat.o(21720);
        return list;
    }


    public static Map<String, TopicV1> queryTopicMap(Set<String> workIds) {
        AppMethodBeat.i(21723);
        List<TopicV1> list = DBUtils.queryTopics(workIds);

        if (list == null) {
            AppMethodBeat.o(21723);
            return null;
        }
        Map<String, TopicV1> map = new HashMap<>();
        for (TopicV1 topicV1 : list) {
            map.put(getKey(topicV1), topicV1);
        }
        AppMethodBeat.o(21723);
        return map;
    }

    private static Map<String, TopicV1> queryTopicMap(Set<String> topicIds, String workId) {
        AppMethodBeat.i(21726);
        List<TopicV1> list = DBUtils.queryTopics(topicIds, workId);

        if (list == null) {
            AppMethodBeat.o(21726);
            return null;
        }
        Map<String, TopicV1> map = new HashMap<>();
        for (TopicV1 topicV1 : list) {
            // Keyed by student work id, so when several topics share one, only the last row read
            // remains.
            map.put(topicV1.getStudentWorkId(), topicV1);
        }
        AppMethodBeat.o(21726);
        return map;
    }

    /**
     * 查询所有作答
     */
    public static TopicV1 queryTopicDetail(String workId, String topicId) {
        AppMethodBeat.i(21731);
        TopicV1 topic = queryTopic(workId, topicId);
        if (topic == null) {
            AppMethodBeat.o(21731);
            return null;
        }
        List<ResultV1> resultList = queryResults(workId, topicId);
        if (resultList != null && resultList.size() > 0) {
            for (ResultV1 result : resultList) {
                // Area 1 is the stem, 2 the answer, 3 the revision; other values are ignored. For
                // areas 1 and 3, the last row read wins; answers are all handed to putResult.
                switch (result.getArea()) {
                    case 1: { // 题干
                        topic.setStemResult(result);
                        break;
                    }
                    case 2: { // 作答
                        topic.putResult(result);
                        break;
                    }
                    case 3: { // 更正
                        topic.setReviseResult(result);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        AppMethodBeat.o(21731);
        return topic;
    }

    private static TopicV1 queryTopic(String workId, String topicId) {
        AppMethodBeat.i(21734);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21734);
            return null;
        }
        // unique() expects at most one topic for a work and topic id pair.
        TopicV1 topic = DBUtil
                .getTopicV1Service()
                .queryBuilder()
                .where(
                        TopicV1Dao.Properties.StudentWorkId.eq(workId),
                        TopicV1Dao.Properties.TopicId.eq(topicId))
                .unique();
        AppMethodBeat.o(21734);
        return topic;
    }

    private static List<ResultV1> queryResults(String workId, String topicId) {
        AppMethodBeat.i(21738);
        if (TextUtils.isEmpty(workId) || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21738);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.eq(workId),
                        ResultV1Dao.Properties.TopicId.eq(topicId))
                .list();
        AppMethodBeat.o(21738);
        return list;
    }


    public static Map<String, ResultV1> queryResultMap(Set<String> workIds) {
        AppMethodBeat.i(21743);
        List<ResultV1> list = queryResults(workIds);

        if (list == null) {
            AppMethodBeat.o(21743);
            return null;
        }
        Map<String, ResultV1> map = new HashMap<>();
        for (ResultV1 resultV1 : list) {
            // Rows with the same key overwrite each other; the last one read is kept.
            map.put(getKey(resultV1), resultV1);
        }
        AppMethodBeat.o(21743);
        return map;
    }

    private static Map<String, ResultV1> queryResultMap(Set<String> topicIds, String workId) {
        AppMethodBeat.i(21744);
        List<ResultV1> list = queryResults(topicIds, workId);

        if (list == null) {
            AppMethodBeat.o(21744);
            return null;
        }
        Map<String, ResultV1> map = new HashMap<>();
        for (ResultV1 resultV1 : list) {
            map.put(getKey(resultV1), resultV1);
        }
        AppMethodBeat.o(21744);
        return map;
    }


    public static List<ResultV1> queryResults(String workId) {
        AppMethodBeat.i(21746);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21746);
            return null;
        }

        List<ResultV1> list = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.eq(workId))
                .list();
        AppMethodBeat.o(21746);
        return list;
    }

    public static List<ResultV1> queryResults(Set<String> workIds) {
        AppMethodBeat.i(21747);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(21747);
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21830);
            List<ResultV1> queried = DBUtil.getResultV1Service().queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(input))
                    .list();
            AppMethodBeat.o(21830);
            return queried;
        });
        AppMethodBeat.o(21747);
        return list;
    }

    public static List<ResultV1> queryResults(Set<String> workIds, boolean isTchSide) {
        AppMethodBeat.i(21748);
        if (Utils.isListEmpty(workIds)) {
            AppMethodBeat.o(21748);
            return null;
        }
        // 排除的更正状态
        final int emendState = isTchSide ? 2 : 3;
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21829);
            List<ResultV1> queried = DBUtil.getResultV1Service().queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(input), ResultV1Dao.Properties.EmendState.notEq(emendState))
                    .list();
            AppMethodBeat.o(21829);
            return queried;
        });
        AppMethodBeat.o(21748);
        return list;
    }


    public static Map<String, List<ResultV1>> queryResultsMap(Set<String> workIds) {
        AppMethodBeat.i(21750);
        // Rows are grouped by student work id, in query order. Null comes back for empty input and
        // also when no rows match.
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21750);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(workIds))
                .list();
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(21750);
            return null;
        }
        Map<String, List<ResultV1>> map = new HashMap<>();
        for (ResultV1 result : list) {
            String studentWorkId = result.getStudentWorkId();
            List<ResultV1> temp = map.get(studentWorkId);
            if (temp == null) {
                temp = new ArrayList<>();
            }
            temp.add(result);
            // Needed for a new list; for an existing one it puts back the same list.
            map.put(studentWorkId, temp);
        }
        AppMethodBeat.o(21750);
        return map;
    }

    public static List<ResultV1> queryResults(Set<String> workIds, String topicId) {
        AppMethodBeat.i(21752);
        if (workIds == null || workIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21752);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.in(workIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId))
                .list();
        AppMethodBeat.o(21752);
        return list;
    }

    /**
     * 获取某学生的正误情况
     *
     * @param workIds   作业id
     * @param topicId   题目id
     * @param isCorrect true：判对的，false：判错的
     */
    public static List<ResultV1> queryResults(Set<String> workIds, String topicId, boolean isCorrect) {
        // IsCorrect is compared directly with the flag, so true returns rows judged right and
        // false rows judged wrong.
        AppMethodBeat.i(21754);
        if (workIds == null || workIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21754);
            return null;
        }
        List<ResultV1> list = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.in(workIds),
                        ResultV1Dao.Properties.TopicId.eq(topicId),
                        ResultV1Dao.Properties.IsCorrect.eq(isCorrect))
                .list();
        AppMethodBeat.o(21754);
        return list;
    }

    /**
     * 查询学生更正结果
     *
     * @param teacherSide true:老师端查询，false:学生端查询
     */
    public static List<ResultV1> queryResultsByRevise(final Collection<String> workIds, final String topicId, final boolean teacherSide) {
        // Only answer-area rows (area 2) are read. When that read gives null or nothing, it is
        // returned unchanged, so callers may get either null or an empty list.
        AppMethodBeat.i(21755);
        if (workIds == null || workIds.size() <= 0 || TextUtils.isEmpty(topicId)) {
            AppMethodBeat.o(21755);
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21828);
            List<ResultV1> queryList = DBUtil
                    .getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.in(input),
                            ResultV1Dao.Properties.TopicId.eq(topicId),
                            ResultV1Dao.Properties.Area.eq(2)
                    )
                    .build()
                    .list();
            AppMethodBeat.o(21828);
            return queryList;
        });

        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(21755);
            return list;
        }
        List<ResultV1> result = new ArrayList<>();
        for (ResultV1 item : list) {
            if (judgeResultRule(item, teacherSide)) {
                result.add(item);
            }
        }
        AppMethodBeat.o(21755);
        return result;
    }

    /**
     * 按更正状态与老师是否要求更正筛选结果
     */
    public static boolean judgeResultRule(ResultV1 resultV1, boolean teacherSide) {
        // && binds tighter than ||, so the teacher side keeps state 3, plus state 1 only when the
        // teacher asked for a revision. The student side keeps state 2, plus state 1 only when the
        // teacher did not ask. Each state-1 row therefore lands on exactly one side.
        AppMethodBeat.i(21756);
        boolean flag;
        if (teacherSide) {
            flag = resultV1.getEmendState() == 3 ||
                    resultV1.getEmendState() == 1 && resultV1.getIsTchRestRevise();
        } else {
            flag = resultV1.getEmendState() == 2 ||
                    resultV1.getEmendState() == 1 && !resultV1.getIsTchRestRevise();
        }
        AppMethodBeat.o(21756);
        return flag;
    }


    public static List<ResultV1> queryResults(Set<String> workIds, Set<String> topicIds) {
        AppMethodBeat.i(21758);
        if (workIds == null || workIds.size() <= 0 || Utils.isListEmpty(topicIds)) {
            AppMethodBeat.o(21758);
            return null;
        }
        List<ResultV1> list = CommonUtils.INSTANCE.queryList(workIds, input -> {
            AppMethodBeat.i(21827);
            List<ResultV1> queried = DBUtil
                    .getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.in(input),
                            ResultV1Dao.Properties.TopicId.in(topicIds)
                    )
                    .list();
            AppMethodBeat.o(21827);
            return queried;
        });

        AppMethodBeat.o(21758);
        return list;
    }

    public static void updateResults(List<ResultV1> data) {
        AppMethodBeat.i(21760);
        // Null or empty input is a no-op, so no database call is made.
        if (Utils.isListEmpty(data)) {
            AppMethodBeat.o(21760);
            return;
        }
        DBUtil.getResultV1Service().update(data);
        AppMethodBeat.o(21760);
    }


    /**
     * 查询作业中的作答结果
     */
    public static LongSparseArray queryCorrectResults(Set<String> workIds, Map<String, StudentWorkV1> studentWorkMap) {
        // Runs one query per work id and stores the list under the student id. Rows must have both
        // proof flags at 0 and area 2. Work ids missing from studentWorkMap are skipped, and a
        // null studentWorkMap throws.
        AppMethodBeat.i(21763);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21763);
            return null;
        }

        LongSparseArray array = new LongSparseArray();
        for (String workId : workIds) {
            List<ResultV1> list = DBUtil
                    .getResultV1Service()
                    .queryBuilder()
                    .where(
                            ResultV1Dao.Properties.StudentWorkId.eq(workId),
                            ResultV1Dao.Properties.TeacherProof.eq((byte) 0),
                            ResultV1Dao.Properties.StudentProof.eq((byte) 0),
                            ResultV1Dao.Properties.Area.eq(2)
                    )
                    .list();
            StudentWorkV1 workV1 = studentWorkMap.get(workId);
            if (workV1 != null) {
                // Keyed by student id, so if two works belong to the same student, the later one
                // in workIds replaces the earlier.
                array.put(workV1.getStudentId(), list);
            }
        }
        AppMethodBeat.o(21763);
        return array;
    }


    /**
     * Works in one IN query. Only TeacherProof is filtered in the database; StudentProof is not,
     * and the empty-data records are merged in before grouping. A null studentWorkMap throws here
     * once workIds is non-empty.
     */
    public static LongSparseArray<List<ResultV1>> queryCorrectResultsV4(Set<String> workIds, Map<String, StudentWorkV1> studentWorkMap) {
        AppMethodBeat.i(21772);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21772);
            return null;
        }
        List<ResultV1> rst = DBUtil
                .getResultV1Service()
                .queryBuilder()
                .where(
                        ResultV1Dao.Properties.StudentWorkId.in(workIds),
                        ResultV1Dao.Properties.TeacherProof.eq((byte) 0),
                        ResultV1Dao.Properties.Area.eq(2)
                ).list();

        // 补充数据
        List<String> chosenWorks = new ArrayList<>(workIds);
        List<IEmptyData> fillData = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(chosenWorks);
        MergeUtils.INSTANCE.mergeProof(rst, fillData);
        Map<String, List<ResultV1>> map = new HashMap<>();
        for (ResultV1 result : rst) {
            // Checked again after mergeProof, so only rows whose TeacherProof is still 0 are
            // grouped.
            if (result.getTeacherProof() != 0) {
                continue;
            }
            String studentWorkId = result.getStudentWorkId();
            List<ResultV1> temp = map.get(studentWorkId);
            if (temp == null) {
                temp = new ArrayList<>();
            }
            temp.add(result);
            map.put(studentWorkId, temp);
        }
        LongSparseArray<List<ResultV1>> array = new LongSparseArray<>();
        for (String workId : workIds) {
            StudentWorkV1 workV1 = studentWorkMap.get(workId);
            if (workV1 == null) {
                continue;
            }
            // A student whose work has no remaining rows gets no entry, whereas
            // queryCorrectResults stores the list even when it is empty.
            if (map.containsKey(workId)) {
                array.put(workV1.getStudentId(), map.get(workId));
            }
        }
        AppMethodBeat.o(21772);
        return array;
    }


    public static void queryResultsByAll(Set<String> workIds, final String topicId, final int area) {
        AppMethodBeat.i(21774);
        if (workIds == null || workIds.size() <= 0) {
            AppMethodBeat.o(21774);
            return;
        }
        AppMethodBeat.o(21774);
    }


    public static void saveResults(List<ResultV1> results) {
        AppMethodBeat.i(21776);
        // Null or empty input is a no-op. insertOrUpdate lets new and existing rows go in one
        // call.
        if (results == null || results.size() <= 0) {
            AppMethodBeat.o(21776);
            return;
        }
        DBUtil.getResultV1Service().insertOrUpdate(results);
        AppMethodBeat.o(21776);
    }


    /**
     * 保存单题批改结果
     *
     * @param question 题库对象
     * @param workId   作业id
     * @throws TypeException 题目类型异常
     */
    public static void saveSingleTopicCorrect(QTQuestion question, String workId, SparseArray<String> sparseArray) throws TypeException {
        AppMethodBeat.i(21780);
        // Area 0 marks a correction save.
        saveSingleTopic(question, workId, 0, sparseArray);
        AppMethodBeat.o(21780);
    }

    /**
     * 保存单题更正结果
     *
     * @param question 题库对象
     * @param workId   作业id
     * @throws TypeException 题目类型异常
     */
    public static void saveSingleTopicCorrectRevise(QTQuestion question, String workId, SparseArray<String> sparseArray) throws TypeException {
        AppMethodBeat.i(21781);
        // Area 1 marks a revision save.
        saveSingleTopic(question, workId, 1, sparseArray);
        AppMethodBeat.o(21781);
    }


    /**
     * 将某一学生的一道题目插入数据
     *
     * @param question   题库对象
     * @param workId     作业id
     * @param area       0：批改，1：更正
     * @throws TypeException
     */
    private static void saveSingleTopic(QTQuestion question, String workId, int area, SparseArray<String> sparseArray) throws TypeException {
        // Area 0 saves a correction and area 1 a revision. Any missing piece ends the call
        // silently. Stem data must be present even though only the answer list is passed on.
        AppMethodBeat.i(21782);
        if (TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21782);
            return;
        }
        if (question == null) {
            AppMethodBeat.o(21782);
            return;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity_2();
        if (entity == null) {
            AppMethodBeat.o(21782);
            return;
        }
        if (entity.getStemData() == null) {
            AppMethodBeat.o(21782);
            return;
        }
        QTQuestionContent content = entity.getQuestionContent_2();
        if (content == null) {
            AppMethodBeat.o(21782);
            return;
        }

        String topicId = content.getQuestionId();
        int systemType = ViewUtils.getSystemType(content.getQuestionSystemType());
        // When correcting, questions of system type 1 are skipped; revisions save them.
        if (area == 0 && systemType == 1) {
            AppMethodBeat.o(21782);
            return;
        }
        saveStudent(area, workId, topicId, systemType, entity.getStuAnswerDataList(), sparseArray);
        AppMethodBeat.o(21782);
    }

    /**
     * 保存老师批改的整题数据，内容未变化时不重复存储
     */
    public static void saveTopicAll(QTQuestion question, String workId) {
        AppMethodBeat.i(21785);
        // Saves only when a question, its entity, its content and a work id are all present.
        if (question == null || TextUtils.isEmpty(workId)) {
            AppMethodBeat.o(21785);
            return;
        }
        QTQuestionEntity entity = question.getQTQuestionEntity_2();
        if (entity == null) {
            AppMethodBeat.o(21785);
            return;
        }
        QTQuestionContent content = entity.getQuestionContent_2();
        if (content == null) {
            AppMethodBeat.o(21785);
            return;
        }
        QTResultEntity stemData = entity.getStemData();
        // With no stem data, the empty string is saved as the content.
        String pojo = ""; // 原始数据

        if (stemData != null) {
            pojo = stemData.getTchCorrect(); // 原始数据
        }
        String topicId = content.getQuestionId();
        // Stays null for a new record, so the first read and save are made with a null path.
        String path = null; // 之前存放的文件路径
        TopicAllV1 topicAll = DBUtils.queryTopicAll(workId, topicId);

        if (topicAll == null) {
            topicAll = new TopicAllV1();
            topicAll.setWorkId(workId);
            topicAll.setTopicId(topicId);
        } else {
            path = topicAll.getPath(); // 之前存放的文件路径
        }
        // 查询之前的内容
        String query = DataPacketUtils.readString(path);

        if (query == null) {
            AppMethodBeat.o(21785);
            return;
        }
        // 当前内容与之前的内容相同，无需存储
        if (TextUtils.equals(pojo, query)) {
            AppMethodBeat.o(21785);
            return;
        }
        // 将内容存储至文件中
        String save = DataPacketUtils.saveString(pojo, path);
        if (save == null) {
            AppMethodBeat.o(21785);
            return; // 内容存储失败
        }
        // 文件路径与之前的内容不相同，需改变数据库
        if (!TextUtils.equals(path, save)) {
            topicAll.setPath(save);
            DBUtils.saveTopicAll(topicAll);
        }

        //  将文件标记为“待更新”状态
        FileManager.setFileStatusToUpdate(save);

        AppMethodBeat.o(21785);
    }


}
