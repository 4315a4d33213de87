package com.brabelor.dm;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The content server's media for download tests, on 127.0.0.1:8089: each file is BODY (a .png is
 * the launcher icon) sent in 4 KB chunks; a path holding the stall name sends 12 KB, then waits
 * for release(); a path ending in "missing.mp3" is not found.
 */
public class MediaServer {

	/**
	 * A nonzero byte pattern, so a file of zeros or a short file fails the byte comparison.
	 */
	public static final byte[] BODY = new byte[40 * 1024];

	static {
		for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) (i * 31);
	}

	private final CountDownLatch stall = new CountDownLatch(1);
	private final HttpServer server;

	public MediaServer(final String stallName) throws IOException {
		// Read relative to the working directory, so the tests must run from the module root.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_launcher.png"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
		// A cached pool, so a stalled response does not hold up other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", ex -> {
			String name = ex.getRequestURI().getPath();
			if (name.endsWith("missing.mp3")) {
				// -1 means no body is sent.
				ex.sendResponseHeaders(404, -1);
				return;
			}
			byte[] body = name.endsWith(".png") ? png : BODY;
			// The full length is declared up front, so a stalled client sees a partial body, not
			// the end of the file.
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				for (int off = 0; off < body.length; off += 4096) {
					out.write(body, off, Math.min(4096, body.length - off));
					out.flush();
					// Checked after the chunk at offset 8192 is written, so 12 KB (three 4 KB
					// chunks) go out before the wait.
					if (name.contains(stallName) && off == 8192) stall.await();
				}
			} catch (InterruptedException e) {
				// Restores the interrupt flag; the response then closes short.
				Thread.currentThread().interrupt();
			}
		});
		server.start();
	}

	public void release() {
		stall.countDown();
	}

	public void stop() {
		// Releases first so that stalled handlers finish instead of staying blocked.
		release();
		server.stop(0);
	}
}
