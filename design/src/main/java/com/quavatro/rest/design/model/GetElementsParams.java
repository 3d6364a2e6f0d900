/*
 * Request parameters for getElements holding an optional type filter. The builder keeps a nullable
 * string and the constructor wraps it, so nothing is mandatory and build never fails.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Optional;

import org.apache.commons.lang3.builder.Builder;

/**
 * The type is an optional filter: without it, every element is listed.
 */
public class GetElementsParams {
	/**
	 * The client unwraps this Optional when it serializes, so an absent type sends no type key at
	 * all.
	 */
	private final Optional<String> type;

	public static final class GetElementsParamsBuilder implements Builder<GetElementsParams> {
		private String type;

		public GetElementsParamsBuilder type(final String type) {
			this.type = type;
			return this;
		}

		@Override
		public GetElementsParams build() {
			return new GetElementsParams(type);
		}
	}

	private GetElementsParams(final String type) {
		// Only null becomes absent. An empty string stays present and is sent as it is.
		this.type = Optional.fromNullable(type);
	}

	public Optional<String> getType() {
		return type;
	}

	public static GetElementsParamsBuilder newBuilder() {
		return new GetElementsParamsBuilder();
	}
}
