/*
 * A Gson type token that keeps the MembersBean element type when a list is deserialized.
 */
package com.xh.acldtch.module.union

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean

class MembersTypeToken : TypeToken<List<ExamWorkDetailBean.MembersBean>>() {
}
