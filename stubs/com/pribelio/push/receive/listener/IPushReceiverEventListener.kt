package com.pribelio.push.receive.listener

import android.content.Context

/**
 * Stand-in for the platform push library's listener: told of each push message for the app.
 */
interface IPushReceiverEventListener {
    fun onReceiverMsg(context: Context, userId: String?, msgType: String?, pushMsg: String?)
}
