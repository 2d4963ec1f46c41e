/*
 * Feeds a sectioned RecyclerView of the user's books. setMyBooks flattens a book list into mDatas
 * as a common section (key id 1) and a my-books section (key id 2), then an add row and a trash
 * row, and generateHeaderId uses those key ids to group rows under headers. Title rows are bound
 * as spacers, and the visible section titles come from the header holder. Edit mode, entered by
 * edit() or a long press, lets rows be checked; selectIds and commonIds feed the count label, the
 * select-state listener and getSelectBook. ItemTouchCallback reorders rows by drag in edit mode,
 * saves the new order on a background task and rebuilds the list through setMyBooks, which clears
 * the selection.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewAdapterOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.holder.MyBookViewHolder;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.MyBookItem;
import com.xh.acldtch.module.book.listener.OnCloseRecommendedBookListener;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * @Desc 我的书
 */
public class MyBookAdapter extends BaseRecyclerViewAdapterOld<MyBookViewHolder, MyBookItem> implements MyBookViewHolder.OnSelectChangeListener, MyBookViewHolder.OnItemClickListener {

    public static final long HEADER_MY_BOOK_ID = 2L; // 我的教辅书分组id
    private static final long HEADER_COMMON_BOOK_ID = 1L; // 常用书的分组id

    /**
     * Read when binding rows and by ItemTouchCallback.isLongPressDragEnabled, so changing it only
     * takes effect after a rebind.
     */
    private boolean isEdit = false;
    /**
     * Optional external label; when set it shows the checked count in edit mode and is hidden by
     * cancel, and while it is null count updates are skipped.
     */
    private TextView tvTitle;
    private Set<String> commonIds = new HashSet<>(); // 常用书id列表
    private Set<String> selectIds = new HashSet<>(); // 勾选书籍id列表
    private OnSelectStateChangeListener onSelectStateChangeListener; // 侦听选中状态改变回调
    /**
     * Both listeners are handed to holders at bind time, so holders bound before a setter call
     * keep the older value until they are rebound.
     */
    private OnAddBookClickListener mOnAddBookClickListener = null;
    private OnCloseRecommendedBookListener mOnCloseRecommendedBookListener = null;
    public MyBookAdapter(Context context, OnListItemClickListener itemClickListener) {
        super(context, itemClickListener);
    }

