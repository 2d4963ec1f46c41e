/*
 * Turns a list of book-store categories into the flat row list of a RecyclerView adapter and
 * builds a view holder for each row type. setData walks the categories, emitting spacing rows,
 * module titles, unit titles and rows of up to four books. It also records each module title in
 * mModeuleTitleList. setSearchData instead flattens every book into one book row. getItemViewType
 * reads the type stored on each BookStoreItem, and the create/bind overrides use that type to pick
 * the layout and the holder method that fills it. Both builders call clear() first, so each call
 * replaces the rows and the title list.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.book.adapter.holder.BookStoreViewHolder;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.xh.acldtch.module.book.bean.BookStoreItem;
import com.xh.acldtch.module.book.widget.FourBooksView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 书籍商城列表适配器
 */
public class BookStoreAdapter extends BaseRecyclerViewAdapterOld {

    /**
     * Handed to every TYPE_FOUR_BOOKS holder at bind time; stays null until
     * setFourBooksItemClickListener is called, and is passed on as it is.
     */
    private FourBooksView.OnFourBooksItemClickListener mFourBooksItemClickListener = null;
    /**
     * Module title rows, in the order setData appends them; null until setData or setSearchData
     * first runs, and reset by clear().
     */
    private List<BookStoreItem> mModeuleTitleList = null;
    /**
     * Read only by setData, and only when the input list is empty, to decide whether a TYPE_EMPTY
     * row is added.
     */
    private boolean hasEmpty = false;

    public BookStoreAdapter(Context context, OnListItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    /**
     * Takes effect on the next setData call; rows already built are not changed.
     */
    public void setHasEmpty(boolean hasEmpty) {
        this.hasEmpty = hasEmpty;
    }

    public void setFourBooksItemClickListener(FourBooksView.OnFourBooksItemClickListener fourBooksItemClickListener) {
        mFourBooksItemClickListener = fourBooksItemClickListener;
    }

    /**
     * Returns the live list rather than a copy, so the next setData or clear() changes what the
     * caller holds; returns null before the first data call.
     */
    public List<BookStoreItem> getModeuleTitleList() {
        return mModeuleTitleList;
    }


    /**
     * Builds exactly one TYPE_FOUR_BOOKS row holding the books of all categories joined in input
     * order, so this row can carry more than four books. No titles or spaces are added, and
     * mModeuleTitleList stays empty. For empty or null input the adapter is left with no rows and
     * an empty list is returned.
     */
    public List<BookBean> setSearchData(List<BookStoreBean> datas) {
        AppMethodBeat.i(15292);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mModeuleTitleList == null) {
            mModeuleTitleList = new ArrayList<>();
        }
        List<BookBean> bookbeans = new ArrayList<>();
        // clear() also empties mModeuleTitleList, so no titles from an earlier setData survive
        // into the search rows.
        this.clear();

        if (!Utils.isListEmpty(datas)) {
            int dataSize = datas.size();
            BookStoreBean bean;

            for (int i = 0; i < dataSize; i++) {
                bean = datas.get(i);

                List<BookBean> bean1 = bean.getCategoryBookResponseList();

                if (!Utils.isListEmpty(bean1)) {
                    bookbeans.addAll(bean1);
                }
            }

            // Position and category id are fixed at 0 because the search row belongs to no module
            // title.
            BookStoreItem item = new BookStoreItem(BookViewTypes.TYPE_FOUR_BOOKS);
            item.setPosition(0);
            item.setCategoryId(0L);
            item.setBookBeans(bookbeans);
            mDatas.add(item);
        }
        AppMethodBeat.o(15292);
        return bookbeans;
    }



