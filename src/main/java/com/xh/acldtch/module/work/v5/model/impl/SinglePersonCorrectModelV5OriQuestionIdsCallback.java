/*
 * Stores the ID list it receives into the `oriQuestionIdsList` field of the
 * `SinglePersonCorrectModelV5` it was built with, so a Kotlin loader can fill that field.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class SinglePersonCorrectModelV5OriQuestionIdsCallback implements Function1<List<String>, Unit> {

    SinglePersonCorrectModelV5OriQuestionIdsCallback(SinglePersonCorrectModelV5 model) {
        outer = model;
    }
    final SinglePersonCorrectModelV5 outer;

    @Override
    public Unit invoke(List<String> idsList) {
        outer.oriQuestionIdsList = idsList;
        return null;
    }
}
