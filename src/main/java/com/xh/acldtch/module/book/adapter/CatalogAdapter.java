/*
 * Shows a catalog tree in a RecyclerView as a flat accordion list. Opening a parent row inserts
 * its children directly after it, and closing it removes every descendant row. mSelectIds holds
 * the ids of expanded parents in order from the top level down, and mSelectCatalogId holds the
 * chosen leaf; both decide which arrow state and highlight each bound row shows. setData rebuilds
 * the list and opens a requested or default path, row clicks go to open or close, and count
 * changes travel up through parent ids. The listener hears when a leaf is chosen or when a
 * requested id is not in the list.
 */
package com.xh.acldtch.module.book.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ItemHolder> {

    /**
     * Id of the selected leaf row, drawn with a visible background; setData resets it to null
     * until a leaf is opened again.
     */
    private String mSelectCatalogId;

    /**
     * Ids of expanded parent rows from the top level down; a row whose id is here closes when
     * clicked instead of opening.
     */
    private List<String> mSelectIds;

    /**
     * The visible rows; each expanded parent's children sit directly after it.
     */
    private List<CatalogBean> mBeen;

    private OnCatalogChangeListener mListener;

    public CatalogAdapter() {
        AppMethodBeat.i(14498);
        mSelectIds = new ArrayList<>();
        mBeen = new ArrayList<>();
        AppMethodBeat.o(14498);
    }

    /**
     * Rebuilds all state from scratch. openDefault may call the listener at once, so
     * setOnCatalogChangeListener must be called before this for that first selection to be
     * reported.
     */
    public void setData(List<CatalogBean> been, List<String> ids) {
        AppMethodBeat.i(14501);
        mBeen.clear();
        mSelectIds.clear();
        mSelectCatalogId = null;
        if (been != null && been.size() > 0) {
            mBeen.addAll(been);
        }
        openDefault(ids);
        notifyDataSetChanged();
        AppMethodBeat.o(14501);
    }

    /**
     * Sets an absolute count on the matching visible row and pushes only the difference to its
     * ancestors; e.g. 3 to 5 adds 2 to the parent. Rows not in mBeen, such as children of a
     * collapsed parent, are not found, and the climb stops at the first ancestor missing from the
     * list.
     */
    public void updateCurCount(String CatalogId, int curCount) {
        AppMethodBeat.i(14508);
        if (TextUtils.isEmpty(CatalogId)) {
            AppMethodBeat.o(14508);
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(CatalogId, bean.getCatalogId())) {
                int oldCount = bean.getCount();
                bean.setCount(curCount);
                notifyItemChanged(i);
                updateCount(bean.getParentId(), curCount - oldCount);
                AppMethodBeat.o(14508);
                return;
            }
        }
        AppMethodBeat.o(14508);
    }

    /**
     * Adds countChange to the matching row and clamps the result at 0, but passes the unclamped
     * change upward; e.g. a row at 1 with change -3 becomes 0 while a parent at 10 becomes 7.
     * Recursion ends at an empty parent id or one not in the list.
     */
    public void updateCount(String CatalogId, int countChange) {
        AppMethodBeat.i(14519);
        if (TextUtils.isEmpty(CatalogId)) {
            AppMethodBeat.o(14519);
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(CatalogId, bean.getCatalogId())) {
                int count = bean.getCount() + countChange;
                bean.setCount(count < 0 ? 0 : count);
                notifyItemChanged(i);
                updateCount(bean.getParentId(), countChange);
                AppMethodBeat.o(14519);
                return;
            }
        }
        AppMethodBeat.o(14519);
    }

    /**
     * An empty or null ids list is filled with the first-child chain. openCatalog removes entries
     * from the list, so a list passed to setData is emptied.
     */
    private void openDefault(List<String> ids) {
        AppMethodBeat.i(14521);
        if (mBeen.size() <= 0) {
            AppMethodBeat.o(14521);
            return;
        }
        if (ids == null) {
            ids = new ArrayList<>();
        }
        if (ids.size() <= 0) {
            setDefaultCatalogId(mBeen, ids);
        }
        openCatalog(ids);
        AppMethodBeat.o(14521);
    }

    /**
     * Follows the first row at each level; e.g. top row A whose first child B has no children
     * gives [A, B].
     */
    private void setDefaultCatalogId(List<CatalogBean> beans, List<String> ids) {
        AppMethodBeat.i(14525);
        if (beans.size() <= 0) {
            AppMethodBeat.o(14525);
            return;
        }
        CatalogBean bean = beans.get(0);
        ids.add(bean.getCatalogId());
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setDefaultCatalogId(child, ids);
        }
        AppMethodBeat.o(14525);
    }

    /**
     * Consumes ids front to back; each later id is searched in mBeen after the previous parent's
     * children were spliced in, so it can match one of them. Reaching a leaf stops the walk,
     * ignoring any remaining ids, and notifies the listener with a null path.
     */
    private void openCatalog(List<String> ids) {
        AppMethodBeat.i(14529);
        if (ids == null || ids.size() <= 0) {
            AppMethodBeat.o(14529);
            return;
        }
        String id = ids.remove(0);
        boolean open = false;
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(bean.getCatalogId(), id)) {
                List<CatalogBean> child = bean.getChild();
                if (child != null && child.size() > 0) {
                    // Inserting at i + 1 draws the children right under their parent.
                    mBeen.addAll(i + 1, child);
                    mSelectIds.add(bean.getCatalogId());
                    openCatalog(ids);
                } else {
                    mSelectCatalogId = bean.getCatalogId();
                    if (mListener != null) {
                        mListener.onCatalogChange(bean, null);
                    }
                }
                open = true;
                break;
            }
        }
        // Also fires when a child id further down the path is not found after its parents opened.
        if (!open) {
            if (mListener != null) {
                mListener.onWithoutCatalog();
            }
        }
        AppMethodBeat.o(14529);
    }

    /**
     * Collapses whatever branch is open at the clicked row's level, then expands the clicked row
     * or selects it if it is a leaf.
     */
    private void open(CatalogBean openBean) {
        AppMethodBeat.i(14541);
        String catalogId = openBean.getCatalogId();
        // Clicking the selected leaf or an already open parent changes nothing.
        if (TextUtils.equals(mSelectCatalogId, catalogId) || mSelectIds.contains(catalogId)) {
            AppMethodBeat.o(14541);
            return;
        }
        // If the parent is expanded, the entry after it in mSelectIds (or the selected leaf) is
        // the sibling branch to collapse, and deeper entries are dropped; e.g. [A, B] with a click
        // on a child of A collapses B and leaves [A]. Otherwise the first open top-level branch is
        // collapsed and all entries are cleared.
        int openUpId = mSelectIds.indexOf(openBean.getParentId());
        String id;
        if (openUpId > -1) {
            int nextIdIndex = openUpId + 1;
            id = nextIdIndex < mSelectIds.size() ? mSelectIds.get(nextIdIndex) : mSelectCatalogId;
            mSelectIds.subList(nextIdIndex, mSelectIds.size()).clear();
        } else {
            id = mSelectIds.size() > 0 ? mSelectIds.get(0) : null;
            mSelectIds.clear();
        }
        // Collects every descendant id at any depth, because nested open levels are rows in mBeen
        // too.
        Set<String> ids = new HashSet<>();
        for (CatalogBean bean : mBeen) {
            if (TextUtils.equals(bean.getCatalogId(), id)) {
                List<CatalogBean> child = bean.getChild();
                if (child != null && child.size() > 0) {
                    setChildIds(ids, child);
                }
                break;
            }
        }
        // Walking backwards keeps removals from shifting rows not yet checked; removing each id
        // from the set drops only one row per id.
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String CatalogId = mBeen.get(i).getCatalogId();
            if (ids.contains(CatalogId)) {
                ids.remove(CatalogId);
                mBeen.remove(i);
            }
        }

        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(catalogId, bean.getCatalogId())) {
                List<CatalogBean> child = openBean.getChild();
                if (child != null && child.size() > 0) {
                    mSelectIds.add(catalogId);
                    mBeen.addAll(i + 1, child);
                } else {
                    mSelectCatalogId = catalogId;
                    if (mListener != null) {
                        // The listener receives a copy: the open parent path with the leaf
                        // appended last.
                        List<String> selectIds = new ArrayList<>(mSelectIds);
                        selectIds.add(mSelectCatalogId);
                        mListener.onCatalogChange(openBean, selectIds);
                    }
                }
                break;
            }
        }
        // A full refresh, since rows may have been both removed and inserted.
        notifyDataSetChanged();
        AppMethodBeat.o(14541);
    }

    /**
     * Only acts on an expanded row; it removes all of that row's descendant rows.
     */
    private void close(CatalogBean closeBean) {
        AppMethodBeat.i(14545);
        String closeId = closeBean.getCatalogId();
        if (!mSelectIds.contains(closeId)) {
            AppMethodBeat.o(14545);
            return;
        }
        Set<String> ids = new HashSet<>();
        List<CatalogBean> child = closeBean.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(ids, child);
        }
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String CatalogId = mBeen.get(i).getCatalogId();
            // The closed row itself stays visible; only its id leaves mSelectIds, which turns its
            // arrow off on rebind.
            if (TextUtils.equals(closeId, CatalogId)) {
                mSelectIds.remove(closeId);
            } else if (ids.contains(CatalogId)) {
                ids.remove(CatalogId);
                mBeen.remove(i);
            }
        }
        notifyDataSetChanged();
        AppMethodBeat.o(14545);
    }

    /**
     * Depth-first collection of all descendant ids, whether or not those levels are expanded.
     */
    private void setChildIds(Set<String> ids, List<CatalogBean> beans) {
        AppMethodBeat.i(14547);
        for (CatalogBean bean : beans) {
            String CatalogId = bean.getCatalogId();
            ids.add(CatalogId);
            List<CatalogBean> child = bean.getChild();
            if (child != null && child.size() > 0) {
                setChildIds(ids, child);
            }
        }
        AppMethodBeat.o(14547);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(14548);
        ItemHolder holder = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalog, parent, false));
        AppMethodBeat.o(14548);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        AppMethodBeat.i(14551);
        holder.setData(mBeen.get(position));
        AppMethodBeat.o(14551);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(14552);
        int size = mBeen.size();
        AppMethodBeat.o(14552);
        return size;
    }

    public void setOnCatalogChangeListener(OnCatalogChangeListener listener) {
        mListener = listener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private View llBackground;
        private TextView tvName;
        private TextView tvCount;
        private ImageView ivArrow;
        private CatalogBean bean;

        ItemHolder(View view) {
            super(view);
            AppMethodBeat.i(14418);
            llBackground = view.findViewById(R.id.ll_background);
            tvName = view.findViewById(R.id.tvName);
            tvCount = view.findViewById(com.tom.player.R.id.tv_count);
            ivArrow = view.findViewById(com.xh.acldlib.R.id.iv_arrow);
            // A click toggles by the same rule the arrow shows: close when the row is expanded,
            // open otherwise.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(14411);
                    // bean is null until the holder is first bound.
                    if (bean == null) {
                        AppMethodBeat.o(14411);
                        return;
                    }
                    if (mSelectIds.contains(bean.getCatalogId())) {
                        close(bean);
                    } else {
                        open(bean);
                    }
                    AppMethodBeat.o(14411);
                }
            });
            AppMethodBeat.o(14418);
        }

        void setData(CatalogBean bean) {
            AppMethodBeat.i(14433);
            this.bean = bean;
            tvName.setText(bean.getName());
            LogUtils.INSTANCE.d("catalogAdapter","bean.CatalogId----->"+bean.getCatalogId()+",count-->"+bean .getCount());
            // A negative count hides the count view; zero and above show it.
            tvCount.setVisibility(bean.getCount() >= 0 ? View.VISIBLE : View.GONE);
            tvCount.setText(String.valueOf(bean.getCount()));
            // Parent rows never get the highlight and show a selected arrow while expanded; leaves
            // keep the arrow's space with INVISIBLE and are highlighted only when they are the
            // selected leaf.
            if (bean.getChild() != null && bean.getChild().size() > 0) {
                llBackground.setVisibility(View.GONE);
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow.setSelected(mSelectIds.contains(bean.getCatalogId()));
            } else {
                ivArrow.setVisibility(View.INVISIBLE);
                llBackground.setVisibility(TextUtils.equals(mSelectCatalogId, bean.getCatalogId()) ? View.VISIBLE : View.GONE);
            }
            AppMethodBeat.o(14433);
        }
    }

    /**
     * onCatalogChange gets a null list when the leaf was reached through setData, and the full
     * path when it was chosen by a click.
     */
    public interface OnCatalogChangeListener {
        void onCatalogChange(CatalogBean bean, List<String> allSelectIds);
        void onWithoutCatalog();
    }
}
