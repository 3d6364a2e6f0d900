/*
 * Implements the design API client over HTTP. Each public method names a remote method, passes its
 * params object to call, and casts the parsed answer to the type it returns; element answers go
 * through toElement and toElements. call turns the params into JSON by reflection, sends them, and
 * turns any status other than 200 into a QuavatroAPIException. Methods without params pass null,
 * which is sent as an empty JSON object. The base URL is the only state.
 */
package com.quavatro.rest.design.client;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.io.CharStreams;
import com.quavatro.rest.design.model.AddElementParams;
import com.quavatro.rest.design.model.CloseProjectParams;
import com.quavatro.rest.design.model.ContainsUserPathParams;
import com.quavatro.rest.design.model.CreateProjectParams;
import com.quavatro.rest.design.model.GetChildrenParams;
import com.quavatro.rest.design.model.GetElementsParams;
import com.quavatro.rest.design.model.IsProjectOpenParams;
import com.quavatro.rest.design.model.OpenProjectParams;
import com.quavatro.rest.design.model.RecorderSettings;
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

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Each call is a POST to {@code <url>/<method name>} whose body holds the params' fields under
 * their names, an absent Optional left out. A 200 answer holds the result as a JSON value (empty
 * when there is none); any other status holds the server's error text.
 */
public class DesignAPIClientImpl implements DesignAPIClient {

	private final String url;

	public DesignAPIClientImpl(final String url) {
		// checkNotNull throws NullPointerException with this message when url is null; a malformed
		// url is caught only at the first call, when new URI throws URISyntaxException.
		this.url = Preconditions.checkNotNull(url, "URL of the design API is mandatory.");
	}

	@Override
	public void startRecording(final StartRecordingParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("startRecording", params);
	}

	@Override
	public void stopRecording(final StopRecordingParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("stopRecording", params);
	}

	@Override
	public void setContainer(final SetContainerParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("setContainer", params);
	}

	@Override
	public void setScreenshot(final SetScreenshotParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("setScreenshot", params);
	}

	@Override
	public void pauseRecording() throws IOException, URISyntaxException, QuavatroAPIException {
		call("pauseRecording", null);
	}

	@Override
	public void resumeRecording() throws IOException, URISyntaxException, QuavatroAPIException {
		call("resumeRecording", null);
	}

	@Override
	public void setBaseContainer(final SetBaseContainerParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("setBaseContainer", params);
	}

	@Override
	public RecorderSettings getRecorderSettings() throws IOException, URISyntaxException, QuavatroAPIException {
		// The answer must be a JSON object with an integer proxyPort. A missing key makes getInt
		// throw JSONException, and an empty answer yields null, which passes the cast and then
		// fails on getInt with NullPointerException.
		return new RecorderSettings(((JSONObject) call("getRecorderSettings", null)).getInt("proxyPort"));
	}

	@Deprecated
	@Override
	public RecordingStatus getRecordingStatus() throws IOException, URISyntaxException, QuavatroAPIException {
		// The answer must be a JSON string that matches a constant exactly; valueOf throws
		// IllegalArgumentException for any other text, e.g. Busy instead of BUSY, and
		// NullPointerException for an empty answer.
		return RecordingStatus.valueOf((String) call("getRecordingStatus", null));
	}

	@Override
	public Status getStatus() throws IOException, URISyntaxException, QuavatroAPIException {
		return Status.valueOf((String) call("getStatus", null));
	}

	@Override
	public boolean containsUserPath(final ContainsUserPathParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		// Unboxing: a JSON true or false gives the boolean, an empty answer gives null and so a
		// NullPointerException, and any other JSON type gives a ClassCastException.
		return (Boolean) call("containsUserPath", params);
	}

	@Override
	public boolean isProjectOpen(final IsProjectOpenParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		return (Boolean) call("isProjectOpen", params);
	}

	@Override
	public void createProject(final CreateProjectParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("createProject", params);
	}

	@Override
	public void openProject(final OpenProjectParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("openProject", params);
	}

	@Override
	public void saveProject() throws IOException, URISyntaxException, QuavatroAPIException {
		call("saveProject", null);
	}

	@Override
	public void saveAsProject(final SaveAsProjectParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("saveAsProject", params);
	}

	@Override
	public void closeProject(final CloseProjectParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		call("closeProject", params);
	}

	@Override
	public void exit() throws IOException, URISyntaxException, QuavatroAPIException {
		call("exit", null);
	}

	@Override
	public List<Element> getElements(final GetElementsParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		return toElements((JSONArray) call("getElements", params));
	}

	@Override
	public Element addElement(final AddElementParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		return toElement((JSONObject) call("addElement", params));
	}

	@Override
	public List<Element> getChildren(final GetChildrenParams params) throws IOException, URISyntaxException, QuavatroAPIException {
		return toElements((JSONArray) call("getChildren", params));
	}

	private Object call(final String method, final Object params) throws IOException, URISyntaxException, QuavatroAPIException {
		final HttpURLConnection connection = (HttpURLConnection) new URI(url + "/" + method).toURL().openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/json");
		// getOutputStream throws ProtocolException unless doOutput is set first.
		connection.setDoOutput(true);
		// A body is always written, even for methods without params, where toJSON yields {};
		// closing the stream ends the body before the response is read.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(toJSON(params).toString().getBytes(StandardCharsets.UTF_8));
		}
		// getResponseCode sends the request and reads the status. Only 200 counts as success, so
		// another 2xx such as 204 takes the error path.
		final boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		final String answer;
		// For an error status getInputStream would throw IOException, so the body is read from
		// getErrorStream; that can be null when the server sent no body.
		try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
			// Reads the whole body as UTF-8 and turns a null stream into an empty message.
			answer = in == null ? "" : CharStreams.toString(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		if (!ok) {
			throw new QuavatroAPIException(answer);
		}
		// One JSON value of any kind is parsed, whether object, array, string, number or boolean,
		// and each caller casts it; only the first value is read, so trailing text is ignored.
		return answer.isEmpty() ? null : new JSONTokener(answer).nextValue();
	}

	private static JSONObject toJSON(final Object params) {
		final JSONObject json = new JSONObject();
		// Only fields declared by the params class itself are read, not inherited ones; null
		// params give an empty object.
		for (final Field field : params == null ? new Field[0] : params.getClass().getDeclaredFields()) {
			// Static fields are skipped, so only per-instance values are sent.
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			// The params classes keep their fields private, so access has to be opened before
			// field.get.
			field.setAccessible(true);
			try {
				final Object value = field.get(params);
				// org.json's put removes the key when the value is null, which is how an absent
				// Optional or a null field drops out; e.g. GetElementsParams without a type sends
				// {}.
				json.put(field.getName(), value instanceof Optional ? ((Optional<?>) value).orNull() : value);
			} catch (final IllegalAccessException e) {
				// setAccessible has already lifted the access check, so this is not expected; it
				// is rethrown unchecked and kept out of the method signatures.
				throw new IllegalStateException(e);
			}
		}
		return json;
	}

	private static Element toElement(final JSONObject json) {
		// uid and type are required, since getString throws JSONException when either is missing;
		// name uses optString, so an element without a name still builds.
		return new Element(json.getString("uid"), json.optString("name"), json.getString("type"));
	}

	private static List<Element> toElements(final JSONArray array) {
		final List<Element> elements = new ArrayList<Element>();
		// The server's order is kept. Every entry must be an object, or getJSONObject throws
		// JSONException.
		for (int index = 0; index < array.length(); index++) {
			elements.add(toElement(array.getJSONObject(index)));
		}
		return elements;
	}
}
