/*
 * Shows the questions collected in a question pool and lets the user select, delete, save or
 * assign them. The activity is the view side of QuestionPoolPresenter. initView asks the presenter
 * to load, and the IQuestionPoolView methods below push the list, labels and counts back onto the
 * screen. The presenter and the lazily built adapter are the shared state: clicks read the
 * adapter's selection and hand it to the presenter. Assigning follows a fixed path: the next
 * button checks for a non-empty pool, then the presenter may show a subject dialog or the homework
 * dialog, and each HomeworkAssImpl callback ends in arrangeWork or saveWorkRoll. In copy-work
 * mode, the select, delete and save controls are hidden, and leaving the screen deletes that pool
 * on a background task.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.utils.DateTimeUtil;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.AllRelationBean;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBCore;
import com.xh.acldtch.eventbus.QuestionPoolActionEvent;
import com.xh.acldtch.greendao.AllRelationBeanDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.answersheet.dialogs.ModifyAnswerTitleDialog;
import com.xh.acldtch.module.book.adapter.QuestionPoolAdapter;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.presenter.impl.QuestionPoolPresenter;
import com.xh.acldtch.module.book.ui.IQuestionPoolView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.SaveTopicDialog;
import com.xh.acldtch.module.questionlibfragment.bean.SetHomeworkParamsEntity;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.FlowPoolGradeView;
import com.xh.acldtch.widget.FlowPoolSubjectView;
import com.xh.acldtch.widget.dialogs.AbstractHomeworkAssImpl;
import com.xh.acldtch.widget.dialogs.HomeworkAssignmentDialog;
import com.xh.acldtch.widget.dialogs.HomeworkDialogEnum;
import com.xh.widget.login.R;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.log.LogManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionPoolActivity extends BaseActivity implements IQuestionPoolView {
    /**
     * Intent extra key holding the book id; initView reads it, and saveTopicSuccess compares it
     * with the stored book choice.
     */
    public static String BOOKDETAIL_BOOKID = "BookDetail_bookId";
    /**
     * Key of the result extra that saveTopicSuccess sets when the saved book matches this screen's
     * book.
     */
    public static String BOOKDETAIL_RESULT_TYPE = "BookDetailResultType";
    public static String INTENT_WORK_LIST_BEAN = "IntentIsWorkListBean";
    /**
     * Key read from the typesetting screen's result Intent in onActivityResult.
     */
    public static String INTENT_IS_CUSTOM_SCORE = "IntentIsCustomScore";
    /**
     * Passed to the typesetting screen and matched in onActivityResult, so only that screen's
     * result triggers a reload.
     */
    private final static int REQUEST_CODE = 1110;


    @BindView(com.tom.player.R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(com.xh.acldtch.R.id.tvSave)
    TextView tvSave;
    @BindView(com.xh.acldtch.R.id.saveTopicNum)
    TextView saveTopicNum;
    /**
     * Stays null until the first setData call, which is why every click path checks it before use.
     */
    private QuestionPoolAdapter adapter;
    /**
     * Starts empty, but becomes null if the launching Intent lacks the extra; TextUtils.equals in
     * saveTopicSuccess accepts null.
     */
    private String mBookId = "";

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_question_pool;
    }

    @Override
    public XhBasePresenter initPresenter() {
        // Every later use casts presenter back to QuestionPoolPresenter, so the type returned here
        // must stay that class.
        return initQuestionPoolPresenter();

    }

    public QuestionPoolPresenter initQuestionPoolPresenter() {
        return new QuestionPoolPresenter(getIntent());
    }

    @Override
    public boolean useEventBus() {
        // Opts into event bus delivery, which onQuestionPoolActionEvent depends on.
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // The list layout is configured before any adapter exists; setData attaches the adapter
        // later.
        RecyclerViewUtils.configVertical(rvContent, null);
        mBookId = getIntent() != null ? getIntent().getStringExtra(BOOKDETAIL_BOOKID) : "";

        // Attachments are requested before loadData, and copy-work mode hides the four selection
        // and save controls before the first data arrives.
        if (presenter != null) {
            ((QuestionPoolPresenter) presenter).getAttachMents();
            if (((QuestionPoolPresenter) presenter).isCopyWorkAction()) {
                tvSelect.setVisibility(View.GONE);
                tvDelete.setVisibility(View.GONE);
                tvSave.setVisibility(View.GONE);
                saveTopicNum.setVisibility(View.GONE);
            }
            ((QuestionPoolPresenter) presenter).loadData();
        }
    }

    @OnClick({R.id.ivBack,
            com.xh.acldtch.R.id.tv_typesetting,
            R.id.tvSelect,
            com.xh.acldtch.R.id.tv_title_next, com.xh.acldtch.R.id.tvSave, com.tom.player.R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finishAct();
                break;
            case com.xh.acldtch.R.id.tv_typesetting:
                // Ignores rapid repeat taps so the typesetting screen is not opened twice.
                if (OnClickHelper.isFastDoubleClickShowTips()) return;
                // The copy-work flag picks which pool is checked; an empty pool shows a tip
                // instead of navigating.
                if (DBUtils.isEmptyQuestionPool(((QuestionPoolPresenter) presenter).isCopyWorkAction())) {
                    ToastHelper.showLong(getString(com.xh.acldtch.R.string.tip_question_pool_null));
                    return;
                }
                // The result comes back through onActivityResult under REQUEST_CODE.
                RouteManager.toQuestionTypeSetting(this, ((QuestionPoolPresenter) presenter).isCopyWorkAction(), REQUEST_CODE);
                break;
            case R.id.tvSelect:
                if (adapter != null) {
                    // The button's selected state is kept by setSelect, so a tap toggles: a
                    // selected button clears all, an unselected one selects all.
                    if (view.isSelected()) {
                        adapter.unSelectAll();
                    } else {
                        adapter.selectAll();
                    }
                }
                break;
            case com.xh.acldtch.R.id.tvSave:
                if (adapter != null) {
                    // Captured as final so the dialog callback saves exactly the questions
                    // selected at the time of the tap.
                    final Set<String> questionIds = adapter.getSelectQuestionIds();
                    if (questionIds.isEmpty()) {
                        showToast("请先选择要保存的题目");
                        break;
                    }
                    // The dialog reports the chosen catalog ids and book id, which go to saveTopic
                    // together with the captured question ids; failures are routed to
                    // requestFailed.
                    new SaveTopicDialog(this, new SaveBookCatalogAdapter.OnCallbackCatalogIdsListener() {
                        @Override
                        public void callback(List<String> catalogIds, String bookId) {
                            ((QuestionPoolPresenter) presenter).saveTopic(bookId, catalogIds, questionIds);
                        }

                        @Override
                        public void onFail(String[] message) {
                            requestFailed(message);
                        }
                    });
                }
                break;
            case com.xh.acldtch.R.id.tv_title_next:
                // Same empty-pool guard as typesetting, but without the double-click check.
                if (DBUtils.isEmptyQuestionPool(((QuestionPoolPresenter) presenter).isCopyWorkAction())) {
                    ToastHelper.showLong(getString(com.xh.acldtch.R.string.tip_question_pool_null));
                    return;
                }
                if (presenter != null) {
                    ((QuestionPoolPresenter) presenter).checkPoolSubjectCount();
                }
                break;
            case com.tom.player.R.id.tv_delete:
                //删除的时候把高级设置都还原
                XHSPUtil.put("QUESTION_POOL_SENIOR_SETTING", false);
                // RESULT_OK is set only when an adapter existed to remove from, so the caller
                // learns the pool changed.
                if (adapter != null) {
                    adapter.removeSelected();
                    //更新
                    setResult(RESULT_OK);
                }
                break;
        }
    }

    //年级学科之间联动
    @Override
    public void showSelectedSubjectDialog(Set<Integer> subjectIdList, String defaultMsg) {
        // Inflated without a parent, because the Dialog below owns the view.
        final View view = LayoutInflater.from(this).inflate(com.xh.acldtch.R.layout.dialog_selected_subject_view, null, false);
        final FlowPoolSubjectView flFlowPoolSubject = CommonUtil.findView(view, com.xh.acldtch.R.id.flFlowPoolSubject);
        final FlowPoolGradeView flFlowPoolGrade = CommonUtil.findView(view, com.xh.acldtch.R.id.flFlowPoolGrade);
        final TextView tvMsg = CommonUtil.findView(view, com.xh.acldtch.R.id.tvTips);
        final TextView tvOk = CommonUtil.findView(view, com.xh.acldtch.R.id.tvOk);
        final TextView tvCancel = CommonUtil.findView(view, com.xh.acldtch.R.id.tvCancel);

        tvMsg.setText(defaultMsg);
        flFlowPoolSubject.initSelectedSubject(subjectIdList);
        // The set has no index, so it is copied to a list to take a first subject. The set must be
        // non-empty, or get(0) throws.
        List<Integer> spILists = new ArrayList<>(subjectIdList);
        // The grade choices start from the first subject in the set's iteration order.
        flFlowPoolGrade.initSelectedSubject(getGradeList(spILists.get(0)));

        // Switching subject rebuilds the grade choices for that subject, which keeps the two views
        // linked.
        flFlowPoolSubject.setSubjectChangedListener(new FlowPoolSubjectView.OnSubjectChangedListener() {
            @Override
            public void onSubjectChanged(int subjectId) {
                flFlowPoolGrade.initSelectedSubject(getGradeList(subjectId));
            }
        });

        final Dialog dialog = new Dialog(this, com.xh.acldtch.R.style.type_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final Window dlgw = dialog.getWindow();
        if (dlgw != null) {
            dlgw.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dlgw.getAttributes();
            // Width is 65% of the screen; for example, 1920 px gives (int)(1920 × 0.65) = 1248 px.
            lp.width = (int) (XHScreenUtil.getScreenWidth() * 0.65f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dlgw.setAttributes(lp);
        }
        OnClickHelper.setOnClickListener(tvCancel, v -> {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
        });
        // The dialog is dismissed first, then the chosen subject and grade are read and sent to
        // updatePoolSubject.
        OnClickHelper.setOnClickListener(tvOk, v -> {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
            final int subjectId = flFlowPoolSubject.getSelectedSubjectId();
            final int gradeType = flFlowPoolGrade.getSelectedGradeId();
            ((QuestionPoolPresenter) presenter).updatePoolSubject(subjectId, gradeType);
        });
        dialog.show();
    }

    //获取所有选择的学科的年级列表
    private Set<Integer> getGradeList(int subjectId) {
        Set<Integer> integers = new HashSet<>();
        // Expects queryDirectoryGrade(0L) to return a bean; its stage id narrows the grade query.
        SavedDirectoryBean savedDirectoryBean = DBUtils.queryDirectoryGrade(0L);
        // A raw where clause filters by stage and subject and groups by grade id, giving one row
        // per grade; the set also removes duplicates.
        String where = " where " + AllRelationBeanDao.Properties.StageId.columnName + " = " + savedDirectoryBean.getXueduanId() +
                " and " + AllRelationBeanDao.Properties.SubjectId.columnName + " = " + subjectId + " group by " +
                AllRelationBeanDao.Properties.GradeId.columnName;
        List<AllRelationBean> allRelationBeans = DBCore.getDaoSession().getAllRelationBeanDao().queryRaw(where);
        // A null result or no rows gives an empty set, which leaves the grade view with nothing to
        // choose.
        if (allRelationBeans != null) {
            for (AllRelationBean allRelationBean : allRelationBeans) {
                integers.add(allRelationBean.getGradeId());
            }
        }
        return integers;
    }

    @Override
    public void showNextDialog() {
        // Reached from the presenter's side of the assign flow; it only opens the homework type
        // dialog.
        showDialog();
    }

    /**
     * 收藏题目成功
     */
    @Override
    public void saveTopicSuccess() {
        // The result is set only when the book stored under the select-book key equals this
        // screen's book id; otherwise no result is returned.
        if (TextUtils.equals(SharedPreferManager.get(this, "isSelectBookToSave", Constants.SELECTBOOK_TO_SAVE_KEY, ""), mBookId)) {
            Intent intent = new Intent();
            intent.putExtra(BOOKDETAIL_RESULT_TYPE, 1200);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void setSelect(String text, boolean isSelectAll) {
        // The text argument is unused; only the selected state changes, and tvSelect's click
        // toggle reads that state.
        tvSelect.setSelected(isSelectAll);
    }

    @Override
    public void setDeleteVisibility(String content, int visibility) {
        tvDelete.setText(content);
        tvDelete.setVisibility(visibility);
    }

    @Override
    public void setSaveVisibility(String content, int visibility) {
        tvSave.setText(content);
        tvSave.setVisibility(visibility);
    }

    @Override
    public void setData(List<ItemEntity> batchShowQuestionList) {
        // The adapter is created and attached once; later calls only refresh its contents. The
        // presenter must implement OnItemSelectChangeListener, or the cast throws.
        if (adapter == null) {
            adapter = new QuestionPoolAdapter(((QuestionPoolPresenter) presenter).isCopyWorkAction());
            rvContent.setAdapter(adapter);
            adapter.setAllDoQuestionList(((QuestionPoolPresenter) presenter).getAllDoQuestionList());
            adapter.setOnItemSelectChangeListener((QuestionPoolAdapter.OnItemSelectChangeListener) presenter);
        }
        adapter.setAllDoQuestionList(((QuestionPoolPresenter) presenter).getAllDoQuestionList());
        // Work type 2 is used for the wrong-question library, and 1 otherwise.
        adapter.setWorkType(((QuestionPoolPresenter) presenter).isWrongLib() ? 2 : 1);
        adapter.setData(batchShowQuestionList);
        // Every data load starts with all items selected.
        adapter.selectAll();
    }

    @Override
    public void toArrangeWork(SetHomeworkParamsEntity workParams) {
        RouteManager.toSetHomeworkAct(this, workParams);
    }

    @Override
    public void toWorkRoll() {
        LogManager.Companion.getInstance().write("test", "QuestionPoolActivity-------toWorkRollListAct");
        // Leaves through finishAct rather than finish, so the copy-work cleanup still runs.
        RouteManager.toWorkRollListAct(this);
        finishAct();
    }

    @Override
    public void setSelectedTopicNum(String content) {
        saveTopicNum.setText(content);
    }

    @Override
    public void finishAct() {
        // Cleanup is started before finish, and the deletion continues on its background task
        // after the screen closes.
        asyncExitPoolForCopyWork();
        finish();
    }

    /**
     * 异步退出删除制作试卷题目数据
     */
    private void asyncExitPoolForCopyWork() {
        // Only copy-work mode deletes its pool on exit. It runs on the Task executor so the
        // database work stays off the main thread.
        if (presenter != null && ((QuestionPoolPresenter) presenter).isCopyWorkAction()) {
            Task.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    DBUtils.deleteAllQuestionPool(true);
                }
            });
        }
    }

    private void showDialog() {
        // The copy-work check comes first, so a copy-work pool gets COPY_POOL_WORK even if it is
        // also a wrong-question library.
        HomeworkDialogEnum type = ((QuestionPoolPresenter) presenter).isCopyWorkAction() ?
                HomeworkDialogEnum.COPY_POOL_WORK :
                ((QuestionPoolPresenter) presenter).isWrongLib() ?
                        HomeworkDialogEnum.WRONG_WORK :
                        HomeworkDialogEnum.POOL_WORK;
        HomeworkAssignmentDialog.Companion.showHomeworkAssDialog(this, type, new HomeworkAssImpl());
    }


    /**
     * Does nothing if the presenter or adapter is missing, and shows a toast when nothing is
     * selected; otherwise the work type, the selection and the select-all flag go to arrangeWork.
     */
    private void toArrange(int workType) {
        if (presenter != null) {
            if (adapter != null) {
                Set<String> selectQuestionIds = adapter.getSelectQuestionIds();
                if (selectQuestionIds.isEmpty()) {
                    showToast("请选择题目");
                    return;
                }
                ((QuestionPoolPresenter) presenter).arrangeWork(workType, selectQuestionIds, adapter.isSelectAll());
            }
        }
    }

    private void showSetWorkRollNameDialog() {
        // The name comes from three sources in order: the stored typesetting name, then the
        // presenter's roll name, then a default built from today's month and day.
        String name = XHSPUtil.get("typesetting", "");
        if (TextUtils.isEmpty(name)) {
            name = ((QuestionPoolPresenter) presenter).getWorkRollName();
            if (TextUtils.isEmpty(name)) {
                name = String.format("%s的作业", DateTimeUtil.format(System.currentTimeMillis(), "M月d日"));
            }
        }
        ModifyAnswerTitleDialog.Companion.newInstance(this, "TYPE_ROLL", com.xh.acldtch.R.string.save,
                com.xh.acldtch.R.string.most_word_count, name, 50, ((QuestionPoolPresenter) presenter).getSubject(),
                ((QuestionPoolPresenter) presenter).getmGradeId(),
                new ModifyAnswerTitleDialog.OnModifyAnswerTitleCallback() {
                    @Override
                    public void onModifyAnswerTitle(String newTitle, int subjectId, int grade) {
                        // The selection is read when the user confirms the name, not when the
                        // dialog opens, so changes made in between are included.
                        if (presenter != null && adapter != null) {
                            Set<String> selectQuestionIds = adapter.getSelectQuestionIds();
                            if (selectQuestionIds.isEmpty()) {
                                showToast("请选择题目");
                                return;
                            }
                            ((QuestionPoolPresenter) presenter).saveWorkRoll(newTitle, selectQuestionIds, adapter.isSelectAll(), subjectId, grade);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a RESULT_OK from typesetting, the returned Intent is dereferenced directly, so that
        // screen must send data with it.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            boolean isCustomScore = data.getBooleanExtra(INTENT_IS_CUSTOM_SCORE, false);
            // The custom-score flag is set and the selection count is reset before the list is
            // reloaded.
            if (presenter != null) {
                ((QuestionPoolPresenter) presenter).setCustomScore(isCustomScore);
                ((QuestionPoolPresenter) presenter).onItemSelectChange(false, 0);
                ((QuestionPoolPresenter) presenter).loadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuestionPoolActionEvent(QuestionPoolActionEvent event) {
        // Events arriving while the activity is closing are dropped.
        if (isFinishing()) {
            return;
        }
        // Passes the current selection and the select-all flag to arrangeWorkSuccess; nothing
        // happens before the adapter exists.
        if (presenter != null) {
            if (adapter != null) {
                ((QuestionPoolPresenter) presenter).arrangeWorkSuccess(adapter.getSelectQuestionIds(), adapter.isSelectAll());

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press does not go through finishAct, so the copy-work cleanup is started here as
        // well.
        asyncExitPoolForCopyWork();
        super.onBackPressed();
    }


    /**
     * Each callback ignores fast repeat taps, dismisses the dialog, then either calls toArrange
     * with that option's work type or opens the roll name dialog.
     */
    private class HomeworkAssImpl extends AbstractHomeworkAssImpl {

        @Override
        public void onAssignmentWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
            toArrange(1);
        }

        @Override
        public void onAssignmentExamWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
            toArrange(4);
        }

        @Override
        public void onAssignmentPaperWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
            toArrange(6);
        }

        @Override
        public void onAssignmentWrongWork(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
            toArrange(2);
        }


        @Override
        public void onSaveToRoll(Dialog dialog) {
            if (OnClickHelper.isFastDoubleClick()) return;
            dialog.dismiss();
            showSetWorkRollNameDialog();
        }
    }

}
