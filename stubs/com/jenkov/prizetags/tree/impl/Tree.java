/*
 * Stand-in for the Prize Tags tree library: a tree that keeps which nodes are selected and
 * expanded by node id, so the state outlives a new root, and tells its listeners of selections.
 */
package com.jenkov.prizetags.tree.impl;

import com.jenkov.prizetags.tree.itf.ISelectListener;
import com.jenkov.prizetags.tree.itf.ITree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Tree implements ITree {
	private TreeNode root;
	private boolean singleSelectionMode;
	private boolean notifyOnChangeOnly = true;
	private final Set<String> selected = new HashSet<String>();
	private final Set<String> expanded = new HashSet<String>();
	private final List<ISelectListener> listeners = new ArrayList<ISelectListener>();

	public TreeNode getRoot() {
		return root;
	}

	public void setRoot(TreeNode root) {
		this.root = root;
	}

	public void setSingleSelectionMode(boolean singleSelectionMode) {
		this.singleSelectionMode = singleSelectionMode;
	}

	public void setNotifyOnChangeOnly(boolean notifyOnChangeOnly) {
		this.notifyOnChangeOnly = notifyOnChangeOnly;
	}

	public void addSelectListener(ISelectListener listener) {
		listeners.add(listener);
	}

	public void select(String id) {
		TreeNode node = find(root, id);
		if (node == null)
			return;
		boolean changed = !selected.contains(id);
		if (singleSelectionMode)
			selected.clear();
		selected.add(id);
		if (changed || !notifyOnChangeOnly) {
			for (ISelectListener listener : listeners)
				listener.nodeSelected(node, this);
		}
	}

	public boolean isSelected(String id) {
		return selected.contains(id);
	}

	public void unSelectAll() {
		selected.clear();
	}

	public void expand(String id) {
		expanded.add(id);
	}

	public void collapse(String id) {
		expanded.remove(id);
	}

	public boolean isExpanded(String id) {
		return expanded.contains(id);
	}

	public void collapseAll() {
		expanded.clear();
	}

	private static TreeNode find(TreeNode node, String id) {
		if (node == null || node.getId().equals(id))
			return node;
		for (TreeNode child : node.getChildren()) {
			TreeNode found = find(child, id);
			if (found != null)
				return found;
		}
		return null;
	}
}
