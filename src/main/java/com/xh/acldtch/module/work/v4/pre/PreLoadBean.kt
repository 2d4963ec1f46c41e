package com.xh.acldtch.module.work.v4.pre

/**
 * <p>@description: 预加载模型 <p/>
 */
data class PreLoadBean(var workKey : String,var urls:MutableList<String>,var time : Long)
