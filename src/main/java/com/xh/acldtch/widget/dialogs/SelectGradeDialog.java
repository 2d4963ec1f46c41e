/*
 * Shows a dialog where the user picks a stage, a subject, a grade and a text version, each in its
 * own single-choice tag row. Each row is filled from AllRelationBean rows fetched with raw
 * group-by clauses. onCreate reads the dialog type from the arguments, loads the saved choice and
 * works out which index to preselect in each row. convertView then links the rows in a cascade:
 * picking a tag reloads the rows below it, and OK stays disabled until a text version is picked.
 * OK copies the chosen row into preSelected, stores it and posts a GradeChangeEvent unless the
 * type is SCHOOL_BOOK_RES, then hands it to the listener and dismisses.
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

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.GradeChangeEvent;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.utils.SchoolBookRememberData;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter;
import com.xh.acldtch.widget.tagflowlayout.FlowLayout;
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Instances come from newInstance, so the type is in the arguments before onCreate reads it.
 */
public class SelectGradeDialog extends BaseDialog {

    //设置类型，是全局还是特定一个
    public static String SAVED_GRADE_TYPE = "saved_grade_type";

    /**
     * These type values travel through the SAVED_GRADE_TYPE argument. SOURCE retention means the
     * annotation only checks call sites and leaves no trace at run time. The type also becomes the
     * id of the saved record in updateSelectedValues, so each value keeps its own saved choice.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GradeDialogType {
        //默认
        long NORMAL = 0;
        @Deprecated
        long BOOKSHELF = 1;

        //校本资源目录弹框选择 需要选择教材版本下拉框加 全部选项 用来查询所有
        long SCHOOL_BOOK_RES = 2;

        long EXERCISE_MAIN = 10;


    }

    /**
     * Same as newInstance(GradeDialogType.NORMAL).
     */
    public static SelectGradeDialog newInstance() {
        return newInstance(GradeDialogType.NORMAL);
    }

    public static SelectGradeDialog newInstance(@GradeDialogType long type) {

        Bundle args = new Bundle();
        args.putLong(SAVED_GRADE_TYPE, type);

        return newInstance(args);
    }

    /**
     * The size is fixed here. Width is Constants.LARGE_TANCHUANG_WIDTH and height is 60 percent of
     * the screen height, so a 1920-pixel screen gives 0.6 × 1920 = 1152. onConfigurationChanged
     * later recomputes only the height.
     */
    public static SelectGradeDialog newInstance(Bundle args) {

        SelectGradeDialog fragment = new SelectGradeDialog();
        int defaultWidth = Constants.LARGE_TANCHUANG_WIDTH;
        fragment.setHeight((int) (XHScreenUtil.getScreenHeight() * 0.6f));
        fragment.setWidth(defaultWidth);
        fragment.setArguments(args);

        return fragment;
    }


    private ScrollView svScrollView;
    private TagFlowLayout xueDuan;
    private TagFlowLayout subjects;
    private TagFlowLayout grades;
    private TagFlowLayout versions;
    private TextView tvOK, tvDialogCancel;


    /**
     * These are the backing lists for the four rows, top to bottom. After initData they are only
     * cleared and refilled, never reassigned. convertView builds each row's adapter from the same
     * list object, and each row's onChanged is called after its list changes.
     */
    private List<AllRelationBean> xueDuanBeans;
    private List<AllRelationBean> subjectBeans;
    private List<AllRelationBean> gradebeans;
    private List<AllRelationBean> textVersionBeans;

    private LayoutInflater mInflater;
    private OnSelectedListener listener;

    /**
     * Positions to preselect in each row, computed by getPreIndexs. Each stays 0, the first tag,
     * when no row matches the saved id.
     */
    private int preSelectedXueduanIndex = 0;
    private int preSelectedSubjectIndex = 0;
    private int preSelectedGradeIndex = 0;
    private int preSelectedTextversionIndex = 0;

    private static final String TAG = "SelectGradeDialog";


    @Override
    public int intLayoutId() {

        return R.layout.dialog_select_grade;
    }

    /**
     * Holds the saved choice being edited. It starts as the loaded record and is overwritten by
     * updateSelectedValues before being stored and passed to the listener.
     */
    private SavedDirectoryBean preSelected;

