/*
 * Fills one row of the book store list, whose layout depends on its view type: a spacer, a module
 * title, a unit title, a four-book grid, a single book card or a two-column book cell.
 * bindCustomView looks up only the widgets of the given type, and bindView looks up the widgets of
 * a two-column book cell. Each set method first records the position with setPosition and then
 * writes the item's data into the widgets of its own type. A set method that does not match the
 * row's type meets unassigned, null widgets.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.book.adapter.BookStoreAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookStoreItem;
import com.xh.acldtch.module.book.widget.FourBooksView;
import com.xh.acldtch.utils.CommonUtil;

/**
 * 书城列表的ViewHolder，根据不同的类型绑定不同的控件
 */
public class BookStoreViewHolder extends BaseRecyclerViewHolderOld {

    /**
     * The title, grid and single-book fields are assigned only in the matching branch of
     * bindCustomView, so each row type leaves the other types' fields null.
     */
    private TextView tvModuleTitle;
    private TextView tvUnitTitle;
    private FourBooksView flBooksView;
    /**
     * 两列中的一列
     */
    private ImageView ivCover;
    private ImageView ivHot;
    private ImageView ivBookGood;
    private ImageView ivCloudBook;
    private TextView tvBookName;
    private TextView tvAuthor;
    /**
     * 一本书控件
     */
    private ImageView ivOneBookCover;
    private ImageView ivOneBookHot;
    private ImageView ivOneBookGood;
    private ImageView ivCloudOneBook;
    private TextView tvOneBookName;
    private TextView tvOneBookAuthor;
    private TextView tvOneBookDesc;
    private TextView tvOneBookHasDown;
    private View viewSpace;

    /**
     * The view type and listener go straight to the base holder. The widget lookup and the click
     * wiring happen in the bind methods below.
     */
    public BookStoreViewHolder(View convertView, int viewType, OnListItemClickListener listener) {
        super(convertView, viewType, listener);
    }

    /**
     * Casts the untyped item and calls the BookStoreItem overload, so a generic bind always draws
     * a two-column book cell. Passing an object that is not a BookStoreItem throws
     * ClassCastException.
     */
    @Override
    public void setValue(int position, Object item) {
        setValue(position, (BookStoreItem) item);
    }

    @Override
    protected void bindCustomView(View view, int viewType) {
        // Each branch looks up only the ids of its own layout. A view type that matches no branch
        // assigns nothing.
        if (viewType == BookStoreAdapter.BookViewTypes.TYPE_MODULE_TITLE) {
            tvModuleTitle = CommonUtil.findView(view, R.id.tvModuleTitle);
        } else if (viewType == BookStoreAdapter.BookViewTypes.TYPE_UNIT_TITLE) {
            tvUnitTitle = CommonUtil.findView(view, R.id.tvUnitTitle);
        } else if (viewType == BookStoreAdapter.BookViewTypes.TYPE_FOUR_BOOKS) {
            flBooksView = CommonUtil.findView(view, R.id.flBooksView);
        } else if (viewType == BookStoreAdapter.BookViewTypes.TYPE_ONE_BOOKS) {
            LinearLayout llOneBookItem = CommonUtil.findView(view, R.id.llOneBookItem);
            ivOneBookCover = CommonUtil.findView(view, R.id.ivOneBookCover);
            ivOneBookHot = CommonUtil.findView(view, R.id.ivOneBookHot);
            ivOneBookGood = CommonUtil.findView(view, R.id.ivBookGood);
            ivCloudOneBook = CommonUtil.findView(view, R.id.ivCloudOneBook);
            tvOneBookName = CommonUtil.findView(view, R.id.tvOneBookName);
            tvOneBookAuthor = CommonUtil.findView(view, R.id.tvOneBookAuthor);
            tvOneBookDesc = CommonUtil.findView(view, R.id.tvOneBookDesc);
            tvOneBookHasDown = CommonUtil.findView(view, R.id.tvOneBookHasDown);
            // A tap anywhere on the single-book card goes to this holder's own click handling.
            llOneBookItem.setOnClickListener(this);
        } else if (viewType == BookStoreAdapter.BookViewTypes.TYPE_SPACE) {
            viewSpace = CommonUtil.findView(view, com.xh.widget.login.R.id.viewSpace);
        }
    }

