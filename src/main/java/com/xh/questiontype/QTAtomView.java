/*
 * Shows one question as a rendered stem plus a bottom area whose contents depend on the question's
 * scene type. Each constructor chains to the three-argument one, which inflates the layout into
 * this view and caches its child views. setQuestion runs after that: it turns the question into
 * HTML for the rich-text view and hands the bottom container to a scene object that fills it.
 */
package com.xh.questiontype;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.format.QTStemFormatUtil;
import com.xh.questiontype.scene.QTBaseScene;
import com.xh.questiontype.scene.QTCorrectReviseSingleScene;
import com.xh.questiontype.scene.QTCorrectSingleScene;
import com.xh.richtext.XHRichText;
import com.pelnotor.xh_handwriting.HandWritingView;

/**
 * <p>描述：题型最小展示单元</p>
 * */
public class QTAtomView extends FrameLayout {
    /**
     * 题干渲染View
     */
    private XHRichText mRichTextView;
    /**
     * 题干手写View(FrameLayout)
     */
    private FrameLayout mStemFl;
    /**
     * 题干笔迹底图
     */
    private ImageView mStemStrokesImg;
    /**
     * 题干笔迹
     */
    private HandWritingView mStemHandWritingView;
    /**
     * 底部布局
     */
    private LinearLayout mBottomLl;
    /**
     * 当前页数据
     */
    private QTQuestion mQuestion = null;
    /**
     * 场景
     */
    private QTBaseScene mBaseScene;

    public QTAtomView(Context context) {
        this(context, null);
    }

    public QTAtomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QTAtomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true adds the layout as this view's child, so the returned
        // view is this frame and the lookups below search the inflated tree.
        View view = layoutInflater.inflate(R.layout.qt_layout_atom, this, true);
        mRichTextView = view.findViewById(R.id.xRichText);
        mStemFl = view.findViewById(R.id.qt_stem_fl);
        //区别于答案的手写。
        mStemStrokesImg = view.findViewById(R.id.qt_stem_img);
        mStemHandWritingView = view.findViewById(R.id.qt_stem_HandWritingView);
        mBottomLl = view.findViewById(R.id.qt_bottom_ll);
    }

    /**
     * Sets question.
     * 题型设置
     *
     * @param question the question
     */
    public void setQuestion(QTQuestion question) {
        mQuestion = question;
        // Cleared first so repeated calls on the same view don't stack bottom layouts from earlier
        // questions.
        mBottomLl.removeAllViews();
        QTStemFormatUtil mStemFormatUtil = new QTStemFormatUtil(mQuestion, mQuestion.getQTQuestionEntity());
        String stemHtml = mStemFormatUtil.getQuestionHtml();
        //题干渲染
        mRichTextView.text(stemHtml);
        // Only scene types 9 and 7 get a bottom scene, each built fresh per call and given the
        // bottom container, the question and its entity. Any other type leaves the bottom empty
        // while mBaseScene still holds the previous scene.
        if (question.getSceneType() == 9) {
            mBaseScene = new QTCorrectReviseSingleScene();
            mBaseScene.addScene(mBottomLl, mQuestion, mQuestion.getQTQuestionEntity(), null);

        } else if (question.getSceneType() == 7) {
            mBaseScene = new QTCorrectSingleScene();
            mBaseScene.addScene(mBottomLl, mQuestion, mQuestion.getQTQuestionEntity(), null);

        }


    }
}
