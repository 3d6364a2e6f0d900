/*
 * Integration tests of DesignAPIClientImpl against a DesignAPIServer stub started for each test,
 * with a temporary folder holding its start project. Each test drives one workflow: the project
 * lifecycle, recording, editing elements, building a user path through UserPathBuilder, and server
 * refusals. Results are checked by reading elements back through getElements and getChildren, and
 * the children and names helpers turn them into ordered name lists. The server is told to exit
 * after every test.
 */
package com.quavatro.rest.design.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quavatro.rest.design.builder.JSONDefinitionBuilder;
import com.quavatro.rest.design.builder.UserPathBuilder;
import com.quavatro.rest.design.model.AddElementParams;
import com.quavatro.rest.design.model.CloseProjectParams;
import com.quavatro.rest.design.model.ContainsUserPathParams;
import com.quavatro.rest.design.model.CreateProjectParams;
import com.quavatro.rest.design.model.GetChildrenParams;
import com.quavatro.rest.design.model.GetElementsParams;
import com.quavatro.rest.design.model.IsProjectOpenParams;
import com.quavatro.rest.design.model.OpenProjectParams;
import com.quavatro.rest.design.model.RecordingStatus;
import com.quavatro.rest.design.model.SaveAsProjectParams;
import com.quavatro.rest.design.model.SetBaseContainerParams;
import com.quavatro.rest.design.model.SetContainerParams;
import com.quavatro.rest.design.model.SetScreenshotParams;
import com.quavatro.rest.design.model.StartRecordingParams;
import com.quavatro.rest.design.model.StopRecordingParams;
import com.quavatro.rest.design.model.element.Element;
import com.quavatro.rest.error.QuavatroAPIException;
import com.quavatro.rest.runtime.model.Status;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.DesignAPIServer;

public class DesignAPIClientImplTest {

	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so project files never
	 * carry over between tests.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	private DesignAPIClient client;

	@Before
	public void start() throws Exception {
		// Port 0 lets the stub pick its port, read back with getPort; start.nlp is the project
		// file it starts with, and 8090 is the proxy port that getRecorderSettings later reports.
		final DesignAPIServer server = new DesignAPIServer(0, folder.getRoot().toPath().resolve("start.nlp"), 8090);
		client = new DesignAPIClientImpl("http://localhost:" + server.getPort());
	}

	@After
	public void stop() throws Exception {
		try {
			// Ends the stub after every test, so no server outlives its test.
			client.exit();
		} catch (final IOException e) {
			// the test has stopped it
		}
	}

