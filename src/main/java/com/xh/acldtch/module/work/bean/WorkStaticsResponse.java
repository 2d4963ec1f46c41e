/*
 * Pairs the per-question statistics list with the list of target classes for a work. Both lists
 * are null until set.
 */
package com.xh.acldtch.module.work.bean;

import com.xh.acldtch.http.res.TargetClass;

import java.util.List;

public class WorkStaticsResponse {
    private List<WorkQuestionStatistic> statics;
    private List<TargetClass> targets;

    public List<WorkQuestionStatistic> getStatics() {
        return statics;
    }

    public void setStatics(List<WorkQuestionStatistic> statics) {
        this.statics = statics;
    }

    public List<TargetClass> getTargets() {
        return targets;
    }

    public void setTargets(List<TargetClass> targets) {
        this.targets = targets;
    }
}
