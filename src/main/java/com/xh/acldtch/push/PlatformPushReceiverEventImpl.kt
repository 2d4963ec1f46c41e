/*
 * Receives push messages from the push library's listener callback and passes the type and body to
 * PushUtil.onPushData; PUSH_ACTION also serves PushUtil.testPush as broadcast action and extra
 * key.
 */
package com.xh.acldtch.push

import android.content.Context

import com.tencent.matrix.trace.core.AppMethodBeat
import com.pribelio.push.receive.listener.IPushReceiverEventListener

class PlatformPushReceiverEventImpl : IPushReceiverEventListener{
    override fun onReceiverMsg(context: Context, userId: String?, msgType: String?, pushMsg: String?) {
        AppMethodBeat.i(13260)
        PushUtil.onPushData(context, msgType, pushMsg)
        AppMethodBeat.o(13260)
    }

    companion object {
        const val PUSH_ACTION = "com.xh.push.message.trans.com.xh.acldtch"
    }
}
