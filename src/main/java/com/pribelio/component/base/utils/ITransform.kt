package com.pribelio.component.base.utils

/**
 * Marks a data bean that the correcting screens convert into their own view data.
 */
interface ITransform {
    /** The key the converted data is grouped by. */
    fun getTransformKey(): Any?
}
