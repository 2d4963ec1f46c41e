/*
 * Stores the Boolean it receives into the `isReplaceTopicFlag` field of the
 * `SinglePersonCorrectModelV5` it was built with, so a Kotlin loader can set that flag.
 */
package com.xh.acldtch.module.work.v5.model.impl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

class SinglePersonCorrectModelV5ReplaceTopicCallback implements Function1<Boolean, Unit> {

    SinglePersonCorrectModelV5ReplaceTopicCallback(SinglePersonCorrectModelV5 model) {
        outer = model;
    }
    final SinglePersonCorrectModelV5 outer;

    @Override
    public Unit invoke(Boolean isReplaceTopic) {
        outer.isReplaceTopicFlag = isReplaceTopic;
        return null;
    }
}
