/*
 * Holds a current maximum and minimum index together with a map from integer index to string. The
 * fields are package-private, so classes in this package can read and write them directly as well
 * as through the getters and setters.
 */
package com.xh.acldtch.module.answersheet.bean;

import java.util.Map;

public class CorrectSheetIndexBean {
    int currentMaxIndex;
    int currentMinIndex;
    /**
     * Nothing here ties the map keys to the minimum and maximum, and the map is stored by
     * reference.
     */
    Map<Integer, String> currntIndexMap;

    @Override
    public String toString() {
        return "CorrectSheetIndexBean{" +
                "currentMaxIndex=" + currentMaxIndex +
                ", currentMinIndex=" + currentMinIndex +
                ", currntIndexMap=" + currntIndexMap +
                '}';
    }

    public int getCurrentMaxIndex() {
        return currentMaxIndex;
    }

    public void setCurrentMaxIndex(int currentMaxIndex) {
        this.currentMaxIndex = currentMaxIndex;
    }

    public int getCurrentMinIndex() {
        return currentMinIndex;
    }

    public void setCurrentMinIndex(int currentMinIndex) {
        this.currentMinIndex = currentMinIndex;
    }

    public Map<Integer, String> getCurrntIndexMap() {
        return currntIndexMap;
    }

    public void setCurrntIndexMap(Map<Integer, String> currntIndexMap) {
        this.currntIndexMap = currntIndexMap;
    }
}
