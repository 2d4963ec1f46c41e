package com.xh.questiontype.config;

import android.view.inputmethod.EditorInfo;

/**
 * Lets the app adjust what an answer field tells the input method (the keyboard extras) each time
 * a field of the question view starts input.
 */
public class XHInputMethodConfig {
    private static final XHInputMethodConfig INSTANCE = new XHInputMethodConfig();

    private Interceptor interceptor;

    public static XHInputMethodConfig getInstance() {
        return INSTANCE;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * @param isChanger        the focus moved to another answer field
     * @param isChangeredText  that field already holds text
     */
    public interface Interceptor {
        void intercept(EditorInfo editorInfo, boolean isChanger, boolean isChangeredText);
    }
}
