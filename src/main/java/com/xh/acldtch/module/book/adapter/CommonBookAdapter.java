/*
 * Shows a book shelf in a RecyclerView: the stored books come first, then a divider, then a fixed
 * tail of shortcut entries. The tail holds topic library, collection and more books, plus
 * knowledge library when WorkRollSwitchManager.hasKnowledgePointBook() is true. getItemViewType,
 * getItemCount and onBindViewHolder all derive positions from the cached bookSize, so it must be
 * refreshed whenever the list changes, as the constructor and setData do. When there are no books
 * the divider is dropped and only the shortcut tail is shown. Book clicks go to listeners handed
 * to each CommonBookHolder at bind time, while OtherBookHolder routes shortcut clicks itself.
 */
package com.xh.acldtch.module.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.manager.WorkRollSwitchManager;
import com.xh.acldtch.module.book.adapter.holder.CommonBookHolder;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.listener.OnCloseRecommendedBookListener;
import com.xh.acldtch.module.book.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍管理Adapter
 */
public class CommonBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-owned list; the caller's elements are copied in, so later changes to the caller's
     * list are not seen until setData is called again.
     */
    private List<BookBean> been = new ArrayList<>();
    private CommonBookHolder.OnItemClickListener onItemClickListener;
    private OnCloseRecommendedBookListener mOnCloseRecommendedBookListener = null;
    private OnOtherBookItemClickListener onOtherBookItemClickListener;

    /**
     * Cached size of been; all position arithmetic uses this value instead of been.size().
     */
    private int bookSize;

    private static final int VIEW_TYPE_COMMON = 0;
    private static final int VIEW_TYPE_MORE = 1;
    private static final int VIEW_TYPE_LINE = 2;

    /**
     * A null or empty list leaves bookSize at 0, so only the shortcut entries are shown.
     */
    public CommonBookAdapter(List<BookBean> been) {
        this.been.clear();
        if (been != null && been.size() > 0) {
            this.been.addAll(been);
        }
        bookSize = this.been.size();
    }

    /**
     * Holder for the shortcut entries; type holds the code set by setData and decides what a click
     * does.
     */
    public class OtherBookHolder extends RecyclerView.ViewHolder {

        private ImageView ivCover;
        private TextView tvName;

        private int type;

        OtherBookHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_book, parent, false));
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 200 opens the user's books if the local database holds any, otherwise
                    // the book store; 101, 102 and 103 are only reported to the outer listener,
                    // and nothing happens if it is unset.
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
                                onOtherBookItemClickListener.onOtherBookItemClick(101);
                            }
                            break;
                        case 102:
                            if (onOtherBookItemClickListener != null) {
                                onOtherBookItemClickListener.onOtherBookItemClick(102);
                            }
                            break;
                        case 103:
                            if (onOtherBookItemClickListener != null) {
                                onOtherBookItemClickListener.onOtherBookItemClick(103);
                            }
                            break;
                    }
                }
            });
        }

        /**
         * Stores the code for the click handler, then picks title and icon; an unknown code leaves
         * an empty title with the default cover.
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
                case 102:
                    title = itemView.getContext().getResources().getString(R.string.text_topic_library_book);
                    resId = R.mipmap.ic_topic_library;
                    break;
                case 103:
                    title = itemView.getContext().getResources().getString(R.string.text_knowledge_library_book);
                    resId = R.drawable.ic_knowledge_point_library;
                    break;
            }
            tvName.setText(title);
            ivCover.setImageResource(resId);
        }
    }

    /**
     * Replaces the whole list and rebinds everything; null is treated like an empty list.
     */
    public void setData(List<BookBean> data) {
        this.been.clear();
        if (data != null && data.size() > 0) {
            this.been.addAll(data);
        }
        bookSize = this.been.size();
        notifyDataSetChanged();
    }

    /**
     * With books, positions 0..bookSize-1 are books, position bookSize is the divider and later
     * positions are shortcuts; e.g. bookSize 2 gives book, book, line, then shortcuts from
     * position 3. Without books every position is a shortcut.
     */
    @Override
    public int getItemViewType(int position) {
        if (bookSize > 0) {
            if (position == bookSize) {
                return VIEW_TYPE_LINE;
            } else if (position > bookSize) {
                return VIEW_TYPE_MORE;
            } else {
                return VIEW_TYPE_COMMON;
            }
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
            return new CommonBookHolder(parent);
        }
    }

    /**
     * The divider position (position == bookSize) matches neither branch, so it is left unbound.
     * Shortcut positions are shifted to start from 0: with bookSize 2, position 3 becomes shortcut
     * index 0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (bookSize <= 0) {
            setTopicLibraryItem(holder, position);
        } else {
            if (position < bookSize) {
                BookBean bookBean = been.get(position);
                setCommonBookData(holder, bookBean);
            } else if (position > bookSize) {
                setTopicLibraryItem(holder, position - bookSize - 1);
            }
        }
    }

    /**
     * Reads the same switch as getItemCount, so the number of cases used here matches the extra
     * entry counted there.
     */
    private void setTopicLibraryItem(RecyclerView.ViewHolder holder, int position) {
        if (WorkRollSwitchManager.hasKnowledgePointBook()) {
            setTopicLibraryItemAndKnowledge(holder, position);
        } else {
            setTopicLibraryItemNoKnowledge(holder, position);
        }
    }

    /**
     * Order without the knowledge entry: topic library, collection, more books.
     */
    private void setTopicLibraryItemNoKnowledge(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                setOtherBookData(holder, 102);
                break;
            case 1:
                setOtherBookData(holder, 101);
                break;
            case 2:
                setOtherBookData(holder, 200);
                break;
        }
    }

    /**
     * Order with the knowledge entry: knowledge library, topic library, collection, more books.
     */
    private void setTopicLibraryItemAndKnowledge(RecyclerView.ViewHolder holder, int position) {
        switch (position) {
            case 0:
                setOtherBookData(holder, 103);
                break;
            case 1:
                setOtherBookData(holder, 102);
                break;
            case 2:
                setOtherBookData(holder, 101);
                break;
            case 3:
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
        // A holder of another view type gets nothing bound; the listeners are set again on each
        // bind so a recycled holder carries the adapter's current ones.
        if (!(holder instanceof CommonBookHolder)) {
            return;
        }
        ((CommonBookHolder) holder).setData(bookBean);
        ((CommonBookHolder) holder).setOnItemClickListener(onItemClickListener);
        ((CommonBookHolder) holder).setOnCloseRecommendedBookListener(mOnCloseRecommendedBookListener);
    }

    private void setOtherBookData(RecyclerView.ViewHolder holder, int type) {
        if (!(holder instanceof OtherBookHolder)) {
            return;
        }
        ((OtherBookHolder) holder).setData(type);
    }

    /**
     * With books: books + 3 shortcuts + 1 divider, plus 1 when the knowledge entry is enabled;
     * e.g. 2 books with knowledge gives 2+3+1+1 = 7. Without books: 3 or 4 shortcuts.
     */
    @Override
    public int getItemCount() {
        if (bookSize > 0) {
            int count = bookSize + 3 + 1;// plus the divider line
            if (WorkRollSwitchManager.hasKnowledgePointBook()) {
                count += 1;
            }

            return count;
        }
        int count = bookSize + 3;
        if (WorkRollSwitchManager.hasKnowledgePointBook()) {
            count += 1;
        }
        return count;
    }

    public void setOnItemClickListener(CommonBookHolder.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnCloseRecommendedBookListener(OnCloseRecommendedBookListener mOnCloseRecommendedBookListener) {
        this.mOnCloseRecommendedBookListener = mOnCloseRecommendedBookListener;
    }

    public void setOnOtherBookItemClickListener(OnOtherBookItemClickListener onOtherBookItemClickListener) {
        this.onOtherBookItemClickListener = onOtherBookItemClickListener;
    }

    /**
     * Receives the shortcut code (101, 102 or 103) of the tapped entry.
     */
    public interface OnOtherBookItemClickListener {
        void onOtherBookItemClick(int type);
    }

    /**
     * Divider view placed between the books and the shortcuts.
     */
    public class VerticalLineHolder extends RecyclerView.ViewHolder {

        VerticalLineHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vertical_line, parent, false));
        }
    }
}
