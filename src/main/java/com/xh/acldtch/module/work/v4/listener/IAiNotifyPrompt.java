/*
 * Single-method callback; implementers receive one boolean per notify call.
 */
package com.xh.acldtch.module.work.v4.listener;

/**
 * AI批改提示
 */
public interface IAiNotifyPrompt {
    void notify(boolean flag);
}
