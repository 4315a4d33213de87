/*
 * Checks that MusicApplication's request queue delivers a GET response on the main looper, passes
 * a refused connection to the error listener, and drops requests cancelled by tag; await is shared
 * with the download tests.
 */
package com.brabelor.musiclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MusicApplicationTest {

	private static final String URL = "http://content.example:8089/hello";

	/**
	 * Robolectric builds the application class named in the manifest, which this cast expects to
	 * be MusicApplication.
	 */
	private final MusicApplication app = (MusicApplication) RuntimeEnvironment.getApplication();
	private HttpServer server;
	private String body;
	private boolean onMainThread;
	private VolleyError error;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void getDeliversBodyOnMainThread() throws Exception {
		startServer();
		app.addToRequestQueue(request(), "t");
		await(() -> body != null);
		assertEquals("hello", body);
		assertTrue(onMainThread);
	}

	@Test
	public void refusedConnectionReachesErrorListener() throws Exception {
		// No server is started here, so port 8089 refuses the connection.
		app.addToRequestQueue(request());
		await(() -> error != null);
		assertNull(body);
	}

	@Test
	public void cancelledRequestDeliversNothing() throws Exception {
		startServer();
		app.addToRequestQueue(request(), "t");
		app.cancelPendingRequests("t");
		String[] later = new String[1];
		// A second request under another tag; once its response arrives, the cancelled one has had
		// the same time to deliver, and body and error must both still be null.
		app.addToRequestQueue(new StringRequest(Request.Method.GET, URL, response -> later[0] = response, e -> { }), "u");
		await(() -> later[0] != null);
		assertNull(body);
		assertNull(error);
	}

	private StringRequest request() {
		return new StringRequest(Request.Method.GET, URL, response -> {
			body = response;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}, e -> error = e);
	}

	private void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/hello", exchange -> {
			byte[] bytes = "hello".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			// The 5-byte length was already sent in the headers; close() ends the exchange.
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	/** Waits for the condition, running what background threads post to the main looper. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of a 10 ms sleep bound the wait to about five seconds; a condition already
		// true returns before any sleep.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a condition met on the last idle still passes.
		assertTrue("timed out", done.getAsBoolean());
	}
}
