/*
 * Turns incoming push messages into UI refresh events on the default EventBus. onPushData is the
 * entry point. It ignores a null or empty type and maps the type string to PushMsgTypeEnum.
 * Topic-change pushes go to parseTopicChanged, and every other type goes to refreshWorkList. Both
 * handlers post only when the application object exists and reports its work list visible, so
 * nothing is posted otherwise. testPush fakes a push by broadcasting a JSON message built around a
 * given type.
 */
package com.xh.acldtch.push

import android.content.Context
import android.content.Intent

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.constants.PushMsgTypeEnum
import com.xh.acldtch.eventbus.MessageEvent
import com.xh.acldtch.eventbus.WorkListUpdateEvent
import com.xh.acldtch.module.XhTchApplication

import org.greenrobot.eventbus.EventBus

class PushUtil {
    private fun parseTopicChanged(pushMsg: String?) {
        AppMethodBeat.i(13306)
        //试题更新
        if (isInWorkList()) {
            // Topic changes post a WorkListUpdateEvent, distinct from the MessageEvent that
            // refreshWorkList sends.
            EventBus.getDefault().post(WorkListUpdateEvent())
        }
        AppMethodBeat.o(13306)
    }

    private fun isInApp(): Boolean {
        AppMethodBeat.i(13308)
        val isInApp = XhTchApplication.getXhApplication() != null && XhTchApplication.getXhApplication().isInMainAct
        AppMethodBeat.o(13308)
        return isInApp
    }

    private fun isInWorkList(): Boolean {
        AppMethodBeat.i(13309)
        // The null check comes first so the visibility flag is only read when the application
        // object is present.
        val isInWorkList = XhTchApplication.getXhApplication() != null && XhTchApplication.getXhApplication().isWorkListVisible
        AppMethodBeat.o(13309)
        return isInWorkList
    }

    private fun refreshWorkList() {
        AppMethodBeat.i(13310)
        if (isInWorkList()) {
            EventBus.getDefault().post(MessageEvent(MessageEvent.Type.REFRESH_WORK_LIST, null))
        }
        AppMethodBeat.o(13310)
    }

    companion object {
        /**
         * 测试使用  模拟收到的push
         */
        fun testPush(context: Context, msgType: String) {
            AppMethodBeat.i(13321)
            val intent = Intent()
            intent.setAction(PlatformPushReceiverEventImpl.Companion.PUSH_ACTION)
            // The whole message JSON rides under the same key as the action; msgType sits inside
            // payload, itself a JSON string escaped within the outer object.
            intent.putExtra(PlatformPushReceiverEventImpl.Companion.PUSH_ACTION, "{\"appId\":\"YOUR_APP_ID\",\"clientId\":\"YOUR_CLIENT_ID\",\"msgId\":\"e25f409d1e0ff160\",\"msgType\":\"app-notification\",\"payload\":\"{\\\"selfMsg\\\":\\\"\\\",\\\"notifyId\\\":0,\\\"msgType\\\":\\\"" + msgType + "\\\"}\",\"subAppId\":\"com.xh.acldtch\",\"subMsgType\":\"app-notification\",\"userId\":\"3599\",\"style\":1}")
            context.sendBroadcast(intent)
            AppMethodBeat.o(13321)
        }

        fun onPushData(context: Context, msgType: String?, pushMsg: String?) {
            AppMethodBeat.i(13325)
            if (!msgType.isNullOrEmpty()) {
                // A new instance is made per call because the handlers are instance methods; they
                // keep no state between calls.
                val pushUtil = PushUtil()
                val pushMsgTypeEnum = PushMsgTypeEnum.Companion.valueOfPush(msgType)
                when (pushMsgTypeEnum) {
                    PushMsgTypeEnum.EXAM_TOPIC_CHANGE -> {
                        pushUtil.parseTopicChanged(pushMsg)
                    }
                    else -> {
                        // Any result other than EXAM_TOPIC_CHANGE, including null, falls through
                        // to a work-list refresh.
                        pushUtil.refreshWorkList()
                    }
                }
            }
            AppMethodBeat.o(13325)
        }
    }
}
