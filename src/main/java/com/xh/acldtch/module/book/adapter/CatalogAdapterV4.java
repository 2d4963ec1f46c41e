/*
 * Displays a catalog tree as a flat RecyclerView list. Expanding a node inserts its children right
 * after it in mBeen, and collapsing removes all its descendants again. mSelectIds holds the ids of
 * the expanded nodes from the top level downward, and mSelectCatalogId holds the chosen leaf;
 * binding reads both to color rows and set arrow states. setData seeds the rows and opens a path
 * of ids, falling back to the first-child chain, while row taps go through a delayed handler that
 * opens or closes. Count changes propagate up the parent chain, and OnCatalogChangeListener hears
 * of leaf choices or of a path id that matches no row.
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
     * Ids of expanded nodes in the order they were opened along the current path, root first;
     * remove() cuts it back at a tapped node's parent, so one chain stays open.
     */
    private List<String> mSelectIds;
    /**
     * The visible rows: top-level beans, with the children of each expanded node placed right
     * after it; indexes here are adapter positions.
     */
    private List<CatalogBean> mBeen;
    private String mSelectCatalogId;//被选择了的 section的CatalogId
    private OnCatalogChangeListener mListener;
    private boolean show;//是否显示进度
    private Context context;
    private int height;
    private boolean canClick;//点击非叶子节点也触发目录切换回调
    /**
     * Lets openCatalog report its leaf to the listener only once; it is cleared after that
     * callback, and setFirst can set it again.
     */
    private boolean first = true;

    /**
     * The flag passed in decides whether the first leaf reached by setData is reported to the
     * listener.
     */
    public CatalogAdapterV4(boolean first) {
        mSelectIds = new ArrayList<>();
        mBeen = new ArrayList<>();
        show = false;
        canClick = false;
        this.first = true;
        this.first = first;
    }

    public CatalogAdapterV4() {
        mSelectIds = new ArrayList<>();
        mBeen = new ArrayList<>();
        show = false;
        canClick = false;
        this.first = true;
    }

    /**
     * Setting true again lets the next leaf reached by setData be reported once more.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    /**
     * Replaces all rows with the given top-level beans and opens the path in selectIds.
     * openCatalog removes ids from the front of selectIds and may append to it, so the caller's
     * list is changed. With a null or empty list, the first-child chain from the first root is
     * opened instead.
     */
    public void setData(List<CatalogBean> been, List<String> selectIds) {
        mBeen.clear();
        mSelectIds.clear();
        if (been != null && been.size() > 0) {
            mBeen.addAll(been);
        }
        openDefault(selectIds);
        notifyDataSetChanged();
    }

    /**
     * Switches to a new path without replacing the rows. When a path is open, its top-level node
     * is found and closed, which drops all its descendants from mBeen, before mSelectIds is
     * emptied and the new path is opened. mSelectCatalogId keeps its old value until openCatalog
     * reaches a leaf.
     */
    public void setData(List<String> selectId) {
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
            openCatalog(selectId);
            notifyDataSetChanged();
        } else {
            openCatalog(selectId);
            notifyDataSetChanged();
        }
    }

    /**
     * Read at bind time, so rows already on screen change only after the next notify.
     */
    public void setShow(boolean isShow) {
        show = isShow;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * Sets the count of one row and adds the difference to each ancestor through updateCount.
     * Example: a row going from 3 to 5 gives a delta of 2, so a parent at 10 becomes 12, and so on
     * up the chain.
     */
    public void updateCurCount(String id, int count) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(id, bean.getCatalogId())) {
                int curC = bean.getCount();
                int c = count - curC;
                bean.setCount(count);
                notifyItemChanged(i);
                updateCount(bean.getParentId(), c);
                return;
            }
        }
    }

    /**
     * Adds count to the row with this id and recurses into its parent. The walk stops at an empty
     * parent id or at an id not present in mBeen. A total below zero is clamped, so a parent at 4
     * given -6 becomes 0, yet -6 still goes on to the next ancestor.
     */
    public void updateCount(String id, int count) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(id, bean.getCatalogId())) {
                int curC = bean.getCount();
                curC += count;
                if (curC < 0) {
                    curC = 0;
                }
                bean.setCount(curC);
                notifyItemChanged(i);
                updateCount(bean.getParentId(), count);
                return;
            }
        }
    }


    /**
     * Does nothing when there are no rows, so the listener gets neither callback for an empty
     * list.
     */
    private void openDefault(List<String> selectIds) {
        if (mBeen.size() <= 0) {
            return;
        }
        if (selectIds == null) {
            selectIds = new ArrayList<>();
        }
        if (selectIds.size() <= 0) {
            setDefaultCatalogId(mBeen, selectIds);
        }
        openCatalog(selectIds);
    }

    /**
     * Appends the first bean's id at each level, going down first children until a bean has none;
     * for a first root A with children A1 and A2, this yields [A, A1].
     */
    private void setDefaultCatalogId(List<CatalogBean> list, List<String> selectIds) {
        if (list.size() <= 0) {
            return;
        }
        CatalogBean bean = list.get(0);
        selectIds.add(bean.getCatalogId());
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setDefaultCatalogId(child, selectIds);
        }
    }

    /**
     * Consumes the path one id at a time. Each id is looked up in mBeen; a node with children is
     * expanded in place, and recursion continues with the rest of the path. When the path runs out
     * at a node with children, its first child's id is appended, so opening ends at a leaf or at
     * an id that is not found. A leaf becomes mSelectCatalogId.
     */
    private void openCatalog(List<String> selectId) {
        if (selectId == null || selectId.size() <= 0) {
            return;
        }
        // Local flag that stays true only when the id is not found in mBeen; it does not touch the
        // field of the same name.
        boolean canClick = true;
        String id = selectId.remove(0);
        for (int i = 0; i < mBeen.size(); i++) {
            CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(bean.getCatalogId(), id)) {
                List<CatalogBean> child = bean.getChild();
                if (child != null && child.size() > 0) {
                    // Children go straight after their parent, so the next recursive lookup finds
                    // them among the rows.
                    mBeen.addAll(i + 1, child);
                    mSelectIds.add(bean.getCatalogId());
                    if(selectId.size()==0&&child.size()>0){
                        selectId.add(child.get(0).getCatalogId());
                    }
                    openCatalog(selectId);
                } else {
                    mSelectCatalogId = bean.getCatalogId();
                    // Reported only while first is set, with fromUser false and the expanded path
                    // followed by the leaf id.
                    if (mListener != null && first) {
                        first = false;
                        List<String> list = new ArrayList<>(mSelectIds);
                        list.add(mSelectCatalogId);
                        mListener.onCatalogChange(bean, list,false);
                    }
                }
                canClick = false;
                break;
            }
        }
        // An id missing from the rows ends the walk and is reported through onWithoutCatalog.
        if (canClick && mListener != null) {
            mListener.onWithoutCatalog();
        }
    }

    /**
     * An already selected leaf or expanded node only repeats the callback. A newly chosen leaf
     * redraws at once and again after 300 ms, while an expansion redraws at once.
     */
    private void open(final CatalogBean bean, boolean needCallBack) {
        String id = bean.getCatalogId();
        //已选中或已展开时只回调
        if (TextUtils.equals(mSelectCatalogId, id) || mSelectIds.contains(id)) {
            if(mListener!=null&&needCallBack) {
                List<String> list = new ArrayList<>(mSelectIds);
                list.add(mSelectCatalogId);
                mListener.onCatalogChange(bean, list,true);
            }
            return;
        }
        // Collapses whichever branch is open beside this bean before it is looked up, so only one
        // chain stays expanded.
        remove(bean);
        boolean needRefresh = false;
        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            CatalogBean bean1 = mBeen.get(i);
            if (TextUtils.equals(id, bean1.getCatalogId())) {
                List<CatalogBean> child = bean.getChild();
                if (child != null && child.size() > 0) {
                    mSelectIds.add(id);
                    mBeen.addAll(i + 1, child);
                    needRefresh = false;
                    // Expanding a node is reported only when the canClick field is set; the path
                    // list ends with mSelectCatalogId as it stands, which an expansion does not
                    // change.
                    if (canClick && mListener != null) {
                        List<String> list = new ArrayList<>(mSelectIds);
                        list.add(mSelectCatalogId);
                        if (needCallBack) {
                            mListener.onCatalogChange(bean, list,true);
                        }
                    }
                } else {
                    mSelectCatalogId = id;
                    if (mListener != null) {
                        List<String> list = new ArrayList<>(mSelectIds);
                        list.add(mSelectCatalogId);
                        if (needCallBack) {
                            mListener.onCatalogChange(bean, list,true);
                        }
                    }
                    needRefresh = true;
                }
                break;
            }
        }
        if (needRefresh) {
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
     * Works out which expanded node sits beside the bean being opened and removes all of that
     * node's descendants from mBeen. If the bean's parent is in mSelectIds with a deeper entry
     * after it, that entry is collapsed and mSelectIds is cut back to end at the parent. If the
     * parent is the last entry, the current leaf is used, which has no children to remove.
     * Otherwise the whole path is dropped and its top node collapsed. Example: with path [A, A2],
     * opening A3 under A collapses A2 and leaves [A]; opening root B collapses A and empties the
     * path.
     */
    private void remove(CatalogBean bean) {
        String id = null;
        int index = mSelectIds.indexOf(bean.getParentId());
        if (index > -1) {
            if (index + 1 < mSelectIds.size()) {
                //真正要删除的
                id = mSelectIds.get(index + 1);
                mSelectIds.subList(index + 1, mSelectIds.size()).clear();
            } else {
                id = mSelectCatalogId;
            }
        } else {
            if(mSelectIds.size()>0) {
                id = mSelectIds.get(0);
            }
            mSelectIds.clear();
        }

        Set<String> set = new HashSet<>();
        int size = mBeen.size();
        for (CatalogBean bean1 : mBeen) {
            String catalogId = bean1.getCatalogId();
            if (!TextUtils.equals(catalogId, id)) {
                continue;
            }
            List<CatalogBean> child = bean1.getChild();
            if (child != null && child.size() > 0) {
                setChildIds(set, child);
            }
            break;
        }
        // Walks backward so that removing by index leaves the lower, unvisited positions
        // unchanged; each id is taken out of the set, so at most one row per id is removed.
        for (int i = size - 1; i >= 0; i--) {
            CatalogBean bean1 = mBeen.get(i);
            String catalogId = bean1.getCatalogId();
            if (set.contains(catalogId)) {
                set.remove(catalogId);
                mBeen.remove(i);
            }
        }
    }

    /**
     * Collapses an expanded node: its descendant ids are gathered, those rows are removed from the
     * end backward, and the node's own id leaves mSelectIds. A node not in mSelectIds is left as
     * it is.
     */
    private void close(CatalogBean bean) {
        String id = bean.getCatalogId();
        if (!mSelectIds.contains(id)) {
            return;
        }
        Set<String> set = new HashSet<>();
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(set, child);
        }
        int size = mBeen.size();
        for (int i = size - 1; i >= 0; i--) {
            CatalogBean bean1 = mBeen.get(i);
            String id1 = bean1.getCatalogId();
            if (TextUtils.equals(id, id1)) {
                mSelectIds.remove(id);
            } else if (set.contains(id1)) {
                set.remove(id1);
                mBeen.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Depth-first collection of the ids of all descendants, at any depth, of the given beans.
     */
    private void setChildIds(Set<String> ids, List<CatalogBean> beans) {

        for (CatalogBean bean : beans) {
            ids.add(bean.getCatalogId());
            List<CatalogBean> child = bean.getChild();
            if (child != null && child.size() > 0) {
                setChildIds(ids, child);
            }
        }

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context and the dp_9 spacing used for dotted lines are read once, from the first
        // parent seen, and reused for every later holder.
        if (context == null) {
            context = parent.getContext();
            height = context.getResources().getDimensionPixelSize(R.dimen.dp_9);
        }
        ItemHolder holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog_v4,
                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Binding reads mSelectIds and mSelectCatalogId, so selection changes show only after a
        // notify call.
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
        private TextView tvName, tvCount;
        private ImageView ivArrow;
        private CatalogBean bean;
        private LinearLayout parent;
        private DottedLine dottedLine;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            tvCount = itemView.findViewById(R.id.tv_count);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            parent = itemView.findViewById(R.id.parent);
            dottedLine = itemView.findViewById(R.id.dotted_line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps too close together are ignored, as are taps on a holder that has not
                    // been bound yet.
                    if (OnClickHelper.isFastDoubleClick()) {
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    // The open or close choice is made when the delayed task runs, using the
                    // bean that was bound to this holder when it was tapped.
                    final CatalogBean clicked = bean;
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSelectIds.contains(clicked.getCatalogId())) {
                                close(clicked);
                            } else {
                                open(clicked, true);
                            }
                        }
                    }, 100);
                }
            });
        }

        void setData(CatalogBean bean) {
            this.bean = bean;
            // Catalog rows get a level prefix when their level name contains a dot, and one dotted
            // guide line per nesting level.
            if (bean instanceof Catalog) {
                Catalog catalog = (Catalog) bean;
                if (catalog.getLevelName().contains(".")) {
                    tvName.setText(catalog.getLevelName() + "  " + bean.getName());
                } else {
                    tvName.setText(bean.getName().trim());
                }
                dottedLine.setSpace(height, DensityUtil.dp2px(25));
                dottedLine.setHalfType(catalog.getHalfType());
                // Holders are recycled, so guide lines added for a previous row are cleared first.
                parent.removeAllViews();
                int level = catalog.getLevel();
                List<Integer> halfTypes = catalog.getHalfTypes();
                if (level > 0) {
                    DottedLine line;
                    LinearLayout.LayoutParams lp;
                    for (int i = 0; i < level; i++) {
                        line = LayoutInflater.from(context).inflate(R.layout.view_dotted, parent, false)
                                .findViewById(R.id.dotted);
                        // halfTypes must hold at least level entries, one for each guide line.
                        line.setHalfType(halfTypes.get(i));
                        lp = new LinearLayout.LayoutParams(context.getResources()
                                .getDimensionPixelSize(R.dimen.dp_24), ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
                        line.setLayoutParams(lp);
                        parent.addView(line);
                    }
                }
            } else {
                tvName.setText(bean.getName());
            }
            LogUtils.INSTANCE.d("catalogAdapter","bean.CatalogId----->"+bean.getCatalogId()+",count-->"+bean.getCount());
            // The count shows only when show is set and the count is zero or more; a negative
            // count hides it.
            if (show) {
                tvCount.setVisibility(bean.getCount() >= 0 ? View.VISIBLE : View.GONE);
                tvCount.setText(String.valueOf(bean.getCount()));
            } else {
                tvCount.setVisibility(View.GONE);
            }
            // Rows with children are styled as nodes whose arrow shows whether they are expanded.
            // Leaf rows always show the selected arrow and use a distinct text color only for
            // mSelectCatalogId.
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
     * Callbacks for catalog choice: fromUser is false when openCatalog reports the initial leaf
     * and true from taps through open; catalogIds is the expanded path with mSelectCatalogId last.
     */
    public interface OnCatalogChangeListener {
        void onCatalogChange(CatalogBean bean, List<String> catalogIds,boolean fromUser);

        /**
         * Called when an id in a path being opened matches no row.
         */
        void onWithoutCatalog();
    }
}
