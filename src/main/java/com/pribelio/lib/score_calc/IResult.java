package com.pribelio.lib.score_calc;

/**
 * A non-null custom score overrides the judge when scoring.
 */
public interface IResult {
    /**
     * 获取批改结果
     *
     * @return 批改结果
     */
    Judge getJudge();

    /**
     * 获取自定义分数
     *
     * @return 自定义分数，若不为空，则返回，否则，计算时，返回规则里的固定得分
     */
    Long getCustomScore();
}
