package com.pribelio.push.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.pribelio.push.receive.listener.IPushReceiverEventListener
import org.json.JSONObject

/**
 * Stand-in for the platform push library. There is no push service here; a run sends
 * the broadcast the platform would: the registered action, with the message JSON in the extra of
 * the same name, e.g. {"userId":"1","payload":"{\"msgType\":\"…\",\"selfMsg\":\"…\"}"}. The
 * payload's msgType and selfMsg go to the listener.
 */
class PlatformPushBroadcastReceiver(
    private val action: String,
    private val listener: IPushReceiverEventListener
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        val message = intent?.getStringExtra(action) ?: return
        try {
            val json = JSONObject(message)
            val payload = JSONObject(json.optString("payload", "{}"))
            listener.onReceiverMsg(
                context, json.optString("userId", null),
                payload.optString("msgType", null), payload.optString("selfMsg", null)
            )
        } catch (e: Exception) {
            Log.e("PlatformPush", "unreadable push message: $message", e)
        }
    }

    companion object {
        fun registerPushReceiver(context: Context, action: String, listener: IPushReceiverEventListener) {
            val receiver = PlatformPushBroadcastReceiver(action, listener)
            val app = context.applicationContext ?: context
            // sent by the platform, another app
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_EXPORTED)
            } else {
                app.registerReceiver(receiver, IntentFilter(action))
            }
        }
    }
}
