package com.xh.acldlib.bean

/** A dictionary type to load and when the held rows were last updated (0 for none). */
data class DictionaryTypesBean(val type: String?, var updateTime: Long)
