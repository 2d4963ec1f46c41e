/*
 * Serializable type carrying one position that is -1 when built without an argument; there is no
 * setter, so the position is fixed at construction.
 */
package com.xh.acldtch.eventbus;

import java.io.Serializable;

public class RefreshWorkStatisticsEvent implements Serializable{


    private static final long serialVersionUID = 8468899350721258893L;
    private int mNotRefreshPosition = -1;

    public RefreshWorkStatisticsEvent(){

    }

    public RefreshWorkStatisticsEvent(int position){
        mNotRefreshPosition = position;
    }

    public int getNotRefreshPosition() {
        return mNotRefreshPosition;
    }
}
