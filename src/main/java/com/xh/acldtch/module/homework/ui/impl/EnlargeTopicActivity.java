/*
 * Shows one question enlarged with a handwriting canvas over it. The question number and type come
 * from intent extras, and the question object comes from the static stemHtml set by the caller.
 * initView reads the extras, stretches the empty view to screen height and renders the question at
 * text size 32. It then loads the stored pen color and width into both the tool panel and the
 * handwriting view. The panel's font-size callback re-renders the question, EventBus PAINT_TOOLS
 * messages tagged for this screen switch the paint type, and a quick double key press moves to the
 * next tool.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.paints.PaintsView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.eventbus.EventBusTags;
import com.xh.acldtch.eventbus.EventMessage;
import com.xh.acldtch.module.homework.presenter.impl.EnlargePresenter;
import com.xh.acldtch.module.homework.ui.IEnlargeView;
import com.xh.acldtch.utils.PaintsToolsUtils;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pelnotor.xh_handwriting.HandWritingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnlargeTopicActivity extends BaseActivity implements IEnlargeView, PaintsView.OnFontSizeChangeListener {
    @BindView(R.id.xhrt_large_topic)
    QTQuestionView xhrtLargeTopic;
    @BindView(com.xh.widget.login.R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.hancwriting_view)
    HandWritingView handwritingView;
    private String questionNumber;
    private String type;
    @BindView(R.id.tv_topic_num)
    TextView tvTopicNum;
    @BindView(R.id.tv_topic_type)
    TextView tvTopicType;
    @BindView(R.id.pvPaintTools)
    PaintsView pvPaintTools;

    /**
     * Static hand-off of the question. initQuestion dereferences it without a null check, and
     * onDestroy clears it once the screen finishes, so every launch must set it again.
     */
    public static QTQuestion stemHtml;

    /**
     * Time of the last counted key press in dispatchKeyEvent. A value of 0 means no first press is
     * pending, so the next press always starts a new pair.
     */
    private long time = 0;

    @Override
    public EnlargePresenter initPresenter() {
        return new EnlargePresenter();
    }

    /**
     * An absent extra leaves the field null, and TextView.setText then shows empty text.
     */
    private void getData() {
        questionNumber = getIntent().getStringExtra("questionNumber");
        type = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before initQuestion, which puts questionNumber and type into the header views.
        getData();
        statusBar();
        initEmptyView();
        initQuestion();

        // Pen settings come from the pen_params preferences and fall back to resource defaults
        // when nothing is stored.
        int color = SharedPreferManager.getInt(this, "pen_params",
                "teacher_color", ContextCompat.getColor(this, R.color.color_ed2424));
        float strokeWidth = SharedPreferManager.getFloat(this, "pen_params",
                "teacher_thinkness", PaintsView.getNumber(R.dimen.dp2_5));
        pvPaintTools.setParams(color, strokeWidth);
        pvPaintTools.setOnFontSizeChangeListener(this);
        pvPaintTools.setFontSizeVisibility(View.VISIBLE);
        // The panel is linked to the canvas, and the canvas also gets the same color and width
        // directly, so both start from the stored values.
        pvPaintTools.setHandWritingView(handwritingView);

        handwritingView.setPenColor(color);
        handwritingView.setGeometryPaintColor(color);
        handwritingView.setPaintSizeThreshold(strokeWidth);
    }

    
    private void initQuestion() {
        tvTopicNum.setText(questionNumber);
        tvTopicType.setText(type);
        // The answer is hidden and the size is fixed at 32 for the first render. onFontSizeChange
        // later replaces the size.
        stemHtml.setShowAnswer(false);
        stemHtml.setTextSize(32);
        // A rendering failure is only printed, so the screen still opens with its header and
        // tools.
        try {
            xhrtLargeTopic.setQuestion(stemHtml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initEmptyView() {
        // Makes the empty view as tall as the screen, so a 1920-pixel-tall screen gives it a
        // height of 1920.
        int screenHeight = XHScreenUtil.getScreenHeight();
        ViewGroup.LayoutParams lp = vEmpty.getLayoutParams();
        lp.height = screenHeight;
        vEmpty.setLayoutParams(lp);
    }


    
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Reacts only to what == 1000 with this exact tag.
     * Pending geometry is saved before the paint type switches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paintTools(EventMessage eventMessage) {
        if (eventMessage.getWhat() == EventBusTags.PAINT_TOOLS&&
                "EnlargeTopicActivity".equals(eventMessage.getTag())) {
            if (handwritingView != null) {
                handwritingView.saveGeometryView();
            }
            int paintsType = eventMessage.getObj();
            PaintsToolsUtils.setPaintType(handwritingView,paintsType);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        if (OnClickHelper.isFastDoubleClick()){
            return;
        }
        // Fast repeat clicks are dropped, and finish runs 500 ms later through a Handler on the
        // current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }

    @Override
    protected void onPause() {
        // Saving before super.onPause keeps pending geometry when the screen is left or closed.
        if (handwritingView != null) {
            handwritingView.saveGeometryView();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops the static question so it does not outlive this screen; a screen recreated (for
        // example on rotation) still needs it.
        if (isFinishing()) {
            stemHtml = null;
        }
        // Stops paintTools from receiving further messages once this screen is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (pvPaintTools != null) {
            pvPaintTools.release();
        }
    }

    @Override
    public void onFontSizeChange(int fontSize, float thickness) {
        // Only the font size is applied, and thickness is ignored here. The same shared question
        // object is resized and rendered again.
        stemHtml.setTextSize(fontSize);
        try {
            xhrtLargeTopic.setQuestion(stemHtml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Handles only ACTION_DOWN of key code 718 while the panel is visible, and consumes it
        // whether or not it switches tools. For example, presses at 0 ms and 300 ms switch once (a
        // gap of exactly 500 also switches), while presses at 0 ms and 600 ms do not switch
        // because the second restarts the pair.
        if (pvPaintTools.getVisibility() == View.VISIBLE && event.getKeyCode() == 718 && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTIme = System.currentTimeMillis();
            //500毫秒内连按两次切换到下一个按钮
            if (currentTIme - time > 500) {
                time = currentTIme;
            } else {
                time = 0;
                pvPaintTools.toNextButton();
            }
            return true;
        }
        // Other keys, key-up events, and presses while the panel is hidden go to the default
        // dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_enlarge_topic;
    }
}
