/*
 * Reads named string settings from JVM system properties, falling back to a caller-supplied
 * default when a key is unset.
 */
package com.quavatro.selenium.proxies.helpers;

/**
 * Settings are the JVM's system properties, given as -Dkey=value.
 */
public final class ModeHelper {

	private ModeHelper() {
	}

	public static String getSetting(final String key, final String defaultValue) {
		return System.getProperty(key, defaultValue);
	}
}
