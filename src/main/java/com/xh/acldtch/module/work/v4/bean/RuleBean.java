/*
 * Accumulates IRule scores. The right score is a primitive sum starting at 0, while the half,
 * error and none scores stay null until a first non-null amount arrives; after that, each amount
 * is summed onto them. The rule codes and the check score are stored as given by their setters and
 * read back by the getters and hasNewHalfRule. Nothing resets the sums, so starting over needs a
 * fresh instance.
 */
package com.xh.acldtch.module.work.v4.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.pribelio.lib.score_calc.IRule;

public class RuleBean implements IRule {

    private long right;
    private Integer halfRules = null;
    private Long half;
    private Integer errorRules = null;
    private Long error;
    private Long none;


    private Long checkScore = null;

    @Override
    public boolean hasNewHalfRule() {
        AppMethodBeat.i(18732);
        // True only when a half rule is set and the check score is present and not negative, so a
        // check score of 0 counts. The error rules play no part.
        boolean b = halfRules != null && checkScore != null && checkScore >= 0;
        AppMethodBeat.o(18732);
        return b;
    }

    @Override
    public long getRightScore() {
        return right;
    }

    @Override
    public Long getErrorScore() {
        return error;
    }

    @Override
    public Long getHalfScore() {
        return half;
    }

    @Override
    public Long getNoneScore() {
        return none;
    }

    @Override
    public Integer getHalfRules() {
        return halfRules;
    }

    @Override
    public Integer getErrorRules() {
        return errorRules;
    }

    @Override
    public Long getCheckScore() {
        return checkScore;
    }

    public void plusError(Long error) {
        AppMethodBeat.i(18735);
        if (error == null) {
            AppMethodBeat.o(18735);
            return;
        }
        // Null arguments are skipped, and the first non-null amount replaces null instead of
        // adding to it. For example, plusError(null), plusError(2L), plusError(3L) leaves 5. Sums
        // use plain long addition and wrap on overflow.
        this.error = this.error == null ? error : this.error + error;
        AppMethodBeat.o(18735);
    }

    public void plusHalf(Long half) {
        AppMethodBeat.i(18739);
        if (half == null) {
            AppMethodBeat.o(18739);
            return;
        }
        this.half = this.half == null ? half : this.half + half;
        AppMethodBeat.o(18739);
    }

    public void plusNone(Long none) {
        AppMethodBeat.i(18742);
        if (none == null) {
            AppMethodBeat.o(18742);
            return;
        }

        this.none = this.none == null ? none : this.none + none;
        AppMethodBeat.o(18742);
    }

    public void plusRight(long right) {
        this.right = this.right + right;
    }

    public void setHalfRules(Integer halfRules) {
        this.halfRules = halfRules;
    }

    public void setErrorRules(Integer errorRules) {
        this.errorRules = errorRules;
    }

    public void setCheckScore(Long checkScore) {
        this.checkScore = checkScore;
    }
}
