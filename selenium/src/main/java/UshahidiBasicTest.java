/*
 * Drives a browser through one posting scenario against the site at baseUrl. Class setup builds a
 * wrapped driver, reads settings with fallback defaults, and prepares both an implicit wait and a
 * polling wait. The test opens the map view, waits for the floating button, fills in and submits a
 * new post, then returns to the map, naming each stage with startTransaction. Teardown quits the
 * driver.
 */
import com.quavatro.selenium.proxies.NLWebDriver;
import com.quavatro.selenium.proxies.NLWebDriverFactory;
import com.quavatro.selenium.proxies.helpers.ModeHelper;

import java.io.File;
import java.lang.invoke.MethodHandles;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Wait;
import org.seleniumhq.selenium.fluent.FluentWebDriver;

public class UshahidiBasicTest {
	
	static NLWebDriver driver;
	static FluentWebDriver fluent;
	static Wait<WebDriver> wait;
	static String baseUrl;
	static String imgFilepath;
	static String userPath;
	static long timeout = 30L;
	
	@BeforeClass
	public static void before() throws Exception {
		
		
		WebDriver webDriver = WebDriverUtils.createDriver();
		// Without a userPath setting, this falls back to the class's simple name,
		// "UshahidiBasicTest".
		userPath = ModeHelper.getSetting("userPath", MethodHandles.lookup().lookupClass().getSimpleName());
		driver = NLWebDriverFactory.newNLWebDriver(webDriver, userPath, null);
		baseUrl = ModeHelper.getSetting("baseUrl", "http://ushahidi");
		imgFilepath = ModeHelper.getSetting ("img", new File("src/test/resources/Sea.jpg").getAbsolutePath());
		// Every findElement call, including those inside the wait lambda, may block up to 30
		// seconds before failing.
		driver.manage().timeouts().implicitlyWait(timeout, TimeUnit.SECONDS);
		driver.manage().deleteAllCookies();
		fluent = new FluentWebDriver(driver);
		 // Polls once a second for up to 30 seconds, and treats NoSuchElementException as "not
		 // yet" rather than as a failure.
		 wait = new FluentWait<WebDriver>(driver)
				  .withTimeout(timeout, TimeUnit.SECONDS)
				  .pollingEvery(1, TimeUnit.SECONDS)
				  .ignoring(NoSuchElementException.class);
		
	}
	

	@Test
	public void testPost() throws Exception {
		
		driver.startTransaction("HomePage");
		driver.get(baseUrl + "/views/map");
		// Returning null makes the wait poll again, so this ends only once the page has finished
		// loading and the button is displayed.
		WebElement el = wait.until((WebDriver d) -> {
			Object state = ((JavascriptExecutor) d).executeScript("return document.readyState");
			if (state.equals("complete")) {
				if (d.findElement(By.className("button-fab")).isDisplayed())
					return d.findElement(By.className("button-fab"));
			}
			return null;
		});
		
		// A displayed button is not necessarily clickable yet, so this waits a second time.
		wait.until(ExpectedConditions.elementToBeClickable(el));
		
		driver.startTransaction("Post");
		fluent.button(By.className("button-fab")).click();
		
		// Picks the "bug" element whose text contains "v1.2".
		fluent.elements(By.className("bug")).filter(driver.textContains("v1.2")).click();
		fluent.input(By.id("title")).clearField().sendKeys("My new event");
		fluent.textarea(By.id("content")).clearField().sendKeys("it's a new event");
		fluent.select(By.name("values_21")).selectByVisibleText("Wild Fire");
		
		driver.startTransaction("Geo-lookup");
		fluent.input(By.cssSelector("input[name='values_22']")).clearField().sendKeys("Boston");
		fluent.button(By.cssSelector("button.btn.btn-info")).click();
		
		driver.findElement(By.id("values_23")).clear();
		// The image path is typed into the values_23 field.
		driver.findElement(By.id("values_23")).sendKeys(imgFilepath);
		
		driver.startTransaction("Submit");
		Thread.sleep(1000);
		driver.findElement(By.xpath("(//button[@type='submit'])[2]")).click();
		Thread.sleep(1000);		
		
		driver.startTransaction("Map");
		fluent.element(By.cssSelector("svg.iconic")).click();
		
	}

	@AfterClass
	public static void after(){
		// The null check covers the case where setup failed before the driver was assigned.
		if(driver != null){
			driver.quit();
		}
	}
}
