/*
 * Holds a work id and a work type, both of which can be changed after construction.
 */
package com.xh.acldtch.bean

class StatisticBean(
		 workId:String,
         workType:Int
) {


	var workId: String = workId
	set(value) {
		field = value
	}

	var workType: Int = workType
}
