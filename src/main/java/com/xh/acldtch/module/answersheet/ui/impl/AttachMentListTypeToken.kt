/*
 * Captures List<AttachMent> as a Gson TypeToken for parsing JSON attachment arrays.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachMent

class AttachMentListTypeToken : TypeToken<List<AttachMent>>()
