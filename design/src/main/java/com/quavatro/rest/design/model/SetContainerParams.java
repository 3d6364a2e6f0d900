/*
 * Immutable request parameters carrying the name of the container that setContainer starts during
 * recording. Construction goes through the builder, whose build validates the name.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class SetContainerParams {
	private final String name;

	public static final class SetContainerParamsBuilder implements Builder<SetContainerParams> {
		private String name;

		public SetContainerParamsBuilder name(final String name) {
			this.name = name;
			return this;
		}

		@Override
		public SetContainerParams build() {
			// Only null, empty or whitespace names are refused, with IllegalStateException;
			// duplicates and any other text pass through unchanged.
			Preconditions.checkState(StringUtils.isNotBlank(name), "Name of the container is mandatory.");
			return new SetContainerParams(name);
		}
	}

	private SetContainerParams(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static SetContainerParamsBuilder newBuilder() {
		return new SetContainerParamsBuilder();
	}
}
