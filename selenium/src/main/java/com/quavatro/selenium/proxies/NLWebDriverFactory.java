/*
 * Builds NLWebDriver instances as dynamic proxies around any WebDriver. At creation it reads the
 * mode setting, and only in design mode does it make a design API client, open the project when
 * needed and start recording. The proxy's handler keeps that client: startTransaction becomes
 * setContainer, and quit stops the recording before quitting the driver. textContains is answered
 * by the handler itself, and every other call is forwarded to the wrapped driver.
 */
package com.quavatro.selenium.proxies;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.quavatro.rest.design.client.DesignAPIClient;
import com.quavatro.rest.design.client.DesignAPIClientImpl;
import com.quavatro.rest.design.model.IsProjectOpenParams;
import com.quavatro.rest.design.model.OpenProjectParams;
import com.quavatro.rest.design.model.SetContainerParams;
import com.quavatro.rest.design.model.StartRecordingParams;
import com.quavatro.rest.design.model.StopRecordingParams;
import com.quavatro.rest.error.QuavatroAPIException;
import com.quavatro.selenium.proxies.helpers.ModeHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.ClassUtils;
import org.openqa.selenium.WebDriver;
import org.seleniumhq.selenium.fluent.FluentMatcher;

public final class NLWebDriverFactory {

	private static final String DESIGN_MODE = "design";
	/**
	 * Used when the designAPIUrl setting is absent.
	 */
	private static final String DEFAULT_DESIGN_API_URL = "http://localhost:7400";

	private NLWebDriverFactory() {
	}

	/**
	 * Wraps the driver; what it returns implements every interface of the driver too. In design
	 * mode (setting "mode"), it opens projectPath when that is given and not open yet, and records
	 * userPath until quit().
	 */
	public static NLWebDriver newNLWebDriver(final WebDriver webDriver, final String userPath, final String projectPath)
			throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException {
		Preconditions.checkNotNull(webDriver, "WebDriver is mandatory.");
		// The mode is read once, at creation. Any value other than design, including an unset
		// mode, leaves the client absent, and the proxy then only forwards calls and answers
		// textContains.
		final Optional<DesignAPIClient> client = DESIGN_MODE.equals(ModeHelper.getSetting("mode", null))
				? Optional.<DesignAPIClient>of(new DesignAPIClientImpl(ModeHelper.getSetting("designAPIUrl", DEFAULT_DESIGN_API_URL)))
				: Optional.<DesignAPIClient>absent();
		if (client.isPresent()) {
			// A null projectPath skips this step; otherwise the project is opened only when the
			// server reports it is not open yet.
			if (projectPath != null && !client.get().isProjectOpen(IsProjectOpenParams.newBuilder().filePath(projectPath).build())) {
				client.get().openProject(OpenProjectParams.newBuilder().filePath(projectPath).build());
			}
			// In design mode a null or blank userPath fails here with IllegalStateException, after
			// the project may already have been opened.
			client.get().startRecording(StartRecordingParams.newBuilder().userPath(userPath).build());
		}
		// Collecting every interface of the driver's class lets callers cast the proxy to any of
		// them; the LinkedHashSet keeps their order and drops a repeated NLWebDriver.
		final Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>(ClassUtils.getAllInterfaces(webDriver.getClass()));
		interfaces.add(NLWebDriver.class);
		// Every listed interface must be visible from NLWebDriver's class loader, or
		// newProxyInstance throws IllegalArgumentException.
		return (NLWebDriver) Proxy.newProxyInstance(NLWebDriver.class.getClassLoader(), interfaces.toArray(new Class<?>[0]),
				(proxy, method, args) -> {
					// Dispatch is by name alone, so any method called startTransaction,
					// textContains or quit is caught, whatever its parameters.
					switch (method.getName()) {
					case "startTransaction":
						if (client.isPresent()) {
							// The transaction name becomes the container name; null is returned
							// because the method is void.
							client.get().setContainer(SetContainerParams.newBuilder().name((String) args[0]).build());
						}
						return null;
					case "textContains":
						final String text = (String) args[0];
						// Each call builds a new matcher that keeps the text; it matches
						// case-sensitively, e.g. Log matches Login but not login.
						return (FluentMatcher) (element, index) -> element.getText().toString().contains(text);
					case "quit":
						// The finally makes the wrapped driver quit even when stopRecording
						// throws, and that error still propagates after quit.
						try {
							if (client.isPresent()) {
								client.get().stopRecording(StopRecordingParams.newBuilder().build());
							}
						} finally {
							webDriver.quit();
						}
						return null;
					default:
						try {
							// Calls go to the real driver, not to the proxy; args is null for
							// methods without parameters, which invoke accepts.
							return method.invoke(webDriver, args);
						} catch (final InvocationTargetException e) {
							// Rethrows the driver's own exception instead of the reflective
							// wrapper; a checked exception that the interface method does not
							// declare reaches callers as UndeclaredThrowableException.
							throw e.getCause();
						}
					}
				});
	}
}
