/*
 * Lets the user pick a stage, then a subject, then a grade from locally stored relation rows, and
 * hands back the chosen row as selection conditions. onCreate loads the stage list and works out
 * which tag positions to preselect from the saved conditions. convertView then binds three
 * single-choice tag rows to the shared lists. Tapping a stage reloads subjects from the database,
 * tapping a subject reloads grades, and tapping a grade stores that row and enables OK. OK saves
 * the conditions for holiday or normal mode, notifies the listener and dismisses.
 */
package com.xh.acldtch.module.exercise.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.manager.ConfigResourceManager;
import com.xh.acldtch.module.exercise.helper.ExerciseMainFilterHelper;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业Main选择学段、学科、年级的Dialog
 */
public class MainSelectGradeDialog extends BaseDialog {

    /**
     * Tag rows and buttons looked up in convertView; they are null until it runs, so the click
     * handlers and switchSubmitState depend on it having run first.
     */
    private TagFlowLayout xueDuan;
    private TagFlowLayout subjects;
    private TagFlowLayout grades;
    private TextView tvOK;
    private TextView tvDialogCancel;
    private ScrollView svScrollView;

    /**
     * These lists are refilled in place by the tap handlers, never reassigned, because convertView
     * passes these same objects to the tag adapters. subjectBeans and gradebeans start empty.
     */
    private List<AllRelationBean> xueDuanBeans;
    private List<AllRelationBean> subjectBeans;
    private List<AllRelationBean> gradebeans;

    public interface OnSelectedListener {
        void onSelected(ExerciseMainFilterHelper.SelectionConditions conditions);
    }

    private OnSelectedListener listener;
    private ExerciseMainFilterHelper.SelectionConditions preSelected;

    private LayoutInflater mInflater;

    /**
     * Tag positions to preselect; they stay 0 when there is no saved selection or no row matches
     * the saved id.
     */
    private int preSelectedXueduanIndex = 0;
    private int preSelectedSubjectIndex = 0;
    private int preSelectedGradeIndex = 0;

    /**
     * Row from the grade list that is currently chosen; non-null is what lets OK save and close.
     */
    private AllRelationBean selectedRelationBean;

    /**
     * Empty unless onCreate fills it in normal mode; handleSubject filters against it only in that
     * mode.
     */
    private List<Integer> canSelectSubject = new ArrayList<>();

    /**
     * Read in onCreate, so setHolidayWork must be called before the dialog is shown.
     */
    private boolean isHolidayWork = false;

    public MainSelectGradeDialog setHolidayWork(boolean holidayWork) {
        isHolidayWork = holidayWork;
        return this;
    }

    public static MainSelectGradeDialog newInstance() {
        MainSelectGradeDialog dialog = new MainSelectGradeDialog();
        int width = Constants.LARGE_TANCHUANG_WIDTH;
        // Height is 60% of the screen height, e.g. a 1920 px tall screen gives (int)(1920 × 0.6) =
        // 1152 px; width is a fixed constant.
        int height = (int) (XHScreenUtil.getScreenHeight() * 0.6f);
        dialog.setHeight(height);
        dialog.setWidth(width);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getContext());

        // Normal and holiday modes keep separate saved conditions, chosen by the flag.
        preSelected = ExerciseMainFilterHelper.getSaveConditions(isHolidayWork);

        if (!isHolidayWork) {
            canSelectSubject = ExerciseMainFilterHelper.getSubjectId();
        }

