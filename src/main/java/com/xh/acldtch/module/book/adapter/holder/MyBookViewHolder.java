/*
 * One holder class serves every row kind of a book list: section title, empty-section tip,
 * add-book tile, spacer, trash entry and book item. bindCustomView looks up only the views of the
 * given view type, and bindView looks up the book-item views and wires their clicks. The adapter
 * then calls the setter for that row kind (setTitle, setCommonBookEmpty, setAddBookItem,
 * setViewSpace, setTrashItem or setValue). Every click handler reads mBean, which setValue stores.
 * setEdit and setCheck only store flags, so they must be called before the setter that reads them.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.base.BaseRecyclerViewHolderOld;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.book.adapter.MyBookAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.MyBookItem;
import com.xh.acldtch.module.book.listener.OnCloseRecommendedBookListener;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.http.R;

/**
 * 云教辅ViewHolder
 */

public class MyBookViewHolder extends BaseRecyclerViewHolderOld {
    private OnItemClickListener onItemClickListener;
    private TextView tvTitle;
    private TextView tvCount;
    private TextView tvTipsText;
    private ImageView ivCover;
    private View viewSpace;
    private LinearLayout llAddBookItem;
    private LinearLayout llTrashItem;
    private FrameLayout flEdit;
    private FrameLayout flRecommendedBg;
    private ImageView ivCheckbox;
    private ImageView ivCloudBook;
    private ImageView ivHot;
    private TextView tvName;
    private TextView tvBookVersionInfo;


    /**
     * Book shown by setValue; it is null until then, and every handler checks it before use.
     */
    private BookBean mBean;
    // 编辑状态
    private boolean isEdit = false;
    // 是否选中
    private boolean isCheck = false;

    // 点击回调
    private MyBookAdapter.OnAddBookClickListener mOnAddBookClickListener = null;
    private OnCloseRecommendedBookListener mOnCloseRecommendedBookListener = null;

    private OnSelectChangeListener onSelectChangeListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnCloseRecommendedBookListener(OnCloseRecommendedBookListener mOnCloseRecommendedBookListener) {
        this.mOnCloseRecommendedBookListener = mOnCloseRecommendedBookListener;
    }

    public void setOnAddBookClickListener(MyBookAdapter.OnAddBookClickListener mOnAddBookClickListener) {
        this.mOnAddBookClickListener = mOnAddBookClickListener;
    }

    /**
     * Generic entry from the base class; any object that is not a MyBookItem throws
     * ClassCastException.
     */
    @Override
    public void setValue(int position, Object obj) {
        AppMethodBeat.i(14618);
        setValue(position, (MyBookItem) obj);
        AppMethodBeat.o(14618);
    }

    public MyBookViewHolder(View view, int viewTyp, OnListItemClickListener onListItemClickListener) {
        super(view, viewTyp, onListItemClickListener);
    }

