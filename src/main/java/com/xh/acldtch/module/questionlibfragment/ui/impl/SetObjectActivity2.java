/*
 * Lets a teacher choose the classes, groups and students an assignment goes to, then hands that
 * choice back through EventBus. initView reads the starting selection and the stage and subject
 * ids from the intent, gives them to the presenter and asks it to load the class list for the
 * current user. A loading indicator stays up until the list arrives through setWorkStdList or
 * getDBWorkStdList, or until a toast is shown. Selection changes in the adapter reach the
 * presenter through the two listener fields, and the chosen names come back through setObjectName.
 * Confirming checks the selection and trims it in getUserSize. It then posts the selection, stores
 * it as JSON under a key built from the presenter's params for the "use last" action, and closes
 * the screen.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup2;
import com.xh.acldtch.eventbus.SelectedObjectEvent2;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.adapter.SetSchoolObjectAdapter2;
import com.xh.acldtch.module.questionlibfragment.bean.SelectedTeacher;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean2;
import com.xh.acldtch.module.questionlibfragment.presenter.impl.SetObjectPresenter2;
import com.xh.acldtch.module.questionlibfragment.ui.ISetObjectView2;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SetObjectActivity2 extends BaseActivity implements ISetObjectView2 {
    private static final String TAG = "SetObjectActivity";
    /**
     * Intent extra keys read in initView. The selected-object extra is cast straight to
     * SetSelectedObjectBean2, so it must hold that type or be absent.
     */
    public static final String INTENT_SELECTED_OBJECT = "intent-selected_object";
    public static final String INTENT_STAGEID = "intent-stageId";
    public static final String INTENT_SUBJECTID = "intent-subjectId";
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(com.pribelio.http.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;
    @BindView(R.id.recycler_view)
    ExpandableListView mExpandableListView;
    @BindView(R.id.tv_selected_object)
    TextView tvSelectedObject;
    @BindView(R.id.iv_clear_object)
    ImageView ivClearObject;
    @BindView(R.id.ivBg1)
    ImageView ivBg1;
    /**
     * Created on the first list delivery. The clear button's listener in setObjectName calls into
     * it, so it must exist before that button is clicked.
     */
    private SetSchoolObjectAdapter2 mAdapter;
    /**
     * Starting selection from the intent. It stays null when the activity is started without
     * extras.
     */
    private SetSelectedObjectBean2 mSelectedSetObjectBean = null;
    /**
     * Prefix of the cache key for the last confirmed selection. The full key appends "_" and the
     * presenter's params, so each params value keeps its own saved selection.
     */
    public static final String SAVE_DATAS = "SAVE_DATAS";
    RelativeLayout rootView;
    /**
     * Its decimal string "6" is the preference key that records whether the guide image ivBg1 has
     * already been shown.
     */
    private static final int SHOW_GUIDE_ASSIGN_OBJ = 6;

    public SetObjectActivity2() {
        AppMethodBeat.i(23677);
        AppMethodBeat.o(23677);
    }

    @Override
    public SetObjectPresenter2 initPresenter() {
        AppMethodBeat.i(23680);
        SetObjectPresenter2 presenter = new SetObjectPresenter2();
        AppMethodBeat.o(23680);
        return presenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(23678);
        super.initView();
        setFillScreen(true);
        // On the first visit the stored int is not 1, so the guide shows and 1 is saved. Every
        // later visit hides the guide.
        if (1 != XHSPUtil.getInt(String.valueOf(SHOW_GUIDE_ASSIGN_OBJ))) {
            ivBg1.setVisibility(View.VISIBLE);
            XHSPUtil.put(String.valueOf(SHOW_GUIDE_ASSIGN_OBJ), 1);
        } else {
            ivBg1.setVisibility(View.GONE);
        }

        // Extras are optional. Without them no stage or subject is set here and the starting
        // selection stays null. When a bundle is present, a missing stage or subject id defaults
        // to 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSelectedSetObjectBean = (SetSelectedObjectBean2) bundle.getSerializable(INTENT_SELECTED_OBJECT);
            ((SetObjectPresenter2) presenter).setStageId(bundle.getInt(INTENT_STAGEID, 0));
            ((SetObjectPresenter2) presenter).setSubjectId(bundle.getInt(INTENT_SUBJECTID, 0));
        }

        rootView = findViewById(R.id.common_header);

        // The clear button stays hidden until setObjectName receives a non-empty name.
        ivClearObject.setVisibility(View.INVISIBLE);

        // Hidden again in getDBWorkStdList or setWorkStdList, or in showToast, which hides
        // progress before showing any message.
        showProgress("加载中");
        ((SetObjectPresenter2) presenter).setSelectedSetObjectBean(mSelectedSetObjectBean, false);
        ((SetObjectPresenter2) presenter).getClassList(SetObjectActivity2.this, XhTchApplication.getXhApplication().getUserId());
        tvLeft.setText(R.string.cancel);
        tvTitle.setText("布置对象");
        tvRight.setText(R.string.ok);
        // Removes the default expand arrow and the dividers. The groups are opened by CommonUtil
        // after an adapter is attached.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setDivider(null);
        AppMethodBeat.o(23678);
    }

    /**
     * Builds a new adapter on every call, replacing any earlier one, then wires both listeners,
     * expands the groups and ends the loading state.
     */
    @Override
    public void getDBWorkStdList(List<RpSchoolGroup2> workStudents) {
        AppMethodBeat.i(23683);
        mAdapter = new SetSchoolObjectAdapter2(this, workStudents);
        mAdapter.setOnObjectSelectedListener(mOnObjectSelectedListener);
        mAdapter.setmOnUseLastListener(mOnUseLastListener);
        mExpandableListView.setAdapter(mAdapter);
        CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
        hideProgress();
        AppMethodBeat.o(23683);
    }

    /**
     * Creates the adapter only on the first delivery and afterwards only refreshes its data, so
     * the listeners and the list binding are set up once.
     */
    @Override
    public void setWorkStdList(List<RpSchoolGroup2> workStudents) {
        AppMethodBeat.i(23685);
        if (mAdapter == null) {
            mAdapter = new SetSchoolObjectAdapter2(this, workStudents);
            mAdapter.setOnObjectSelectedListener(mOnObjectSelectedListener);
            mAdapter.setmOnUseLastListener(mOnUseLastListener);
            mExpandableListView.setAdapter(mAdapter);
            CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
        } else {
            mAdapter.reFreshData(workStudents);
        }
        hideProgress();
        AppMethodBeat.o(23685);
    }

    /**
     * A null or empty name hides the clear button; any other name shows it.
     */
    @Override
    public void setObjectName(String objectName) {
        AppMethodBeat.i(23688);
        tvSelectedObject.setText(objectName);
        if (TextUtils.isEmpty(objectName)) {
            ivClearObject.setVisibility(View.INVISIBLE);
        } else {
            ivClearObject.setVisibility(View.VISIBLE);
            // Each non-empty call installs a new listener that replaces the previous one. A click
            // resets the label, clears the adapter's selection and hides the button again.
            ivClearObject.setOnClickListener(v -> {
                AppMethodBeat.i(23708);
                tvSelectedObject.setText("");
                mAdapter.clearSelectedObject();
                ivClearObject.setVisibility(View.INVISIBLE);
                AppMethodBeat.o(23708);
            });
        }
        AppMethodBeat.o(23688);
    }

    /**
     * 使用上次
     */
    private SetSchoolObjectAdapter2.OnUseLastListener mOnUseLastListener = () -> {
        AppMethodBeat.i(23675);
        // Reads the JSON that the confirm path stores under the same key. The empty default means
        // nothing was saved for these params, and then the call does nothing. Otherwise the parsed
        // bean goes to the presenter with true, where initView passes false.
        String datas = MMKVCacheManager.get(SAVE_DATAS + "_" + ((SetObjectPresenter2) presenter).getParams(), "");
        if (!TextUtils.isEmpty(datas)) {
            SetSelectedObjectBean2 bean = JsonUtil.parseObject(datas, SetSelectedObjectBean2.class);
            ((SetObjectPresenter2) presenter).setSelectedSetObjectBean(bean, true);
        }
        AppMethodBeat.o(23675);
    };

    /**
     * 学生选择回调
     */
    private SetSchoolObjectAdapter2.OnObjectSelectedListener mOnObjectSelectedListener = new SetSchoolObjectAdapter2.OnObjectSelectedListener() {
        @Override
        public void onObjectSelected() {
            AppMethodBeat.i(23668);
            ((SetObjectPresenter2) presenter).setSelectedData();
            AppMethodBeat.o(23668);
        }

        @Override
        public void onObjectSelectedEmpty() {
            // Goes through this class's showToast, so a pending loading state is also ended.
            AppMethodBeat.i(23669);
            showToast(getString(R.string.selected_group_student_is_empty));
            AppMethodBeat.o(23669);
        }

        @Override
        public void onSetCommon(RpGroupStudent student) {
            AppMethodBeat.i(23670);
            // isCommon is read before setCommon runs, so the log tag and the choice of toast both
            // follow the student's state from before the call.
            boolean isCommon = student.isCommon();
            String setTag = isCommon ? "取消常用" : "设置为常用";
            Log.i(TAG, setTag + "：" + student.toString());
            ((SetObjectPresenter2) presenter).setCommon(student);
            if (isCommon) {
                showToast(getString(R.string.been_set_common_object));
            } else {
                showToast(getString(R.string.been_cancel_set_common_object));
            }
            AppMethodBeat.o(23670);
        }

        @Override
        public void onSetCommonStudentEmpty() {
            AppMethodBeat.i(23672);
            showToast(getString(R.string.set_common_group_student_is_empty));
            AppMethodBeat.o(23672);
        }

    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_object;
    }

    /**
     * A single handler for the three bound views; the cases are told apart by view id.
     */
    @OnClick({R.id.ivBg1, R.id.tvLeft, R.id.tvRight})
    public void action(View view) {
        AppMethodBeat.i(23693);
        switch (view.getId()) {
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.ivBg1:
                ivBg1.setVisibility(View.GONE);
                break;
            case R.id.tvRight:
                SetSelectedObjectBean2 selectedBean = ((SetObjectPresenter2) presenter).getSelectedData();
                // A null selection, or one with no objects, stops here with a toast and the screen
                // stays open.
                if (selectedBean == null || Utils.isListEmpty(selectedBean.getObjects())) {
                    ToastHelper.show(R.string.object_is_null, Toast.LENGTH_SHORT);
                    // Each early return closes the trace bracket itself, because the closing call
                    // at the end of the method is skipped.
                    AppMethodBeat.o(23693);
                    return;
                }

                // 检查 班级-组 学生总数是否 超2000
                if (getUserSize(selectedBean) > 2000) {
                    // 2000 fills the message's format placeholder. A trimmed total of 2001 users
                    // ends here; a total of 2000 passes on.
                    showToast(String.format(Locale.getDefault(), getString(R.string.setobject_student_number_beyond_max), 2000));
                    AppMethodBeat.o(23693);
                    return;
                }

                // Reached only with a non-empty selection of at most 2000 counted users. The bean
                // has already been trimmed in place by getUserSize, so the trimmed form is what
                // gets posted and saved.
                LogUtils.INSTANCE.i("题库界面==>", "发布作业==>设置布置对象完成");
                SelectedObjectEvent2 event = new SelectedObjectEvent2(selectedBean);
                EventBus.getDefault().post(event);
                // Saved under the key that the use-last listener reads, so a later visit with the
                // same params can restore this selection.
                MMKVCacheManager.put(SAVE_DATAS + "_" + ((SetObjectPresenter2) presenter).getParams(), JsonUtil.toJsonString(selectedBean));
                finish();
                break;
        }
        AppMethodBeat.o(23693);
    }

    /**
     * Counts the students in the selection and trims the bean in place. Users of targets with
     * group flag 1 are collected first and counted as they are. Users of every other target are
     * dropped if their id was already collected. Empty targets, and teachers left with no targets,
     * are then removed. Example: a group target with users 1, 2, 3 and another target with users
     * 2, 4 leaves the second target with only user 4, and the result is 3 + 1 = 4.
     */
    private int getUserSize(SetSelectedObjectBean2 setSelectedObjectBean) {
        AppMethodBeat.i(23698);
        List<SelectedTeacher> teachers = setSelectedObjectBean.getObjects();
        // With no objects the bean is left untouched and 0 is returned.
        if (Utils.isListEmpty(teachers)) {
            AppMethodBeat.o(23698);
            return 0;
        }
        List<Long> total = new ArrayList<>();
        List<SetSelectedObjectBean.TargetsBean> otherTarget = new ArrayList<>();
        // 收集所有的班级-组
        for (SelectedTeacher teacher : teachers) {
            List<SetSelectedObjectBean.TargetsBean> targets = teacher.getTargets();
            if (Utils.isListEmpty(targets)) continue;
            for (SetSelectedObjectBean.TargetsBean target : targets) {
                if (target.getGroupFlag() == 1) {
                    List<SetSelectedObjectBean.TargetsBean.UsersBean> users = target.getUsers();
                    for (SetSelectedObjectBean.TargetsBean.UsersBean user : users) {
                        total.add(user.getUserId());
                    }
                } else {
                    otherTarget.add(target);
                }
            }
        }

        // 如果有共享的学生,删除重复学生
        if (!Utils.isListEmpty(otherTarget)) {
            // Other targets are handled in list order, so a student shared by two of them stays
            // only in the first.
            for (SetSelectedObjectBean.TargetsBean bto : otherTarget) {
                List<SetSelectedObjectBean.TargetsBean.UsersBean> users = bto.getUsers();
                List<SetSelectedObjectBean.TargetsBean.UsersBean> newUsers = new ArrayList<>();
                for (SetSelectedObjectBean.TargetsBean.UsersBean user : users) {
                    if (!total.contains(user.getUserId())) {
                        newUsers.add(user);
                        total.add(user.getUserId());
                    }
                }
                // Replaces the target's user list, which changes the bean the caller holds.
                bto.setUsers(newUsers);
            }
        }

        // The sum includes targets before the empty ones are dropped. Empty targets add 0, so the
        // result matches the trimmed bean.
        int result = 0;
        // 数组去空
        List<SelectedTeacher> teachers2 = new ArrayList<>();
        for (SelectedTeacher teacher : teachers) {
            List<SetSelectedObjectBean.TargetsBean> targets = teacher.getTargets();
            if (Utils.isListEmpty(targets)) continue;
            List<SetSelectedObjectBean.TargetsBean> l = new ArrayList<>();
            for (SetSelectedObjectBean.TargetsBean bean : targets) {
                result += bean.getUsers().size();
                if (bean.getUsers().size() != 0) l.add(bean);
            }
            teacher.setTargets(l);
            if (!Utils.isListEmpty(l)) teachers2.add(teacher);
        }
        // Teachers with null or empty target lists were skipped above, so they are also gone from
        // the written-back list.
        setSelectedObjectBean.setObjects(teachers2);
        AppMethodBeat.o(23698);
        return result;
    }

    @Override
    public void showToast(String s) {
        AppMethodBeat.i(23700);
        hideProgress();
        super.showToast(s);
        AppMethodBeat.o(23700);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(23703);
        super.onBackPressed();
        AppMethodBeat.o(23703);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
