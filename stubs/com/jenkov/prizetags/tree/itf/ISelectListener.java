/*
 * Stand-in for the Prize Tags tree library: told of each node the tree selects.
 */
package com.jenkov.prizetags.tree.itf;

public interface ISelectListener {
	public void nodeSelected(ITreeNode node, ITree tree);
}
