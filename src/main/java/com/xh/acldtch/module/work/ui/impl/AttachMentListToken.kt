package com.xh.acldtch.module.work.ui.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachMent

// Gson type for reading a list of attachments
class AttachMentListToken : TypeToken<List<AttachMent?>?>()
