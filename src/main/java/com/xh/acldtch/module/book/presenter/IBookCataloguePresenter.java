/*
 * Empty contract implemented by BookCataloguePresenter; it declares no methods.
 */
package com.xh.acldtch.module.book.presenter;

public interface IBookCataloguePresenter {

}
