/*
 * Shows a popup grid of question numbers under an anchor view, with a help button and an arrow
 * that can point at the anchor. Questions arrive as SelectQuestionBean items, which the popup
 * copies and hands to LiftUtils with the work id; the list from the callback fills questionIndex.
 * When topic ids are supplied, through the constructor or setReviseData, the popup is in revise
 * state and uses the LiftUtils call that also takes those ids. show sizes the window to its
 * content and drops it centred below the anchor, and setX aligns the arrow after layout.
 */
package com.xh.acldtch.widget;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.liftview.CommonDecoration;
import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldlib.liftview.TakeLiftRecyclerView.IOnLiftItemClickListener;
import com.xh.acldlib.liftview.bean.BaseLiftBean;
import com.xh.acldlib.liftview.bean.BaseNumBean;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.PopupWindowUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.LiftUtils;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectQuestionPopupWindow extends PopupWindow {
    public static final int BELOW_LOW_PERCENT = 25;
    public static final int BELOW_MID_PERCENT = 50;

    @BindView(R.id.questionIndex)
    public TakeLiftRecyclerView questionIndex;
    @BindView(R.id.help)
    TextView help;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.lift_loadText)
    TextView loadText;

    private final BaseActivity ctx;
    private IOnLiftItemClickListener onLiftItemClickListener;

    /**
     * The popup's own copy of the last list given, refilled by the constructor and setData before
     * each load.
     */
    private List<SelectQuestionBean> selectQuestionBeans = new ArrayList<>();

    private String mWorkId;
    /**
     * True when containsTopicIds was non-empty at construction or after setReviseData; selects
     * which LiftUtils call initData makes.
     */
    private boolean isReviseState;
    /**
     * Stays null after construction when Utils.isListEmpty reports the given ids empty.
     */
    private List<String> containsTopicIds;

    public SelectQuestionPopupWindow setOnLiftItemClickListener(IOnLiftItemClickListener onLiftItemClickListener) {
        this.onLiftItemClickListener = onLiftItemClickListener;
        // Also applied to the view at once, since the list may already have been filled while this
        // field was null.
        questionIndex.setItemClickListener(onLiftItemClickListener);
        return this;
    }

    public static SelectQuestionPopupWindow newInstance(BaseActivity ctx, List<SelectQuestionBean> selectQuestionBeans, String workId) {
        return new SelectQuestionPopupWindow(ctx, selectQuestionBeans, workId);
    }

    public static SelectQuestionPopupWindow newInstance(BaseActivity ctx, List<SelectQuestionBean> selectQuestionBeans, String workId, List<String> containsTopicIds) {
        return new SelectQuestionPopupWindow(ctx, selectQuestionBeans, workId,containsTopicIds);
    }

    private SelectQuestionPopupWindow(BaseActivity ctx, List<SelectQuestionBean> selectQuestionBeans, String workId) {
        this(ctx, selectQuestionBeans, workId, null);
    }

    /**
     * With an empty question list nothing is loaded: the loading text shows in place of the list,
     * and initData, with the help button's click handler, does not run.
     */
    private SelectQuestionPopupWindow(BaseActivity ctx, List<SelectQuestionBean> selectQuestionBeans, String workId, List<String> containsTopicIds) {
        super(View.inflate(ctx, R.layout.popupwindow_select_question, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.ctx = ctx;
        this.mWorkId = workId;
        ButterKnife.bind(this, getContentView());

        setOutsideTouchable(true);

        // 设置外部可点击，因为相对的是一个透明的背景，所以点击外部相当于点击透明部分
        setBackgroundDrawable(new ColorDrawable(0));

        setFocusable(true);
        
        this.selectQuestionBeans.clear();
        
        if (Utils.isListEmpty(containsTopicIds)){
            isReviseState = false;
        }else {
            isReviseState = true;
            this.containsTopicIds = containsTopicIds;
        }
        
        if (!Utils.isListEmpty(selectQuestionBeans)) {
            questionIndex.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.GONE);
            this.selectQuestionBeans.addAll(selectQuestionBeans);
            // One question with a negative percent, which isCorrected treats as uncorrected, is
            // enough to fix the list height at 220dp; the loop stops at the first such item.
            for (SelectQuestionBean b : selectQuestionBeans) {
                if (b.getPercent() != null && b.getPercent() < 0) {
                    questionIndex.getLayoutParams().height = DensityHelper.dp2px(220f);
                    break;
                }
            }
            initData();
        } else {
            questionIndex.setVisibility(View.GONE);
            loadText.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * The constructor has already run initData, so these ids apply only from the next setData call
     * on.
     */
    public SelectQuestionPopupWindow setReviseData(List<String> containsTopicIds){
        this.containsTopicIds = containsTopicIds;
        isReviseState = true;
        return this;
    }

    /**
     * Unlike the constructor, this does not check for an empty list: the list view is shown and a
     * load starts regardless. A height raised to 220dp is not reset here.
     */
    public void setData(List<SelectQuestionBean> selectQuestionBeans) {
        questionIndex.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.GONE);
        this.selectQuestionBeans.clear();
        this.selectQuestionBeans.addAll(selectQuestionBeans);
        for (SelectQuestionBean b : this.selectQuestionBeans) {
            if (b.getPercent() != null && b.getPercent() < 0) {
                questionIndex.getLayoutParams().height = DensityHelper.dp2px(220f);
                break;
            }
        }
        initData();
    }
    
    private void initData() {

       // Opens a dialog with a fixed image; the handler is set again on each load, replacing the
       // previous one.
       help.setOnClickListener(view ->{
           CommonUtil.showImageCustomMadeDialog(ctx, R.mipmap.ic_guize_zhengwen6,new BaseCustomDialog.DialogCommonListener());
       });
       // Read inside the callback to log how many milliseconds the transformation took.
       long starTime = System.currentTimeMillis();
        if (isReviseState) {
            // Revise state passes containsTopicIds as well; both branches fill the list from the
            // callback's result in the same way.
            LiftUtils.transformDataExclude(mWorkId, selectQuestionBeans, containsTopicIds,
                    new RequestCallback<List<BaseLiftBean>>() {
                        @Override
                        protected void onSuccess(List<BaseLiftBean> baseLiftBeans) {
                            LogUtils.INSTANCE.d(SelectQuestionPopupWindow.class,"minusTime---->"+(System.currentTimeMillis()-starTime));
                            // onLiftItemClickListener is read when the callback runs, so a
                            // listener set after construction but before the result arrives is
                            // used.
                            questionIndex.setData(
                                    baseLiftBeans, 5, 0,
                                    new CommonDecoration(null), onLiftItemClickListener);
                        }
                    });
        } else {
            LiftUtils.transformData(mWorkId, selectQuestionBeans,
                    new RequestCallback<List<BaseLiftBean>>() {
                        @Override
                        protected void onSuccess(List<BaseLiftBean> baseLiftBeans) {
                            LogUtils.INSTANCE.d(SelectQuestionPopupWindow.class,"minusTime---->"+(System.currentTimeMillis()-starTime));
                            questionIndex.setData(
                                    baseLiftBeans, 5, 0,
                                    new CommonDecoration(null), onLiftItemClickListener);
                        }
                    });
        }
    }


    public SelectQuestionPopupWindow setX(View parent) {
        if (parent != null) {
            // The cast needs the arrow to sit in a FrameLayout; any other parent throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrow.getLayoutParams();
            int width = parent.getWidth();
            int[] location = new int[2];
            // The anchor's width and screen position are taken now; the content's position is read
            // later inside the post.
            parent.getLocationOnScreen(location);

            // 箭头对准锚点视图的水平中心
            getContentView().post(() -> {
                int[] location2 = new int[2];
                getContentView().getLocationOnScreen(location2);
                // Anchor screen x minus content screen x gives the anchor's offset inside the
                // content, then half-widths centre the arrow: anchor at 400 and 100 wide, content
                // at 250, arrow 20 wide gives 150 + 50 - 10 = 190.
                layoutParams.leftMargin = location[0] - location2[0]
                        + (width / 2) - (arrow.getWidth() / 2);
                arrow.setLayoutParams(layoutParams);
            });
        }
        return this;
    }

    public void show(View parent) {
        if (parent == null) {
            return;
        }

        // Deferred to the anchor's message queue; the measured content size then becomes the
        // window size.
        parent.post(new Runnable() {
            @Override
            public void run() {

                final View mRootView = getContentView();

                if (mRootView == null) {
                    return;
                }

                mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

                int popupWindowW = mRootView.getMeasuredWidth();
                int popupWindowH = mRootView.getMeasuredHeight();

                setWidth(popupWindowW);
                setHeight(popupWindowH);

                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                boolean showUp = PopupWindowUtil.isShowUp(parent, mRootView);

                setAnimationStyle(showUp ? R.style.PopupAnimationUp : R.style.PopupAnimationDown);

                int[] location = new int[2];
                parent.getLocationOnScreen(location);

                // Moves the popup left by half its measured width so its centre lines up with the
                // anchor's left edge; 300 wide gives -150.
                int x = -popupWindowW / 2;
                int y = 0;

                showAsDropDown(parent, x, y);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Skipped while the activity is finishing; show reaches the three-argument overload, which
        // has the same check.
        if (isActFinish()) {
            return;
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isActFinish()) {
            return;
        }

        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isActFinish()) {
            return;
        }

        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isActFinish()) {
            return;
        }

        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 判断Activity的是否销毁
     */
    private boolean isActFinish() {
        // A null activity counts as not finishing.
        if (ctx != null) {
            if (ctx.isFinishing()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 选择题的对象
     */
    public static class SelectQuestionBean extends BaseNumBean implements Serializable, Comparable<SelectQuestionBean> {

        /**
         * A fixed UID keeps serialized beans readable after compatible edits to the class.
         */
        private static final long serialVersionUID = -6909586510664745540L;
        private String questionId;
        private int position;
        private boolean optional;
        /**
         * 错误率
         */
        private Double percent;

        /**
         * 加星题
         */
        private boolean isStar;

        /**
         * 卜题位置
         */
        private String strPosition;

        /**
         * 练习册题目
         */
        private boolean isWorkBook;

        /**
         * The primitive double means both constructors store a non-null percent; only
         * setPercent(null) can clear it. strPosition stays null here, so getStringNum falls back
         * to position.
         */
        public SelectQuestionBean(String questionId, int position, boolean isStar, double percent) {
            optional = false;
            this.questionId = questionId;
            this.position = position;
            this.isStar = isStar;
            this.percent = percent;

        }

        public SelectQuestionBean(String questionId, int position, String strPosition, boolean isStar, double percent) {
            optional = false;
            this.questionId = questionId;
            this.position = position;
            this.strPosition = strPosition;
            this.isStar = isStar;
            this.percent = percent;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isStar() {
            return isStar;
        }

        public void setStar(boolean star) {
            isStar = star;
        }

        public Double getPercent() {
            // Null reads as 0 here, while isShowWrongRate still reports it as absent.
            return percent != null ? percent : 0;
        }

        public void setPercent(Double percent) {
            this.percent = percent;
        }

        @Override
        public int compareTo(SelectQuestionBean o) {
            // Orders by position, through NumberUtil.compare on the difference of the two
            // positions.
            return (NumberUtil.compare(this.getPosition() - o.getPosition()));
        }

        @Override
        public int getNum() {
            return position;
        }

        @Override
        public String getStringNum() {
            // Falls back to position when strPosition is null or empty: position 7 with no
            // strPosition gives "7".
            return TextUtils.isEmpty(strPosition) ? String.valueOf(position) : strPosition;
        }

        @Override
        public boolean isShowStar() {
            return isStar;
        }

        @Override
        public boolean isShowWrongRate() {
            // Percent gives three states: null hides the wrong rate, a negative value shows it but
            // marks the question uncorrected, and zero or more means corrected.
            return percent != null;
        }

        @Override
        public double getWrongRate() {
            return percent == null ? 0 : percent;
        }

        @Override
        public boolean isCorrected() {
            return percent != null && percent >= 0;
        }

        @Override
        public String getLiftQuestionId() {
            return questionId;
        }

        @Override
        public boolean isOptional() {
            return optional;
        }

        @Override
        public void setOptional(boolean optional) {
            this.optional = optional;
        }

        @Override
        public boolean isWorkBook() {
            return isWorkBook;
        }

        public void setWorkBook(boolean workBook) {
            isWorkBook = workBook;
        }

        @Override
        public Integer getQuestionState() {
            return null;
        }

        /**
         * Stays 0 until setSingleTotalScore is called.
         */
        private long singleTotalScore;

        public void setSingleTotalScore(long singleTotalScore) {
            this.singleTotalScore = singleTotalScore;
        }

        @Override
        public long getSingleTotalScore() {
            return singleTotalScore;
        }

    }
}
