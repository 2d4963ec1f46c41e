/*
 * Callbacks from a practice-sheet list item: upload and share pass the clicked view and its
 * position, while opening the details needs only the sheet.
 */
package com.xh.acldtch.module.workroll.listeners;

import android.view.View;

import com.xh.acldtch.bean.WorkRollDetail;

/**
 * <p>练习单item子项目视图event(包括分享上传等按钮)
 *
 **/
public interface OnWorkRollItemClickListener {

    void onUpload(View v, int position, WorkRollDetail workRollDetail);

    void onShare(View v, int position, WorkRollDetail workRollDetail);

    void onJump2Detail(WorkRollDetail workRollDetail);
}
