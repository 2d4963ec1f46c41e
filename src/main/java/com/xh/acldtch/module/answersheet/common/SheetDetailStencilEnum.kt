/*
 * Turns an integer model type from data into the mode in which a work detail was created.
 */
package com.xh.acldtch.module.answersheet.common

/**
 * 作业详情对应的模式类型
 */
enum class SheetDetailStencilEnum(val value:Int){

    CREATE_BY_PERSONAL(0),//个人创建

    CREATE_BY_STENCIL(1);//模板创建

    companion object {
        /**
         * Only 1 gives CREATE_BY_STENCIL; any other value, such as 0 or 7, falls back to
         * CREATE_BY_PERSONAL.
         */
        fun getType(modelType:Int): SheetDetailStencilEnum {
            if (modelType == CREATE_BY_STENCIL.value) {
                return CREATE_BY_STENCIL
            }
            return CREATE_BY_PERSONAL
        }
    }
}
