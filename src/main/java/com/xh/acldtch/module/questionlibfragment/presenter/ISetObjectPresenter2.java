/*
 * Same picker contract as ISetObjectPresenter, with the same four operations, except that the
 * selection is built and returned as a SetSelectedObjectBean2.
 */
package com.xh.acldtch.module.questionlibfragment.presenter;

import android.content.Context;

import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;
import com.xh.xhcore.common.base.IBasePresenter;

public interface ISetObjectPresenter2 extends IBasePresenter {

    /**
     * 获取班级列表
     * @param context
     * @param schoolId
     */
    void getClassList(Context context, long schoolId);

    /**
     * 根据选中状态生成已选对象
     */
    void setSelectedData();



    SetSelectedObjectBean2 getSelectedData();

    void setCommon(RpGroupStudent bean);


}
