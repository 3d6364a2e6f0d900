/*
 * Immutable holder of the recorder's proxy port, as read by getRecorderSettings.
 */
package com.quavatro.rest.design.model;

public class RecorderSettings {
	private final int proxyPort;

	public RecorderSettings(final int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public int getProxyPort() {
		return proxyPort;
	}
}
