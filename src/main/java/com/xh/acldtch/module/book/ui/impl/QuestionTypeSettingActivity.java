/*
 * Shows a question pool's titles and questions in one list and lets the user reorder them, add
 * titles, choose optional questions and set scores per title or per question before saving. The
 * presenter loads the list and hands it back through setData. setData builds the adapter once and
 * registers this activity as its drag, score, batch, single-question and preview listener. Each
 * score callback updates the adapter, sets isSetScore and refreshes the total label. Saving passes
 * isSetScore to adapter.saveData and returns it to the caller under INTENT_IS_CUSTOM_SCORE.
 * mCalJson remembers the last batch rule JSON so the next batch dialog opens with it.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.score.CalcRules;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.adapter.QuestionTypeSettingAdapter;
import com.xh.acldtch.module.book.adapter.holder.OnDragListener;
import com.xh.acldtch.module.book.adapter.holder.OnScoreChangedListener;
import com.xh.acldtch.module.book.adapter.holder.QuestionTypeSettingHolder;
import com.xh.acldtch.module.book.adapter.holder.QuestionTypeSettingTitleHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.dialogs.QuestionSetScoreData;
import com.xh.acldtch.module.book.dialogs.QuestionSetScoreRuleDialog;
import com.xh.acldtch.module.book.dialogs.QuestionTypeSettingQuestionPopupWindow;
import com.xh.acldtch.module.book.presenter.impl.QuestionTypeSettingPresenter;
import com.xh.acldtch.module.book.ui.IQuestionTypeSettingView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.module.book.widget.PoolScoreSelectDialog;
import com.xh.acldtch.module.book.widget.ScoreNoteDialog;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.CommonDialog;
import com.xh.acldtch.widget.DialogCallback;
import com.xh.common.helper.DataPorterHelper;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;
import java.util.Locale;

/**
 * 题型设置
 */
