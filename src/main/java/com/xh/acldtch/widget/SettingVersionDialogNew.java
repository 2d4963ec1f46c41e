/*
 * Lets the user pick a stage, subject, grade and text version from the local relation table and
 * saves the combination as the single saved directory. The four TagFlowLayout rows form a cascade:
 * clicking a tag in one row runs a grouped query filtered by the choices above it, refills the
 * next row's list in place and empties every row below. Only a version click enables the submit
 * button and records the chosen row, whose bean already holds all four ids and names. On submit
 * that bean is copied into a SavedDirectoryBean, stored, the listener is told, and the dialog
 * closes.
 */
package com.xh.acldtch.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.module.bookshelf.helper.BookShelfHelper;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SettingVersionDialogNew extends Dialog {

    /**
     * Optional; called after the choice is saved and before the dialog is dismissed.
     */
    private OnVersionSettingClickListener onDialogClickListener;

    @BindView(R.id.xue_duan)
        TagFlowLayout xueDuan;
    /**
     * One row per distinct stage id, loaded once in initData and never refilled.
     */
    private List<AllRelationBean> xueduanBeans;

    @BindView(R.id.subjects)
        TagFlowLayout subjects;
    private List<AllRelationBean> subjectBeans;

    /**
     * The four bean lists are created once in initData and handed to the adapters. They are only
     * cleared and refilled in place, so reassigning one would disconnect its adapter.
     */
    private List<AllRelationBean> gradebeans;
    @BindView(R.id.grades)
        TagFlowLayout grades;

    private List<AllRelationBean> textVersionBeans;
    @BindView(R.id.versions)
        TagFlowLayout versions;

    @BindView(com.xh.acldlib.R.id.submit)
        TextView submit;

    /**
     * Current default from BookShelfHelper, possibly null; it picks the initial stage and, once,
     * the initial subject, and refreshGrade sets it to null after its first run so later stage
     * clicks do not reselect that subject.
     */
    private AllRelationBean userRelationBean;
    /**
     * Set only by a version click; because every query row is a full AllRelationBean, this one
     * bean carries the stage, subject, grade and version together.
     */
    private AllRelationBean selectedRelationBean;
    private LayoutInflater mInflater;

    public SettingVersionDialogNew(Context context) {
        super(context, R.style.settingversion_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(26939);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_settingversion_new);
        ButterKnife.bind(this);
        mInflater = LayoutInflater.from(getContext());

        userRelationBean = BookShelfHelper.getDefault();

        // Must run before initRecyView, because the adapters take these list references when they
        // are built.
        initData();
        initRecyView();
        AppMethodBeat.o(26939);
    }

    private void initRecyView() {
        AppMethodBeat.i(26944);
        // The button stays disabled until a version is chosen.
        switchSubmitState(false);
        // Single choice per row, so getSelectedList() has size 0 or 1 and a non-empty list means
        // the clicked position is the selection.
        xueDuan.setMaxSelectCount(1);
        subjects.setMaxSelectCount(1);
        grades.setMaxSelectCount(1);
        versions.setMaxSelectCount(1);

        // All four adapters show the same bean type and differ only in which name they display.
        xueDuan.setAdapter(new AbstractTagAdapter<AllRelationBean>(xueduanBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                AppMethodBeat.i(26911);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getStageName());
                AppMethodBeat.o(26911);
                return tv;
            }
        });

        xueDuan.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(26915);
                switchSubmitState(false);
                // An empty selection means this click deselected the stage, so every lower row
                // loses its basis and is emptied.
                if (xueDuan.getSelectedList().size() <= 0) {
                    subjectBeans.clear();
                    gradebeans.clear();
                    textVersionBeans.clear();

                    versions.onChanged();
                    grades.onChanged();
                    subjects.onChanged();
                    AppMethodBeat.o(26915);
                    return true;
                }
                // The adapter was built on xueduanBeans, so the click position indexes this list
                // directly.
                refreshGrade(xueduanBeans.get(position).getStageId());
                AppMethodBeat.o(26915);
                return true;
            }
        });

        subjects.setAdapter(new AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                AppMethodBeat.i(26961);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getSubjectName());
                AppMethodBeat.o(26961);
                return tv;
            }
        });

        subjects.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(26927);
                switchSubmitState(false);
                if (subjects.getSelectedList().size() <= 0) {
                    gradebeans.clear();
                    textVersionBeans.clear();

                    versions.onChanged();
                    grades.onChanged();
                    AppMethodBeat.o(26927);
                    return true;
                }
                // The whole subject bean is passed because its stage id is needed to filter the
                // grade query.
                getGradeSubjectData(subjectBeans.get(position));
                AppMethodBeat.o(26927);
                return true;
            }
        });

        grades.setAdapter(new AbstractTagAdapter<AllRelationBean>(gradebeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                AppMethodBeat.i(26942);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getGradeName());
                AppMethodBeat.o(26942);
                return tv;
            }
        });

        grades.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(26928);
                switchSubmitState(false);
                if (grades.getSelectedList().size() <= 0) {
                    textVersionBeans.clear();
                    versions.onChanged();
                    AppMethodBeat.o(26928);
                    return true;
                }
                getTextversionBeans(gradebeans.get(position));
                AppMethodBeat.o(26928);
                return true;
            }
        });

        versions.setAdapter(new AbstractTagAdapter<AllRelationBean>(textVersionBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                AppMethodBeat.i(26931);
                TextView tv = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getTextVersionName());
                AppMethodBeat.o(26931);
                return tv;
            }
        });

        versions.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                AppMethodBeat.i(26938);
                // Selecting enables submit and stores the row; deselecting disables submit and
                // clears it, so submit() sees null.
                if (versions.getSelectedList().size() > 0) {
                    switchSubmitState(true);
                    selectedRelationBean = textVersionBeans.get(position);
                } else {
                    switchSubmitState(false);
                    selectedRelationBean = null;
                }
                AppMethodBeat.o(26938);
                return true;
            }
        });


        // Defaults to the second stage; with a user default, the last stage whose id matches wins,
        // e.g. stage ids [1, 2, 3] and a user stage of 3 give position 2.
        int defposition = 1;
        if (null != userRelationBean) {
            for (int i = 0; i < xueduanBeans.size(); i++) {
                if (xueduanBeans.get(i).getStageId() == userRelationBean.getStageId()) {
                    defposition = i;
                }
            }
        }
        xueDuan.setSelected(defposition);
        AppMethodBeat.o(26944);
    }

    /**
     * Switches the submit background between the enabled and disabled drawables and makes the view
     * clickable only when enabled.
     */
    private void switchSubmitState(boolean isSelected) {
        AppMethodBeat.i(26946);
        if (isSelected)
            submit.setBackgroundResource(R.drawable.versionsettingchoice_bg);
        else
            submit.setBackgroundResource(R.drawable.versionsettingchoice_bg2);
        submit.setClickable(isSelected);
        AppMethodBeat.o(26946);
    }


    private void initData() {
        AppMethodBeat.i(26947);
        xueduanBeans = new ArrayList<>();
        subjectBeans = new ArrayList<>();
        gradebeans = new ArrayList<>();
        textVersionBeans = new ArrayList<>();

        // Grouping by stage column yields one row per stage, so each stage appears once in the
        // first row.
        String sql = "group by " + AllRelationBeanDao.Properties.StageId.columnName;
        AllRelationBeanDao inforDao = DBCore.getDaoSession().getAllRelationBeanDao();
        List<AllRelationBean> relationBeans = inforDao.queryRaw(sql);

        xueduanBeans.addAll(relationBeans);
        AppMethodBeat.o(26947);
    }

    @OnClick(com.xh.acldlib.R.id.submit)
    public void submit() {
        AppMethodBeat.i(26954);
        // Guards against submitting before any version is chosen by showing a short toast.
        if (null == selectedRelationBean) {
            ToastHelper.showShort("请先选择");
            AppMethodBeat.o(26954);
            return;
        }
        SavedDirectoryBean directoryBean = new SavedDirectoryBean();
        // A fixed id of 0 makes every submit write to the same key, so the new choice takes the
        // place of the earlier saved one.
        directoryBean.setId(0L);
        directoryBean.setXueduanId(selectedRelationBean.getStageId());
        directoryBean.setXueduanName(selectedRelationBean.getStageName());
        directoryBean.setSubjectId(selectedRelationBean.getSubjectId());
        directoryBean.setSubjectName(selectedRelationBean.getSubjectName());
        directoryBean.setGradeId(selectedRelationBean.getGradeId());
        directoryBean.setGradeName(selectedRelationBean.getGradeName());
        directoryBean.setTextversionId(selectedRelationBean.getTextVersionId());
        directoryBean.setTextvresionName(selectedRelationBean.getTextVersionName());

        // Saved before the listener runs, so the listener can read the new choice from storage.
        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(directoryBean);

        if (null != onDialogClickListener)
            onDialogClickListener.onVersionSettingClick();
        dismiss();
        AppMethodBeat.o(26954);
    }

    /**
     * Fills the subject row for the given stage: selects rows with that stage grouped by subject,
     * and empties grades and versions because they depended on the previous subject.
     */
    private void refreshGrade(int stageId) {
        AppMethodBeat.i(26956);
        String sql = "where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + stageId +
                " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        AllRelationBeanDao inforDao = DBCore.getDaoSession().getAllRelationBeanDao();
        List<AllRelationBean> relationBeans = inforDao.queryRaw(sql);

        subjectBeans.clear();
        gradebeans.clear();
        textVersionBeans.clear();

        subjectBeans.addAll(relationBeans);

        // All three rows must be notified, since grades and versions were emptied too.
        subjects.onChanged();
        grades.onChanged();
        versions.onChanged();

        // Only on the first stage refresh, preselects the subject matching the user default if
        // that stage offers it; a missing subject leaves the row unselected.
        if (null != userRelationBean) {
            int selectPos = -1;
            for (int i = 0; i < subjectBeans.size(); i++) {
                if (subjectBeans.get(i).getSubjectId() == userRelationBean.getSubjectId())
                    selectPos = i;
            }
            if (selectPos != -1)
                subjects.setSelected(selectPos);
            userRelationBean = null;
        }
        AppMethodBeat.o(26956);
    }

    /**
     * Fills the grade row for the clicked subject's stage and subject, grouped by grade; e.g.
     * stage 2 and subject 5 give "where <stage> = 2 and <subject> = 5 group by <grade>".
     */
    private void getGradeSubjectData(AllRelationBean relationBean) {
        AppMethodBeat.i(26957);
        String sql = "where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + relationBean.getStageId() +
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + relationBean.getSubjectId() +
                " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        AllRelationBeanDao inforDao = DBCore.getDaoSession().getAllRelationBeanDao();
        List<AllRelationBean> relationBeans = inforDao.queryRaw(sql);

        gradebeans.clear();
        // Versions depend on the grade, so they are emptied along with the grade list.
        textVersionBeans.clear();

        gradebeans.addAll(relationBeans);

        grades.onChanged();
        versions.onChanged();
        AppMethodBeat.o(26957);
    }

    /**
     * Fills the version row with one row per version matching the clicked grade bean's stage,
     * subject and grade ids; the rows below stay as they are because versions is the last row.
     */
    private void getTextversionBeans(AllRelationBean relationBean) {
        AppMethodBeat.i(26958);
        String sql = "where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + relationBean.getStageId() +
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + relationBean.getSubjectId() +
                " and " + AllRelationBeanDao.Properties.GradeId.columnName + " = " + relationBean.getGradeId() +
                " group by " + AllRelationBeanDao.Properties.TextVersionId.columnName;
        AllRelationBeanDao inforDao = DBCore.getDaoSession().getAllRelationBeanDao();
        List<AllRelationBean> relationBeans = inforDao.queryRaw(sql);

        textVersionBeans.clear();
        textVersionBeans.addAll(relationBeans);

        versions.onChanged();
        AppMethodBeat.o(26958);
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setVersionSettingClickListener(OnVersionSettingClickListener listener) {
        this.onDialogClickListener = listener;
    }

    public interface OnVersionSettingClickListener {
        void onVersionSettingClick();
    }
}
