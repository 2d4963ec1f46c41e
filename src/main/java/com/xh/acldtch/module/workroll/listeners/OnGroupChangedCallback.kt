/*
 * Fun interface, so a lambda can receive the changed GroupDTOListDTO.
 */
package com.xh.acldtch.module.workroll.listeners

import com.xh.acldtch.module.workroll.bean.GroupDTOListDTO

fun interface OnGroupChangedCallback {
    fun onGroupChanged(group: GroupDTOListDTO)
}
