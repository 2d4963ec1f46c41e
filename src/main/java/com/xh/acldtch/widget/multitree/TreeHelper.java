/*
 * Turns a flat list of nodes into a tree and then into display order. getSortedNodes links each
 * node to its parent by matching pId against id, then walks depth first from each root and expands
 * nodes down to a chosen depth. filterVisibleNode keeps the roots and the nodes whose parent is
 * expanded, and sets an icon on each node it keeps. The nodes passed in are changed in place.
 */
package com.xh.acldtch.widget.multitree;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class TreeHelper {
    /**
     * Caps the depth-first output at 1000 nodes; nodes reached after that are left out.
     */
    private static final int MAX_NODE_SIZE = 1000;

    public static <T> List<Node<T>> getSortedNodes(final List<Node<T>> nodes, int defaultExpandLevel) {
        AppMethodBeat.i(25561);
        if (nodes == null) {
            AppMethodBeat.o(25561);
            return null;
        }
        List<Node<T>> result = new ArrayList<>();

        // Linking has to run first, because getRootNodes picks roots by their null parent.
        List<Node<T>> rootNode = getRootNodes(convertData2Node(nodes));
        for (Node<T> node : rootNode) {
            addNode(result, node, defaultExpandLevel, 1);
        }
        AppMethodBeat.o(25561);
        return result;
    }

    /**
     * 转换nodeId，pID
     */
    private static <T> List<Node<T>> convertData2Node(List<Node<T>> nodes) {
        AppMethodBeat.i(25563);
        if (nodes == null) {
            AppMethodBeat.o(25563);
            return null;
        }
        for (int i = 0; i < nodes.size(); i++) {
            Node<T> node = nodes.get(i);
            if (node != null) {
                // Compares each pair once, with j after i, and links the pair in whichever
                // direction the ids match, so a child may come before or after its parent in the
                // input. Children are appended, so linking nodes that are already linked adds them
                // a second time.
                for (int j = i + 1; j < nodes.size(); j++) {
                    Node<T> n = nodes.get(j);
                    if (n.getpId().equals(node.getId())) {
                        node.getChildren().add(n);
                        n.setParent(node);
                    } else if (n.getId().equals(node.getpId())) {
                        n.getChildren().add(node);
                        node.setParent(n);
                    }
                }
            }
        }
        AppMethodBeat.o(25563);
        return nodes;
    }

    /**
     * 获得根节点
     */
    private static <T> List<Node<T>> getRootNodes(List<Node<T>> nodes) {
        AppMethodBeat.i(25566);
        List<Node<T>> root = new ArrayList<Node<T>>();
        for (Node<T> node : nodes) {
            // A node whose pId matched no id keeps a null parent and becomes a root.
            if (node.isRoot()) {
                root.add(node);
            }
        }
        AppMethodBeat.o(25566);
        return root;
    }

    private static <T> void addNode(List<Node<T>> nodes, Node<T> node, int defaultExpandLevel, int currLevel) {
        AppMethodBeat.i(25570);
        // Checked before adding, so the list stops at exactly MAX_NODE_SIZE entries.
        if (nodes.size() >= MAX_NODE_SIZE) {
            AppMethodBeat.o(25570);
            return;
        }
        nodes.add(node);
        // Roots enter at level 1. With defaultExpandLevel 2, roots and their children are
        // expanded, so grandchildren become visible; a value of 0 expands nothing.
        if (defaultExpandLevel >= currLevel) {
            node.setExpand(true);
        }
        if (node.isLeaf()) {
            AppMethodBeat.o(25570);
            return;
        }
        // Each subtree is added right after its parent, which gives pre-order.
        for (int i = 0; i < node.getChildren().size(); i++) {
            addNode(nodes, node.getChildren().get(i), defaultExpandLevel, currLevel + 1);
        }
        AppMethodBeat.o(25570);
    }

    public static <T> List<Node<T>> filterVisibleNode(List<Node<T>> nodes) {
        AppMethodBeat.i(25572);
        if (nodes == null) {
            AppMethodBeat.o(25572);
            return null;
        }
        List<Node<T>> result = new ArrayList<>();
        for (Node<T> node : nodes) {
            //如果为根节点，永远都是显示的
            if (node.isRoot()) {
                setNodeIcon(node);
                result.add(node);
            } else if (node.isParentExpand()) {
                setNodeIcon(node);
                result.add(node);
            }
        }
        AppMethodBeat.o(25572);
        return result;
    }

    /**
     * 设置节点图标
     */
    private static void setNodeIcon(Node n) {
        AppMethodBeat.i(25573);
        //如果是叶节点，没有含有子节点，置为空
        if (n.getChildren().size() > 0 && n.isExpand()) {
            n.setIcon(n.iconExpand);
        } else if (n.getChildren().size() > 0 && !n.isExpand()) {
            n.setIcon(n.iconNoExpand);
        } else {
            n.setIcon(-1);
        }
        AppMethodBeat.o(25573);
    }
}
