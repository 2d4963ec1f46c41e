package com.xh.acldtch.module.work.widget;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.xh.acldlib.exception.TypeException;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.bean.QuestionAnswer;
import com.xh.acldtch.bean.QuestionPoolContentInfo;
import com.xh.acldtch.bean.ResourceBean;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.ShowBoardTopicBeanDao;
import com.xh.acldtch.module.work.bean.DataPacketBean;
import com.xh.acldtch.module.work.bean.ResultV1;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;
import com.xh.acldtch.module.work.bean.StudentWorkV1;
import com.xh.acldtch.module.work.bean.TopicAllV1;
import com.xh.acldtch.module.work.bean.TopicV1;
import com.xh.acldtch.module.work.bean.WorkV1;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStatisticsEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.pribelio.component.base.log.LogManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据封装工具类
 */
public final class DataUtils {

    /**
     * 获取全对模式学生做题数据
     *
     * @param question   题目实体
     * @param studentIds 学生作业ID集合
     */
    public static void setStuAnswerEntitiesByAllCorrect(QTQuestion question, Set<String> studentIds) throws TypeException {
        if (question == null) {
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            return;
        }
        //题目数据
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent_2();
        if (qtQuestionContent == null) {
            return;
        }
        //获取题目类型
        int questionType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());

        //只处理类型1和类型2
        if (questionType != 1 && questionType != 2) {
            return;
        }
        List<QTQuestionAnswer> answerList = qtQuestionContent.getAnswerFileList();// 填写框集合
        String questionId = qtQuestionContent.getQuestionId();
        //学生做题数据
        Map<String, StudentWorkV1> studentWorkMap = queryStudentWorkMap(studentIds);
        List<TopicV1> topicV1List = queryTopics(questionId, studentIds);
        //结果数据
        Map<String, ResultV1> resultV1Map = queryResultMap(studentIds, questionId);
        List<QTStuAnswerEntity> answerList_1 = new ArrayList<>();
        // The queries above run before these checks. Any empty source returns before
        // setStuAnswerDataList, so the entity keeps whatever list it already had.
        if (studentWorkMap == null || studentWorkMap.size() <= 0) {
            return;
        }
        if (topicV1List == null || topicV1List.size() <= 0) {
            return;
        }
        if (resultV1Map == null || resultV1Map.size() <= 0) {
            return;
        }
        //批阅分数键值对
        Map<String, String> keyValueMap = null;
        //批阅分数字符串键值对
        Map<String, String> stringKeyMap = null;

