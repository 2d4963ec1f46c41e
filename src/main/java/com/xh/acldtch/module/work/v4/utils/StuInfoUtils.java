/*
 * Turns a question's correction state into sets of student work IDs and into sorted StuInfo lists
 * for the correction screens. Each filter copies the candidate IDs, reads matching ResultV1 rows
 * from the local database in batches, and passes them through StuHwDataUtils. It then adjusts the
 * set with photo-correction records from the question widget's teacher data service, so photo
 * records can override local rows for the same student. The list builders load StudentWorkV1 rows,
 * build one StuInfo per student through getStuInfo, which adds name suffixes and flags, and sort
 * the result with QTCorrectSortUtils.
 */
package com.xh.acldtch.module.work.v4.utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.RedoState;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.utils.text.TextUtils;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ResultV1Dao;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.v4.bean.StuInfo;
import com.xh.acldtch.module.work.widget.DBUtils;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.utils.QTCorrectSortUtils;
import com.xh.questiontype.worker.cs.CorrectConfig;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.CommonUtils;
import com.pribelio.widget.question.api.ApiWidgetQuestion;
import com.pribelio.widget.question.api.IEmptyData;
import com.pribelio.widget.question.api.IQuestionInfo;
import com.pribelio.widget.question.db.ReviseStateDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class StuInfoUtils {
    // 获取学生作业ID列表
    public static Set<String> getStudentWorkIds(boolean isTeacher, CorrectConfig correct, int stuDataType, Map<String, Integer> stuInfoMap) {
        if (stuInfoMap != null && stuInfoMap.size() > 0) {
            String questionId = correct.questionId;
            switch (stuDataType) {
                case -1: // 全部
                    return stuInfoMap.keySet();
                case 0: // 未批改
                    // Returns null for a non-teacher caller, so callers must handle null even when
                    // the map is not empty.
                    return onUnCorrectByStuInfo(stuInfoMap, questionId, isTeacher);
                case 1: // 正确
                    return onRightByStuInfo(stuInfoMap, questionId, isTeacher);
                case 2: // 错误
                    return onErrorByStuInfo(stuInfoMap, questionId, isTeacher);
                case 3: // 空白
                    return onBlankByStuInfo(stuInfoMap, questionId);
                default:
                    return null;
            }
        }
        return null;
    }

    /**
     * Starts from every student and removes each one the teacher has already marked, either
     * locally or by photo, leaving the students still to correct.
     */
    private static Set<String> onUnCorrectByStuInfo(Map<String, Integer> stuInfoMap, String questionId, boolean isTeacher) {
        if (isTeacher) {
            Set<String> workIds = new HashSet<>(stuInfoMap.keySet());
            // 本地批改的题目
            List<ResultV1> results = CommonUtils.INSTANCE.queryList(stuInfoMap.keySet(), ids -> DBUtil.getResultV1Service().queryBuilder()
                    .where(ResultV1Dao.Properties.StudentWorkId.in(ids),
                            ResultV1Dao.Properties.TopicId.eq(questionId),
                            ResultV1Dao.Properties.TeacherProof.in((byte) 1, (byte) 2, (byte) 3), // 老师已批改的
                            ResultV1Dao.Properties.Area.eq(2)).list());

            // Both lists are handed to StuHwDataUtils with the map before any ID is removed, so
            // removal works on the lists StuHwDataUtils has seen.
            StuHwDataUtils.INSTANCE.removeInvalidResultData(stuInfoMap, results);
            if (results != null) {
                for (ResultV1 result : results) {
                    workIds.remove(result.getStudentWorkId());
                }
            }
            // 拍照批改的题目
            List<IEmptyData> photoDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(workIds, questionId);
            StuHwDataUtils.INSTANCE.removeInvalidEmptyData(stuInfoMap, photoDatas);
            if (photoDatas != null) {
                for (IEmptyData emptyData : photoDatas) {
                    workIds.remove(emptyData.getStudentWorkId());
                }
            }
            return workIds;
        }
        return null;
    }

    private static Set<String> onRightByStuInfo(Map<String, Integer> stuInfoMap, String questionId, boolean isTeacher) {
        // workIds holds every student at first because it is also the input to the photo query
        // below; it is cleared and rebuilt only after both queries have run.
        Set<String> workIds = new HashSet<>(stuInfoMap.keySet());
        // 本地做题的
        List<ResultV1> results = CommonUtils.INSTANCE.queryList(workIds, ids -> {
            QueryBuilder<ResultV1> queryBuilder = DBUtil.getResultV1Service().queryBuilder();
            queryBuilder.where(ResultV1Dao.Properties.StudentWorkId.in(ids),
                    ResultV1Dao.Properties.TopicId.eq(questionId),
                    ResultV1Dao.Properties.Area.eq(2));
            // A teacher counts only their own mark of 1. A student view also counts a StudentProof
            // of 1 when TeacherProof is none of 1, 2 or 3, so a teacher's mark always outranks the
            // student's own check.
            if (isTeacher) {
                queryBuilder.where(ResultV1Dao.Properties.TeacherProof.eq((byte) 1));
            } else {
                queryBuilder.whereOr(ResultV1Dao.Properties.TeacherProof.eq((byte) 1),   // 老师批改正确
                        queryBuilder.and(ResultV1Dao.Properties.TeacherProof.notIn((byte) 1, (byte) 2, (byte) 3),   // 老师没批改+学生自己自动批改的结果正确
                                ResultV1Dao.Properties.StudentProof.eq((byte) 1)));
            }
            return queryBuilder.list();
        });

        StuHwDataUtils.INSTANCE.removeInvalidResultData(stuInfoMap, results);

        // 拍照批改的题目
        List<IEmptyData> photoDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(workIds, questionId);
        StuHwDataUtils.INSTANCE.removeInvalidEmptyData(stuInfoMap, photoDatas);

        // Clearing must come after getProofreadByTch; clearing earlier would send an empty set to
        // the photo query.
        workIds.clear();

        if (results != null) {
            for (ResultV1 result : results) {
                workIds.add(result.getStudentWorkId());
            }
        }
        // Photo records are applied after the local rows, so they win. For example, a student
        // whose local row has TeacherProof 1 but whose photo record has tchProof 2 is added and
        // then removed again, so the student is not in the result.
        if (photoDatas != null) {
            for (IEmptyData emptyData : photoDatas) {
                if (emptyData.getTchProof() != null && emptyData.getTchProof().intValue() == 1) {
                    workIds.add(emptyData.getStudentWorkId());
                } else {
                    workIds.remove(emptyData.getStudentWorkId());
                }
            }
        }
        return workIds;
    }

    private static Set<String> onErrorByStuInfo(Map<String, Integer> stuInfoMap, String questionId, boolean isTeacher) {
        // Mirrors onRightByStuInfo with the opposite outcome: marks 2 and 3 count, and a photo
        // record with tchProof 1 removes the student.
        Set<String> workIds = new HashSet<>(stuInfoMap.keySet());
        // 本地做题的
        List<ResultV1> results = CommonUtils.INSTANCE.queryList(workIds, ids -> {
            QueryBuilder<ResultV1> queryBuilder = DBUtil.getResultV1Service().queryBuilder();
            queryBuilder.where(ResultV1Dao.Properties.StudentWorkId.in(ids),
                    ResultV1Dao.Properties.TopicId.eq(questionId),
                    ResultV1Dao.Properties.Area.eq(2),
                    queryBuilder.or(ResultV1Dao.Properties.DoneStatus.notEq(2),
                            queryBuilder.and(ResultV1Dao.Properties.DoneStatus.eq(2),
                                    ResultV1Dao.Properties.ProofreadResultChanged.eq(true))
                    )
            );
            if (isTeacher) {
                queryBuilder.where(ResultV1Dao.Properties.TeacherProof.in((byte) 3, (byte) 2));
            } else {
                queryBuilder.whereOr(ResultV1Dao.Properties.TeacherProof.in((byte) 3, (byte) 2),
                        queryBuilder.and(ResultV1Dao.Properties.TeacherProof.notIn((byte) 1, (byte) 2, (byte) 3), // 老师没批改的
                                ResultV1Dao.Properties.StudentProof.in((byte) 3, (byte) 2) // 按学生自己自动批改的结果
                        )
                );
            }
            return queryBuilder.list();
        });

        StuHwDataUtils.INSTANCE.removeInvalidResultData(stuInfoMap, results);

        // 拍照批改的题目
        List<IEmptyData> photoDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(workIds, questionId);
        StuHwDataUtils.INSTANCE.removeInvalidEmptyData(stuInfoMap, photoDatas);

        workIds.clear();
        if (results != null) {
            for (ResultV1 result : results) {
                workIds.add(result.getStudentWorkId());
            }
        }
        // Any photo record whose tchProof is not exactly 1, including null, adds the student, even
        // one with no local row.
        if (photoDatas != null) {
            for (IEmptyData emptyData : photoDatas) {
                if (emptyData.getTchProof() != null && emptyData.getTchProof().intValue() == 1) {
                    workIds.remove(emptyData.getStudentWorkId());
                } else {
                    workIds.add(emptyData.getStudentWorkId());
                }
            }
        }
        return workIds;
    }

    private static Set<String> onBlankByStuInfo(Map<String, Integer> stuInfoMap, String questionId) {
        // The result is every student minus those with a DoneStatus 1 row and minus everyone with
        // a photo record. It takes no isTeacher flag, so teacher and student views get the same
        // set.
        Set<String> workIds = new HashSet<>(stuInfoMap.keySet());
        List<ResultV1> results = CommonUtils.INSTANCE.queryList(workIds, ids -> DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.in(ids),
                        ResultV1Dao.Properties.TopicId.eq(questionId),
                        ResultV1Dao.Properties.DoneStatus.eq(1),
                        ResultV1Dao.Properties.Area.eq(2)).list());

        StuHwDataUtils.INSTANCE.removeInvalidResultData(stuInfoMap, results);

        // 排除拍照批改的题目
        List<IEmptyData> photoDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getProofreadByTch(workIds, questionId);
        StuHwDataUtils.INSTANCE.removeInvalidEmptyData(stuInfoMap, photoDatas);
        if (results != null) {
            for (ResultV1 result : results) {
                workIds.remove(result.getStudentWorkId());
            }
        }
        if (photoDatas != null) {
            for (IEmptyData emptyData : photoDatas) {
                workIds.remove(emptyData.getStudentWorkId());
            }
        }
        return workIds;
    }

    // 学生完成情况查询
    public static boolean getUnCorrectStatus(String studentWorkId, List<String> questions, boolean correctFromPhoto) {
        // When correctFromPhoto is false this always reports nothing left to correct. When it is
        // true, missing input or no marked rows both report true.
        if (!correctFromPhoto) {
            return false;
        }
        // Each entry of questions must use the getKey format, questionId, an underscore and the
        // stem number, because it is compared against keys built from result rows.
        if (TextUtils.isEmpty(studentWorkId) || Utils.isListEmpty(questions)) {
            return true;
        }
        // 需要全部批改的题
        List<String> allQuestions = new ArrayList<>(questions);
        // 本地批改的
        List<ResultV1> results = DBUtil.getResultV1Service().queryBuilder()
                .where(ResultV1Dao.Properties.StudentWorkId.eq(studentWorkId),
                        ResultV1Dao.Properties.TeacherProof.in((byte) 1, (byte) 2, (byte) 3),
                        ResultV1Dao.Properties.Area.eq(2))
                .list();
        // 拍照批改的
        List<IEmptyData> photoDatas = ApiWidgetQuestion.Companion.getInstance().getTchDataService().getEmptyData(studentWorkId);
        // mergeProof runs before the empty check, so photo data can decide whether results has
        // anything in it.
        MergeUtils.INSTANCE.mergeProof(results, photoDatas);
        if (Utils.isListEmpty(results)) {
            LogManager.Companion.getInstance().writeException("从本地查询到的有批改的空的数据是空的");
            return true;
        }
        List<String> completes = new ArrayList<>();
        for (ResultV1 result : results) {
            completes.add(getKey(result.getQuestionId(), result.getNum()));
        }
        // removeAll drops every copy of a matching key. For example, questions [q1_0, q1_1] and
        // one marked row for q1 with num 0 leave [q1_1], so the method returns true.
        allQuestions.removeAll(completes);
        return !allQuestions.isEmpty();
    }

    /**
     * For example, getKey("q7", 2) gives "q7_2".
     */
    private static String getKey(String questionId, int stemIndex) {
        return questionId + "_" + stemIndex;
    }

    /**
     * Keys the sorted list by student work ID. If two entries share an ID, the later one replaces
     * the earlier one. Returns null rather than an empty map when no student work is found.
     */
    public static Map<String, StuInfo> getStuInfoMap(Set<String> studentWorkIds, Set<String> helpWorkIds, Map<String, Integer> stuInfoMap) {
        List<StuInfo> stuInfoList = getStuInfoList(studentWorkIds, helpWorkIds, stuInfoMap);
        if (stuInfoList != null && stuInfoList.size() > 0) {
            Map<String, StuInfo> stuInfoListMap = new HashMap<>(stuInfoList.size());
            for (StuInfo stuInfo : stuInfoList) {
                stuInfoListMap.put(stuInfo.getStuWorkId(), stuInfo);
            }
            return stuInfoListMap;
        }
        return null;
    }

    public static List<StuInfo> getStuInfoList(Set<String> studentWorkIds) {
        return getStuInfoList(studentWorkIds, null, null);
    }

    /**
     * The third map is passed to getStuInfo, which reads each student's number from it by work ID.
     * A null map leaves every number null.
     */
    public static List<StuInfo> getStuInfoList(Set<String> studentWorkIds, Set<String> helpWorkIds, Map<String, Integer> excludeStuMap) {
        List<StudentWorkV1> studentWorks = DataUtils.queryStudentWorks(studentWorkIds);
        if (studentWorks != null && studentWorks.size() > 0) {
            List<StuInfo> stuInfoList = new ArrayList<>(studentWorks.size());
            for (StudentWorkV1 studentWork : studentWorks) {
                stuInfoList.add(getStuInfo(helpWorkIds, studentWork, excludeStuMap));
            }
            // Sorting happens in place after every StuInfo is built, so the order comes only from
            // QTCorrectSortUtils and not from the database query.
            QTCorrectSortUtils.sortQTStuInfo(stuInfoList);
            return stuInfoList;
        }
        return null;
    }

    public static List<QTStuInfo> getQtStuInfoList(Set<String> studentWorkIds, Set<String> helpWorkIds) {
        List<StuInfo> stuInfoList = getStuInfoList(studentWorkIds, helpWorkIds, null);
        if (stuInfoList != null && stuInfoList.size() > 0) {
            // The copy compiles only because StuInfo is a QTStuInfo, so the elements are the same
            // objects typed as the base class.
            List<QTStuInfo> qtStuInfos = new ArrayList<>(stuInfoList);
            return qtStuInfos;
        }
        return null;
    }

    /**
     * questionIndexList is an output parameter: when it is not null, per-student stem indexes are
     * merged into it with putAll. Existing keys are overwritten and other keys are kept.
     */
    public static List<StuInfo> getStuInfoListByCorrectRevise(IQuestionInfo question, String workId, Map<String, Map<Integer, Integer>> questionIndexList) {
        if (question == null) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorks = DBUtils.queryStudentWorkMap(workId);
        if (studentWorks != null && studentWorks.size() > 0) {
            // 本地已做题的
            Set<String> doneWorkIds = new HashSet<>();
            // 本地求助的
            Set<String> helpWorkIds = new HashSet<>();

            // 查询所有有效答题记录
            List<TopicV1> topics = DBUtils.queryTopics(studentWorks.keySet(), question.getStem().getQuestionId(), 2);
            if (topics != null) {
                for (TopicV1 topic : topics) {
                    doneWorkIds.add(topic.getStudentWorkId());
                    if (topic.isHelp()) {
                        helpWorkIds.add(topic.getStudentWorkId());
                    }
                }
            }

            if (doneWorkIds.size() <= 0) return null;
            List<StuInfo> stuInfoList = new ArrayList<>();
            Map<String, Set<String>> topicIdSetMap = new HashMap<>();
            for (String workId_ : doneWorkIds) {
                StudentWorkV1 studentWork = studentWorks.get(workId_);
                // A done ID with no matching StudentWorkV1 in this work is skipped, and is left
                // out of both the list and the index map.
                if (studentWork != null) {
                    topicIdSetMap.put(workId_, studentWork.getTopicIdSet());
                    stuInfoList.add(getStuInfo(helpWorkIds, studentWork, null));
                }
            }
            // 计算每个student所需的题目小问
            if (questionIndexList != null) {
                Map<String, Map<Integer, Integer>> indexMap = com.pribelio.widget.question.utils.StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(question, topicIdSetMap);
                if (indexMap != null) {
                    questionIndexList.putAll(indexMap);
                }
            }
            QTCorrectSortUtils.sortQTStuInfo(stuInfoList);
            return stuInfoList;
        }
        return null;
    }

    public static List<StuInfo> getNewStuInfoListByCorrectRevise(IQuestionInfo question, String workId,
                                                                 Map<String, Map<Integer, Integer>> questionIndexList,
                                                                 boolean revise, boolean hasComplete) {
        // Asking for completed but unrevised students is answered with null right away, before any
        // query runs.
        if (question == null || (hasComplete && !revise)) {
            return null;
        }
        Map<String, StudentWorkV1> studentWorks = DBUtils.queryStudentWorkMap(workId);
        if (studentWorks != null && studentWorks.size() > 0) {
            // 本地已做题的
            Set<String> doneWorkIds = new HashSet<>();
            // 本地求助的
            Set<String> helpWorkIds = new HashSet<>();

            // 查询所有有效答题记录
            List<TopicV1> topics = DBUtils.queryTopics(studentWorks.keySet(), question.getStem().getQuestionId(),
                    2, 1, 3);

            if (topics != null) {
                for (TopicV1 topic : topics) {
                    doneWorkIds.add(topic.getStudentWorkId());
                    if (topic.isHelp()) {
                        helpWorkIds.add(topic.getStudentWorkId());
                    }
                }
            }

            if (doneWorkIds.size() <= 0) return null;

            // 查询有批改记录的结果
            Map<String, List<ResultV1>> allResults = DBUtils.queryResultsByRevise(doneWorkIds, question.getStem().getQuestionId(), hasComplete);
            // Only students that queryResultsByRevise returns with results are listed. A done
            // student without such a result is left out, and an empty result map returns null.
            if (allResults != null && allResults.size() > 0) {
                Set<String> resultStuIds = allResults.keySet();
                List<StuInfo> stuInfoList = new ArrayList<>();
                Map<String, Set<String>> topicIdSetMap = new HashMap<>();
                for (String workId_ : resultStuIds) {
                    StudentWorkV1 studentWork = studentWorks.get(workId_);
                    if (studentWork == null) continue;
                    // With hasComplete set, and so revise also true, every listed student is taken
                    // without checking the revise state.
                    if (hasComplete) {
                        topicIdSetMap.put(workId_, studentWork.getTopicIdSet());
                        stuInfoList.add(getStuInfo(helpWorkIds, studentWork, null));
                        continue;
                    }
                    // 查询学生数据，是否已修改
                    boolean hasRevise = !Utils.isListEmpty(ReviseStateDaoImpl.readData(workId_, question.getStem().getQuestionId()));
                    // The revise flag chooses between students that have ReviseStateDaoImpl
                    // records for this question and those that have none. Each student lands in
                    // exactly one of the two lists.
                    if (revise && hasRevise) {
                        topicIdSetMap.put(workId_, studentWork.getTopicIdSet());
                        stuInfoList.add(getStuInfo(helpWorkIds, studentWork, null));
                    } else if (!revise && !hasRevise) {
                        // 未修改的学生数据
                        topicIdSetMap.put(workId_, studentWork.getTopicIdSet());
                        stuInfoList.add(getStuInfo(helpWorkIds, studentWork, null));
                    }
                }
                // 计算每个student所需的题目小问
                if (questionIndexList != null) {
                    Map<String, Map<Integer, Integer>> indexMap = com.pribelio.widget.question.utils.StuDataUtils.INSTANCE.getStuNeedQuestionIndexMap(question, topicIdSetMap);
                    if (indexMap != null) {
                        questionIndexList.putAll(indexMap);
                    }
                }
                QTCorrectSortUtils.sortQTStuInfo(stuInfoList);
                return stuInfoList;
            }
        }
        return null;
    }

    public static StuInfo getStuInfo(Set<String> helpWorkIds, StudentWorkV1 studentWork, Map<String, Integer> stuInfoMap) {
        return getStuInfo(helpWorkIds, studentWork, stuInfoMap, null);
    }

    public static StuInfo getStuInfo(Set<String> helpWorkIds, StudentWorkV1 studentWork, Map<String, Integer> stuInfoMap, String desc) {
        // A student work counts as redo only when its redo value equals RedoState.REDO's state.
        boolean isRedo = studentWork.getRedo() == RedoState.REDO.getRedoState();
        String stuName = studentWork.getStudentName();
        String stuWorkId = studentWork.getStudentWorkId();
        Integer stuNum = stuInfoMap == null ? null : stuInfoMap.get(stuWorkId);
        StuInfo stuInfo = new StuInfo(stuWorkId, stuNum, desc);
        // Suffixes are added in order, help first and then redo, so a student who is both ends up
        // as the name followed by "(已求助)(重做)".
        if (helpWorkIds != null && helpWorkIds.contains(stuWorkId)) {
            stuName = stuName + "(已求助)";
            stuInfo.setHelped(true);
        }
        stuInfo.setStuId((int) studentWork.getStudentId());
        stuInfo.setAttention(studentWork.isAttention());
        // The stored check score is negated. For example, a checkWrongScore of 5 gives a
        // fraudScore of -5.
        stuInfo.setFraudScore(-studentWork.getCheckWrongScore());
        if (isRedo) {
            stuName = stuName + "(重做)";
            // Redo clears the attention flag set just above, so a redo student never shows as
            // needing attention.
            stuInfo.setAttention(false);
        }
        stuInfo.setStuName(stuName);
        return stuInfo;
    }
}
