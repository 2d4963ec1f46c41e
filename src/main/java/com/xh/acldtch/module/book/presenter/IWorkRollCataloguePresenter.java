/*
 * Empty contract for the work roll catalogue presenter; it declares no methods.
 */
package com.xh.acldtch.module.book.presenter;

public interface IWorkRollCataloguePresenter {



}
