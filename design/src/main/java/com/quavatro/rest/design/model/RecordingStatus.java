/*
 * Recorder states, parsed from the server's answer by exact constant name.
 */
package com.quavatro.rest.design.model;

public enum RecordingStatus {
	NO_PROJECT,
	READY,
	/** A recording runs, paused or not. */
	BUSY
}