        initData();
    }

    private void initData() {
        xueDuanBeans = new ArrayList<>();
        subjectBeans = new ArrayList<>();
        gradebeans = new ArrayList<>();

        // The raw clause is appended to the DAO's select; grouping by stage id gives one row per
        // distinct stage.
        String sql = " group by " + AllRelationBeanDao.Properties.StageId.columnName;
        List<AllRelationBean> stageBeanList = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sql);

        int current_section = ConfigResourceManager.get().getSection();

        // In this configuration only the stage equal to the configured section is kept. The loop
        // stops at the first match, and if none matches the stage row is empty.
        if (ConfigResourceManager.get().showHolidayWork()) {
            // 只保留当前学段
            for (AllRelationBean stage : stageBeanList) {
                if (stage.getStageId() == current_section) {
                    xueDuanBeans.add(stage);
                    break;
                }
            }
        } else {
            xueDuanBeans.addAll(stageBeanList);
        }

        getPreIndexs();
    }

    private void getPreIndexs() {
        // -1 marks "no saved value"; a null preSelected leaves all four at -1.
        int preXueduanId = -1;
        int preSubjectId = -1;
        int preGradeId = -1;
        int preTextversionId = -1;
        if (preSelected != null) {
            preXueduanId = preSelected.getXueduanId();
            preSubjectId = preSelected.getSubjectId();
            preGradeId = preSelected.getGradeId();
            preTextversionId = preSelected.getTextversionId();
        }
        // All four saved ids must be non-negative, otherwise every index stays 0. This also
        // guarantees preSelected is non-null below.
        if (preXueduanId < 0 || preSubjectId < 0 || preGradeId < 0 || preTextversionId < 0) {
            return;
        }
        int xueduansSize = xueDuanBeans.size();
        for (int i = 0; i < xueduansSize; ++i) {
            AllRelationBean xueduanBean = xueDuanBeans.get(i);
            if (preXueduanId == xueduanBean.getStageId()) {
                preSelectedXueduanIndex = i;
                break;
            }
        }
        String sql = " where " +
                AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId() +
                " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        List<AllRelationBean> subjectList =
                DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sql);
        // The subject index is found in the filtered list, matching what refreshGrade would show
        // for this stage; the grade list below is not filtered.
        subjectList = handleSubject(subjectList);

        int subjectSize = subjectList.size();
        for (int i = 0; i < subjectSize; ++i) {
            AllRelationBean subjectBean = subjectList.get(i);
            if (preSubjectId == subjectBean.getSubjectId()) {
                preSelectedSubjectIndex = i;
                break;
            }
        }
        sql = " where " +
                AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId() +
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + preSelected.getSubjectId() +
                " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        List<AllRelationBean> gradeList =
                DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sql);
        int gradeSize = gradeList.size();
        for (int i = 0; i < gradeSize; ++i) {
            AllRelationBean gradeBean = gradeList.get(i);
            if (preGradeId == gradeBean.getGradeId()) {
                preSelectedGradeIndex = i;
                break;
            }
        }
    }

    /**
     * 处理科目
     */
    public List<AllRelationBean> handleSubject(List<AllRelationBean> subjectBeans) {
        // Holiday work returns the input list unchanged. Otherwise only subjects whose id is in
        // canSelectSubject survive. For example, allowed ids [2, 3] and rows with subjects 1, 2, 5
        // give a list holding only subject 2, and an empty allowed list gives an empty result.
        if (isHolidayWork) {
            return subjectBeans;
        }
        List<AllRelationBean> result = new ArrayList<>();
        for (AllRelationBean bean : subjectBeans) {
            if (canSelectSubject.contains(bean.getSubjectId())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Compares by int value, so Integer identity does not matter.
     */
    private boolean contains(List<Integer> subjectIds, int subjectId) {
        for (Integer id : subjectIds) {
            if (subjectId == id.intValue()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        tvOK = holder.getView(com.tom.player.R.id.dialog_ok);
        tvDialogCancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        xueDuan = holder.getView(R.id.xue_duan);
        subjects = holder.getView(R.id.subjects);
        grades = holder.getView(R.id.grades);
        svScrollView = holder.getView(R.id.scroll_view);
        // Listeners are attached right after the buttons are looked up, because initListener
        // dereferences tvOK and tvDialogCancel.
        initListener();

        // Each row allows at most one selected tag, so getSelectedList has size 0 or 1 in the
        // handlers below.
        xueDuan.setMaxSelectCount(1);
        subjects.setMaxSelectCount(1);
        grades.setMaxSelectCount(1);

        xueDuan.setAdapter(new AbstractTagAdapter<AllRelationBean>(xueDuanBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                TextView tv = (TextView)
                        mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getStageName());
                return tv;
            }
        });
        // Any stage tap disables OK first. Deselecting empties both dependent rows. Selecting
        // loads that stage's subjects, and refreshGrade also clears the grade row.
        xueDuan.setOnTagClickListener((view, position, parent) -> {
            // 学段切换时取消已选的科目、年级
            switchSubmitState(false);
            // 学段全部取消选择
            if (xueDuan.getSelectedList().size() <= 0) {
                subjectBeans.clear();
                gradebeans.clear();
                grades.onChanged();
                subjects.onChanged();
                return true;
            }
            // position indexes xueDuanBeans directly, which holds because the adapter was built on
            // that same list.
            AllRelationBean stageBean = xueDuanBeans.get(position);
            refreshGrade(stageBean.getStageId());
            return true;
        });
        subjects.setAdapter(new AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                TextView tv = (TextView)
                        mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getSubjectName());
                return tv;
            }
        });
        // A subject tap disables OK. Deselecting empties only the grade row; selecting loads
        // grades for the subject row's stage and subject ids, then scrolls so the new grades are
        // visible.
        subjects.setOnTagClickListener((view, position, parent) -> {
            // 科目切换时取消已选的年级
            switchSubmitState(false);
            // 科目全部取消选择
            if (subjects.getSelectedList().size() <= 0) {
                gradebeans.clear();
                grades.onChanged();
                return true;
            }
            AllRelationBean subjectBean = subjectBeans.get(position);
            getGradeSubjectData(subjectBean);
            scrollToBottom();
            return true;
        });

        grades.setAdapter(new AbstractTagAdapter<AllRelationBean>(gradebeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean allRelationBean) {
                TextView tv = (TextView)
                        mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                tv.setText(allRelationBean.getGradeName());
                return tv;
            }
        });
        // Only a grade tap can enable OK. Deselecting clears the stored row, so OK cannot save a
        // stale choice.
        grades.setOnTagClickListener((view, position, parent) -> {
            if (grades.getSelectedList().size() <= 0) {
                selectedRelationBean = null;
                switchSubmitState(false);
            } else {
                selectedRelationBean = gradebeans.get(position);
                switchSubmitState(true);
            }
            return true;
        });

        // Applies the indexes computed in getPreIndexs. They are positions, so they refer to lists
        // built by the same queries and filter.
        xueDuan.setSelected(preSelectedXueduanIndex);
        subjects.setSelected(preSelectedSubjectIndex);
        grades.setSelected(preSelectedGradeIndex);

    }

    private void initListener() {
        // With no grade chosen, OK shows a toast asking the user to confirm the stage and textbook
        // version instead of closing. On success, conditions are saved before the listener runs
        // and the dialog is dismissed last.
        tvOK.setOnClickListener(view -> {
            if (selectedRelationBean != null) {
                ExerciseMainFilterHelper.SelectionConditions sc =
                        ExerciseMainFilterHelper.SelectionConditions.from(selectedRelationBean);
                ExerciseMainFilterHelper.saveConditions(sc, isHolidayWork);
                if (listener != null) {
                    listener.onSelected(sc);
                }
                dismiss();
            } else {
                ToastHelper.showShort("请确认学段及教材版本等信息");
            }
        });
        tvDialogCancel.setOnClickListener(v -> dismiss());
    }

    private void scrollToBottom() {
        // Posting defers the scroll to the view's message queue, so it runs after the freshly
        // added grade tags have been laid out.
        svScrollView.post(() -> svScrollView.fullScroll(ScrollView.FOCUS_DOWN));
    }

    public MainSelectGradeDialog setOnSelectedListener(OnSelectedListener l) {
        this.listener = l;
        return this;
    }


    /**
     * Colour, clickable and enabled are changed together, so the OK button looks and behaves
     * consistently.
     */
    private void switchSubmitState(boolean canCommit) {
        if (canCommit) {
            tvOK.setTextColor(getResources().getColor(R.color.question_pool));
        } else {
            tvOK.setTextColor(getResources().getColor(R.color.color_line_drivier));
        }
        tvOK.setClickable(canCommit);
        tvOK.setEnabled(canCommit);
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_exercise_main_select_grade;
    }

    /**
     * The argument is compared against the stage id column; grouping by subject id yields one row
     * per subject of that stage, which is then filtered by handleSubject. Subject and grade lists
     * are cleared before refilling, so an old grade row cannot remain under a new subject list.
     */
    public void refreshGrade(int gradeId) {
        String sql = " where " +
                AllRelationBeanDao.Properties.StageId.columnName + " = " + gradeId +
                " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        List<AllRelationBean> subjectList =
                DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sql);
        subjectList = handleSubject(subjectList);
        subjectBeans.clear();
        gradebeans.clear();
        subjectBeans.addAll(subjectList);
        subjects.onChanged();
        grades.onChanged();
    }

    private void getGradeSubjectData(AllRelationBean bean) {
        // Grouping by grade id yields one row per grade for this stage and subject pair, and each
        // row is what OK converts into selection conditions.
        String sql = " where " +
                AllRelationBeanDao.Properties.StageId.columnName + " = " + bean.getStageId() +
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + bean.getSubjectId() +
                " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        List<AllRelationBean> gradeList =
                DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(sql);
        gradebeans.clear();
        // A null query result leaves the grade row empty rather than failing.
        if (null != gradeList) {
            gradebeans.addAll(gradeList);
        }
        grades.onChanged();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenWidth;
        int orientation = newConfig.orientation;
        // The portrait branch uses the longer side and the landscape branch the shorter. For a
        // 1200 × 1920 screen in portrait, max is 1920 and 60% gives 1152; in landscape, min is
        // 1200 and gives 720.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏，取长边计算
            screenWidth = Math.max(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        } else { // 横屏，取短边计算
            screenWidth = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
        }
        int newwidth = (int) (screenWidth * 0.6f);
        Dialog dialog = getDialog();
        // The dialog or its window may be absent, for example before the dialog is shown, so each
        // is checked before the layout params are changed.
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The computed value is written to the window height and then reapplied with
                // setAttributes.
                lp.height = newwidth;
                window.setAttributes(lp);
            }
        }
    }
}
