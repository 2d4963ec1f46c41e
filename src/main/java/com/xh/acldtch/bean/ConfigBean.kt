package com.xh.acldtch.bean

import java.io.Serializable

/**
 * All fields are nullable. Null means no value was set, which is different from 0 (off).
 */
class ConfigBean : Serializable {

    var userId: Long? = null

    //参数类型  1 手写识别  2 数学检查  3 全局听写
    var configType: Int? = null

    // 参数值  0关 , 1开
    var configValue: Int? = null


}
