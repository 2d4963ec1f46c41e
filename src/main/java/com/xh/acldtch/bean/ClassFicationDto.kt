/*
 * Classification item with a name and the stages it applies to; filterStage checks membership and
 * gives false when stageList is null.
 */
package com.xh.acldtch.bean

data class ClassFicationDto(val item: Int? = null, val name: String? = null, val stageList: List<Int>? = null) {

    /**
     * 是否在stageList列表
     */
    fun filterStage(stage: Int): Boolean {
        return stageList != null && stageList.contains(stage)
    }
}
