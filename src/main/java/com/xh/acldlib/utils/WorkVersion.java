package com.xh.acldlib.utils;

/**
 * Work versions, oldest first; a larger number is a newer work format, and the checks in
 * WorkVersionUtil compare them by order.
 */
public final class WorkVersion {
    /** Work made before versions were recorded. */
    public static final int WORK_OLD = 0;
    public static final int WORK_3_0 = 3;
    /** 3.0 work carrying the second question-type format. */
    public static final int WORK_QUESTION_TYPE_2_0 = 32;
    public static final int WORK_V4 = 40;
    public static final int WORK_V5 = 50;

    private WorkVersion() {
    }
}
