/*
 * Lets the user pick one stage and then one subject from relation rows stored in the local
 * database, and saves that pick as the filter conditions. onCreate reads the last saved conditions
 * and loads one row per stage. getPreIndexs turns the saved stage and subject ids into list
 * positions. convertView binds two tag layouts: tapping a stage reloads that stage's subjects and
 * disables OK, and tapping a subject records it and enables OK. OK saves the chosen row through
 * BoutiqueFilterHelper, passes the conditions to the listener and dismisses; cancel only
 * dismisses.
 */
package com.xh.acldtch.module.boutique.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tom.player.R;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueSelectGradeDialog extends BaseDialog {
    private TextView tvOK, tvDialogCancel;
    private TagFlowLayout xueDuan, subjects;
    private ScrollView svScrollView;
    private LayoutInflater mInflater;

    /**
     * These are the backing lists given to the two tag adapters. subjectBeans is cleared and
     * refilled in place, so its adapter keeps reading the same list object.
     */
    private List<AllRelationBean> xueDuanBeans;
    private List<AllRelationBean> subjectBeans;

    private OnSelectedListener listener;
    // 上次选中的条件
    private BoutiqueFilterHelper.SelectionConditions preSelected;
    // 当前选中项
    private AllRelationBean selectedRelationBean;

    /**
     * These positions are preselected when the views are bound. They stay 0, the first tag, when
     * there are no usable saved ids or no matching row.
     */
    private int preSelectedXueduanIndex = 0;
    private int preSelectedSubjectIndex = 0;

    public static BoutiqueSelectGradeDialog newInstance() {
        AppMethodBeat.i(24318);
        BoutiqueSelectGradeDialog dialog = new BoutiqueSelectGradeDialog();
        // The height is 60 percent of the screen height, truncated to int; a 1920 px high screen
        // gives 1152.
        int height = (int) (XHScreenUtil.getScreenHeight() * 0.6f);
        int width = Constants.LARGE_TANCHUANG_WIDTH;
        dialog.setHeight(height);
        dialog.setWidth(width);
        AppMethodBeat.o(24318);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(24321);
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getContext());
        // preSelected must be read before initData, which uses it to work out the starting
        // indexes.
        preSelected = BoutiqueFilterHelper.getSaveConditions();
        initData();
        AppMethodBeat.o(24321);
    }

    private void initData() {
        AppMethodBeat.i(24328);

        xueDuanBeans = new ArrayList<>();
        subjectBeans = new ArrayList<>();
        // queryRaw appends this clause to a select over the relation table, so grouping by stage
        // id yields one row per stage however many subjects each stage has.
        String sqlString = " group by " + AllRelationBeanDao.Properties.StageId.columnName;
        List<AllRelationBean> sList = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sqlString);
        xueDuanBeans.addAll(sList);
        getPreIndexs();

        AppMethodBeat.o(24328);
    }

    /**
     * Both saved ids must be 0 or more before either index is searched. With no saved conditions
     * both stay -1, and the indexes keep their defaults.
     */
    private void getPreIndexs() {
        AppMethodBeat.i(24337);
        int _stageId = -1;  // 默认
        int _subjectId = -1; // 默认
        if (preSelected != null) {
            _stageId = preSelected.getXueduanId();
            _subjectId = preSelected.getSubjectId();
        }
        if (_stageId >= 0 && _subjectId >= 0) {
            int count0 = xueDuanBeans.size();
            for (int i = 0; i < count0; i++) {
                if(_stageId == xueDuanBeans.get(i).getStageId()) {
                    preSelectedXueduanIndex = i;
                    break;
                }
            }

            // The subject index is a position in the saved stage's subject list, grouped by
            // subject id in the same way refreshGrade builds it. It therefore lines up with the
            // list shown once that stage is loaded.
            String sqlString = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId() + " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
            List<AllRelationBean> sList = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sqlString);
            count0 = sList.size();
            for (int i = 0; i < count0; i++) {
                if(_subjectId == sList.get(i).getSubjectId()) {
                    preSelectedSubjectIndex = i;
                    break;
                }
            }
        }
        AppMethodBeat.o(24337);
    }


    @Override
    public int intLayoutId() {
        return com.xh.acldtch.R.layout.dialog_boutique_select_grade;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseDialog dialog) {
        AppMethodBeat.i(24344);
        tvOK = (TextView) holder.getView(R.id.dialog_ok);
        tvDialogCancel = (TextView) holder.getView(R.id.dialog_cancel);
        xueDuan = (TagFlowLayout) holder.getView(com.xh.acldtch.R.id.xue_duan);
        subjects = (TagFlowLayout) holder.getView(com.xh.acldtch.R.id.subjects);
        svScrollView = (ScrollView) holder.getView(com.xh.acldtch.R.id.scroll_view);

        initListener();

        xueDuan.setMaxSelectCount(1);
        subjects.setMaxSelectCount(1);

        xueDuan.setAdapter(new AbstractTagAdapter<AllRelationBean>(xueDuanBeans) {

            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                AppMethodBeat.i(24312);
                TextView tv = (TextView) mInflater.inflate(com.xh.acldtch.R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getStageName());
                AppMethodBeat.o(24312);
                return tv;
            }
        });

        // Any tap on a stage disables OK until a subject is tapped, since the earlier subject pick
        // came from the previous stage's list.
        xueDuan.setOnTagClickListener((view, position, parent) -> {
            AppMethodBeat.i(24373);
            switchSubmitState(false);
            // An empty selected list here means no stage is selected, so the subject tags are
            // emptied and redrawn.
            if (xueDuan.getSelectedList().size() <= 0){
                // 清除科目
                subjectBeans.clear();
                subjects.onChanged();
                AppMethodBeat.o(24373);
                return true;
            }
            // 刷新对应的科目
            int stageId = xueDuanBeans.get(position).getStageId();
            // position indexes xueDuanBeans, the same list the adapter draws, so it maps to the
            // tapped stage.
            refreshGrade(stageId);
            AppMethodBeat.o(24373);
            return true;
        });

        subjects.setAdapter(new AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                AppMethodBeat.i(24297);
                TextView tv = (TextView) mInflater.inflate(com.xh.acldtch.R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getSubjectName());
                AppMethodBeat.o(24297);
                return tv;
            }
        });
        subjects.setOnTagClickListener((view, position, parent) -> {
            AppMethodBeat.i(24371);
            // OK is enabled even when this tap clears the subject. selectedRelationBean is then
            // null, and OK shows a toast instead of saving.
            switchSubmitState(true);
            if (subjects.getSelectedList().size() <= 0){
                selectedRelationBean = null;
                AppMethodBeat.o(24371);
                return true;
            }
            // The whole relation row is kept; OK builds the saved conditions from it.
            selectedRelationBean = subjectBeans.get(position);
            AppMethodBeat.o(24371);
            return true;
        });

        // These are applied last, after both adapters are attached, so the positions refer to the
        // lists now held by the layouts.
        xueDuan.setSelected(preSelectedXueduanIndex);
        subjects.setSelected(preSelectedSubjectIndex);
        AppMethodBeat.o(24344);
    }


    private void initListener() {
        AppMethodBeat.i(24349);
        tvOK.setOnClickListener(view -> {
            AppMethodBeat.i(24369);
            // Only a subject tap sets selectedRelationBean, so pressing OK without one keeps the
            // dialog open and shows a toast.
            if (selectedRelationBean != null){
                BoutiqueFilterHelper.SelectionConditions conditions = BoutiqueFilterHelper.SelectionConditions.from(selectedRelationBean);
                BoutiqueFilterHelper.saveConditions(conditions);
                if (listener != null) {
                    listener.onSelected(conditions);
                }
                dismiss();
            }else {
                ToastHelper.showShort("请确认学段及学科版本等信息");
            }
            AppMethodBeat.o(24369);
        });

        tvDialogCancel.setOnClickListener(view -> {
            AppMethodBeat.i(24366);
            dismiss();
            AppMethodBeat.o(24366);
        });
        AppMethodBeat.o(24349);
    }

    private void scrollToBottom() {
        AppMethodBeat.i(24351);
        // post queues the scroll behind work already posted to the UI thread, so fullScroll runs
        // after the view's pending updates.
        svScrollView.post(() -> {
            AppMethodBeat.i(24363);
            svScrollView.fullScroll(View.FOCUS_DOWN);
            AppMethodBeat.o(24363);
        });
        AppMethodBeat.o(24351);
    }

    public BoutiqueSelectGradeDialog setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Color, clickable and enabled change together, so the button looks and acts disabled in one
     * step.
     */
    private void switchSubmitState(boolean enable) {
        AppMethodBeat.i(24353);
        if (enable) {
            tvOK.setTextColor(getResources().getColor(com.xh.acldtch.R.color.question_pool));
        } else {
            tvOK.setTextColor(getResources().getColor(com.xh.acldtch.R.color.color_line_drivier));
        }
        tvOK.setClickable(enable);
        tvOK.setEnabled(enable);
        AppMethodBeat.o(24353);
    }


    public void refreshGrade(int stageId) {
        AppMethodBeat.i(24354);
        // This uses the same stage filter as getPreIndexs, grouped by subject id so each subject
        // appears once for the stage.
        String sqlString = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + stageId + " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        List<AllRelationBean> subjectBeanList = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sqlString);
        // The list is refilled in place, and onChanged makes the subject layout redraw from it.
        subjectBeans.clear();
        subjectBeans.addAll(subjectBeanList);
        subjects.onChanged();
        AppMethodBeat.o(24354);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(24361);
        super.onConfigurationChanged(newConfig);
        int screenWidth = XHScreenUtil.getScreenWidth();
        int screenHeight = XHScreenUtil.getScreenHeight();
        float popupRatio = 0.6f;
        int height ;    // popup高度
        // Portrait uses the long screen side and landscape the short one. On a 1080x1920 screen,
        // portrait gives 1152 and landscape gives 648.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            height = (int) (Math.max(screenWidth, screenHeight) * popupRatio);
        }else {
            height = (int) (Math.min(screenWidth, screenHeight) * popupRatio);
        }
        Dialog dialog = getDialog();
        // Without a dialog window the new height is computed but not applied.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }
        AppMethodBeat.o(24361);
    }

    /**
     * Receives the conditions that were just saved; it is called only when OK is pressed with a
     * subject selected.
     */
    static public interface OnSelectedListener {
        void onSelected(BoutiqueFilterHelper.SelectionConditions conditions);
    }
}
