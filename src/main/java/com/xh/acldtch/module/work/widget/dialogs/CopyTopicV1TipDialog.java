/*
 * Shows a message with two buttons, convert and merge. Each button passes the stored copy map,
 * item list and callback to DataUtils.convertOrMergeAll, with mode 0 for convert or 1 for merge,
 * and then dismisses the dialog. Text must be set through the chained setters before the view is
 * built, but the data fields are only read when a button is clicked.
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

/**
 * 手写板弹窗提示
 */
public class CopyTopicV1TipDialog extends BaseDialog {

    private String content;
    private CopyTopicV1Dialog.CopyHandWritingCallBack callBack;
    private List<ItemEntity> dataLists;
    /**
     * Read only inside the click handlers, so this and the list and callback may be set at any
     * point before a click; whatever they hold then is passed on as is.
     */
    Map<String, CopyTopicAllV1Bean>  copyMap;

    private TextView dialogConvert;
    private TextView dialogMerge;
    private TextView tvContent;


    /**
     * Read once in convertView, so calling this after the view is built does not change the shown
     * text.
     */
    public CopyTopicV1TipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CopyTopicV1TipDialog setCallback(CopyTopicV1Dialog.CopyHandWritingCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public CopyTopicV1TipDialog setDataLists(List<ItemEntity> dataLists) {
        this.dataLists = dataLists;
        return this;
    }
    public CopyTopicV1TipDialog setCopyMap( Map<String, CopyTopicAllV1Bean>  copyMap) {
        this.copyMap = copyMap;
        return this;
    }

    public static CopyTopicV1TipDialog newInstance() {
        // Each AppMethodBeat.i call is paired with an o call carrying the same id, so tracing
        // brackets the whole method body.
        AppMethodBeat.i(20405);

        CopyTopicV1TipDialog form = new CopyTopicV1TipDialog();
        form.setWidth(Constants.TANCHUANG_WIDTH);

        AppMethodBeat.o(20405);
        return form;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(20407);

        dialogConvert = (TextView) holder.getView(R.id.dialog_convert);
        dialogMerge = (TextView) holder.getView(R.id.dialog_merge);
        // This id comes from com.pribelio.http.R, not the app's R, so the dialog layout must declare a
        // view with that id.
        tvContent = (TextView) holder.getView(com.pribelio.http.R.id.tv_content);

        tvContent.setText(content);

        // 确认事件
        initEvent();

        AppMethodBeat.o(20407);
    }

    /**
     * 事件
     */
    private void initEvent() {
        AppMethodBeat.i(20409);
        dialogConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20399);
                // Mode 0 is the convert action; dismiss runs only after convertOrMergeAll returns,
                // so an exception there leaves the dialog open.
                DataUtils.convertOrMergeAll(copyMap,dataLists,0, callBack);
                dismiss();
                AppMethodBeat.o(20399);
            }
        });
        dialogMerge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(20403);
                // Mode 1 is the merge action, otherwise identical to the convert handler.
                DataUtils.convertOrMergeAll(copyMap,dataLists,1, callBack);
                dismiss();
                AppMethodBeat.o(20403);
            }
        });

        AppMethodBeat.o(20409);
    }

    @Override
    public int intLayoutId() {
        // This layout must declare dialog_convert, dialog_merge and the tv_content id read in
        // convertView.
        return R.layout.dialog_copy_topic_all_v1_tip;
    }


}
