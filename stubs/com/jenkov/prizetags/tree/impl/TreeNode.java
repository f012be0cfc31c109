/*
 * Stand-in for the Prize Tags tree library: a node with an id, a name, a type and children.
 */
package com.jenkov.prizetags.tree.impl;

import com.jenkov.prizetags.tree.itf.ITreeNode;

import java.util.ArrayList;
import java.util.List;

public class TreeNode implements ITreeNode {
	private final String id;
	private final String name;
	private final String type;
	private String toolTip;
	private final List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void addChild(TreeNode child) {
		children.add(child);
	}
}
