/*
 * Wraps a list of StudentDataWorkBean in the field works. The getter returns the same reference
 * the setter was given, or null until set.
 */
package com.xh.acldtch.statistic;

import com.xh.acldtch.statistic.bean.StudentDataWorkBean;

import java.util.List;

public class StudentDataWorkResponse {

    /**
     * 作业数据
     */
    private List<StudentDataWorkBean> works;

    public List<StudentDataWorkBean> getWorks() {
        return works;
    }

    public void setWorks(List<StudentDataWorkBean> works) {
        this.works = works;
    }


}
