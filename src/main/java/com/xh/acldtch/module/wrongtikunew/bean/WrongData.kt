/*
 * One page of Data records with page number, size and total.
 */
package com.xh.acldtch.module.wrongtikunew.bean

data class WrongData(
    val data: List<Data>,
    val pageNo: Int,
    val pageSize: Int,
    val total: Int
)
