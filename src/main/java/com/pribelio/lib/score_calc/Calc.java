/*
 * Scores a set of questions. Callers first register per-key rules, grading results, zero-score
 * keys and multiple-choice correct-answer counts; these maps persist across calls, so they must be
 * filled before start, getScore or getOldScore run. getScore walks every registered rule, keeps
 * keys matching the requested filter, adds each rule's right score to the full-mark total and adds
 * the earned score from getTempScore unless the key is zero-scored. getTempScore prefers a custom
 * score, then the judge, and routes HALF and ERROR through getHalfOrErrorAndRuleScore. start turns
 * the earned/full pair into a percentage, while getOldScore returns the raw earned sum.
 */
package com.pribelio.lib.score_calc;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Calc implements ICalc {
    /**
     * Drives the scoring loop, so only keys with a rule are scored; a result stored under a key
     * with no rule is never read.
     */
    private Map<String, IRule> ruleMap;
    private Map<String, IResult> resultMap;
    /**
     * Keys here still add their right score to the full-mark total but earn nothing, which lowers
     * the percentage from start.
     */
    private Set<String> zeroKeySet;
    private Map<String, Integer> multipleChoiceRightAnswerMap;

    public Calc() {
        AppMethodBeat.i(95226);
        ruleMap = new HashMap<>();
        resultMap = new HashMap<>();
        zeroKeySet = new HashSet<>();
        multipleChoiceRightAnswerMap = new HashMap<>();
        AppMethodBeat.o(95226);
    }

    /**
     * 题目规则Map put()
     */
    @Override
    public void addRule(String key, IRule rule) {
        AppMethodBeat.i(95232);
        // The trim check also rejects keys made only of spaces; adding a rule for an existing key
        // replaces the earlier rule.
        if (key == null || key.trim().length() <= 0 || rule == null) {
            AppMethodBeat.o(95232);
            return;
        }
        ruleMap.put(key, rule);
        AppMethodBeat.o(95232);
    }

    /**
     * 添加0分key
     * <p>
     * 表示计算总分时，跳过此key
     */
    @Override
    public void putZeroKey(String key) {
        AppMethodBeat.i(95236);
        if (key == null || key.trim().length() <= 0) {
            AppMethodBeat.o(95236);
            return;
        }
        zeroKeySet.add(key);
        AppMethodBeat.o(95236);
    }

    /**
     * 题目批改结果Map put()
     */
    @Override
    public void putResult(String key, IResult result) {
        AppMethodBeat.i(95237);
        if (key == null || key.trim().length() <= 0 || result == null) {
            AppMethodBeat.o(95237);
            return;
        }
        resultMap.put(key, result);
        AppMethodBeat.o(95237);
    }

    /**
     * 开始按规则计算成绩
     *
     * @param keys 应计分的key，可为空（表示，计算所有存在key的成绩）
     * @return 大题得分占比
     */
    @Override
    public double start(String... keys) {
        AppMethodBeat.i(95242);
        long[] scores = getScore(keys);
        double score;
        // Guards against dividing by zero when no rule matched; otherwise, for example, 45 earned
        // of 60 gives 45 * 100.0 / 60 = 75.0.
        if (scores[1] == 0) {
            score = 0;
        } else {
            score = scores[0] * 100.0 / scores[1];
        }
        AppMethodBeat.o(95242);
        return score;
    }

    /**
     * 开始按规则计算成绩
     *
     * @param keys 应计分的key，可为空（表示，计算所有存在key的成绩）
     * @return 必长度为２的数组，[0]=计算得分，[1]=满分总分
     */
    @Override
    public long[] getScore(String... keys) {
        AppMethodBeat.i(95246);
        long allScore = 0;
        long goalScore = 0;

        Set<Map.Entry<String, IRule>> entries = ruleMap.entrySet();
        IRule rule;
        String key;
        for (Map.Entry<String, IRule> entry : entries) {
            rule = entry.getValue();

            key = entry.getKey();
            // Keys outside the filter add to neither total.
            if (!isHave(key, keys)) {
                continue;
            }

            // Full marks are added before the zero-key check so that zero keys count toward the
            // maximum.
            goalScore += rule.getRightScore();

            if (zeroKeySet.contains(key)) {
                continue;
            }

            // A key with a rule but no stored result gets null here, and getTempScore then yields
            // 0.
            allScore += getTempScore(key, rule, resultMap.get(key));
        }
        long[] score = new long[]{allScore, goalScore};
        AppMethodBeat.o(95246);
        return score;
    }

    /**
     * 设置多选正确答案数量
     * @param multipleChoiceKey    多选的key
     * @param rightAnswerCount     正确答案数量
     */
    @Override
    public void setMultipleChoiceRightAnswerCount(String multipleChoiceKey, Integer rightAnswerCount) {
        AppMethodBeat.i(95249);
        // Negative counts are rejected but 0 is stored, which later makes the rule 1/2 branch
        // score 0.
        if (multipleChoiceKey == null || multipleChoiceKey.trim().isEmpty() || rightAnswerCount == null || rightAnswerCount < 0) {
            AppMethodBeat.o(95249);
            return;
        }
        multipleChoiceRightAnswerMap.put(multipleChoiceKey, rightAnswerCount);
        AppMethodBeat.o(95249);
    }

    /**
     * 获取多选正确答案数量
     * @param multipleChoiceKey 多选的key
     * @return                  正确答案数量
     */
    private Integer getMultipleChoiceRightAnswerCount(String multipleChoiceKey){
        AppMethodBeat.i(95250);
        if (multipleChoiceKey == null || multipleChoiceKey.trim().isEmpty() ) {
            AppMethodBeat.o(95250);
            return null;
        }
        Integer rightAnswerCount = multipleChoiceRightAnswerMap.get(multipleChoiceKey);
        AppMethodBeat.o(95250);
        return rightAnswerCount;
    }

    /**
     * 监测key是否计算分数中的项
     *
     * @param key  要监测的key
     * @param keys 应计分的key，可为空（表示，只要存在就计算分数）
     * @return true：需【计算】
     * false：不需【计算】
     */
    private boolean isHave(String key, String... keys) {
        AppMethodBeat.i(95256);
        if (key == null) {
            AppMethodBeat.o(95256);
            return false;
        }

        // A null or empty filter means every rule key is scored.
        if (keys == null || keys.length <= 0) {
            AppMethodBeat.o(95256);
            return true;
        }

        for (String s : keys) {
            // Matching is by substring, so filter "q1" also selects "q12"; a null element in the
            // filter selects every key.
            if (s == null || key.contains(s)) {
                AppMethodBeat.o(95256);
                return true;
            }
        }

        AppMethodBeat.o(95256);
        return false;
    }

    /**
     * 按规则计算题目所得分数
     *
     * @param rule   规则
     * @param result 批改结果
     * @return 得分
     */
    private long getTempScore(String key, IRule rule, IResult result) {
        AppMethodBeat.i(95266);
        if (rule == null || result == null) {
            AppMethodBeat.o(95266);
            return 0;
        }

        // A custom score takes priority over the judge and is returned as-is, not capped at the
        // rule's right score.
        Long customScore = result.getCustomScore();
        if (customScore != null) {
            AppMethodBeat.o(95266);
            return customScore;
        }

        Judge judge = result.getJudge();
        if (judge == null) {
            AppMethodBeat.o(95266);
            return 0;
        }

        long tempScore;
        switch (judge) {
            case RIGHT:
                tempScore = rule.getRightScore();
                break;
            case ERROR:
                tempScore = rule.getErrorScore() == null ? 0 : rule.getErrorScore();
                tempScore = getHalfOrErrorAndRuleScore(key, tempScore, rule, false);
                break;
            case HALF:
                // The default half score uses integer division, so a right score of 5 gives 2.
                tempScore = rule.getHalfScore() == null ? rule.getRightScore() / 2 : rule.getHalfScore();
                tempScore = getHalfOrErrorAndRuleScore(key, tempScore, rule, true);
                break;
            case NONE:
                tempScore = rule.getNoneScore() == null ? 0 : rule.getNoneScore();
                break;
            default:
                tempScore = 0;
                break;
        }

        AppMethodBeat.o(95266);
        return tempScore;
    }

    /**
     * 获取半对和错时的分数规则
     *
     * @param key                 key 的有关信息
     * @param tempScore           原来的分数规则
     * @param rule                新规则
     * @param isHalfPeg           半对标识 true半对  false错误
     * @return 得分
     */
    private long getHalfOrErrorAndRuleScore(String key, long tempScore, IRule rule, boolean isHalfPeg){
        AppMethodBeat.i(95275);
        // Without the new half rule, the base error or half score stands.
        if (!rule.hasNewHalfRule()) {
            AppMethodBeat.o(95275);
            return tempScore;
        }
        Long checkScore = rule.getCheckScore();
        // For rules other than 1 and 2, HALF is replaced by the check score while ERROR keeps its
        // base score.
        if(rule.getHalfRules() != 1 && rule.getHalfRules() != 2){//非1、2的半对规则：半对取checkScore，错误取原分数
            if (isHalfPeg) {
                AppMethodBeat.o(95275);
                return checkScore;
            } else {
                AppMethodBeat.o(95275);
                return tempScore;
            }
        }
        //获取正确答案数量
        Integer rightAnswerCount = getMultipleChoiceRightAnswerCount(key);
        if (rightAnswerCount != null) {
            // Each correct answer earns the check score, capped at the right score: check score 2
            // with 3 correct answers and right score 5 gives 6, capped to 5. A non-positive check
            // score or a zero count gives 0.
            if (checkScore > 0 && rightAnswerCount > 0) {
                long totalCheckScore = checkScore * rightAnswerCount;
                //多选总得分不能大于答对全部多选分数
                long rightScore = rule.getRightScore();
                if (totalCheckScore > rightScore) {
                    totalCheckScore = rightScore;
                }
                AppMethodBeat.o(95275);
                return totalCheckScore;
            }
            AppMethodBeat.o(95275);
            return 0;
        }
        // With no count registered for this key, the base score is kept.
        AppMethodBeat.o(95275);
        return tempScore;
    }

    /**
     * 按规则计算 【试题 分数】
     *
     * @param keys 应计分的key，可为空（表示，计算所有存在key的成绩）
     * @return 试题 分数
     */
    public double getOldScore(String... keys) {
        AppMethodBeat.i(95277);
        // Uses only the earned sum at index 0 and ignores the full-mark total, so no percentage is
        // formed.
        long[] score = getScore(keys);
        double oldScore = score[0];
        AppMethodBeat.o(95277);
        return oldScore;
    }
}