        // Score config values are fetched once for the keys of all results, not once per blank.
        // Null results add no key.
        if (!Utils.isListEmpty(resultV1Map.keySet())) {
            Set<String> scoreSet = new HashSet<>();
            Set<String> scoreStringSet = new HashSet<>();
            for (String key : resultV1Map.keySet()) {
                if (resultV1Map.get(key) != null) {
                    scoreSet.add(DBUtils.getKeyByWriteScore(resultV1Map.get(key)));
                    scoreStringSet.add(DBUtils.getKeyByWriteScoreStr(resultV1Map.get(key)));
                }
            }
            keyValueMap = ConstConfigHelper.getValueByKeys(scoreSet);
            stringKeyMap = ConstConfigHelper.getValueByKeys(scoreStringSet);
        }
        //循环遍历topicV1List，每循环一次，得到一个结果
        for (TopicV1 topicV1 : topicV1List) {        //循环生成填空对象

            QTStuAnswerEntity stuAnswer = new QTStuAnswerEntity();//创建填写题学生结果实体对象
            String stuWorkId = topicV1.getStudentWorkId();//学生作业ID
            StudentWorkV1 stuWorkObj = studentWorkMap.get(stuWorkId);
            boolean helpFlag = topicV1.isHelp();//是否已求助


            // A topic whose StudentWorkV1 is missing still gets an entity, but without ID, name or
            // score fields.
            if (stuWorkObj != null) {
                // The cast narrows the long ID to int. IDs outside the int range wrap.
                stuAnswer.setStuId((int) stuWorkObj.getStudentId()); //学生ID
                stuAnswer.setAttention(stuWorkObj.isAttention());
                stuAnswer.setProofreadScore(-stuWorkObj.getCheckWrongScore()); //校对扣分，取反
                stuAnswer.setStuName(stuWorkObj.getStudentName() + (helpFlag ? "(已求助)" : ""));
            }

            //题目答案结果对象set集合实体
            SparseArray<QTResultEntity> resultEntitySet = new SparseArray<>();//创建结果数据集合

            if (answerList != null && answerList.size() > 0) {
                for (QTQuestionAnswer ansObj : answerList) {
                    int index = ansObj.getIndex();//填空题位置
                    //类型1只取位置0的填写框
                    if (questionType == 1 && index != 0) {
                        continue;
                    }

                    QTResultEntity resultEntity = getQTResultEntry(null, resultV1Map.get(getKey(stuWorkId, questionId, 2, index)),
                            index, helpFlag, questionType, ansObj.getInputType(), 0, null, keyValueMap, stringKeyMap);

                    // If two answers share an index, the later one replaces the earlier.
                    resultEntitySet.put(index, resultEntity);//以位置信息为key添加结果数据
                }
            }
            stuAnswer.setStuResultDataSparse(resultEntitySet);
            answerList_1.add(stuAnswer);

        }
        //将数据放入实体对象
        questionEntity.setStuAnswerDataList(answerList_1);
    }

    /**
     * 保存统计数据到实体类
     *
     * @param question     题目实体
     * @param workObjectId 作业id
     * @return 是否有未正确改正的学生
     */
    public static boolean setStatisticsByAllCorrectRevise(QTQuestion question, String workObjectId) {
        if (question == null) {
            return false;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            return false;
        }
        QTStatisticsEntity statistics = new QTStatisticsEntity();
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent_2();
        if (qtQuestionContent != null) {
            // Statistics come from one aggregate record per work and question.
            TopicAllV1 topicAllV1 = queryTopicAll(workObjectId, qtQuestionContent.getQuestionId());
            if (topicAllV1 != null) {
                statistics.setWrongAnswerCount(topicAllV1.getWrongCount());
                statistics.setNoCorrectReviseCount(topicAllV1.getNoCorrectReviseCount());
                statistics.setNoReviseCount(topicAllV1.getNoReviseCount());
            } else {
                statistics.setWrongAnswerCount(0);
                statistics.setNoCorrectReviseCount(0);
                statistics.setNoReviseCount(0);
            }
        } else {
            statistics.setWrongAnswerCount(0);
            statistics.setNoCorrectReviseCount(0);
            statistics.setNoReviseCount(0);
        }
        questionEntity.setReviseStatisticsData(statistics);
        // True only when at least one student has not revised correctly. A missing content or
        // TopicAllV1 record gives all-zero counts and false.
        return statistics.getNoCorrectReviseCount() > 0;
    }

    /**
     * 获取答案索引与原题ID的对应关系
     *
     * @param resource
     * @return 布局类型不为2或有答案缺少原题ID时返回null
     */
    public static SparseArray<String> getAnswerIndexMap(ResourceBean resource) {
        if (resource == null) {
            return null;
        }
        QuestionPoolContentInfo info = resource.getmQuestionInfo();
        if (info == null) {
            return null;
        }
        // Only layout type 2 has per-answer original question IDs to map.
        if (info.getQuestionLayoutType() != 2) {
            return null;
        }
        List<QuestionAnswer> qtQuestionAnswers = resource.getmQuestionAnswers();
        if (qtQuestionAnswers == null || qtQuestionAnswers.size() <= 0) {
            return null;
        }
        SparseArray<String> indexMap = new SparseArray<>();
        // Keys are the list positions 0..n-1 in order.
        for (int i = 0; i < qtQuestionAnswers.size(); i++) {
            // All or nothing: one answer without an original ID makes the whole map null, so a
            // partial map is never returned.
            if (!qtQuestionAnswers.get(i).hasOrgQuestionId()) {
                return null;
            }
            indexMap.put(i, qtQuestionAnswers.get(i).getOrgQuestionId());
        }
        return indexMap;
    }

    /**
     * 根据包含的小题ID，得到原来答案的顺序
     *
     * @param dataIds
     * @param answerIndexMap
     * @return
     */
    private static SparseIntArray getDataFromAnswerIndexMap(Set<String> dataIds, SparseArray<String> answerIndexMap) {
        // Maps each original answer position whose question ID the student has to that position's
        // rank among the student's positions. For example, with answerIndexMap {0:"a", 1:"b",
        // 2:"c"} and dataIds {"a", "c"}, indexList is [0, 2] and the result is {0→0, 2→1}. It
        // returns null for empty input or when nothing matches, and callers then keep positions
        // unchanged.
        if (dataIds == null || dataIds.size() <= 0) {
            return null;
        }
        if (answerIndexMap == null || answerIndexMap.size() <= 0) {
            return null;
        }
        SparseIntArray dataMap = null;
        //答案应提交顺序集合
        List<Integer> indexList = new ArrayList<>();
        int length = answerIndexMap.size();
        // The loop treats the i-th entry as original position i. That holds for maps built by
        // getAnswerIndexMap, whose keys run 0..n-1.
        for (int i = 0; i < length; i++) {
            if (dataIds.contains(answerIndexMap.valueAt(i))) {
                indexList.add(i);
            }
        }
        Collections.sort(indexList);
        int size = indexList.size();
        if (size > 0) {
            dataMap = new SparseIntArray();
            for (int i = 0; i < size; i++) {
                dataMap.put(indexList.get(i), i);
            }
        }
        return dataMap;
    }

    /**
     * 获取单题批阅模式学生做题数据
     *
     * @param workObjectId 作业Id
     * @param question     题目实体
     * @param studentIds   学生作业ID集合
     * @param newestDatas  所有学生最新数据
     */
    public static void setStuAnswerEntitiesBySingleTopicCorrect(
            String workObjectId, QTQuestion question, Set<String> studentIds,
            Map<String, Map<String, DataPacketBean>> newestDatas, SparseArray<String> answerIndexMap) throws TypeException {
        if (TextUtils.isEmpty(workObjectId)) {
            return;
        }
        if (question == null) {
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            return;
        }
        //题目数据
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent_2();
        if (qtQuestionContent == null) {
            return;
        }
        //获取题目类型
        int questionType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());

        List<QTQuestionAnswer> answerList = qtQuestionContent.getAnswerFileList();// 填写框集合
        String questionId = qtQuestionContent.getQuestionId();
        //学生做题数据
        Map<String, StudentWorkV1> studentWorkMap = queryStudentWorkMap(studentIds);
        List<TopicV1> topicV1List = DBUtils.queryTopics(studentIds, questionId);
        //结果数据
        Map<String, ResultV1> questionsResultMap = queryResultMap(studentIds, questionId);//数据库中的
        //展示板学生集合
        Map<String, ShowBoardTopicBean> showBoardTopicBeanMap = queryShowBoardMap(workObjectId, questionId);
        List<QTStuAnswerEntity> answerList_1 = new ArrayList<>();
        // The type is not filtered here, unlike setStuAnswerEntitiesByAllCorrect. Any empty source
        // leaves the entity's list unchanged.
        if (studentWorkMap == null || studentWorkMap.size() <= 0) {
            return;
        }
        if (topicV1List == null || topicV1List.size() <= 0) {
            return;
        }
        if (questionsResultMap == null || questionsResultMap.size() <= 0) {
            return;
        }
        //批阅分数键值对
        Map<String, String> keyValueMap = null;
        //批阅分数字符串键值对
        Map<String, String> stringKeyMap = null;

        if (!Utils.isListEmpty(questionsResultMap.keySet())) {
            Set<String> scoreSet = new HashSet<>();
            Set<String> scoreStringSet = new HashSet<>();
            for (String key : questionsResultMap.keySet()) {
                if (questionsResultMap.get(key) != null) {
                    scoreSet.add(DBUtils.getKeyByWriteScore(questionsResultMap.get(key)));
                    scoreStringSet.add(DBUtils.getKeyByWriteScoreStr(questionsResultMap.get(key)));
                }
            }
            keyValueMap = ConstConfigHelper.getValueByKeys(scoreSet);
            stringKeyMap = ConstConfigHelper.getValueByKeys(scoreStringSet);
        }
        //循环遍历topicV1List，每循环一次，得到一个结果
        LogManager.Companion.initTime();
        for (TopicV1 topicV1 : topicV1List) {        //循环生成填空对象
            //*********获取该学生本次提交最新保存数据***********

            Map<String, DataPacketBean> dataMap = null;
            // The latest packets are matched by the topic's path. A missing or empty path leaves
            // dataMap null, so every packet for this student is passed as null.
            if (newestDatas != null) {
                //按路径获取
                String topicDataPath = topicV1.getPath();
                if (!TextUtils.isEmpty(topicDataPath)) {
                    dataMap = newestDatas.get(topicDataPath);
                }
            }

            QTStuAnswerEntity stuAnswer = new QTStuAnswerEntity();//创建填写题学生结果实体对象
            String stuWorkId = topicV1.getStudentWorkId();
            StudentWorkV1 stuWorkObj = studentWorkMap.get(stuWorkId);
            boolean helpFlag = topicV1.isHelp();//是否已求助
            Set<String> accountIds = null;

            if (stuWorkObj != null) {
                stuAnswer.setStuId((int) stuWorkObj.getStudentId()); //学生ID
                stuAnswer.setAttention(stuWorkObj.isAttention());
                stuAnswer.setProofreadScore(-stuWorkObj.getCheckWrongScore()); //校对扣分，取反
                stuAnswer.setStuName(stuWorkObj.getStudentName() + (helpFlag ? "(已求助)" : ""));

                accountIds = stuWorkObj.getTopicIdSet();//该生做的题目
            }

            //题目答案结果对象set集合实体
            SparseArray<QTResultEntity> resultEntitySet = new SparseArray<>();//创建结果数据集合

            // The index remap is computed per student because each student's topic ID set may
            // differ.
            if (answerList != null && answerList.size() > 0) {
                //获取答案索引数据
                SparseIntArray newIndex = getDataFromAnswerIndexMap(accountIds, answerIndexMap);

                for (QTQuestionAnswer ansObj : answerList) {
                    int index = ansObj.getIndex();//填空题位置
                    //类型1只取位置0的填写框
                    if (questionType == 1 && index != 0) {
                        continue;
                    }
                    //转化数据中的答案索引(使其还原原来真正的顺序)
                    int dataIndex = index;
                    if (newIndex != null) {
                        //重新排序答案索引(获取在原图中的真正的index)
                        dataIndex = newIndex.get(index, -1);
                    }

                    // The result and the student's latest packet are looked up by the remapped
                    // dataIndex. Display fields and the sparse key keep the unmapped index.
                    QTResultEntity resultEntity = getQTResultEntry(null, questionsResultMap.get(getKey(stuWorkId, questionId, 2, dataIndex)),
                            index, helpFlag, questionType, ansObj.getInputType(), 0,
                            dataMap == null ? null : dataMap.get(DataPacketBean.getKey(stuWorkId, questionId, 2, dataIndex)), keyValueMap, stringKeyMap);

                    //判断是否有展示板数据
                    String topicKey = getShowBoardTopicKey(workObjectId, questionId, index, stuAnswer.getStuId());
                    ShowBoardTopicBean showBoardTopicObj = showBoardTopicBeanMap == null ? null : showBoardTopicBeanMap.get(topicKey);
                    // The flag is set in both branches, so every entity carries an explicit value.
                    if (showBoardTopicObj != null) {
                        resultEntity.setExhibition(true);
                    } else {
                        resultEntity.setExhibition(false);
                    }

                    resultEntitySet.put(index, resultEntity);//以位置信息为key添加结果数据
                }
            }
            stuAnswer.setStuResultDataSparse(resultEntitySet);
            answerList_1.add(stuAnswer);

        }
        //将数据放入实体对象
        questionEntity.setStuAnswerDataList(answerList_1);

    }

    /**
     * 获取单题批阅改正模式学生做题数据封装
     *
     * @param question     题目实体对象
     * @param workObjectId 作业id
     * @param accessPath   按路径存放的学生提交数据
     */
    public static void setStuAnswerEntitiesBySingleTopicCorrectRevise
    (QTQuestion question, String workObjectId, Map<String, Map<String, DataPacketBean>> accessPath, SparseArray<String> answerIndexMap) throws TypeException {
        if (question == null) {
            return;
        }
        QTQuestionEntity questionEntity = question.getQTQuestionEntity_2();
        if (questionEntity == null) {
            return;
        }
        //题目数据
        QTQuestionContent qtQuestionContent = questionEntity.getQuestionContent_2();
        if (qtQuestionContent == null) {
            return;
        }
        // Students come from the whole work, not from a caller-given set. Only topics that need
        // correction are then loaded.
        Map<String, StudentWorkV1> studentWorkMap = DBUtils.queryStudentWorkMap(workObjectId);
        if (studentWorkMap == null || studentWorkMap.size() <= 0) {
            return;
        }
        String topicId = qtQuestionContent.getQuestionId();
        Set<String> studentWorkIds = studentWorkMap.keySet();
        //获取需改正的学生题目
        List<TopicV1> needCorrectTopics = DBUtils.queryTopics(studentWorkIds, topicId, 2);
        Map<String, ResultV1> questionsResultMap = queryResultMap(studentWorkIds, topicId);

        //获取题目类型
        int questionType = ViewUtils.getSystemType(qtQuestionContent.getQuestionSystemType());
        List<QTQuestionAnswer> answerList = qtQuestionContent.getAnswerFileList();// 填写框集合
        List<QTStuAnswerEntity> stuListEntity = new ArrayList<>();//存放学生本题信息

        // This check comes after the queries. On an empty result the entity's list is not
        // replaced.
        if (needCorrectTopics == null || needCorrectTopics.size() <= 0) {
            return;
        }
        if (questionsResultMap == null || questionsResultMap.size() <= 0) {
            return;
        }
        //批阅分数键值对
        Map<String, String> keyValueMap = null;
        //批阅分数字符串键值对
        Map<String, String> stringKeyMap = null;

        if (!Utils.isListEmpty(questionsResultMap.keySet())) {
            Set<String> scoreSet = new HashSet<>();
            Set<String> scoreStringSet = new HashSet<>();
            for (String key : questionsResultMap.keySet()) {
                if (questionsResultMap.get(key) != null) {
                    scoreSet.add(DBUtils.getKeyByWriteScore(questionsResultMap.get(key)));
                    scoreStringSet.add(DBUtils.getKeyByWriteScoreStr(questionsResultMap.get(key)));
                }
            }
            keyValueMap = ConstConfigHelper.getValueByKeys(scoreSet);
            stringKeyMap = ConstConfigHelper.getValueByKeys(scoreStringSet);
        }
        for (TopicV1 needCorrectTopic : needCorrectTopics) {
            //创建 “学生信息” 实体对象
            QTStuAnswerEntity studentAnswerEntity = new QTStuAnswerEntity();
            Map<String, DataPacketBean> answerData = null;//答题与改正合并后的学生数据
            Set<String> stuAccountIds = null;
            String correctDataPath = needCorrectTopic.getPath();//答题数据路径获取
            String answerDataPath = needCorrectTopic.getRevisePath();//改正数据路径获取

            if (accessPath != null) {
                if (!TextUtils.isEmpty(correctDataPath)) {
                    answerData = accessPath.get(correctDataPath);
                }

                // The merge runs even when the answer path is empty and answerData is still null.
                // Revise data comes from getRevisePath. Without accessPath, answerData stays null
                // and every packet passed on is null.
                answerData = mergeStuReviseData(answerData, !TextUtils.isEmpty(answerDataPath) ? accessPath.get(answerDataPath) : null);
            }

            String stuWorkId = needCorrectTopic.getStudentWorkId();
            StudentWorkV1 studentWorkObj = studentWorkMap.get(stuWorkId);
            boolean helpFlag = needCorrectTopic.isHelp();
            if (studentWorkObj != null) {
                studentAnswerEntity.setStuId((int) studentWorkObj.getStudentId()); //学生ID
                studentAnswerEntity.setAttention(studentWorkObj.isAttention());//关注状态
                studentAnswerEntity.setProofreadScore(-studentWorkObj.getCheckWrongScore());
                studentAnswerEntity.setStuName(studentWorkObj.getStudentName() + (helpFlag ? "(已求助)" : ""));
                stuAccountIds = studentWorkObj.getTopicIdSet();
            }
            SparseArray<QTResultEntity> stuResultDatas = new SparseArray<>();

            //改正数据实体对象
            QTResultEntity revisedDataEntity = getQTResultEntry(null, questionsResultMap.get(getKey(stuWorkId, topicId, 3, 0)), 0, helpFlag,
                    questionType, 3, 1, answerData != null ? answerData.get(DataPacketBean.getKey(stuWorkId, topicId, 3, 0)) : null, keyValueMap, stringKeyMap);


            // This must come after the entity is created and before it is attached at
            // setReviseData.
            revisedDataEntity.setTchRepeatRevise(needCorrectTopic.isResetRevise());

            //学生做题数据
            if (answerList != null && answerList.size() > 0) {
                //获取答案索引数据
                SparseIntArray newIndex = getDataFromAnswerIndexMap(stuAccountIds, answerIndexMap);

                for (QTQuestionAnswer ansObj : answerList) {
                    int tempAnsIndex = ansObj.getIndex();//填空题位置
                    if (questionType == 1 && tempAnsIndex != 0) {
                        continue;
                    }

                    //转化数据中的答案索引(使其变成原来的)
                    int dataIndex = tempAnsIndex;
                    if (newIndex != null) {
                        dataIndex = newIndex.get(tempAnsIndex, -1);
                    }

                    QTResultEntity ansEntity = getQTResultEntry(null, questionsResultMap.get(getKey(stuWorkId, topicId, 2, dataIndex)),
                            tempAnsIndex, helpFlag, questionType, ansObj.getInputType(), 1,
                            answerData == null ? null : answerData.get(DataPacketBean.getKey(stuWorkId, topicId, 2, dataIndex)), keyValueMap, stringKeyMap);
                    stuResultDatas.put(tempAnsIndex, ansEntity);
                }
            }
            studentAnswerEntity.setStuResultDataSparse(stuResultDatas);   //添加小题
            studentAnswerEntity.setReviseData(revisedDataEntity);
            stuListEntity.add(studentAnswerEntity);
        }
        questionEntity.setStuAnswerDataList(stuListEntity);
    }

    public static WorkV1 queryWork(String workId) {
        // An empty ID returns null without touching the database.
        if (TextUtils.isEmpty(workId)) {
            return null;
        }

        WorkV1 workV1 = DBUtil.getWorkV1Service().query(workId);


        return workV1;
    }

    public static void saveWork(WorkV1 work) {
        // A null work is ignored rather than passed to the service.
        if (work == null) {
            return;
        }
        DBUtil.getWorkV1Service().insertOrUpdate(work);
    }


    /**
     * 保存做题数据
     *
     * @param topicAlls TopicAllV1s
     */
    public static void saveTopicsAll(List<TopicAllV1> topicAlls) {
        // A null or empty list is skipped, so no empty batch is written.
        if (topicAlls == null || topicAlls.size() <= 0) {
            return;
        }
        DBUtil.getTopicAllV1Service().insertOrUpdate(topicAlls);
    }

    /**
     * 保存展示板数据
     *
     * @param workId
     * @param showBoards
     */
    public static void saveShowBoard(String workId, List<ShowBoardTopicBean> showBoards) {
        // The delete runs first, so the saved list replaces the work's previous rows. A null or
        // empty list just clears them.
        delShowBoardByWorkId(workId);
        if (!Utils.isListEmpty(showBoards)) {
            for (int i = 0, size = showBoards.size(); i < size; i++) {
                ShowBoardTopicBean showBoard = showBoards.get(i);
                DBUtil.getShowBoardService().insertOrUpdate(showBoard);
            }
        }
    }

    /**
     * 保存展示板数据(单个)
     *
     * @param showBoard
     */
    public static void saveShowBoard(ShowBoardTopicBean showBoard) {
        if (showBoard != null) {
            // The existing row's ID is reused so insertOrUpdate overwrites the one row for this
            // work, topic, branch and student instead of adding another.
            final ShowBoardTopicBean showBoardTopicBean = queryShowBoardByStudent(showBoard.getWorkId(), showBoard.getTopicId(), showBoard.getTopicBranchNo(), showBoard.getStudentId());
            if (showBoardTopicBean != null) {
                showBoard.setId(showBoardTopicBean.getId());
            }
            DBUtil.getShowBoardService().insertOrUpdate(showBoard);
        }
    }

    /**
     * 查询显示展示板数据对象
     *
     * @param workId
     * @param topicId
     * @param topicBranchNo
     * @param stuId
     * @return
     */
    public static ShowBoardTopicBean queryShowBoardByStudent(String workId, String topicId, int topicBranchNo, long stuId) {
        // greenDAO's unique() returns null when nothing matches and throws if more than one row
        // matches.
        ShowBoardTopicBean showBoardTopicBean = DBUtil.getShowBoardService().queryBuilder()
                .where(ShowBoardTopicBeanDao.Properties.WorkId.eq(workId)
                        , ShowBoardTopicBeanDao.Properties.TopicId.eq(topicId)
                        , ShowBoardTopicBeanDao.Properties.TopicBranchNo.eq(topicBranchNo)
                        , ShowBoardTopicBeanDao.Properties.StudentId.eq(stuId))
                .unique();
        return showBoardTopicBean;
    }

}
