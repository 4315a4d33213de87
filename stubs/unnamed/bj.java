// Stand-in for the app's obfuscated Volley copy: a request whose result is the body as a String.
package unnamed;

import com.android.volley.Request;

import java.nio.charset.StandardCharsets;

public class bj extends Request<String> {

	private final ad<String> listener;

	public bj(int method, String url, ad<String> listener, ac errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	public String parse(byte[] body) {
		return new String(body, StandardCharsets.UTF_8);
	}

	@Override
	public void deliver(String response) {
		listener.a(response);
	}
}
