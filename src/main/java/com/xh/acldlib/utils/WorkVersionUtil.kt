package com.xh.acldlib.utils

/**
 * Which work versions this teacher app can open, and with which screens. Versions are ordered
 * (see [WorkVersion]); this app is at [WorkVersion.WORK_V5].
 */
class WorkVersionUtil {
    companion object {
        /** The newest version this app understands. */
        private const val TEACHER_NEWEST = WorkVersion.WORK_V5

        /** Whether the work being opened came from a pad with mixed handwriting layout. */
        @JvmStatic
        var padMixing = false
            private set

        /** The version new work is arranged with. */
        @JvmStatic
        val arrangeVersion: Int
            get() = TEACHER_NEWEST

        @JvmStatic
        fun getArrangeSheetVersion(): Int = TEACHER_NEWEST

        @JvmStatic
        fun getMinWorkVersion(): Int = WorkVersion.WORK_3_0

        /** The version the teacher app uses for a kind of work: never newer than the app. */
        @JvmStatic
        fun getWorkVersionOfTeacher(version: Int): Int = minOf(version, TEACHER_NEWEST)

        @JvmStatic
        fun supportTeacherWorkVersionOfNewest(workVersion: Int): Boolean = workVersion <= TEACHER_NEWEST

        @JvmStatic
        fun isAiNewWork(workVersion: Int): Boolean = workVersion >= WorkVersion.WORK_V5

        @JvmStatic
        fun useWorkViewOfNew(workVersion: Int): Boolean = workVersion >= WorkVersion.WORK_3_0

        @JvmStatic
        fun useQTQuestionViewOfNewStyle(workVersion: Int): Boolean =
            workVersion >= WorkVersion.WORK_QUESTION_TYPE_2_0

        /** From 4.0 on, correction opens the general 4.0 view. */
        @JvmStatic
        fun useGeneralWorkViewOfV4(workVersion: Int): Boolean = workVersion >= WorkVersion.WORK_V4

        @JvmStatic
        fun useWorkViewOfV4(workVersion: Int): Boolean =
            workVersion >= WorkVersion.WORK_V4 && workVersion < WorkVersion.WORK_V5

        @JvmStatic
        fun useWorkViewOfV5(workVersion: Int): Boolean = workVersion >= WorkVersion.WORK_V5

        @JvmStatic
        fun supportWorkVersionOfPadMixing(workVersion: Int): Boolean = workVersion >= WorkVersion.WORK_V4

        /** Whether child questions are marked one by one rather than through their parent. */
        @JvmStatic
        fun supportWorkSubtleSplit(workVersion: Int): Boolean = workVersion >= WorkVersion.WORK_V4

        @JvmStatic
        fun setPadMixingStatus(workVersion: Int) {
            padMixing = supportWorkVersionOfPadMixing(workVersion)
        }
    }
}
