/*
 * Checked, so every client method declares it; it is raised for any status other than 200.
 */
package com.quavatro.rest.error;

/**
 * A call to the API failed; the message is the server's.
 */
public class QuavatroAPIException extends Exception {
	private static final long serialVersionUID = 1L;

	public QuavatroAPIException(final String message) {
		super(message);
	}
}
