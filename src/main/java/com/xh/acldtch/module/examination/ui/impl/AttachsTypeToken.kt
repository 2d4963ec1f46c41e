/*
 * Gson type token that keeps the generic type List<AttachMent> at runtime.
 */
package com.xh.acldtch.module.examination.ui.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachMent

internal class AttachsTypeToken: TypeToken<List<AttachMent>>() {
}
