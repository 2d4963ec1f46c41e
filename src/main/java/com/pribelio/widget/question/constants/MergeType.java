/*
 * Integer codes choosing how local and server data are reconciled: keep local, merge, or keep
 * server.
 */
package com.pribelio.widget.question.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MergeType {
    /**
     * 保留本地
     */
    int KEEP_LOCAL = 0;

    /**
     * 合并
     */
    int MERGE = 1;

    /**
     * 保留服务器
     */
    int KEEP_SERVER = 2;
}
