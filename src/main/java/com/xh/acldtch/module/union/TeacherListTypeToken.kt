/*
 * A Gson type token that keeps the TeacherData element type when a list is deserialized.
 */
package com.xh.acldtch.module.union

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.TeacherData

class TeacherListTypeToken : TypeToken<List<TeacherData>>() {
}
