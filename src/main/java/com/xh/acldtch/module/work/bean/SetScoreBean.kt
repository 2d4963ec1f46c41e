/*
 * Pairs a content URL with its resource beans for the paper-setting tool.
 */
package com.xh.acldtch.module.work.bean

import com.xh.acldtch.bean.ResourceBean

import java.io.Serializable

/**
 * 命题/出卷器需要的bean
 */
class SetScoreBean: Serializable {

    var contentUrl: String? = null

    var resourceBeans: List<ResourceBean>? = null

}
