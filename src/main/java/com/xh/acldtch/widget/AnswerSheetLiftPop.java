/*
 * Popup that shows a caller-supplied answer-sheet question list and a help button. Instances are
 * built through newInstance, which passes the list and the item callback straight to the list
 * view, and tapping help opens an image dialog.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.BasePopupWindow;
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.util.List;

/**
 * <p>答题卡悬浮弹窗
 */

public class AnswerSheetLiftPop extends BasePopupWindow implements View.OnClickListener {
    private TextView help;
    private Context context;
    private SheetTakeLiftView takeLiftRecyclerView;

    public static AnswerSheetLiftPop newInstance(Context context, List<MultiItemEntity> mQuestList,
                                                 SheetTakeLiftView.CallBack callback) {
        AppMethodBeat.i(26588);
        AnswerSheetLiftPop instance = new AnswerSheetLiftPop(context, mQuestList, callback);
        AppMethodBeat.o(26588);
        return instance;
    }

    private AnswerSheetLiftPop(Context context, List<MultiItemEntity> mQuestList,
                               SheetTakeLiftView.CallBack callback) {
        super(context);
        AppMethodBeat.i(26590);
        // Kept for the help dialog opened in onClick.
        this.context = context;
        // takeLiftRecyclerView is assigned only in initPopupView, so that method must have run
        // before this line for setData to reach the list view.
        takeLiftRecyclerView.setData(mQuestList, callback);
        AppMethodBeat.o(26590);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popupwindow_sheet_select_question;
    }

    @Override
    public void initPopupView(View contentView) {
        AppMethodBeat.i(26597);
        takeLiftRecyclerView = contentView.findViewById(R.ViewIds.takeLiftRecyclerView);
        help = contentView.findViewById(R.ViewIds.help);
        help.setOnClickListener(this);
        setAnimationStyle(R.style.PopupMiddleShowAnimation);
        AppMethodBeat.o(26597);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(26599);
        // Only the help view has this listener; any other id does nothing.
        if (v.getId() == R.ViewIds.help) {
            CommonUtil.showImageCustomMadeDialog(context, R.mipmap.ic_guize_zhengwen6, new BaseCustomDialog.DialogCommonListener());
        }
        AppMethodBeat.o(26599);
    }
}