public class QuestionTypeSettingActivity extends BaseActivity implements IQuestionTypeSettingView
        , OnDragListener,
        ScoreNoteDialog.OnResetScoreCallback,
        OnScoreChangedListener,
        QuestionTypeSettingTitleHolder.OnBatchSetScoreListener,
        PoolScoreSelectDialog.OnScoreSelectedListener,
        PoolScoreSeniorSettingDialog.IOnCallbackPoolSettingScore,
        QuestionTypeSettingHolder.OnCallbackSingleQuestionCalResult,
        QuestionTypeSettingAdapter.OnShowQuestionCallback {
    /**
     * The value becomes the decimal string "5" and is used as a preference key; a stored 1 under
     * it means the add-title guide image has already been shown.
     */
    private static final int SHOW_GUIDE_ADD_TITLE = 0x5;
    /**
     * Extra name under which the optional-questions screen returns its list; onActivityResult
     * reads it.
     */
    public static final String SHOW_OPYIONALS = "SHOW_OPYIONALS";
    /**
     * Created lazily in the first setData call, so it is null until data arrives; every use checks
     * for null first.
     */
    private QuestionTypeSettingAdapter adapter;
    /**
     * Attached together with the adapter in setData; onDrag hands drag-handle presses to it.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Read once in initView. When false, the batch button and its prompt icon are hidden. The same
     * flag is passed to both loadData and adapter.setData so the list is built for that mode.
     */
    private boolean optionalSchool;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tvQuestionTypeSort)
    TextView tvQuestionTypeSort;
    @BindView(R.id.tvQuestionTypeBatch)
    TextView tvQuestionTypeBatch;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tvTitleTypeSort)
    TextView tvTitleTypeSort;
    @BindView(R.id.ivBg1)
    ImageView ivBg1;
    @BindView(R.id.prompt)
    ImageView prompt;
    /**
     * Kept as a field so onConfigurationChanged can dismiss it if it is still showing.
     */
    private QuestionTypeSettingTitleDialog settingTitleDialog;// 添加标题对话框

    /**
     * 是否设置了分值
     */
    private boolean isSetScore = false;

    /**
     * 计算规则说明
     */
    private ScoreNoteDialog mScoreNoteDialog = null;
    /**
     * 是否从选择分值弹窗传递过来计算规则
     */
    private String mCalJson = "";

    @Override
    public QuestionTypeSettingPresenter initPresenter() {
        // Built from the launching intent; later code casts presenter back to this type to call
        // loadData, the sort methods and isCopyWorkAction.
        return new QuestionTypeSettingPresenter(getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        // The optional-question mode comes from MMKV, not the intent, so it must be read before
        // loadData uses it.
        optionalSchool = MMKVCacheManager.getBoolean("OPTIONALSCHOOL", false);
        if (!optionalSchool) {
            tvQuestionTypeBatch.setVisibility(View.GONE);
            prompt.setVisibility(View.GONE);
        }
        // On the first launch the guide overlay is shown and the screen is locked to portrait. The
        // key is written right away, so later launches hide the overlay even if the user never
        // taps it.
        if (1 != XHSPUtil.getInt(SHOW_GUIDE_ADD_TITLE + "")) {
            ivBg1.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            XHSPUtil.put(SHOW_GUIDE_ADD_TITLE + "", 1);
        } else {
            ivBg1.setVisibility(View.GONE);
        }
        // The layout manager is set before loading, so setData only has to attach the adapter.
        RecyclerViewUtils.configVertical(rvContent, null);
        // The presenter reports the loaded list back through setData.
        if (presenter != null) {
            ((QuestionTypeSettingPresenter) presenter).loadData(optionalSchool);
        }
    }

    @OnClick({R.id.tv_title_back, R.id.tv_title_add, R.id.tv_title_save
            , R.id.tvQuestionTypeSort, R.id.tvQuestionTypeBatch, R.id.tvTitleTypeSort, R.id.tv_total_score, R.id.ivBg1, R.id.prompt})
    public void onViewClicked(View view) {
        // A single handler serves every bound button, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ivBg1:
                ivBg1.setVisibility(View.GONE);
                break;

            case R.id.tv_title_back:
                finish();
                break;
            // Sorting waits for the user to confirm a tip dialog and then gives the adapter's
            // current list, including any unsaved edits, to the presenter.
            case R.id.tvQuestionTypeSort: {
                // 按题型排序
                CommonUtil.showTipDialog(QuestionTypeSettingActivity.this,
                        R.string.question_type_sort_title,
                        R.string.question_type_sort_text,
                        new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                if (presenter != null && adapter != null) {
                                    ((QuestionTypeSettingPresenter) presenter).sortByQuestionType(adapter.getData());
                                }
                            }
                        });
            }
            break;
            // Tapping the prompt icon shows the explanation and marks it as seen, so the batch
            // button skips the prompt later.
            case R.id.prompt:
                CommonDialog.INSTANCE.showOptionalPromptDialog(this, null);
                XHSPUtil.put(OPTIONAL_PROMPT, true);
                break;
            case R.id.tvQuestionTypeBatch: {
                // The first time, the batch button shows the prompt and opens the optional screen
                // only on confirm. Both branches send the current list, serialized by
                // DataPorterHelper, under "items" with request code 0.
                if (!XHSPUtil.getBoolean(OPTIONAL_PROMPT)) {
                    CommonDialog.INSTANCE.showOptionalPromptDialog(this, new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            XHSPUtil.put(OPTIONAL_PROMPT, true);
                            //多选
                            Intent intent = new Intent(QuestionTypeSettingActivity.this, QuestionOptionalsActivity.class);
                            intent.putExtra("items", DataPorterHelper.save(adapter.getData()));
                            startActivityForResult(intent, 0);
                        }
                    });
                } else {
                    //多选
                    Intent intent = new Intent(this, QuestionOptionalsActivity.class);
                    intent.putExtra("items", DataPorterHelper.save(adapter.getData()));
                    startActivityForResult(intent, 0);
                }
            }
            break;
            case R.id.tvTitleTypeSort: {
                // 按标题类型排序
                CommonUtil.showTipDialog(QuestionTypeSettingActivity.this,
                        R.string.question_type_sort_by_title,
                        R.string.question_type_sort_title_text,
                        new BaseCustomDialog.DialogCommonListener() {
                            @Override
                            public void onClickConfirm() {
                                if (presenter != null && adapter != null) {
                                    ((QuestionTypeSettingPresenter) presenter).sortByTitleType(adapter.getData());
                                }
                            }
                        });
            }
            break;
            // The double-click guard stops two title dialogs from stacking. A new dialog is made
            // on each tap and kept so a rotation can dismiss it. The chosen titles go straight
            // into the adapter.
            case R.id.tv_title_add:
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }

                settingTitleDialog = new QuestionTypeSettingTitleDialog(this);
                settingTitleDialog.setCallback(titles -> {
                    if (adapter != null) {
                        adapter.addTitle(titles);
                    }
                });
                settingTitleDialog.show();

                break;
            case R.id.tv_title_save:

                // The adapter persists the list first. The result then reports whether any score
                // was customised, so the caller knows which scores apply.
                if (adapter != null) {
                    adapter.saveData(isSetScore);
                }
                Intent intent = new Intent();
                intent.putExtra(QuestionPoolActivity.INTENT_IS_CUSTOM_SCORE, isSetScore);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.tv_total_score:

                /*设置规则说明点击*/
                if (OnClickHelper.isFastDoubleClickShowTips()) {
                    return;
                }
                if (null != mScoreNoteDialog && mScoreNoteDialog.isShowing()) {
                    mScoreNoteDialog.dismiss();
                    return;
                }
                // 点击了规则说明说明
                mScoreNoteDialog = ScoreNoteDialog.showDialog(this, this);
                break;
            default:
                break;
        }
    }

    /**
     * Preference key whose true value means the optional-question prompt has been acknowledged.
     */
    public static String OPTIONAL_PROMPT = "OPTIONAL_PROMPT";

    @Override
    public void setData(List<ItemEntity> data) {
        // The first call creates the adapter, wires every listener and attaches the touch helper.
        // Later calls, such as after a sort, only replace the data, so listeners and the helper
        // are never attached twice.
        if (adapter == null) {
            adapter = new QuestionTypeSettingAdapter(((QuestionTypeSettingPresenter) presenter).isCopyWorkAction());
            rvContent.setAdapter(adapter);
            adapter.setOnDragListener(this);
            adapter.setOnScoreChangedListener(this);
            adapter.setOnShowQuestionCallback(this);
            adapter.setOnBatchSetScoreListener(this);
            adapter.setOnCallbackSingleQuestionCalResult(this);
            touchHelper = new ItemTouchHelper(new QuestionTypeSettingAdapter.ItemTouchCallback(adapter));
            touchHelper.attachToRecyclerView(rvContent);
        }
        // The total label is recomputed from the adapter after each data replacement.
        adapter.setData(data, optionalSchool);
        // 设置总分值
        setTotalScore(adapter.getTotalScore());
    }

    /**
     * 设置总分
     */
    private void setTotalScore(long totalScore) {
        // ScoreUtil turns the stored long score into display text, which fills the "共%s分" label.
        String score = ScoreUtil.getScoreText(totalScore);
        tvTotalScore.setText(String.format(Locale.getDefault(), "共%s分", score));
    }

    @Override
    public void onDrag(RecyclerView.ViewHolder holder) {
        // Drag requests that arrive before setData has attached the helper are ignored.
        if (touchHelper != null) {
            touchHelper.startDrag(holder);
        }
    }

    @Override
    public void onScoreChanged() {
        // 设置了分值的
        if (adapter != null) {
            // Any inline score edit marks the pool as custom-scored. adapter.reset runs before the
            // total is read, so the label reflects the adapter's state after that reset.
            isSetScore = true;
            adapter.reset();
            // 更新总分
            setTotalScore(adapter.getTotalScore());
        }
    }

    @Override
    public void onTextScoreChanged() {
        // 设置了分值的
        if (adapter != null) {
            // A text-only edit sets the flag but leaves the total label unchanged until a full
            // score change arrives.
            isSetScore = true;
        }
    }

    @Override
    public void onBatchSetScore(int titlePosition) {
        if (adapter != null) {
            // 当前题型有多少道题目，默认批量设置分值是设置所有的题目分值
            int size = adapter.getTopicCountByTitlePosition(titlePosition);
            // The dialog is prefilled from the last batch rule when mCalJson parses to a
            // CalcRules. When parsing gives null, the default is Convert.format(3L). A null
            // question marks batch mode.
            CalcRules rules = JsonUtil.parseObject(mCalJson, CalcRules.class);
            showSetScoreRuleDialog(null, size, rules != null ? rules.getScore() : Convert.INSTANCE.format(3L), titlePosition, mCalJson);
        }
    }

    /**
     * 显示分值规则设置对话框
     *
     * @param questionBean 题目
     * @param count        总题数，批量设置时为当前题型的题目数量，单题设置时为1
     * @param score        单一分值
     */
    private void showSetScoreRuleDialog(QuestionBean questionBean
            , int count, long score, int titlePosition, String calJson) {
        // Bundles the title position, start score, question count, rule JSON and the optional
        // question for the dialog.
        QuestionSetScoreData data = new QuestionSetScoreData(titlePosition, score, count, calJson, questionBean);
        QuestionSetScoreRuleDialog.newInstance(this, data, (position, score1, calJson1, bean) -> {
            LogUtils.INSTANCE.d("QuestionTypeSettingActivity", "onScoreChanged--> score --> " + score1 + "  , calJson---->" + calJson1);
            if (adapter != null) {
                isSetScore = true;
                // A null question selects batch mode, which is the only path that stores the rule
                // in mCalJson for the next batch dialog. Single-question rules go only to that
                // question.
                if (questionBean == null) {
                    mCalJson = calJson1;
                    // 批量设置
                    adapter.setBatchScore(position, score1, calJson1);
                } else {
                    // 单题设置
                    adapter.setSingleQuestionScore(questionBean, score1, calJson1);
                }

                setTotalScore(adapter.getTotalScore());
            }
        });
    }

    @Override
    public void showTitleSort(boolean isShow) {
        // The presenter decides whether sorting by title type is offered.
        if (isShow) {
            tvTitleTypeSort.setVisibility(View.VISIBLE);
        } else {
            tvTitleTypeSort.setVisibility(View.GONE);
        }
    }

    /**
     * 批量设置分值选择分值后的回调
     */
    @Override
    public void onScoreSelected(int titlePosition, float score, String calJson) {
        // A score picked from the pool dialog is applied to every question under titlePosition and
        // the total is refreshed.
        if (adapter != null) {
            isSetScore = true;
            LogUtils.INSTANCE.d("QuestionTypeSettingActivity", "onScoreSelect--calJson---->" + calJson);
            adapter.setBatchScore(titlePosition, score, calJson);
            setTotalScore(adapter.getTotalScore());
        }
    }

    /**
     * 重置题目分值为创建题库时的分值
     */
    @Override
    public void onResetScore() {
        // The reset happens only after confirmation and clears both stored and in-memory custom
        // scores.
        CommonUtil.showTipDialog(QuestionTypeSettingActivity.this,
                R.string.dialog_reset_score_title,
                R.string.dialog_reset_score_text,
                new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        // 删除所有自定义题目分值
                        DBUtils.deleteAllQuestionPoolScore(((QuestionTypeSettingPresenter) presenter).isCopyWorkAction());
                        if (adapter != null) {
                            // The flag goes back to false and the result is set right away, so
                            // closing with back still reports no custom score unless saving
                            // overwrites it.
                            isSetScore = false;
                            adapter.resetScore();
                            adapter.reset();
                            setTotalScore(adapter.getTotalScore());

                            Intent intent = new Intent();
                            intent.putExtra(QuestionPoolActivity.INTENT_IS_CUSTOM_SCORE, isSetScore);
                            setResult(RESULT_OK, intent);
                        }
                    }
                });
    }

    /**
     * 选择分值后的回调
     */
    @Override
    public void onCallbackCalJson(float selectScore, int titlePos, String calJson) {
        LogUtils.INSTANCE.d("QuestionTypeSetting", "selectScore---->" + selectScore + ",titlePos---->" + titlePos + ",callJson---->" + calJson);
        // The rule is remembered even when the adapter is not ready yet, so the next batch dialog
        // still opens with it.
        mCalJson = calJson;
        if (adapter != null) {
            isSetScore = true;
            adapter.setBatchScore(titlePos, selectScore, calJson);
            setTotalScore(adapter.getTotalScore());
        }
    }

    @Override
    public void onCallbackSingleQuestionCalJson(float score, QuestionBean questionBean, String calJson) {
        LogUtils.INSTANCE.d("QuestionTypeSettingActivity", "calJson------>" + calJson + ",score----->" + score);
        // Both the adapter and the question must be present. Otherwise the callback changes
        // nothing, not even the flag.
        if (adapter != null && questionBean != null) {
            isSetScore = true;
            adapter.setSingleQuestionScore(questionBean, score, calJson);
            setTotalScore(adapter.getTotalScore());
        }
    }

    @Override
    public void onCallbackSingleCalResult(QuestionBean itemBean, long position) {
        // A single-question dialog uses a count of 1 and a title position of 0. Its start score is
        // the question's current custom total for this mode, and it starts from the question's own
        // rule JSON.
        showSetScoreRuleDialog(itemBean, 1, Convert.INSTANCE.format(itemBean.getTotalCustomScore(((QuestionTypeSettingPresenter) presenter).isCopyWorkAction())), 0, itemBean.getCalJson());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Open dialogs are closed on configuration changes, such as leaving the portrait lock,
        // instead of being laid out again.
        if (null != settingTitleDialog && settingTitleDialog.isShowing()) {
            settingTitleDialog.dismiss();
        }
        if (null != mScoreNoteDialog && mScoreNoteDialog.isShowing()) {
            mScoreNoteDialog.dismiss();
        }
    }

    public static final String INTENT_IS_COPY_WORK_ACTION = "INTENT-isCopyWorkAction";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from the optional screen leave the list untouched.
        if (RESULT_OK != resultCode) return;
        if (data != null) {
            // The list replaces what the adapter
            // shows only when the optional screen returned RESULT_OK with a non-null list.
            List<com.xh.acldtch.module.book.bean.QuestionOptional> show = (List<com.xh.acldtch.module.book.bean.QuestionOptional>) data.getSerializableExtra(SHOW_OPYIONALS);
            // The returned optional selections are handed to the adapter only when both the list
            // and the adapter exist.
            if (adapter != null && show != null) {
                adapter.notify(show);
            }
        }
    }

    @Override
    public void onShow(String tds, String tdsContent, String tdsAnswerContent, QuestionBean questionBean, ImageView tds1) {
        // The preview popup opens only while the activity is not finishing. It is anchored to the
        // root content view at the bottom center.
        if (!isFinishing()) {
            View contentView = findViewById(android.R.id.content);
            if (contentView == null) return;
            new QuestionTypeSettingQuestionPopupWindow(this).setContent(tds, tdsContent, tdsAnswerContent, questionBean, tds1).
                    showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        // Layout that holds the bound views above; it is inflated by the base activity.
        return R.layout.activity_question_type_setting;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes focus changes on to the Matrix trace tool after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
