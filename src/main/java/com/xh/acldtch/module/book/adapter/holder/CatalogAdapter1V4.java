/*
 * Shows a catalog tree as a flat RecyclerView list: expanding a node splices its children into the
 * list right after it, and collapsing removes all of its descendants. mBeen holds the visible
 * rows, mSelectIds the ids of expanded nodes from the root down, and mSelectCatalogId the one
 * selected row. setData builds the starting path and opens it. Row taps go through a 100 ms
 * delayed toggle into open or close, and open first calls remove to collapse the branch that was
 * expanded at that level. Selections go to OnCatalogChangeListener as a copy of the path plus the
 * selected id.
 */
package com.xh.acldtch.module.book.adapter.holder;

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

import com.tencent.matrix.trace.core.AppMethodBeat;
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

public class CatalogAdapter1V4 extends RecyclerView.Adapter<CatalogAdapter1V4.ItemHolder> {
    /**
     * Id of the highlighted row: a leaf, or a node with children when canClick lets the path end
     * on it.
     */
    private String mSelectCatalogId;
    /**
     * Expanded node ids in path order, root first; ItemHolder reads it for the arrow state, and
     * remove cuts it back at a level.
     */
    private List<String> mSelectIds = new ArrayList<>();
    /**
     * Visible rows in display order, indexed directly by adapter position; an expanded node's
     * children sit right after it.
     */
    private List<CatalogBean> mBeen = new ArrayList<>();
    /**
     * Pixel spacing from R.dimen.dp_9, loaded together with context on the first
     * onCreateViewHolder call.
     */
    private int height;
    private Context context;
    private boolean show = false;
    /**
     * When true, openCatalog may stop on a node with children as the selection instead of
     * descending to its first child.
     */
    private boolean canClick = false;
    /**
     * Lets openCatalog send its automatic onCatalogChange once; openCatalog clears it after that
     * call, and setFirst can set it again.
     */
    private boolean first = true;

    public CatalogAdapter1V4(){

    }

    public CatalogAdapter1V4(boolean first){
        this.first = first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }


    /**
     * Replaces all rows and the path, then opens selectList, or the first-child path when
     * selectList is empty; openCatalog consumes the list passed in by removing its leading ids.
     */
    public void setData(List<CatalogBean> beans, List<String> selectList){
        mBeen.clear();
        mSelectIds.clear();
        if(beans != null && beans.size() > 0){
            mBeen.addAll(beans);
        }
        openDefault(selectList);
        notifyDataSetChanged();
    }

