/*
 * Integer codes selecting whose handwriting strokes are shown: all sources, teacher only, or
 * student only.
 */
package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StrokeShowMode {
    /**
     * 显示所有来源
     */
    int ALL = 0;

    /**
     * 显示老师笔迹
     */
    int ONLY_TCH = 1;

    /**显示学生笔迹*/
    int ONLY_STU = 2;

}
