/*
 * Tags an int as a correcting scene. Values 0 to 5 pair each scope (all questions, one question,
 * one person) with correcting at the even value and revising at the next odd one. Values 6 and 7
 * name the finish and book-details screens. It is checked at compile time only.
 */
package com.xh.acldtch.module.work.widget;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 批改流程
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SceneType.ALL_CORRECT,
        SceneType.ALL_CORRECT_REVISE,
        SceneType.SINGLE_TOPIC_CORRECT,
        SceneType.SINGLE_TOPIC_CORRECT_REVISE,
        SceneType.SINGLE_PERSON_CORRECT,
        SceneType.SINGLE_PERSON_CORRECT_REVISE,
        SceneType.SCENE_FINISH,
        SceneType.SCENE_BOOK_DETAILS
})
public @interface SceneType {
    //所有试题批改
    int ALL_CORRECT = 0;
    //所有试题改正
    int ALL_CORRECT_REVISE = 1;
    //单题批改
    int SINGLE_TOPIC_CORRECT = 2;
    //单题改正
    int SINGLE_TOPIC_CORRECT_REVISE = 3;
    //单人批改
    int SINGLE_PERSON_CORRECT = 4;
    //单人改正
    int SINGLE_PERSON_CORRECT_REVISE = 5;
    //响应结束流程界面
    int SCENE_FINISH = 6;
    //响应本次批改情况界面
    int SCENE_BOOK_DETAILS = 7;
}
