/*
 * Shows a centered dialog for editing the scores of four judge results (right, half right, not
 * done, wrong) with plus and minus buttons, and turns them into a rule JSON. On create, initData
 * seeds the four rows through getCalScore, from a JSON set by setmCalJson or from defaults derived
 * from the full score, and hands them to a PoolScoreSeniorAdapter. Each edit, confirm, reset and
 * back tap runs checkScore, which reads the rows and passes them to Convert.customRules. Through
 * its callback it stores the returned JSON in mCalJson and rewrites the rows. Confirm reports the
 * right score and mCalJson through IOnCallbackPoolSettingScore, while back opens a
 * PoolScoreSelectDialog instead. The setters have to be called before the dialog is first shown,
 * because onCreate and initData read topicCount and mCalJson.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.score.Convert;
import com.xh.acldlib.score.JudgeResult;
import com.xh.acldlib.score.SeniorScoreBean;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.PoolScoreSeniorAdapter;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.book.widget.PoolScoreSelectDialog;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.utils.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//高级设置分弹窗
@Deprecated
public class PoolScoreSeniorSettingDialog extends Dialog implements OnItemChildClickListener {

    /**
     * Context given to the constructor; used for resources, for the child select dialog and for
     * the input method service in dismiss.
     */
    private Context context;
    private static final String TAG = "PoolScoreSeniorSettingDialog";

    @BindView(R.id.titleBack)
    ImageView backImage;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.dialog_cancel)
    TextView cancel;
    @BindView(R.id.dialog_ok)
    TextView sure;
    /**
     * Looked up by id in onCreate rather than bound, so it stays null until the dialog is created;
     * dismiss uses it for the window token.
     */
    private RecyclerView recyclerView;
    private TextView resetDefault;
    /**
     * Created on the first score callback in initData; checkScore and onRefreshList skip their
     * list work while it is null, but the OK branch and onItemChildClick use it directly.
     */
    private PoolScoreSeniorAdapter poolScoreSeniorAdapter;
    /**
     * Full score from the constructor; the base for the default rule (full, half of full, 0, 0)
     * and the argument to resetRules.
     */
    private long fullScore;
    private float mDefaultSelectedScore = 30000f;
    /**
     * Current rule JSON. Empty makes getCalScore fall back to defaults; each onJson callback in
     * checkScore replaces it, and the OK and back actions hand it on.
     */
    private String mCalJson = "";
    private IOnCallbackPoolSettingScore onCallbackScore;
    private PoolScoreSelectDialog.OnScoreSelectedListener onScoreSelectedListener;
    /**
     * Chooses the OK callback (onCallbackCalJson with titlePosition when true,
     * onCallbackSingleQuestionCalJson with questionBean when false), whether the back arrow shows,
     * and whether initData ignores mCalJson.
     */
    private boolean isEveryQuestion;
    /**
     * List the adapter is created with; onItemChildClick indexes it by the clicked adapter
     * position.
     */
    private List<SeniorScoreBean> seniorScoreBeans;

    /**
     * Read once in onCreate: zero or less leaves the OK button disabled and greyed.
     */
    private int topicCount;
    private List<ItemEntity> settingQuestionDatas;
    private int titlePosition;
    private QuestionBean questionBean;
    private long customScore;

    /**
     * Has an effect on the first rows only if called before onCreate and only when isEveryQuestion
     * is false; checkScore later overwrites it.
     */
    public void setmCalJson(String mCalJson) {
        this.mCalJson = mCalJson;
    }

    public void setOnScoreSelectedListener(
            PoolScoreSelectDialog.OnScoreSelectedListener onScoreSelectedListener) {
        this.onScoreSelectedListener = onScoreSelectedListener;
    }

    /**
     * @param fullScore 满分
     */
    public PoolScoreSeniorSettingDialog(@NonNull Context context, long fullScore, boolean isEveryQuestion, IOnCallbackPoolSettingScore onCallbackScore) {
        super(context, R.style.type_dialog);
        this.context = context;
        this.fullScore = fullScore;
        this.onCallbackScore = onCallbackScore;
        this.isEveryQuestion = isEveryQuestion;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public void setCustomScore(long customScore) {
        this.customScore = customScore;
    }

    public void setSettingQuestionDatas(List<ItemEntity> settingQuestionDatas) {
        this.settingQuestionDatas = settingQuestionDatas;
    }


    //设分回调
    public interface IOnCallbackPoolSettingScore{

        /**
         * Reports the right score as a float from ScoreUtil, the list position and the rule JSON;
         * called on OK when isEveryQuestion is true.
         */
        void onCallbackCalJson(float score,int postion,String json);

        /**
         * Same report keyed by the question instead of a position; called on OK when
         * isEveryQuestion is false.
         */
        void onCallbackSingleQuestionCalJson(float score,QuestionBean questionBean,String calJson);

    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppMethodBeat.i here and the matching o at the end bracket the method for Matrix
        // tracing; the pair recurs throughout and must stay balanced if early returns are added.
        AppMethodBeat.i(16461);
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_score_senior_setting, null, false);
        // Binding has to come before any use of titleName, backImage or sure; it also wires
        // onViewClick to the four clickable views.
        ButterKnife.bind(this, view);
        setContentView(view);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = Constants.TANCHUANG_WIDTH;
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
        }
        titleName.setText(context.getResources().getText(R.string.score_senior_setting));
        // The back arrow leads to PoolScoreSelectDialog, so it is shown only in isEveryQuestion
        // mode; INVISIBLE keeps its space in the title bar.
        if (isEveryQuestion){
            backImage.setVisibility(View.VISIBLE);
        }else {
            backImage.setVisibility(View.INVISIBLE);
        }
        // With no topics there is nothing to apply a rule to, so OK is disabled and drawn in the
        // pressed background with grey text.
        if (topicCount<=0){
            sure.setEnabled(false);
            sure.setBackground(context.getResources().getDrawable(R.drawable.right_bottom_press));
            sure.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.gray));
        }else {
            sure.setEnabled(true);
            sure.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.app_primary));
        }
        recyclerView = view.findViewById(R.id.settingRecycler);
        resetDefault = CommonUtil.findView(view, R.id.resetDefault);
        CommonUtil.configRecyclerView(recyclerView, new LinearLayoutManager(context));
        // Without an item animator, the full notifyDataSetChanged after each tap redraws rows with
        // no change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(
                new DividerItemDecoration(1));
        // Runs after the recycler is configured, because the score callback may attach the adapter
        // to it.
        initData();
        AppMethodBeat.o(16461);
    }

    private void initData() {
        AppMethodBeat.i(16465);
        // A fresh list on each call; the adapter is built with it only while still null, otherwise
        // it receives it through setNewData.
        seniorScoreBeans = new ArrayList<>();
        // Both branches add the four rows in RIGHT, HALF, NONE, ERROR order from the scores
        // Convert reports. When isEveryQuestion is true, an empty JSON is passed, so customRules
        // always gets the defaults, e.g. fullScore 10000 feeds 10000, 5000, 0, 0.
        if (!this.isEveryQuestion){
            this.getCalScore(fullScore, mCalJson, new Convert.IConvertCallback() {
                @Override
                public void onScore(long rightScore, long halfScore, long nonScore,
                        long errScore) {
                    AppMethodBeat.i(16374);
                    // Row labels are the same strings as the ScoreRule constants.
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.RIGHT, "做对", rightScore));
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.HALF, "半对", halfScore));
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.NONE, "没做", nonScore));
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.ERROR, "做错", errScore));
                    if (poolScoreSeniorAdapter == null){
                        poolScoreSeniorAdapter = new PoolScoreSeniorAdapter(R.layout.item_score_senior_setting,isEveryQuestion,seniorScoreBeans);
                        poolScoreSeniorAdapter.setOnItemChildClickListener(PoolScoreSeniorSettingDialog.this);
                        recyclerView.setAdapter(poolScoreSeniorAdapter);
                    }else {
                        poolScoreSeniorAdapter.setNewData(seniorScoreBeans);
                        poolScoreSeniorAdapter.notifyDataSetChanged();
                    }
                    AppMethodBeat.o(16374);
                }
            });
        }else {
            getCalScore(fullScore, "", new Convert.IConvertCallback() {
                @Override
                public void onScore(long rightScore, long halfScore, long nonScore,
                        long errScore) {
                    AppMethodBeat.i(16377);
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.RIGHT, "做对", rightScore));
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.HALF, "半对", halfScore));
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.NONE, "没做", nonScore));
                    seniorScoreBeans.add(new SeniorScoreBean(JudgeResult.ERROR, "做错", errScore));
                    if (poolScoreSeniorAdapter == null){
                        poolScoreSeniorAdapter = new PoolScoreSeniorAdapter(R.layout.item_score_senior_setting,isEveryQuestion,seniorScoreBeans);
                        poolScoreSeniorAdapter.setOnItemChildClickListener(PoolScoreSeniorSettingDialog.this);
                        recyclerView.setAdapter(poolScoreSeniorAdapter);
                    }else {
                        poolScoreSeniorAdapter.setNewData(seniorScoreBeans);
                        poolScoreSeniorAdapter.notifyDataSetChanged();
                    }
                    AppMethodBeat.o(16377);
                }
            });
        }

        AppMethodBeat.o(16465);
    }

    /**
     * Cancel just closes; the other three actions first run checkScore so mCalJson and the rows
     * follow the latest edits.
     */
    @OnClick({R.id.dialog_cancel, R.id.dialog_ok, R.id.resetDefault, R.id.titleBack})
    public void onViewClick(View view) {
        AppMethodBeat.i(16480);
        switch (view.getId()) {
            case R.id.dialog_cancel:
                dismiss();
                break;
            case R.id.dialog_ok:
                // Only the RIGHT row's score is kept here; the other cases do nothing because
                // checkScore rereads all four.
                long rightScore = 0;
                List<SeniorScoreBean> data = poolScoreSeniorAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    SeniorScoreBean item = data.get(i);
                    switch (item.getType()) {
                        case RIGHT: //做对
                            rightScore = item.getScore();
                            break;
                        case HALF: //半对
                            break;
                        case NONE: //没做
                            break;
                        case ERROR: //错误
                            break;
                        default:
                            break;
                    }
                }
                // Lets the onJson callback refresh mCalJson from the rows before the report below;
                // rightScore was read before this call, so a change Convert makes through onScore
                // is not in the reported score.
                checkScore();
                if (onCallbackScore != null) {
                    if (isEveryQuestion){
                        onCallbackScore.onCallbackCalJson(
                                ScoreUtil.getScoreFloat(rightScore), titlePosition, mCalJson);
                    }else {
                        onCallbackScore.onCallbackSingleQuestionCalJson(
                               ScoreUtil.getScoreFloat(rightScore), questionBean, mCalJson);
                    }

                }
                dismiss();
                break;
            case R.id.resetDefault:
                // Captures the current rows into mCalJson before the reset.
                checkScore();
                // Only onScore is overridden, so the rows show the reset values while mCalJson
                // keeps the JSON from the checkScore just before, until the next edit runs
                // checkScore again.
                Convert.INSTANCE.resetRules(fullScore, new Convert.IConvertCallback() {
                    @Override
                    public void onScore(long rightScore, long halfScore, long nonScore,
                            long errScore) {
                        AppMethodBeat.i(16730);
                        onRefreshList(rightScore, halfScore, nonScore, errScore);
                        AppMethodBeat.o(16730);
                    }
                });
                ToastHelper.showShort("已恢复至默认数据");
                break;
            case R.id.titleBack:
                // checkScore returns the right score as read from the rows; it becomes the select
                // dialog's starting value as a float.
                long score = checkScore();
                PoolScoreSelectDialog poolScoreSelectDialog = PoolScoreSelectDialog
                        .showDialog(context, topicCount, titlePosition,
                                ScoreUtil.getScoreFloat(score), onScoreSelectedListener);
                // The child dialog takes over the callback, the JSON and the settings list, and
                // this dialog closes right after.
                poolScoreSelectDialog.setOnCallbackPoolSettingScore(onCallbackScore);
                poolScoreSelectDialog.setCalJson(mCalJson);
                poolScoreSelectDialog.setSettingQuestionDatas(settingQuestionDatas);
                dismiss();
                break;
            default:
                break;
        }
        AppMethodBeat.o(16480);
    }

    /**
     * Reads the four scores from the adapter rows; a repeated type keeps its last value, and a
     * missing adapter or empty list leaves all at 0. Passes them to customRules with the right
     * score in the first argument, where getCalScore passes the full score. Returns the right
     * score as read, before any callback change.
     */
    private long checkScore() {
        AppMethodBeat.i(16495);
        long rightScore = 0;
        long halfScore = 0;
        long noneScore = 0;
        long errorScore = 0;
        if (poolScoreSeniorAdapter != null) {
            List<SeniorScoreBean> data = poolScoreSeniorAdapter.getData();
            if (!Utils.isListEmpty(data)) {
                int size = data.size();
                for (int i = 0; i < size; i++) {
                    SeniorScoreBean item = data.get(i);
                    switch (item.getType()) {
                        case RIGHT: //做对
                            rightScore = item.getScore();
                            break;
                        case HALF: //半对
                            halfScore = item.getScore();
                            break;
                        case NONE: //没做
                            noneScore = item.getScore();
                            break;
                        case ERROR: //错误
                            errorScore = item.getScore();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        LogUtils.INSTANCE.d(TAG, "fullScore====>" + fullScore + ",rightScore---->" + fullScore
                + ",halfScore---->" + halfScore + ",noneScore---->" + noneScore + ",wraongScore----"
                + ">" + errorScore);
        // Callbacks: onJson stores mCalJson, onShowTip shows the tip as a toast, and onScore
        // rewrites the rows through onRefreshList.
        Convert.INSTANCE.customRules(rightScore, Long.valueOf(rightScore), Long.valueOf(halfScore),
                Long.valueOf(noneScore), Long.valueOf(errorScore),
                new Convert.IConvertCallback() {
                    @Override
                    public void onJson(@Nullable String jsonStr) {
                        AppMethodBeat.i(16387);
                        super.onJson(jsonStr);
                        LogUtils.INSTANCE.d(TAG, "jsonStr---->" + jsonStr);
                        mCalJson = jsonStr;
                        AppMethodBeat.o(16387);
                    }

                    @Override
                    public void onShowTip(@Nullable String tip) {
                        AppMethodBeat.i(16398);
                        super.onShowTip(tip);
                        LogUtils.INSTANCE.d(TAG, "tip---->" + tip);
                        ToastHelper.showShort(tip);
                        AppMethodBeat.o(16398);
                    }

                    @Override
                    public void onScore(long rightScore, long halfScore, long nonScore,
                            long errScore) {
                        AppMethodBeat.i(16401);
                        super.onScore(rightScore, halfScore, nonScore, errScore);
                        LogUtils.INSTANCE.d(TAG, "rightScore---->" + rightScore + ",halfScore---->"
                                + halfScore + ",nonScore---->" + nonScore + ",errScore---->"
                                + errScore);
                        onRefreshList(rightScore, halfScore, nonScore, errScore);
                        AppMethodBeat.o(16401);
                    }
                });
        AppMethodBeat.o(16495);
        return rightScore;
    }

    /**
     * Writes the four scores into the adapter's rows by type, in place, then passes the same list
     * to setNewData to redraw; does nothing before the adapter exists.
     */
    public void onRefreshList(long rightScore, long halfScore, long nonScore,
            long errScore) {
        AppMethodBeat.i(16503);
        if (poolScoreSeniorAdapter != null) {
            List<SeniorScoreBean> data = poolScoreSeniorAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                SeniorScoreBean item = data.get(i);
                switch (item.getType()) {
                    case RIGHT: //做对
                        item.setScore(rightScore);
                        break;
                    case HALF: //半对
                        item.setScore(halfScore);
                        break;
                    case NONE: //没做
                        item.setScore(nonScore);
                        break;
                    case ERROR: //错误
                        item.setScore(errScore);
                        break;
                    default:
                        break;
                }
            }
            poolScoreSeniorAdapter.setNewData(data);
        }
        AppMethodBeat.o(16503);
    }


    /**
     * Source-only annotation used as a holder for the four row labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface ScoreRule {

        //做对
        String DO_RIGHT = "做对";
        //做对一半
        String DO_HALF_RIGHT = "半对";
        //未做题
        String DO_NOTHING = "没做";
        //做错
        String DO_WRONG = "做错";
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AppMethodBeat.i(16512);
        // Takes the row from seniorScoreBeans, the list the adapter was created with, at the
        // clicked position.
        SeniorScoreBean seniorScoreBean = seniorScoreBeans.get(position);
        long score = seniorScoreBean.getScore();
        // ivJia adds one step and ivJian subtracts one for any of the four types, e.g. a right
        // score of 10000 becomes 15000 after one plus tap; other ids leave the score unchanged.
        switch (view.getId()){
            case R.id.ivJia:
                switch (seniorScoreBean.getType()) {
                    case RIGHT: //做对
                    case HALF: //半对
                    case NONE: //没做
                    case ERROR: //错误
                        // PER_CAL_VALUE is a double, so the compound assignment adds in double and
                        // narrows back to long, e.g. 10000 + 5000.0 stores 15000.
                        score += PER_CAL_VALUE;
                        break;
                    default:
                        break;
                }
                break;
            case R.id.ivJian:
                switch (seniorScoreBean.getType()) {
                    case RIGHT: //做对
                    case HALF: //半对
                    case NONE: //没做
                    case ERROR: //错误
                        score -= PER_CAL_VALUE;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Stored before checkScore so customRules sees the new value; its onScore may then rewrite
        // the row with Convert's result.
        seniorScoreBean.setScore(score);
        poolScoreSeniorAdapter.notifyDataSetChanged();
        checkScore();
        AppMethodBeat.o(16512);
    }

    private static final int MAX_CAL_VALUE = 1000000;
    private static final int MIN_CAL_VALUE = -1000000;
    /**
     * One tap step: 50 * 100 = 5000, in the same units as the stored scores.
     */
    private static final double PER_CAL_VALUE = 50 * 100;

    /**
     * Feeds customRules either the four scores stored in the JSON or defaults, and lets it answer
     * through iConvertCallback. The json argument only picks the path; the parse reads the
     * mCalJson field.
     */
    private void getCalScore(long fullScore, String json,
            Convert.IConvertCallback iConvertCallback) {
        AppMethodBeat.i(16519);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(mCalJson);
                // optLong yields 0 for a missing key, so a JSON holding only score keeps half,
                // none and error at 0.
                long score = jsonObject.optLong("score");
                long halfScore = jsonObject.optLong("halfScore");
                long noneScore = jsonObject.optLong("noneScore");
                long errorScore = jsonObject.optLong("errorScore");
                Convert.INSTANCE.customRules(fullScore, Long.valueOf(score),
                        Long.valueOf(halfScore), Long.valueOf(noneScore), Long.valueOf(errorScore),
                        iConvertCallback);
            } catch (JSONException e) {
                // An unparseable JSON falls back to the same defaults as the empty case.
                LogUtils.e(PoolScoreSeniorSettingDialog.class, "高级设分初始化时解析设分规则失败");
                Convert.INSTANCE.customRules(fullScore, Long.valueOf(fullScore),
                        Long.valueOf(fullScore / 2), Long.valueOf(0), Long.valueOf(0),
                        iConvertCallback);
                e.printStackTrace();
            }
        } else {
            // Defaults: full score for right, half of it by integer division (10001 gives 5000)
            // for half right, and 0 for not done and wrong.
            Convert.INSTANCE.customRules(fullScore, Long.valueOf(fullScore),
                    Long.valueOf(fullScore / 2), Long.valueOf(0), Long.valueOf(0),
                    iConvertCallback);
        }
        AppMethodBeat.o(16519);
    }

    @Override
    public void dismiss() {
        AppMethodBeat.i(16527);
        // Keyboard hiding runs after the dialog is dismissed and uses the recycler's window token.
        super.dismiss();
        try {
            if (context != null) {
                //强制隐藏android键盘
                InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager
                        .hideSoftInputFromWindow(recyclerView.getWindowToken(),
                                0);
            }
        } catch (Exception e) {
            // A failure here, including a null recyclerView when the dialog was never created, is
            // printed and not rethrown.
            e.printStackTrace();
        }
        AppMethodBeat.o(16527);
    }
}