    /**
     * Rebuilds every row from scratch and drops any selection, because clear() also empties
     * commonIds and selectIds. dataList is changed in place: common and recommended books are
     * removed from it, leaving only the rest for the my-books section. Example: [A common, B, C
     * recommended, D] gives rows title(1), A, C, title(2), B, D, add row, trash row, with
     * commonIds {A}.
     */
    public void setMyBooks(List<BookBean> dataList) {
        initDataList();
        clear();
        List<BookBean> commonBooks = new ArrayList<>();
        //常用书和推荐书归入常用书分组
        if (dataList != null) {
            // Walks backwards so remove(i) does not shift indices not yet visited, and inserts at
            // index 0 so commonBooks keeps the input order. Only common books enter commonIds, so
            // a checked recommended book never counts as common.
            for (int i = dataList.size() - 1; i >= 0; i--) {
                BookBean book = dataList.get(i);
                if (book.isCommon()) {
                    commonBooks.add(0, book);
                    commonIds.add(book.getBookId());
                    dataList.remove(i);
                } else if(book.isRecommended()) {
                    commonBooks.add(0, book);
                    dataList.remove(i);
                }
            }
        }
        // Refreshes a visible label; since clear() has just emptied selectIds it reads zero.
        if (tvTitle != null && tvTitle.getVisibility() == View.VISIBLE) {
            setEditTitleText();
        }
        // 常用书
        int commonCount = commonBooks.size();
        MyBookItem commonTitle = new MyBookItem(MyBookViewType.TYPE_TITLE);
        commonTitle.setDirectoryBean(null);
        commonTitle.setItemTitle("常用书");
        commonTitle.setBookCount(commonCount);
        commonTitle.setKeyId(HEADER_COMMON_BOOK_ID);
        mDatas.add(commonTitle);
        // With no common books, a hint row with the same key id takes their place under the common
        // header.
        if (commonCount <= 0) {
            MyBookItem item = new MyBookItem(MyBookViewType.TYPE_COMMOM_BOOK_EMPTY);
            item.setDirectoryBean(null);
            item.setItemTitle("常用书");
            item.setBookCount(commonCount);
            item.setItemText("点击右上角编辑，可以将书设为常用书");
            item.setKeyId(HEADER_COMMON_BOOK_ID);
            mDatas.add(item);
        } else {
            for (BookBean bookBean : commonBooks) {
                // Book rows use type 100; clearView picks out book rows by this value.
                MyBookItem item = new MyBookItem(100);
                item.setDirectoryBean(null);
                item.setItemTitle("常用书");
                item.setBookCount(commonCount);
                item.setBookBean(bookBean);
                item.setKeyId(HEADER_COMMON_BOOK_ID);
                mDatas.add(item);
            }
        }
        // 教辅书
        SavedDirectoryBean directoryBean = DBUtil.getSavedDirectoryBeanFunction().query(0L);
        // Counted after the loop above removed common and recommended books, so it covers only the
        // my-books section.
        int bookCount = dataList == null ? 0 : dataList.size();
        MyBookItem book = new MyBookItem(MyBookViewType.TYPE_TITLE);
        book.setDirectoryBean(directoryBean);
        book.setItemTitle("我的教辅书");
        book.setBookCount(bookCount);
        book.setKeyId(HEADER_MY_BOOK_ID);
        mDatas.add(book);
        if (bookCount > 0) {
            for (BookBean bookBean : dataList) {
                MyBookItem item = new MyBookItem(100);
                item.setDirectoryBean(directoryBean);
                item.setItemTitle("我的教辅书");
                item.setBookCount(bookCount);
                item.setBookBean(bookBean);
                item.setKeyId(HEADER_MY_BOOK_ID);
                mDatas.add(item);
            }
        }
        //新增自定义添加书籍
        MyBookItem item = new MyBookItem(MyBookViewType.TYPE_ADD_BOOK);
        item.setDirectoryBean(directoryBean);
        item.setItemTitle("我的教辅书");
        item.setBookCount(bookCount);
        item.setKeyId(HEADER_MY_BOOK_ID);
        mDatas.add(item);
        // The trash row gets key id -1, the same value generateHeaderId returns for a missing
        // item, so it falls under neither section.
        MyBookItem trashBook = new MyBookItem(MyBookViewType.TYPE_TRASH);
        trashBook.setKeyId(-1);
        mDatas.add(trashBook);
        notifyDataSetChanged();
    }

    /**
     * Does not reset selectIds; every row is redrawn so each holder is rebound with the new edit
     * flag.
     */
    public void edit() {
        isEdit = true;
        setEditTitleText();
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * True only while editing with at least one book checked.
     */
    public boolean isChecked(){
        if (!isEdit || selectIds.size()<=0){
            return false;
        }
        return true;
    }

    // 设置编辑模式下的提示文本
    private void setEditTitleText() {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(String.format(Locale.getDefault(), "已选择%d本书", selectIds.size()));
        }
    }

    /**
     * Leaves selectIds as is; isChecked still reports false afterwards because it requires edit
     * mode.
     */
    public void cancel() {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
        isEdit = false;
        notifyDataSetChanged();
    }

