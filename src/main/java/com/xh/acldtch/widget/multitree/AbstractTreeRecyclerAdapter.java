/*
 * Drives a RecyclerView showing a tree of Node items. Every node is kept in mAllNodes, and only
 * the ones TreeHelper reports as visible go in mNodes, which backs the adapter positions. A row
 * click goes through expandOrCollapseOrChecked, which toggles the node, repairs the checked path
 * and refilters mNodes before the optional listener is told. showCatalogById and
 * showDefaultCatalogById select a node by id from code, and setChecked cascades a state to
 * descendants and ancestors. Subclasses bind each row through the abstract onBindViewHolder(Node,
 * ...).
 */
package com.xh.acldtch.widget.multitree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Recycler树状控件的Adapter
 *
 * @param <T>
 */
public abstract class AbstractTreeRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * Adapter positions index this list, and it is rebuilt from mAllNodes after every change in
     * expansion.
     */
    protected List<Node<T>> mNodes = new ArrayList<>();
    protected List<Node<T>> mAllNodes = new ArrayList<>();

    private int iconExpand;
    private int iconNoExpand;
    private int defaultExpandLevel;

    /**
     * Holds the checked chain root first; the selection methods trim and extend it so that only
     * one chain stays checked and expanded.
     */
    private List<Node<T>> checkNodes = new ArrayList<>();

    private OnTreeNodeClickListener onTreeNodeClickListener;

    public AbstractTreeRecyclerAdapter(RecyclerView recyclerView, Context context,
                                       List<Node<T>> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        this.defaultExpandLevel = defaultExpandLevel;

        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        fillNodes(datas);
    }

    public int getIconExpand() {
        return iconExpand;
    }

    public int getIconNoExpand() {
        return iconNoExpand;
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * 整理结点，添加icon，并根据是否展开设置默认状态
     *
     * @param datas
     */
    private void fillNodes(List<Node<T>> datas) {
        if (datas != null) {
            for (Node<T> node : datas) {
                // Children are emptied first, so each fill hands TreeHelper nodes with no children
                // attached.
                node.getChildren().clear();
                node.iconExpand = iconExpand;
                node.iconNoExpand = iconNoExpand;
            }

            mAllNodes.clear();
            mNodes.clear();

            //对所有节点进行排序
            mAllNodes.addAll(TreeHelper.getSortedNodes(datas, defaultExpandLevel));
            //过滤出可见的Node
            mNodes.addAll(TreeHelper.filterVisibleNode(mAllNodes));
        } else {
            mAllNodes.clear();
            mNodes.clear();
        }
    }

    /**
     * 绑定单个节点的视图
     *
     * @param item
     * @param viewHolder
     * @param position
     */
    public abstract void onBindViewHolder(Node item, RecyclerView.ViewHolder viewHolder, int position);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Node node = mNodes.get(position);
        // The click handler reads the position back from this tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppMethodBeat.i(25502);
                int tag = (int) v.getTag();
                // The node is toggled and the visible list rebuilt before the listener runs, so
                // the listener sees the new state.
                Node result = expandOrCollapseOrChecked(tag);

                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(result, tag);
                }
                AppMethodBeat.o(25502);
            }
        });

        onBindViewHolder(node, holder, position);
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    public void addDataAll(List<Node<T>> datas, int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
        fillNodes(datas);
        notifyDataSetChanged();
    }

    public String showDefaultCatalogById() {
        Node<T> defaultNode = null;
        for (Node<T> node : getAllNodes()) {
            // Takes the first node in mAllNodes order that is a leaf, or a root with no children;
            // if there is no such node, it returns null and changes nothing.
            if (node.isLeaf() || (node.isRoot() && Utils.isListEmpty(node.getChildren()))) {
                defaultNode = node;
                break;
            }
        }

        if (defaultNode == null) return null;

        String id = String.valueOf(defaultNode.getId());
        showCatalogById(id);

        return id;
    }

    public void showCatalogById(String id) {
        Node<T> specialNode = null;

        for (Node<T> node : getAllNodes()) {
            // Matching is by equals against the given string. With no match, the method returns
            // without touching checks or the visible list.
            if (node.getId().equals(id)) {
                specialNode = node;
                break;
            }
        }

        if (specialNode == null) return;

        // The old chain is unchecked and collapsed first, so only the new chain stays selected.
        for (Node<T> oldNode : checkNodes) {
            oldNode.setChecked(false);
            oldNode.setExpand(false);
        }
        checkNodes.clear();
        List<Node<T>> tempCheckNodes = new ArrayList<>();
        specialNode.setChecked(true);
        // A leaf target is not expanded, but every ancestor is both checked and expanded, so the
        // target becomes visible.
        if (!specialNode.isLeaf()) {
            specialNode.setExpand(true);
        }
        tempCheckNodes.add(specialNode);
        while (specialNode.getParent() != null) {
            specialNode = specialNode.getParent();
            specialNode.setChecked(true);
            specialNode.setExpand(true);
            tempCheckNodes.add(specialNode);
        }

        if (!Utils.isListEmpty(tempCheckNodes)) {
            // tempCheckNodes runs from the target up to the root, so copying it backwards stores
            // the chain root first; for example, C under B under A gives [A, B, C].
            for (int i = tempCheckNodes.size() - 1; i >= 0; i--) {
                checkNodes.add(tempCheckNodes.get(i));
            }
        }


        mNodes.clear();
        mNodes.addAll(TreeHelper.filterVisibleNode(mAllNodes));

        notifyDataSetChanged();
    }

    /**
     * 遍历Node，并设置子节点显示或隐藏
     */
    public Node<T> expandOrCollapseOrChecked(int position) {
        // Toggles checked, and expanded for non-leaf nodes, then repairs checkNodes according to
        // whether the node is a root and whether it is now checked.
        Node node = mNodes.get(position);
        if (node != null) {
            node.setChecked(!node.isChecked());
            if (!node.isLeaf()) {
                node.setExpand(!node.isExpand());
            }

            //设置 选中
            if (node.isChecked()) {
                if (!node.isRoot()) {
                    // When a child is checked, entries are removed from the end until its parent
                    // is found, then the node is appended. For example, [A, B, C] with a click on
                    // D whose pId is B unchecks C and gives [A, B, D]. If no entry matches the
                    // parent, every entry is removed and the node is not appended.
                    for (int i = checkNodes.size() - 1; i >= 0; i--) {
                        if (checkNodes.get(i).getId().equals(node.getpId())) {
                            checkNodes.add(node);
                            break;
                        } else {
                            checkNodes.get(i).setChecked(false);
                            checkNodes.get(i).setExpand(false);
                            checkNodes.remove(i);
                        }
                    }
                } else {
                    // When a root is checked, earlier entries are unchecked up to any entry with
                    // its own id, then the chain restarts as just this node.
                    for (int i = 0; i < checkNodes.size(); i++) {
                        if (checkNodes.get(i).getId().equals(node.getId())) {
                            break;
                        }
                        checkNodes.get(i).setChecked(false);
                        checkNodes.get(i).setExpand(false);
                    }
                    checkNodes.clear();
                    checkNodes.add(node);
                }
            } else {
                // Unchecking a root clears the whole chain. Unchecking a child removes entries
                // from the end back to its parent, which stays; for example, [A, B, C] with C
                // unchecked leaves [A, B].
                if (node.isRoot()) {
                    for (int i = 0; i < checkNodes.size(); i++) {
                        checkNodes.get(i).setChecked(false);
                        checkNodes.get(i).setExpand(false);
                    }
                    checkNodes.clear();
                } else {
                    for (int i = checkNodes.size() - 1; i >= 0; i--) {
                        if (checkNodes.get(i).getId().equals(node.getpId())) {
                            break;
                        }
                        checkNodes.get(i).setChecked(false);
                        checkNodes.get(i).setExpand(false);
                        checkNodes.remove(i);
                    }
                }
            }

            //重新设置所有可见节点
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            // The line above swaps in a new list object, so a list taken earlier from
            // getNodeForShow no longer matches what is shown.
            notifyDataSetChanged();
        }

        return node;
    }

    /**
     * 设置checked显示
     *
     * @param node 目标节点
     */
    protected void setChecked(Node<T> node, boolean checked) {
        // Unlike the click path, this cascades: the node and all its descendants take the state,
        // and setNodeParentChecked updates the ancestors.
        node.setChecked(checked);
        //自身选中或取消时，设置子节点的状态
        setChildChecked(node, checked);
        if (node.getParent() != null) {
            //如果父节点未选择，当前节点选择，自动选择父节点
            setNodeParentChecked(node.getParent(), checked);
        }

        notifyDataSetChanged();
    }

    /**
     * 设置子节点选择状态
     *
     * @param node
     * @param checked
     */
    public void setChildChecked(Node<T> node, boolean checked) {
        // Sets the same state on the node and every descendant, depth first; both branches set the
        // node itself.
        if (!node.isLeaf()) {
            node.setChecked(checked);
            for (Node<T> item : node.getChildren()) {
                setChildChecked(item, checked);
            }
        } else {
            node.setChecked(checked);
        }
    }

    /**
     * 处理节点选择的关联
     *
     * @param node
     * @param checked
     */
    private void setNodeParentChecked(Node<T> node, boolean checked) {
        // Checking marks every ancestor unconditionally. Unchecking clears a parent only when none
        // of its children are still checked, but the walk always continues upward. For example, if
        // A has checked children B and C, unchecking B leaves A checked, and unchecking C
        // afterwards clears A.
        if (checked) {
            node.setChecked(checked);
            if (node.getParent() != null) {
                setNodeParentChecked(node.getParent(), checked);
            }
        } else {
            List<Node<T>> nodeList = node.getChildren();
            boolean nodeSelected = false;
            for (Node<T> item : nodeList) {
                if (item.isChecked()) {
                    nodeSelected = true;
                }
            }
            if (!nodeSelected) {
                node.setChecked(checked);
            }
            if (node.getParent() != null) {
                setNodeParentChecked(node.getParent(), checked);
            }
        }
    }

    /**
     * Returns the field itself, so callers that modify it change what the adapter shows.
     */
    public List<Node<T>> getNodeForShow() {
        return mNodes;
    }

    public List<Node<T>> getAllNodes() {
        return mAllNodes;
    }
}
