/*
 * Bundles a list of lecture records with its totalCount and totalPage integers.
 */
package com.xh.acldtch.module.book.bean

data class Datas(
        var lectureResponseDTOList: List<LectureResponseDTO>,
        var totalCount: Int,
        var totalPage: Int
)
