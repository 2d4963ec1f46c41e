/*
 * Builds one HTTP call, sends it through XHRequestProxy and turns the reply into ICallback
 * results. A request is created with of() and set up by chained calls. Body data comes from either
 * putParams (a key-value map) or setParams (a JSON string or a Gson-serialized object), never
 * both. sendRequest first checks offline and network state. It then adds the app root to the path
 * unless that is turned off, splits the path into a server type and a URL, and sends it. Replies
 * with success and code fields are unwrapped, and failures prefer a business msg when one is
 * present.
 */
package com.xh.acldlib.http

import android.text.TextUtils

import com.google.gson.Gson
import com.pribelio.component.base.BaseApplication
import com.xh.acldlib.constants.MicroServerConst
import com.xh.xhcore.common.http.XHRequestCallBack
import com.xh.xhcore.common.http.strategy.xh.request.XHRequestProxy
import com.xh.xhcore.common.util.XHAppUtil

import org.json.JSONException
import org.json.JSONObject

class HTTPRequest private constructor(private val mRequestUrl: String, private val mRequestMethod: RequestMethod) {
    private var mJson: String? = null
    private var mParams: MutableMap<String, Any?>? = null
    private var mTimeOut: Int = 15
    private var mAsync: Boolean = false
    /**
     * When true, getRequestUrl adds APP_URL_ROOT in front of paths that lack it;
     * setNotUseAppUrlRoot(true) turns this off.
     */
    private var isAppUrlRoot=true
    fun setNotUseAppUrlRoot(notUseAppUrlRoot: Boolean):HTTPRequest{
                this.isAppUrlRoot=!notUseAppUrlRoot
        return this
    }
    /**
     * A null key or value is skipped silently. Throws if setParams already set a body, because the
     * two body sources are exclusive.
     */
    fun putParams(key: String?, value: Any?): HTTPRequest {
        if (mJson != null) {
            throw UnknownError("使用putParams的时候，不能使用setParams")
        }
        if (key == null || value == null) {
            return this
        }
        if (mParams == null) {
            mParams = HashMap()
        }
        mParams?.put(key, value)
        return this
    }

    fun setParams(any: Any?): HTTPRequest {
        if (mParams != null) {
            throw UnknownError("使用setParams的时候，不能使用putParams")
        }
        // A String is used as it is; any other value is serialized with Gson.
        this.mJson = any as? String ?: Gson().toJson(any)
        return this
    }

    /**
     * Non-positive values are ignored, so the default of 15 is kept; the value is sent in the
     * "timeout" JSON parameter.
     */
    fun setTimeOut(timeOut: Int): HTTPRequest {
        if (timeOut > 0) {
            this.mTimeOut = timeOut
        }
        return this
    }

    fun async(): HTTPRequest {
        mAsync = true
        return this
    }

