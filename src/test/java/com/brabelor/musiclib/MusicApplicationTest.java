package com.brabelor.musiclib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.bj;

@RunWith(RobolectricTestRunner.class)
public class MusicApplicationTest {

	private static final String URL = "http://content.example:8089/hello";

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
		app.addToRequestQueue(request());
		await(() -> error != null);
		assertNull(body);
	}

	@Test
	public void cancelledRequestDeliversNothing() throws Exception {
		startServer();
		shadowOf(Looper.getMainLooper()).idle();
		app.addToRequestQueue(request(), "t");
		app.cancelPendingRequests("t");
		// the queue posts the finished request to the main looper, which then must drop it
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(body);
		assertNull(error);
	}

	private bj request() {
		return new bj(0, URL, response -> {
			body = response;
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
		}, e -> error = e);
	}

	private void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		server.createContext("/hello", exchange -> {
			byte[] bytes = "hello".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	/** Waits for the condition, running what background threads post to the main looper. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
