/*
 * Lists books for a RecyclerView and marks the currently opened one. When books are present every
 * position is a book card; when there are none it shows two shortcut entries, collection and more
 * books. setData and refreshCurrent resolve the opened book id from ConstConfigHelper, falling
 * back to a second key when the first holds one of two marker values, and each CommonBookHolderV4
 * receives that id at bind time. addNonCommon puts a book at the head, replacing a non-common book
 * already there, and useBook maps a book id to its position. bookSize caches the list size and is
 * updated by each method that changes the list.
 */
package com.xh.acldtch.module.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.holder.CommonBookHolderV4;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍管理Adapter
 */
public class CommonBookAdapterV4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BookBean> been = new ArrayList<>();
    private CommonBookHolderV4.OnItemClickListener onItemClickListener;
    private OnOtherBookItemClickListener onOtherBookItemClickListener;

    private int bookSize;

    private static final int VIEW_TYPE_COMMON = 0;
    private static final int VIEW_TYPE_MORE = 1;
    private static final int VIEW_TYPE_LINE = 2;
    /**
     * Id of the opened book, resolved in setData and refreshCurrent; null until setData first
     * runs.
     */
    private String currentBookId;

    public CommonBookAdapterV4(List<BookBean> been) {
        this.been.clear();
        if (been != null && been.size() > 0) {
            this.been.addAll(been);
        }
        bookSize = this.been.size();
    }

    /**
     * Shortcut entry, shown only when there are no books.
     */
    public class OtherBookHolder extends RecyclerView.ViewHolder {

        private RoundedImageView ivCover;
        private TextView tvName;

        private int type;

        OtherBookHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_book_v4, parent, false));
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps that OnClickHelper reports as a fast double click, so a route
                    // or callback is not fired twice.
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    // Code 200 opens the user's books or, when the local database has none, the
                    // book store; 101 and 103 go to the outer listener together with the tapped
                    // view; other codes do nothing.
                    switch (type) {
                        case 200:
                            if (DBUtils.queryMyBookCount() > 0) {
                                RouteManager.toMyBook(view.getContext());
                            } else {
                                RouteManager.toBookStoreAct(view.getContext());
                            }
                            break;
                        case 101:
                            if (onOtherBookItemClickListener != null) {
                                onOtherBookItemClickListener.onOtherBookItemClick(101, itemView);
                            }
                            break;
                        case 103:
                            if (onOtherBookItemClickListener != null) {
                                onOtherBookItemClickListener.onOtherBookItemClick(103, itemView);
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Unknown codes fall back to an empty title and the default cover.
         */
        public void setData(int type) {

            this.type = type;

            String title = "";
            int resId = R.drawable.ic_book_cover_default;
            switch (type) {
                case 200:
                    title = itemView.getContext().getResources().getString(R.string.text_more_book);
                    resId = R.drawable.ic_more_book;
                    break;
                case 101:
                    title = itemView.getContext().getResources().getString(R.string.text_collection_book);
                    resId = R.drawable.ic_collection_book;
                    break;
                case 103:
                    title = itemView.getContext().getResources().getString(R.string.text_knowledge_library_book);
                    resId = R.drawable.ic_knowledge_point_library;
                    break;
            }
            tvName.setText(title);
            // The icon is loaded through Glide as a bitmap without animation or disk caching; any
            // exception from the load request is printed and the title stays set.
            try {
                Glide.with(tvName.getContext())
                        .load(resId)
                        .asBitmap()
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts a book at the head. Example: [A common, B] plus X gives [X, A, B]; adding Y then
     * removes X because it is not common, giving [Y, A, B]; adding Y again changes nothing. Only
     * index 0 is checked for a duplicate id.
     */
    public void addNonCommon(BookBean bookBean) {
        if (been == null) {
            return;
        }
        if (been.size() > 0) {
            if (been.get(0).getBookId().equals(bookBean.getBookId())) {
                //用户添加了相同书籍
                return;
            }
            if (!been.get(0).isCommon()) {
                //remove上一本书籍
                been.remove(0);
            }
        }
        been.add(0, bookBean);
        bookSize = been.size();
        notifyDataSetChanged();
    }

    /**
     * Returns the position of the first book whose id matches, looked up via indexOf; 0 is also
     * returned when no id matches.
     */
    public int useBook(String bookId) {
        int useBookIndex = 0;
        if (been == null) {
            return useBookIndex;
        }
        for (BookBean bookBean : been) {
            if (bookBean.getBookId().equals(bookId)) {
                useBookIndex = been.indexOf(bookBean);
                break;
            }
        }
        return useBookIndex;
    }

    /**
     * Replaces the list (null counts as empty) and re-reads the opened book id before rebinding
     * all items.
     */
    public void setData(List<BookBean> data) {
        this.been.clear();
        if (data != null && data.size() > 0) {
            this.been.addAll(data);
        }
        bookSize = this.been.size();
        currentBookId = ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID1, "");
        // When the first key holds either marker value, the id stored under KEY_OPEN_BOOK_ID is
        // used instead.
        if (currentBookId.equals("BOOK_ID_BY_COLLECTION")
                || currentBookId.equals("BOOK_ID_BY_KNOWLEDGE_LIBRARY")) {
            currentBookId = ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID, "");
        }
        notifyDataSetChanged();
    }

    /**
     * Re-resolves the opened book id the same way as setData and rebinds only when it changed;
     * before setData has run currentBookId is null, so the comparison fails and a first call
     * rebinds.
     */
    public void refreshCurrent() {
        String newCurrentBook = ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID1, "");
        if (newCurrentBook.equals("BOOK_ID_BY_COLLECTION")
                || newCurrentBook.equals("BOOK_ID_BY_KNOWLEDGE_LIBRARY")) {
            newCurrentBook = ConstConfigHelper.getValue(BookConst.KEY_OPEN_BOOK_ID, "");
        }
        if (!newCurrentBook.equals(currentBookId)) {
            //更新展示已选用的书籍卡片
            currentBookId = newCurrentBook;
            notifyDataSetChanged();
        }
    }


    /**
     * Book cards when any books exist, otherwise shortcut entries.
     */
    @Override
    public int getItemViewType(int position) {
        if (bookSize > 0) {
            return VIEW_TYPE_COMMON;
        }
        return VIEW_TYPE_MORE;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_MORE) {
            return new OtherBookHolder(parent);
        } else if (viewType == VIEW_TYPE_LINE) {
            return new VerticalLineHolder(parent);
        } else {
            return new CommonBookHolderV4(parent);
        }

    }

    /**
     * Without books, positions 0 and 1 are shortcuts; with books, each position below bookSize
     * binds the matching book.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (bookSize <= 0) {
            setTopicLibraryItem(holder, position);
        } else {
            if (position < bookSize) {
                BookBean bookBean = been.get(position);
                setCommonBookData(holder, bookBean);
            }
        }
    }

    private void setTopicLibraryItem(RecyclerView.ViewHolder holder, int position) {
        setTopicLibraryItemNoKnowledge(holder, position);
    }

    /**
     * Position 0 shows collection (101) and position 1 more books (200); other positions are left
     * unbound.
     */
    private void setTopicLibraryItemNoKnowledge(RecyclerView.ViewHolder holder, int position) {

        switch (position) {
            case 0:
                setOtherBookData(holder, 101);
                break;
            case 1:
                setOtherBookData(holder, 200);
                break;
        }
    }

    /**
     * 设置常规书籍数据
     *
     * @param holder
     * @param bookBean
     */
    private void setCommonBookData(RecyclerView.ViewHolder holder, BookBean bookBean) {
        // A holder of another type gets nothing bound; the listener is set again on each bind so
        // recycled holders use the current one.
        if (!(holder instanceof CommonBookHolderV4)) {
            return;
        }
        ((CommonBookHolderV4) holder).setData(bookBean, currentBookId);
        ((CommonBookHolderV4) holder).setOnItemClickListener(onItemClickListener);
    }

    private void setOtherBookData(RecyclerView.ViewHolder holder, int type) {
        if (!(holder instanceof OtherBookHolder)) {
            return;
        }
        ((OtherBookHolder) holder).setData(type);
    }

    /**
     * Two shortcut entries when the list is empty, otherwise one card per book.
     */
    @Override
    public int getItemCount() {
        return bookSize > 0 ? bookSize : 2;
    }

    public void setOnItemClickListener(CommonBookHolderV4.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnOtherBookItemClickListener(OnOtherBookItemClickListener onOtherBookItemClickListener) {
        this.onOtherBookItemClickListener = onOtherBookItemClickListener;
    }

    /**
     * Receives the shortcut code (101 or 103) and the tapped item view.
     */
    public interface OnOtherBookItemClickListener {
        void onOtherBookItemClick(int type, View view);
    }

    /**
     * Holder built on the horizontal line layout.
     */
    public class VerticalLineHolder extends RecyclerView.ViewHolder {

        VerticalLineHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_line, parent, false));
        }
    }
}
