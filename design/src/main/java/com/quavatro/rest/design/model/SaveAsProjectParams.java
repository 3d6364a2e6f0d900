/*
 * Immutable settings for saving the open project under a new name: a required name, an optional
 * directory path, and overwrite and forceStop flags. The nested builder collects the values and
 * build checks them once. The private constructor wraps the path in an Optional. equals, hashCode
 * and toString come from reflection over the four fields, and compareTo orders by the toString
 * text.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SaveAsProjectParams implements Comparable<SaveAsProjectParams>{
	private final Optional<String> directoryPath;
	private final String name;
	private final boolean overwrite;
	private final boolean forceStop;

	public static final class SaveAsProjectParamsBuilder implements Builder<SaveAsProjectParams> {
		/**
		 * The defaults are no directory, no name, and overwrite and forceStop both false, so name
		 * must be set before build succeeds.
		 */
		private String directoryPath = null;
		private String name = null;
		private boolean overwrite = false;
		private boolean forceStop = false;
		
		public SaveAsProjectParamsBuilder directoryPath(final String directoryPath){
			this.directoryPath = directoryPath;
			return this;
		}

		public SaveAsProjectParamsBuilder name(final String name){
			this.name = name;
			return this;
		}

		public SaveAsProjectParamsBuilder overwrite(final boolean overwrite){
			this.overwrite = overwrite;
			return this;
		}

		public SaveAsProjectParamsBuilder forceStop(final boolean forceStop){
			this.forceStop = forceStop;
			return this;
		}
		
		@Override
		public SaveAsProjectParams build() {
			// A null, empty or whitespace-only name throws IllegalStateException, with the same
			// message text that CreateProjectParams uses.
			Preconditions.checkState(StringUtils.isNotBlank(name), "Name of the new Project is mandatory.");
			return new SaveAsProjectParams(directoryPath, name, overwrite, forceStop);
		}
	}

	private SaveAsProjectParams(final String directoryPath, final String name, final boolean overwrite, final boolean forceStop) {
		// A null directory becomes Optional.absent(), so getDirectoryPath never returns null.
		this.directoryPath = Optional.fromNullable(directoryPath);
		this.name = name;
		this.overwrite = overwrite;
		this.forceStop = forceStop;
	}

	public Optional<String> getDirectoryPath() {
		return directoryPath;
	}

	public String getName() {
		return name;
	}

	public boolean isOverwrite() {
		return overwrite;
	}
	
	public boolean isForceStop() {
		return forceStop;
	}
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	@Override
	public int compareTo(final SaveAsProjectParams o) {
		return this.toString().compareTo(o.toString());
	}

	@Override
	public int hashCode() {
		// The false argument excludes transient fields. None of the fields is transient, so all
		// four feed the hash.
		return HashCodeBuilder.reflectionHashCode(this, false);
	}

	@Override
	public boolean equals(final Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj, false);
	}

	public static SaveAsProjectParamsBuilder newBuilder(){
		return new SaveAsProjectParamsBuilder();
	}
}
