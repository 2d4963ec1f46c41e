/*
 * Renders one card showing a book cover, the book name followed by its topic count, a label and a
 * difficulty number, filled from a BookRollPaperBean. initView inflates the item layout into this
 * view, binds the annotated fields with ButterKnife and sets fonts and margins; it needs mContext
 * and dp6 already set, which the two-argument constructor ensures by chaining to the
 * three-argument one first. Only that constructor calls initView. setPapersBean stores the bean
 * and rebuilds the cover and text each time it is called.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.utils.RollSpanUtils;
import com.xh.acldtch.module.book.utils.RoundedCornersTransform;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

public class WorkRollItemLayout extends LinearLayout {


    /**
     * Set by the two- and three-argument constructors; inflation, the corner transform and the
     * label text read it.
     */
    private Context mContext;
    private BookRollPaperBean papersBean;
    @BindView(R.id.item_bookPic)
    RoundedImageView bookPic;
    @BindView(R.id.item_bookName)
    TextView bookName;
    @BindView(R.id.item_workRollName)
    TextView workRollName;
    @BindView(R.id.item_workRollDiffculty)
    TextView workRollDiffculty;
    @BindView(R.id.item_diffculty_num)
    TextView rollDiffcultyNum;
    @BindView(R.id.bgBookImg)
    ImageView bgBookLayout;


    private RoundedCornersTransform transform;
    private Typeface dinRegularType;
    private Typeface sansBold;
    /**
     * Pixel value of dp_6, read in the constructors before initView needs it for the negative
     * margins.
     */
    private float dp6;

    public WorkRollItemLayout(Context context) {
        super(context);
        AppMethodBeat.i(15224);
        dp6 = getResources().getDimension(R.dimen.dp_6);
        AppMethodBeat.o(15224);
    }

    public WorkRollItemLayout(Context context, AttributeSet attrs) {
        // Chains first so dp6 and the context are set before initView runs.
        this(context, attrs, 0);
        AppMethodBeat.i(15226);
        mContext = context;
        initView();
        AppMethodBeat.o(15226);
    }


    public WorkRollItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(15227);
        dp6 = getResources().getDimension(R.dimen.dp_6);
        mContext = context;
        AppMethodBeat.o(15227);
    }

    private void initView() {
        AppMethodBeat.i(15232);
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_work_roll,null);
        addView(convertView);
        // Binds against the inflated child, so the annotated fields resolve within that layout.
        ButterKnife.bind(this,convertView);

        // Rounds corners by dp_8, limited by setNeedCorner to two of the four corners.
        transform = new RoundedCornersTransform(mContext, mContext.getResources().getDimension(R.dimen.dp_8));
        transform.setNeedCorner(false,true,false,true);
        dinRegularType = FontProvider.getTypeface(FontType.DIN_REGULAR);
        sansBold = FontProvider.getTypeface(FontType.SANS_MEDIUM);
        rollDiffcultyNum.setTypeface(dinRegularType);
        // The cast requires the background image to sit directly in a FrameLayout. Its margins
        // pull it out left and down by dp6, truncated to int, e.g. dp6 = 18.0 gives margins of
        // -18.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) bgBookLayout.getLayoutParams();
        frameLayoutParams.leftMargin = (int) -dp6;
        frameLayoutParams.bottomMargin = (int) -dp6;
        bgBookLayout.setLayoutParams(frameLayoutParams);
        AppMethodBeat.o(15232);
    }

    public void setPapersBean(BookRollPaperBean papersBean) {
        AppMethodBeat.i(15223);
        this.papersBean = papersBean;
        //设置数据
        initLayout();
        invalidate();
        AppMethodBeat.o(15223);
    }

    private void initLayout() {
        AppMethodBeat.i(15245);
        // With no bean the card keeps whatever content it showed before.
        if(papersBean == null){
            AppMethodBeat.o(15245);
            return;
        };
        // Image load errors are caught and logged so the text fields below are still filled.
        try {
            Glide.with(bookName.getContext())
                    .load(papersBean.getBookCoverUrl())
                    .asBitmap()
                    .into(bookPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bookName.setText(papersBean.getBookName());

        String title = papersBean.getBookName();
        int topicNum = papersBean.getTopicCount();
        // Two spaces separate name and count, e.g. name "Math" with 12 topics gives "Math  12".
        String content = title + "  " + topicNum;
        SpannableString spannableString = new SpannableString(content);
        RollSpanUtils.INSTANCE.setTitleNameSpan(spannableString,0, title.length(),sansBold);
        // The count span covers the trailing digits: "Math  12" has length 8 and the count has 2
        // characters, so it spans 6 to 8, while the name span covers 0 to 4.
        int startTopicNum = content.length()-(topicNum+"").length();
        int endTopicNum = content.length();
        RollSpanUtils.INSTANCE.setTopicNumSpan(spannableString,startTopicNum,endTopicNum,dinRegularType);
        bookName.setText(spannableString);
        workRollName.setText(mContext.getResources().getText(R.string.about_work_roll));
        workRollDiffculty.setText("难度");
        // Difficulty is shown as its plain string form, in the DIN font set during initView.
        rollDiffcultyNum.setText(papersBean.getDifficulty()+"");
        AppMethodBeat.o(15245);
    }
}
