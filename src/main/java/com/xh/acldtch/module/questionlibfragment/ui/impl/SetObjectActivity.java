/*
 * Screen for picking assignment targets (groups and students) from an expandable list. On start it
 * reads a previously selected bean from the intent extras and hands it to the presenter. It then
 * asks the presenter for the class list using the current user id. The results arrive through
 * getDBWorkStdList or setWorkStdList, which install or refresh the adapter and hide the loading
 * dialog. Adapter callbacks route selection and common-object changes back to the presenter.
 * Confirming takes the presenter's selected data, requires it to be non-empty with at most 2000
 * users in total, posts it on EventBus and finishes.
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

import com.xh.acldlib.R;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpSchoolGroup;
import com.xh.acldtch.eventbus.SelectedObjectEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.adapter.SetSchoolObjectAdapter;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.presenter.impl.SetObjectPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.ISetObjectView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/****
 * 布置对象Activity
 *
 */
public class SetObjectActivity extends BaseActivity implements ISetObjectView {
    private static final String TAG = "SetObjectActivity";

    /**
     * Extras key under which the launching intent passes a Serializable SetSelectedObjectBean;
     * when there are no extras the selection stays null.
     */
    public static final String INTENT_SELECTED_OBJECT = "intent-selected_object";

    @BindView(R.id.flContent)
    FrameLayout flContent;
    @BindView(com.pribelio.http.R.id.tvTitle)
    TextView tvTitle;
    @BindView(com.xh.acldtch.R.id.tvRight)
    TextView tvRight;
    /**
     * Not bound by annotation; initView assigns it with findViewById on the common_header view.
     */
    RelativeLayout rootView;
    @BindView(com.xh.acldtch.R.id.tvLeft)
    TextView tvLeft;
    @BindView(com.xh.acldtch.R.id.recycler_view)
    ExpandableListView mExpandableListView;
    @BindView(com.xh.acldtch.R.id.tv_selected_object)
    TextView tvSelectedObject;
    @BindView(com.xh.acldtch.R.id.iv_clear_object)
    ImageView ivClearObject;

    @BindView(com.xh.acldtch.R.id.ivBg1)
    ImageView ivBg1;
    /**
     * Converted to a string and used as the preference key that records whether the guide overlay
     * has already been shown.
     */
    private static final int SHOW_GUIDE_ASSIGN_OBJ = 6;

    /**
     * Forwarded to the presenter in initView before the class list is requested.
     */
    private SetSelectedObjectBean mSelectedSetObjectBean = null;
    private SetSchoolObjectAdapter mAdapter;

    @Override
    public XhBasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        setFillScreen(true);

