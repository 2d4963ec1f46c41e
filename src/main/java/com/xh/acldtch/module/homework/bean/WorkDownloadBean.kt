/*
 * Serializable holder for one download URL, which stays null until assigned.
 */
package com.xh.acldtch.module.homework.bean

import java.io.Serializable

class WorkDownloadBean: Serializable {

    var url: String? = null

    companion object {
        private const val serialVersionUID = -29431L
    }
}