    public void setTitleView(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * Keeps selectIds in step with a holder's check, refreshes the label, then tells the listener
     * true only when something is checked and every checked id is a common book. Example:
     * selectIds {A, B} with commonIds {A} leaves diff {B}, so false; unchecking B leaves {A}, an
     * empty diff, so true.
     */
    @Override
    public void onSelectChange(BookBean bookBean, int position, boolean isCheck) {
        String id = bookBean.getBookId();
        if (isCheck) {
            if (!selectIds.contains(id))
                selectIds.add(id);
        } else {
            if (selectIds.contains(id))
                selectIds.remove(id);
        }
        if (tvTitle != null) {
            tvTitle.setText(String.format(Locale.getDefault(), "已选择%d本书", selectIds.size()));
        }
        if (onSelectStateChangeListener != null) {
            Set<String> ids = getDiff(selectIds, commonIds);
            onSelectStateChangeListener.onSelectStateChange((ids == null || ids.size() <= 0) && selectIds.size()>0);
        }
    }

    // 获取勾选书籍的id列表，isCommon为false时排除常用书
    public Set<String> getSelectBook(Boolean isCommon) {
        // Both null and true return the live selectIds set itself; false returns the non-common
        // ids, which is null when nothing is checked and selectIds itself when commonIds is empty.
        if (isCommon == null)
            return selectIds;
        if (isCommon)
            return selectIds;
        return getDiff(selectIds, commonIds);
    }

    /**
     * Recommended books open their introduction page; any other book first records its id and name
     * under the open-book keys, then opens its details.
     */
    @Override
    public void onItemClick(View view, BookBean bookBean) {
        if(bookBean.isRecommended()){
            RouteManager.toBookIntroAct(view.getContext(), bookBean);
        }else {
            LogManager.Companion.getInstance().write("test","MyBookAdapter-------toBookDetails");
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, bookBean.getBookId());
            ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, bookBean.getNameText());
            RouteManager.toBookDetails(view.getContext(), bookBean.getBookId(), false);
        }
    }

    /**
     * A long press on a non-recommended book enters edit mode and checks that book; recommended
     * books ignore the gesture.
     */
    @Override
    public void onItemLongClick(View view, BookBean bookBean, int position) {
        if(!bookBean.isRecommended()){
            edit();
            onSelectChange(bookBean, position, true);
        }
    }

    /**
     * Returns set1 minus set2 with shortcuts: null when set1 is null or empty, and set1 itself
     * rather than a copy when set2 is null or empty; only the general case builds a new HashSet.
     */
    private <E> Set<E> getDiff(Set<E> set1, Set<E> set2) {
        if (set1 == null || set1.size() <= 0)
            return null;
        if (set2 == null || set2.size() <= 0)
            return set1;
        Set<E> diff = new HashSet<>();
        for (E e : set1) {
            if (!set2.contains(e))
                diff.add(e);
        }
        return diff;
    }

    public void setOnSelectStateChangeListener(OnSelectStateChangeListener onSelectStateChangeListener) {
        this.onSelectStateChangeListener = onSelectStateChangeListener;
    }

    //添加教辅书监听
    public void setOnAddBookClickListener(OnAddBookClickListener listener){
        this.mOnAddBookClickListener = listener;
    }
    //关闭推荐书籍监听
    public void setOnCloseRecommendedBookListener(OnCloseRecommendedBookListener listener){
        this.mOnCloseRecommendedBookListener = listener;
    }

    /**
     * Because this also empties commonIds and selectIds, every caller, setMyBooks included, loses
     * the current selection.
     */
    @Override
    public void clear() {
        super.clear();
        commonIds.clear();
        selectIds.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // When the base class reports a generic type, the row's own MyBookItem type decides which
        // holder and binding it gets; other values pass through unchanged.
        int viewType = super.getItemViewType(position);
        // 100、103 时以条目自身类型为准
        if (viewType == ViewTypes.NORMAL || viewType == ViewTypes.NOVIEW) {
            MyBookItem item = getItem(position);
            if (item != null) {
                return item.getType();
            }
        }
        return viewType;
    }

    /**
     * Row types for the fixed rows, kept apart from 100, the type setMyBooks gives book rows;
     * TYPE_SPACE is only used as a holder type for title rows.
     */
    public static final class MyBookViewType implements ViewTypes{
        public static int TYPE_TITLE = 10; // 标题类型
        public static int TYPE_COMMOM_BOOK_EMPTY = 11; // 常用书为空的类型
        public static int TYPE_ADD_BOOK = 12; // 我的教辅书下，添加教辅书
        public static final int TYPE_SPACE = 13;  // 间距类型
        public static final int TYPE_TRASH = 14;    // 回收站类型
    }

    /**
     * Title rows inflate a spacer and get a TYPE_SPACE holder because the section title itself is
     * drawn by the header holder; the empty, add and trash rows each have their own layout, and
     * any other type goes to the base class.
     */
    @Override
    public MyBookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyBookViewHolder holder = null;
        if (viewType == MyBookViewType.TYPE_TITLE) {
            View view = mInflater.inflate(R.layout.item_view_space, parent, false);
            holder = new MyBookViewHolder(view, MyBookViewType.TYPE_SPACE, mItemClickListener);
        } else if (viewType == MyBookViewType.TYPE_COMMOM_BOOK_EMPTY) {
            View view = mInflater.inflate(R.layout.item_my_book_empty, parent, false);
            holder = new MyBookViewHolder(view, viewType, mItemClickListener);
        } else if (viewType == MyBookViewType.TYPE_ADD_BOOK) {
            View view = mInflater.inflate(R.layout.item_my_book_add, parent, false);
            holder = new MyBookViewHolder(view, viewType, mItemClickListener);
        }else if (viewType == MyBookViewType.TYPE_TRASH) {
            View view = mInflater.inflate(R.layout.item_my_book_trash, parent, false);
            holder = new MyBookViewHolder(view, viewType, mItemClickListener);
        } else {
            holder = super.onCreateTypedViewHolder(parent, viewType);
        }
        return holder;
    }

    /**
     * Here viewType is a layout resource and is inflated directly; the holder is always built as a
     * NORMAL row.
     */
    @Override
    protected MyBookViewHolder newViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        View view = mInflater.inflate(viewType, parent, false);
        return new MyBookViewHolder(view, ViewTypes.NORMAL, mItemClickListener);
    }

    /**
     * Fixed rows are bound here by type, and the add and trash rows also receive the current edit
     * flag; everything else, book rows included, goes to the base class.
     */
    @Override
    public void onBindViewHolder(@NonNull MyBookViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == MyBookViewType.TYPE_TITLE) {
            holder.setViewSpace(position);
        } else if (viewType == MyBookViewType.TYPE_COMMOM_BOOK_EMPTY) {
            holder.setCommonBookEmpty(position, getItem(position));
        } else if (viewType == MyBookViewType.TYPE_ADD_BOOK) {
            holder.setEdit(isEdit);
            holder.setOnAddBookClickListener(mOnAddBookClickListener);
            holder.setAddBookItem(position);
        }  else if (viewType == MyBookViewType.TYPE_TRASH) {
            holder.setEdit(isEdit);
            holder.setTrashItem(position);
        }  else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Registers this adapter for clicks and check changes, passes the edit flag and restores the
     * check from selectIds, so a recycled holder shows the right state. It reads the book bean at
     * once, so the row must carry one.
     */
    @Override
    protected void withBindHolder(@NonNull MyBookViewHolder holder, MyBookItem itemData, int position) {
        String id = itemData.getBookBean().getBookId();
        holder.setOnItemClickListener(this);
        holder.setOnSelectChangeListener(this);
        holder.setOnCloseRecommendedBookListener(mOnCloseRecommendedBookListener);
        holder.setEdit(isEdit);
        holder.setCheck(selectIds.contains(id));
        holder.setValue(position, itemData);
    }

    /**
     * 按条目所在分组返回头部id
     */
    @Override
    public long generateHeaderId(int position) {
        // Rows sharing a key id fall under one header: 1 for the common section, 2 for my books,
        // -1 for the trash row or a missing item.
        MyBookItem item = getItem(position);
        return item == null ? -1 : item.getKeyId();
    }

    @NonNull
    @Override
    public MyBookViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The title layout and TYPE_TITLE holder created here show the section name, while the
        // matching title row in the list is only a spacer.
        View view = mInflater.inflate(R.layout.item_my_book_title, parent, false);
        return new MyBookViewHolder(view, MyBookViewType.TYPE_TITLE, mItemClickListener);
    }

    @Override
    public void onBindHeaderViewHolder(MyBookViewHolder viewHolder, int position) {
        // Marks the header view to take the full span, then fills it from the item at that
        // position.
        setFullSpan(viewHolder.itemView, true);
        viewHolder.setTitle(position, getItem(position));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_my_book;
    }

    @Override
    protected MyBookViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * allSelect is true when at least one book is checked and every checked book is common; see
     * onSelectChange.
     */
    public interface OnSelectStateChangeListener {
        /**
         * 侦听选中状态改变
         */
        void onSelectStateChange(boolean allSelect);
    }

    public interface OnAddBookClickListener {
        /**
         * 添加教辅书的按钮点击
         */
        void onClickAddBook();
    }

    /**
     * Drag-only touch callback: swiping is off, drags start on long press only in edit mode, and
     * drops are limited to books with the same common flag that are not recommended.
     */
    public static class ItemTouchCallback extends ItemTouchHelper.Callback {

        private MyBookAdapter adapter;

        public ItemTouchCallback(MyBookAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Drag flags cover all four directions and the swipe flags are zero, so rows can move
         * across grid columns as well as rows.
         */
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            //drag & swipe
            return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP |
                            ItemTouchHelper.START | ItemTouchHelper.END,
                    0);
        }

        // 不支持滑动，无需处理
        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        /**
         * Moves the row in the adapter's list and animates it; recommended books refuse to move.
         * Moving up removes at from and inserts at to. Moving down inserts at to + 1 before
         * removing at from, since that removal shifts later items back by one. Example: [a, b, c,
         * d] from 1 to 2: add(3, b) gives [a, b, c, b, d], and remove(1) gives [a, c, b, d].
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            if (adapter != null) {
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                if (from == to) {
                    return false;
                }
                List<MyBookItem> itemList = adapter.getList();
                if (from > to) { // 向上移动
                    MyBookItem item = itemList.get(from);
                    BookBean bookBean = item.getBookBean();
                    if (bookBean != null && bookBean.isRecommended()) {
                        return false;
                    }
                    itemList.add(to, itemList.remove(from));
                } else { // 向下移动
                    MyBookItem item = itemList.get(from);
                    BookBean bookBean = item.getBookBean();
                    if (bookBean != null && bookBean.isRecommended()) {
                        return false;
                    }
                    itemList.add(to + 1, item);
                    itemList.remove(from);
                }
                // Only the list and its animation change here; the new order is saved and the
                // sections are rebuilt in clearView.
                adapter.notifyItemMoved(from, to);
            }
            return true; // 返回是否运行真正的移动
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press drag works only in edit mode.
            return adapter != null && adapter.isEdit;
        }

        /**
         * A drop is allowed only when both holders have a bean, both beans share the same common
         * flag and neither is recommended, which keeps each drag inside one section.
         */
        @Override
        public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
            //源位置和目标位置
            int viewType = current.getItemViewType();
            if(viewType != ViewTypes.NORMAL && !(current instanceof MyBookViewHolder)){
                return false;
            }
            BookBean fromBean = ((MyBookViewHolder) current).getBean();
            BookBean toBean = ((MyBookViewHolder) target).getBean();
            return fromBean != null && toBean != null && fromBean.isCommon() == toBean.isCommon() &&
                    !fromBean.isRecommended() && !toBean.isRecommended() &&super.canDropOver(recyclerView, current, target);
        }

        /**
         * Runs when a drag ends. The work is posted so it runs on a later pass of the main thread,
         * not inside this callback. Book rows (type 100) are split in display order into common,
         * recommended and other books, the full order is saved on a background task, and
         * setMyBooks rebuilds rows, counts and commonIds for the new order, clearing the
         * selection.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            recyclerView.post(() -> {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof MyBookAdapter) {
                    MyBookAdapter myBookAdapter = (MyBookAdapter) adapter;
                    List<MyBookItem> items = myBookAdapter.getList();
                    List<BookBean> totalBeans = new ArrayList<>();

                    List<BookBean> commonBooks = new ArrayList<>();
                    List<BookBean> recommendedBooks = new ArrayList<>();
                    List<BookBean> currentBooks = new ArrayList<>();
                    for (MyBookItem item : items) {
                        if (item.getType() == 100) {
                            BookBean bookBean = item.getBookBean();
                            if(bookBean.isCommon()){
                                commonBooks.add(bookBean);
                            }else if(bookBean.isRecommended()){
                                recommendedBooks.add(bookBean);
                            }else {
                                currentBooks.add(bookBean);
                            }
                            totalBeans.add(bookBean);
                        }
                    }

                    //更新排序后的常用书与我的书的顺序
                    Task.getInstance().executor(()->{
                        // totalBeans is complete before this task is queued and is not changed
                        // afterwards, so the write sees the final display order.
                        DBUtils.updateMyBookOrder(totalBeans);
                    });

                    List<BookBean> list = new ArrayList<>();
                    // The first part of the list is whatever appendRecommendedBook returns for the
                    // common and recommended books, followed by the other books; setMyBooks then
                    // splits them again by their flags.
                    List<BookBean> appendRecommendedBooks = DBUtils.appendRecommendedBook(commonBooks,recommendedBooks);
                    if (!Utils.isListEmpty(appendRecommendedBooks)) list.addAll(appendRecommendedBooks);
                    if (!Utils.isListEmpty(currentBooks)) list.addAll(currentBooks);
                    myBookAdapter.setMyBooks(list);
                }
            });
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swiping stays off here as well as through the zero swipe flags.
            return false;
        }

        @Override
        public int getBoundingBoxMargin() {
            // Widens by 10 pixels the box ItemTouchHelper searches for drop targets around the
            // dragged view.
            return 10;
        }
    }
}
