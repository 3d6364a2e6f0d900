/*
 * Immutable request describing one element to add: its type, its parent's UID, a JSON definition
 * and an optional position index. The nested builder gathers the values and build checks them
 * once. The getters then expose them, with the index wrapped in an Optional.
 */
package com.quavatro.rest.design.model;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.Builder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AddElementParams implements Comparable<AddElementParams> {

	private final String type;
	private final String parent;
	private final String jsonDefinition;
	private final Optional<Integer> index;

	public static final class AddElementParamsBuilder implements Builder<AddElementParams> {
		private String type;
		private String parent;
		private String definition;
		/**
		 * The index is boxed so that null can mean it was never set, because index(int) can never
		 * store null itself.
		 */
		private Integer index;

		public AddElementParamsBuilder type(final String type) {
			this.type = type;
			return this;
		}

		public AddElementParamsBuilder parent(final String parent) {
			this.parent = parent;
			return this;
		}

		public AddElementParamsBuilder definition(final String definition) {
			this.definition = definition;
			return this;
		}
		
		public AddElementParamsBuilder index(final int index) {
			this.index = index;
			return this;
		}

		@Override
		public AddElementParams build() {
			Preconditions.checkState(StringUtils.isNotBlank(type),"Type is mandatory.");
			// Type must be non-blank and a set index non-negative, otherwise checkState throws
			// IllegalStateException. For example, index(0) passes, while index(-1) is accepted by
			// the setter and fails only here.
			Preconditions.checkState(index == null || index.intValue() >= 0, "the index must be greater than or equals to 0.");
			return new AddElementParams(type, parent, definition, index);
		}
	}

	private AddElementParams(final String type, final String parent, final String jsonDefinition, final Integer index) {
		this.type = type;
		this.parent = parent;
		this.jsonDefinition = jsonDefinition;
		this.index = Optional.fromNullable(index);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}

	@Override
	public int compareTo(final AddElementParams o) {
		// Ordering uses the reflective text from toString, so it is a plain string comparison over
		// all the field values.
		return this.toString().compareTo(o.toString());
	}

	public String getType() {
		return type;
	}

	public String getParent() {
		return parent;
	}

	public String getJsonDefinition() {
		return jsonDefinition;
	}

	public Optional<Integer> getIndex() {
		return index;
	}

	public static AddElementParamsBuilder newBuilder() {
		return new AddElementParamsBuilder();
	}
}
