/*
 * Immutable request parameters naming the user path that startRecording records into. Instances
 * come only from the builder, whose build checks the value.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class StartRecordingParams {
	private final String userPath;

	public static final class StartRecordingParamsBuilder implements Builder<StartRecordingParams> {
		private String userPath;

		public StartRecordingParamsBuilder userPath(final String userPath) {
			this.userPath = userPath;
			return this;
		}

		@Override
		public StartRecordingParams build() {
			// The value is the user path's name, e.g. Browse; null, empty or whitespace input
			// fails with IllegalStateException before any request is sent.
			Preconditions.checkState(StringUtils.isNotBlank(userPath), "Name of the user path is mandatory.");
			return new StartRecordingParams(userPath);
		}
	}

	private StartRecordingParams(final String userPath) {
		this.userPath = userPath;
	}

	public String getUserPath() {
		return userPath;
	}

	public static StartRecordingParamsBuilder newBuilder() {
		return new StartRecordingParamsBuilder();
	}
}
