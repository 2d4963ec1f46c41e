package com.pribelio.widget.question.api

/**
 * 题目控件向外取的扩展数据（绑定在 YzyQtQuestion 上，供场景使用）
 */
interface YzyQtQuestionExtraProvider
