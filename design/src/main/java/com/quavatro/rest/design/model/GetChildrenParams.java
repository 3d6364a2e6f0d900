/*
 * Immutable request parameters carrying the uid of the element whose children are asked for. The
 * builder collects the uid, and build rejects a blank one before the private constructor runs.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

public class GetChildrenParams {
	private final String uid;

	public static final class GetChildrenParamsBuilder implements Builder<GetChildrenParams> {
		private String uid;

		public GetChildrenParamsBuilder uid(final String uid) {
			this.uid = uid;
			return this;
		}

		@Override
		public GetChildrenParams build() {
			// A null, empty or whitespace uid fails here with IllegalStateException, before any
			// request is made.
			Preconditions.checkState(StringUtils.isNotBlank(uid), "UID is mandatory.");
			return new GetChildrenParams(uid);
		}
	}

	private GetChildrenParams(final String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public static GetChildrenParamsBuilder newBuilder() {
		return new GetChildrenParamsBuilder();
	}
}
