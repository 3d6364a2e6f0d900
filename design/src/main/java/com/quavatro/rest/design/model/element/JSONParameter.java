/*
 * Each constant holds the literal JSON key that key() returns, e.g. PARAMETERS gives parameters.
 */
package com.quavatro.rest.design.model.element;

/**
 * Keys of an element's JSON definition.
 */
public enum JSONParameter {
	NAME("name"),
	DESCRIPTION("description"),
	PARAMETERS("parameters");

	private final String key;

	JSONParameter(final String key) {
		this.key = key;
	}

	public String key() {
		return key;
	}
}
