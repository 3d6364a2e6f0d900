/*
 * Runs UshahidiBasicTest in design mode against two local stub servers, then checks both what the
 * design API recorded and what the site stored. The mode, design API URL and site URL are set as
 * system properties before the nested run starts, because settings are read from system
 * properties. The design API is then queried for the user path, its Actions container and the
 * containers recorded under it, in order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavatro.rest.design.client.DesignAPIClient;
import com.quavatro.rest.design.client.DesignAPIClientImpl;
import com.quavatro.rest.design.model.GetChildrenParams;
import com.quavatro.rest.design.model.GetElementsParams;
import com.quavatro.rest.design.model.element.Element;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import stubs.DesignAPIServer;
import stubs.UshahidiServer;

public class UshahidiBasicDesignModeTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void recordsTheTransactionsAndPostsTheEvent() throws Exception {
		// Port 0 makes the stub pick a free port, and the project file lives in the rule's
		// temporary folder; 8090 is the proxy port the stub reports through getRecorderSettings.
		final DesignAPIServer designer = new DesignAPIServer(0, folder.getRoot().toPath().resolve("ushahidi.nlp"), 8090);
		final String site = "http://localhost:" + new UshahidiServer(0).getPort();
		final DesignAPIClient client = new DesignAPIClientImpl("http://localhost:" + designer.getPort());
		System.setProperty("mode", "design");
		System.setProperty("designAPIUrl", "http://localhost:" + designer.getPort());
		System.setProperty("baseUrl", site);

		final Result result = JUnitCore.runClasses(UshahidiBasicTest.class);

		assertTrue(result.getFailures().toString(), result.wasSuccessful());
		final Element userPath = client.getElements(GetElementsParams.newBuilder().type("UserPath").build()).get(0);
		assertEquals("UshahidiBasicTest", userPath.getName());
		// The index 1 picks Actions, since the stub gives every new user path the children Init,
		// Actions and End in that order.
		final Element actions = client.getChildren(GetChildrenParams.newBuilder().uid(userPath.getUID()).build()).get(1);
		final List<String> containers = new ArrayList<String>();
		for (final Element container : client.getChildren(GetChildrenParams.newBuilder().uid(actions.getUID()).build())) {
			containers.add(container.getName());
		}
		assertEquals(Arrays.asList("HomePage", "Post", "Geo-lookup", "Submit", "Map"), containers);
		// The \A delimiter makes next() return the whole response body as one string.
		final String page = new Scanner(new URL(site + "/views/map").openStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		// The stub joins each post's fields with " | " in form order and shows the file field as
		// its name plus a byte count, so the expected text stops at the opening parenthesis.
		assertTrue(page, page.contains("<li class=\"post\">My new event | it's a new event | Wild Fire | Boston | Sea.jpg ("));
		// Sending exit stops the design API stub's server once its response has been written.
		client.exit();
	}
}
