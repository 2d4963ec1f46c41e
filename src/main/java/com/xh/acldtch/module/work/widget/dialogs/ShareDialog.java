/*
 * Confirmation dialog that passes a set of sharing options on to a student-selection dialog. The
 * chained setters store the work type, the book flags, the level switch and the statistics list.
 * The continue button copies these values unchanged into a new ShareSelectStudentDialog, shows it,
 * hands it to the optional callback and then dismisses itself. The cancel button only dismisses.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.List;

public class ShareDialog extends BaseDialog {
    private static final String TAG = "ShareDialog";

    private int mWorkType;
    private boolean isWorkBook;
    private boolean isNormalBook;
    /**
     * Stays false unless setLevelWorkOpen is called.
     */
    private boolean levelWorkOpen=false;
    /**
     * Optional; it receives the selection dialog right after that dialog is shown.
     */
    private Callback callback;
    private List<StudentWorkStatistic> workStatistics;

    public interface Callback{
        void toContinue(ShareSelectStudentDialog dialog);
    }
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public ShareDialog setmWorkType(int mWorkType) {
        this.mWorkType = mWorkType;
        return this;
    }

    public ShareDialog setWorkBook(boolean workBook) {
        isWorkBook = workBook;
        return this;
    }

    public ShareDialog setNormalBook(boolean normalBook) {
        isNormalBook = normalBook;
        return this;
    }

    public ShareDialog setLevelWorkOpen(boolean levelWorkOpen) {
        this.levelWorkOpen = levelWorkOpen;
        return this;
    }

    public ShareDialog setWorkStatistics(List<StudentWorkStatistic> workStatistics) {
        this.workStatistics = workStatistics;
        return this;
    }

    /**
     * Fixes the width to Constants.TANCHUANG_WIDTH. The other values come from the setters, which
     * must be called before the continue button is pressed.
     */
    public static ShareDialog newInstance(){
        AppMethodBeat.i(20306);
        ShareDialog scoreDialog = new ShareDialog();
        scoreDialog.setWidth(Constants.TANCHUANG_WIDTH);
        AppMethodBeat.o(20306);
        return scoreDialog;
    }


    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(20312);
        holder.getView(R.ViewIds.dialog_cancel).setOnClickListener(view -> {
            AppMethodBeat.i(20322);
            dismiss();
            AppMethodBeat.o(20322);
        });
        holder.getView(com.xh.acldtch.R.ViewIds.dialog_continue).setOnClickListener(view -> {
            AppMethodBeat.i(20317);
            ShareSelectStudentDialog dialog1=ShareSelectStudentDialog.newInstance()
                    .setWorkType(mWorkType)
                    .setWorkBook(isWorkBook)
                    .setNormalBook(isNormalBook)
                    .setLevelWorkOpen(levelWorkOpen)
                    .setWorkStatistics(workStatistics);
            // Shown through this dialog's fragment manager before dismiss, while this fragment is
            // still attached, so the callback gets a dialog that is already showing.
            dialog1.show(getFragmentManager());
            if(callback!=null){
                callback.toContinue(dialog1);
            }
            dismiss();
            AppMethodBeat.o(20317);
        });
        AppMethodBeat.o(20312);
    }

    @Override
    public int intLayoutId() {
        return com.xh.acldtch.R.layout.dialog_share;
    }

}
