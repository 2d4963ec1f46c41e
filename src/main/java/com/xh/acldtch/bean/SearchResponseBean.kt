/*
 * Top-level search response holding a status code, success text, a message and the result payload.
 */
package com.xh.acldtch.bean

data class SearchResponseBean(
        val code: Int,
        val success: String,
        val message: String,
        val data: SearchResultBean
)
