package com.pribelio.widget.autocorrect.consts;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 场景类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SceneType {
    /**
     * Source retention: the annotation only checks call sites at compile time. Values 11 to 14 are
     * not defined.
     */
    int BROWSE = 0;//浏览
    int DOING = 1;//答题
    int HELP = 2;//求助
    int PROOFREAD = 3;//校对
    int REVISE = 4;//订正
    int SUBMIT = 5;//提交
    int DETAILS = 6;//详情
    int EXCELLENT = 7;
    int QUESTION_BANK = 8;//题库
    int ACTIVE_REVISE = 9;//主动订正
    int SINGLE_PERSON_CORRECT_REVISE = 10;//单人批改订正
    int SCENE_WRONG_BOOK = 15;//错题本
    int SCENE_BOOK_DETAILS = 16;//错题详情
}
