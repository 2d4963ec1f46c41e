package com.xh.acldtch.bean;

import java.io.Serializable;
/**
 * Paging part of the work list response: allNum is the total count of the teacher's works.
 */
public class HomeWorkListPaginate implements Serializable {
    private int allNum;

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }
}
