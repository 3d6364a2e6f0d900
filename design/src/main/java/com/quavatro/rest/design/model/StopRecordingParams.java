/*
 * Request parameters for stopRecording with no fields. The client's reflective serializer finds
 * nothing to send, so the request body is an empty JSON object.
 */
package com.quavatro.rest.design.model;

import org.apache.commons.lang3.builder.Builder;

public class StopRecordingParams {

	public static final class StopRecordingParamsBuilder implements Builder<StopRecordingParams> {
		@Override
		public StopRecordingParams build() {
			return new StopRecordingParams();
		}
	}

	private StopRecordingParams() {
	}

	public static StopRecordingParamsBuilder newBuilder() {
		return new StopRecordingParamsBuilder();
	}
}