    /**
     * Stays NORMAL unless the arguments carry SAVED_GRADE_TYPE.
     */
    private long type = GradeDialogType.NORMAL;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInflater = LayoutInflater.from(getContext());
        //先查下当前的选中的记录
        //点击确定后，才记录选中的结果

        Bundle args = getArguments();
        if (args != null && args.containsKey(SAVED_GRADE_TYPE)) {
            type = args.getLong(SAVED_GRADE_TYPE, GradeDialogType.NORMAL);
        }
        // School-book dialogs load their starting choice from SchoolBookRememberData rather than
        // DBUtils. This matches the OK handler, which skips the database for them.
        if (isSchoolBookRes()) {
            preSelected = SchoolBookRememberData.getSaveDirectory();
        } else {
            preSelected = DBUtils.queryDirectoryGrade(type);
        }

        initData();
    }

    /**
     * 是不是是校本资源的目录弹窗
     */
    private boolean isSchoolBookRes() {
        return type == GradeDialogType.SCHOOL_BOOK_RES;
    }

    /**
     * Only the stage row is loaded here. The other three lists start empty and are filled by the
     * click handlers.
     */
    private void initData() {

        xueDuanBeans = new ArrayList<>();
        subjectBeans = new ArrayList<>();
        gradebeans = new ArrayList<>();
        textVersionBeans = new ArrayList<>();

        //学段


        String queryString = " group by " + AllRelationBeanDao.Properties.StageId.columnName;
        // Grouping by the stage column leaves one row per distinct stage id, so each stage appears
        // once as a tag.
        List<AllRelationBean> raw = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString);

        xueDuanBeans.addAll(raw);

        //初始化pre-index
        getPreIndexs();

    }

    /**
     * 根据已保存的记录，计算学段、科目、年级、教材版本的默认选中位置
     */
    private void getPreIndexs() {

        //根据年级推算学段
        if (preSelected.getGradeId() < 70) {
            // The saved stage id is replaced by one derived from the grade id. Below 70 gives 1,
            // 70 to 99 gives 2, and 100 and up gives 3, so a grade id of 85 maps to stage 2.
            preSelected.setXueduanId(1);
        } else if (preSelected.getGradeId() < 100) {
            preSelected.setXueduanId(2);
        } else {
            preSelected.setXueduanId(3);
        }

        // If any saved id is negative, the check below returns before searching and leaves every
        // pre-index at 0.
        int xueduanId = -1, subjectId = -1, grade = -1, textVersion = -1;

        if (preSelected != null) {
            xueduanId = preSelected.getXueduanId();
            subjectId = preSelected.getSubjectId();
            grade = preSelected.getGradeId();
            textVersion = preSelected.getTextversionId();
        }


        if (xueduanId < 0 || subjectId < 0 || grade < 0 || textVersion < 0) {
            return;
        }

        //学段
        int xueDuanSize = xueDuanBeans.size();
        // Finds the first stage whose id matches. With stage ids [1, 2, 3] and a saved stage of 2,
        // the index becomes 1.
        for (int i = 0; i < xueDuanSize; i++) {

            AllRelationBean allRelationBean = xueDuanBeans.get(i);
            if (xueduanId == allRelationBean.getStageId()) {
                preSelectedXueduanIndex = i;
                break;
            }

        }

        //科目
        String queryString2 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId() + " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        // Uses the same stage filter and grouping as refreshGrade, so the index found here refers
        // to the subject list that clicking this stage would load.
        List<AllRelationBean> raw2 = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString2);

        int subjectSize = raw2.size();
        for (int i = 0; i < subjectSize; i++) {

            AllRelationBean allRelationBean = raw2.get(i);

            if (allRelationBean.getSubjectId() == subjectId) {
                preSelectedSubjectIndex = i;
                break;
            }

        }

        //年级
        String queryString3 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId() + " and " +
                AllRelationBeanDao.Properties.SubjectId.columnName + " = " + preSelected.getSubjectId() + " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        // Grades are narrowed by both stage and subject, the same way getGradeSubjectData does.
        List<AllRelationBean> raw3 = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString3);

        int gradeSize = raw3.size();
        for (int i = 0; i < gradeSize; i++) {

            AllRelationBean allRelationBean = raw3.get(i);
            if (allRelationBean.getGradeId() == grade) {
                preSelectedGradeIndex = i;
                break;
            }

        }

        //教材版本
        String queryString4 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + preSelected.getXueduanId() + " and " +
                AllRelationBeanDao.Properties.SubjectId.columnName + " = " + preSelected.getSubjectId() + " and " + AllRelationBeanDao.Properties.GradeId.columnName + " = " + preSelected.getGradeId() +
                " group by " + AllRelationBeanDao.Properties.TextVersionId.columnName;
        // Text versions are narrowed by stage, subject and grade, the same way getTextVersionBeans
        // does.
        List<AllRelationBean> raw4 = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString4);

        //当为校本资源目录时，加入一个全部选项
        if (isSchoolBookRes()) {
            // The school-book list goes through the same addTextVersionBeansWithAll step as
            // getTextVersionBeans. The saved text version is therefore looked up in a list of the
            // same shape the row will show.
            raw4 = SchoolBookRememberData.addTextVersionBeansWithAll(raw4);
        }

        int textvresionSize = raw4.size();
        for (int i = 0; i < textvresionSize; i++) {

            AllRelationBean allRelationBean = raw4.get(i);

            if (allRelationBean.getTextVersionId() == textVersion) {
                preSelectedTextversionIndex = i;
                break;
            }

        }
    }

    /**
     * Called with the inflated layout. It binds the views, sets up OK and cancel, builds one
     * adapter and one click handler per row, and finally applies the pre-indices.
     */
    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {


        tvOK = holder.getView(com.tom.player.R.id.dialog_ok);
        tvDialogCancel = holder.getView(com.tom.player.R.id.dialog_cancel);
        xueDuan = holder.getView(R.id.xue_duan);
        subjects = holder.getView(R.id.subjects);
        grades = holder.getView(R.id.grades);
        versions = holder.getView(R.id.versions);
        svScrollView = holder.getView(R.id.scroll_view);

        initListener();

        // Each row allows only one selected tag at a time.
        xueDuan.setMaxSelectCount(1);
        subjects.setMaxSelectCount(1);
        grades.setMaxSelectCount(1);
        versions.setMaxSelectCount(1);

        //学段
        AbstractTagAdapter<AllRelationBean> xueDuanAdapter = new AbstractTagAdapter<AllRelationBean>(xueDuanBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean object) {

                TextView textView = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                textView.setText(object.getStageName());
                return textView;
            }

        };
        xueDuan.setAdapter(xueDuanAdapter);
        xueDuan.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //重选学段与科目，确定按钮失效
                switchSubmitState(false);

                // An empty selection after the click means the stage was deselected, so the three
                // rows below are emptied. Otherwise refreshGrade loads the subjects for the
                // clicked stage and clears grades and versions.
                if (xueDuan.getSelectedList().size() <= 0) {

                    subjectBeans.clear();
                    gradebeans.clear();
                    textVersionBeans.clear();

                    versions.onChanged();
                    grades.onChanged();
                    subjects.onChanged();

                } else {

                    AllRelationBean allRelationBean = xueDuanBeans.get(position);

                    refreshGrade(allRelationBean.getStageId());
                }

                return true;
            }
        });

        //科目
        AbstractTagAdapter<AllRelationBean> subjectsAdapter = new AbstractTagAdapter<AllRelationBean>(subjectBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean object) {

                TextView textView = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                textView.setText(object.getSubjectName());
                return textView;
            }
        };
        subjects.setAdapter(subjectsAdapter);
        subjects.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //重选科目，则确定按钮失效
                switchSubmitState(false);

                // Deselecting a subject empties grades and versions. Selecting one loads the
                // grades for its stage and subject.
                if (subjects.getSelectedList().size() <= 0) {

                    gradebeans.clear();
                    textVersionBeans.clear();

                    versions.onChanged();
                    grades.onChanged();

                } else {
                    AllRelationBean allRelationBean = subjectBeans.get(position);
                    getGradeSubjectData(allRelationBean);
                }

                return true;
            }
        });

        //年级
        AbstractTagAdapter<AllRelationBean> gradeAdapter = new AbstractTagAdapter<AllRelationBean>(gradebeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean object) {

                TextView textView = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                textView.setText(object.getGradeName());

                return textView;
            }
        };
        grades.setAdapter(gradeAdapter);
        grades.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                //重选年级，则确定按钮失效
                switchSubmitState(false);

                // Deselecting a grade empties the version row. Selecting one loads its versions
                // and scrolls down to them.
                if (grades.getSelectedList().size() <= 0) {

                    textVersionBeans.clear();
                    versions.onChanged();

                } else {
                    AllRelationBean allRelationBean = gradebeans.get(position);
                    getTextVersionBeans(allRelationBean);
                }

                return true;
            }
        });

        //教材版本
        AbstractTagAdapter<AllRelationBean> bookVersionAdapter = new AbstractTagAdapter<AllRelationBean>(textVersionBeans) {
            @Override
            public View getView(FlowLayout parent, int position, AllRelationBean object) {

                TextView textView = (TextView) mInflater.inflate(R.layout.item_select_dialog_tag, parent, false);
                textView.setText(object.getTextVersionName());
                return textView;
            }
        };
        versions.setAdapter(bookVersionAdapter);

        //根据教材版本是否选中，切换确定按钮状态
        versions.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // This is the only handler that can enable OK. The chosen text-version row also
                // carries the stage, subject and grade ids and names, so updateSelectedValues
                // builds the whole choice from it alone.
                if (versions.getSelectedList().size() <= 0) {
                    selectedRelationBean = null;
                    switchSubmitState(false);
                } else {
                    //这里赋值，需要知道哪些选中了
                    selectedRelationBean = textVersionBeans.get(position);
                    switchSubmitState(true);
                }



                return true;
            }
        });

        //设置默认选项
        xueDuan.setSelected(preSelectedXueduanIndex);
        subjects.setSelected(preSelectedSubjectIndex);
        grades.setSelected(preSelectedGradeIndex);
        versions.setSelected(preSelectedTextversionIndex);
    }

    /**
     * OK acts only when a text version has been chosen. Otherwise it logs and shows a toast asking
     * the user to confirm the stage and text version.
     */
    private void initListener() {

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存选中的值
                if (updateSelectedValues()) {


                    // For school-book dialogs the choice goes only to the listener. Other types
                    // first store it and post the change event, then notify the listener. Both
                    // branches dismiss.
                    if (isSchoolBookRes()) {

                        //校本目录不需要存储数据库
                        if (listener != null) {
                            listener.onSelected(preSelected);
                        }
                        dismiss();
                    } else {

                        updateDatabase();
                        if (listener != null) {
                            listener.onSelected(preSelected);
                        }
                        dismiss();
                    }
                } else {
                    ToastHelper.showShort("请确认学段及教材版本等信息");
                }
            }
        });

        tvDialogCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * Posting the scroll runs it later on the UI thread, instead of inside the click handling that
     * just refilled the version row.
     */
    private void scrollToBottom() {
        svScrollView.post(new Runnable() {
            @Override
            public void run() {

                svScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    //当前选中的教材版本记录，未选中时为null
    private AllRelationBean selectedRelationBean;

    /**
     * 将选中的记录写入preSelected，未选中教材版本时返回false
     */
    private boolean updateSelectedValues() {

        // selectedRelationBean is null until a version tag is chosen, and goes back to null when
        // that tag is deselected.
        if (selectedRelationBean == null) {
            LogUtils.INSTANCE.e(TAG, "selectedRelationBean为null，不能保存学段、教材版本");
            return false;
        }

        //保存
        if (preSelected == null) {
            preSelected = new SavedDirectoryBean();
        }

        // The dialog type is used as the record id, so insertOrUpdate in updateDatabase replaces
        // the record saved earlier for the same type.
        preSelected.setId(type);

        preSelected.setGradeId(selectedRelationBean.getGradeId());
        preSelected.setXueduanId(selectedRelationBean.getStageId());
        preSelected.setSubjectId(selectedRelationBean.getSubjectId());
        preSelected.setTextversionId(selectedRelationBean.getTextVersionId());

        preSelected.setXueduanName(selectedRelationBean.getStageName());
        preSelected.setSubjectName(selectedRelationBean.getSubjectName());
        preSelected.setGradeName(selectedRelationBean.getGradeName());
        preSelected.setTextvresionName(selectedRelationBean.getTextVersionName());

        return true;

    }


    /**
     * Stores preSelected first, then posts a GradeChangeEvent on the default EventBus. Only the OK
     * handler calls this, and only for types other than SCHOOL_BOOK_RES.
     */
    private void updateDatabase() {

        DBUtil.getSavedDirectoryBeanFunction().insertOrUpdate(preSelected);
        EventBus.getDefault().post(new GradeChangeEvent());
    }


    public interface OnSelectedListener {

        void
        onSelected(SavedDirectoryBean saveGrade);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public SelectGradeDialog setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    //切换确定按钮状态， true：可点状态 false：灰色状态，不可点
    private void switchSubmitState(boolean isEnable) {
        // The disabled state greys the text and turns off both clickable and enabled, so tapping
        // OK does nothing until a version is chosen again.
        if (!isEnable) {
            tvOK.setTextColor(getResources().getColor(R.color.color_line_drivier));
        } else {
            tvOK.setTextColor(getResources().getColor(R.color.question_pool));
        }
        tvOK.setClickable(isEnable);
        tvOK.setEnabled(isEnable);
    }


    /**
     * Reloads the subject row for a stage and empties the grade and version rows, since their
     * contents came from the previous stage. A null query result leaves the subject row empty.
     */
    public void refreshGrade(int stageId) {

        String queryString2 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + stageId +
                " group by " + AllRelationBeanDao.Properties.SubjectId.columnName;
        List<AllRelationBean> raw2 = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString2);

        subjectBeans.clear();
        gradebeans.clear();
        textVersionBeans.clear();

        if (raw2 != null)
            subjectBeans.addAll(raw2);

        subjects.onChanged();
        grades.onChanged();
        versions.onChanged();
    }


    /**
     * Loads the distinct grades for the clicked subject's stage and subject ids and empties the
     * version row. A null query result leaves the grade row empty.
     */
    private void getGradeSubjectData(AllRelationBean allRelationBean) {

        String queryString2 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + allRelationBean.getStageId() + " and " +
                AllRelationBeanDao.Properties.SubjectId.columnName + " = " + allRelationBean.getSubjectId() + " group by " + AllRelationBeanDao.Properties.GradeId.columnName;
        List<AllRelationBean> raw2 = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString2);


        gradebeans.clear();
        textVersionBeans.clear();
        if (raw2 != null)
            gradebeans.addAll(raw2);


        grades.onChanged();
        versions.onChanged();
    }


    /**
     * Loads the distinct text versions for the clicked grade's stage, subject and grade ids. It
     * then scrolls down so the newly filled bottom row is visible.
     */
    private void getTextVersionBeans(AllRelationBean allRelationBean) {


        String queryString2 = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + allRelationBean.getStageId()
                + " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + allRelationBean.getSubjectId()
                + " and " + AllRelationBeanDao.Properties.GradeId.columnName + " = " + allRelationBean.getGradeId()
                + " group by " + AllRelationBeanDao.Properties.TextVersionId.columnName;
        List<AllRelationBean> raw4 = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(queryString2);

        //当为校本资源目录时，加入一个全部选项
        if (isSchoolBookRes()) {
            // This is the same school-book step used in getPreIndexs, so positions here line up
            // with the preselected version index.
            raw4 = SchoolBookRememberData.addTextVersionBeansWithAll(raw4);
        }

        textVersionBeans.clear();
        if (raw4 != null)
            textVersionBeans.addAll(raw4);


        versions.onChanged();
        scrollToBottom();

    }


    /**
     * Only the height is reset. The width keeps the value set in newInstance.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时，按屏幕尺寸重设弹框高度
        int ogrientation = newConfig.orientation;

        int height;
        // Portrait uses 60 percent of the longer screen side and landscape uses 60 percent of the
        // shorter. On a 1080 × 1920 screen the height is 1152 in portrait and 648 in landscape.
        if (ogrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏，取屏幕宽高的较大值


            int width = Math.max(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());//取最大
            height = (int) (width * 0.6f);
        } else {

            height = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight());
            height = (int) (height * 0.6f);

        }

        // If the dialog or its window does not exist yet, the new height is computed but not
        // applied.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();

            p.height = height;

            window.setAttributes(p);
        }
    }
}
