/*
 * Maps each source option to its display title and integer code. Both valueOfs overloads fall back
 * to FULL_PLATFORM for any title or code they do not match, so callers never get null.
 */
package com.xh.acldtch.module.book.utils

enum class ErrorRateSourceEnum(val title:String,val value:Int){
    THE_SCHOOL("本校",1001),THE_CITY("本市",1002),
    FULL_PLATFORM("全平台", 1003),CURRENT_TEACHER("本老师", 1004);

    companion object {
        fun valueOfs(title:String):ErrorRateSourceEnum{
            return when(title){
                THE_SCHOOL.title->THE_SCHOOL
                THE_CITY.title->THE_CITY
                FULL_PLATFORM.title->FULL_PLATFORM
                CURRENT_TEACHER.title->CURRENT_TEACHER
                else-> FULL_PLATFORM
            }
        }
        /**
         * This uses the same fallback as the title lookup: an unknown code such as 0 yields
         * FULL_PLATFORM.
         */
        fun valueOfs(value:Int):ErrorRateSourceEnum{
            return when(value){
                THE_SCHOOL.value->THE_SCHOOL
                THE_CITY.value->THE_CITY
                FULL_PLATFORM.value->FULL_PLATFORM
                CURRENT_TEACHER.value->CURRENT_TEACHER
                else-> FULL_PLATFORM
            }
        }
        /**
         * Builds a new list on each call, holding only two of the four sources, with FULL_PLATFORM
         * first.
         */
        fun changeLists(): MutableList<ErrorRateSourceEnum> {
            return mutableListOf(FULL_PLATFORM,THE_SCHOOL)
        }
    }
}
