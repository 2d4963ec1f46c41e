package com.pribelio.lib.score_calc;

/**
 * Rules, results and zero keys are registered by key. start and getScore then score the keys that
 * pass the filter.
 */
public interface ICalc {
    /**
     * 题目规则Map put()
     */
    void addRule(String key, IRule rule);

    /**
     * 添加0分key
     * <p>
     * 表示计算总分时，跳过此key
     */
    void putZeroKey(String key);

    /**
     * 题目批改结果Map put()
     */
    void putResult(String key, IResult result);

    /**
     * 开始按规则计算成绩
     *
     * @param keys 应计分的key，可为空（表示，计算所有存在key的成绩）
     * @return 大题得分占比
     */
    double start(String... keys);

    /**
     * 开始按规则计算成绩
     *
     * @param keys 应计分的key，可为空（表示，计算所有存在key的成绩）
     * @return 必长度为２的数组，[0]=计算得分，[1]=满分总分
     */
    long[] getScore(String... keys);

    /**
     * 设置多选正确答案数量
     * @param multipleChoiceKey    多选的key
     * @param rightAnswerCount     正确答案数量
     */
    void setMultipleChoiceRightAnswerCount(String multipleChoiceKey, Integer rightAnswerCount);
}
