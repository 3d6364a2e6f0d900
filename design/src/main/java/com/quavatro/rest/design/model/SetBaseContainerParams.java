/*
 * Immutable request parameters naming the base container that setBaseContainer switches the
 * recording into. They are built only through the nested builder, which checks the name.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class SetBaseContainerParams {
	private final String name;

	public static final class SetBaseContainerParamsBuilder implements Builder<SetBaseContainerParams> {
		private String name;

		public SetBaseContainerParamsBuilder name(final String name) {
			this.name = name;
			return this;
		}

		@Override
		public SetBaseContainerParams build() {
			// Blank names fail with IllegalStateException; any other text passes, e.g. Init or
			// Actions, and no check against known base container names is made here.
			Preconditions.checkState(StringUtils.isNotBlank(name), "Name of the base container is mandatory.");
			return new SetBaseContainerParams(name);
		}
	}

	private SetBaseContainerParams(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static SetBaseContainerParamsBuilder newBuilder() {
		return new SetBaseContainerParamsBuilder();
	}
}