	@Test
	public void project() throws Exception {
		final String directory = folder.getRoot().getPath();
		// A project named demo in the folder becomes demo.nlp there, the path used below.
		client.createProject(CreateProjectParams.newBuilder().directoryPath(directory).name("demo").build());
		final String demo = new File(directory, "demo.nlp").getPath();
		assertTrue(client.isProjectOpen(IsProjectOpenParams.newBuilder().filePath(demo).build()));
		client.saveProject();
		// Save as writes a copy named copy.nlp, and the next line checks that it exists on disk.
		client.saveAsProject(SaveAsProjectParams.newBuilder().directoryPath(directory).name("copy").build());
		assertTrue(new File(directory, "copy.nlp").isFile());
		client.closeProject(CloseProjectParams.newBuilder().build());
		// After closing, no project is open, so the status is NO_PROJECT rather than READY.
		assertEquals(Status.NO_PROJECT, client.getStatus());
		client.openProject(OpenProjectParams.newBuilder().filePath(demo).build());
		assertTrue(client.isProjectOpen(IsProjectOpenParams.newBuilder().filePath(demo).build()));
		client.exit();
		// The server stops right after it has answered.
		assertThrows(IOException.class, () -> {
			// Polls up to 50 times, 100 ms apart (about five seconds in all), until a call fails
			// with IOException because the server is gone; if all 50 calls succeed, assertThrows
			// fails.
			for (int attempt = 0; attempt < 50; attempt++) {
				client.getStatus();
				Thread.sleep(100);
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Test
	public void recordingAndItsState() throws Exception {
		// Matches the 8090 passed to the stub's constructor.
		assertEquals(8090, client.getRecorderSettings().getProxyPort());
		assertEquals(Status.READY, client.getStatus());
		client.startRecording(StartRecordingParams.newBuilder().userPath("Browse").build());
		client.setBaseContainer(SetBaseContainerParams.newBuilder().name("Init").build());
		client.setContainer(SetContainerParams.newBuilder().name("Login").build());
		client.setScreenshot(SetScreenshotParams.newBuilder().screenshot("iVBORw0KGgo=").build());
		// Both the new and the deprecated status are read while the recording is paused, and both
		// must report BUSY.
		client.pauseRecording();
		assertEquals(Status.BUSY, client.getStatus());
		assertEquals(RecordingStatus.BUSY, client.getRecordingStatus());
		client.resumeRecording();
		// After resuming, containers go under Actions, while Login stayed under Init.
		client.setBaseContainer(SetBaseContainerParams.newBuilder().name("Actions").build());
		client.setContainer(SetContainerParams.newBuilder().name("Home").build());
		client.setContainer(SetContainerParams.newBuilder().name("Search").build());
		client.stopRecording(StopRecordingParams.newBuilder().build());
		assertEquals(RecordingStatus.READY, client.getRecordingStatus());
		// The only UserPath element is the recorded one; its children are the base containers,
		// with Init at index 0 and Actions at index 1.
		final List<Element> bases = children(client.getElements(GetElementsParams.newBuilder().type("UserPath").build()).get(0));
		// Each container lands under the base container that was current when it was set, in call
		// order.
		assertEquals(Arrays.asList("Login"), names(children(bases.get(0))));
		assertEquals(Arrays.asList("Home", "Search"), names(children(bases.get(1))));
	}

	@Test
	public void elements() throws Exception {
		// The returned element is the new user path, and it already has the three base containers
		// read below.
		final Element userPath = client.addElement(AddElementParams.newBuilder().type("UserPath")
				.definition(new JSONDefinitionBuilder().name("Browse").build()).build());
		assertTrue(client.containsUserPath(ContainsUserPathParams.newBuilder().name("Browse").build()));
		// Only the name given at creation is found.
		assertFalse(client.containsUserPath(ContainsUserPathParams.newBuilder().name("Other").build()));
		// Index 1 among the user path's children is Actions, after Init.
		final String actions = children(userPath).get(1).getUID();
		// Without an index the Delay is appended; the next call inserts at index 0, so First comes
		// before Wait.
		client.addElement(AddElementParams.newBuilder().type("Delay").parent(actions).definition("{\"name\":\"Wait\"}").build());
		client.addElement(AddElementParams.newBuilder().type("Delay").parent(actions).index(0).definition("{\"name\":\"First\"}").build());
		assertEquals(Arrays.asList("First", "Wait"), names(client.getChildren(GetChildrenParams.newBuilder().uid(actions).build())));
		// Unfiltered getElements lists elements in creation order, not tree order, which is why
		// Wait precedes First here.
		assertEquals(Arrays.asList("Browse", "Init", "Actions", "End", "Wait", "First"),
				names(client.getElements(GetElementsParams.newBuilder().build())));
		// With the Delay filter, only the two added delays remain.
		assertEquals(2, client.getElements(GetElementsParams.newBuilder().type("Delay").build()).size());
	}

	@Test
	public void userPathBuilderBuildsThroughTheClient() throws Exception {
		// Builds the tree locally, then build(client) creates it through the client and returns
		// the user path element.
		final Element userPath = new UserPathBuilder("Checkout", "buys a book")
				.moveToInit().addChild("Container", new JSONDefinitionBuilder().name("Login").build())
				.moveToActions().addChildAndMoveTo("Container", new JSONDefinitionBuilder().name("Cart").build())
				.addSibling("Container", new JSONDefinitionBuilder().name("Pay").addCustomActionParameter("card", "visa").build())
				.build(client);
		final List<Element> bases = children(userPath);
		// A path from the builder gets the same three base containers as one added directly.
		assertEquals(Arrays.asList("Init", "Actions", "End"), names(bases));
		assertEquals(Arrays.asList("Login"), names(children(bases.get(0))));
		// addChildAndMoveTo moved into Cart, so addSibling placed Pay next to it under Actions.
		assertEquals(Arrays.asList("Cart", "Pay"), names(children(bases.get(1))));
	}

	@Test
	public void refusals() throws Exception {
		final String directory = folder.getRoot().getPath();
		// start.nlp already exists as the stub's project, so creating another project named start
		// is refused.
		assertThrows(QuavatroAPIException.class, () -> client.createProject(CreateProjectParams.newBuilder()
				.directoryPath(directory).name("start").build()));
		// An unknown uid is refused.
		assertThrows(QuavatroAPIException.class, () -> client.getChildren(GetChildrenParams.newBuilder().uid("unknown").build()));
		// Setting a container with no recording running is refused.
		assertThrows(QuavatroAPIException.class, () -> client.setContainer(SetContainerParams.newBuilder().name("Home").build()));
		client.startRecording(StartRecordingParams.newBuilder().userPath("Browse").build());
		// Closing during a recording is refused unless forceStop is set, as the next call does.
		assertThrows(QuavatroAPIException.class, () -> client.closeProject(CloseProjectParams.newBuilder().build()));
		client.closeProject(CloseProjectParams.newBuilder().forceStop(true).build());
		// With no project open, saving fails; the message only has to end with the server's text,
		// so only its end is checked.
		final QuavatroAPIException noProject = assertThrows(QuavatroAPIException.class, () -> client.saveProject());
		assertTrue(noProject.getMessage().endsWith("No project is open."));
	}

	/**
	 * Fetches an element's children by its uid.
	 */
	private List<Element> children(final Element element) throws Exception {
		return client.getChildren(GetChildrenParams.newBuilder().uid(element.getUID()).build());
	}

	/**
	 * Maps elements to their names in order, so assertions compare whole ordered lists.
	 */
	private static List<String> names(final List<Element> elements) {
		final List<String> names = new ArrayList<String>();
		for (final Element element : elements) {
			names.add(element.getName());
		}
		return names;
	}
}
