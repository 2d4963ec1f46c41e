/*
 * Integer codes 10101 to 10106 for catch-up statistics: not-paid and submitted counts, good and
 * poor grades, pending and finished corrections.
 */
package com.xh.acldtch.module.work.common

enum class WorkScenesCatchUpEnum(val value: Int) {
    NOT_PAID_COUNT(value = 10101),//"未缴作业数量"
    SUBMITTED_COUNT(value = 10102),//"缴交作业数量"
    GOOD_GRADES(value = 10103),//"好成绩"
    UN_EMEND(value = 10105),//"待订正"
    HAVE_EMEND(value = 10106),//"已订正"
    /**
     * POOR_GRADE is declared last although its code 10104 is in the middle, so ordinal order
     * differs from code order.
     */
    POOR_GRADE(value = 10104);//"差成绩";

    companion object {

        /**
         * Unknown codes, such as 10107, give NOT_PAID_COUNT.
         */
        fun valueOf(value: Int): WorkScenesCatchUpEnum {
            return when (value) {
                NOT_PAID_COUNT.value -> {
                    NOT_PAID_COUNT
                }

                SUBMITTED_COUNT.value -> {
                    SUBMITTED_COUNT
                }

                GOOD_GRADES.value -> {
                    GOOD_GRADES
                }

                POOR_GRADE.value -> {
                    POOR_GRADE
                }
                UN_EMEND.value -> {
                    UN_EMEND
                }
                HAVE_EMEND.value -> {
                    HAVE_EMEND
                }
                else -> NOT_PAID_COUNT
            }
        }

    }

}
