/*
 * Serializable holder of a catalog id, a textbook version and an optional book name.
 */
package com.xh.acldtch.eventbus

import java.io.Serializable

class ToMoreRollEvent(
    val systemCatalogId: String,
    val textBookVersion: Int,
    val bookName: String?
) : Serializable
