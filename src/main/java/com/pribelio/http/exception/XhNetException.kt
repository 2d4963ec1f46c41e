package com.pribelio.http.exception

/**
 * A request failure carried through a coroutine or flow.
 */
class XhNetException(val failBean: RequestFailBean) : Exception(failBean.msg)
