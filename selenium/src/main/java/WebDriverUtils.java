/*
 * Utility class with a private constructor and one static factory; each call returns a new driver.
 */
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.htmlunit.HtmlUnitDriver;

public final class WebDriverUtils {

	private WebDriverUtils() {
	}

	/**
	 * A headless HtmlUnit browser with JavaScript on.
	 */
	public static WebDriver createDriver() {
		return new HtmlUnitDriver(true);
	}
}
