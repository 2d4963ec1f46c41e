/*
 * Loads questions for a catalog id and exposes their ids as a set.
 */
package com.xh.acldtch.module.book.presenter;

import java.util.Set;

public interface IQuestionShowPresenter {


    Set<String> getQuestionIds();
    void loadQuestionByCatalogId(String catalogId);
}
