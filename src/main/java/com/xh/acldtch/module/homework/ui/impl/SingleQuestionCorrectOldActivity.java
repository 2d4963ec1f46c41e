/*
 * Screen for marking one question at a time from an item list held by the presenter. The presenter
 * is built from the launching intent, and initView asks it for data. The presenter then calls
 * setData, which loads the question into the question view, links it to the paint view, and
 * restores the saved scroll height. The previous and next buttons save the current question first
 * and request the item at offset -1 or +1 only from the save callback. finish also closes only
 * after that callback. Event bus messages refresh the lecture-audio button and switch the paint
 * tool.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.eventbus.RefreshListEvent;
import com.xh.acldtch.greendao.LectureBeanDao;
import com.xh.acldtch.module.homework.presenter.impl.SingleQuestionCorrectOldPresenter;
import com.xh.acldtch.module.homework.ui.ISingleQuetionCorrectOldView;
import com.xh.acldtch.receiver.CwpMakerReceiver;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.PaintsToolsUtils;
import com.xh.acldtch.widget.PaintsViewOld;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.widget.login.R;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.widget.question.utils.QuestionScrollLayoutHeightConfig;
import com.pelnotor.xh_handwriting.DrawType;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class SingleQuestionCorrectOldActivity extends BaseActivity implements ISingleQuetionCorrectOldView {
    /**
     * Public key names; the presenter receives the whole launching intent in createPresenter.
     */
    public static final String KEY_TOPIC_ID = "KEY_TOPIC_ID";
    public static final String KEY_STATE = "KEY_STATE";
    public static final String KEY_TOPIC_IDS = "KEY_TOPIC_IDS";
    public static final String KEY_RESULT_INDEX = "KEY_RESULT_INDEX";

    public static final String KEY_WORK_STATE = "KEY_WORK_STATE";
    public static final String KEY_WORK_ID = "KEY_WORK_ID";

    /**
     * Used for logs and as the paint view's object tag; a PAINT_TOOLS event is applied only when
     * its tag equals this value, so changing it changes which events reach this screen.
     */
    private static final String TAG = "SingleQuetionCorrectAct";
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(com.xh.acldtch.R.id.iv_menu)
    ImageView menu;
    @BindView(com.xh.acldtch.R.id.topic_audio)
    ImageView topicAudio;
    @BindView(com.xh.acldtch.R.id.topic_audio1)
    ImageView topicAudio1;
    @BindView(com.xh.acldtch.R.id.topic_detail)
    TextView topicDetail;
    @BindView(com.xh.acldtch.R.id.tv_see_detail)
    TextView tvSeeDetail;
    @BindView(com.xh.acldtch.R.id.topic_correct)
    TextView tvRevise;
    @BindView(com.xh.acldtch.R.id.tv_talk_title)
    TextView tvTipTitle;
    @BindView(com.xh.acldtch.R.id.tv_copy)
    View tvCopy;
    @BindView(com.xh.acldtch.R.id.tv_reset_revise)
    View tvResetRevise;
    @BindView(com.xh.acldtch.R.id.question_v)
    QTQuestionView questionV;
    @BindView(com.xh.acldtch.R.id.fl_topic_error)
    View topicError;
    @BindView(com.xh.acldtch.R.id.topic_num)
    TextView topicNum;
    @BindView(com.xh.acldtch.R.id.topic_audio_num)
    TextView topicAudioNum;
    @BindView(com.xh.acldtch.R.id.topic_type)
    TextView topicType;
    @BindView(com.xh.acldtch.R.id.paintView)
    PaintsViewOld paintView;
    @BindView(com.xh.view.R.id.llContent)
    LinearLayout llContent;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    private CwpMakerReceiver cwpMakerReceiver;

    @Override
    public XhBasePresenter initPresenter() {
        AppMethodBeat.i(18302);
        // The presenter field is cast back to SingleQuestionCorrectOldPresenter throughout this
        // class, so this must keep returning that type.
        SingleQuestionCorrectOldPresenter presenter = createPresenter();
        AppMethodBeat.o(18302);
        return presenter;
    }

    public SingleQuestionCorrectOldPresenter createPresenter() {
        AppMethodBeat.i(18213);
        SingleQuestionCorrectOldPresenter presenter = new SingleQuestionCorrectOldPresenter(getIntent());
        AppMethodBeat.o(18213);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(18215);
        super.onCreate(savedInstanceState);
        // Matches only this one fixed action string.
        IntentFilter cwpMakerIntentFilter = new IntentFilter("com.xh.acldtch.com.xh.acldtch.receiver.CwpMakerReceiver");
        cwpMakerReceiver = new CwpMakerReceiver();
        registerReceiver(cwpMakerReceiver, cwpMakerIntentFilter);
        // paintView is used right after super.onCreate, so the views must already be bound by
        // then.
        paintView.setIsActivity(this);
        AppMethodBeat.o(18215);
    }

    @Override
    protected void onDestroy() {
        AppMethodBeat.i(18217);
        unregisterReceiver(cwpMakerReceiver);
        super.onDestroy();
        AppMethodBeat.o(18217);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(18223);
        super.initView();
        setFillScreen(true);
        initToolbar();
        // Unlike setVisibility, this assumes the layout contains view_divider1; a null lookup
        // would throw here.
        findViewById(com.xh.acldtch.R.id.view_divider1).setVisibility(View.GONE);
        // The tag set here is what the PAINT_TOOLS branch in subscribe compares against.
        paintView.setObjectTag(TAG);
        ((SingleQuestionCorrectOldPresenter) presenter).getData();
        AppMethodBeat.o(18223);
    }

    private void initToolbar() {
        AppMethodBeat.i(18228);
        // Work state 7 selects the first title text; any other value selects the second.
        if (((SingleQuestionCorrectOldPresenter) presenter).getWorkState() == 7) {
            tvTipTitle.setText("单题整批订");
        } else {
            tvTipTitle.setText("单题整批");
        }
        // The revise button is hidden, but its click case below still works if it is shown again.
        setVisibility(com.xh.acldtch.R.id.topic_correct, false);

        // Also run again in setData, so the audio button follows whichever question is current.
        checkLectureState();

        setVisibility(com.xh.acldtch.R.id.topic_audio1, false);
        AppMethodBeat.o(18228);
    }

    private void checkLectureState() {
        AppMethodBeat.i(18234);
        // The audio button is shown when at least one lecture row has the current question id. For
        // example, a count of 0 hides it unless the local directory check below turns it back on.
        setVisibility(com.xh.acldtch.R.id.topic_audio, DBUtil.getLectureService()
                .queryBuilder().where(LectureBeanDao.Properties.QuestionId.eq(
                        ((SingleQuestionCorrectOldPresenter) presenter).getCurrentQuestionId()))
                .count() > 0);
        String path = FileUtil.getLocalLectureDir(((SingleQuestionCorrectOldPresenter) presenter).getCurrentQuestionId(), false);

        // listFiles returns null for a missing path or one that is not a directory. Null or no
        // files leaves the database result in place, so this step can only show the button, never
        // hide it.
        File[] files = new File(path).listFiles();
        if (!TextUtils.isEmpty(path) && files != null && files.length > 0) {
            setVisibility(com.xh.acldtch.R.id.topic_audio, true);
        }
        AppMethodBeat.o(18234);
    }
    /**
     * Stores the question view's current scroll layout height, so the next question can start with
     * it.
     */
    private void saveQuestionScrollLayoutHeight() {
        AppMethodBeat.i(18236);
        QuestionScrollLayoutHeightConfig.saveQuestionViewScrollLayoutHeight(questionV);
        AppMethodBeat.o(18236);
    }
    /**
     * Applies the stored height to the question view; it is called after a new question is set.
     */
    private void setQuestionScrollLayoutHeight(){
        AppMethodBeat.i(18242);
        QuestionScrollLayoutHeightConfig.setQuestionViewScrollLayoutHeight(questionV);
        AppMethodBeat.o(18242);
    }

    @Override
    public void setData(QTQuestion question, String idx, String typeName) {
        AppMethodBeat.i(18252);
        // Each successful load hides the error panel and updates the number and type labels before
        // the question itself is set.
        topicError.setVisibility(View.GONE);
        topicNum.setText(idx);
        topicType.setText(typeName);
        // A failure while loading the question or linking the paint view is printed and swallowed,
        // so the reset, lecture check and height restore below still run.
        try {
            questionV.setQuestion(question);
            questionV.setGeometryViewListener(paintView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // For each question, the paint state is cleared and the question view goes back to
            // curve drawing with action type 0.
            if (paintView != null){
                paintView.reset();
                if (questionV != null){
                    questionV.setDrawType(DrawType.CURVE);
                    questionV.setActionType(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkLectureState();
        setQuestionScrollLayoutHeight();
        AppMethodBeat.o(18252);
    }

    @Override
    public void setCopyVisibility(int visibility) {
        AppMethodBeat.i(18254);
        tvCopy.setVisibility(visibility);
        AppMethodBeat.o(18254);
    }

    @Override
    public void setResetReviseVisibility(int visibility) {
        AppMethodBeat.i(18256);
        tvResetRevise.setVisibility(visibility);
        AppMethodBeat.o(18256);
    }

    /**
     * true maps to VISIBLE and false to GONE, never INVISIBLE; an id not found in the layout is
     * ignored silently.
     */
    @Override
    public void setVisibility(int id, boolean visibility) {
        AppMethodBeat.i(18261);
        View anyView = findViewById(id);
        if (anyView != null) {
            anyView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        AppMethodBeat.o(18261);
    }

    /**
     * These ids must match the case labels below. A listed id with no case falls through
     * to default and does nothing.
     */
    @OnClick({com.xh.acldtch.R.id.iv_close, com.xh.acldtch.R.id.iv_pre, com.xh.acldtch.R.id.iv_next,
            com.xh.acldtch.R.id.topic_audio, com.xh.acldtch.R.id.topic_audio1, com.xh.acldtch.R.id.topic_detail,
            com.xh.acldtch.R.id.topic_correct, 2131231661, com.xh.acldtch.R.id.tv_topic_error,
            com.xh.acldtch.R.id.tv_copy, com.xh.acldtch.R.id.tv_reset_revise})
    public void onViewClicked(View view) {
        AppMethodBeat.i(18279);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            // Next: skipped on a fast double click. The height and the question are saved first,
            // and getData(1) runs only in the save callback, so the next item loads after the
            // current one is stored.
            case com.xh.acldtch.R.id.iv_next:
                LogUtils.INSTANCE.d(TAG,"下一题");
                if (!OnClickHelper.isFastDoubleClick()) {
                    saveQuestionScrollLayoutHeight();
                    ((SingleQuestionCorrectOldPresenter) presenter).save(questionV.getQuestion(), new SingleQuestionCorrectOldPresenter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            AppMethodBeat.i(18165);
                            ((SingleQuestionCorrectOldPresenter) presenter).getData(1);
                            AppMethodBeat.o(18165);
                        }
                    });
                }
                break;
            // Previous: the same sequence as next, but it requests offset -1 once the save
            // completes.
            case com.xh.acldtch.R.id.iv_pre:
                LogUtils.INSTANCE.d(TAG,"上一题");
                if (!OnClickHelper.isFastDoubleClick()) {
                    saveQuestionScrollLayoutHeight();
                    ((SingleQuestionCorrectOldPresenter) presenter).save(questionV.getQuestion(), new SingleQuestionCorrectOldPresenter.ISaveDataCallback() {
                        @Override
                        public void onComplete() {
                            AppMethodBeat.i(18208);
                            ((SingleQuestionCorrectOldPresenter) presenter).getData(-1);
                            AppMethodBeat.o(18208);
                        }
                    });
                }
                break;
            // Most cases below first save pending geometry edits when the question view allows
            // geometry editing, so the action works on the current drawing.
            case com.xh.acldtch.R.id.topic_audio:
                if (!OnClickHelper.isFastDoubleClick()) {
                    if (questionV.isGeometryEditable()) {
                        questionV.getStemHandWritingView().saveGeometryView();
                    }
                    // Opens the lecture player for the current question and work id.
                    CommonUtil.showPlayDialog(this, ((SingleQuestionCorrectOldPresenter) presenter).getCurrentQuestionId(), false, true,
                            ((SingleQuestionCorrectOldPresenter) presenter).getWorkId());
                }
                break;
            case com.xh.acldtch.R.id.topic_audio1:
                LogUtils.INSTANCE.d(TAG,"录制微课");
                if (!OnClickHelper.isFastDoubleClick()) {
                    if (questionV.isGeometryEditable()) {
                        questionV.getStemHandWritingView().saveGeometryView();
                    }
                    ((SingleQuestionCorrectOldPresenter) presenter).showCwpMaker(questionV);
                }
                break;
            case com.xh.acldtch.R.id.topic_detail:
                LogUtils.INSTANCE.d(TAG,"详解");
                if (!OnClickHelper.isFastDoubleClick()) {
                    if (questionV.isGeometryEditable()) {
                        questionV.getStemHandWritingView().saveGeometryView();
                    }
                    ((SingleQuestionCorrectOldPresenter) presenter).showExplant();
                }
                break;
            case com.xh.acldtch.R.id.topic_correct:
                if (questionV.isGeometryEditable()) {
                    questionV.getStemHandWritingView().saveGeometryView();
                }
                // Only toggles the button's selected state; nothing is sent to the presenter here.
                tvRevise.setSelected(!tvRevise.isSelected());
                LogUtils.INSTANCE.d(TAG,"订正");
                break;
            case com.xh.acldtch.R.id.tv_copy:
                if (questionV.isGeometryEditable()) {
                    questionV.getStemHandWritingView().saveGeometryView();
                }
                if(null != questionV){
                    //题目区域拷贝粘贴
                    questionV.copyAndPasteStroke();
                }
                break;
            case com.xh.acldtch.R.id.tv_reset_revise:
                if (questionV.isGeometryEditable()) {
                    questionV.getStemHandWritingView().saveGeometryView();
                }
                ((SingleQuestionCorrectOldPresenter) presenter).onResetRevise();
                break;
            // This case does no more than the geometry save.
            case com.xh.acldtch.R.id.tv_topic_error:
                if (questionV.isGeometryEditable()) {
                    questionV.getStemHandWritingView().saveGeometryView();
                }
                break;
            default:
                break;
        }
        AppMethodBeat.o(18279);
    }

    /**
     * No thread mode is given, so EventBus delivers on the posting thread; any non-null event
     * rechecks the audio button.
     */
    @Subscribe
    public void subscribeReFresh(RefreshListEvent refreshListEvent) {
        AppMethodBeat.i(18282);
        if (refreshListEvent != null) {
            checkLectureState();
        }
        AppMethodBeat.o(18282);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscribe(EventMessage eventMessage) {
        AppMethodBeat.i(18291);
        switch (eventMessage.getWhat()) {
            // Upload success is only logged.
            case EventBusTags.CWPUPLOAD_SUCCESS:
                LogUtils.INSTANCE.d("单题总批", "微课上传成功");
                break;
            case EventBusTags.PAINT_TOOLS:
                if (TAG.equals(eventMessage.getTag())) {
                    // The payload must be an Integer paint type; any other object type throws
                    // ClassCastException here.
                    Integer type = (Integer) eventMessage.getObj();
                    PaintsToolsUtils.setPaintType(questionV, type);
                }
                break;
            default:
        }
        AppMethodBeat.o(18291);
    }

    @Override
    protected void onPause() {
        AppMethodBeat.i(18297);
        super.onPause();
        // Saves the height whenever the screen is paused, so it is kept even if the user never
        // navigates.
        saveQuestionScrollLayoutHeight();
        AppMethodBeat.o(18297);
    }

    @Override
    public void finish() {
        AppMethodBeat.i(18300);
        QTQuestion question;
        // With a presenter, a question view and a loaded question, closing waits for the save
        // callback. If any of them is null, the activity closes at once without saving. The close
        // button also goes through this path.
        if (presenter != null && questionV != null && (question = questionV.getQuestion()) != null) {
            ((SingleQuestionCorrectOldPresenter) presenter).save(question, new SingleQuestionCorrectOldPresenter.ISaveDataCallback() {
                @Override
                public void onComplete() {
                    AppMethodBeat.i(18237);
                    // Calling the superclass finish directly avoids re-entering this override and
                    // saving again.
                    SingleQuestionCorrectOldActivity.super.finish();
                    AppMethodBeat.o(18237);
                }
            });
        } else {
            super.finish();
        }
        AppMethodBeat.o(18300);
    }

    @Override
    public boolean useEventBus() {
        // Opts this screen into event bus delivery for the two @Subscribe methods above.
        return true;
    }

    @Override
    public int getLayoutResId() {
        return com.xh.acldtch.R.layout.activity_single_quetion_correct;
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the tracer, after the superclass has handled it.
        AppMethodBeat.at(this, hasFocus);
    }
}
