/*
 * Shows a catalog tree as a flat RecyclerView list: expanding a node inserts its children directly
 * after its row in mBeen, and collapsing removes every descendant row found there. mSelectIds
 * holds the expanded path from the top level down, and mSelectCatalogId holds the selected leaf.
 * Initial data opens a path of ids one level at a time. Row clicks are posted to the main handler
 * and then toggle the node through open or close. Paper counts can be changed for one catalog and
 * the change passed up through its parent rows, and each change is reported to the listener.
 */
package com.xh.acldtch.module.workroll.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogListBean;
import com.xh.acldtch.module.workroll.listeners.OnWorkRollCatalogChangeListener;
import com.xh.xhcore.common.util.DensityUtil;
import com.pribelio.component.base.widget.DottedLine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkRollCatalogAdapter extends RecyclerView.Adapter<WorkRollCatalogAdapter.WorkRollCatalogViewHolder> {

    /**
     * Both fields are filled on the first onCreateViewHolder call and reused by every bind after
     * it.
     */
    private Context context;
    private int height;
    /**
     * 当前选择的目录id
     */
    private String mSelectCatalogId;

    /**
     * 已经打开的目录
     */
    private final List<String> mSelectIds = new ArrayList<>();
    /**
     * 目录总数
     */
    private final List<WorkRollCatalogListBean> mBeen = new ArrayList<>();

    /**
     * Gets onCatalogChange with the row bean and a copy of the expanded path plus the selected
     * leaf id, or onWithoutCatalog when a requested id is not among the rows.
     */
    private OnWorkRollCatalogChangeListener mListener;
    private boolean showCatalogCount = true;
    private boolean canClick = false;
    /**
     * One-shot gate: openCatalog reports the leaf it reaches only while this is true and then
     * clears it, so later programmatic opens stay silent until setFirst(true).
     */
    private boolean first;

    public WorkRollCatalogAdapter(boolean first) {
        this.first = first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public WorkRollCatalogAdapter() {
        this(true);
    }

    public void setOnCatalogChangeListener(OnWorkRollCatalogChangeListener l) {
        mListener = l;
    }

    /**
     * 设置数据，并设置默认选择的目录id
     *
     * @param data      目录数据
     * @param defaultId 默认选择的目录id
     */
    public void setData(List<WorkRollCatalogListBean> data, List<String> defaultId) {
        // Both lists are cleared before the rebuild, so rows and path from the last data set never
        // mix with the new ones.
        mBeen.clear();
        mSelectIds.clear();
        if (!Utils.isListEmpty(data)) {
            mBeen.addAll(data);
        }
        // The defaultId list is consumed by openCatalog, and a non-null empty list gets the
        // default path added to it, so callers should not reuse it.
        openDefault(defaultId);
        notifyDataSetChanged();
    }

    /**
     * Collapses the current top-level expanded branch, then opens the given path in the rows
     * already loaded; the list passed in is consumed.
     */
    public void setData(List<String> newCatalog) {
        if (!Utils.isListEmpty(mSelectIds)) {
            int size = mBeen.size();
            for (int i = 0; i < size; i++) {
                WorkRollCatalogListBean bean = mBeen.get(i);
                // Index 0 of mSelectIds is always the top-level expanded catalog, so closing it
                // removes the visible descendant rows of the whole branch.
                if (TextUtils.equals(mSelectIds.get(0), bean.getCatalogId())) {
                    close(bean);
                    break;
                }
            }
            mSelectIds.clear();
        }
        openCatalog(newCatalog);
        notifyDataSetChanged();
    }

    public void setShowCatalogCount(boolean showCount) {
        showCatalogCount = showCount;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Sets an absolute count and passes the difference up. Example: a leaf going from 3 to 5 gives
     * +2, so a parent at 10 becomes 12 and its own parent also gains 2.
     */
    public void updateCurCount(String catalogId, int newCount) {
        if (TextUtils.isEmpty(catalogId)) {
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            WorkRollCatalogListBean bean = mBeen.get(i);
            if (TextUtils.equals(catalogId, bean.getCatalogId())) {
                int count = bean.getPaperCount();
                bean.setPaperCount(newCount);
                notifyItemChanged(i);
                // Only rows present in mBeen are found, so the change stops at a parent id that is
                // empty or not shown.
                updateCount(bean.getParentCatalogId(), newCount - count);
                break;
            }
        }
    }

    /**
     * Walks up the parent chain recursively, one row per level, and stops when the parent id is
     * empty or has no row.
     */
    public void updateCount(String catalogId, int updateCount) {
        if (TextUtils.isEmpty(catalogId)) {
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            WorkRollCatalogListBean bean = mBeen.get(i);
            if (TextUtils.equals(catalogId, bean.getCatalogId())) {
                int count = bean.getPaperCount();
                count += updateCount;
                // Clamped at zero: a count of 1 with a change of -3 ends as 0, not -2.
                bean.setPaperCount(count >= 0 ? count : 0);
                notifyItemChanged(i);
                updateCount(bean.getParentCatalogId(), updateCount);
                break;
            }
        }
    }

    /**
     * 设置默认选择的目录
     *
     * @param newCatalog
     */
    private void openDefault(List<String> newCatalog) {
        // With no rows nothing can be opened, and the listener is not told.
        if (Utils.isListEmpty(mBeen)) {
            return;
        }
        if (newCatalog == null) {
            newCatalog = new ArrayList<>();
        }
        // An empty path means "open the first branch all the way down".
        if (newCatalog.isEmpty()) {
            setDefaultCatalogId(mBeen, newCatalog);
        }
        openCatalog(newCatalog);
    }

    /**
     * Follows the first child at each level. Example: top-level A with children [A1, A2], and A1
     * with no children, gives [A, A1].
     */
    private void setDefaultCatalogId(List<WorkRollCatalogListBean> been, List<String> newCatalog) {
        if (been.isEmpty()) {
            return;
        }
        WorkRollCatalogListBean bean = been.get(0);
        newCatalog.add(bean.getCatalogId());
        List<WorkRollCatalogListBean> child = bean.getChild();
        if (child != null && !child.isEmpty()) {
            setDefaultCatalogId(child, newCatalog);
        }
    }

    /**
     * 展开新目录
     *
     * @param newCatalog 新目录名称
     */
    private void openCatalog(List<String> newCatalog) {
        // Opens one level per call. It takes the first id, expands or selects the matching row,
        // then recurses on the rest of the list.
        if (newCatalog == null || newCatalog.isEmpty()) {
            return;
        }
        boolean have = false;

        // Removing the head both gets the id and shrinks the list for the recursive call.
        String newCatalogId = newCatalog.remove(0);
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            WorkRollCatalogListBean item = mBeen.get(i);
            if (TextUtils.equals(item.getCatalogId(), newCatalogId)) {
                have = true;
                List<WorkRollCatalogListBean> child = item.getChild();
                // A leaf ends the path, and any ids still left in the list are ignored.
                if (child == null || child.size() <= 0) {
                    mSelectCatalogId = item.getCatalogId();
                    // The flag passed is false, which marks a programmatic selection rather than a
                    // tap.
                    if (mListener != null && first) {
                        first = false;
                        List<String> newIds = new ArrayList<>(mSelectIds);
                        newIds.add(mSelectCatalogId);
                        mListener.onCatalogChange(item, newIds, false);
                    }
                } else {
                    // Children go right after their parent so the flat list reads as the tree.
                    // Example: rows [A, B] with A opened become [A, A1, A2, B].
                    mBeen.addAll(i + 1, child);
                    mSelectIds.add(item.getCatalogId());
                    // When the given path stops at a branch, the first child is opened next, so
                    // opening always ends on a leaf or on an id it cannot find.
                    if (newCatalog.size() == 0) {
                        newCatalog.add(child.get(0).getCatalogId());
                    }
                    openCatalog(newCatalog);
                }
                break;
            }
        }
        // Fires at whatever depth the id was missing, and any levels already expanded stay open.
        if (!have) {
            if (mListener != null) {
                mListener.onWithoutCatalog();
            }
        }
    }

    /**
     * 打开目录
     *
     * @param catalog    要打开的目录
     * @param openSelect 是否选中刚刚打开的目录
     */
    private void open(WorkRollCatalogListBean catalog, boolean openSelect) {
        // Opens a tapped row. A leaf becomes the selection, while a branch closes the sibling
        // branch that was open and inserts its own children.
        String catalogId = catalog.getCatalogId();
        // 当打开的是已经打开并选中的目录或者已经选中的目录则直接选中本已经打开的目录
        if (TextUtils.equals(mSelectCatalogId, catalogId) || mSelectIds.contains(catalogId)) {
            if (mListener != null && openSelect) {
                List<String> newIds = new ArrayList<>(mSelectIds);
                newIds.add(mSelectCatalogId);
                mListener.onCatalogChange(catalog, newIds, true);
            }
            return;
        }
        // 关闭之前选择的目录
        remove(catalog);

        // 选中了没有子目录的目录时延迟刷新
        boolean have = false;
        // remove may have shortened mBeen, so the size is read again and the tapped row is found
        // by id, not by its old position.
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            WorkRollCatalogListBean item = mBeen.get(i);
            if (TextUtils.equals(catalogId, item.getCatalogId())) {
                // Children come from the tapped bean, which is the same object stored in the list.
                List<WorkRollCatalogListBean> child = catalog.getChild();
                if (child == null || child.size() <= 0) {
                    have = true;
                    mSelectCatalogId = catalogId;
                    if (mListener != null) {
                        List<String> newIds = new ArrayList<>(mSelectIds);
                        newIds.add(mSelectCatalogId);
                        if (openSelect) {
                            mListener.onCatalogChange(catalog, newIds, true);
                        }
                    }
                    break;
                } else {
                    // A branch is reported only when canClick is set. The id list ends with the
                    // leaf that was selected before, because mSelectCatalogId is not changed here.
                    mSelectIds.add(catalogId);
                    mBeen.addAll(i + 1, child);
                    if (canClick && mListener != null) {
                        List<String> newIds = new ArrayList<>(mSelectIds);
                        newIds.add(mSelectCatalogId);
                        if (openSelect) {
                            mListener.onCatalogChange(catalog, newIds, true);
                        }
                    }
                    break;
                }
            }
        }
        // Choosing a leaf delays the refresh by 300 ms. Expanding a branch refreshes at once.
        if (have) {
            XhTchApplication.mMainHandler.postDelayed(() -> notifyDataSetChanged(), 300);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * 1.选择上级
     * 2.没有上级
     *
     * @param catalog
     */
    private void remove(WorkRollCatalogListBean catalog) {
        // Picks which open branch to collapse before another row opens. Example: with path [A,
        // A1], tapping A2 (parent A) collapses A1, while tapping top-level B collapses A and
        // clears the path.
        String newCatalog;
        // Finds the parent's depth in the path. The entry after it, if any, is the sibling that is
        // open at that level.
        int i = mSelectIds.indexOf(catalog.getParentCatalogId());
        if (i > -1) {
            i++;
            if (i < mSelectIds.size()) {
                newCatalog = mSelectIds.get(i);
                mSelectIds.subList(i, mSelectIds.size()).clear();
            } else {
                newCatalog = mSelectCatalogId;
            }
        } else {
            // When the parent is not on the path, the tapped row is outside the open branch, so
            // the whole path from the top is dropped.
            newCatalog = mSelectIds.size() > 0 ? mSelectIds.get(0) : null;
            mSelectIds.clear();
        }

        // Collects every descendant id of the branch being closed, at any depth, whether or not
        // its row is shown.
        Set<String> newSelectIds = new HashSet<>();
        for (WorkRollCatalogListBean mBean : mBeen) {
            if (TextUtils.equals(mBean.getCatalogId(), newCatalog)) {
                List<WorkRollCatalogListBean> child = mBean.getChild();
                if (child != null && child.size() > 0) {
                    setChildIds(newSelectIds, child);
                }
                break;
            }
        }

        int size = mBeen.size();
        // Going from the end keeps the indexes below j valid while rows are removed, and each id
        // is taken from the set after its first match so only one row per id goes.
        for (int j = size - 1; j >= 0; j--) {
            WorkRollCatalogListBean bean = mBeen.get(j);
            String catalogId = bean.getCatalogId();
            if (newSelectIds.contains(catalogId)) {
                newSelectIds.remove(catalogId);
                mBeen.remove(j);
            }
        }
    }

    /**
     * 关闭目录
     *
     * @param catalog 要关闭的目录
     */
    private void close(WorkRollCatalogListBean catalog) {
        // Only an expanded catalog can be closed. Collapsing removes its descendant rows from
        // mBeen.
        String catalogId = catalog.getCatalogId();
        if (!mSelectIds.contains(catalogId)) {
            return;
        }
        // 关闭该目录下所有已经打开的目录
        Set<String> newSelectIds = new HashSet<>();
        // The whole subtree is collected, so grandchildren that were expanded below it disappear
        // from the rows too.
        List<WorkRollCatalogListBean> child = catalog.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(newSelectIds, child);
        }

        int size = mBeen.size();
        for (int i = size - 1; i >= 0; i--) {
            WorkRollCatalogListBean bean = mBeen.get(i);
            String m_catalogId = bean.getCatalogId();
            // The catalog's own row stays. Only its id leaves the path, so its arrow shows as
            // collapsed on rebind.
            if (TextUtils.equals(catalogId, m_catalogId)) {
                mSelectIds.remove(catalogId);
                continue;
            }
            if (newSelectIds.contains(m_catalogId)) {
                newSelectIds.remove(m_catalogId);
                mBeen.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds ids depth-first into the shared set, recursing into every child list that is not empty.
     */
    private void setChildIds(Set<String> newIds, List<WorkRollCatalogListBean> child) {
        for (WorkRollCatalogListBean bean : child) {
            newIds.add(bean.getCatalogId());
            List<WorkRollCatalogListBean> m_child = bean.getChild();
            if (m_child != null && m_child.size() > 0) {
                setChildIds(newIds, m_child);
            }
        }
    }

    @NonNull
    @Override
    public WorkRollCatalogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The context and the spacing dimension come from the first parent and are used by every
        // later bind.
        if (context == null) {
            context = viewGroup.getContext();
            height = context.getResources().getDimensionPixelSize(R.dimen.dp_9);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_roll_catalog, viewGroup, false);
        return new WorkRollCatalogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkRollCatalogViewHolder viewHolder, int i) {
        viewHolder.setData(mBeen.get(i));
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    protected class WorkRollCatalogViewHolder extends RecyclerView.ViewHolder {
        private final Space spaceTopView;
        private final TextView tvName;
        private final TextView tvCount;
        private final ImageView ivArrow;
        private final ImageView ivUnclassified;
        private final LinearLayout llCatalogParentItem;
        private final LinearLayout parent;
        private final DottedLine dottedLine;
        private WorkRollCatalogListBean bean;

        public WorkRollCatalogViewHolder(View item) {
            super(item);
            spaceTopView = item.findViewById(R.id.spaceTopView);
            tvName = item.findViewById(R.id.item_tv_name);
            tvCount = item.findViewById(R.id.tv_count);
            ivArrow = item.findViewById(R.id.iv_arrow);
            ivUnclassified = item.findViewById(R.id.ivUnclassified);
            llCatalogParentItem = item.findViewById(R.id.llCatalogParentItem);
            parent = item.findViewById(R.id.parent);
            dottedLine = item.findViewById(R.id.dotted_line);

            // Fast repeated taps and rows that are not yet bound are ignored.
            llCatalogParentItem.setOnClickListener(v -> {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if (bean == null) {
                    return;
                }
                // The toggle runs 100 ms later on the main handler. It reads the bean field at
                // that moment and closes the catalog if it is expanded, or opens and reports it
                // otherwise.
                XhTchApplication.mMainHandler.postDelayed(() -> {
                    if (mSelectIds.contains(bean.getCatalogId())) {
                        close(bean);
                    } else {
                        open(bean, true);
                    }
                }, 100);
            });
        }

        /**
         * 设置数据
         *
         * @param bean 目录bean
         */
        void setData(WorkRollCatalogListBean bean) {
            // The bean is kept so the click handler acts on the row this holder currently shows.
            this.bean = bean;
            // 标签数量设置
            if (showCatalogCount) {
                int count = bean.getPaperCount();
                // Negative counts are shown as 0, as updateCount also clamps.
                count = count < 0 ? 0 : count;
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(String.valueOf(count));
            } else {
                tvCount.setVisibility(View.GONE);
            }

            // 名称
            if (bean.isUnclassified()) {
                // This background can be replaced by the child-based colouring below, which always
                // runs last.
                llCatalogParentItem.setBackgroundResource(R.drawable.back_ripple);
                tvName.setText(bean.getCatalogName().trim());

                spaceTopView.setVisibility(View.VISIBLE);
                ivUnclassified.setVisibility(View.VISIBLE);
                ivArrow.setVisibility(View.GONE);
                dottedLine.setVisibility(View.GONE);
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
            } else {
                spaceTopView.setVisibility(View.GONE);
                ivUnclassified.setVisibility(View.GONE);
                ivArrow.setVisibility(View.VISIBLE);
                dottedLine.setVisibility(View.VISIBLE);
                parent.setVisibility(View.VISIBLE);
                // Level names containing a dot are shown in front of the name, with the raw name
                // untrimmed.
                if (bean.getLevelName().contains(".")) {
                    String levelAndName = bean.getLevelName() + "  " + bean.getCatalogName();
                    tvName.setText(levelAndName);
                } else {
                    tvName.setText(bean.getCatalogName().trim());
                }
                dottedLine.setSpace(height, DensityUtil.dp2px(25));
                dottedLine.setHalfType(bean.getHalfType());
                parent.removeAllViews();
                // One dotted guide is added per level to indent the row, so halfTypes must have at
                // least level entries or get(i) throws.
                int level = bean.getLevel();
                List<Integer> halfTypes = bean.getHalfTypes();
                if (level > 0) {
                    for (int i = 0; i < level; i++) {
                        View viewDotted = LayoutInflater.from(context).inflate(R.layout.view_dotted, parent, false);
                        DottedLine dotted = viewDotted.findViewById(R.id.dotted);
                        dotted.setHalfType(halfTypes.get(i));
                        LinearLayout.LayoutParams dottedLayoutParam = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_24), ViewGroup.LayoutParams.MATCH_PARENT);
                        dottedLayoutParam.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
                        dotted.setLayoutParams(dottedLayoutParam);
                        parent.addView(dotted);
                    }
                }
            }
            // 背景
            // 颜色
            List<WorkRollCatalogListBean> child = bean.getChild();
            // Branch rows show their arrow state from mSelectIds. Leaf rows always show the arrow
            // selected and use the highlight colours only for the selected leaf.
            if (child != null && !child.isEmpty()) {
                llCatalogParentItem.setBackgroundResource(R.color.white);
                tvName.setTextColor(Color.parseColor("#CE000000"));
                tvCount.setTextColor(Color.parseColor("#66000000"));
                ivArrow.setSelected(mSelectIds.contains(bean.getCatalogId()));
            } else {
                ivArrow.setSelected(true);
                llCatalogParentItem.setBackgroundResource(R.drawable.back_ripple);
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
}
