/*
 * Server states, parsed from getStatus answers by exact constant name.
 */
package com.quavatro.rest.runtime.model;

public enum Status {
	NO_PROJECT,
	READY,
	/** A recording runs, paused or not. */
	BUSY
}