    fun sendRequest(callback: ICallback?) {
        // Both checks report failure through the callback, with empty texts, before any request is
        // built.
        if (BaseApplication.application.isUserOffline()) {//用户离线
            callback?.onFailed(ErrorCode.OFFLINE_STATE, "", "")
            return
        }
        if (BaseApplication.application.isNetworkNotConnected()) {//网络未连接
            callback?.onFailed(ErrorCode.NETWORK_NOT_CONNECTED, "", "")
            return
        }
        val json = JSONObject()
        try {
            json.put("timeout", mTimeOut)//超时时间
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        var data: String? = null
        // Because each setter throws once the other has been used, only one of mParams and mJson
        // can supply the body.
        if (mParams != null) {
            data = Gson().toJson(mParams)
            if (data != null) {
                data = data.toString()
            }
        } else if (!TextUtils.isEmpty(mJson)) {
            data = mJson
        }
        // Example: "user/info" with the root on becomes "SA103001#####/user/info". This splits
        // into server type "SA103001" and URL "/user/info".
        val split = splitUrl(getRequestUrl(mRequestUrl))
        XHRequestProxy.createOkHttp().addHeader("VersionCode", XHAppUtil.getVersionCode())
                .setServerType(split[0]).setUrl(split[1]).setMethod(mRequestMethod.value.name)
                .setBodyData(data).setExchangeToMainThread(false).setRequestJsonParams(json.toString())
                .setCallback(object : XHRequestCallBack.HttpCallBack<String>() {
                    override fun success(t: String?) {
                        if (callback == null) {
                            return
                        }
                        var result = t
                        var success = true
                        var code = -1
                        try {
                            // A reply that is not JSON, or that lacks either success or code, is
                            // passed to onSuccess unchanged.
                            val `object` = JSONObject(t)
                            if (`object`.has("success") && `object`.has("code")) {
                                success = `object`.optBoolean("success")
                                code = `object`.optInt("code")
                                // success true with code 200 gives the data field; success false
                                // gives the message, which failed() then receives with the code.
                                result = if (success && code == 200) `object`.optString("data") else `object`.optString("message")
                            }
                        } catch (e: Exception) {
                        }

                        if (success) {
                            callback.onSuccess(result)
                        } else {
                            failed(code, result)
                        }
                    }

                    override fun failed(code: Int, msg: String?) {
                        if (callback == null) {
                            return
                        }

                        // If the proxy's business error text parses as JSON with a non-empty msg,
                        // that msg replaces the transport message. The full text is also passed as
                        // httpMsg.
                        val businessErrorMsg = getBusinessErrorMsg()
                        var errorMsg = msg
                        if (!TextUtils.isEmpty(businessErrorMsg)) {
                            try {
                                val `object` = JSONObject(businessErrorMsg)
                                val businessMsg = `object`.optString("msg")
                                if (!TextUtils.isEmpty(businessMsg)) {
                                    errorMsg = businessMsg
                                }
                            } catch (e: Exception) {
                            }

                        }
                        callback.onFailed(code, errorMsg, businessErrorMsg)
                    }
                }).request()
    }

    /**
     * Paths that already start with APP_URL_ROOT are returned unchanged, and so is every path when
     * the root is off. A missing leading slash is added before prefixing.
     */
    private fun getRequestUrl(url: String): String {
        if (isAppUrlRoot) {
            if (!url.startsWith(MicroServerConst.APP_URL_ROOT)) {
                var endUrl = url
                if (!url.startsWith("/")) {
                    endUrl = "/$url"
                }
                return MicroServerConst.APP_URL_ROOT + endUrl
            }
        }
        return url
    }

    /**
     * Returns [serverType, url]. With no separator the server type stays empty; with two or more
     * separators both stay empty. Trailing empty pieces are dropped first, so "X#####" gives URL
     * "X".
     */
    private fun splitUrl(url: String): Array<String> {
        val split = Array(2) { "" }
        if (!TextUtils.isEmpty(url)) {
            val splitResult = url.split(MicroServerConst.MICRO_SERVER_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            when (splitResult.size) {
                1 -> {
                    split[1] = (splitResult[0])
                }
                2 -> {
                    split[0] = (splitResult[0])
                    split[1] = (splitResult[1])
                }
                else -> {

                }
            }

        }
        return split
    }

    /**
     * Offline and network failures pass empty strings for msg and httpMsg.
     */
    interface ICallback {
        fun onFailed(code: Int, msg: String?, httpMsg: String?)
        fun onSuccess(result: String?)
    }


    /**
     * Each constant wraps the network client's method, and sendRequest sends the wrapped value's
     * name.
     */
    enum class RequestMethod(val value: com.xh.networkclient.HttpRequest.RequestMethod) {
        GET(com.xh.networkclient.HttpRequest.RequestMethod.GET),
        POST(com.xh.networkclient.HttpRequest.RequestMethod.POST),
        PUT(com.xh.networkclient.HttpRequest.RequestMethod.PUT),
        DELETE(com.xh.networkclient.HttpRequest.RequestMethod.DELETE),
        PATCH(com.xh.networkclient.HttpRequest.RequestMethod.PATCH)
    }

    companion object {
        /**
         * The only way to create a request, since the constructor is private.
         */
        fun of(requestUrl: String, requestMethod: RequestMethod): HTTPRequest {
            return HTTPRequest(requestUrl, requestMethod)
        }
    }

}
