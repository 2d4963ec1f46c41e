/*
 * Student work scenes, catch-up, grasped results and correction, stored as codes 101, 102 and 103.
 */
package com.xh.acldtch.module.work.common

enum class WorkStudentScenesEnum(val value: Int) {
    SCENE_CATCH_UP(value = 101), // 补交作业
    SCENE_GRASPING_RESULTS(value = 102), // 掌握结果作业
    SCENE_EMEND(value = 103); // 订正作业

    companion object {
        /**
         * Any other code, such as 0, is treated as SCENE_CATCH_UP rather than rejected.
         */
        fun valueOf(value: Int): WorkStudentScenesEnum {
            return when (value) {
                SCENE_CATCH_UP.value -> {
                    SCENE_CATCH_UP
                }

                SCENE_GRASPING_RESULTS.value -> {
                    SCENE_GRASPING_RESULTS
                }
                SCENE_EMEND.value -> {
                    SCENE_EMEND
                }
                else -> SCENE_CATCH_UP
            }
        }
    }


}
