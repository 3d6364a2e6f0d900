/*
 * Stand-in for the designer's design API (the desktop host program is not available here): a
 * small HTTP server on the wire of DesignAPIClientImpl, POST <url>/<method> with a JSON body, that
 * keeps a project as a JSON file <directory>/<name>.nlp of its elements.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class DesignAPIServer {

	private static final String USER_PATH = "UserPath";
	private static final String CONTAINER = "Container";
	private static final List<String> BASE_CONTAINERS = Arrays.asList("Init", "Actions", "End");

	private static final class Element {
		private final String uid;
		private final String name;
		private final String type;
		private final List<Element> children = new ArrayList<Element>();
		private String screenshot;

		private Element(final String uid, final String name, final String type) {
			this.uid = uid;
			this.name = name;
			this.type = type;
		}
	}

	private final HttpServer server;
	private final int proxyPort;
	private final Map<String, Element> elements = new LinkedHashMap<String, Element>();
	private Element root;
	private Path project;
	/** The user path being recorded, its base container and the container of what comes next. */
	private Element userPath;
	private Element base;
	private Element current;

	/**
	 * Serves on the port (0 for a free one) and opens the project file, creating it when missing.
	 */
	public DesignAPIServer(final int port, final Path projectFile, final int proxyPort) throws IOException {
		this.proxyPort = proxyPort;
		project = projectFile.toAbsolutePath().normalize();
		if (Files.exists(project)) {
			load(project);
		} else {
			clear();
			save();
		}
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final String method = path.substring(path.lastIndexOf('/') + 1);
		int code = 200;
		String answer;
		try {
			final Object result = answer(method, new JSONObject(new JSONTokener(exchange.getRequestBody())));
			answer = result == null ? "" : JSONObject.valueToString(result);
		} catch (final RuntimeException | IOException e) {
			code = 400;
			answer = e.toString();
		}
		final byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
		if ("exit".equals(method)) {
			server.stop(0);
		}
	}

	private Object answer(final String method, final JSONObject params) throws IOException {
		switch (method) {
		case "createProject":
			final Path created = file(params);
			refuseExisting(created, params);
			clear();
			project = created;
			save();
			return null;
		case "openProject":
			final Path opened = filePath(params);
			load(opened);
			project = opened;
			return null;
		case "isProjectOpen":
			return project != null && project.equals(filePath(params));
		case "saveProject":
			requireProject();
			save();
			return null;
		case "saveAsProject":
			requireProject();
			final Path target = file(params);
			refuseExisting(target, params);
			stopRecording(params);
			project = target;
			save();
			return null;
		case "closeProject":
			requireProject();
			stopRecording(params);
			if (params.optBoolean("save")) {
				save();
			}
			project = null;
			return null;
		case "exit":
			return null;
		case "getElements":
			requireProject();
			final JSONArray found = new JSONArray();
			for (final Element element : elements.values()) {
				if (!params.has("type") || params.getString("type").equals(element.type)) {
					found.put(describe(element));
				}
			}
			return found;
		case "getChildren":
			requireProject();
			return describe(element(params.getString("uid")).children);
		case "containsUserPath":
			requireProject();
			return findUserPath(params.getString("name")) != null;
		case "addElement":
			requireProject();
			final Element under = params.has("parent") ? element(params.getString("parent")) : root;
			final String name = new JSONObject(params.optString("jsonDefinition", "{}")).optString("name", null);
			return describe(add(under, params.optInt("index", under.children.size()), params.getString("type"), name));
		case "startRecording":
			requireProject();
			if (userPath != null) {
				throw new IllegalStateException("A recording is already in progress.");
			}
			final Element existing = findUserPath(params.getString("userPath"));
			userPath = existing != null ? existing : add(root, root.children.size(), USER_PATH, params.getString("userPath"));
			base = userPath.children.get(BASE_CONTAINERS.indexOf("Actions"));
			current = base;
			return null;
		case "setBaseContainer":
			requireRecording();
			final int index = BASE_CONTAINERS.indexOf(params.getString("name"));
			if (index < 0) {
				throw new IllegalArgumentException("The base container is one of " + BASE_CONTAINERS + ".");
			}
			base = userPath.children.get(index);
			current = base;
			return null;
		case "setContainer":
			requireRecording();
			current = add(base, base.children.size(), CONTAINER, params.getString("name"));
			return null;
		case "setScreenshot":
			requireRecording();
			current.screenshot = params.getString("screenshot");
			return null;
		case "pauseRecording":
		case "resumeRecording":
			requireRecording();
			return null;
		case "stopRecording":
			requireRecording();
			userPath = null;
			return null;
		case "getStatus":
		case "getRecordingStatus":
			return project == null ? "NO_PROJECT" : userPath == null ? "READY" : "BUSY";
		case "getRecorderSettings":
			// Only the port number passed in is reported, and this stub never listens on it,
			// whereas the real recorder captures traffic through a proxy on that port.
			return new JSONObject().put("proxyPort", proxyPort);
		default:
			throw new IllegalArgumentException("Unknown method " + method + ".");
		}
	}

	private void requireProject() {
		if (project == null) {
			throw new IllegalStateException("No project is open.");
		}
	}

	private void requireRecording() {
		requireProject();
		if (userPath == null) {
			throw new IllegalStateException("No recording is in progress.");
		}
	}

	/** Closing or saving-as stops a recording in progress only when forced. */
	private void stopRecording(final JSONObject params) {
		if (userPath != null && !params.optBoolean("forceStop")) {
			throw new IllegalStateException("A recording is in progress; forceStop stops it.");
		}
		userPath = null;
	}

	private static Path file(final JSONObject params) {
		return Paths.get(params.optString("directoryPath", ""), params.getString("name") + ".nlp").toAbsolutePath().normalize();
	}

	private static Path filePath(final JSONObject params) {
		return Paths.get(params.getString("filePath")).toAbsolutePath().normalize();
	}

	private static void refuseExisting(final Path file, final JSONObject params) {
		if (Files.exists(file) && !params.optBoolean("overwrite")) {
			throw new IllegalStateException("The project " + file + " already exists.");
		}
	}

	private Element element(final String uid) {
		final Element element = elements.get(uid);
		if (element == null) {
			throw new IllegalArgumentException("No element has the UID " + uid + ".");
		}
		return element;
	}

	private Element findUserPath(final String name) {
		for (final Element element : elements.values()) {
			if (USER_PATH.equals(element.type) && name.equals(element.name)) {
				return element;
			}
		}
		return null;
	}

	/** A user path gets its children Init, Actions and End. */
	private Element add(final Element parent, final int index, final String type, final String name) {
		final Element element = new Element(UUID.randomUUID().toString(), name, type);
		parent.children.add(index, element);
		elements.put(element.uid, element);
		if (USER_PATH.equals(type)) {
			for (final String container : BASE_CONTAINERS) {
				add(element, element.children.size(), CONTAINER, container);
			}
		}
		return element;
	}

	private static JSONObject describe(final Element element) {
		return new JSONObject().put("uid", element.uid).put("name", element.name).put("type", element.type);
	}

	private static JSONArray describe(final List<Element> list) {
		final JSONArray array = new JSONArray();
		for (final Element element : list) {
			array.put(describe(element));
		}
		return array;
	}

	private void clear() {
		elements.clear();
		root = new Element(null, null, null);
		userPath = null;
	}

	private void save() throws IOException {
		Files.write(project, toJSON(root).toString().getBytes(StandardCharsets.UTF_8));
	}

	private void load(final Path file) throws IOException {
		final JSONObject json = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
		clear();
		root = fromJSON(json);
	}

	private static JSONObject toJSON(final Element element) {
		final JSONObject json = describe(element).put("screenshot", element.screenshot);
		for (final Element child : element.children) {
			json.append("children", toJSON(child));
		}
		return json;
	}

	private Element fromJSON(final JSONObject json) {
		final Element element = new Element(json.optString("uid", null), json.optString("name", null), json.optString("type", null));
		element.screenshot = json.optString("screenshot", null);
		if (element.uid != null) {
			elements.put(element.uid, element);
		}
		final JSONArray children = json.optJSONArray("children");
		for (int index = 0; children != null && index < children.length(); index++) {
			element.children.add(fromJSON(children.getJSONObject(index)));
		}
		return element;
	}

	/** Arguments: the port, the project file, and the recorder's proxy port (8090 when absent). */
	public static void main(final String[] args) throws IOException {
		final DesignAPIServer server = new DesignAPIServer(Integer.parseInt(args[0]), Paths.get(args[1]),
				args.length > 2 ? Integer.parseInt(args[2]) : 8090);
		System.out.println("Design API stand-in on http://localhost:" + server.getPort() + " with " + server.project);
	}
}
