/*
 * Declares two no-argument callbacks, toSearch and removeSearch, which implementers receive
 * without any data.
 */
package com.xh.acldtch.module.book.listener;

public interface IBookState {
    void toSearch();
    void removeSearch();
}
