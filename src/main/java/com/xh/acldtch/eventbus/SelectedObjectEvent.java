/*
 * Serializable wrapper around one SetSelectedObjectBean held in a final field, so it can be read
 * but not replaced. Serializing an instance writes the bean too, which must then be Serializable
 * itself.
 */
package com.xh.acldtch.eventbus;

import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;

import java.io.Serializable;

public class SelectedObjectEvent implements Serializable{

    private static final long serialVersionUID = -7579203504380236653L;
    private final SetSelectedObjectBean mSelectedObjectBean;

    public SelectedObjectEvent(SetSelectedObjectBean selectedObjectBean){
        mSelectedObjectBean = selectedObjectBean;
    }

    public SetSelectedObjectBean getSelectedObjectBean() {
        return mSelectedObjectBean;
    }
}
