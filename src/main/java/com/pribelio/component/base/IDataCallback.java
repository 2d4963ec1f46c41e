package com.pribelio.component.base;

/**
 * Answer of a data service call: the data, or a failure message (ignored unless overridden).
 */
public interface IDataCallback<T> {

    void onDataSuccess(T data);

    default void onDataFailure(String msg) {
    }
}
