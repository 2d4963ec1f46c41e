/*
 * Gson TypeToken subclass that keeps SheetCrateFileParams available as a runtime type for
 * deserialization.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.google.gson.reflect.TypeToken

class SheetCrateFileParamsTypeToken : TypeToken<SheetCrateFileParams>() {
}