        // On first launch the stored value is not 1, so the guide overlay appears and the flag is
        // written as 1; later launches hide it. Tapping the overlay also hides it.
        if (1 != XHSPUtil.getInt(String.valueOf(SHOW_GUIDE_ASSIGN_OBJ))) {
            ivBg1.setVisibility(View.VISIBLE);
            XHSPUtil.put(String.valueOf(SHOW_GUIDE_ASSIGN_OBJ), 1);
        } else {
            ivBg1.setVisibility(View.GONE);
        }

        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            mSelectedSetObjectBean = (SetSelectedObjectBean) (extras.getSerializable(INTENT_SELECTED_OBJECT));
        }

        rootView = findViewById(com.xh.acldtch.R.id.common_header);

        ivClearObject.setVisibility(View.INVISIBLE);
        // Dismissed in getDBWorkStdList, setWorkStdList or showToast, whichever runs first.
        showProgress("加载中");
        ((SetObjectPresenter) presenter).setSelectedSetObjectBean(mSelectedSetObjectBean);
        ((SetObjectPresenter) presenter).getClassList(this, XhTchApplication.getXhApplication().getUserIdLong());

        tvLeft.setText(com.xh.acldtch.R.string.cancel);
        tvTitle.setText("布置对象");
        tvRight.setText(com.xh.acldtch.R.string.ok);

        // Removes the default group arrow and the row dividers from the expandable list.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setDivider(null);
    }

    public SetObjectPresenter createPresenter() {
        return new SetObjectPresenter();

    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_set_object;
    }

    @Override
    public void getDBWorkStdList(List<RpSchoolGroup> dbWorkStdList) {
        // Always builds a new adapter, unlike setWorkStdList, which refreshes an existing one.
        mAdapter = new SetSchoolObjectAdapter(SetObjectActivity.this, dbWorkStdList);
        mAdapter.setOnObjectSelectedListener(mOnObjectSelectedListener);
        mExpandableListView.setAdapter(mAdapter);
        CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
        hideProgress();
    }

    /**
     * One listener instance is attached by both adapter-creation paths, so every adapter reports
     * to the same presenter calls.
     */
    private SetSchoolObjectAdapter.OnObjectSelectedListener mOnObjectSelectedListener =
        new SetSchoolObjectAdapter.OnObjectSelectedListener() {
            @Override
            public void onObjectSelected() {
                ((SetObjectPresenter) presenter).setSelectedData();
            }

            @Override
            public void onObjectSelectedEmpty() {
                showToast(getString(com.xh.acldtch.R.string.selected_group_student_is_empty));
            }

            @Override
            public void onSetCommon(RpGroupStudent student) {
                // The common state is captured before presenter.setCommon runs, so the log text
                // and the toast are chosen from the state prior to the call.
                boolean hasCommon = student.isCommon();
                String flag = (!hasCommon) ? ("设置为常用") : ("取消常用");
                Log.i(TAG, flag + "：" + student.toString());

                ((SetObjectPresenter) presenter).setCommon(student);

                if (hasCommon) {
                    showToast(getString(com.xh.acldtch.R.string.been_set_common_object));
                } else {
                    showToast(getString(com.xh.acldtch.R.string.been_cancel_set_common_object));
                }
            }

            @Override
            public void onSetCommonStudentEmpty() {
                showToast(getString(com.xh.acldtch.R.string.set_common_group_student_is_empty));
            }
        };


    @Override
    public void setWorkStdList(List<RpSchoolGroup> settingpGroupList) {
        // Reuses the current adapter when there is one; otherwise it builds and expands a new one,
        // as getDBWorkStdList does.
        if (null != mAdapter) {
            mAdapter.reFreshData(settingpGroupList);
        } else {
            mAdapter = new SetSchoolObjectAdapter(SetObjectActivity.this, settingpGroupList);
            mAdapter.setOnObjectSelectedListener(mOnObjectSelectedListener);
            mExpandableListView.setAdapter(mAdapter);
            CommonUtil.openExpandableListView(mAdapter, mExpandableListView);
        }
        hideProgress();
    }

    @Override
    public void setObjectName(String objectName) {
        tvSelectedObject.setText(objectName);

        // The clear icon is shown only for a non-empty name. Each non-empty call re-attaches a
        // listener that empties the label, clears the adapter's selection and hides the icon
        // again.
        if (TextUtils.isEmpty(objectName)) {
            ivClearObject.setVisibility(View.INVISIBLE);
        } else {
            ivClearObject.setVisibility(View.VISIBLE);

            // 清除点击事件
            ivClearObject.setOnClickListener(v -> {
                tvSelectedObject.setText("");
                mAdapter.clearSelectedObject();
                ivClearObject.setVisibility(View.INVISIBLE);
            });
        }
    }


    /**
     * One handler for cancel, confirm and the guide overlay, dispatched by view id.
     */
    @OnClick({com.xh.acldtch.R.id.tvLeft, com.xh.acldtch.R.id.tvRight, com.xh.acldtch.R.id.ivBg1})
    public void action(View v) {
        switch (v.getId()) {
            case com.xh.acldtch.R.id.tvLeft:
                onBackPressed();
                break;
            case com.xh.acldtch.R.id.ivBg1:
                ivBg1.setVisibility(View.GONE);
                break;
            case com.xh.acldtch.R.id.tvRight:
                // 选择对象完成，返回创建发布作业界面
                SetSelectedObjectBean selectedData = ((SetObjectPresenter) presenter).getSelectedData();
                // A null result or an empty target list shows a toast and keeps the screen open.
                if (selectedData == null || Utils.isListEmpty(selectedData.getTargets())) {
                    // 布置对象为空
                    ToastHelper.show(com.xh.acldtch.R.string.object_is_null, Toast.LENGTH_SHORT);
                    return;
                }
                // Example: targets with 1500 and 600 users give 2100, which exceeds 2000, so the
                // max-count toast appears and the screen stays open. Exactly 2000 users passes.
                int userSize = getUserSize(selectedData);
                if (userSize > 2000) {
                    showToast(String.format(Locale.getDefault(), getString(com.xh.acldtch.R.string.setobject_student_number_beyond_max), 2000));
                    return;
                }
                LogUtils.INSTANCE.i("题库界面==>", "发布作业==>设置布置对象完成");
                //发布消息
                EventBus.getDefault().post(new SelectedObjectEvent(selectedData));
                finish();
                break;
        }
    }

    /**
     * 获取参与用户总人数
     *
     * @param selectedData
     * @return
     */
    private int getUserSize(SetSelectedObjectBean selectedData) {
        // Adds up the user-list sizes of all targets. A user who appears in two targets is counted
        // twice.
        int size = 0;
        for (SetSelectedObjectBean.TargetsBean targetsBean : selectedData.getTargets()) {
            size += targetsBean.getUsers().size();
        }
        return size;
    }

    @Override
    public void showToast(String msg) {
        // Hiding the progress first means any toast, including the selection-empty warnings, also
        // dismisses the loading dialog.
        hideProgress();
        super.showToast(msg);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the base class. The cancel button reaches this same path.
        super.onBackPressed();
    }

}
