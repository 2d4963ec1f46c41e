package com.xh.acldtch.statistic.model;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.statistic.bean.DataStatisticReqBean;

/**
 * @Description 数据统计界面右侧 统计榜数据接口
 */
public interface IRankListModel {

    /**
     * 优秀榜请求  条件筛选数据
     */
    void getExcellentData(final int type, final int page, final long classId, DataStatisticReqBean requestEntity, RequestCallback<DataStatisticBean> callback);

    /**
     * 进步榜请求  条件筛选数据
     */
    void getProgressData( int type, int page, long classId, DataStatisticReqBean requestEntity, RequestCallback<DataStatisticBean> dataStatisticBeanRequestCallback);

    /**
     * 黑榜请求  条件筛选数据
     */
    void getBlackRankData(final int type, int page, final long classId, DataStatisticReqBean requestEntity, RequestCallback<DataStatisticBean> dataStatisticBeanRequestCallback);


}
