/*
 * Dialog listener: a generic click, plus selection of title type settings.
 */
package com.xh.acldtch.utils;

import com.xh.acldtch.bean.TitleTypeSettingBean;

import java.util.List;

public interface OnDialogClickListener {

    void onClick(Object object);

    void onItemClick(List<TitleTypeSettingBean> titleTypeSettingBeen);
}
