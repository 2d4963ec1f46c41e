package com.pribelio.lib.score_calc;

/**
 * A null half score means half the right score, rounded down. A null error or none score means 0.
 */
public interface IRule {
    /**
     * 答案全对的得分
     *
     * @return 答案全对的得分
     */
    long getRightScore();

    /**
     * 答案半对的得分
     *
     * @return 答案半对的得分，为null时，取全对得分的一半
     */
    Long getHalfScore();

    /**
     * 答案全错的得分
     *
     * @return 答案全错的得分，为null时，取0分
     */
    Long getErrorScore();

    /**
     * 学生无答案，default 得分
     *
     * @return 固定无答案得分，为null时，取0分
     */
    Long getNoneScore();

    /**
     * 是否有半对新规则
     */
    boolean hasNewHalfRule();

    /**
     * 获取半对和错的得分
     */
    Long getCheckScore();

    /**
     * 半对新规则名字
     */
    Integer getHalfRules();

    /**
     * 获取　错题
     */
    Integer getErrorRules();

}
