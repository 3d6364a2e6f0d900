/*
 * Tree node holding an optional value, its children in insertion order and a link to its parent;
 * addChild is the only place that sets that link, so a node's parent stays absent until it is
 * added somewhere.
 */
package com.quavatro.rest.design.builder;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree that UserPathBuilder keeps locally; a node without data is a placeholder.
 */
class Node<T> {

	private final Optional<T> data;
	private final List<Node<T>> children = new ArrayList<Node<T>>();
	private Optional<Node<T>> parent = Optional.absent();

	Node() {
		// A null value becomes an absent Optional, which marks a placeholder.
		this(null);
	}

	Node(final T data) {
		this.data = Optional.fromNullable(data);
	}

	void addChild(final Node<T> child) {
		child.parent = Optional.of(this);
		children.add(child);
	}

	List<Node<T>> getChildren() {
		return children;
	}

	Optional<Node<T>> getParent() {
		return parent;
	}

	Optional<T> getData() {
		return data;
	}
}
