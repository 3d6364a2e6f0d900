/*
 * Interface implemented by the proxy that NLWebDriverFactory returns; its two extra methods are
 * handled inside the proxy's handler, never by the wrapped driver.
 */
package com.quavatro.selenium.proxies;

import com.quavatro.rest.error.QuavatroAPIException;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.GeneralSecurityException;

import org.openqa.selenium.WebDriver;
import org.seleniumhq.selenium.fluent.FluentMatcher;

/**
 * A WebDriver whose transactions become containers of the recorded user path in design mode.
 */
public interface NLWebDriver extends WebDriver {

	/**
	 * In design mode the name must not be blank, or building the container params fails with
	 * IllegalStateException.
	 */
	void startTransaction(String name) throws GeneralSecurityException, IOException, URISyntaxException, QuavatroAPIException;

	/**
	 * Matches the elements whose text contains the given text.
	 */
	FluentMatcher textContains(String text);
}
