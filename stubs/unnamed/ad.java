// Stand-in for the app's obfuscated Volley copy: the response listener.
package unnamed;

public interface ad<T> {

	void a(T response);
}
