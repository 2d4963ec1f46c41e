/*
 * Serializable data holder for one school book directory entry, giving grade, subject, text
 * version and xueDuan each as an id paired with a name, with a JSON string form from toJson.
 */
package com.xh.acldtch.module.book.bean

import com.xh.acldlib.utils.GlJsonUtil
import java.io.Serializable

class SchoolBookDirectoryBean : Serializable{


    var gradeId : Int = 0
    var gradeName : String? = null
    var subjectId: Int = 0
    var subjectName: String? = null
    var textVersionId: Int = 0
    var textVresionName: String? = null
    var xueDuanId: Int = 0
    var xueDuanName: String? = null

    fun toJson(): String {
        return GlJsonUtil.getModelToJson(this)
    }

    companion object{


        private const val serialVersionUID = -27L
    }
}
