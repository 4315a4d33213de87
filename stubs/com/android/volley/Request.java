// Stand-in for the app's obfuscated Volley copy: a request that unnamed.z runs, with a tag to cancel it by.
package com.android.volley;

import unnamed.ac;

public abstract class Request<T> {

	private final int method;
	private final String url;
	private final ac errorListener;
	private Object tag;

	/** method 0 = GET, 1 = POST. */
	protected Request(int method, String url, ac errorListener) {
		this.method = method;
		this.url = url;
		this.errorListener = errorListener;
	}

	/** Sets the tag. */
	public void a(Object tag) {
		this.tag = tag;
	}

	public Object getTag() {
		return tag;
	}

	public int getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	/** Turns the response body into the result; runs off the main thread. */
	public abstract T parse(byte[] body) throws VolleyError;

	/** Hands the result to the listener; runs on the main thread. */
	public abstract void deliver(T response);

	public void deliverError(VolleyError error) {
		errorListener.a(error);
	}
}
