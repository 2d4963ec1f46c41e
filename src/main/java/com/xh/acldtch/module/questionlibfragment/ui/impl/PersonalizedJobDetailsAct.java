/*
 * Shows a teacher the groups of students who got questions wrong for a personalized homework, and
 * issues that homework when the header's complete action is tapped. initView sets the count text
 * to zero, builds the list and asks the presenter for the wrong-answer objects, which arrive
 * through setWrongObjectData. The adapter then reports counts through OnWorkCountListener, which
 * sets the presenter's can-issue flag, switches between list and empty text, and updates the
 * per-student average. Tapping complete calls makeAndCreateWorkRoll; createQuestionRollSuccess
 * then submits the work, and issueWorkSuccess broadcasts events, routes to the main screen and
 * closes this one.
 */
package com.xh.acldtch.module.questionlibfragment.ui.impl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.eventbus.PersonalizeJobSubmitEvent;
import com.xh.acldtch.eventbus.SubmitTimeEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.questionlibfragment.adapter.PersonalizedJobDetailsAdapter;
import com.xh.acldtch.module.questionlibfragment.bean.IndividutionGroup;
import com.xh.acldtch.module.questionlibfragment.bean.IssueWorkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean;
import com.xh.acldtch.module.questionlibfragment.presenter.impl.PersonalizedJobDetailsPresenter;
import com.xh.acldtch.module.questionlibfragment.ui.IPersonalizedJobDetailsView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.HeaderView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布个性化作业详情界面
 */
