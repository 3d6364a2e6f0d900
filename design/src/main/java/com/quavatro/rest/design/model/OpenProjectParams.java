/*
 * Immutable request parameters holding the file path of the project that openProject asks the
 * server to open. The builder gathers the path, and build checks it before the private constructor
 * runs.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class OpenProjectParams {
	private final String filePath;

	public static final class OpenProjectParamsBuilder implements Builder<OpenProjectParams> {
		private String filePath;

		public OpenProjectParamsBuilder filePath(final String filePath) {
			this.filePath = filePath;
			return this;
		}

		@Override
		public OpenProjectParams build() {
			// Only blankness is checked here. A path to a missing file passes, and whether the
			// file exists is left to the server.
			Preconditions.checkState(StringUtils.isNotBlank(filePath), "File path of the project is mandatory.");
			return new OpenProjectParams(filePath);
		}
	}

	private OpenProjectParams(final String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public static OpenProjectParamsBuilder newBuilder() {
		return new OpenProjectParamsBuilder();
	}
}