    /**
     * @param datas 书籍商城长列表数据
     * @return 书籍bookBan
     */
    public List<BookBean> setData(List<BookStoreBean> datas) {
        // Returns the books of every category joined in input order, the same list that is spread
        // across the book rows.
        AppMethodBeat.i(15320);
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        if (mModeuleTitleList == null) {
            mModeuleTitleList = new ArrayList<>();
        }

        List<BookBean> bookbeans = new ArrayList<>();
        // Runs after the lists are created so both start empty; without it, rows and titles would
        // pile up across calls.
        this.clear();

        // A 1dp leading space is added even when datas is empty, so an empty result still has this
        // row ahead of any TYPE_EMPTY row.
        BookStoreItem space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
        space.setPosition(getDataSize());
        space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_1));
        mDatas.add(space);

        // Category ids that already have a module title; it keeps a category from getting a second
        // title when several beans map to it.
        Set<Long> set = new HashSet<>();
        if (!Utils.isListEmpty(datas)) {
            long categoryId = 0;
            int position = 0;
            int dataSize = datas.size();
            BookStoreBean bean;
            for (int i = 0; i < dataSize; i++) {
                bean = datas.get(i);
                // A parent id of 0 marks a top-level category that titles itself; any other value
                // names the category whose title this bean sits under.
                long parentcategoryId = bean.getParentCategoryId();

                List<BookBean> bean1 = bean.getCategoryBookResponseList();

                // Beans with no books add nothing at all: no title, no unit title, no rows.
                if (!Utils.isListEmpty(bean1)) {
                    bookbeans.addAll(bean1);

                    // 未匹配到分类时位置为0，分类id取最后遍历到的
                    position = 0;
                    // Linear scan for the bean whose category id matches; the break at the end
                    // stops at the first match, so each bean costs O(n) and the whole build O(n²).
                    for (BookStoreBean bean2 : datas) {
                        categoryId = bean2.getCategoryId();

                        // Top-level bean: the scan only stops on the bean's own entry, and the
                        // title text comes from this bean.
                        if (parentcategoryId == 0) {
                            if (bean.getCategoryId() != categoryId) {//第一个获取categoryid的循环和第二个获取parentcategoryid的循环需要唯一匹配
                                continue;
                            }
                            if (!set.contains(categoryId)) {
                                space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                                // Uses getDataSize() before the add, which is the index this space
                                // row is about to take.
                                space.setPosition(getDataSize());
                                space.setCategoryId(categoryId);
                                space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30));
                                mDatas.add(space);

                                BookStoreItem item = new BookStoreItem(BookViewTypes.TYPE_MODULE_TITLE);
                                // Read before the title is added, so position is the title's own
                                // row index; the rows that follow store it as the position of
                                // their module title.
                                position = getDataSize();
                                item.setPosition(position);
                                item.setCategoryId(categoryId);
                                item.setBookStoreBean(bean);
                                item.setModuleTitle(bean.getCategoryName());
                                mDatas.add(item);

                                // Only titles are tracked here, so this list follows module order,
                                // not row order.
                                mModeuleTitleList.add(item);

                                space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                                space.setPosition(position);
                                space.setCategoryId(categoryId);
                                space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_22));
                                mDatas.add(space);
                                set.add(categoryId);
                            } else {
                                position = 0;
                            }

                        } else {
                            // Child bean: the scan stops at the parent's entry. The title then
                            // takes the parent's name (bean2) but stores this child bean, with a
                            // 24dp gap above instead of 30dp.
                            if (parentcategoryId != categoryId) {
                                continue;
                            } else {
                                if (!set.contains(categoryId)) {
                                    space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                                    space.setPosition(getDataSize());
                                    space.setCategoryId(categoryId);
                                    space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_24));
                                    mDatas.add(space);

                                    BookStoreItem item = new BookStoreItem(BookViewTypes.TYPE_MODULE_TITLE);
                                    position = getDataSize();
                                    item.setPosition(position);
                                    item.setCategoryId(categoryId);
                                    item.setBookStoreBean(bean);
                                    item.setModuleTitle(bean2.getCategoryName());
                                    mDatas.add(item);

                                    mModeuleTitleList.add(item);

                                    space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                                    space.setPosition(position);
                                    space.setCategoryId(categoryId);
                                    space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_22));
                                    mDatas.add(space);
                                    set.add(categoryId);

                                } else {
                                    position = 0;
                                }
                            }

                        }
                        // Reached only on a match, because every mismatch continues first. With A
                        // (id 5, parent 0) then B (parent 5), A adds the title for 5; B finds A,
                        // sees 5 in the set, gets no new title and sets position 0.
                        break;
                    }

                    // Only child beans get a unit title, named after the bean itself, under the
                    // module's category id and position.
                    if (parentcategoryId != 0) {
                        BookStoreItem item = new BookStoreItem(BookViewTypes.TYPE_UNIT_TITLE);
                        item.setPosition(position);
                        item.setCategoryId(categoryId);
                        item.setBookStoreBean(bean);
                        item.setUnitTitle(bean.getCategoryName());
                        mDatas.add(item);

                        space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                        space.setPosition(position);
                        space.setCategoryId(categoryId);
                        space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_16));
                        mDatas.add(space);
                    }

                    // Four books or fewer fit in one row, which is followed by a 30dp space.
                    int bookSize = bean1.size();
                    if (bookSize <= 4) {
                        //4本以下
                        BookStoreItem fourBook = new BookStoreItem(BookViewTypes.TYPE_FOUR_BOOKS);
                        fourBook.setPosition(position);
                        fourBook.setCategoryId(categoryId);
                        fourBook.setBookBeans(bean1);
                        mDatas.add(fourBook);

                        space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                        space.setPosition(position);
                        space.setCategoryId(categoryId);
                        space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30));
                        mDatas.add(space);

                    } else {
                        // Larger lists are split into rows of up to four books, in input order,
                        // each followed by its own 30dp space.
                        int pageCount = NumberUtil.getTotalPageCount(4, bookSize);
                        for (int j = 0; j < pageCount; ++j) {
                            List<BookBean> books = new ArrayList<>();
                            int start = 0;
                            // For j = 0 the start stays 0, and j * 4 gives 0 as well.
                            if (j >= 1) {
                                start = j * 4;
                            }

                            // The second bound stops at the end of the list on a short last page.
                            // With six books and j = 1, start is 4, so m runs 0 and 1 and that row
                            // holds books 5 and 6.
                            for (int m = 0; m < 4 && m < bookSize - start; ++m) {
                                BookBean book = bean1.get(start + m);
                                books.add(book);
                            }

                            BookStoreItem bookStoreItem1 = new BookStoreItem(BookViewTypes.TYPE_FOUR_BOOKS);
                            bookStoreItem1.setPosition(position);
                            bookStoreItem1.setCategoryId(categoryId);
                            bookStoreItem1.setBookBeans(books);
                            mDatas.add(bookStoreItem1);

                            space = new BookStoreItem(BookViewTypes.TYPE_SPACE);
                            space.setPosition(position);
                            space.setCategoryId(categoryId);
                            space.setSpace(mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30));
                            mDatas.add(space);
                        }

                    }
                }
            }
        } else {
            // Only an empty or null input reaches here. When hasEmpty is false the adapter keeps
            // just the leading space row.
            if (hasEmpty) {
                BookStoreItem space1 = new BookStoreItem(BookViewTypes.TYPE_EMPTY);
                mDatas.add(space1);
            }
        }
        AppMethodBeat.o(15320);
        return bookbeans;
    }

    /**
     * Also empties the module title list, so a caller of getModeuleTitleList never sees titles
     * from rows that are gone.
     */
    @Override
    public void clear() {
        AppMethodBeat.i(15323);
        super.clear();
        if (mModeuleTitleList != null) {
            mModeuleTitleList.clear();
        }
        AppMethodBeat.o(15323);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(15326);
        // The base type is kept for any other type it reports; only NORMAL and NOVIEW rows are
        // replaced by the type stored on the item.
        int type = super.getItemViewType(position);
        // 普通条目使用自身的类型
        if (type == ViewTypes.NORMAL || type == ViewTypes.NOVIEW) {
            // Every data row must be a BookStoreItem, or this cast throws; a null item keeps the
            // base type.
            BookStoreItem bookStoreItem = (BookStoreItem) getItem(position);
            if (bookStoreItem != null) {
                int itemType = bookStoreItem.getType();
                AppMethodBeat.o(15326);
                return itemType;
            }
        }
        AppMethodBeat.o(15326);
        return type;
    }

    @Override
    public BaseRecyclerViewHolderOld onCreateTypedViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(15365);
        // Both holder entry points go through createViewHolderForType, so a view type maps to the
        // same layout whichever path RecyclerView uses.
        BookStoreViewHolder viewHolder = createViewHolderForType(parent, viewType);
        AppMethodBeat.o(15365);
        return viewHolder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(15372);
        BookStoreViewHolder viewHolder = createViewHolderForType(parent, viewType);
        AppMethodBeat.o(15372);
        return viewHolder;
    }

    @Override
    protected BaseRecyclerViewHolderOld onCreateViewHolder(ViewGroup parent) {
        AppMethodBeat.i(15359);
        BookStoreViewHolder viewHolder = createGroupHolder(parent);
        AppMethodBeat.o(15359);
        return viewHolder;
    }

    /**
     * Each BookStoreItem type gets its own layout, and each holder is tagged with that type plus
     * the shared item click listener. Any other type goes to the base class, whose holder must be
     * a BookStoreViewHolder for the cast to hold.
     */
    public BookStoreViewHolder createViewHolderForType(ViewGroup parent, int viewType) {
        AppMethodBeat.i(15333);
        switch (viewType) {
            case BookViewTypes.TYPE_SPACE:
                //间隔
                View space = mInflater.inflate(R.layout.item_view_space, parent, false);
                BookStoreViewHolder viewHolder = new BookStoreViewHolder(space, BookViewTypes.TYPE_SPACE, this.mItemClickListener);
                AppMethodBeat.o(15333);
                return viewHolder;

            case BookViewTypes.TYPE_MODULE_TITLE:
                //模块title
                View Module_title = mInflater.inflate(R.layout.item_book_store_module_title, parent, false);
                BookStoreViewHolder Module_titleviewHolder = new BookStoreViewHolder(Module_title, BookViewTypes.TYPE_MODULE_TITLE, this.mItemClickListener);
                AppMethodBeat.o(15333);
                return Module_titleviewHolder;

            case BookViewTypes.TYPE_UNIT_TITLE:
                //单元title
                View item = mInflater.inflate(R.layout.item_book_store_unit_title, parent, false);
                BookStoreViewHolder unit_titleHolder = new BookStoreViewHolder(item, BookViewTypes.TYPE_UNIT_TITLE, this.mItemClickListener);
                AppMethodBeat.o(15333);
                return unit_titleHolder;

            case BookViewTypes.TYPE_FOUR_BOOKS:
                View item_four_books = mInflater.inflate(R.layout.item_book_store_four_books, parent, false);
                BookStoreViewHolder item_four_booksViewHolder = new BookStoreViewHolder(item_four_books, BookViewTypes.TYPE_FOUR_BOOKS, this.mItemClickListener);
                AppMethodBeat.o(15333);
                return item_four_booksViewHolder;
            case BookViewTypes.TYPE_ONE_BOOKS:
                View item_one_book = mInflater.inflate(R.layout.item_book_store_one_book, parent, false);
                BookStoreViewHolder item_one_booksViewHolder = new BookStoreViewHolder(item_one_book, BookViewTypes.TYPE_ONE_BOOKS, this.mItemClickListener);
                AppMethodBeat.o(15333);
                return item_one_booksViewHolder;
            case BookViewTypes.TYPE_EMPTY:
                View item_empty = mInflater.inflate(R.layout.view_empty_data_layout, parent, false);
                BookStoreViewHolder item_empty_booksViewHolder = new BookStoreViewHolder(item_empty, BookViewTypes.TYPE_EMPTY, this.mItemClickListener);
                AppMethodBeat.o(15333);
                return item_empty_booksViewHolder;
            default:
                // A holder of any other class here throws ClassCastException.
                BookStoreViewHolder viewHolder1 = (BookStoreViewHolder) super.onCreateTypedViewHolder(parent, viewType);
                AppMethodBeat.o(15333);
                return viewHolder1;
        }
    }

    @Override
    public BaseRecyclerViewHolderOld newHeaderHolder(View headerView) {
        AppMethodBeat.i(15361);
        BookStoreViewHolder holder = createHeaderHolder(headerView);
        AppMethodBeat.o(15361);
        return holder;
    }

    public BookStoreViewHolder createHeaderHolder(View headerView) {
        AppMethodBeat.i(15337);
        // Header holders are tagged ViewTypes.HEADER, so they fall into none of the typed bind
        // branches below.
        BookStoreViewHolder holder = new BookStoreViewHolder(headerView, ViewTypes.HEADER, this.mItemClickListener);
        AppMethodBeat.o(15337);
        return holder;
    }

    @Override
    protected BaseRecyclerViewHolderOld newViewHolder(ViewGroup parent, int layoutResId) {
        AppMethodBeat.i(15354);
        BookStoreViewHolder viewHolder = createItemViewHolder(parent, layoutResId);
        AppMethodBeat.o(15354);
        return viewHolder;
    }

    protected BookStoreViewHolder createItemViewHolder(ViewGroup parent, int layoutResId) {
        AppMethodBeat.i(15340);
        View item = mInflater.inflate(layoutResId, parent, false);
        // Used for the base class's normal rows built from getLayoutResId, tagged
        // ViewTypes.NORMAL.
        BookStoreViewHolder itemViewHolder = new BookStoreViewHolder(item, ViewTypes.NORMAL, this.mItemClickListener);
        AppMethodBeat.o(15340);
        return itemViewHolder;

    }

    protected BookStoreViewHolder createGroupHolder(ViewGroup groupView) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolderOld holder, int position) {
        AppMethodBeat.i(15363);
        // Both bind entry points cast and forward to the typed overload, so each holder must be a
        // BookStoreViewHolder.
        onBindViewHolder((BookStoreViewHolder) holder, position);
        AppMethodBeat.o(15363);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(15369);
        onBindViewHolder((BookStoreViewHolder) holder, position);
        AppMethodBeat.o(15369);
    }

    public void onBindViewHolder(BookStoreViewHolder holder, int position) {
        AppMethodBeat.i(15345);
        // Goes through the override above, so the type comes from the stored item for normal rows.
        int type = getItemViewType(position);

        switch (type) {
            case 101:
                // Every branch but case 100 sets full span, so headers, spaces, titles and book
                // rows take a whole line. Case 100 rows use a single span.
                setFullSpan(holder.itemView, true);
                break;
            case BookViewTypes.TYPE_SPACE:
                setFullSpan(holder.itemView, true);
                holder.setViewSpace(position, (BookStoreItem) getItem(position));
                break;
            case BookViewTypes.TYPE_MODULE_TITLE:
                setFullSpan(holder.itemView, true);
                holder.setModuleTitle(position, (BookStoreItem) getItem(position));
                break;
            case BookViewTypes.TYPE_UNIT_TITLE:
                setFullSpan(holder.itemView, true);
                holder.setUnitTitle(position, (BookStoreItem) getItem(position));
                break;
            case 100:
                setFullSpan(holder.itemView, false);
                holder.setValue(position, (BookStoreItem) getItem(position));
                break;
            case BookViewTypes.TYPE_FOUR_BOOKS:
                setFullSpan(holder.itemView, true);
                // Only four-book rows get the external click listener; the other rows rely on the
                // holder's item click listener.
                holder.setTypeFourBookValue(position, (BookStoreItem) getItem(position), mFourBooksItemClickListener);
                break;
            case BookViewTypes.TYPE_ONE_BOOKS:
                setFullSpan(holder.itemView, true);
                holder.setTypeOneBookValue(position, (BookStoreItem) getItem(position));
                break;
            default:
                break;
        }
        AppMethodBeat.o(15345);
    }

    @Override
    protected void withBindHolder(BaseRecyclerViewHolderOld holder, Object item, int position) {
        AppMethodBeat.i(15352);
        withBindHolder((BookStoreViewHolder) holder, (BookStoreItem) item, position);
        AppMethodBeat.o(15352);
    }

    protected void withBindHolder(BookStoreViewHolder holder, BookStoreItem item, int position) {
        AppMethodBeat.i(15349);
        // Base-class bound rows use a single span and the same setValue call as case 100 in the
        // typed bind.
        setFullSpan(holder.itemView, false);
        holder.setValue(position, item);
        AppMethodBeat.o(15349);
    }


    @Override
    protected int getLayoutResId() {
        // Layout the base class inflates through newViewHolder for its normal rows.
        return R.layout.item_book_store_two_books;
    }


    /**
     * Row types stored in BookStoreItem and returned by getItemViewType. Their values must stay
     * distinct from each other and from the inherited ViewTypes constants, or the create and bind
     * switches would take the wrong branch.
     */
    public static final class BookViewTypes implements ViewTypes {

        public static final int TYPE_SPACE = 9;
        public static final int TYPE_MODULE_TITLE = 11;
        public static final int TYPE_UNIT_TITLE = 12;
        public static final int TYPE_FOUR_BOOKS = 1000;
        public static final int TYPE_ONE_BOOKS = 1001;
        public static final int TYPE_EMPTY = 13;

    }
}
