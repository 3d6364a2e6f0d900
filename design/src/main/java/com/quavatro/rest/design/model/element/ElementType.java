/*
 * Element types, each with the exact key string that is sent as an element type, e.g. UserPath.
 */
package com.quavatro.rest.design.model.element;

public enum ElementType {
	USER_PATH("UserPath");

	private final String key;

	ElementType(final String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
