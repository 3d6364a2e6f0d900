/*
 * Immutable request parameters holding the project file path that isProjectOpen asks about. Only
 * the builder creates them, and its build refuses a blank path.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class IsProjectOpenParams {
	private final String filePath;

	public static final class IsProjectOpenParamsBuilder implements Builder<IsProjectOpenParams> {
		private String filePath;

		public IsProjectOpenParamsBuilder filePath(final String filePath) {
			this.filePath = filePath;
			return this;
		}

		@Override
		public IsProjectOpenParams build() {
			// The path is passed on as given, neither resolved nor checked for existence; only
			// null, empty or whitespace input fails, with IllegalStateException.
			Preconditions.checkState(StringUtils.isNotBlank(filePath), "File path of the project is mandatory.");
			return new IsProjectOpenParams(filePath);
		}
	}

	private IsProjectOpenParams(final String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public static IsProjectOpenParamsBuilder newBuilder() {
		return new IsProjectOpenParamsBuilder();
	}
}
