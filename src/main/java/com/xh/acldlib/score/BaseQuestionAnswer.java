package com.xh.acldlib.score;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * An answer slot whose rule comes from its calcRulesJson, or, without one, is the plain rule of
 * its own score. orgCalcRulesJson keeps the rule first given, to reset to after score changes.
 */
public abstract class BaseQuestionAnswer implements ICalcRules, Serializable {
    private static final long serialVersionUID = 1L;

    private String calcRulesJson;
    private String orgCalcRulesJson;
    private transient CalcRules calcRules;

    public abstract long getAnswerScore();

    @Override
    public CalcRules getCalcRules() {
        if (calcRules == null) {
            if (!TextUtils.isEmpty(calcRulesJson)) {
                try {
                    calcRules = new Gson().fromJson(calcRulesJson, CalcRules.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (calcRules == null) {
                calcRules = new CalcRules(Convert.format(getAnswerScore()));
            }
        }
        return calcRules;
    }

    /** Replaces the parsed rule; null parses calcRulesJson again on the next read. */
    public void setCalcRules(CalcRules calcRules) {
        this.calcRules = calcRules;
    }

    public String getCalcRulesJson() {
        return calcRulesJson;
    }

    public void setCalcRulesJson(String calcRulesJson) {
        this.calcRulesJson = calcRulesJson;
        this.calcRules = null;
    }

    public String getOrgCalcRulesJson() {
        return orgCalcRulesJson;
    }

    public void setOrgCalcRulesJson(String orgCalcRulesJson) {
        this.orgCalcRulesJson = orgCalcRulesJson;
    }
}
