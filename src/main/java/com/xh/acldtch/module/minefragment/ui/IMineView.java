/*
 * View contract that receives the teacher's school entries and lets a presenter add tab rows to a
 * given LinearLayout. Each row gets an icon type, a title resource, a current type, a red-tip flag
 * and a click listener; the contract also has prompt and toArchives actions.
 */
package com.xh.acldtch.module.minefragment.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.xh.acldtch.bean.TeacherSchoolInfo;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

/**
 * <p>
 * 名称：个人中心
 * </p>
 */
public interface IMineView extends IBaseActView {

    void setUserInfo(List<TeacherSchoolInfo> list);

    void addTabItem(LinearLayout tabLayout, int iconType, int titleId, int currentType, boolean isRedTips, View.OnClickListener listener);

    void prompt();

    void toArchives();
}
