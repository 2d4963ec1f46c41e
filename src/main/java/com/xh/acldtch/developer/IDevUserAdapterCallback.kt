/*
 * Lets the adapter report selected and total row counts to its host.
 */
package com.xh.acldtch.developer

interface IDevUserAdapterCallback {
    fun onItemSelectChange(selected: Int, total: Int)
}
