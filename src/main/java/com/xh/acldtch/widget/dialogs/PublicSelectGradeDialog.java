/*
 * Lets the user pick a stage, then a subject, then a grade from AllRelationBean rows in the local
 * greenDAO database, and returns the result to an OnSelectedListener as a SavedDirectoryBean.
 * onCreate loads the stage list and uses the preselected bean to work out which tag index to
 * highlight in each of the three TagFlowLayouts. convertView then binds adapters over the three
 * list fields and applies those indexes. A click on a higher level refills the lists below it and
 * disables OK, and only a grade click turns OK back on. Pressing OK copies the chosen row into
 * preSelected before the listener is told.
 */
package com.xh.acldtch.widget.dialogs;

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
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicSelectGradeDialog extends BaseDialog {

    private static final String TAG = "SelectGradeDialog";
    private TextView tvOK;
    private TextView tvDialogCancel;
    private TagFlowLayout xueDuan;
    private TagFlowLayout subjects;
    private TagFlowLayout grades;
    /**
     * Tag positions computed by getPreIndexs. Each stays 0, the first tag, when there is no usable
     * preselection or no row matches.
     */
    private int preSelectedXueduanIndex = 0;
    private int preSelectedSubjectIndex = 0;
    private int preSelectedGradeIndex = 0;
    private ScrollView svScrollView;

    /**
     * These lists are handed to the three tag adapters. The code clears and refills the same
     * instances and then calls onChanged on the matching layout.
     */
    private List<AllRelationBean> xueDuanBeans;
    private List<AllRelationBean> subjectBeans;
    private List<AllRelationBean> gradebeans;
    private LayoutInflater mInflater;

    /**
     * The height is 60% of the screen height at creation, so a 2000 px screen gives 1200.
     * preSelected may be null, which means nothing is preselected; a new bean is then created when
     * OK succeeds.
     */
    public static PublicSelectGradeDialog newInstance(SavedDirectoryBean preSelected) {
        AppMethodBeat.i(26031);
        PublicSelectGradeDialog dialog = new PublicSelectGradeDialog();
        dialog.setHeight((int) (XHScreenUtil.getScreenHeight() * 0.6f));
        dialog.setWidth(Constants.LARGE_TANCHUANG_WIDTH);
        dialog.preSelected = preSelected;
        AppMethodBeat.o(26031);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(26033);
        super.onCreate(savedInstanceState);
        // The tag adapters' getView reads mInflater, so it has to be set before those adapters
        // render any tags.
        mInflater = LayoutInflater.from(getContext());
        initData();
        AppMethodBeat.o(26033);
    }

    /**
     * Resets the three lists and fills the stage list with one row per distinct StageId. The raw
     * SQL suffix is handed to queryRaw. Index lookup comes last because it searches the filled
     * stage list.
     */
    private void initData(){
        AppMethodBeat.i(26036);
        xueDuanBeans = new ArrayList<>();
        subjectBeans = new ArrayList<>();
        gradebeans = new ArrayList<>();
        String where = " group by " + AllRelationBeanDao.Properties.StageId.columnName;
        List<AllRelationBean> aa = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(where);
        xueDuanBeans.addAll(aa);
        getPreIndexs();
        AppMethodBeat.o(26036);
    }

    /**
     * Finds the tag index at each level that matches preSelected. It runs the same grouped queries
     * as the click handlers, so the positions line up with the lists those handlers show.
     */
    private void getPreIndexs() {
        AppMethodBeat.i(26039);
        // derive the stage from the grade id range
        if (preSelected != null && preSelected.getGradeId() > 0) {
            // For example, grade id 65 gives stage 1, 85 gives 2 and 120 gives 3. This overwrites
            // the stage id preSelected carried, and grade ids of 0 or less leave it unchanged.
            if (preSelected.getGradeId() < 70) {
                preSelected.setXueduanId(1);
            } else if (preSelected.getGradeId() < 100) {
                preSelected.setXueduanId(2);
            } else {
                preSelected.setXueduanId(3);
            }
        }
        int preXueduanId = -1, preSubjectId = -1, preGradeId = -1;
        if (preSelected != null) {
            preXueduanId = preSelected.getXueduanId();
            preSubjectId = preSelected.getSubjectId();
            preGradeId = preSelected.getGradeId();
        }
        // Without both a stage and a subject, no lookup runs and all three indexes stay 0. The
        // AppMethodBeat exit call has to come before this early return to keep the trace paired.
        if(preXueduanId < 0 || preSubjectId < 0){
            AppMethodBeat.o(26039);
            return;
        }
        // If the preselected stage is not in the grouped list, the stage index stays 0.
        int size = xueDuanBeans.size();
        for (int i = 0; i < size; i++) {
            if(preXueduanId == xueDuanBeans.get(i).getStageId()){
                preSelectedXueduanIndex = i;
                break;
            }
        }
        // This is the same query refreshGrade runs, so the index follows the subject order shown
        // after a stage click.
        String where = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId()+
                " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        List<AllRelationBean> aa = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(where);
        int size1 = aa.size();
        for (int i = 0; i < size1; i++) {
            if(aa.get(i).getSubjectId() == preSubjectId){
                preSelectedSubjectIndex = i;
                break;
            }
        }
        String where2 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId()+
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + preSelected.getSubjectId() +
                " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        List<AllRelationBean> bb = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(where2);
        // The grade list is padded the way getGradeSubjectData pads it: "全部" with id -1 first and
        // "未设置" with id 0 last. For example, queried grades 10 and 20 give ids [-1,10,20,0], so
        // saved grade 20 maps to index 2 and saved grade -1 maps to index 0.
        AllRelationBean qb = new AllRelationBean();
        qb.setGradeName("全部");
        qb.setGradeId(-1);
        bb.add(0, qb);
        AllRelationBean wsz = new AllRelationBean();
        wsz.setGradeName("未设置");
        wsz.setGradeId(0);
        bb.add(wsz);
        int size2 = bb.size();
        for (int i = 0; i < size2; i++) {
            if(bb.get(i).getGradeId() == preGradeId){
                preSelectedGradeIndex = i;
                break;
            }
        }
        AppMethodBeat.o(26039);
    }

    /**
     * Binds the views, wires OK and Cancel, and attaches one adapter and one click handler to each
     * level. The precomputed selections are applied last, after every adapter is in place.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        AppMethodBeat.i(26049);
        tvOK = holder.getView(R.id.dialog_ok);
        tvDialogCancel = holder.getView(R.id.dialog_cancel);
        xueDuan = holder.getView(com.xh.acldtch.R.id.xue_duan);
        subjects = holder.getView(com.xh.acldtch.R.id.subjects);
        grades = holder.getView(com.xh.acldtch.R.id.grades);
        svScrollView = holder.getView(com.xh.acldtch.R.id.scroll_view);

        initListener();

        // Each level is limited to a single selected tag.
        xueDuan.setMaxSelectCount(1);
        subjects.setMaxSelectCount(1);
        grades.setMaxSelectCount(1);

        xueDuan.setAdapter(new AbstractTagAdapter<AllRelationBean>(xueDuanBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean bean) {
                AppMethodBeat.i(25894);
                TextView tv = (TextView) mInflater.inflate(com.xh.acldtch.R.layout.item_select_dialog_tag,
                        parent, false);
                tv.setText(bean.getStageName());
                AppMethodBeat.o(25894);
                return tv;
            }
        });

        // A stage click disables OK and reloads the subjects for that stage, which also empties
        // the grades. If the click left no stage selected, both lower lists are emptied instead.
        xueDuan.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(25907);
                switchSubmitState(false);
                if(xueDuan.getSelectedList().size() > 0){
                    refreshGrade(xueDuanBeans.get(position).getStageId());
                }else {
                    subjectBeans.clear();
                    gradebeans.clear();
                    grades.onChanged();
                    subjects.onChanged();
                }
                AppMethodBeat.o(25907);
                return true;
            }
        });

        subjects.setAdapter(new AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean bean) {
                AppMethodBeat.i(25892);
                TextView tv = (TextView) mInflater.inflate(com.xh.acldtch.R.layout.item_select_dialog_tag,
                        parent, false);
                tv.setText(bean.getSubjectName());
                AppMethodBeat.o(25892);
                return tv;
            }
        });


        // A subject click disables OK and loads the grades for its stage and subject. Deselecting
        // the subject empties only the grade list.
        subjects.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(25900);
                switchSubmitState(false);
                if(subjects.getSelectedList().size() > 0) {
                    getGradeSubjectData(subjectBeans.get(position));
                }else {
                    gradebeans.clear();
                    grades.onChanged();
                }
                AppMethodBeat.o(25900);
                return true;
            }
        });

        grades.setAdapter(new AbstractTagAdapter<AllRelationBean>(gradebeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean bean) {
                AppMethodBeat.i(25899);
                TextView tv = (TextView) mInflater.inflate(com.xh.acldtch.R.layout.item_select_dialog_tag,
                        parent, false);
                tv.setText(bean.getGradeName());
                AppMethodBeat.o(25899);
                return tv;
            }
        });

        // Selecting a grade stores its row as the result and enables OK. Deselecting clears the
        // row and disables OK, so OK only works while a grade is chosen.
        grades.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(25903);
                if (grades.getSelectedList().size() > 0) {
                    selectedRelationBean = gradebeans.get(position);
                    switchSubmitState(true);
                } else {
                    selectedRelationBean = null;
                    switchSubmitState(false);
                }
                AppMethodBeat.o(25903);
                return true;
            }
        });

        // Applies the indexes from getPreIndexs. Each one defaults to 0.
        xueDuan.setSelected(preSelectedXueduanIndex);
        subjects.setSelected(preSelectedSubjectIndex);
        grades.setSelected(preSelectedGradeIndex);

        AppMethodBeat.o(26049);
    }

    /**
     * The bean passed to newInstance. getPreIndexs may change its stage id, updateSelectedValues
     * overwrites its fields, and this same instance is handed to the listener.
     */
    private SavedDirectoryBean preSelected;
    /**
     * The row of the grade tag that was last selected, or null when no grade is selected.
     */
    private AllRelationBean selectedRelationBean;

    /**
     * OK saves and notifies only while a grade row is held; otherwise it shows a toast and the
     * dialog stays open. Cancel dismisses without calling the listener.
     */
    private void initListener() {
        AppMethodBeat.i(26053);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25914);
                boolean up = updateSelectedValues();
                if(up){
                    // The listener is optional, and the dialog closes either way once the values
                    // are saved.
                    if (listener != null) {
                        listener.onSelected(preSelected);
                    }
                    dismiss();
                }else {
                    ToastHelper.showShort("请确认学段及教材版本等信息");
                }
                AppMethodBeat.o(25914);
                return;
            }
        });

        tvDialogCancel.setOnClickListener(v -> {
            AppMethodBeat.i(26091);
            dismiss();
            AppMethodBeat.o(26091);
        });
        AppMethodBeat.o(26053);
    }

    /**
     * Copies the selected row's stage, subject, grade and text version ids and names into
     * preSelected, creating a bean if none was given. It returns false and leaves preSelected
     * untouched when no grade row is held.
     */
    private boolean updateSelectedValues(){
        AppMethodBeat.i(26060);
        if(selectedRelationBean == null){
            LogUtils.INSTANCE.e(TAG, "selectedRelationBean为null，不能保存学段、教材版本");
            AppMethodBeat.o(26060);
            return false;
        }
        if(this.preSelected == null){
            preSelected = new SavedDirectoryBean();
        }
        preSelected.setGradeId(selectedRelationBean.getGradeId());
        preSelected.setXueduanId(selectedRelationBean.getStageId());
        preSelected.setSubjectId(selectedRelationBean.getSubjectId());
        preSelected.setTextversionId(selectedRelationBean.getTextVersionId());
        preSelected.setXueduanName(selectedRelationBean.getStageName());
        preSelected.setSubjectName(selectedRelationBean.getSubjectName());
        preSelected.setGradeName(selectedRelationBean.getGradeName());
        preSelected.setTextvresionName(selectedRelationBean.getTextVersionName());
        AppMethodBeat.o(26060);
        return true;
    }
    /**
     * The scroll is posted so it runs after the layout pass that follows a grade list change,
     * which lets fullScroll reach the new bottom.
     */
    private void scrollToBottom() {
        AppMethodBeat.i(26063);
        svScrollView.post(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(25915);
                svScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                AppMethodBeat.o(25915);
            }
        });
        AppMethodBeat.o(26063);
    }

    private OnSelectedListener listener;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public PublicSelectGradeDialog setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return com.xh.acldtch.R.layout.dialog_public_select_grade;
    }

    /**
     * Receives the filled SavedDirectoryBean when OK succeeds.
     */
    public interface OnSelectedListener {
        void onSelected(SavedDirectoryBean savedDirectoryBean);
    }

    /**
     * Recolours the OK text and sets both clickable and enabled, so a disabled OK ignores taps.
     */
    private void switchSubmitState(boolean enable){
        AppMethodBeat.i(26070);
        if(enable){
            tvOK.setTextColor(getResources().getColor(com.xh.acldtch.R.color.question_pool));
        }else {
            tvOK.setTextColor(getResources().getColor(com.xh.acldtch.R.color.color_line_drivier));
        }
        tvOK.setClickable(enable);
        tvOK.setEnabled(enable);
        AppMethodBeat.o(26070);
    }

    /**
     * Loads one row per distinct subject for the stage. It also empties the grades, because any
     * grade shown belonged to the previous subject. A null query result leaves the subject list
     * empty.
     */
    public void refreshGrade(int xueDuanId){
        AppMethodBeat.i(26077);
        String where = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + xueDuanId+
                " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        List<AllRelationBean> list = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(where);
        subjectBeans.clear();
        gradebeans.clear();
        if(list != null){
            subjectBeans.addAll(list);
        }
        subjects.onChanged();
        grades.onChanged();
        AppMethodBeat.o(26077);
    }

    /**
     * Loads one row per distinct grade for the bean's stage and subject, then adds a "全部" entry
     * first and a "未设置" entry last. Both extra entries copy the stage and subject, so choosing
     * either one still fills those fields when OK is pressed.
     */
    private void getGradeSubjectData(AllRelationBean bean) {
        AppMethodBeat.i(26085);
        String where2 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + bean.getStageId()+
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + bean.getSubjectId() +
                " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        List<AllRelationBean> bb = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(where2);
        gradebeans.clear();
        if(bb != null){
            gradebeans.addAll(bb);
            // The "全部" row's text version name is "0" followed by every queried grade id, so
            // grades 10 and 20 give "0,10,20". The "未设置" row carries just "0".
            // updateSelectedValues copies these values as the text version name.
            StringBuilder builder = new StringBuilder();
            builder.append("0");
            for(AllRelationBean bb1 : bb){
                builder.append(",").append(bb1.getGradeId());
            }
            AllRelationBean qb = new AllRelationBean();
            qb.setStageId(bean.getStageId());
            qb.setStageName(bean.getStageName());
            qb.setSubjectId(bean.getSubjectId());
            qb.setSubjectName(bean.getSubjectName());
            qb.setGradeName("全部");
            qb.setGradeId(-1);
            qb.setTextVersionName(builder.toString());
            gradebeans.add(0, qb);
            AllRelationBean wsz = new AllRelationBean();

            wsz.setStageId(bean.getStageId());
            wsz.setStageName(bean.getStageName());
            wsz.setSubjectId(bean.getSubjectId());
            wsz.setSubjectName(bean.getSubjectName());
            wsz.setGradeName("未设置");
            wsz.setGradeId(0);
            wsz.setTextVersionName("0");
            gradebeans.add(wsz);
        }
        // The refresh and the scroll run even when the query returned null, which leaves the grade
        // list empty.
        grades.onChanged();
        scrollToBottom();
        AppMethodBeat.o(26085);
    }

    /**
     * Recomputes the height as 60% of the screen's long side in portrait and of its short side in
     * landscape. Taking the max or min keeps the result the same whichever of width and height the
     * util reports as larger. A 1200x1920 screen gives 1152 in portrait and 720 in landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(26089);
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        int dialogHeight;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialogHeight = (int) (Math.max(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight()) * 0.6f);
        } else {
            dialogHeight = (int) (Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight()) * 0.6f);
        }
        // Only the window height changes, and the width set at creation stays. Nothing is applied
        // while the dialog or its window is absent.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.height = dialogHeight;
                window.setAttributes(layoutParams);
            }
        }
        AppMethodBeat.o(26089);
    }
}
