package com.xh.photoplus

import com.xh.photoplus.bean.PPActionData

/**
 * Stand-in for the photo tool library's request: where copies go, how many pictures at
 * most, and who gets them. The stand-in reads no other option.
 */
class PPConfig(
    val actions: ArrayList<PPActionData>?,
    val saveDir: String?,
    val option1: Boolean,
    val option2: Boolean,
    val option3: Boolean,
    val option4: Boolean,
    val extra1: Any?,
    val extra2: Any?,
    val maxCount: Int,
    val listener: PPListener?,
    val title: String?
)
