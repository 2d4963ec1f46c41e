/*
 * Screen where a teacher picks class groups and students as a target and hands the choice back to
 * the caller as an activity result. On start it reads any previously selected object from the
 * intent, gives it to the presenter, and asks the presenter to load the class list for the current
 * user. The presenter answers through getDBWorkStdList or setWorkStdList, which install the
 * expandable list adapter and end the progress indicator. Adapter callbacks forward selection and
 * common-student changes to the presenter, and setObjectName shows the current selection in a
 * label with a clear button. Confirm checks the presenter's selection before finishing with
 * RESULT_OK.
 */
package com.xh.acldtch.module.wrongtikunew.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.wrongtikunew.adapter.SetStudentsAdapter;
import com.xh.acldtch.module.wrongtikunew.presenter.impl.SetStudentsPresenter;
import com.xh.acldtch.module.wrongtikunew.ui.ISetStudentsView;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;
import java.util.Locale;

public class SetStudentsActivity extends BaseActivity implements ISetStudentsView {

    private static final String TAG = "SetStudentsActivity";
    public static final int CODE = 100;
    /**
     * Extra key under which the confirmed SetSelectedObjectBean is put into the result intent.
     */
    public static final String DATA = "data";

    /**
     * Extra key for an optional SetSelectedObjectBean passed in to preselect the object; when the
     * extras are missing the selection stays null.
     */
    public static final String INTENT_SELECTED_OBJECT = "intent-selected_object";

    private SetSelectedObjectBean mSelectedSetObjectBean = null;

    @BindView(R.id.recycler_view)
    ExpandableListView mExpandableListView;

    @BindView(R.id.tv_selected_object)
    TextView tvSelectedObject;

    @BindView(R.id.iv_clear_object)
    ImageView ivClearObject;

    private SetStudentsAdapter mAdapter;

    @Override
    public SetStudentsPresenter initPresenter() {
        return new SetStudentsPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mSelectedSetObjectBean = (SetSelectedObjectBean) bundle.getSerializable(INTENT_SELECTED_OBJECT);
        }
        // The clear button stays hidden until setObjectName receives a non-empty name.
        ivClearObject.setVisibility(View.INVISIBLE);
        // This progress is hidden by one of the list callbacks or by showToast; the preselection
        // reaches the presenter before the class list is requested.
        showProgress("加载中");
        ((SetStudentsPresenter) presenter).setSelectedSetObjectBean(mSelectedSetObjectBean);
        ((SetStudentsPresenter) presenter).getClassList(this, XhTchApplication.getXhApplication().getUserId());
        // The group indicator and dividers are removed so only the adapter's own row views are
        // drawn.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setDivider(null);
    }

    @Override
    public void getDBWorkStdList(List<RpGroupStudent> data) {
        // Always builds a fresh adapter, replacing any previous one, then expands the groups
        // through CommonUtil and ends the loading state.
        mAdapter = new SetStudentsAdapter(this, data);
        mAdapter.setOnClassSelectedListener(mOnObjectSelectedListener);
        mExpandableListView.setAdapter(mAdapter);
        CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
        hideProgress();
    }

    @Override
    public void setWorkStdList(List<RpGroupStudent> data) {
        // The first delivery creates the adapter; later deliveries reuse it and only swap in the
        // new data, so the listener stays attached.
        if (mAdapter == null) {
            mAdapter = new SetStudentsAdapter(this, data);
            mAdapter.setOnClassSelectedListener(mOnObjectSelectedListener);
            mExpandableListView.setAdapter(mAdapter);
            CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
        } else {
            mAdapter.reFreshData(data);
        }
        hideProgress();
    }

    /**
     * Selection changes are pushed to the presenter, which holds the selected data that confirm
     * later reads.
     */
    private SetStudentsAdapter.OnClassSelectedListener mOnObjectSelectedListener = new SetStudentsAdapter.OnClassSelectedListener() {
        @Override
        public void onClassSelected() {
            ((SetStudentsPresenter) presenter).setSelectedData();
        }

        @Override
        public void onObjectSelectedEmpty() {
            showToast(getString(R.string.selected_group_student_is_empty));
        }

        @Override
        public void onSetCommon(RpGroupStudent group) {
            /*判断当前是否已经是常用学生*/
            boolean isCommon = group.isCommon();
            // The log text is chosen from the state read before setCommon runs, so it describes
            // the change being requested.
            Log.i(TAG, (isCommon ? "取消常用" : "设置为常用") + "：" + group.toString());
            ((SetStudentsPresenter) presenter).setCommon(group);
            if (isCommon) {
                showToast(getString(R.string.been_set_common_object));
            } else {
                showToast(getString(R.string.been_cancel_set_common_object));
            }
        }

        @Override
        public void onSetCommonStudentEmpty() {
            showToast(getString(R.string.set_common_group_student_is_empty));
        }

    };

    @Override
    public void setObjectName(String objectName) {
        tvSelectedObject.setText(objectName);
        // A null or empty name hides the clear button; a non-empty one shows it and installs a
        // listener that clears the label and the adapter's selection, then hides the button again.
        if (TextUtils.isEmpty(objectName)) {
            ivClearObject.setVisibility(View.INVISIBLE);
        } else {
            ivClearObject.setVisibility(View.VISIBLE);
            // 清除已选对象
            ivClearObject.setOnClickListener(v -> {
                tvSelectedObject.setText("");
                mAdapter.clearSelectedObject();
                ivClearObject.setVisibility(View.INVISIBLE);
            });

        }
    }

    @OnClick({com.xh.widget.login.R.id.cancel, R.id.confirm})
    public void action(View view) {
        int id = view.getId();
        if (id == com.xh.widget.login.R.id.cancel) {
            onBackPressed();
        } else if (id == R.id.confirm) {
            SetSelectedObjectBean selectedData = ((SetStudentsPresenter) presenter).getSelectedData();
            // A null selection or one without targets is rejected with a toast, and the screen
            // stays open.
            if (selectedData == null || Utils.isListEmpty(selectedData.getTargets())) {
                ToastHelper.show(R.string.object_is_null, Toast.LENGTH_SHORT);
                return;
            }
            // The limit counts users summed across all targets. For example, two targets with 1200
            // and 900 users give 2100, which is above 2000 and is rejected; exactly 2000 passes.
            int userSize = getUserSize(selectedData);
            if (userSize > 2000) {
                showToast(String.format(Locale.getDefault(), getString(R.string.setobject_student_number_beyond_max), 2000));
                return;
            }
            // The selection bean goes back under DATA with RESULT_OK; cancel only goes back,
            // leaving the result unset.
            Intent data = new Intent();
            data.putExtra(DATA, selectedData);
            setResult(RESULT_OK, data);
            finish();
        }

    }

    /**
     * Sums the sizes of every target's user list with no de-duplication, so a user listed in two
     * targets counts twice.
     */
    private int getUserSize(SetSelectedObjectBean bean) {
        int size = 0;
        for (SetSelectedObjectBean.TargetsBean target : bean.getTargets()) {
            size += target.getUsers().size();
        }
        return size;
    }

    @Override
    public void showToast(String message) {
        hideProgress();
        super.showToast(message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_students;
    }
}
