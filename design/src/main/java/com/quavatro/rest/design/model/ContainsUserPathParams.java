/*
 * Immutable request parameters naming a user path for containsUserPath. Instances come only from
 * the builder, whose build checks the name before it calls the private constructor.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class ContainsUserPathParams {
	private final String name;

	public static final class ContainsUserPathParamsBuilder implements Builder<ContainsUserPathParams> {
		private String name;

		public ContainsUserPathParamsBuilder name(final String name) {
			this.name = name;
			return this;
		}

		@Override
		public ContainsUserPathParams build() {
			// Blank means null, empty or only whitespace, e.g. a single space; checkState reports
			// it as IllegalStateException before any request is sent.
			Preconditions.checkState(StringUtils.isNotBlank(name), "Name of the user path is mandatory.");
			return new ContainsUserPathParams(name);
		}
	}

	private ContainsUserPathParams(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static ContainsUserPathParamsBuilder newBuilder() {
		return new ContainsUserPathParamsBuilder();
	}
}
