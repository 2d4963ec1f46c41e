/*
 * Shows a catalog tree as a flat RecyclerView list in which an expanded branch's children sit
 * directly after its row. mBeen holds the visible rows, mSelectIds the ids of expanded branches
 * from the top level down, and mSelectCatalogId the chosen leaf. Each open, close and count update
 * edits these together and then redraws. setData opens a path of ids one step at a time, taps go
 * through ItemHolder to open or close a row after a short delay, and OnCatalogChangeListener is
 * told when a leaf is chosen or cleared, a branch is expanded, or a path id has no row.
 */
package com.xh.acldtch.module.exercise.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class CatalogAdapterV4 extends RecyclerView.Adapter<CatalogAdapterV4.ItemHolder> {

    /**
     * Visible rows in display order; expanding a row inserts its direct children right after it,
     * so positions shift on every open or close.
     */
    private List<CatalogBean> mBeen = new ArrayList<>();

    /**
     * 选中列表ID
     */
    private List<String> mSelectIds = new ArrayList<>();

    /**
     * 选中的目录id
     */
    private String mSelectCatalogId;

    /**
     * Receives leaf selections, deselections, branch expansions and the case where a requested
     * path id has no row.
     */
    private OnCatalogChangeListener mListener;

    /**
     * Taken from the first parent seen in onCreateViewHolder and reused for all later inflation.
     */
    private Context context;

    /**
     * Pixel size of dp_9, cached with the context and passed to each row's dotted line as its
     * spacing.
     */
    private int height;

    /**
     * When true, rows show their count, except rows whose count is negative.
     */
    private boolean show = false;

    /**
     * When true, expanding a branch by tap also notifies the listener, not only choosing a leaf.
     */
    private boolean canClick = false;
    /**
     * Lets openCatalog report the leaf it reaches to the listener once; it is set to false after
     * that report and stays false until setFirst is called.
     */
    private boolean first = true;

    /**
     * The no-argument constructor keeps first at true.
     */
    public CatalogAdapterV4(boolean first) {
        this.first = first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public CatalogAdapterV4() {
    }

    /**
     * Replaces all rows and the expanded path, then opens the given id path from the top level; a
     * null or empty ids list makes openCatalog report the first row with an empty path.
     */
    public void setData(List<CatalogBean> been, List<String> ids) {
        mBeen.clear();
        mSelectIds.clear();
        if (been != null && been.size() > 0)
            mBeen.addAll(been);
        openDefault(ids);
        notifyDataSetChanged();
    }

    /**
     * Keeps the current rows but moves to a new path: the expanded top-level branch,
     * mSelectIds.get(0), is closed first so its rows go away, then the new path is opened.
     */
    public void setData(List<String> ids) {
        if (!Utils.isListEmpty(mSelectIds)) {
            int size = mBeen.size();
            for (int i = 0; i < size; i++) {
                CatalogBean catalogBean = mBeen.get(i);
                if (TextUtils.equals(mSelectIds.get(0), catalogBean.getCatalogId())) {
                    close(catalogBean);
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

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Sets an absolute count on one row and pushes only the difference up the tree. Example: leaf
     * 3 set to 5 gives tempCount 2, so a parent at 10 becomes 12.
     */
    public void updateCurCount(String catalogId, int count) {
        if (TextUtils.isEmpty(catalogId)) return;
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean catalogBean = mBeen.get(i);
            if (TextUtils.equals(catalogId, catalogBean.getCatalogId())) {
                int localCount = catalogBean.getCount();
                int tempCount = count - localCount;
                catalogBean.setCount(count);
                notifyItemChanged(i);
                //更新父节点
                String parentId = catalogBean.getParentId();
                updateCount(parentId, tempCount);
                break;
            }
        }
    }

    /**
     * Adds a delta to a row and, with the same delta, to each ancestor found among the visible
     * rows; it stops at an empty parent id or a parent that is not in mBeen.
     */
    public void updateCount(String catalogId, int count) {
        if (TextUtils.isEmpty(catalogId)) return;
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean catalogBean = mBeen.get(i);
            if (TextUtils.equals(catalogId, catalogBean.getCatalogId())) {
                int localCount = catalogBean.getCount();
                int newCount = localCount + count;
                // The stored count is clamped at zero, but the unclamped delta still goes up, so a
                // parent at 1 with delta -3 becomes 0 while its parent still loses 3.
                catalogBean.setCount(newCount >= 0 ? newCount : 0);
                notifyItemChanged(i);
                //更新父节点
                String parentId = catalogBean.getParentId();
                updateCount(parentId, count);
                break;
            }
        }
    }

    /**
     * 默认展开节点
     */
    private void openDefault(List<String> ids) {
        // With no rows there is nothing to open, so the listener is not called.
        if (mBeen.size() <= 0) return;
        if (ids == null) ids = new ArrayList<>();
        openCatalog(ids);
    }

    /**
     * Builds a first-child path: appends the first bean's id, then recurses into that bean's first
     * child until it reaches a bean without children.
     */
    private void setDefaultCatalogId(List<CatalogBean> beans, List<String> ids) {
        if (beans.size() <= 0) return;
        CatalogBean catalogBean = beans.get(0);
        ids.add(catalogBean.getCatalogId());
        List<CatalogBean> child = catalogBean.getChild();
        if (child != null && child.size() > 0) {
            setDefaultCatalogId(child, ids);
        }
    }

    /**
     * Consumes ids: each step removes the first id, expands that row if it has children and
     * recurses. If the path runs out on a branch, that branch's first child id is appended, so the
     * descent goes on until it reaches a leaf. Example: ids [A] where A holds B, a leaf, expands
     * A, then selects B.
     */
    private void openCatalog(List<String> ids) {
        boolean hasCatalog = false;
        if (ids != null && ids.size() > 0) {
            // The caller's list is changed here and may be added to below, so callers should not
            // reuse it afterwards.
            String id = ids.remove(0);
            int size = mBeen.size();
            for (int i = 0; i < size; i++) {
                CatalogBean catalogBean = mBeen.get(i);
                if (TextUtils.equals(catalogBean.getCatalogId(), id)) {
                    hasCatalog = true;
                    List<CatalogBean> child = catalogBean.getChild();
                    if (child != null && child.size() > 0) {
                        // Children go in directly after their parent row; the loop breaks right
                        // after, so the shifted indices are never read.
                        mBeen.addAll(i + 1, child);
                        mSelectIds.add(catalogBean.getCatalogId());
                        if (ids.size() == 0)
                            ids.add(child.get(0).getCatalogId());
                        openCatalog(ids);
                    } else {
                        mSelectCatalogId = catalogBean.getCatalogId();
                        // A reached leaf becomes the selection every time, but the listener hears
                        // of it only on the first open, with isClick false.
                        if (mListener != null && first) {
                            first = false;
                            List<String> idList = new ArrayList<>(mSelectIds);
                            idList.add(mSelectCatalogId);
                            mListener.onCatalogChange(catalogBean, idList, false);
                        }
                    }
                    break;
                }
            }
            // A path id that matches no visible row stops the descent and is reported through
            // onWithoutCatalog.
            if (!hasCatalog) {
                if (null != mListener) {
                    mListener.onWithoutCatalog();
                }
            }
        } else {
            // An empty path reports the first row with an empty id list and isClick true.
            mListener.onCatalogChange(mBeen.get(0), new ArrayList<>(), true);
        }
    }

    /**
     * Handles a tap on a row that is not an expanded branch: it collapses the branch expanded
     * beside it, then expands this row or selects it if it is a leaf.
     */
    private void open(CatalogBean catalogBean, boolean isClick) {
        String catalogId = catalogBean.getCatalogId();
        boolean isCatalog = TextUtils.equals(mSelectCatalogId, catalogId);
        // Tapping the selected leaf again clears the selection and sends the listener an empty
        // path.
        if (isCatalog || mSelectIds.contains(catalogId)) {
            if (mListener != null && isClick) {
                mSelectCatalogId = "";
                mListener.onCatalogChange(catalogBean, new ArrayList<>(), true);
            }
            notifyDataSetChanged();
            return;
        }
        // This must come first, because it removes rows and so moves this row's position; the loop
        // below finds the row again by id.
        remove(catalogBean);
        boolean doingRun = false;
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean catalogBean1 = mBeen.get(i);
            if (TextUtils.equals(catalogId, catalogBean1.getCatalogId())) {
                List<CatalogBean> child = catalogBean.getChild();
                if (child != null && child.size() > 0) {
                    mSelectIds.add(catalogId);
                    mBeen.addAll(i + 1, child);
                    // The reported list has the current leaf id added after the path, even though
                    // that leaf does not belong to the branch being expanded.
                    if (canClick && mListener != null) {
                        List<String> idList = new ArrayList<>(mSelectIds);
                        idList.add(mSelectCatalogId);
                        if (isClick) {
                            mListener.onCatalogChange(catalogBean, idList, true);
                        }
                    }
                } else {
                    doingRun = true;
                    mSelectCatalogId = catalogId;
                    if (mListener != null) {
                        List<String> idList = new ArrayList<>(mSelectIds);
                        idList.add(mSelectCatalogId);
                        if (isClick) {
                            mListener.onCatalogChange(catalogBean, idList, true);
                        }
                    }
                }
                break;
            }
        }
        // Selecting a leaf redraws at once and again after 300 ms. Expanding a branch redraws at
        // once.
        if (doingRun) {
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
     * Collapses whatever is expanded at the tapped row's depth. Example: path [A, B], tapping C
     * under A cuts the path to [A] and removes B's descendants; tapping a top-level row takes A,
     * clears the path and removes A's descendants.
     */
    private void remove(CatalogBean catalogBean) {
        int index = mSelectIds.indexOf(catalogBean.getParentId());
        String catalogId;
        if (index > -1) {
            index++;
            if (index < mSelectIds.size()) {
                catalogId = mSelectIds.get(index);
                mSelectIds.subList(index, mSelectIds.size()).clear();
            } else {
                // The parent is the last entry of the path, so the node collapsed here is the
                // current leaf.
                catalogId = mSelectCatalogId;
            }
        } else {
            catalogId = mSelectIds.size() > 0 ? mSelectIds.get(0) : null;
            mSelectIds.clear();
        }
        // Holds every descendant id, expanded or not, so rows from any depth below are removed.
        Set<String> ids = new HashSet<>();
        for (CatalogBean catalogBean1 : mBeen) {
            if (TextUtils.equals(catalogBean1.getCatalogId(), catalogId)) {
                List<CatalogBean> child = catalogBean1.getChild();
                if (child != null && child.size() > 0) {
                    setChildIds(ids, child);
                }
                break;
            }
        }
        // Walks backwards so that removing a row does not shift the rows still to be checked; each
        // id is taken out of the set once, so only its last row is removed.
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String id = mBeen.get(i).getCatalogId();
            if (ids.contains(id)) {
                ids.remove(id);
                mBeen.remove(i);
            }
        }
    }

    /**
     * Collapses an expanded branch by removing all its descendant rows and taking its own id out
     * of the path; a row that is not in the path is left as it is.
     */
    private void close(CatalogBean catalogBean) {
        String id = catalogBean.getCatalogId();
        if (!mSelectIds.contains(id)) return;
        Set<String> ids = new HashSet<>();
        List<CatalogBean> child = catalogBean.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(ids, child);
        }
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String id1 = mBeen.get(i).getCatalogId();
            if (TextUtils.equals(id, id1)) {
                mSelectIds.remove(id);
            } else if (ids.contains(id1)) {
                ids.remove(id1);
                mBeen.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Depth-first gathering of all descendant ids at any depth, whether their rows are shown or
     * not.
     */
    private void setChildIds(Set<String> ids, List<CatalogBean> beans) {
        for (CatalogBean catalogBean : beans) {
            ids.add(catalogBean.getCatalogId());
            List<CatalogBean> child = catalogBean.getChild();
            if (child != null && child.size() > 0)
                setChildIds(ids, child);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and the dp_9 size are read once; all holders are inflated from the first
        // parent's context.
        if (context == null) {
            context = parent.getContext();
            height = context.getResources().getDimensionPixelSize(R.dimen.dp_9);
        }
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog_v4, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.setData(mBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    public void setOnCatalogChangeListener(OnCatalogChangeListener listener) {
        mListener = listener;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        private CatalogBean bean;
        private TextView tvName;
        private ImageView ivArrow;
        private LinearLayout parent;
        private DottedLine dottedLine;
        private TextView tvCount;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(com.tom.player.R.id.tv_count);
            ivArrow = itemView.findViewById(com.xh.acldlib.R.id.iv_arrow);
            parent = itemView.findViewById(R.id.parent);
            dottedLine = itemView.findViewById(R.id.dotted_line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeat taps are dropped. The open/close choice is made after the 100 ms
                    // delay, against the path as it is then, for the bean bound at the tap.
                    if (OnClickHelper.isFastDoubleClick()) return;
                    if (bean == null) return;
                    // The bean is copied into a final local so the delayed task acts on the tapped
                    // row even if the holder is rebound in the meantime.
                    final CatalogBean bean = ItemHolder.this.bean;
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean close = mSelectIds.contains(bean.getCatalogId());
                            if (close) {
                                close(bean);
                            } else {
                                open(bean, true);
                            }
                        }
                    }, 100);
                }
            });
        }

        /**
         * Binds one row: builds its name, indent and dotted lines, count, arrow and colours from
         * the bean and the adapter's current path and leaf selection.
         */
        void setData(CatalogBean bean) {
            ItemHolder.this.bean = bean;
            if (bean instanceof Catalog) {
                Catalog catalog = (Catalog) bean;
                String levelName = catalog.getLevelName();
                // Level names with a dot are shown before the name with two spaces between;
                // otherwise only the trimmed name is shown.
                if (levelName.contains(".")) {
                    tvName.setText(catalog.getLevelName() + "  " + bean.getName());
                } else {
                    tvName.setText(bean.getName().trim());
                }
                dottedLine.setSpace(height, DensityUtil.dp2px(25f));
                dottedLine.setHalfType(catalog.getHalfType());
                // Recycled rows keep their old indent views, so they are cleared before one dotted
                // view is added for each level.
                parent.removeAllViews();
                int level = catalog.getLevel();
                List<Integer> halfTypes = catalog.getHalfTypes();
                if (level > 0) {
                    for (int i = 0; i < level; i++) {
                        View view1 = LayoutInflater.from(context).inflate(R.layout.view_dotted, parent, false);
                        DottedLine dotted = view1.findViewById(R.id.dotted);
                        // halfTypes needs at least level entries, one for each indent column, read
                        // in order.
                        dotted.setHalfType(halfTypes.get(i));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_24), ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
                        dotted.setLayoutParams(layoutParams);
                        parent.addView(dotted);
                    }
                }
            } else {
                tvName.setText(bean.getName());
            }
            LogUtils.INSTANCE.d("catalogAdapter", "bean.CatalogId----->" + bean.getCatalogId() + ",count-->" + bean.getCount());
            if (show) {
                tvCount.setVisibility(bean.getCount() < 0 ? View.GONE : View.VISIBLE);
                tvCount.setText(bean.getCount() + "");
            } else {
                tvCount.setVisibility(View.GONE);
            }
            // Branch rows use a plain white background and point the arrow by whether they are
            // expanded; leaf rows always show the selected arrow and are highlighted only when
            // they are the chosen leaf.
            if (bean.getChild() != null && bean.getChild().size() > 0) {
                itemView.setBackgroundResource(R.color.white);
                tvName.setTextColor(Color.parseColor("#CE000000"));
                tvCount.setTextColor(Color.parseColor("#66000000"));
                ivArrow.setSelected(mSelectIds.contains(bean.getCatalogId()));
            } else {
                ivArrow.setSelected(true);
                itemView.setBackgroundResource(R.drawable.back_ripple);
                if (TextUtils.equals(mSelectCatalogId, bean.getCatalogId())) {
                    tvName.setTextColor(Color.parseColor("#14B37E"));
                    tvCount.setTextColor(Color.parseColor("#14B37E"));
                } else {
                    tvName.setTextColor(Color.parseColor("#CE000000"));
                    tvCount.setTextColor(Color.parseColor("#66000000"));
                }
            }
        }

    }

    /**
     * selectIds holds the expanded path followed by the leaf id, or is empty when the selection is
     * cleared or when there is no path; isClick is false only for the automatic report from
     * openCatalog.
     */
    public interface OnCatalogChangeListener {
        void onCatalogChange(CatalogBean catalogBean, List<String> selectIds, boolean isClick);

        /**
         * Called when a requested path id has no matching visible row.
         */
        void onWithoutCatalog();
    }

}
