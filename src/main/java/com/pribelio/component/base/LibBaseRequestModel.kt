package com.pribelio.component.base

import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.LogUtils
import com.pribelio.http.HttpRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.exception.RequestFailBean
import com.pribelio.http.exception.XhNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The base of the models that call the app's API: requests go to the app's own service
 * through the HTTP client.
 */
open class LibBaseRequestModel {

    /** A request of [method] to [url], a path on the app's service. */
    fun getRequest(method: HttpRequestMethod, url: String): IHttpApiRequest =
        HttpRequestHelper.createRequest(method, url)

    /** The same request, named with the type its answer is read as by the callback. */
    @JvmName("getTypedRequest")
    fun <T> getRequest(method: HttpRequestMethod, url: String): IHttpApiRequest = getRequest(method, url)

    /**
     * The signed-in user's id for a request path; with nobody signed in it is 0 and an error is
     * logged, so the request that follows fails on the server rather than silently.
     */
    fun getUserIdWithError(): Long {
        val userId = UserFactory.getInstance().getUserService().userId
        if (userId <= 0L) {
            LogUtils.e(javaClass, "没有登录用户，userId = $userId")
        }
        return userId
    }

    /**
     * The flow [block] builds for the signed-in user's id; with nobody signed in, a flow that
     * fails with a request failure saying so, and no request is sent.
     */
    fun <T> checkUserId(block: (Long) -> Flow<T>): Flow<T> {
        val userId = UserFactory.getInstance().getUserService().userId
        if (userId <= 0L) {
            return flow { throw XhNetException(RequestFailBean(ERROR_NO_USER, "用户未登录", null, "请先登录")) }
        }
        return block(userId)
    }

    companion object {
        /** The failure code of a request that needs a signed-in user when there is none. */
        const val ERROR_NO_USER = -401
    }
}
