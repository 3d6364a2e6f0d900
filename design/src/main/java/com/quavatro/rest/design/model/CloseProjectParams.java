/*
 * Immutable pair of close-project flags, forceStop and save, built either through the nested
 * builder or through the public constructor. equals, hashCode and compareTo all work from
 * reflection over the two fields.
 */
package com.quavatro.rest.design.model;

import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CloseProjectParams implements Comparable<CloseProjectParams>{
	private final boolean forceStop;
	private final boolean save;

	public static final class CloseProjectParamsBuilder implements Builder<CloseProjectParams> {
		/**
		 * These defaults apply when a setter is not called: no forced stop, and the project is
		 * saved.
		 */
		private boolean forceStop = false;
		private boolean save = true;

		public CloseProjectParamsBuilder forceStop(final boolean forceStop){
			this.forceStop = forceStop;
			return this;
		}

		public CloseProjectParamsBuilder save(final boolean save){
			this.save = save;
			return this;
		}

		@Override
		public CloseProjectParams build() {
			// No checks are made here, because both flags are primitives and every combination is
			// accepted.
			return new CloseProjectParams(forceStop, save);
		}
	}

	public CloseProjectParams(final boolean forceStop, final boolean save) {
		this.forceStop = forceStop;
		this.save = save;
	}

	public boolean isForceStop() {
		return forceStop;
	}

	public boolean isSave() {
		return save;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	@Override
	public int compareTo(final CloseProjectParams o) {
		return this.toString().compareTo(o.toString());
	}

	@Override
	public int hashCode() {
		// The false argument leaves transient fields out. Neither field is transient, so two
		// objects with equal flags give the same hash and are equal.
		return HashCodeBuilder.reflectionHashCode(this, false);
	}

	@Override
	public boolean equals(final Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj, false);
	}

	public static CloseProjectParamsBuilder newBuilder(){
		return new CloseProjectParamsBuilder();
	}
}
