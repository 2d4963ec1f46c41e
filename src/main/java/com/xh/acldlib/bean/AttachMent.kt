package com.xh.acldlib.bean

import java.io.Serializable

/** An attachment as the server lists it. */
class AttachMent : Serializable {
    var id: String? = null
    var name: String? = null
}
