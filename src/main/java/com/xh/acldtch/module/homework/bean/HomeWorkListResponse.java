/*
 * Holds a page descriptor, a server time, and two separate lists of HomeWorkListBean, one for
 * works and one for exams.
 */
package com.xh.acldtch.module.homework.bean;

import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.HomeWorkListPaginate;

import java.util.List;

public class HomeWorkListResponse {

    private HomeWorkListPaginate paginate;
    private long serverTime;

    private List<HomeWorkListBean> works;
    private List<HomeWorkListBean> exams;

    public List<HomeWorkListBean> getExams() {
        return exams;
    }

    public void setExams(List<HomeWorkListBean> exams) {
        this.exams = exams;
    }

    public HomeWorkListPaginate getPaginate() {
        return paginate;
    }

    public void setPaginate(HomeWorkListPaginate paginate) {
        this.paginate = paginate;
    }

    /**
     * getList and setList read and write the works field; there is no field named list. Exams are
     * reached only through getExams and setExams.
     */
    public List<HomeWorkListBean> getList() {
        return works;
    }

    public void setList(List<HomeWorkListBean> list) {
        this.works = list;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }
}
