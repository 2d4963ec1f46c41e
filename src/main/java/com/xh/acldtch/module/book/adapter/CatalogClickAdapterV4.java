/*
 * Shows a catalog tree as a flat RecyclerView list in which expanding a row inserts its children
 * right after it and collapsing removes its whole subtree. Three pieces of state drive it: mBeen
 * holds the visible rows, mSelectIds holds the ids of the rows expanded along the open path, and
 * mSelectCatalogId holds the chosen row. Loading goes setData, then openDefault, then openCatalog,
 * which walks an id path and expands each step. A tap posts a 100 ms delayed task that calls open
 * or close, and open first calls remove to fold away the sibling branch that was open before. The
 * listener is told when a row is chosen, and when a path id is not found among the visible rows.
 */
package com.xh.acldtch.module.book.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.Catalog;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.xhcore.common.util.DensityUtil;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.DottedLine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 点击更新
 */

public class CatalogClickAdapterV4 extends RecyclerView.Adapter<CatalogClickAdapterV4.ItemHolder> {
    /**
     * Ids of expanded rows in path order, top level first; setData(ids) reads index 0 to find the
     * top branch to close, and remove truncates this list at the level being replaced.
     */
    private List<String> mSelectIds;
    /**
     * May stay null; every callback site checks it before calling.
     */
    private OnCatalogChangeListener mListener;
    /**
     * The visible rows in display order: each expanded row is directly followed by its inserted
     * children, so a row's index here is its adapter position.
     */
    private List<CatalogBean> mBeen;
    /**
     * 是否展示数量
     */
    private boolean show;
    /**
     * 选中目录
     */
    private String mSelectCatalogId;
    /**
     * 目录是否可点击
     */
    private boolean canClick;
    /**
     * Lets openCatalog notify the listener only while true, and openCatalog clears it after its
     * first notice, so later path walks stay silent until setFirst(true) is called.
     */
    private boolean first;
    /**
     * Taken from the first parent in onCreateViewHolder and used for inflating and reading
     * dimensions.
     */
    private Context context;
    /**
     * 占位虚线高度
     */
    private int height;
    /**
     * 是否只有有内容的目录可选
     */
    private boolean onlyHasContent;

    /**
     * Defaults: counts hidden, parent rows not selectable, listener notice allowed on the first
     * load, and rows with a zero count still selectable.
     */
    public CatalogClickAdapterV4() {
        mSelectIds = new ArrayList<>();
        mBeen = new ArrayList<>();
        show = false;
        canClick = false;
        first = true;
        onlyHasContent = false;
    }

    /**
     * Same defaults as the no-arg constructor, except the caller decides whether the first path
     * walk notifies the listener.
     */
    public CatalogClickAdapterV4(boolean first) {
        mSelectIds = new ArrayList<>();
        mBeen = new ArrayList<>();
        show = false;
        canClick = false;
        this.first = true;
        onlyHasContent = false;
        this.first = first;
    }

    /**
     * 重置为刚进版调接口的状态
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Replaces the rows with the top-level catalogs and opens the given path, or the default path
     * when it is null or empty; the path list is consumed by openCatalog, so the caller's list
     * ends up empty.
     */
    public void setData(List<? extends CatalogBean> catalogs, List<String> selectIds) {
        mBeen.clear();
        mSelectIds.clear();
        if (catalogs != null && catalogs.size() > 0) {
            mBeen.addAll(catalogs);
        }
        openDefault(selectIds);
        notifyDataSetChanged();
    }

