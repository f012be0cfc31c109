/*
 * Stand-in for the Prize Tags tree library: a node of the tree, as its callers use it.
 */
package com.jenkov.prizetags.tree.itf;

public interface ITreeNode {
	public String getId();

	public String getType();
}
