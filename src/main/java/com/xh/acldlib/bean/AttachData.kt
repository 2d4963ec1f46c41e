package com.xh.acldlib.bean

import java.io.Serializable

/** An attachment of a work or a postscript: its resource id and name, and the upload progress (null when done). */
data class AttachData(var resourceId: String?, var resourceName: String?, var schedule: Int?) : Serializable
