/*
 * Serializable type without fields; its explicit serialVersionUID replaces the one the JVM would
 * compute.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;

/**题库相关操作 */
public class QuestionPoolActionEvent implements Serializable {

    private static final long serialVersionUID = 7883386281721619249L;
}
