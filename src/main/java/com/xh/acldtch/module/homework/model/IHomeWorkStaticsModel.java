/*
 * Declares one call fetching a class's homework statistics as a String.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;

public interface IHomeWorkStaticsModel {


    void getHomeWorkStaticsList(String classId, RequestCallback<String> requestCallback);
}
