/*
 * Lets adapter code read the current student-number sort state.
 */
package com.xh.acldtch.module.work.adapter;

public interface WorkAdapterInternalCall {

    int getStudentNumberSortState();
}
