/*
 * Gson type token that captures the nullable SheetRequestBean type for deserialization.
 */
package com.xh.acldtch.module.answersheet.model.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean

internal class CheckClassesSheetRequestType:TypeToken<SheetRequestBean?>()
