/*
 * Immutable request parameters carrying the screenshot text for setScreenshot. The builder holds
 * the string until build checks it and calls the private constructor.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;

/**
 * The screenshot is an image encoded in base64.
 */
public class SetScreenshotParams {
	private final String screenshot;

	public static final class SetScreenshotParamsBuilder implements Builder<SetScreenshotParams> {
		private String screenshot;

		public SetScreenshotParamsBuilder screenshot(final String screenshot) {
			this.screenshot = screenshot;
			return this;
		}

		@Override
		public SetScreenshotParams build() {
			// Only blankness is checked, not that the text is valid base64 or an image at all; a
			// null, empty or whitespace value fails with IllegalStateException.
			Preconditions.checkState(StringUtils.isNotBlank(screenshot), "Screenshot is mandatory.");
			return new SetScreenshotParams(screenshot);
		}
	}

	private SetScreenshotParams(final String screenshot) {
		this.screenshot = screenshot;
	}

	public String getScreenshot() {
		return screenshot;
	}

	public static SetScreenshotParamsBuilder newBuilder() {
		return new SetScreenshotParamsBuilder();
	}
}
