package com.xh.acldtch.module.examination.presenter.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.bean.AttachData

/**
 * 附件列表的Gson类型标识
 */
class AttachDataListToken : TypeToken<List<AttachData>>()
