/*
 * Declares a single callback that passes an untyped object together with a list of string ids.
 */
package com.xh.acldtch.module.book.listener;

import java.util.List;

public interface IDrawLayoutState {
    void pop(Object object, List<String> ids);
}
