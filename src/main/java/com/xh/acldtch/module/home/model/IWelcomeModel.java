/*
 * Declares the startup model calls: a microservice check and title-data seeding.
 */
package com.xh.acldtch.module.home.model;

import com.xh.acldlib.http.RequestCallback;

public interface IWelcomeModel {
    /*** 微服务ip ***/
    void getMicroServerInfo(RequestCallback<String> requestCallback);

    void requestTitleData();

}
