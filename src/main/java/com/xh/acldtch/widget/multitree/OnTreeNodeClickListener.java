/*
 * Callback that receives a clicked tree node together with an int position.
 */
package com.xh.acldtch.widget.multitree;

public interface OnTreeNodeClickListener {
    void onClick(Node node, int position);
}
