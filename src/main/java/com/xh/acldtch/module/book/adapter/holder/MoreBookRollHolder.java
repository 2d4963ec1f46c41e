/*
 * Shows one homework paper as a list row. The constructor binds the views with ButterKnife, shifts
 * the background book image by a negative margin, loads two fonts and installs a row click
 * handler. setData stores the bean and position, loads the cover with Glide and builds a styled
 * label from the catalog name and the topic count. The click handler reads the bean and position
 * that setData last stored, so a recycled holder reports whatever it shows now. Clicks do nothing,
 * not even tracking, until setOnItemClickListener supplies a listener.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.base.adapter.BaseCustomAdapter;
import com.xh.acldlib.base.adapter.baseholder.BaseCustomHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;
import com.xh.acldtch.module.book.utils.RollSpanUtils;
import com.xh.acldtch.module.book.utils.RoundedCornersTransform;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多
 * 教辅作业卷Holder
 */
public class MoreBookRollHolder extends BaseCustomHolder {

    @BindView(R.id.item_bookPic)
    RoundedImageView bookPic;
    @BindView(R.id.item_bookName)
    TextView bookName;
    @BindView(R.id.item_workRollName)
    TextView workRollName;
    @BindView(R.id.item_workRollDiffculty)
    TextView workRollDiffculty;
    @BindView(R.id.item_diffculty_num)
    TextView diffcultyNum;
    @BindView(R.id.bgBookImg)
    ImageView bgBookLayout;

    private RoundedCornersTransform transform;

    /**
     * Read at click time, so a listener set after construction takes effect on the next click.
     */
    private BaseCustomAdapter.OnItemClickListener onItemClickListener;
    /**
     * Set by setData and read by the click handler; it is null until the first non-null setData.
     */
    private BookRollPaperBean paperBean;
    private int pos;
    private Typeface dinRegularType;
    private Typeface sansMedium;

    public void setOnItemClickListener(BaseCustomAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public MoreBookRollHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(14505);
        // Binding, the corner transform, the click handler and the margin shift all need the item
        // view, so they run only when it is non-null.
        if (itemView != null) {
            Context context = itemView.getContext();
            float bgBookBottomMargin = context.getResources().getDimension(R.dimen.dp_6);
            // Fills the @BindView fields; this must run before bgBookLayout is read below.
            ButterKnife.bind(this, itemView);
            //圆角像素值
            float radius = context.getResources().getDimension(R.dimen.dp_8);
            transform = new RoundedCornersTransform(context, radius);
            transform.setNeedCorner(false, true, false, true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(14461);
                    if (onItemClickListener != null) {
                        // The listener is told before the null check, so it also gets a null bean;
                        // only the tracking event needs one.
                        onItemClickListener.onItemClick(itemView, paperBean, pos);
                        if (paperBean == null) {
                            AppMethodBeat.o(14461);
                            return;
                        }
                        // Tracking payload holds a fixed type label, the paper id and name, and
                        // the row position; the same label is the event name.
                        Map<String, Object> map = new HashMap<>();
                        map.put("type", "\u66f4\u591a-\u4e91\u6559\u8f85\u4f5c\u4e1a\u5377");
                        map.put("paperId", paperBean.getPaperId());
                        map.put("paperName", paperBean.getPaperName());
                        map.put("position", pos);
                        DataCollectionUtil.setBury("\u66f4\u591a-\u4e91\u6559\u8f85\u4f5c\u4e1a\u5377", map);
                    }
                    AppMethodBeat.o(14461);
                }
            });

            ViewGroup.LayoutParams layoutParams = bgBookLayout.getLayoutParams();
            // The cast requires the background image's direct parent to be a FrameLayout; any
            // other parent throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            // Both margins become the negated dp_6 dimension, truncated to int: 6.75 px gives -6,
            // pushing the image past the parent's left and bottom edges.
            params.leftMargin = params.bottomMargin = (int) (-bgBookBottomMargin);
            bgBookLayout.setLayoutParams(params);
        }
        // Loaded once per holder and reused by every setData for the name and count spans.
        dinRegularType = FontProvider.getTypeface(FontType.DIN_REGULAR);
        sansMedium = FontProvider.getTypeface(FontType.SANS_MEDIUM);
        diffcultyNum.setTypeface(dinRegularType);
        AppMethodBeat.o(14505);
    }

    public void setData(BookRollPaperBean paperBean, int pos) {
        AppMethodBeat.i(14520);
        // A null bean leaves the previous bean, position and views unchanged.
        if (paperBean == null) {
            AppMethodBeat.o(14520);
            return;
        }
        this.paperBean = paperBean;
        this.pos = pos;
        // Glide failures are caught and logged, so the text fields below are still filled.
        try {
            Glide.with(bookPic.getContext()).load(paperBean.getBookCoverUrl()).asBitmap().into(bookPic);
        } catch (Exception e) {
            e.printStackTrace();
        }
        workRollName.setText(itemView.getContext().getResources().getText(R.string.about_work_roll));
        workRollDiffculty.setText(itemView.getContext().getResources().getText(R.string.diffculty_text));
        // %s writes the difficulty value as text.
        diffcultyNum.setText(String.format("%s", paperBean.getDifficulty()));
        String bookDesc = paperBean.getCatalogName();
        int questionCount = paperBean.getTopicCount();
        // The label is the catalog name, two spaces, then the count: "Unit 1" and 12 give "Unit 1
        // 12", 10 characters.
        String text = bookDesc + "  " + questionCount;
        SpannableString spannableStr = new SpannableString(text);
        // The name span covers [0, bookDesc.length()), here [0, 6).
        RollSpanUtils.INSTANCE.setTitleNameSpan(spannableStr, 0, bookDesc.length(), sansMedium);
        // The count span covers its digits at the end: 10 - "12".length() = 8, so [8, 10).
        int spanStart = text.length() - ("" + questionCount).length();
        int spanEnd = text.length();
        RollSpanUtils.INSTANCE.setTopicNumSpan(spannableStr, spanStart, spanEnd, dinRegularType);
        bookName.setText(spannableStr);
        AppMethodBeat.o(14520);
    }

}
