/*
 * Serves the newest version code from an HTTP server on a free port and points UpdateChecker at it
 * through the updatechecker.host property. Each test then launches NewMainActivity and waits for
 * an update dialog. The check runs on its own thread, so its result shows up only by polling the
 * main looper.
 */
package com.draderex.batteryalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The update check that NewMainActivity starts, against a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private HttpServer server;
	/**
	 * volatile because the server's handler thread and the test thread both touch these fields.
	 */
	private volatile String newestVersion;
	private volatile int requests;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; the actual one is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/android_updates/batteryalarm.txt", exchange -> {
			byte[] body = newestVersion.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted only after a reply is sent, so a refused connection adds nothing.
			requests++;
		});
		server.start();
		System.setProperty("updatechecker.host", "127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Left pointing at a local port after the server stops, so activities launched by other
		// tests never reach the real update address.
		System.setProperty("updatechecker.host", "127.0.0.1:9");
	}

	/** Opens the main screen and gives the check up to the given time to show its dialog. */
	private AlertDialog dialogAfterLaunch(long millis) throws InterruptedException {
		NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		long end = System.currentTimeMillis() + millis;
		// The dialog is posted to the main looper from the check's thread, so the loop sleeps and
		// idles until it appears or time runs out; a test expecting no dialog always waits the
		// full time.
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionIsOfferedInTheStore() throws Exception {
		// "2" with a newline: the checker trims it, and 2 is above the app's own version code.
		newestVersion = "2\n";
		AlertDialog dialog = dialogAfterLaunch(5000);
		assertEquals("Update available", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.draderex.batteryalarm",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void sameOrBadVersionOrServerDownOffersNothing() throws Exception {
		// "1" is not above the app's version, "soon" fails to parse, and a stopped server refuses
		// the connection; none of these shows a dialog.
		newestVersion = "1";
		assertNull(dialogAfterLaunch(1000));
		newestVersion = "soon";
		assertNull(dialogAfterLaunch(1000));
		server.stop(0);
		assertNull(dialogAfterLaunch(1000));
		// Only the first two launches reached the server.
		assertEquals(2, requests);
	}
}
