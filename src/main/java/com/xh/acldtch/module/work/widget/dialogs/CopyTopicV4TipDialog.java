/*
 * Shows a tip dialog with a text message and two buttons. Both buttons run the same bulk operation
 * on the held work id and copy map, differing only in the mode passed to
 * DataUtils.convertOrMergeAllV4: the convert button passes 0 and the merge button passes 1.
 * Callers build the dialog with newInstance and chain the setters. The click handlers read the
 * fields only when tapped, so the work id, map and callback must be set before a button is
 * pressed, and the content must be set before convertView runs. Either button closes the dialog
 * right after the call returns.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;
import com.xh.acldtch.module.work.widget.DataUtils;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.List;
import java.util.Map;

public class CopyTopicV4TipDialog extends BaseDialog {
    private List<ItemEntity> dataLists;
    Map<String, CopyTopicAllV1Bean> copyMap;
    private CopyTopicV1Dialog.CopyHandWritingCallBack callBack;
    private String content;
    private String workId;

    public CopyTopicV4TipDialog setWorkId(String workId) {
        this.workId = workId;
        return this;
    }
    public CopyTopicV4TipDialog setContent(String content){
        this.content = content;
        return this;
    }
    public CopyTopicV4TipDialog setCallback(CopyTopicV1Dialog.CopyHandWritingCallBack callBack){
        this.callBack = callBack;
        return this;
    }
    public CopyTopicV4TipDialog setDataLists(List<ItemEntity> dataLists) {
        this.dataLists = dataLists;
        return this;
    }
    public CopyTopicV4TipDialog setCopyMap(Map<String, CopyTopicAllV1Bean> copyMap){
        this.copyMap = copyMap;
        return this;
    }
    /**
     * Fixes the width to the shared dialog width constant. AppMethodBeat.i and o bracket each
     * method with the same id for Matrix method tracing.
     */
    public static CopyTopicV4TipDialog newInstance(){
        AppMethodBeat.i(20471);
        CopyTopicV4TipDialog dialog = new CopyTopicV4TipDialog();
        dialog.setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(20471);
        return dialog;
    }


    private TextView tvContent,dialogMerge,dialogConvert;
    /**
     * Binds the three views and shows whatever content is set at this moment; a null content
     * leaves the text view empty.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(20475);
        this.dialogConvert = holder.getView(R.id.dialog_convert);
        this.dialogMerge = holder.getView(R.id.dialog_merge);
        tvContent = holder.getView(com.pribelio.http.R.id.tv_content);
        this.tvContent.setText(content);
        initEvent();
        AppMethodBeat.o(20475);
    }
    private void initEvent() {
        AppMethodBeat.i(20477);
        dialogConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20428);
                // Mode 0 is the convert path. The dialog is dismissed only after the call returns,
                // so a call that throws leaves it open.
                DataUtils.convertOrMergeAllV4(workId,copyMap,0,callBack);
                dismiss();
                AppMethodBeat.o(20428);
            }
        });
        dialogMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20437);
                DataUtils.convertOrMergeAllV4(workId,copyMap,1,callBack);
                dismiss();
                AppMethodBeat.o(20437);
            }
        });
        AppMethodBeat.o(20477);
    }
    @Override
    public int intLayoutId() {
        return R.layout.dialog_copy_topic_all_v1_tip;
    }
}
