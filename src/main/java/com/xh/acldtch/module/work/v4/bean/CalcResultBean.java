/*
 * Turns raw judgement codes into an IResult for the scoring library, pairing a custom score with a
 * Judge chosen in the constructor. Once built, both values are only read back through the two
 * getters.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.pribelio.lib.score_calc.IResult;
import com.pribelio.lib.score_calc.Judge;

/**
 * <pre>
 *     desc   : 作为IResult的实现
 * </pre>
 */
public class CalcResultBean implements IResult {

    //自定义分数
    private Long customScore;
    //判断
    private Judge judge;

    /**
     * defValue wins unless it is null or 0; then chooseValue is used. For example, defValue 0 with
     * chooseValue 3 gives HALF, so a NONE result needs 0 from both.
     */
    public CalcResultBean(Long customScore, Integer defValue, Integer chooseValue) {
        this.customScore = customScore;
        if (defValue == null || defValue == 0) {
            defValue = chooseValue;
        }

        if (defValue == null) {
            judge = null;
        } else {
            // Unknown codes, like null, leave judge null.
            switch (defValue) {
                case 0:
                    judge = Judge.NONE;
                    break;
                case 1:
                    judge = Judge.RIGHT;
                    break;
                case 2:
                    judge = Judge.ERROR;
                    break;
                case 3:
                    judge = Judge.HALF;
                    break;
                default:
                    judge = null;
                    break;
            }
        }
    }

    @Override
    public Long getCustomScore() {
        return customScore;
    }

    @Override
    public Judge getJudge() {
        return judge;
    }
}
