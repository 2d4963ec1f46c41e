package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 手写信息类型
 */
@Retention(RetentionPolicy.SOURCE) // 注解使用范围，表明该注解只在源文件中可用，会被编译器丢弃
public @interface HandwritingType {
    /**
     * 学生做答
     */
    int STUDENT_DO = 1;

    /**
     * 学生订正
     */
    int STUDENT_REVISE = 2;

    /**
     * 老师批改
     */
    int TEACHER_CORRECT = 3;

    /**
     * 老师批改订正
     */
    int TEACHER_CORRECT_REVISE = 4;

    /**
     * 学生拍照订正
     */
    int STUDENT_REVISE_PHOTO = 5;

    /**
     * 老师拍照批改
     */
    int TEACHER_CORRECT_PHOTO = 6;

    /**
     * 老师拍照批改订正
     */
    int TEACHER_CORRECT_REVISE_PHOTO = 7;
}
