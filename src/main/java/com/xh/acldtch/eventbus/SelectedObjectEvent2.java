/*
 * Holds one SetSelectedObjectBean2 in a final field set by the constructor, readable but not
 * replaceable; serializing an instance also writes that bean, which must then be Serializable.
 */
package com.xh.acldtch.eventbus;

import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;

import java.io.Serializable;

/** 年级/班级微作业名册 */
public class SelectedObjectEvent2 implements Serializable{

    private static final long serialVersionUID = -8724550392843041188L;
    private final SetSelectedObjectBean2 mSelectedObjectBean;

    public SelectedObjectEvent2(SetSelectedObjectBean2 selectedObjectBean){
        mSelectedObjectBean = selectedObjectBean;
    }

    public SetSelectedObjectBean2 getSelectedObjectBean() {
        return mSelectedObjectBean;
    }
}
