package com.xh.acldtch.module.examination.presenter.impl

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.bean.HttpFailBean

/**
 * 请求失败结果Bean
 */
class HttpFailBeanToken : TypeToken<HttpFailBean>()
