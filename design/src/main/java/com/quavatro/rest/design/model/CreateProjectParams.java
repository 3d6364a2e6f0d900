/*
 * Immutable settings for creating a project: a required name, an optional directory path and an
 * overwrite flag. The nested builder collects them and build rejects a missing name. The private
 * constructor wraps the path in an Optional. equals, hashCode and toString come from reflection,
 * and compareTo compares the toString text.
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

public class CreateProjectParams implements Comparable<CreateProjectParams>{
	private final Optional<String> directoryPath;
	private final String name;
	private final boolean overwrite;

	public static final class CreateProjectParamsBuilder implements Builder<CreateProjectParams> {
		/**
		 * Unset values start as null or false, so a builder with only name set yields an absent
		 * path and overwrite false.
		 */
		private String directoryPath = null;
		private String name = null;
		private boolean overwrite = false;

		public CreateProjectParamsBuilder directoryPath(final String directoryPath){
			this.directoryPath = directoryPath;
			return this;
		}

		public CreateProjectParamsBuilder name(final String name){
			this.name = name;
			return this;
		}

		public CreateProjectParamsBuilder overwrite(final boolean overwrite){
			this.overwrite = overwrite;
			return this;
		}

		@Override
		public CreateProjectParams build() {
			// isNotBlank fails for null, empty and whitespace-only names, so name("  ") makes
			// build throw IllegalStateException.
			Preconditions.checkState(StringUtils.isNotBlank(name), "Name of the new Project is mandatory.");
			return new CreateProjectParams(directoryPath, name, overwrite);
		}
	}

	private CreateProjectParams(final String directoryPath, final String name, final boolean overwrite) {
		this.overwrite = overwrite;
		// fromNullable maps a null path to Optional.absent(), so callers test isPresent instead of
		// checking for null.
		this.directoryPath = Optional.fromNullable(directoryPath);
		this.name = name;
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

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	@Override
	public int compareTo(final CreateProjectParams o) {
		return this.toString().compareTo(o.toString());
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this, false);
	}

	@Override
	public boolean equals(final Object obj) {
		// Reflection compares every non-transient field, including the Optional path by its
		// content.
		return EqualsBuilder.reflectionEquals(this, obj, false);
	}

	public static CreateProjectParamsBuilder newBuilder(){
		return new CreateProjectParamsBuilder();
	}
}
