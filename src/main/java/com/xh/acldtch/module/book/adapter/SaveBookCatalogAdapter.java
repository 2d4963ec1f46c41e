/*
 * Shows a book's catalog tree as a flat RecyclerView list: expanding a node inserts its direct
 * children right after its row, and collapsing removes every shown descendant. setData copies and
 * sorts the top-level nodes, then openDefault picks ids to expand and openCatalog expands them one
 * after another. Row taps call open or close, or toggle a leaf's check mark. mBeen holds the
 * visible rows, mSelectIds the expanded node ids and catalogIdList the checked leaf ids, whose
 * beans are marked selected after each expansion. Row indentation comes from getNode, which climbs
 * parent ids through the database until it reaches mBookId.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.CatalogBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaveBookCatalogAdapter extends RecyclerView.Adapter<SaveBookCatalogAdapter.ItemHolder> {
    /**
     * Id of the last leaf reached by openCatalog or tapped through open; open ignores a node with
     * this id.
     */
    private String mSelectCatalogId;
    /**
     * Ids of the nodes currently expanded; each expanded node's children sit right after it in
     * mBeen.
     */
    private List<String> mSelectIds = new ArrayList<>(); //存储展开后的Id
    /**
     * Visible rows in display order; the adapter binds this list directly.
     */
    private List<CatalogBean> mBeen = new ArrayList<>();

    public String getBookId() {
        return mBookId;
    }

    public void setBookId(String bookId) {
        this.mBookId = bookId;
    }

    /**
     * Rows whose parentId equals this id are drawn as top-level rows, and getNode stops climbing
     * when it reaches it.
     */
    public String mBookId;

    /**
     * Resets all rows and expansion state before expanding by ids; null ids means default
     * expansion. Entries are removed from ids as openCatalog processes them, so the caller's list
     * is changed.
     */
    public void setData(List<CatalogBean> newBeen, List<String> ids) {
        mBeen.clear();
        mSelectIds.clear();
        if (newBeen != null && newBeen.size() > 0) {
            mBeen.addAll(newBeen);
        }
        sortData(mBeen);
        openDefault(ids);
    }

    /**
     * Returns the live list, so changes made by the caller affect expansion state.
     */
    public List<String> getmSelectIds() {
        return mSelectIds;
    }

    public List<String> getCatalogIdList() {
        return catalogIdList;
    }

    public void setCatalogIdList(List<String> catalogIdList) {
        this.catalogIdList = catalogIdList;
    }

    /**
     * Ids of checked leaf catalogs. Leaf taps add and remove entries, and expansion marks rows
     * with these ids as selected. The setter swaps the list object, and later taps change
     * whichever list is held.
     */
    private List<String> catalogIdList = new ArrayList<>();

    /**
     * Collections.sort is stable, so rows with equal order keep their incoming order.
     */
    private void sortData(List<CatalogBean> newBeen) {
        if (newBeen != null && newBeen.size() > 0) {
            Collections.sort(newBeen, new SortByIndex());
        }
    }

    private void openDefault(List<String> ids) {
        // 未指定时展开前两级节点，仍为空则沿第一个节点逐级展开
        if (mBeen.size() <= 0) {
            return;
        }
        // With no ids given, every row whose getNode depth is at most 2 is collected, with no
        // duplicates.
        if (ids == null) {
            ids = new ArrayList<>();
            for (int i = 0; mBeen.size() > i; i++) {
                CatalogBean bean = mBeen.get(i);
                if (getNode(bean) > 2)
                    continue;
                if (!ids.contains(bean.getCatalogId()))
                    ids.add(bean.getCatalogId());
            }
        }
        // Falls back to the chain of first nodes (the first row, its first child, that child's
        // first child), e.g. [A, A1, A1a].
        if (ids.size() <= 0) {
            setDefaultCatalogId(mBeen, ids);
        }
        openCatalog(ids);
    }

    /**
     * Appends ids depth first, following only the first child at each level, and stops at a node
     * with no children.
     */
    private void setDefaultCatalogId(List<CatalogBean> beans, List<String> ids) {
        if (beans.size() <= 0) {
            return;
        }
        CatalogBean bean = beans.get(0);
        ids.add(bean.getCatalogId());
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setDefaultCatalogId(child, ids);
        }
    }

    /**
     * Expands the ids in list order, for example ids [A, A1] with rows [A, B]: A's children [A1,
     * A2] are inserted giving [A, A1, A2, B], then the recursive call finds A1 at index 1 and
     * inserts its children. An id whose row is not visible yet is skipped without recursing, so
     * any later ids stay in the list.
     */
    private void openCatalog(List<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        // Taken from the front, so each call handles one id and passes the rest on.
        String id = ids.remove(0);
        for (int i = 0; mBeen.size() > i; i++) {
            CatalogBean bean = mBeen.get(i);
            if (!TextUtils.equals(bean.getCatalogId(), id))
                continue;
            List<CatalogBean> child = bean.getChild();
            if (child != null && child.size() > 0) {
                // The children go directly after the parent, so a following id that names one of
                // them is found by the recursive call.
                mBeen.addAll(i + 1, child);
                mSelectIds.add(bean.getCatalogId());
                openCatalog(ids);
                // The loop bound is re-read on each pass, so scanning continues over the rows that
                // were just inserted.
                continue;
            }
            // 没有下级节点
            mSelectCatalogId = bean.getCatalogId();
            openCatalog(ids);
            if (ids.size() == 0) {
                break;
            }
        }
        // 标记已选的目录
        for (int index = 0; index < mBeen.size(); index++) {
            CatalogBean bean = mBeen.get(index);
            for (String s : catalogIdList) {
                if (TextUtils.equals(bean.getCatalogId(), s)) {
                    mBeen.get(index).setSelect(true);
                }
            }
        }
    }

    /**
     * Tap-driven expansion of one node: it inserts only the direct children and then refreshes the
     * whole list.
     */
    private void open(CatalogBean bean) {
        String id = bean.getCatalogId();
        // 如果相等或者是已选中的则不用展开
        if (TextUtils.equals(mSelectCatalogId, id) || mSelectIds.contains(id)) {
            return;
        }
        // The bound is read before the insert, but the loop breaks right after inserting.
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(id, mBeen.get(i).getCatalogId())) {
                // The children come from the tapped bean, and the row with the same id only gives
                // the insert position.
                List<CatalogBean> child = bean.getChild();
                if (child != null && child.size() > 0) {
                    // 加入到已展开的数据
                    mSelectIds.add(id);
                    mBeen.addAll(i + 1, child);
                } else {
                    // 当前选中数据
                    mSelectCatalogId = id;
                }
                break;
            }
        }
        // 标记已选的目录
        for (int index = 0; index < mBeen.size(); index++) {
            CatalogBean catalogBean = mBeen.get(index);
            for (String s : catalogIdList) {
                if (TextUtils.equals(catalogBean.getCatalogId(), s)) {
                    mBeen.get(index).setSelect(true);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collapses a node by removing the rows of all its descendants and clearing their expansion
     * state; its own row remains.
     */
    private void close(CatalogBean bean) {
        String id = bean.getCatalogId();
        // 如果ID不在已展开列表中则不执行收缩
        if (!mSelectIds.contains(id)) {
            return;
        }
        // Gathers descendant ids at every depth, because nested nodes that were also expanded have
        // their rows in mBeen too.
        Set<String> ids = new HashSet<>();
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(ids, child);
        }
        // Walking backwards means removing row i does not shift the rows still to be visited.
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String catalogId = mBeen.get(i).getCatalogId();
            if (TextUtils.equals(id, catalogId)) {
                // Descendants lose their expanded state, so reopening the node shows them
                // collapsed.
                removeChildId(mBeen.get(i).getChild());
                mSelectIds.remove(id);
            } else if (ids.contains(catalogId)) {
                // Removing the id from the set lets each descendant id drop at most one row.
                ids.remove(catalogId);
                mBeen.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the ids of all nested nodes from mSelectIds by recursing into each child list.
     */
    private void removeChildId(List<CatalogBean> been) {
        if (been != null) {
            for (int i = 0; i < been.size(); i++) {
                String catalogId = been.get(i).getCatalogId();
                if (mSelectIds.contains(catalogId)) {
                    mSelectIds.remove(catalogId);
                }
                List<CatalogBean> childs = been.get(i).getChild();
                if (childs == null) {
                    continue;
                }
                removeChildId(childs);
            }
        }
    }

    /**
     * Adds every id in the subtree depth first; the caller passes a set, so repeated ids collapse.
     */
    private void setChildIds(Set<String> ids, List<CatalogBean> list) {
        for (CatalogBean bean : list) {
            ids.add(bean.getCatalogId());
            List<CatalogBean> child = bean.getChild();
            if (child != null && child.size() > 0) {
                setChildIds(ids, child);
            }
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_book_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.setData(mBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }
    ///////////////////////////////////////内部类///////////////////////////////////////////////

    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView ivArrow;
        private FrameLayout itemFrame;
        private View spaceView;
        private TextView tvName;
        private CatalogBean bean;
        private ImageView checkCatalogImage;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.book_tv_name);
            ivArrow = itemView.findViewById(R.id.book_iv_arrow);
            itemFrame = itemView.findViewById(R.id.itemFrame);
            spaceView = itemView.findViewById(R.id.spaceView);
            checkCatalogImage = itemView.findViewById(R.id.checkBookCatalog);
            // One listener per holder; it acts on whichever bean was bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean == null) {
                        return;
                    }
                    // 最底层目录可选择
                    if (bean.getChild() == null || bean.getChild().size() == 0) {
                        // 目录选择
                        bean.setSelect(!bean.isSelect());
                        if (bean.isSelect()) {
                            catalogIdList.add(bean.getCatalogId());
                            checkCatalogImage.setImageResource(R.mipmap.ic_my_choose_pressed);
                        } else {
                            catalogIdList.remove(bean.getCatalogId());
                            checkCatalogImage.setImageResource(R.mipmap.ic_my_choose_default);
                        }
                    } else {
                        // 如果已经展开则收缩，没有展开则展开下级目录
                        if (mSelectIds.contains(bean.getCatalogId()) && !"0".equals(bean.getParentId())) {// 收缩
                            close(bean);
                        } else {// 展开
                            open(bean);
                        }
                    }
                }
            });
        }

        void setData(CatalogBean bean) {
            this.bean = bean;
            tvName.setText(bean.getName());
            checkCatalogImage.setTag(bean);
            // Parent rows show the arrow and leaf rows show the check icon.
            if (bean.getChild() != null && bean.getChild().size() > 0) {
                checkCatalogImage.setVisibility(View.GONE);
                ivArrow.setVisibility(View.VISIBLE);
                // The arrow's selected state reflects whether the node is expanded.
                ivArrow.setSelected(mSelectIds.contains(bean.getCatalogId()));
            } else {
                ivArrow.setVisibility(View.INVISIBLE);
                checkCatalogImage.setVisibility(View.VISIBLE);
                if (bean.isSelect()) {
                    checkCatalogImage.setImageResource(R.mipmap.ic_my_choose_pressed);
                } else {
                    checkCatalogImage.setImageResource(R.mipmap.ic_my_choose_default);
                }
            }
            // Lower-level rows are indented 10 px per getNode level. For example, a row whose
            // parent's parent is the book gives depth 2, so 20 px. They also get the grey text
            // colour and the pressed background.
            if (!bean.getParentId().equals(getBookId())) {
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(spaceView.getLayoutParams());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
                layoutParams.width = getNode(bean) * 10;
                spaceView.setLayoutParams(layoutParams);
                spaceView.setVisibility(View.VISIBLE);
                itemFrame.setBackground(itemFrame.getResources().getDrawable(R.drawable.bg_press_f5));
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.sp_22));
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.qt_color_888888));
            } else {
                spaceView.setVisibility(View.GONE);
                itemFrame.setBackground(null);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XhTchApplication.getXhApplication().getResources().getDimension(R.dimen.sp_22));
                tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.black_dark));
            }
            // Puts the depth counter back to its start so the next getNode call counts from 1.
            nodeLevel = 1;
        }
    }

    /**
     * Counter that getNode accumulates into; each call adds one per ancestor to its current value,
     * so it must be 1 before a call.
     */
    private int nodeLevel = 1;

    // 递归，通过id查询父节点 直到 parentId = bookId
    private int getNode(CatalogBean c) {
        // Trace: for a row whose parent's parentId equals the book id, the parent is looked up in
        // the database and recursed on, which adds nothing, then nodeLevel++ gives 2. A top-level
        // row returns 1, and a missing parent stops the climb.
        if (c != null) {
            String parentId = c.getParentId();
            if (!parentId.equals(getBookId())) {
                CatalogBean p = DBUtil.getCatalogBeanService().query(parentId);
                getNode(p);
                nodeLevel++;
            }
        }
        return nodeLevel;
    }


    /**
     * Orders catalog beans by their order field.
     */
    class SortByIndex implements Comparator<CatalogBean> {

        @Override
        public int compare(CatalogBean o1, CatalogBean o2) {
            // The difference of the two orders is passed to NumberUtil.compare to give the
            // comparison result.
            return NumberUtil.compare(o1.getOrder() - o2.getOrder());
        }
    }

    /**
     * Callback type for returning the checked catalog ids with their book id, or failure reasons;
     * this adapter never calls it itself.
     */
    public interface OnCallbackCatalogIdsListener {
        void callback(List<String> catalogIdList,String bookId);
        void onFail(String[] reason);
    }
}