    /**
     * 根据idList展开树
     *
     * @param ids idList
     */
    public void setData(List<String> ids) {
        // When a branch is already open, the top-level branch at mSelectIds index 0 is closed
        // first, so that the new path starts from a collapsed tree.
        if (!Utils.isListEmpty(mSelectIds)) {
            int size = mBeen.size();
            for (int i = 0; i < size; i++) {
                CatalogBean bean = mBeen.get(i);
                if (TextUtils.equals(mSelectIds.get(0), bean.getCatalogId())) {
                    close(bean);
                    break;
                }
            }
            mSelectIds.clear();
            openCatalog(ids);
            notifyDataSetChanged();
        } else {
            openCatalog(ids);
            notifyDataSetChanged();
        }
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setOnlyHasContent(boolean onlyHasContent) {
        this.onlyHasContent = onlyHasContent;
        notifyDataSetChanged();
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Sets a row's count and passes the difference to its ancestors: changing a row from 3 to 5
     * adds +2 to its parent, then the same +2 to the grandparent, and so on up.
     */
    public void updateCurCount(String id, int cur) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(id, bean.getCatalogId())) {
                // The old count is read before it is overwritten, because only the difference is
                // passed to the parent.
                int count = bean.getCount();
                bean.setCount(cur);
                notifyItemChanged(i);
                updateCount(bean.getParentId(), cur - count);
                return;
            }
        }
    }

    /**
     * Adds a signed delta to the row with this id, clamps the result at zero, and recurses to that
     * row's parent; the walk stops at an empty id or at the first ancestor that is not among the
     * visible rows.
     */
    public void updateCount(String id, int cur) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(id, bean.getCatalogId())) {
                // Example: a count of 1 with a delta of -3 gives -2, which is stored as 0, yet the
                // full -3 still goes on to the next ancestor.
                int count = cur + bean.getCount();
                bean.setCount(count >= 0 ? count : 0);
                notifyItemChanged(i);
                updateCount(bean.getParentId(), cur);
                return;
            }
        }
    }

    /**
     * Does nothing when there are no rows, so an empty load neither notifies the listener nor
     * reports a missing catalog.
     */
    private void openDefault(List<String> selectIds) {
        if (mBeen.size() <= 0) {
            return;
        }
        if (selectIds == null)
            selectIds = new ArrayList<>();
        // With no path given, builds one from the first catalog at each level down to a leaf, so
        // the first leaf in the tree gets chosen.
        if (selectIds.size() <= 0) {
            setDefaultCatalogId(mBeen, selectIds);
        }
        openCatalog(selectIds);
    }

    /**
     * Example: if the first top-level row A has first child B, and B is a leaf, selectIds becomes
     * [A, B].
     */
    private void setDefaultCatalogId(List<CatalogBean> beans, List<String> selectIds) {
        if (beans.size() <= 0) {
            return;
        }
        CatalogBean bean = beans.get(0);
        selectIds.add(bean.getCatalogId());
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setDefaultCatalogId(child, selectIds);
        }
    }

    /**
     * Takes the next id off the front of ids and looks it up among the visible rows. If the row is
     * a leaf, or if parents are selectable and the path ends here, that row becomes the chosen
     * one. Otherwise its children are inserted right after it, it is added to mSelectIds, and the
     * walk recurses with the rest of the path.
     */
    private void openCatalog(List<String> ids) {
        if (ids == null || ids.size() <= 0) {
            return;
        }
        String id = ids.remove(0);
        boolean haveCatalog = false;
        for (int i = 0; i < mBeen.size(); i++) {
            CatalogBean bean = mBeen.get(i);
            if (!TextUtils.equals(bean.getCatalogId(), id)) {
                continue;
            }
            List<CatalogBean> child = bean.getChild();
            // When parents are selectable, the last id in the path is chosen even if it has
            // children, and those children stay collapsed.
            if ((canClick && ids.size() == 0) || child == null || child.size() <= 0) {
                mSelectCatalogId = bean.getCatalogId();
                if (mListener != null && first) {
                    first = false;
                    // The list handed to the listener is a copy: it holds the expanded path plus
                    // the chosen id, and the chosen id is added only if it is not already in the
                    // path.
                    List<String> list = new ArrayList<>(mSelectIds);
                    if (!mSelectIds.contains(mSelectCatalogId)) {
                        list.add(mSelectCatalogId);
                    }
                    mListener.onCatalogChange(bean, list, false);
                }
            } else {
                // The children go in at i + 1, so the recursive lookup that follows can already
                // find them among the visible rows.
                mBeen.addAll(i + 1, child);
                mSelectIds.add(bean.getCatalogId());
                // When parent rows cannot be chosen, a path that ends on a parent is carried on
                // into its first child, so the walk always ends on a leaf.
                if (ids.size() == 0 && !canClick) {
                    ids.add(child.get(0).getCatalogId());
                }
                openCatalog(ids);
            }
            haveCatalog = true;
            break;
        }
        // An id that does not match any visible row, at any depth, ends the walk and is reported
        // through onWithoutCatalog.
        if (!haveCatalog) {
            if (mListener != null) {
                mListener.onWithoutCatalog();
            }
        }
    }

    /**
     * Handles a tap on a row. It first collapses the conflicting open branch with remove, and then
     * either expands the row, chooses the row when parents are selectable and delayRefresh is set,
     * or chooses the row when it is a leaf. Choosing a row notifies the listener only when
     * isNeedNotify is true.
     */
    private void open(CatalogBean bean, boolean isNeedNotify, boolean delayRefresh) {
        String catalogId = bean.getCatalogId();
        boolean isListEmpty = Utils.isListEmpty(bean.getChild());
        // When the row is already chosen, or it is an expanded leaf, the tree is left unchanged
        // and the listener is told again with updateStyle set to true.
        if (delayRefresh && (TextUtils.equals(mSelectCatalogId, catalogId) || (mSelectIds.contains(catalogId) && isListEmpty))) {
            if (mListener != null && isNeedNotify) {
                List<String> list = new ArrayList<>(mSelectIds);
                if (!mSelectIds.contains(mSelectCatalogId)) {
                    list.add(mSelectCatalogId);
                }
                mListener.onCatalogChange(bean, list, true);
            }
            return;
        }
        // 是否延迟刷新列表
        boolean postRefresh = false;
        // remove has to run before the lookup below, because it deletes rows from mBeen and would
        // otherwise change the indexes being searched.
        remove(bean, isListEmpty);
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean itemBean = mBeen.get(i);
            if (!TextUtils.equals(catalogId, itemBean.getCatalogId())) {
                continue;
            }
            List<CatalogBean> child = bean.getChild();
            if (child != null && child.size() > 0) {
                if (!mSelectIds.contains(catalogId)) {
                    mSelectIds.add(catalogId);
                }
                // This path comes from tapping an already-expanded parent while parents are
                // selectable: the row is chosen and no children are inserted.
                if (canClick && delayRefresh) {
                    mSelectCatalogId = catalogId;
                    if (mListener != null) {
                        ArrayList<String> list = new ArrayList<String>(mSelectIds);
                        if (isNeedNotify) {
                            mListener.onCatalogChange(bean, list, true);
                            postRefresh = true;
                        }
                    }
                } else {
                    mBeen.addAll(i + 1, child);
                }
                break;
            } else {
                // When only rows with content can be chosen, a leaf with a zero count is ignored,
                // though remove has already folded the sibling branch by this point.
                if (onlyHasContent && bean.getCount() == 0) {
                    break;
                }
                mSelectCatalogId = catalogId;
                if (mListener != null) {
                    List<String> list = new ArrayList<>(mSelectIds);
                    // Unlike openCatalog, this adds the chosen id without checking for a
                    // duplicate, since the row is a leaf and is never in mSelectIds.
                    list.add(mSelectCatalogId);
                    if (isNeedNotify)
                        mListener.onCatalogChange(bean, list, true);
                }
                postRefresh = true;
                break;
            }
        }
        // After a selection the listener runs first, then the list redraws at once and again 300 ms
        // later on the main handler. Plain expansions redraw at once.
        if (postRefresh) {
            notifyDataSetChanged();
            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 300);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 删除已点开的同级数据
     */
    private void remove(CatalogBean bean, boolean isListEmpty) {
        // Picks one branch id to fold: the branch open at the tapped row's level, or the chosen
        // row, or the top-level branch. It then deletes that branch's descendants from the visible
        // rows and trims mSelectIds to match.
        String id = null;
        // This is the position of the tapped row's parent in the open path; the entry after it is
        // the sibling branch that is open at the same level.
        int index = mSelectIds.indexOf(bean.getParentId());
        if (-1 == index) {
            if (isListEmpty)
                id = null;
            else
                index = mSelectIds.indexOf(bean.getCatalogId());
        }
        if (index > -1) {
            // Nothing is folded when the parent itself is the chosen row, or when a leaf is tapped
            // under an expanded parent.
            if (TextUtils.equals(mSelectCatalogId, bean.getParentId()) || (mSelectIds.contains(bean.getParentId()) && isListEmpty)) {
                id = null;
            } else {
                // Example: with path [A, B] and a tap on C, a sibling of B under A, index goes
                // from 0 to 1, B is picked, and the path is cut back to [A].
                index++;
                if (index < mSelectIds.size()) {
                    id = mSelectIds.get(index);
                    mSelectIds.subList(index, mSelectIds.size()).clear();
                } else {
                    // When the parent is the last expanded entry, the fold target is the chosen
                    // row, but only when that row is not on the expanded path, as happens with a
                    // parent chosen without being expanded.
                    if (!mSelectIds.contains(mSelectCatalogId)) {
                        id = mSelectCatalogId;
                    }
                }
            }
        } else {
            // When no usable level is found, the whole path is dropped and the top-level branch at
            // index 0 becomes the one to fold.
            if (mSelectIds.size() > 0) {
                id = mSelectIds.get(0);
            }
            mSelectIds.clear();
        }
        // Collects every descendant id of the row being folded; the row itself is found by
        // scanning the visible rows.
        Set<String> ids = new HashSet<>();
        for (CatalogBean mBean : mBeen) {
            if (!TextUtils.equals(mBean.getCatalogId(), id)) {
                continue;
            }
            List<CatalogBean> child = mBean.getChild();
            if (child != null && child.size() > 0) {
                setChildIds(ids, child);
            }
            break;
        }
        if (ids.size() > 0) {
            // Iterates backwards so that removing a row keeps the lower indexes valid.
            for (int i = mBeen.size() - 1; i >= 0; i--) {
                CatalogBean mBean = mBeen.get(i);
                String catalogId = mBean.getCatalogId();
                // Rows whose parentIds contain the tapped row's id belong to the tapped row's own
                // subtree and are kept.
                if (mBean instanceof Catalog) {
                    Catalog temp = (Catalog) mBean;
                    List<String> parentIds = temp.getParentIds();
                    if (parentIds != null && parentIds.contains(bean.getCatalogId())) {
                        continue;
                    }
                }
                // Each collected id is taken out of the set when it is matched, so it removes at
                // most one row.
                if (ids.contains(catalogId)) {
                    ids.remove(catalogId);
                    mBeen.remove(i);
                }
            }
        }
    }

    /**
     * Collapses an expanded row by deleting all of its descendants from the visible rows and
     * dropping its id from mSelectIds; a row that is not expanded is left alone.
     */
    private void close(CatalogBean bean) {
        String catalogId = bean.getCatalogId();
        if (!mSelectIds.contains(catalogId)) {
            return;
        }
        Set<String> ids = new HashSet<>();
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(ids, child);
        }
        // A reverse scan, for the same index safety as in remove; the row itself stays visible and
        // only its id leaves the path.
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String catalogId1 = mBeen.get(i).getCatalogId();
            if (TextUtils.equals(catalogId, catalogId1)) {
                mSelectIds.remove(catalogId);
            } else {
                if (ids.contains(catalogId1)) {
                    ids.remove(catalogId1);
                    mBeen.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the ids of the whole subtree under child, at every depth, by recursion; the ids of the
     * starting row are not included.
     */
    private void setChildIds(Set<String> ids, List<CatalogBean> child) {
        for (CatalogBean bean : child) {
            ids.add(bean.getCatalogId());
            List<CatalogBean> child1 = bean.getChild();
            if (child1 == null || child1.size() <= 0) {
                continue;
            }
            setChildIds(ids, child1);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and the dotted line height are read once, from the first parent, and reused
        // for all later rows.
        if (context == null) {
            context = parent.getContext();
            height = context.getResources().getDimensionPixelSize(R.dimen.dp_9);
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog_v4, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.setData(mBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    public void setOnCatalogChangeListener(OnCatalogChangeListener listener) {
        mListener = listener;
    }

    /**
     * Binds one visible row. Both the row and its arrow act on the bean bound at tap time, and
     * each action runs 100 ms later on the main handler.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvCount;
        private ImageView ivArrow, ivArrow2;
        private LinearLayout parent;
        private DottedLine dottedLine;
        private CatalogBean bean;

        ItemHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvCount = view.findViewById(R.id.tv_count);
            ivArrow = view.findViewById(R.id.iv_arrow);
            ivArrow2 = view.findViewById(R.id.iv_arrow2);
            parent = view.findViewById(R.id.parent);
            dottedLine = view.findViewById(R.id.dotted_line);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too close together are dropped before any work is posted.
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    // bean is read when the tap happens, not when the delayed runnable runs.
                    final CatalogBean bean = ItemHolder.this.bean;
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<CatalogBean> child = bean.getChild();
                            if (Utils.isListEmpty(child)) {
                                open(bean, true, false);
                            } else {
                                // The row counts as expanded when its first child is among the
                                // visible rows.
                                if (mBeen.contains(child.get(0))) {
                                    // Tapping an expanded row chooses it when parents are
                                    // selectable, unless only rows with content may be chosen and
                                    // its count is below 1; otherwise the tap collapses it.
                                    if (canClick) {
                                        if (onlyHasContent && bean.getCount() < 1) {
                                            return;
                                        }
                                        open(bean, true, true);
                                    } else {
                                        close(bean);
                                    }
                                } else {
                                    open(bean, true, false);
                                }
                            }
                        }
                    }, 100);

                }
            });
            // The arrow only expands or collapses, and it ignores canClick, so a parent row that
            // is selectable can still be folded.
            ivArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    final CatalogBean bean = ItemHolder.this.bean;
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<CatalogBean> child = bean.getChild();
                            if (Utils.isListEmpty(child)) {
                                open(bean, true, false);
                            } else {
                                if (mBeen.contains(child.get(0))) {
                                    close(bean);
                                } else {
                                    open(bean, true, false);
                                }
                            }
                        }
                    }, 100);

                }
            });
        }

        /**
         * Fills the row from the bean. Catalog beans also get a level-prefixed name, a connector
         * line, and one indent line per level.
         */
        void setData(CatalogBean bean) {
            this.bean = bean;
            if (bean instanceof Catalog) {
                Catalog temp = (Catalog) bean;
                // The level label is put in front of the name only when it contains a dot;
                // otherwise the trimmed name is shown on its own.
                if (temp.getLevelName().contains(".")) {
                    tvName.setText(temp.getLevelName() + "  " + bean.getName());
                } else {
                    tvName.setText(bean.getName().trim());
                }

                // Parent rows use the full dp_9 spacing, and leaves use half of it.
                if (bean.getChild() != null && bean.getChild().size() > 0) {
                    dottedLine.setSpace(height, DensityUtil.dp2px(25f));
                } else {
                    dottedLine.setSpace(height / 2, DensityUtil.dp2px(26f));
                }
                dottedLine.setHalfType(temp.getHalfType());

                parent.removeAllViews();
                int level = temp.getLevel();
                List<Integer> halfTypes = temp.getHalfTypes();
                // One dotted indent view is added per level, with the half type at the same index,
                // so halfTypes needs at least level entries.
                if (level > 0) {
                    DottedLine dottedLine;
                    for (int i = 0; i < level; i++) {
                        dottedLine = (DottedLine) LayoutInflater.from(context).inflate(R.layout.view_dotted, parent, false).findViewById(R.id.dotted);
                        dottedLine.setHalfType(halfTypes.get(i));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_24), ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
                        dottedLine.setLayoutParams(lp);
                        parent.addView(dottedLine);
                    }
                }
            } else {
                tvName.setText(bean.getName());
            }
            LogUtils.INSTANCE.d("catalogAdapter", "bean.CatalogId----->" + bean.getCatalogId() + ",count-->" + bean.getCount());
            // A negative count hides the count view even when counts are shown.
            if (show) {
                tvCount.setVisibility(bean.getCount() < 0 ? View.GONE : View.VISIBLE);
                tvCount.setText(String.valueOf(bean.getCount()));
            } else {
                tvCount.setVisibility(View.GONE);
            }
            // Parent rows show the expand arrow on a plain background; leaves show the second
            // arrow with a ripple background.
            if (bean.getChild() != null && bean.getChild().size() > 0) {
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow2.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.color.white);
                // Rows that cannot be chosen are greyed, the chosen row gets the highlight color,
                // and any other row gets the default colors.
                if (onlyHasContent && bean.getCount() == 0) {
                    tvName.setTextColor(Color.parseColor("#FFCCCCCC"));
                    tvCount.setTextColor(Color.parseColor("#FFCCCCCC"));
                } else if (TextUtils.equals(mSelectCatalogId, bean.getCatalogId())) {
                    tvName.setTextColor(Color.parseColor("#14B37E"));
                    tvCount.setTextColor(Color.parseColor("#14B37E"));
                } else {
                    tvName.setTextColor(Color.parseColor("#CE000000"));
                    tvCount.setTextColor(Color.parseColor("#66000000"));
                }
                // The arrow shows its selected state while the row is expanded, meaning its first
                // child is among the visible rows.
                ivArrow.setSelected(-1 != mBeen.indexOf(bean.getChild().get(0)));
            } else {
                ivArrow.setVisibility(View.GONE);
                ivArrow2.setVisibility(View.VISIBLE);
                itemView.setBackgroundResource(R.drawable.back_ripple);
                // A greyed leaf also loses the ripple, so it looks untappable.
                if (onlyHasContent && bean.getCount() == 0) {
                    tvName.setTextColor(Color.parseColor("#FFCCCCCC"));
                    tvCount.setTextColor(Color.parseColor("#FFCCCCCC"));
                    itemView.setBackgroundResource(R.color.white);
                    ivArrow2.setSelected(false);
                } else if (TextUtils.equals(mSelectCatalogId, bean.getCatalogId())) {
                    tvName.setTextColor(Color.parseColor("#14B37E"));
                    tvCount.setTextColor(Color.parseColor("#14B37E"));
                    ivArrow2.setSelected(true);
                } else {
                    tvName.setTextColor(Color.parseColor("#CE000000"));
                    tvCount.setTextColor(Color.parseColor("#66000000"));
                    ivArrow2.setSelected(false);
                }

            }
        }
    }

    public interface OnCatalogChangeListener {
        /**
         * updateStyle is false for the notice sent during a path walk from openCatalog and true
         * for notices sent from open; selectedIds is a copy, not the adapter's own list.
         */
        void onCatalogChange(CatalogBean bean, List<String> selectedIds, boolean updateStyle);

        /**
         * Called when a path walk finds that an id is not among the visible rows.
         */
        void onWithoutCatalog();
    }

}
