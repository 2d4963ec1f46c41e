/*
 * Represents one tree entry keyed by an id and a parent id of the same type T. TreeHelper fills in
 * the parent and children links after construction. Level, root status and leaf status are worked
 * out from those links on each call rather than stored. Expand and check state belong to each
 * node, and collapsing a node turns both off through its whole subtree.
 */
package com.xh.acldtch.widget.multitree;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class Node<T> {
    private T id;
    private T pId;
    private String name;
    /**
     * Public and untyped, so any payload can be attached and must be cast back when read.
     */
    public Object tag;
    private boolean isChecked;

    private int level;
    private Node<T> parent;
    /**
     * Starts as an empty list so the linking code can add to it and isLeaf can measure it without
     * a null check; setChildren replaces it with the caller's list.
     */
    private List<Node<T>> children = new ArrayList<Node<T>>();
    private boolean isExpand = false;
    /**
     * -1 stands for no icon; TreeHelper overwrites it from iconExpand or iconNoExpand, which also
     * default to -1.
     */
    private int icon = -1;
    public int iconExpand = -1;
    public int iconNoExpand = -1;

    /**
     * Private, so every node built outside this class needs an id, a pId and a name.
     */
    private Node() {
        AppMethodBeat.i(25506);
        AppMethodBeat.o(25506);
    }

    public Node(T id, T pId, String name) {
        AppMethodBeat.i(25509);
        this.id = id;
        this.pId = pId;
        this.name = name;
        AppMethodBeat.o(25509);
    }

    public T getId() {
        return id;
    }

    public Node<T> setId(T id) {
        this.id = id;
        return this;
    }

    public T getpId() {
        return pId;
    }

    public Node<T> setpId(T pId) {
        this.pId = pId;
        return this;
    }

    public String getName() {
        return name;
    }

    public Node<T> setName(String name) {
        this.name = name;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Node<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Node<T> setLevel(int level) {
        this.level = level;
        return this;
    }

    public Node<T> getParent() {
        return parent;
    }

    public Node<T> setParent(Node<T> parent) {
        this.parent = parent;
        return this;
    }

    public List<Node<T>> getChildren() {
        return children;
    }

    public Node setChildren(List<Node<T>> children) {
        this.children = children;
        return this;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public Node<T> setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public Node<T> setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    /**
     * 是否为根节点
     */
    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 判断父节点是否展开
     */
    public boolean isParentExpand() {
        AppMethodBeat.i(25524);
        // A root has no parent, so this returns false; callers that show roots test isRoot first.
        if (parent == null) {
            AppMethodBeat.o(25524);
            return false;
        }
        boolean isExpand = parent.isExpand();
        AppMethodBeat.o(25524);
        return isExpand;
    }

    /**
     * 是否是叶子节点
     */
    public boolean isLeaf() {
        AppMethodBeat.i(25527);
        // A root is never a leaf, even with no children. Any other node is a leaf exactly when its
        // children list is empty.
        boolean isLeaf = isRoot() ? false : children.size() == 0;
        AppMethodBeat.o(25527);
        return isLeaf;
    }

    /**
     * 获取level
     */
    public int getLevel() {
        AppMethodBeat.i(25529);
        // Walks up the parent chain instead of reading the level field: a root is 0, its child 1
        // and a grandchild 2.
        int level = parent == null ? 0 : parent.getLevel() + 1;
        AppMethodBeat.o(25529);
        return level;
    }

    public void setExpand(boolean isExpand) {
        AppMethodBeat.i(25534);
        this.isExpand = isExpand;
        // Collapsing recurses, so every descendant is also collapsed and unchecked; expanding
        // changes this node only.
        if (!isExpand) {
            for (Node<T> node : children) {
                node.setExpand(isExpand);
                node.setChecked(isExpand);
            }
        }
        AppMethodBeat.o(25534);
    }

}
