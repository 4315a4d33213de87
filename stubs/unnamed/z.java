// Stand-in for the app's obfuscated Volley copy: the request queue. Requests run over HTTP off the
// main thread; results and errors are delivered on the main thread unless cancelled first.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class z {

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** Requests added and neither delivered nor cancelled. */
	private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<Request<?>>());

	/** Adds a request. */
	public <T> void a(Request<T> request) {
		pending.add(request);
		executor.execute(() -> run(request));
	}

	/** Cancels the pending requests with this tag: they deliver nothing. */
	public void a(Object tag) {
		pending.removeIf(request -> tag.equals(request.getTag()));
	}

	private <T> void run(Request<T> request) {
		try {
			T response = request.parse(fetch(request));
			mainHandler.post(() -> {
				if (pending.remove(request)) {
					request.deliver(response);
				}
			});
		} catch (VolleyError error) {
			mainHandler.post(() -> {
				if (pending.remove(request)) {
					request.deliverError(error);
				}
			});
		}
	}

	private static byte[] fetch(Request<?> request) throws VolleyError {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			try {
				connection.setRequestMethod(request.getMethod() == 1 ? "POST" : "GET");
				int status = connection.getResponseCode();
				if (status < 200 || status > 299) {
					throw new VolleyError("HTTP " + status + " for " + request.getUrl(), null);
				}
				try (InputStream in = connection.getInputStream()) {
					return in.readAllBytes();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			throw new VolleyError(e.toString(), e);
		}
	}
}