    @Override
    protected void bindCustomView(final View itemView, int viewType) {
        AppMethodBeat.i(14601);
        // Each branch looks up only its own row type's views and returns, so the other types'
        // fields stay null; calling another type's setter on this holder would hit a null view.
        if (viewType == MyBookAdapter.MyBookViewType.TYPE_TITLE) {
            tvTitle = (TextView) CommonUtil.findView(itemView, R.id.tv_title);
            tvCount = (TextView) CommonUtil.findView(itemView, com.tom.player.R.id.tv_count);
            tvBookVersionInfo = (TextView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.tvBookVersionInfo);
            AppMethodBeat.o(14601);
            return;
        }
        if (viewType == MyBookAdapter.MyBookViewType.TYPE_COMMOM_BOOK_EMPTY) {
            tvTipsText = (TextView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.tvTipsText);
            AppMethodBeat.o(14601);
            return;
        }
        if (viewType == MyBookAdapter.MyBookViewType.TYPE_ADD_BOOK) {
            llAddBookItem = (LinearLayout) CommonUtil.findView(itemView, com.xh.acldtch.R.id.llAddBookItem);
            ImageView iv_cover = (ImageView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.iv_cover);
            // Local views, not the fields of the same names; the tile's label and icon are set
            // once here and never rebound.
            TextView tvName = (TextView) CommonUtil.findView(itemView, R.id.tv_name);
            llAddBookItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(14669);
                    // isEdit is read at tap time, so taps on the add tile do nothing while
                    // editing.
                    if (!isEdit) {
                        if (mOnAddBookClickListener != null) {
                            mOnAddBookClickListener.onClickAddBook();
                        }
                    }
                    AppMethodBeat.o(14669);
                }
            });
            tvName.setText("添加教辅书");
            iv_cover.setImageResource(com.xh.acldtch.R.drawable.ic_add_book);
            AppMethodBeat.o(14601);
            return;
        }
        // 间隔条目
        if (viewType == MyBookAdapter.MyBookViewType.TYPE_SPACE) {
            viewSpace = CommonUtil.findView(itemView, com.xh.widget.login.R.id.viewSpace);
            AppMethodBeat.o(14601);
            return;
        }
        // 底部回收站条目
        if (viewType == MyBookAdapter.MyBookViewType.TYPE_TRASH) {
            llTrashItem = (LinearLayout) CommonUtil.findView(itemView, com.xh.acldtch.R.id.llTrashItem);
            View call522dbook = llTrashItem.findViewById(R.id.call522dbook);
            // The trash entry's inner view reports its clicks to this holder, which is an
            // OnClickListener through the base class.
            call522dbook.setOnClickListener(this);
        }
        AppMethodBeat.o(14601);
    }

    @Override
    protected void bindView(View itemView) {
        AppMethodBeat.i(14603);
        ivCover = (ImageView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.iv_cover);
        tvName = (TextView) CommonUtil.findView(itemView, R.id.tv_name);
        flEdit = (FrameLayout) CommonUtil.findView(itemView, com.xh.acldtch.R.id.fl_edit);
        ivCheckbox = (ImageView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.iv_checkbox);
        ivCloudBook = (ImageView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.ivCloudBook);
        flRecommendedBg = (FrameLayout) CommonUtil.findView(itemView, com.xh.acldtch.R.id.flRecommendedBg);
        ivHot = (ImageView) CommonUtil.findView(itemView, com.xh.acldtch.R.id.iv_hot);

        // Cover tap forwards the bound book; it does nothing before setValue or without a
        // listener.
        ivCover.setOnClickListener(v -> {
            AppMethodBeat.i(14627);
            if (onItemClickListener != null) {
                if (mBean != null) {
                    onItemClickListener.onItemClick(v, mBean);
                }
            }
            AppMethodBeat.o(14627);
        });

        // A recommended book returns false and leaves the long press unconsumed. Otherwise true is
        // returned, consuming the gesture even when no listener or bean is present.
        ivCover.setOnLongClickListener(v -> {
            AppMethodBeat.i(14625);
            if (onItemClickListener != null) {
                if (mBean != null) {
                    if (mBean.isRecommended()) {
                        AppMethodBeat.o(14625);
                        return false;
                    }
                    onItemClickListener.onItemLongClick(v, mBean, getAdapterPosition());
                }
            }
            AppMethodBeat.o(14625);
            return true;
        });

        // The new state is the inverse of the checkbox's current selection. The listener hears it
        // first, then the checkbox shows it. Books with an empty id and recommended books are
        // never toggled.
        flEdit.setOnClickListener(v -> {
            AppMethodBeat.i(14622);
            if (onSelectChangeListener != null) {
                if (mBean != null && !TextUtils.isEmpty(mBean.getBookId())) {
                    if (mBean.isRecommended()) {
                        AppMethodBeat.o(14622);
                        return;
                    }
                    boolean checked = !ivCheckbox.isSelected();
                    onSelectChangeListener.onSelectChange(mBean, getAdapterPosition(), checked);
                    ivCheckbox.setSelected(checked);
                }
            }
            AppMethodBeat.o(14622);
        });

        // setValue shows this close area only for recommended books.
        flRecommendedBg.setOnClickListener(v -> {
            AppMethodBeat.i(14620);
            if (mBean != null) {
                if (mOnCloseRecommendedBookListener != null) {
                    mOnCloseRecommendedBookListener.onCloseRecommendedBook(mBean, getAdapterPosition());
                }
            }
            AppMethodBeat.o(14620);
        });
        AppMethodBeat.o(14603);
    }


    /**
     * Hidden while editing, shown otherwise, based on the last setEdit call.
     */
    public void setAddBookItem(int position) {
        AppMethodBeat.i(14605);
        setPosition(position);
        if (isEdit) {
            llAddBookItem.setVisibility(View.GONE);
        } else {
            llAddBookItem.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(14605);
    }

    public void setTrashItem(int position) {
        AppMethodBeat.i(14606);
        setPosition(position);
        if (isEdit) {
            llTrashItem.setVisibility(View.GONE);
        } else {
            llTrashItem.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(14606);
    }

    /**
     * Forces the spacer to 1 px; the cast requires its parent to be a LinearLayout.
     */
    public void setViewSpace(int position) {
        AppMethodBeat.i(14609);
        setPosition(position);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewSpace.getLayoutParams();
        params.height = 1;
        viewSpace.setLayoutParams(params);
        AppMethodBeat.o(14609);
    }

    public void setTitle(int position, MyBookItem myBookItem) {
        AppMethodBeat.i(14611);
        setPosition(position);
        tvTitle.setText(myBookItem.getItemTitle());
        long bookCount = myBookItem.getBookCount();
        // The count shows only when positive; 0 clears the text.
        if (bookCount > 0) {
            tvCount.setText(String.valueOf(bookCount));
        } else {
            tvCount.setText("");
        }
        String bookVersionInfo = myBookItem.getBookVersionInfo();
        // The version line is hidden when empty or null, so a recycled title row loses a previous
        // row's text.
        if (!TextUtils.isEmpty(bookVersionInfo)) {
            tvBookVersionInfo.setVisibility(View.VISIBLE);
            tvBookVersionInfo.setText(bookVersionInfo);
        } else {
            tvBookVersionInfo.setVisibility(View.GONE);
        }
        AppMethodBeat.o(14611);
    }


    public void setCommonBookEmpty(int position, MyBookItem myBookItem) {
        AppMethodBeat.i(14612);
        setPosition(position);
        tvTipsText.setText(myBookItem.getItemText());
        AppMethodBeat.o(14612);
    }

    /**
     * Changes no view; the flag is applied at the next setValue, setAddBookItem or setTrashItem.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public BookBean getBean() {
        return mBean;
    }

    /**
     * The item must carry a non-null BookBean, which is dereferenced directly.
     */
    public void setValue(int position, MyBookItem item) {
        AppMethodBeat.i(14617);
        setPosition(position);
        BookBean bean = item.getBookBean();
        mBean = bean;
        tvName.setText(bean.getNameText());

        // A recommended book shows the close area and the recommend badge, and hides the edit box
        // and checkbox whatever isEdit says.
        if (bean.isRecommended()) {
            flRecommendedBg.setVisibility(View.VISIBLE);
            flEdit.setVisibility(View.GONE);
            ivCheckbox.setVisibility(View.GONE);
            ivHot.setVisibility(View.VISIBLE);
            ivHot.setImageResource(com.xh.acldtch.R.mipmap.ic_book_recommend);
        } else {
            flRecommendedBg.setVisibility(View.GONE);
            ivHot.setVisibility(View.GONE);
            flEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            ivCheckbox.setVisibility(View.VISIBLE);
            // The box looks checked only when editing and checked; outside edit mode it is cleared
            // even if isCheck is true.
            ivCheckbox.setSelected(isEdit && isCheck);
        }
        // The cloud badge is hidden while editing and otherwise follows isShowCloudBook.
        ivCloudBook.setVisibility(isEdit ? View.GONE : (bean.isShowCloudBook() ? View.VISIBLE : View.GONE));
        try {
            // Caches on disk with DiskCacheStrategy.ALL, skips the fade and shows the default
            // cover while loading; a failure is logged and the text above stays set.
            Glide.with(ivCover.getContext()).load(bean.getCoverUrl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(com.xh.acldtch.R.drawable.ic_book_cover_default)
                    .into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(14617);
    }

    /**
     * Fired by the edit box with the state the checkbox is about to show.
     */
    public interface OnSelectChangeListener {
        void onSelectChange(BookBean bookBean, int position, boolean checked);

    }

    /**
     * Fired by taps and long presses on a book cover; a recommended book never gets
     * onItemLongClick.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, BookBean bean);

        void onItemLongClick(View view, BookBean bean, int position);
    }
}
