package com.pribelio.http.impl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Result of an API request. The answer's data is handed raw to {@link #onSuccessData}, then
 * parsed into T (the type argument the subclass gives) and handed to {@link #onSuccess}.
 * Failures give the code (HTTP status, the server's code, or -1 when no answer came), the
 * request that failed and the message.
 */
public abstract class HttpCallbackImpl<T> {

    private final boolean mainThread;
    private final Type type;

    /** Delivers on the main thread. */
    public HttpCallbackImpl() {
        this(true);
    }

    public HttpCallbackImpl(boolean mainThread) {
        this.mainThread = mainThread;
        this.type = typeArgument(getClass());
    }

    /** For a result type known only at run time. */
    protected HttpCallbackImpl(Type type, boolean mainThread) {
        this.mainThread = mainThread;
        this.type = type;
    }

    private static Type typeArgument(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        while (superclass instanceof Class && superclass != HttpCallbackImpl.class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (superclass instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            if (argument instanceof Class || argument instanceof ParameterizedType) {
                return argument;
            }
        }
        return String.class;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public Type getType() {
        return type;
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String httpMsg, String msg);

    /** The data of the answer as text, before parsing. */
    public void onSuccessData(String result) {
    }
}
