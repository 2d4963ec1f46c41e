package com.xh.acldtch.module.home.bean

import java.io.Serializable

/**
 * A score level of the school's config: the level's name and its range of correct rates (in
 * percent).
 */
class LevelBean : Serializable {
    var level: String? = null
    var rateMin: Int = 0
    var rateMax: Int = 0
}
