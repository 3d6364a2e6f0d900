/*
 * Immutable value that the client builds from each element in a JSON answer, keeping uid, name and
 * type as the server sent them.
 */
package com.quavatro.rest.design.model.element;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An element of the design project, as the server answers it.
 */
public class Element {
	private final String uid;
	private final String name;
	private final String type;

	public Element(final String uid, final String name, final String type) {
		this.uid = uid;
		this.name = name;
		this.type = type;
	}

	public String getUID() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		// Reflection prints every field, e.g. Element[uid=a,name=Login,type=Container]. No equals
		// or hashCode is defined, so elements compare by identity.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}