    /**
     * Moves to a new path but keeps the rows: the root of the current path is collapsed first,
     * which drops every row under it, and then selectList is opened from the top level.
     */
    public void setData(List<String> selectList){
        if(!Utils.isListEmpty(mSelectIds)) {
            //先关闭之前展开的目录
            int size = mBeen.size();
            for(int i=0; i<size; i++){
                CatalogBean bean = mBeen.get(i);
                // mSelectIds.get(0) is the expanded top-level node; close removes all of its
                // descendant rows and its own path entry.
                if(TextUtils.equals(mSelectIds.get(0), bean.getCatalogId())){
                    close(bean);
                    break;
                }
            }
            //再展开默认目录
            mSelectIds.clear();
            openCatalog(selectList);
            notifyDataSetChanged();
        }else {
            openCatalog(selectList);
            notifyDataSetChanged();
        }
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    // 更新当前 选中目录 的统计数
    public void updateCurCount(String catalogId, int count) {
        // Only the first row with this id changes; the delta, not the new total, is passed up so
        // that each ancestor shifts by the same amount, e.g. a row going from 3 to 5 adds 2 to its
        // parent and to every ancestor above it.
        if (TextUtils.isEmpty(catalogId)) return;

        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            final CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(catalogId, bean.getCatalogId())) {
                int diffCount = count - bean.getCount(); // 上一次的统计数 diff
                bean.setCount(count);
                notifyItemChanged(i);

                // 更新上级 CatalogBean::count
                updateCount(bean.getParentId(), diffCount);
                return;
            }
        }
    }

    /**
     * Walks up by parentId and adds diffCount at each ancestor row found in mBeen; the walk stops
     * at an empty parentId or at an id with no visible row.
     */
    public void updateCount(String catalogId, int diffCount) {
        if (TextUtils.isEmpty(catalogId)) return;

        int size = mBeen.size();
        for (int i = 0; i < size; i++) {
            final CatalogBean bean = mBeen.get(i);
            if (TextUtils.equals(catalogId, bean.getCatalogId())) {
                int curCount = bean.getCount() + diffCount;
                // The stored count is clamped but the full delta still goes up, e.g. a count of 2
                // with diffCount -3 stores 0, and the grandparent still receives -3.
                bean.setCount(curCount >= 0 ? curCount : 0);
                notifyItemChanged(i);

                // 更新上级 CatalogBean::count
                updateCount(bean.getParentId(), diffCount);
                return;
            }
        }
    }

    private void openDefault(List<String> selectList){

        // With no rows nothing is opened, and onWithoutCatalog is not called.
        if(mBeen.size() <= 0 ){
            return;
        }
        if(selectList == null){
            selectList = new ArrayList<>();
        }
        // An empty path becomes the first node at each level, e.g. rows [A(A1,A2), B] with a leaf
        // A1 give [A, A1].
        if(selectList.size() <= 0){
            setDefaultCatalogId(mBeen, selectList);
        }
        openCatalog(selectList);
    }


    private void setDefaultCatalogId(List<CatalogBean> beens, List<String> selectList) {
        if (beens.size() <= 0) {
            return;
        }
        // Follows first children down the bean tree, not down the visible rows, until it reaches a
        // node without children.
        CatalogBean bean = beens.get(0);
        selectList.add(bean.getCatalogId());
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setDefaultCatalogId(child, selectList);
        }
    }

    /**
     * Consumes selectList one id per level: each call takes the head id, finds its visible row,
     * and either selects that row or expands it and recurses for the next id. Example: rows
     * [A(A1,A2), B] with path [A, A1] insert A1 and A2 after A, set mSelectIds to [A], then select
     * A1 and report [A, A1].
     */
    private void openCatalog(List<String> selectList){
        if(selectList == null || selectList.size() <= 0){
            return;
        }
        String catalogId = selectList.remove(0);
        boolean containCatalog = false;
        for(int i=0; i<mBeen.size(); i++){
            CatalogBean bean = mBeen.get(i);
            if(TextUtils.equals(bean.getCatalogId(), catalogId)){
                containCatalog = true;
                List<CatalogBean> child = bean.getChild();
                // A row ends the path when it has no children, or when canClick is set and no ids
                // remain.
                if((canClick && selectList.size() == 0) || child == null || child.size() <=0){
                    mSelectCatalogId = bean.getCatalogId();
                    if(mListener != null && first) {
                        first = false;
                        // The listener gets a new list holding the path with the selected id
                        // appended once, so later edits to mSelectIds do not reach it.
                        List<String> mSelectIds = new ArrayList<>(this.mSelectIds);
                        if (!this.mSelectIds.contains(mSelectCatalogId)){
                            mSelectIds.add(mSelectCatalogId);
                        }
                        mListener.onCatalogChange(bean, mSelectIds, false);
                    }
                }else {
                    // Children go right after their parent so that the flat list reads as an
                    // indented tree.
                    mBeen.addAll(i+1, child);
                    mSelectIds.add(bean.getCatalogId());
                    if(selectList.size() == 0){
                        if(!canClick) {
                            // Without canClick, a path that ends on a node with children goes on
                            // into its first child.
                            selectList.add(child.get(0).getCatalogId());
                        }
                    }
                    openCatalog(selectList);
                }
                break;
            }
        }

        // Each recursion level checks only its own id, so an id with no row in mBeen at any depth
        // triggers onWithoutCatalog at that depth.
        if(!containCatalog){
            if(mListener != null){
                mListener.onWithoutCatalog();
            }
        }
    }


    /**
     * Selects a leaf or expands a node after remove has collapsed the branch that was open at that
     * level. clicked decides whether the listener hears of the change; needCheck adds the early
     * exit for the already selected row and lets canClick select a node with children instead of
     * expanding it. The tap handler passes false for needCheck.
     */
    private void open(CatalogBean bean, boolean clicked, boolean needCheck){
        String catalogId = bean.getCatalogId();
        boolean listEmpty = Utils.isListEmpty(bean.getChild());
        // Tapping the current selection again only repeats the callback and leaves the rows as
        // they are.
        if(needCheck && (TextUtils.equals(mSelectCatalogId, catalogId) || (mSelectIds.contains(catalogId) && listEmpty))){
            if(mListener != null && clicked) {
                List<String> mSelectIds = new ArrayList<>(this.mSelectIds);
                mSelectIds.add(mSelectCatalogId);
                mListener.onCatalogChange(bean, mSelectIds, true);
            }
            return;
        }

        // remove can delete rows, so the bean's index is looked up after it, not before.
        remove(bean, listEmpty);

        // a notified selection change refreshes the list at once and again after a short delay
        boolean delayNotify = false;
        int size = mBeen.size();
        for(int i=0; i<size; i++){
            if(TextUtils.equals(catalogId, mBeen.get(i).getCatalogId())){
                List<CatalogBean> child = bean.getChild();
                // A leaf becomes the selection without being added to mSelectIds, which holds
                // expanded nodes only.
                if(child == null || child.size() <= 0){
                    mSelectCatalogId = catalogId;
                    if (mListener != null) {
                        List<String> mSelectIds = new ArrayList<>(this.mSelectIds);
                        mSelectIds.add(mSelectCatalogId);
                        if(clicked) {
                            mListener.onCatalogChange(bean, mSelectIds, true);
                        }
                    }
                    delayNotify = true;
                }else {
                    // The guard keeps the path free of duplicates when an already expanded node is
                    // opened again.
                    if(!mSelectIds.contains(catalogId)){
                        mSelectIds.add(catalogId);
                    }
                    if(canClick && needCheck){
                        mSelectCatalogId = catalogId;
                        if (mListener != null) {
                            List<String> mSelectIds = new ArrayList<>(this.mSelectIds);
                            if(clicked) {
                                mListener.onCatalogChange(bean, mSelectIds, true);
                                delayNotify = true;
                            }
                        }
                    }else {
                        mBeen.addAll(i + 1, child);
                    }
                }
                break;
            }
        }
        if(delayNotify){
            notifyDataSetChanged();
            // The second refresh runs 300 ms later on the main handler and reflects whatever mBeen
            // holds at that time.
            XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            }, 300);
        }else {
            notifyDataSetChanged();
        }
    }

    /**
     * Collapses the branch that the tapped bean replaces. It finds the bean's level in mSelectIds
     * through its parent, or through itself when the parent is off the path and the bean has
     * children. It then cuts the path after that level and deletes every descendant row of the
     * first cut id. Example: path [A, A2], rows [A, A1, A2, A2a, B]; tapping A1, which has
     * children, cuts A2 from the path and removes A2a.
     */
    private void remove(CatalogBean bean, boolean listEmpty){
        int parentIndex = mSelectIds.indexOf(bean.getParentId());
        if(-1 == parentIndex && !listEmpty ){
            parentIndex = mSelectIds.indexOf(bean.getCatalogId());
        }
        String remoteId = null;
        if(parentIndex > -1){
            if(!TextUtils.equals(mSelectCatalogId, bean.getParentId())) {
                // A leaf whose parent is on the path leaves the path untouched; only a node with
                // children, or a bean found through its own id, cuts it.
                if(!mSelectIds.contains(bean.getParentId()) || !listEmpty) {
                    parentIndex = parentIndex + 1;
                    if (parentIndex < mSelectIds.size()) {
                        remoteId = mSelectIds.get(parentIndex);
                        mSelectIds.subList(parentIndex, mSelectIds.size()).clear();
                    } else {
                        // Nothing lies deeper on the path, so the children of the current
                        // selection, if shown, are the ones collapsed.
                        remoteId = mSelectCatalogId;
                    }
                }
            }
        }else {
            // When the bean's level is not on the path at all, the whole path is dropped and the
            // first expanded top-level node is collapsed.
            if(mSelectIds.size() > 0) {
                remoteId = mSelectIds.get(0);
            }
            mSelectIds.clear();
        }

        // Descendant ids come from the bean tree, so rows at every depth under remoteId are
        // caught, not only its direct children.
        Set<String> mIds = new HashSet<>();
        for(CatalogBean  mBean : mBeen){
            if(TextUtils.equals(mBean.getCatalogId(), remoteId)){
                List<CatalogBean> child = mBean.getChild();
                if(child != null && child.size() > 0){
                    setChildIds(mIds, child);
                }
                break;
            }
        }
        if(mIds.size() > 0){
            // Iterating backwards keeps the indices valid while rows are removed; the row for
            // remoteId itself stays.
            for(int i= mBeen.size()-1; i>=0; i--){
                String catalogId = mBeen.get(i).getCatalogId();
                if(mIds.contains(catalogId)){
                    mIds.remove(catalogId);
                    mBeen.remove(i);
                }
            }
        }
    }

    /**
     * Collapses one expanded node: all of its descendant rows go and its id leaves mSelectIds,
     * while its own row stays. A node that is not on the path is left alone.
     */
    private void close(CatalogBean bean) {
        String catalogId = bean.getCatalogId();
        if (!mSelectIds.contains(catalogId)) {
            return;
        }
        Set<String> mIds = new HashSet<>();
        // 移除该目录下的子目录（折叠）
        List<CatalogBean> child = bean.getChild();
        if (child != null && child.size() > 0) {
            setChildIds(mIds, child);
        }
        for (int i = mBeen.size() - 1; i >= 0; i--) {
            String id = mBeen.get(i).getCatalogId();
            if (TextUtils.equals(catalogId, id)) {
                mSelectIds.remove(catalogId);
            } else if (mIds.contains(id)) {
                mIds.remove(id);
                mBeen.remove(i);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Works depth-first and adds the id of every descendant under childList, shown or not.
     */
    private void setChildIds(Set<String> mIds, List<CatalogBean> childList){
        for(CatalogBean bean : childList){
            mIds.add(bean.getCatalogId());
            List<CatalogBean> child = bean.getChild();
            if(child != null && child.size() > 0){
                setChildIds(mIds, child);
            }
        }
    }

    /**
     * onCatalogChange receives the selected bean and the path ending in the selected id, with
     * byclick true for taps and false for the automatic pick in openCatalog; onWithoutCatalog
     * reports a requested id with no visible row.
     */
    public interface OnCatalogChangeListener{
        void onCatalogChange(CatalogBean bean, List<String> list, boolean byclick);

        void onWithoutCatalog();
    }

    private OnCatalogChangeListener mListener;

    public void setOnCatalogChangeListener(OnCatalogChangeListener listener){
        this.mListener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first parent's context is cached for all later inflation, including the dotted-line
        // views in ItemHolder.setData.
        if (context == null) {
            context = parent.getContext();
            height = context.getResources().getDimensionPixelSize(R.dimen.dp_9);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_catalog1_v4, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.setData(mBeen.get(position));
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    /**
     * Binds one row and turns taps into open or close calls on the adapter's shared lists.
     */
    class ItemHolder extends RecyclerView.ViewHolder{

        private LinearLayout parent;
        private TextView tvName;
        private ImageView ivArrow;
        private ImageView ivArrow2;
        private DottedLine dottedLine;
        private CatalogBean bean;


        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivArrow = itemView.findViewById(com.xh.acldlib.R.id.iv_arrow);
            ivArrow2 = itemView.findViewById(R.id.iv_arrow2);
            parent = itemView.findViewById(R.id.parent);
            dottedLine = itemView.findViewById(R.id.dotted_line);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnClickHelper.isFastDoubleClick()) return;
                    if(bean == null ) {
                        return;
                    }
                    // The toggle runs 100 ms later, for the bean bound at the tap.
                    final CatalogBean bean = ItemHolder.this.bean;
                    XhTchApplication.mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            List<CatalogBean> child = bean.getChild();
                            if(Utils.isListEmpty(child)){
                                open(bean, true, false);
                            }else {
                                // A node counts as expanded when its first child object is in
                                // mBeen; a tap then collapses it, and otherwise opens it.
                                if(mBeen.contains(child.get(0))){
                                    close(bean);
                                }else {
                                    open(bean, true, false);
                                }
                            }
                        }
                    }, 100);
                }
            });
        }

        void setData(CatalogBean bean) {
            this.bean = bean;
            if (bean instanceof Catalog) {
                Catalog item = (Catalog) bean;
                // A level label that contains a dot is shown before the name.
                if (item.getLevelName().contains(".")) {
                    tvName.setText(item.getLevelName() + "  " + bean.getName());
                } else {
                    tvName.setText(bean.getName().trim());
                }
                dottedLine.setSpace(height, DensityUtil.dp2px(25));
                dottedLine.setHalfType(item.getHalfType());
                // Holders are reused, so the previous row's indent lines must be cleared before
                // this row's lines are added.
                parent.removeAllViews();

                int level = item.getLevel();
                List<Integer> halfTypes = item.getHalfTypes();
                // Each level adds one 24 dp dotted line with a 4 dp gap, so halfTypes needs at
                // least level entries.
                if (level > 0) {
                    for (int i = 0; i < level; i++) {
                        View inflate = LayoutInflater.from(context).inflate(R.layout.view_dotted, parent, false);
                        DottedLine view = inflate.findViewById(R.id.dotted);
                        view.setHalfType(halfTypes.get(i));
                        LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_24), ViewGroup.LayoutParams.MATCH_PARENT);
                        params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
                        view.setLayoutParams(params);
                        parent.addView(view);
                    }
                }
            }else {
                tvName.setText(bean.getName());
            }
            LogUtils.INSTANCE.d("catalogAdapter","bean.CatalogId----->"+bean.getCatalogId()+",count-->"+bean.getCount());
            // Nodes with children show ivArrow, selected while expanded; leaves show ivArrow2 and
            // the highlight colour when they are the selection.
            if(bean.getChild() != null && bean.getChild().size() > 0){
                ivArrow.setVisibility(View.VISIBLE);
                ivArrow2.setVisibility(View.GONE);
                tvName.setTextColor(Color.parseColor("#CE000000"));
                ivArrow.setSelected(mSelectIds.contains(bean.getCatalogId()));
            }else {
                ivArrow.setVisibility(View.GONE);
                ivArrow2.setVisibility(View.VISIBLE);
                if(TextUtils.equals(mSelectCatalogId,bean.getCatalogId())){
                    tvName.setTextColor(Color.parseColor("#14B37E"));
                    ivArrow2.setSelected(true);
                }else {
                    tvName.setTextColor(Color.parseColor("#CE000000"));
                    ivArrow2.setSelected(false);
                }
            }
        }
    }
}
