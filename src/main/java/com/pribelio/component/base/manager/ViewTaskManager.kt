package com.pribelio.component.base.manager

import android.app.Activity
import java.util.Stack

/**
 * 简单的任务栈管理器，只按照时间先后设置栈. Index 0 is the earliest pushed activity.
 * LibBaseActivity pushes itself in onCreate and removes itself in onDestroy.
 */
class ViewTaskManager private constructor() {

    private val activityStack: Stack<Activity> = Stack()

    companion object {
        private val INSTANCE = ViewTaskManager()

        @JvmStatic
        fun getInstance(): ViewTaskManager = INSTANCE
    }

    /** 加入activity栈 */
    fun push(act: Activity) {
        activityStack.push(act)
    }

    /** 出栈并指定要出栈的act（并不finish） */
    fun popWithoutFinish(act: Activity) {
        activityStack.remove(act)
    }

    /** 清空所有activity */
    fun popAllActivity() {
        for (act in ArrayList(activityStack)) {
            act.finish()
        }
        activityStack.clear()
    }

    /**
     * Finishes every activity above the topmost one whose class name is [name], leaving that one
     * on top. When no such activity is on the stack nothing is finished.
     */
    fun popToActivity(name: String?) {
        val index = activityStack.indexOfLast { it.javaClass.name == name }
        if (index < 0) return
        while (activityStack.size > index + 1) {
            activityStack.pop().finish()
        }
    }
}
