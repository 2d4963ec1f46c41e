/*
 * Shows a horizontal row of book cards that respond to clicks. setBooks moves the current cards
 * onto a stack, clears the row, and builds one card per book. getViewFromCache reuses a stacked
 * card before inflating a new view_four_books. Card width comes from the screen width minus fixed
 * dp margins, divided by four. A click on a card passes its book to the supplied listener.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.List;
import java.util.Stack;

public class FourBooksView extends LinearLayout {
    private static final String TAG = "FourBooksView";
    private final LayoutInflater mInflater;
    public static final int MAX_BOOKS_COUNT = 4;
    /**
     * Cards detached by earlier setBooks calls. They are reused with their old layout params and
     * contents, and setBooks overwrites those values.
     */
    private Stack<View> mCacheBookView = new Stack<>();

    public FourBooksView(Context context) {
        this(context, null);
    }

    public FourBooksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourBooksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setBooks(List<BookBean> books, FourBooksView.OnFourBooksItemClickListener listener) {
        // Children are pushed before removeAllViews so they can be reused. On an empty or null
        // list they stay cached and the row is left empty.
        for (int i = 0; i < getChildCount(); i++) {
            mCacheBookView.push(getChildAt(i));
        }
        removeAllViews();
        if (Utils.isListEmpty(books))
            return;
        int count = books.size();
        //期望固定最右侧有38大小的间距
        int exceptWidth = getResources().getDimensionPixelSize(R.dimen.dp_38) + getResources().getDimensionPixelSize(R.dimen.dp_32) * 4 + getResources().getDimensionPixelOffset(R.dimen.dp_5);//期望大小

        // The divisor is always four, so one book gets the same card width as four.
        int bookWidth = (XHScreenUtil.getScreenWidth() - exceptWidth) / MAX_BOOKS_COUNT;
        for (int i = 0; i < count; i++) {
            BookBean book = books.get(i);


            View item = getViewFromCache();


            // The cast works because cards are inflated with this view as parent without
            // attaching, which gives LinearLayout params.
            LayoutParams layoutParams = (LayoutParams) item.getLayoutParams();
            layoutParams.width = bookWidth;
            // Every card gets a 32dp left margin, and only the last of two or more gets a 38dp
            // right margin. The i == 0 branch is tested first, so a single card gets no right
            // margin.
            if (i == 0) {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
                layoutParams.rightMargin = 0;
            } else if (i == count - 1) {//最后一个
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
                layoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_38);
            } else {
                layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_32);
                layoutParams.rightMargin = 0;
            }
            item.setLayoutParams(layoutParams);

            //set view
            ImageView ivCover = (ImageView) CommonUtil.findView(item, R.id.ivCover);
            ImageView ivHot = (ImageView) CommonUtil.findView(item, R.id.ivHot);
            ImageView ivKing = (ImageView) CommonUtil.findView(item, R.id.ivBookGood);
            TextView tvName = (TextView) CommonUtil.findView(item, R.id.tvBookName);
            ImageView ivCloudBook = (ImageView) CommonUtil.findView(item, R.id.ivCloudBook);
            //set data
            try {
                // A failure while starting the load is only printed, so the card still gets its
                // name and badges. The placeholder shows until the cover arrives.
                Glide.with(ivCover.getContext())
                        .load(book.getCoverUrl())
                        .placeholder(R.drawable.ic_book_cover_default)
                        .into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvName.setText(book.getNameText());
            ivCloudBook.setVisibility(book.isCloudBook() ? VISIBLE : GONE);
            ivHot.setVisibility(GONE);
            if (book.isBoutique()) {
                ivKing.setVisibility(VISIBLE);
                ivKing.setImageResource(R.mipmap.ic_book_good);
            } else {
                ivKing.setVisibility(GONE);
            }

            // Each listener captures its own book, and a null listener makes the click do nothing.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBookItemClick(book);
                    }
                }
            });
            addView(item);
        }

    }

    /**
     * Null stack entries are replaced by a fresh inflation. The view is never attached here, so
     * the caller must add it.
     */
    public View getViewFromCache() {
        View view = null;
        if (mCacheBookView.size() > 0) {
            view = mCacheBookView.pop();
            if (view == null) {
                view = mInflater.inflate(R.layout.view_four_books, FourBooksView.this, false);
            }
        } else {
            view = mInflater.inflate(R.layout.view_four_books, FourBooksView.this, false);
        }
        return view;
    }

    public interface OnFourBooksItemClickListener {
        void onBookItemClick(BookBean book);
    }
}
