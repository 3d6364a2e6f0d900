/*
 * Tests the local tree navigation of UserPathBuilder and the JSON that JSONDefinitionBuilder
 * produces, without any server.
 */
package com.quavatro.rest.design.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;

public class UserPathBuilderTest {

	@Test
	public void movesFailAtTheRootAndOnANegativeIndex() {
		final UserPathBuilder builder = new UserPathBuilder("path");
		// A negative index is refused as an argument error.
		assertThrows(IllegalArgumentException.class, () -> builder.moveToChild(-1));
		// From the starting position one step up reaches the root, so a second step up fails.
		builder.moveToParent();
		assertThrows(IllegalStateException.class, builder::moveToParent);
		// The root has no siblings, so adding one is refused as a state error.
		assertThrows(IllegalStateException.class, () -> builder.addSibling("Delay", "{}"));
	}

	@Test
	public void movesIntoAnEmptyNodeCreatePlaceholders() {
		final UserPathBuilder builder = new UserPathBuilder("path");
		// At least Init, Actions and End, else up to the index asked for.
		builder.moveToChild(0).moveToParent().moveToChild(2).moveToParent();
		// Three base children exist, so index 3 is out of range.
		assertThrows(IndexOutOfBoundsException.class, () -> builder.moveToChild(3));
		// Inside End, moving to index 4 creates placeholders 0 through 4, which puts index 5 out
		// of range.
		builder.moveToEnd().moveToChild(4).moveToParent().moveToChild(0).moveToParent();
		assertThrows(IndexOutOfBoundsException.class, () -> builder.moveToChild(5));
		// Two placeholders for the last child.
		builder.moveToInit().moveToLastChild().moveToParent().moveToChild(1).moveToParent();
		// Index 2 lies past those two placeholders.
		assertThrows(IndexOutOfBoundsException.class, () -> builder.moveToChild(2));
	}

	@Test
	public void customActionParametersNestInOneObject() {
		final JSONObject definition = new JSONObject(new JSONDefinitionBuilder().name("Post")
				.addCustomActionParameter("url", "/post").addCustomActionParameter("method", "POST").build());
		assertEquals("Post", definition.getString("name"));
		assertEquals("/post", definition.getJSONObject("parameters").getString("url"));
		assertEquals("POST", definition.getJSONObject("parameters").getString("method"));
		// An existing parameters value that is not an object is kept, and the custom parameter is
		// dropped.
		assertEquals("{\"parameters\":\"none\"}",
				new JSONDefinitionBuilder().put("parameters", "none").addCustomActionParameter("url", "/").build());
	}
}
