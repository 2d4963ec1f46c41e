/*
 * Keeps one shared stack of activities in push order. Code can finish the newest activity, a given
 * one or all of them, and can look them up by position or by class name.
 */
package com.xh.acldlib.manager

import android.app.Activity
import android.text.TextUtils
import java.util.Stack

/**
 * 简单的任务栈管理器
 * 只按照时间先后设置栈
 */
class ViewTaskManager private constructor() {

    /**
     * Index 0 is the oldest push and the top is the newest.
     */
    private val activityStack: Stack<Activity> = Stack()

    companion object {
        val instance = ViewTaskManager()
    }

    /**
     * 加入activity栈
     */
    fun push(act: Activity) {
        this.activityStack.push(act)
    }

    /**
     * 出栈并finish
     */
    fun pop() {
        // Throws EmptyStackException when the stack is empty, so at least one push must come
        // first.
        val act = this.activityStack.pop()
        act?.finish()
    }

    /**
     * 出栈并指定要出栈的act
     */
    fun pop(act: Activity) {
        // Finishes act even if it was not in the stack.
        popWithoutFinish(act)
        act.finish()
    }

    /**
     * 出栈并指定要出栈的act（并不finish）
     */
    fun popWithoutFinish(act: Activity) {
        // Removes only the first equal entry, so an activity pushed twice stays in the stack once.
        this.activityStack.remove(act)
    }

    /**
     * 清空所有activity
     */
    fun popAllActivity() {
        for (act in this.activityStack) {
            act.finish()
        }
        this.activityStack.clear()
    }

    /**
     * 获取栈第一个的
     */
    fun getFristActivity(): Activity? {
        return getActivityAtIndex(0)
    }

    /**
     * 获取栈最后一个的
     */
    fun getLastActivity(): Activity? {
        // On an empty stack the index is -1, which getActivityAtIndex turns into null.
        return getActivityAtIndex(this.activityStack.size - 1)
    }

    /**
     * 获取第index个的
     */
    private fun getActivityAtIndex(index: Int): Activity? {
        val size: Int = this.activityStack.size
        return if (index >= 0 && index < size) {
            this.activityStack[index]
        } else null
    }

    /**
     * 按类名从栈顶开始查找activity
     */
    fun getActivity(name: String?): Activity? {
        if (TextUtils.isEmpty(name)) return null

        var act: Activity
        // Walks down from the top, so the newest activity of that class wins. The match on the
        // full class name is case-sensitive.
        for (i in this.activityStack.size - 1 downTo 0) {
            act = this.activityStack[i]
            if (act != null && act.javaClass.name.equals(name, false)) {
                return act
            }
        }
        return null
    }
}
