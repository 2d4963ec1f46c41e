/*
 * A node of a content tree: it holds a type, id, rendering id, attribute string, bounding box and
 * a set of conversion states, and links to a parent and an ordered child list. All child edits go
 * through addChild, removeChild, replaceChild and clearChildren, which keep each child's parent
 * pointer in step with the list that holds it, so a node sits in at most one child list. The
 * owning tree is fixed at construction, and isDetached checks whether that tree's id lookup still
 * returns this node.
 */
package com.evtatec.iink;

import com.evtatec.iink.graphics.Rectangle;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

class ContentNode {

	private final ContentTree owner;
	private String type;
	private final String id;
	private String renderingId;
	private String attributes;
	private Rectangle box;
	/**
	 * Built from a bit mask in the constructor. The getter hands out this same set, and the setter
	 * keeps the set it is given, so changes made through either one reach the node.
	 */
	private EnumSet<ConversionState> conversionState;

	private ContentNode parent;
	/**
	 * Stays null until the first child is added, and clearChildren sets it back to null, so every
	 * reader treats null as an empty list.
	 */
	private List<ContentNode> children;

	ContentNode(final ContentTree tree, final String type, final String id,
			final String rendering, final Rectangle box, final int conversionState, final String attributes) {
		this.owner = tree;
		this.type = type;
		this.id = id;
		this.renderingId = rendering;
		this.attributes = attributes;
		this.box = box;
		this.conversionState = EnumSet.noneOf(ConversionState.class);
		// Shift binds tighter than &, so each test reads (1 << ordinal) & mask: the bit at each
		// state's ordinal position selects that state, and bits for no listed state are ignored.
		if ((1 << ConversionState.HANDWRITING.ordinal() & conversionState) != 0)
			this.conversionState.add(ConversionState.HANDWRITING);
		if ((1 << ConversionState.DIGITAL_PUBLISH.ordinal() & conversionState) != 0)
			this.conversionState.add(ConversionState.DIGITAL_PUBLISH);
		if ((1 << ConversionState.DIGITAL_EDIT.ordinal() & conversionState) != 0)
			this.conversionState.add(ConversionState.DIGITAL_EDIT);

		this.parent = null;
		this.children = null;
	}

	public final ContentTree getOwner() {
		return this.owner;
	}

	/**
	 * Uses identity, not equals: if the tree maps this id to another node, or to none, this node
	 * counts as detached.
	 */
	public final boolean isDetached() {
		return this.owner.getNodeById(this.id) != this;
	}

	public final String getType() {
		return this.type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	public final String getId() {
		return this.id;
	}

	public final String getRenderingId() {
		return this.renderingId;
	}

	final void setRenderingId(final String renderingId) {
		this.renderingId = renderingId;
	}

	public final String getAttributes() {
		return this.attributes;
	}

	final void setAttributes(final String attributes) {
		this.attributes = attributes;
	}

	public final Rectangle getBox() {
		return this.box;
	}

	final void setBox(final Rectangle box) {
		this.box = box;
	}

	public final ContentNode getParent() {
		return this.parent;
	}

	public final int getChildCount() {
		return this.children == null ? 0 : this.children.size();
	}

	public final ContentNode getChildAt(final int index)
			throws IndexOutOfBoundsException {
		int childCount = this.children == null ? 0 : this.children.size();
		if (index < 0 || index >= childCount)
			throw new IndexOutOfBoundsException();
		return this.children.get(index);
	}

	public final int indexOfChild(final ContentNode child) {
		if (this.children == null)
			return -1;
		final int childCount = this.children.size();
		for (int iChild = 0; iChild < childCount; ++iChild)
			if (this.children.get(iChild) == child)
				return iChild;
		return -1;
	}

	public final ContentNode removeChild(final int index)
			throws IndexOutOfBoundsException {
		// The bounds check already rejects -1, so the -1 test below always passes for an index
		// that reaches it.
		if (this.children == null || index < 0 || index >= this.children.size())
			throw new IndexOutOfBoundsException();
		ContentNode child = null;
		if (index != -1) {
			child = this.children.remove(index);
			child.parent = null;
		}
		return child;
	}

	public final void removeChild(final ContentNode child) {
		int index = this.indexOfChild(child);
		if (index != -1) {
			this.children.remove(index);
			child.parent = null;
		}
	}

	public final void clearChildren() {
		if (this.children != null)
			for (ContentNode child : this.children)
				child.parent = null;
		this.children = null;
	}

	public final void addChild(final ContentNode child) {
		// Moving a child within this same node is also handled: it is unlinked first, and the
		// append position is read afterwards, so it lands at the end of the shortened list.
		if (child.parent != null && child != this)
			child.parent.removeChild(child);
		this.addChild(this.children == null ? 0 : this.children.size(), child);
	}

	public final void addChild(final int index, final ContentNode child)
			throws IllegalArgumentException {
		if (child == this)
			throw new IllegalArgumentException(
					"trying to add node as child of himself");
		// Unlinks the child from any former parent, this one included, before inserting, so one
		// node is never listed twice; index is then checked against the shortened list by
		// ArrayList.add.
		if (child.parent != null) {
			child.parent.removeChild(child);
		}
		if (this.children == null)
			this.children = new ArrayList<ContentNode>();
		this.children.add(index, child);
		child.parent = this;
	}

	final ContentNode replaceChild(final int index, final ContentNode child) {
		if (this.children == null || index < 0 || index >= this.children.size())
			throw new IndexOutOfBoundsException();
		if (child.parent != null && child.parent != this)
			child.parent.removeChild(child);
		// When the child already sits in this list at another place, that stale entry is removed
		// after set. For [A,B,C] and replaceChild(0, C): set gives [C,B,C], oldIndex 2 is removed
		// to give [C,B], and A is returned unlinked.
		final int oldIndex = this.indexOfChild(child);
		ContentNode previous = this.children.set(index, child);
		if (oldIndex != -1 && oldIndex != index)
			this.children.remove(oldIndex);
		// Clearing previous before linking child matters when the child already sat at index:
		// previous is then the child itself, and the second assignment restores its parent.
		previous.parent = null;
		child.parent = this;
		return previous;
	}

	public final void setConversionState(final EnumSet<ConversionState> conversionState) {
		this.conversionState = conversionState;
	}

	public final EnumSet<ConversionState> getConversionState() {
		return this.conversionState;
	}
}
