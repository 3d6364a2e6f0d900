/*
 * Checks that the params builders refuse missing or blank mandatory values with
 * IllegalStateException, at build time.
 */
package com.quavatro.rest.design.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.base.Optional;

import org.junit.Test;

public class ParamsBuildersTest {

	@Test
	public void mandatoryValuesAreChecked() {
		// A name of one space counts as blank.
		assertThrows(IllegalStateException.class, () -> CreateProjectParams.newBuilder().name(" ").build());
		assertThrows(IllegalStateException.class, () -> SaveAsProjectParams.newBuilder().build());
		assertThrows(IllegalStateException.class, () -> GetChildrenParams.newBuilder().build());
		assertThrows(IllegalStateException.class, () -> AddElementParams.newBuilder().type("").build());
		// The index must not be negative; 0 is the lowest accepted value, and the next line shows
		// it kept wrapped in an Optional.
		assertThrows(IllegalStateException.class, () -> AddElementParams.newBuilder().type("Delay").index(-1).build());
		assertEquals(Optional.of(0), AddElementParams.newBuilder().type("Delay").index(0).build().getIndex());
	}
}
