/*
 * Shows a book's catalog tree as a flat, expandable list in a RecyclerView. mBeen holds the rows
 * now visible in display order: expanding a row inserts its direct children right after it,
 * collapsing removes every descendant row, and each change ends in notifyDataSetChanged.
 * mSelectIds records which ids are expanded and mSelectCatalogId the last chosen leaf, and the
 * click handler in ItemHolder uses them to pick open or close. setData must run first to load and
 * sort the top level and apply the initial expansion. Row depth comes from getNode, which walks
 * parent ids through the database into the shared nodeLevel field, so each caller resets it to 1
 * after use.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.ViewIds;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookIntroCatalogAdapter extends RecyclerView.Adapter {
    private static final String TAG = BookIntroCatalogAdapter.class.getSimpleName();
    /**
     * Ids of rows that are currently expanded; a row's arrow is drawn selected when its id is
     * here.
     */
    private List<String> mSelectIds = new ArrayList<>();
    /**
     * Visible rows in display order; positions in this list are adapter positions.
     */
    private List<CatalogBean> mBeen = new ArrayList<>();
    private String mBookId;
    private final String DEFAULT_CATALOG_ID = "0";
    private CatalogAdapter.OnCatalogChangeListener mListener;
    /**
     * Id of the leaf most recently opened, which open treats like an expanded row so a repeat
     * click does nothing.
     */
    private String mSelectCatalogId;
    /**
     * Depth counter that getNode raises while climbing parents; getNode never resets it, so it
     * must be 1 before each call.
     */
    private int nodeLevel = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
        onBindViewHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public String getBookId() {
        return mBookId;
    }

    public void setBookId(String bookId) {
        this.mBookId = bookId;
    }

    /**
     * Replaces the whole tree: both lists are cleared, the top level is sorted, then the default
     * or requested rows are expanded before the single refresh.
     */
    public void setData(List<CatalogBean> list, List<String> selectCatalog) {
        mBeen.clear();
        mSelectIds.clear();
        if (list != null && list.size() > 0) {
            mBeen.addAll(list);
        }
        // Only this top-level list is sorted; child lists are inserted later in the order they
        // already have.
        sortData(mBeen);
        openDefault(selectCatalog);
        notifyDataSetChanged();
    }


    public void sortData(List<CatalogBean> list) {
        if (!Utils.isListEmpty(list)) {
            Collections.sort(list, new SortByIndex());
        }
    }

    private void openDefault(List<String> selectCatalog) {
        if (mBeen.size() <= 0) {
            return;
        }
        List<String> ids;
        // Without a requested path, every row whose depth is 1 or 2 is queued for expansion;
        // nodeLevel is reset after each getNode so depths do not add up across rows.
        if (selectCatalog == null) {
            ids = new ArrayList<>();
            for (int i = 0; i < mBeen.size(); i++) {
                CatalogBean bean = mBeen.get(i);
                int node = getNode(bean);
                nodeLevel = 1;
                if (node <= 2) {
                    ids.add(bean.getCatalogId());
                }
            }
        } else {
            ids = selectCatalog;
        }
        // If nothing qualified, fall back to the first row at each level: first row A whose first
        // child is A1 with first child A1a gives [A, A1, A1a].
        if (ids.size() <= 0) {
            //递归获取需要默认展开的目录
            setDefaultCatalogId(mBeen, ids);
        }
        // A caller-supplied list is used directly, so openCatalog empties it as it consumes ids.
        openCatalog(ids);
    }

    private void setDefaultCatalogId(List<CatalogBean> list, List<String> default_ids) {
        if (list.size() <= 0) {
            return;
        }
        CatalogBean catalog = list.get(0);
        default_ids.add(catalog.getCatalogId());
        List<CatalogBean> children = catalog.getChild();
        if (children != null && children.size() > 0) {
            setDefaultCatalogId(children, default_ids);
        }
    }

    /**
     * Consumes ids front to back, so a parent id must come before its child's id: expanding the
     * parent inserts the children into mBeen, where the next recursive call finds them. With ids
     * [A, A1] and mBeen [A, B], A's children are inserted to give [A, A1, A2, B], then A1 is
     * expanded or selected in turn.
     */
    private void openCatalog(List<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        String id = ids.remove(0);
        // The loop reads mBeen.size() on each pass, so rows inserted by earlier expansions are
        // scanned too.
        for (int i = 0; i < mBeen.size(); i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(bean.getCatalogId(), id)) {
                List<CatalogBean> children = bean.getChild();
                if (children != null && children.size() > 0) {
                    mBeen.addAll(i + 1, children);
                    mSelectIds.add(bean.getCatalogId());
                    openCatalog(ids);
                } else {
                    // A row without children is a leaf: it becomes the selected catalog and the
                    // listener gets a null id list, unlike a click, which passes the path.
                    mSelectCatalogId = bean.getCatalogId();
                    if (mListener != null) {
                        mListener.onCatalogChange(bean, null);
                    }
                    openCatalog(ids);
                    if (ids.size() == 0) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Expands a row in place or, for a leaf, selects it; rows already expanded or already selected
     * are ignored, so a repeat click inserts nothing twice.
     */
    private void open(CatalogBean bean) {
        String id = bean.getCatalogId();
        if (TextUtils.equals(mSelectCatalogId, id) || mSelectIds.contains(id)) {
            return;
        }

        int size = mBeen.size();

        // Only the first row with a matching id is handled; the loop stops right after the insert,
        // so the size read before it stays valid.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(id, mBeen.get(i).getCatalogId())) {
                List<CatalogBean> children = bean.getChild();
                if (children != null && children.size() > 0) {
                    mSelectIds.add(id);
                    mBeen.addAll(i + 1, children);
                } else {
                    mSelectCatalogId = id;
                    if (mListener != null) {
                        // The listener gets a copy of the expanded ids with the leaf id appended,
                        // so changing it leaves mSelectIds untouched.
                        List<String> ids = new ArrayList<>(mSelectIds);
                        ids.add(mSelectCatalogId);
                        mListener.onCatalogChange(bean, ids);
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collapses an expanded row by removing every descendant row, not only direct children, and
     * forgetting the expanded state of the row and its descendants so they reopen collapsed.
     */
    private void close(CatalogBean bean) {
        String id = bean.getCatalogId();
        if (!mSelectIds.contains(id)) {
            return;
        }
// 获取删除的ids
        Set<String> removeIds = new HashSet<>();
        List<CatalogBean> list = bean.getChild();
        if (list != null && list.size() > 0) {
            setChildIds(removeIds, list);
        }
        String sId;
        // Walking backward lets rows be removed without shifting indexes still to visit. For mBeen
        // [A, A1, A1a, B] with A and A1 expanded, removeIds is {A1, A1a}; B stays, A1a and A1 go,
        // and at A both A1 and A leave mSelectIds, giving [A, B].
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            sId = mBeen.get(i).getCatalogId();
            if (TextUtils.equals(id, sId)) {
                removeChildId(mBeen.get(i).getChild());
                mSelectIds.remove(id);
            } else {
                if (removeIds.contains(sId)) {
                    // Taking the id out of the set removes at most one row per id.
                    removeIds.remove(sId);
                    mBeen.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Recursively clears the expanded state of every node under the given list, whether or not
     * that node is currently shown.
     */
    private void removeChildId(List<CatalogBean> list) {
        if (list != null) {
            for (int k =0;k<list.size();k++) {
                String id = list.get(k).getCatalogId();
                if (mSelectIds.contains(id))
                    mSelectIds.remove(id);
                List<CatalogBean> child = list.get(k).getChild();
                if (child == null)
                    continue;
                removeChildId(child);
            }
        }
    }

    /**
     * Collects the ids of all nodes below the given list, at any depth.
     */
    private void setChildIds(Set<String> set, List<CatalogBean> list) {
        for (CatalogBean item : list) {
            set.add(item.getCatalogId());
            List<CatalogBean> child = item.getChild();
            if (child != null && child.size() > 0) {
                setChildIds(set, child);
            }
        }
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookcatalog, parent, false));
    }

    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.setData(mBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    /**
     * Orders rows by their order value; the untyped compare used by Collections.sort casts both
     * arguments and hands them to the typed overload.
     */
    private class SortByIndex implements Comparator, Serializable {

        private static final long serialVersionUID = 7175648032660207442L;

        @Override
        public int compare(Object o1, Object o2) {
            return compare((CatalogBean) o1, (CatalogBean) o2);
        }

        public int compare(CatalogBean book1, CatalogBean book2) {
            return NumberUtil.compare(book1.getOrder() - book2.getOrder());
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvCount;
        private ImageView ivArrow;
        private CatalogBean bean;
        private FrameLayout itemFrame;
        private View spaceView;
        private View llBackground;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(ViewIds.book_tv_name);
            tvCount = (TextView) itemView.findViewById(ViewIds.book_tv_count);
            ivArrow = (ImageView) itemView.findViewById(ViewIds.book_iv_arrow);
            itemFrame = (FrameLayout) itemView.findViewById(ViewIds.itemFrame);
            spaceView = itemView.findViewById(R.id.space_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is only set by setData, so clicks before the first bind are ignored.
                    if (bean == null) {
                        return;
                    }
                    // 展开图标翻转,记录展开状态
                    if(mSelectIds.contains(bean.getCatalogId()) && !"0".equals(bean.getParentId())) {
                        close(bean);
                    }else {
                        open(bean);
                    }
                    ivArrow.invalidate();
                    // Navigating to the question screen needs a non-null but empty child list and
                    // a positive count; a leaf whose child list is null does not navigate.
                    if (bean.getChild() != null && bean.getChild().size() == 0 && bean.getCount() > 0) {
                        RouteManager.toBookShowQuestion(itemView.getContext(), bean.getCatalogId(), bean.getName());
                    }
                }
            });
        }

        void setData(CatalogBean bean) {
            this.bean = bean;
            tvName.setText(bean.getName());
            // Only rows with children get a visible arrow; INVISIBLE keeps the arrow's space so
            // names stay aligned.
            if (bean.getChild() != null && bean.getChild().size() > 0) {
                tvCount.setText(String.valueOf(bean.getCount()));
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setSelected(mSelectIds.contains(bean.getCatalogId()));
            } else {
                tvCount.setText(String.valueOf(bean.getCount()));
                ivArrow.setVisibility(View.INVISIBLE);
            }

            // Rows below the top level are indented by depth times 10 pixels, so a row two levels
            // under a top-level row (depth 3) gets a spacer 30 wide. Each branch sets size, color
            // and background fully because holders are recycled between both kinds of row.
            if (!bean.getParentId().equals(getBookId())) {
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(spaceView.getLayoutParams());
                ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(marginLayoutParams);
                layoutParams.width = getNode(bean) * 10;
                // getNode leaves its result in nodeLevel, so it is reset here for the next row.
                nodeLevel = 1;
                spaceView.setLayoutParams(layoutParams);
                spaceView.setVisibility(View.VISIBLE);
                itemFrame.setBackground(itemFrame.getResources().getDrawable(R.drawable.bg_press_f5));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.sp_22));
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.sp_22));
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.qt_color_888888));
                tvCount.setTextColor(itemView.getContext().getResources().getColor(R.color.qt_color_888888));
            } else {
                spaceView.setVisibility(View.GONE);
                itemFrame.setBackground(null);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.sp_22));
                tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.sp_22));
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.black_dark));
                tvCount.setTextColor(itemView.getContext().getResources().getColor(R.color.black_dark));
            }
        }
    }

    /**
     * Returns 1 for a row whose parent id equals the book id, plus one for each parent looked up
     * through DBUtil's catalog service; recursive results are ignored and only the shared
     * nodeLevel counts. For a row whose parent's parent is the book, the inner call leaves 1 and
     * this step adds 1, giving 2. If a lookup returns null, climbing stops but that level still
     * counts. parentId must be non-null, since equals is called on it.
     */
    public int getNode(CatalogBean bean) {
        if (bean != null) {
            String parentId = bean.getParentId();
            if (!parentId.equals(getBookId())) {
                CatalogBean sub_bean = DBUtil.getCatalogBeanService().query(parentId);
                getNode(sub_bean);
                nodeLevel++;
            }
        }
        return nodeLevel;
    }
}
