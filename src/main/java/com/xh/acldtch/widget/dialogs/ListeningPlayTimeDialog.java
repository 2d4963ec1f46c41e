/*
 * Shows a total listening time and one student's play time when listening is closed. The values
 * are set through chained setters before showing and read in convertView. A zero value is shown as
 * the fixed text 0' 0" and any other value is formatted by CommonUtil.secondToMinute. The name
 * label is set only when a name is given.
 */
package com.xh.acldtch.widget.dialogs;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

/**
 *  听说关闭弹窗统计听说时间
 */
public class ListeningPlayTimeDialog extends BaseDialog{

    /**
     * Both times are passed to CommonUtil.secondToMinute; zero is treated as "no time".
     */
    private long totalTime;
    private long stuPlayTime;
    private String stuName;

    public static ListeningPlayTimeDialog newInstance() {
        AppMethodBeat.i(25777);
        ListeningPlayTimeDialog fragment = new ListeningPlayTimeDialog();
        AppMethodBeat.o(25777);
        return fragment;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_show_listening_play_time;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(25784);
        TextView attemptListenTime = holder.getView(R.id.listening_total_time);
        // Only exactly zero takes the literal branch; negative values still go to the formatter.
        if (totalTime != 0){
            attemptListenTime.setText(CommonUtil.secondToMinute(totalTime));
        }else {
            attemptListenTime.setText("0' 0\"");
        }

        TextView stuTime = holder.getView(R.id.stu_play_time);
        if (stuPlayTime != 0){
            stuTime.setText(CommonUtil.secondToMinute(stuPlayTime));
        }else {
            stuTime.setText("0' 0\"");
        }

        // An empty or null name leaves the layout's label as it is; otherwise a colon is appended,
        // so "A" becomes "A:".
        if (!TextUtils.isEmpty(stuName)) {
            TextView studentName = holder.getView(R.id.stu_name);
            studentName.setText(stuName + ":");
        }

        holder.getView(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25757);
                dismiss();
                AppMethodBeat.o(25757);
            }
        });
        AppMethodBeat.o(25784);
    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    public ListeningPlayTimeDialog setListeningTotalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public ListeningPlayTimeDialog setStuPlayTime(long stuPlayTime) {
        this.stuPlayTime = stuPlayTime;
        return this;
    }

    public ListeningPlayTimeDialog setStuName(String stuName) {
        this.stuName = stuName;
        return this;
    }
}