    @Override
    protected void bindView(View view) {
        LinearLayout llTwoBooksItem = CommonUtil.findView(view, R.id.llTwoBooksItem);
        ivCover = CommonUtil.findView(view, R.id.ivCover);
        ivHot = CommonUtil.findView(view, R.id.ivHot);
        ivBookGood = CommonUtil.findView(view, R.id.ivBookGood);
        ivCloudBook = CommonUtil.findView(view, R.id.ivCloudBook);
        tvBookName = CommonUtil.findView(view, R.id.tvBookName);
        tvAuthor = CommonUtil.findView(view, R.id.tvAuthor);
        // A tap on the whole two-column cell goes to this holder, the same as the single-book
        // card.
        llTwoBooksItem.setOnClickListener(this);
    }

    /**
     * 设置顶部空白的间距
     *
     * @param position
     * @param item
     */
    public void setViewSpace(int position, BookStoreItem item) {
        setPosition(position);
        int space = item.getSpace();
        // The cast needs the spacer to sit in a LinearLayout, or it throws ClassCastException. The
        // height is in pixels, so a space of 0 collapses the spacer to nothing.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
        params.height = space;
        // Setting the changed params again makes the view lay itself out at the new height.
        viewSpace.setLayoutParams(params);
    }

    /**
     * 设置模块标题的显示文字
     *
     * @param position
     * @param item
     */
    public void setModuleTitle(int position, BookStoreItem item) {
        setPosition(position);
        tvModuleTitle.setText(item.getModuleTitle());
    }

    /**
     * 设置单元的显示文字
     *
     * @param position
     * @param item
     */
    public void setUnitTitle(int position, BookStoreItem item) {
        setPosition(position);
        tvUnitTitle.setText(item.getUnitTitle());
    }

    /**
     * 包含四本书的item
     *
     * @param position
     * @param item
     * @param onItemClickListener 对应每本书的点击事件
     */
    public void setTypeFourBookValue(int position, BookStoreItem item, FourBooksView.OnFourBooksItemClickListener onItemClickListener) {
        setPosition(position);

        // Hands the whole book list and the per-book listener to the grid view, which handles each
        // book's click itself.
        flBooksView.setBooks(item.getBookBeans(), onItemClickListener);
    }

    /**
     * 显示一本书的实例
     *
     * @param position
     * @param item
     */
    public void setTypeOneBookValue(int position, BookStoreItem item) {
        setPosition(position);
        BookBean bookBean = item.getBookBean();

        // If starting the image load throws, the trace is printed and the cover is skipped, but
        // the text and badges below are still set. The placeholder shows until the cover loads.
        try {
            Glide.with(ivOneBookCover.getContext()).load(bookBean.getCoverUrl())
                    .placeholder(R.drawable.ic_book_cover_default).into(ivOneBookCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvOneBookName.setText(bookBean.getNameText());
        tvOneBookAuthor.setText(bookBean.getAuthor());
        tvOneBookDesc.setText(bookBean.getIntro());
        // 有下载了么；这个不一定有
        String hasDown = "";
        // The download label is cleared and hidden on every bind, so text from an earlier book in
        // a reused row never shows.
        tvOneBookHasDown.setText(hasDown);
        tvOneBookHasDown.setVisibility(View.GONE);
        ivOneBookHot.setVisibility(View.GONE);
        // Both branches set the badge's visibility, so a reused row cannot keep the badge of a
        // previous boutique book.
        if (bookBean.isBoutique()) {
            ivOneBookGood.setVisibility(View.VISIBLE);
            ivOneBookGood.setImageResource(R.mipmap.ic_book_good);
        } else {
            ivOneBookGood.setVisibility(View.GONE);
        }
        // The cloud badge shows only when isCloudBook is true, and it is hidden otherwise.
        ivCloudOneBook.setVisibility(bookBean.isCloudBook() ? View.VISIBLE : View.GONE);
    }

    /**
     * 两本书的实例
     *
     * @param position
     * @param item
     */
    public void setValue(int position, BookStoreItem item) {
        setPosition(position);
        BookBean bookBean = item.getBookBean();

        try {
            Glide.with(ivCover.getContext()).load(bookBean.getCoverUrl())
                    .placeholder(R.drawable.ic_book_cover_default).into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This cell takes the text from getName, while the single-book card takes it from
        // getNameText.
        tvBookName.setText(bookBean.getName());
        tvAuthor.setText(bookBean.getAuthor());
        // The hot badge is hidden on every bind, the same as on the single-book card.
        ivHot.setVisibility(View.GONE);

        if (bookBean.isBoutique()) {
            ivBookGood.setVisibility(View.VISIBLE);
            ivBookGood.setImageResource(R.mipmap.ic_book_good);
        } else {
            ivBookGood.setVisibility(View.GONE);
        }
        ivCloudBook.setVisibility(bookBean.isCloudBook() ? View.VISIBLE : View.GONE);
    }

}
