package com.pribelio.widget.question.bean

import java.io.Serializable

/**
 * 后台评价词
 */
class FeedBack : Serializable
