package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 批改分数类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ScoreType {
    /**
     * 默认的批改分数类型
     */
    int DEF = 0;

    /**
     * AI语义分
     */
    int AI = 1;
}
