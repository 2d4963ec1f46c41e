package com.pribelio.widget.question.bean

import android.content.Context

/**
 * 要播放的附件地址，连同发起播放的页面；地址为空表示页面已关闭
 */
class Path(val context: Context, val path: String)
