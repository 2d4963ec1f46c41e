/*
 * Serializable holder for one teacher's id and name, turned into a JSON string by toJson through
 * GlJsonUtil.
 */
package com.xh.acldtch.module.book.bean

import com.xh.acldlib.utils.GlJsonUtil
import java.io.Serializable

class SchoolBookSaveShareUserBean  : Serializable{

    var teacherId: Long = 0
    var teacherName: String? = null


    fun toJson(): String {
        return GlJsonUtil.getModelToJson(this)
    }

    companion object{


        private const val serialVersionUID = -27L
    }
}
