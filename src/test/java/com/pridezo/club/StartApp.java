package com.pridezo.club;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app in its host (see README): the server stand-in, the launcher, log-in as a seed user,
 * and prints the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver driver = new AppDriver();
		driver.startServer();
		try {
			Activity screen = AppDriver.launch();
			System.out.println("START " + AppDriver.describe(screen));
			// The credentials come from the login and password system properties, else the seed
			// user's defaults.
			screen = AppDriver.login(screen, System.getProperty("login", "teacher"), System.getProperty("password", "123456"));
			System.out.println("REACHED " + AppDriver.describe(screen));
		} finally {
			// Stopped in finally so that a failed launch or login does not leave the server
			// running.
			driver.stopServer();
		}
	}
}
