/*
 * Gson type token that captures List<AttachMent>, so parsing keeps the element type.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachMent

class AttachListTypeToken : TypeToken<List<AttachMent>>()