public class PersonalizedJobDetailsAct extends BaseActivity implements IPersonalizedJobDetailsView{

    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.tvWorkCount)
    TextView tvWorkCount;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    /**
     * Set to this activity in initView and used as the context for the layout manager, the adapter
     * and routing.
     */
    private Context mContext;

    /**
     * Stays null until initList runs; setWrongObjectData rebuilds it if still null.
     */
    private PersonalizedJobDetailsAdapter mAdapter = null;
    private static final String TAG = "PersonalizedJobDetailsAct";
    public static final String INTENT_WORK_PARAM = "intent-Workparam";
    public static final String INTENT_ISSUE_WORK_PARAM = "intent-IssueWorkparam";

    @Override
    public int getLayoutResId() {
        return R.layout.act_personalized_job_details;
    }


    @Override
    public XhBasePresenter initPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        // Called before the header is built so the header is laid out in full-screen mode.
        setFillScreen(true);
        mContext = this;
        HeaderView header = new HeaderView(findViewById(R.id.viewHeader));
        header.setTitle(getResources().getString(R.string.personalized_job_details), 0);
        header.showBack();
        header.setAction2(getResources().getString(R.string.complete), 0,false);

        // Shows the count text with zero for both numbers until the adapter reports real counts.
        setDoingHomeworkCount(0.00f,0);
        initList();
        ((PersonalizedJobDetailsPresenter) presenter).getWrongObjectList();
    }


    @Override
    public void workIsNotExist() {
        finish();
    }

    @Override
    public void initList() {
        CommonUtil.configRecyclerView(rvList, new LinearLayoutManager(mContext));
        mAdapter = new PersonalizedJobDetailsAdapter(mContext);
        rvList.setAdapter(mAdapter);
        mAdapter.setOnWorkCountListener(new PersonalizedJobDetailsAdapter.OnWorkCountListener() {
            @Override
            public void onWorkCount(int clzCount, int objectCount, int countA, int countB) {
                // Average of questions per object: for countA 3, countB 2 and objectCount 4, num
                // is 5 and the average is 5 / 4 = 1.25.
                float doingHomeworkNum = 0;
                float num = (countA + countB);
                // Guards the division so zero objects leave the average at 0 instead of producing
                // a division by zero.
                if (num > 0 && objectCount > 0) {
                    doingHomeworkNum = 1f * num / objectCount;
                }
                // Issuing is allowed only while at least one object exists; with none, the flag is
                // cleared, the hint is shown in the empty view and as a toast.
                if (objectCount > 0){
                    ((PersonalizedJobDetailsPresenter) presenter).setCanIssueWork(true);
                    showEmptyView(View.GONE, "");
                } else {
                    ((PersonalizedJobDetailsPresenter) presenter).setCanIssueWork(false);
                    String tip = XhTchApplication.getXhApplication().getString(R.string.have_not_wrong_student_tips);
                    showEmptyView(View.VISIBLE, tip);
                    showToast(tip);
                }
                setDoingHomeworkCount(doingHomeworkNum,clzCount);
            }
        });
    }

    @Override
    public void setDoingHomeworkCount(float num,int classCount) {
        // The float is passed through NumberUtil.get1PointDouble and then getDoubleValue before it
        // is put into the format string together with the class count.
        String doingHomeworkNum = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(num));
        setDoingHomeworkText(String.format(getString(R.string.doing_homework_count), doingHomeworkNum, classCount));
    }

    @Override
    public void setDoingHomeworkText(String tvHomeworkCount) {
        // The null check skips the update when the view binding has already been cleared.
        if (tvWorkCount != null) tvWorkCount.setText(tvHomeworkCount);
    }

    @Override
    public void showEmptyView(int visibility, String hint) {
        tvEmpty.setVisibility(visibility);
        tvEmpty.setText(hint);
        // The list and the empty text are shown one at a time: hiding the hint shows the list, and
        // showing it hides the list.
        rvList.setVisibility(visibility == View.VISIBLE ? View.GONE: View.VISIBLE);
    }



    @Override
    public void setWrongObjectData(List<IndividutionGroup> data) {
        // Guards against data arriving before initList, which would otherwise throw a
        // NullPointerException on the adapter.
        if(mAdapter == null) initList();
        mAdapter.clear();
        mAdapter.setJobDetailData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void createQuestionRollSuccess() {
        // Reads the issue parameters and the sorted objects from the presenter and hands both back
        // to it to submit the work.
        IssueWorkParamsEntity paramsEntity = ((PersonalizedJobDetailsPresenter) presenter).getIssueParamsEntity();
        SetSelectedObjectBean setSelectedObjectBean = ((PersonalizedJobDetailsPresenter) presenter).sortingObject();
        ((PersonalizedJobDetailsPresenter) presenter).submitWork(paramsEntity, setSelectedObjectBean);
    }

    @Override
    public void issueWorkSuccess(IssueWorkParamsEntity paramsEntity, String workId) {
        // Posts the submit event before routing so listeners can refresh, then a time event, and
        // finishes this screen last.
        EventBus.getDefault().post(new PersonalizeJobSubmitEvent());
        RouteManager.toAssignWorkToMainAct(mContext);
        EventBus.getDefault().post(new SubmitTimeEvent());
        LogUtils.INSTANCE.i(TAG, "发布作业==>设置上交时间及附言完成,作业发布成功");
        finish();
    }

    public PersonalizedJobDetailsPresenter newPresenter() {
        // The launching Intent is handed to the presenter, which builds its parameters from it.
        return new PersonalizedJobDetailsPresenter(getIntent());
    }

    @OnClick({R.id.header_back, R.id.header_action2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back:
                // Rapid repeated taps are dropped so the screen is not finished twice.
                if (OnClickHelper.isFastDoubleClick()) return;
                finish();
                break;
            case R.id.header_action2://完成
                if (OnClickHelper.isFastDoubleClick()) return;
                // When issuing is not allowed the tap does nothing; a toast appears only if the
                // network is not connected.
                if (!((PersonalizedJobDetailsPresenter) presenter).isCanIssueWork()){//不可布置作业
                    if(XhTchApplication.networkNotConnected()) ToastHelper.showShort("请先检查网络情况是否良好，重新选择布置对象或错题后再布置作业。");
                    return;
                }
                // Collects the question-pool ids, subject, grade, select-all and custom-score
                // flags plus the work name, and passes them with an empty list and the value 1 to
                // makeAndCreateWorkRoll.
                SetHomeworkParamsEntity paramsEntity = ((PersonalizedJobDetailsPresenter) presenter).getWorkParamsEntity();
                Set<String> poolQuestionIds = paramsEntity.getPoolQuestionIds();
                int subjectId = paramsEntity.getSubjectId();
                int gradeId = paramsEntity.getGradeId();
                boolean selectAll = paramsEntity.isSelectAll();
                boolean customScore = paramsEntity.isCustomScore();
                String workName = ((PersonalizedJobDetailsPresenter) presenter).getIssueParamsEntity().getWorkName();
                ((PersonalizedJobDetailsPresenter) presenter).makeAndCreateWorkRoll(workName,new ArrayList<>(),poolQuestionIds,subjectId,gradeId,selectAll,customScore,1);
                break;
            default:
                break;
        }
    }


}
