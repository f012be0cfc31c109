/*
 * Stand-in for the Prize Tags tree library: the tree handed to a select listener.
 */
package com.jenkov.prizetags.tree.itf;

public interface ITree {
}
